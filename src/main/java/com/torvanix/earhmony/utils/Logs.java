/*
 * Wraps android.util.Log so messages are emitted only when IS_DEBUG is true; one-argument forms
 * use LOGTAG, two-argument forms use the given tag.
 */
package com.torvanix.earhmony.utils;

import android.util.Log;

public class Logs {

	/**
	 * As a false compile-time constant, this makes every method here log nothing.
	 */
	public static final boolean IS_DEBUG = false;

	public static final String LOGTAG = "ehuijinrong";

	public static void v(String msg) {
		if (IS_DEBUG) {
			Log.v(LOGTAG, msg);
		}
	}

	public static void e(String msg) {
		if (IS_DEBUG) {
			Log.e(LOGTAG, msg);
		}
	}

	public static void v(String flag, String msg) {
		if (IS_DEBUG) {
			Log.v(flag, msg);
		}
	}

	public static void e(String flag, String msg) {
		if (IS_DEBUG) {
			Log.e(flag, msg);
		}
	}

	public static void i(String msg) {
		if (IS_DEBUG) {
			Log.i(LOGTAG, msg);
		}
	}

	public static void i(String flag, String msg) {
		if (IS_DEBUG) {
			Log.i(flag, msg);
		}
	}
}
