/*
 * Exposes the app's custom permission name as a compile-time string constant.
 */
package com.torvanix.earhmony;

public final class Manifest { 
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.torvanix.earhmony.permission.JPUSH_MESSAGE";
  }
}
