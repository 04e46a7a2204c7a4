package com.torvanix.earhmony.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers shared by the screens: text checks, money and number formats, and the network
 * state.
 */
public class Utility {

	private static final Map<String, String> BANK_NAMES = new HashMap<String, String>();

	static {
		BANK_NAMES.put("icbc", "工商银行");
		BANK_NAMES.put("abc", "农业银行");
		BANK_NAMES.put("boc", "中国银行");
		BANK_NAMES.put("ccb", "建设银行");
		BANK_NAMES.put("bocom", "交通银行");
		BANK_NAMES.put("cmb", "招商银行");
		BANK_NAMES.put("cib", "兴业银行");
		BANK_NAMES.put("citic", "中信银行");
		BANK_NAMES.put("ceb", "光大银行");
		BANK_NAMES.put("cmbc", "民生银行");
		BANK_NAMES.put("psbc", "邮政储蓄银行");
		BANK_NAMES.put("spdb", "浦发银行");
		BANK_NAMES.put("gdb", "广发银行");
		BANK_NAMES.put("pab", "平安银行");
		BANK_NAMES.put("hxb", "华夏银行");
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** A money string with thousands separators and two decimals. */
	public static String formatMoney(String money) {
		return new DecimalFormat("#,##0.00").format(Double.parseDouble(money));
	}

	public static int dip2px(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static boolean checkConnection(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** An 11-digit mainland mobile number. */
	public static boolean isMobileNO(String mobile) {
		return mobile.matches("1[3-9]\\d{9}");
	}

	/**
	 * Formats the number in the field as the user types it, 3-4-4 with spaces, so that 11 digits
	 * give 13 characters.
	 */
	public static void phoneNumAddSpace(Activity activity, final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String digits = s.toString().replace(" ", "");
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < digits.length(); i++) {
					if (i == 3 || i == 7) {
						sb.append(' ');
					}
					sb.append(digits.charAt(i));
				}
				if (!sb.toString().equals(s.toString())) {
					s.replace(0, s.length(), sb.toString());
				}
			}
		});
	}

	/** The card number with the characters from start (inclusive) to end (exclusive) masked. */
	public static String replaceBankNum(String card, int start, int end) {
		StringBuilder sb = new StringBuilder(card);
		for (int i = Math.max(0, start); i < Math.min(end, card.length()); i++) {
			sb.setCharAt(i, '*');
		}
		return sb.toString();
	}

	public static String getBankNameByCode(String code) {
		String name = BANK_NAMES.get(code);
		return name == null ? "其他银行" : name;
	}

	/** The time from serverTime to tenderTime (both in seconds) as [d天]HH:mm:ss. */
	public static String formatBidRemainTime(int serverTime, int tenderTime) {
		int remain = Math.max(0, tenderTime - serverTime);
		int days = remain / 86400;
		String time = String.format("%02d:%02d:%02d", remain % 86400 / 3600, remain % 3600 / 60, remain % 60);
		return days > 0 ? days + "天" + time : time;
	}
}
