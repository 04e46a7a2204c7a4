/*
 * Static helpers that convert between a Cell list and a digit string using row*3+column, the same
 * number Cell.hashCode returns.
 */
package com.torvanix.earhmony.ui.view.pswLock;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势图案与保存用字符串之间的转换：每个点记为一位数字 row*3+column，按绘制顺序排列，
 * 例如第一行从左到右再到正中间为 "0124"。
 */
public class LockPatternUtils {

	public static List<LockPatternView.Cell> stringToPattern(String string) {
		List<LockPatternView.Cell> result = new ArrayList<LockPatternView.Cell>();
		for (int i = 0; i < string.length(); i++) {
			// Each character is taken as a digit offset from '0'; '5' gives row 1, column 2, and
			// an empty string gives an empty list.
			int index = string.charAt(i) - '0';
			result.add(LockPatternView.Cell.of(index / 3, index % 3));
		}
		return result;
	}

	public static String patternToString(List<LockPatternView.Cell> pattern) {
		StringBuilder sb = new StringBuilder();
		for (LockPatternView.Cell cell : pattern) {
			// The int value is appended as its decimal digits.
			sb.append(cell.getRow() * 3 + cell.getColumn());
		}
		return sb.toString();
	}
}
