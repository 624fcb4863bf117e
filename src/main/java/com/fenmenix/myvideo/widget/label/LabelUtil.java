/*
 * Builds a TextView's text from raw content in which topics sit between '#' pairs and mentions
 * between '@' pairs. createLabel cuts the content at each topic and appends the topic as a
 * clickable span. It passes each piece between topics to the appending createFace overload. That
 * overload cuts the piece at mentions, turns each mention into a clickable span without its '@'
 * marks, and converts the rest into expression images through ExpressionUtils. Pieces are appended
 * in order, and each path ends with LinkMovementMethod so the spans receive taps.
 */
package com.fenmenix.myvideo.widget.label;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.fenmenix.myvideo.entity.CommentEntity;
import com.fenmenix.myvideo.util.ExpressionUtils;
import com.fenmenix.myvideo.util.Utils;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 标签发帖、进帖处理(话题、@功能)【话题】标签 "#[^#]+#" 【@】标签 "@[^@]+@"
 * 
 */
public class LabelUtil {

	/**
	 * Matches one topic: '#', one or more non-'#' characters, then '#'. A lone '#' stays plain
	 * text.
	 */
	private static String patternLabelStr = "#[^#]+#";

	/**
	 * Matches one mention delimited by '@'. The inside cannot hold '@', so removing every '@' from
	 * a match leaves just the name.
	 */
	private static String patternFaceStr = "@[^@]+@";

	/**
	 * 根据特定规则处理表情
	 * 
	 * @param context
	 * @param tv
	 * @param content
	 * @param userId
	 */
	public static void createFace(final Context context, TextView tv, String content, String userId) {

		Pattern mFacePatternDefault = Pattern.compile(patternFaceStr);
		tv.setText("");
		if (TextUtils.isEmpty(content)) {
			tv.setVisibility(View.GONE);
		} else {
			tv.setVisibility(View.VISIBLE);
			// Split returns the text around matches and drops trailing empty pieces. For example,
			// "hi @bob@ there @amy@" gives ["hi ", " there "], and content that starts with a
			// mention gives a leading "", so index 0 is always the text before the first match.
			String[] faceValues = mFacePatternDefault.split(content);
			Matcher faceMatcher = mFacePatternDefault.matcher(content);
			int facePos = 0;
			// 有话题时走这条路
			boolean isFaceFind = false;

			while (faceMatcher.find()) {
				isFaceFind = true;
				// The piece before the first match is appended once as plain text, and the piece
				// after each mention goes through expression conversion. The facePos check stops
				// reading past the last piece when content ends with a mention, as "@amy@" does
				// above.
				if (facePos == 0 && faceValues.length > 0) {
					tv.append(faceValues[0]);
					facePos++;
				}
				MatchResult faceResult = faceMatcher.toMatchResult();
				SpannableString spFaceStr = new SpannableString(faceResult.group().replace("@", ""));
				ClickableSpan faceClickSpan = new LabelClickSpan(context, faceResult.group().replace("@", ""), userId, 32);
				spFaceStr.setSpan(faceClickSpan, 0, faceResult.group().replace("@", "").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				tv.append(spFaceStr);

				if (facePos < faceValues.length && faceValues.length > 0) {
					tv.append(ExpressionUtils.createDefaultExpressionText(context, faceValues[facePos]));
					facePos++;
				}
			}

			// 无话题
			if (!isFaceFind) {
				// With no mention, the whole content is converted in one call.
				tv.append(ExpressionUtils.createDefaultExpressionText(context, content));
			}

			// 这一句必须有要不点中超链接能够跳转效果会消失。
			tv.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	/**
	 * 根据特定规则处理表情
	 * 
	 * @param context
	 * @param content
	 */
	public static void createFace(final Context context, TextView tv, String content) {
		// Appends without clearing and uses the default face width, which lets createLabel build
		// one view from several pieces.
		createFace(context, tv, content, false);
	}

	/**
	 * 根据特定规则处理表情
	 * 
	 * @param context
	 * @param content
	 */
	public static void createFace(final Context context, TextView tv, String content, boolean isClear) {
		createFace(context, tv, content, isClear, -1);
	}

	/**
	 * 根据特定规则处理表情
	 * 
	 * @param context
	 * @param content
	 */
	public static void createFace(final Context context, TextView tv, String content, boolean isClear, int faceWidthDP) {
		// Null or empty content changes nothing. This overload never touches visibility and clears
		// only when isClear is true.
		if (!TextUtils.isEmpty(content)) {
			Pattern mFacePatternDefault = Pattern.compile(patternFaceStr);

			String[] faceValues = mFacePatternDefault.split(content);
			Matcher faceMatcher = mFacePatternDefault.matcher(content);
			if (isClear) {
				tv.setText("");
			}

			int faceWidth;
			// -1 selects the 20 dp default; any other value is taken as dp. Both are converted to
			// pixels.
			if (faceWidthDP == -1) {
				faceWidth = Utils.convertDipOrPx(context, 20.0F);
			} else {
				faceWidth = Utils.convertDipOrPx(context, faceWidthDP);
			}
			int facePos = 0;
			// 有话题时走这条路
			boolean isFaceFind = false;
			while (faceMatcher.find()) {
				isFaceFind = true;
				if (facePos == 0 && faceValues.length > 0) {
					tv.append(faceValues[0]);
					facePos++;
				}
				MatchResult faceResult = faceMatcher.toMatchResult();
				SpannableString spFaceStr = new SpannableString(faceResult.group().replace("@", ""));
				ClickableSpan faceClickSpan = new LabelClickSpan(context, faceResult.group().replace("@", ""), null, 32);
				spFaceStr.setSpan(faceClickSpan, 0, faceResult.group().replace("@", "").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				tv.append(spFaceStr);

				if (facePos < faceValues.length && faceValues.length > 0) {
					// Only pieces after a mention use faceWidth and this bracketed-tag pattern of
					// one to three characters; the no-mention path below uses the default
					// conversion.
					tv.append(ExpressionUtils.createExpressionSpannable(context, faceValues[facePos], "\\[[a-z|A-Z|\u4E00-\u9FA5]{1,3}\\]", faceWidth));
					facePos++;
				}
			}

			// 无话题
			if (!isFaceFind && !TextUtils.isEmpty(content)) {
				tv.append(ExpressionUtils.createDefaultExpressionText(context, content));
			}
			
			tv.setMovementMethod(LinkMovementMethod.getInstance());
		}

	}

	/**
	 * 根据特定规则处理表情:直播间专用(@和后面的字符，同样颜色、大小)
	 * 
	 * @param context
	 * @param content
	 */
	public static void createLiveFace(final Context context, TextView tv, int clickTextColor, String content, CommentEntity entity,
			LabelClickSpan.OnSpanClickListener listener) {
		// Always clears before appending and leaves visibility alone. Each mention span gets the
		// colour, entity and listener rather than the mention's name, so all mentions in one call
		// share the same entity.
		if (!TextUtils.isEmpty(content)) {
			Pattern mFacePatternDefault = Pattern.compile(patternFaceStr);

			String[] faceValues = mFacePatternDefault.split(content);
			Matcher faceMatcher = mFacePatternDefault.matcher(content);
			tv.setText("");

			int facePos = 0;
			boolean isFaceFind = false;
			while (faceMatcher.find()) {
				isFaceFind = true;
				if (facePos == 0 && faceValues.length > 0) {
					tv.append(faceValues[0]);
					facePos++;
				}
				MatchResult faceResult = faceMatcher.toMatchResult();
				SpannableString spFaceStr = new SpannableString(faceResult.group().replace("@", ""));
				ClickableSpan faceClickSpan = new LabelClickSpan(context, clickTextColor, entity, listener);
				spFaceStr.setSpan(faceClickSpan, 0, faceResult.group().replace("@", "").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				tv.append(spFaceStr);

				if (facePos < faceValues.length && faceValues.length > 0) {
					tv.append(ExpressionUtils.createDefaultExpressionText(context, faceValues[facePos]));
					facePos++;
				}
			}

			// 无话题
			if (!isFaceFind && !TextUtils.isEmpty(content)) {
				tv.append(ExpressionUtils.createDefaultExpressionText(context, content));
			}
			
			tv.setMovementMethod(LinkMovementMethod.getInstance());
		}

	}

	/**
	 * 根据特定规则处理文本
	 * 
	 * @param context
	 */
	public static void createLabel(final Context context, TextView tv, String content) {
		// Supplies a callback that ignores the clicked topic word.
		createLabel(context, tv, content, topicWord -> {});
	}
	/**
	 * 根据特定规则处理文本
	 * 
	 * @param context
	 * @param tv
	 * @param content
	 */
	public static void createLabel(final Context context, TextView tv, String content,
			LabelClickSpan.OnResult onResult) {

		Pattern mPatternLabelDefault = Pattern.compile(patternLabelStr);

		tv.setText("");
		if (TextUtils.isEmpty(content)) {
			tv.setVisibility(View.GONE);
		} else {
			tv.setVisibility(View.VISIBLE);
			// With "a #t# b @u@", split gives ["a ", " b @u@"]. "a " is appended, then "#t#" as a
			// span, then createFace turns " b @u@" into " b " plus a span reading "u".
			String[] labelValues = mPatternLabelDefault.split(content);
			Matcher labelMatcher = mPatternLabelDefault.matcher(content);
			int labelPos = 0;
			// 有话题时走这条路
			boolean islabelFind = false;

			while (labelMatcher.find()) {
				islabelFind = true;
				if (labelPos == 0 && labelValues.length > 0) {
					createFace(context, tv, labelValues[0]);
					labelPos++;
				}
				MatchResult labelResult = labelMatcher.toMatchResult();
				// Unlike mentions, a topic keeps its '#' marks both on screen and in the span.
				SpannableString spLabelStr = new SpannableString(labelResult.group());
				ClickableSpan labelClickSpan = new LabelClickSpan(context, labelResult.group(), onResult);
				spLabelStr.setSpan(labelClickSpan, 0, labelResult.group().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				tv.append(spLabelStr);

				if (labelPos < labelValues.length && labelValues.length > 0) {
					createFace(context, tv, labelValues[labelPos]);
					labelPos++;
				}
			}

			// 无话题
			if (!islabelFind) {
				// The null argument selects the String userId overload. It clears the still-empty
				// view, shows it and parses mentions in the whole content.
				createFace(context, tv, content, null);
			}
			
			tv.setMovementMethod(LinkMovementMethod.getInstance());
		}

	}

}
