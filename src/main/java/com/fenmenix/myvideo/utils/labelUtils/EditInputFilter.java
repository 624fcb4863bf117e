/*
 * Caps an edit field at a weighted length of max, where characters that isFullwidthCharacter
 * accepts count two and all others count one. For each edit, filter weighs the current text
 * without the range being replaced, then accepts, cuts or refuses the incoming slice. An optional
 * OnFullListener is told the budget left, and is also told when input is cut or refused.
 */
package com.fenmenix.myvideo.utils.labelUtils;

import android.text.InputFilter;
import android.text.Spanned;

public class EditInputFilter implements InputFilter {

	private int max;
	private OnFullListener listener;

	public void setMax(int max) {
		this.max = max;
	}

	private boolean mIsFullChinese = true;

	public EditInputFilter() {
	}

	public EditInputFilter(int mMax) {
		max = mMax;
	}

	public EditInputFilter(int mMax, boolean isFullChinese) {
		max = mMax;
		mIsFullChinese = isFullChinese;
	}

	public void setFullChinese(boolean isFullChinese) {
		mIsFullChinese = isFullChinese;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// Weight of the replaced range of dest; this edit frees it, so it is left out of the
		// total.
		int destLen = getLength(dest.subSequence(dstart, dend).toString());

		int destLength = getLength(dest.toString());
		int dLength = getLength(source.subSequence(start, end).toString());

		// 剩余可输入的长度（被替换的部分不计入）
		int ot = max - (destLength - destLen);
		// Sent before the full check, so it can be negative when the text already exceeds max.
		if(listener != null) {
			listener.surplusLength(ot);
		}

		if (ot <= 0) {
			if (listener != null) {
				listener.isFull(source);
				listener.surplusLength(0);
			}
			return "";
		}

		// Returning null keeps the input as typed. Otherwise the loop keeps the longest prefix
		// that fits, e.g. with ot 3 and source "ab中" it stops at 中 (1+1+2 = 4 > 3) and returns
		// "ab".
		if (ot >= dLength) {
			return null;
		} else if (ot < dLength) {
			int i = 0;
			int temp = 0;
			for (i = start; i <= end; i++) {
				if (isFullwidthCharacter(source.charAt(i))) {
					temp += 2;
				} else {
					temp += 1;
				}

				if (temp > ot) {
					break;
				}
			}

			if (listener != null) {
				listener.isFull(source);
				listener.surplusLength(0);
			}
			return source.subSequence(start, i);
		}
		return null;
	}

	public void setOnFullListener(OnFullListener mOnFullListener) {
		listener = mOnFullListener;
	}

	public static boolean isNull(String str) {
		if (str == null || "".equals(str)) {
			return true;
		} else {
			return false;
		}
	}

	public int getLength(String s) {
		int ret = 0;
		if (!isNull(s)) {
			int len = s.length();
			ret = len;
			for (int i = 0; i < s.length(); i++) {
				if (isFullwidthCharacter(s.charAt(i))) {
					ret++;
				}
			}
		}
		return ret;

	}

	public int getFwCharNum(String s) {
		int ret = 0;
		if (!isNull(s)) {
			for (int i = 0; i < s.length(); i++) {
				if (isFullwidthCharacter(s.charAt(i))) {
					ret++;
				}
			}
		}
		return ret;
	}

	// 是否是双字节字符，如中文字符
	public boolean isFullwidthCharacter(char c) {
		return mIsFullChinese && (c < 0x20 || c > 0x7f)
				&& (c < 0xFF61 || c > 0xFF9F);
	}

	public interface OnFullListener {
		void isFull(CharSequence source);
		void surplusLength(int length);
	}
}
