/*
 * Turns a string into TextView content where each regex match, by default a #...# label, becomes a
 * styled span: clickable through LabelClickSpan, or colour-only in crateColorLabel. All methods
 * share the static mPatternDefault. Each entry point first resets or rebuilds it, while the
 * rendering overload and getLablNum use whichever pattern was set last. Rendering interleaves the
 * pieces returned by split with the matches returned by find.
 */
package com.fenmenix.myvideo.utils.labelUtils;

import android.app.Activity;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * @desc 要显示带标签的textview的工具类
 */
public class LabelUtil {

	private static String patternStr = "#[^#]+#"; // 默认的正则表达式

	/**
	 * Mutable shared state: the overload taking OnResult and getLablNum read it without resetting
	 * it, so they follow the most recent assignment.
	 */
	private static Pattern mPatternDefault = Pattern.compile(patternStr);

	/**
	 * 
	 * @Description: 生成带标签的TextView, 可以自定义其他要标签显示的正则表达
	 * @param activity
	 * @param textView
	 * @param str   要显示的字符整体
	 * @param listStr   用户自定义的要匹配的字符串集合
	 */
	public static void createLabel(Activity activity, TextView textView, String str, List<String> listStr) {
		StringBuffer sb = new StringBuffer();
		mPatternDefault = Pattern.compile(patternStr);
		if(listStr != null && listStr.size() > 0) {
			for(int i = 0;i<listStr.size();i++) {
				if(sb.length() > 0) {
					sb.append("|");
				}
				sb.append(listStr.get(i));
			}
			// Entries are joined as regex alternatives, e.g. ["a+", "b"] gives "a+|b", so each
			// entry is read as regex syntax, not as literal text.
			mPatternDefault = Pattern.compile(sb.toString());
		}
		// The empty callback routes to the rendering overload, which uses the pattern just built.
		createLabel(activity, textView, str, new LabelClickSpan.OnResult() {
			 @Override
			 public void result(String text) {
			 }
		});
	}
	
	/**
	 * 
	 * @Description: 生成带标签的TextView
	 * @param activity
	 * @param textView
	 * @param str
	 */
	public static void createLabel(Activity activity, TextView textView, String str) {
		mPatternDefault = Pattern.compile(patternStr);
		createLabel(activity, textView, str, new LabelClickSpan.OnResult() {
			 @Override
			 public void result(String text) {
			 }
		});
	}

	/**
	 * 
	 * @param str
	 * @param textView
	 * @param activity
	 * @param onResult
	 *            传给每个标签点击span的回调
	 */
	public static void createLabel(Activity activity, TextView textView, String str, LabelClickSpan.OnResult onResult) {
		// Clears old content first, because the rest of the method builds the text only through
		// append.
		textView.setText("");
		if (TextUtils.isEmpty(str)) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setVisibility(View.VISIBLE);
			// split drops trailing empty strings but keeps a leading one. E.g. "a#x#b#y#" gives
			// ["a", "b"] and the matches "#x#" and "#y#". The loop appends a, #x#, b, then #y#
			// with no piece left, rebuilding the original string.
			String[] splitStr = mPatternDefault.split(str);
			Matcher matcher = mPatternDefault.matcher(str);
			int length = 0;
			boolean flag = false;
			while (matcher.find()) {
				flag = true;
				// The first match emits the text before it, which is "" when str starts with a
				// label.
				if (length == 0 && splitStr.length > 0) { // 第一个字符串
					textView.append(splitStr[0]);
					length++;
				}
				MatchResult matchResult = matcher.toMatchResult();
				SpannableString spantext = new SpannableString(matchResult.group());
				spantext.setSpan(new LabelClickSpan(activity, matchResult.group(), onResult), 0,
						matchResult.group().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				
				textView.append(spantext);
				if (length < splitStr.length && splitStr.length > 0) {
					textView.append(splitStr[length]);
					length++;
				}
			
			}
			// No match means the loop appended nothing, so the whole string goes in unchanged.
			if (!flag) {
				textView.append(str);
			}
			
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}
	
	/**
	 * 
	 * @Description: 解决标签颜色问题
	 * @param textView
	 */
	public static void crateColorLabel(TextView textView){
		if(textView != null){
			if(!TextUtils.isEmpty(textView.getText().toString())){
				// The caret position is saved before the text is cleared and rebuilt, and is set
				// again on the new text below.
				int index = textView.getSelectionStart();
				String str = textView.getText().toString();
				textView.setText("");
				// Resets to the default #...# pattern, discarding any custom alternatives.
				mPatternDefault = Pattern.compile(patternStr);
				String[] splitStr = mPatternDefault.split(str);
				Matcher matcher = mPatternDefault.matcher(str);
				int length = 0;
				boolean flag = false;
				while (matcher.find()) {
					flag = true;
					if (length == 0 && splitStr.length > 0) { // 第一个字符串
						textView.append(splitStr[0]);
						length++;
					}
					MatchResult matchResult = matcher.toMatchResult();
					SpannableString spantext = new SpannableString(matchResult.group());
					spantext.setSpan(new ForegroundColorSpan(0xff7ecb50), 0,
							matchResult.group().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					
					textView.append(spantext);
					if (length < splitStr.length && splitStr.length > 0) {
						textView.append(splitStr[length]);
						length++;
					}
				
				}
				if (!flag) {
					textView.append(str);
				}
				CharSequence text = textView.getText();
				if (text instanceof Spannable) {
					Spannable spanText = (Spannable) text;
				
					Selection.setSelection(spanText, index);
				}
				textView.setMovementMethod(LinkMovementMethod.getInstance());
			}
		}
	
	}

	/**
	 * Counts matches of the current shared pattern, so it counts #...# labels only while no custom
	 * list is in effect.
	 */
	public static int getLablNum(String str) {
		Matcher matcher = mPatternDefault.matcher(str);
		int n = 0;
		while (matcher.find()) {
			n++;
		}
		return n;
	}

}
