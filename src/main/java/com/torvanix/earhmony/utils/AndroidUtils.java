/*
 * Static helpers for Android contexts: a short toast, a connectivity check, a running-service
 * check, typed get and save pairs over SharedPreferences, the device ID, the screen size in
 * pixels, and a row of dot images marking one selected position. Most preference helpers open the
 * private file named "ehjinrong" and keep it in mShareConfig, while the overloads taking
 * preferencesName open that named file instead. Every preference helper first tests the key with
 * Utility.isEmpty and, on an empty key, skips storage and returns its default.
 */
package com.torvanix.earhmony.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.List;

public class AndroidUtils {

	/**
	 * Each single-file helper reassigns this before using it, so no call depends on an earlier
	 * call having set it.
	 */
	private static SharedPreferences mShareConfig;
	static Context contxt;

	public static void Toast(Context context,String str)
	{
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns true at the first network whose state is CONNECTED; a null manager, a null array or
	 * no connected entry all give false.
	 */
	public static boolean isNetworkAvailable(Context context){
		boolean available = false;
		ConnectivityManager mgrConn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (mgrConn != null) {
			NetworkInfo[] info = mgrConn.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						available = true;
						break;
					}
				}
			}
		}
		return available;
	}



	/**
	 * Compares the class's full name with each running service's class name; Integer.MAX_VALUE
	 * asks for the whole list, and the loop keeps scanning after a match, so the result is true if
	 * any entry matches.
	 */
	public static boolean isServiceRunning(Class<?> c,Context context){
		boolean b = false;
		ActivityManager myManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> runningService = myManager
				.getRunningServices(Integer.MAX_VALUE);
		for (int i = 0; i < runningService.size(); i++) {
			if (c.getName().equals(
					runningService.get(i).service.getClassName())) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * An empty key writes nothing; commit writes synchronously and its boolean result is dropped.
	 */
	public static void deleteStringByKey(Context context,String key) {
		if (!Utility.isEmpty(key)) {
			mShareConfig = context.getSharedPreferences(
					"ehjinrong", Context.MODE_PRIVATE);
			mShareConfig.edit().remove(key).commit();
		}
	}


	/**
	 * Two cases return differently: an empty key gives null, while a non-empty key that is not
	 * stored gives "".
	 */
	public static String getStringByKey(Context context,String key) {
		String value = null;
		if (!Utility.isEmpty(key)) {
			mShareConfig = context.getSharedPreferences(
					"ehjinrong", Context.MODE_PRIVATE);
			value = mShareConfig.getString(key, "");
		}
		return value;
	}

	/**
	 * Both the file name and the key must be non-empty, or the result is null without opening any
	 * file.
	 */
	public static String getStringByKey(Context context,String preferencesName, String key) {
		String value = null;
		if (!Utility.isEmpty(key) && !Utility.isEmpty(preferencesName)) {
			value = context.getSharedPreferences(
					preferencesName, Context.MODE_PRIVATE).getString(key, "");
		}
		return value;
	}

	public static SharedPreferences getSharedPreferences(Context context, String preferencesName) {
		SharedPreferences preference = null;
		if (!Utility.isEmpty(preferencesName)) {
			preference = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		}
		return preference;
	}

	/**
	 * The default of -1 comes back both for an empty key and for a missing key, so a stored -1
	 * cannot be told apart from either.
	 */
	public static long getLongByKey(Context context,String key) {
		long value = -1;
		if (!Utility.isEmpty(key)) {
			mShareConfig = context.getSharedPreferences(
					"ehjinrong", Context.MODE_PRIVATE);
			value = mShareConfig.getLong(key, -1);
		}
		return value;
	}

	public static int getIntByKey(Context context,String key) {
		int value = -1;
		if (!Utility.isEmpty(key)) {
			mShareConfig = context.getSharedPreferences(
					"ehjinrong", Context.MODE_PRIVATE);
			value = mShareConfig.getInt(key, -1);
		}
		return value;
	}

	/**
	 * Same lookup as getIntByKey, but 0 is the default for both the empty-key and missing-key
	 * cases.
	 */
	public static int getIntByKey2(Context context,String key) {
		int value = 0;
		if (!Utility.isEmpty(key)) {
			mShareConfig = context.getSharedPreferences(
					"ehjinrong", Context.MODE_PRIVATE);
			value = mShareConfig.getInt(key, 0);
		}
		return value;
	}


	public static boolean getBooleanByKey(Context context,String key) {
		boolean value = false;
		if (!Utility.isEmpty(key)) {
			mShareConfig = context.getSharedPreferences(
					"ehjinrong", Context.MODE_PRIVATE);
			value = mShareConfig.getBoolean(key, false);
		}
		return value;
	}

	/**
	 * Mirrors getBooleanByKey with true as the default, so an unset flag reads as enabled.
	 */
	public static boolean getBooleanByKey2(Context context,String key) {
		boolean value = true;
		if (!Utility.isEmpty(key)) {
			mShareConfig = context.getSharedPreferences(
					"ehjinrong", Context.MODE_PRIVATE);
			value = mShareConfig.getBoolean(key, true);
		}
		return value;
	}

	/**
	 * Returns the value passed in, not a saved state: saveBooleanByKey(ctx, "", true) returns true
	 * although nothing is written.
	 */
	public static boolean saveBooleanByKey(Context context,String key,boolean value) {
		if (!Utility.isEmpty(key)) {
			mShareConfig = context.getSharedPreferences(
					"ehjinrong", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = mShareConfig
					.edit();
			edit.putBoolean(key, value);
			edit.commit();
		}
		return value;
	}


	public static void saveStringByKey(Context context,String key, String value) {
		if (!Utility.isEmpty(key)) {
			mShareConfig = context.getSharedPreferences(
					"ehjinrong", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = mShareConfig
					.edit();
			edit.putString(key, value);
			edit.commit();
		}
	}

	/**
	 * Unlike the single-file overload, this one leaves mShareConfig untouched and writes only when
	 * both names are non-empty.
	 */
	public static void saveStringByKey(Context context,String preferencesName, String key, String value) {
		if (!Utility.isEmpty(key) && !Utility.isEmpty(preferencesName)) {
			SharedPreferences preferences = context.getSharedPreferences(
					preferencesName, Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = preferences
					.edit();
			edit.putString(key, value);
			edit.commit();
		}
	}

	public static void saveIntByKey(Context context,String key, int value) {
		if (!Utility.isEmpty(key)) {
			mShareConfig = context.getSharedPreferences(
					"ehjinrong", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = mShareConfig
					.edit();
			edit.putInt(key, value);
			edit.commit();
		}
	}

	public static void saveLongByKey(Context context,String key, long value) {
		if (!Utility.isEmpty(key)) {
			mShareConfig = context.getSharedPreferences(
					"ehjinrong", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = mShareConfig
					.edit();
			edit.putLong(key, value);
			edit.commit();
		}
	}

	/**
	 * Returns whatever TelephonyManager.getDeviceId reports; the platform requires the phone-state
	 * permission for this call.
	 */
	public static String getImeiId(Context contenxt){
		TelephonyManager telephonyManager = (TelephonyManager)contenxt.getSystemService(Context.TELEPHONY_SERVICE);
		String imei_id = telephonyManager.getDeviceId();
		return imei_id;
	}

	/**
	 * Index 0 holds width and index 1 height of the default display, so a 1080 by 1920 screen
	 * gives {1080, 1920}.
	 */
	public static int[] getDisplayMetrics(Activity activity){
		int[] displayMerics = new int[2];
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		displayMerics[0] = dm.widthPixels;
		displayMerics[1] = dm.heightPixels;
		return displayMerics;
	}


	/**
	* 添加导航圆点
	* @param position
	* @param size
	*/
	public static void addNavigation(Context context,LinearLayout dotsView,int position,int size,int normalImgId,int selectedImgId){
		// The old dots go; with one page or none, no dots are drawn.
		dotsView.removeAllViews();
		if(size>1){
			for (int i=0; i<size; i++) {
				ImageView iv = new ImageView(context);
				// Each dot is 7dp square, but the 10 margins are raw pixels, so adjacent dots sit
				// 20px apart on any density.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utility.dip2px(context, 7), Utility.dip2px(context, 7));
				lp.rightMargin = 10;
				lp.leftMargin = 10;
				iv.setLayoutParams(lp);
				// For position 2 and size 4 this gives four dots with the third selected; a
				// position outside 0 to size-1 leaves every dot normal.
				if (i == position) {
					iv.setImageDrawable(context.getResources().getDrawable(selectedImgId));
				} else  {
					iv.setImageDrawable(context.getResources().getDrawable(normalImgId));
				}
				dotsView.addView(iv);
			}
		}
	}
}
