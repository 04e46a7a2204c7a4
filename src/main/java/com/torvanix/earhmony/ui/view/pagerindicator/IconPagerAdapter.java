/*
 * Reports an item count and an icon resource id for each index.
 */
package com.torvanix.earhmony.ui.view.pagerindicator;

public interface IconPagerAdapter {
    int getIconResId(int index);
    int getCount();
}
