/*
 * Turns bracketed smiley tags in text, such as "[微笑]", into inline images by placing ImageSpans
 * over the matched ranges, and builds the lists of names that paged smiley and icon pickers show.
 * Two static maps translate between a tag and its id "smiley_N". That id names a drawable resource
 * field, which applySmileySpans reads through reflection, and a PNG in an app cache directory,
 * which applyDrawableSpans and applySmileyBitmaps load through an LRU bitmap cache.
 * createDefaultExpressionText and createExpressionText turn an sp size into pixels, pick a tag
 * regex and hand off to createExpressionSpannable. All state is static, so every caller shares the
 * caches and the Resources reference.
 */
package com.fenmenix.myvideo.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.storage.CacheDirs;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionUtils {
    /**
     * Sizes both LRU caches. LruCache's default sizeOf counts each entry as 1, so this limits each
     * cache to 50 entries, not 50 bytes.
     */
    private static final int maxBitmapCacheSize = 50;

    /**
     * 表情aiv支持的最大宽度
     */
    public static int maxSmileyWidth = 100;
    public static int defaultFaceWidth = 20;
    public static int defaultFaceHeight = 20;
    /**
     * Matches the 100 ids smiley_0 to smiley_99 in the static maps. getSmileyPageCount divides by
     * it, so it must change whenever smileys are added or removed.
     */
    public static int smileyCount = 100;
    /**
     * Upper bound for the mq and vn icon indexes: getMqIconNames and getVnIconNames clamp to it,
     * and getExpressPageCount divides it into pages.
     */
    public static int expressCount = 8;
    /**
     * smileyIdToText and smileyTextToId must stay exact inverses. Each id "smiley_N" is also the
     * bitmap file name and the R.drawable field name.
     */
    public static Map<String, String> smileyIdToText = new HashMap<>();
    public static Map<String, String> smileyTextToId = new HashMap<>();

    /**
     * Keyed by drawable resource id and filled only by getCachedDrawable.
     */
    private static LruCache<Integer, Drawable> drawableCache;

    /**
     * Keyed by smiley id such as "smiley_7". It holds only bitmaps that decoded successfully.
     */
    private static LruCache<String, Bitmap> bitmapCache = new LruCache<>(maxBitmapCacheSize);

    /**
     * Assigned only in applyDrawableSpans and read by getCachedDrawable, so getCachedDrawable
     * needs at least one earlier applyDrawableSpans call or this is still null.
     */
    private static Resources resources;
    private static Drawable drawable;

    static {
        smileyIdToText.put("smiley_0", "[微笑]");
        smileyIdToText.put("smiley_1", "[撇嘴]");
        smileyIdToText.put("smiley_2", "[色]");
        smileyIdToText.put("smiley_3", "[发呆]");
        smileyIdToText.put("smiley_4", "[得意]");
        smileyIdToText.put("smiley_5", "[流泪]");
        smileyIdToText.put("smiley_6", "[害羞]");
        smileyIdToText.put("smiley_7", "[闭嘴]");
        smileyIdToText.put("smiley_8", "[睡]");
        smileyIdToText.put("smiley_9", "[大哭]");
        smileyIdToText.put("smiley_10", "[尴尬]");
        smileyIdToText.put("smiley_11", "[发怒]");
        smileyIdToText.put("smiley_12", "[调皮]");
        smileyIdToText.put("smiley_13", "[呲牙]");
        smileyIdToText.put("smiley_14", "[惊讶]");
        smileyIdToText.put("smiley_15", "[难过]");
        smileyIdToText.put("smiley_16", "[酷]");
        smileyIdToText.put("smiley_17", "[冷汗]");
        smileyIdToText.put("smiley_18", "[抓狂]");
        smileyIdToText.put("smiley_19", "[吐]");
        smileyIdToText.put("smiley_20", "[偷笑]");
        smileyIdToText.put("smiley_21", "[愉快]");
        smileyIdToText.put("smiley_22", "[白眼]");
        smileyIdToText.put("smiley_23", "[傲慢]");
        smileyIdToText.put("smiley_24", "[饥饿]");
        smileyIdToText.put("smiley_25", "[困]");
        smileyIdToText.put("smiley_26", "[惊恐]");
        smileyIdToText.put("smiley_27", "[流汗]");
        smileyIdToText.put("smiley_28", "[憨笑]");
        smileyIdToText.put("smiley_29", "[悠闲]");
        smileyIdToText.put("smiley_30", "[奋斗]");
        smileyIdToText.put("smiley_31", "[咒骂]");
        smileyIdToText.put("smiley_32", "[疑问]");
        smileyIdToText.put("smiley_33", "[虚]");
        smileyIdToText.put("smiley_34", "[晕]");
        smileyIdToText.put("smiley_35", "[疯了]");
        smileyIdToText.put("smiley_36", "[衰]");
        smileyIdToText.put("smiley_37", "[骷髅]");
        smileyIdToText.put("smiley_38", "[敲打]");
        smileyIdToText.put("smiley_39", "[再见]");
        smileyIdToText.put("smiley_40", "[擦汗]");
        smileyIdToText.put("smiley_41", "[抠鼻]");
        smileyIdToText.put("smiley_42", "[拍手]");
        smileyIdToText.put("smiley_43", "[糗大了]");
        smileyIdToText.put("smiley_44", "[坏笑]");
        smileyIdToText.put("smiley_45", "[左哼哼]");
        smileyIdToText.put("smiley_46", "[右哼哼]");
        smileyIdToText.put("smiley_47", "[哈气]");
        smileyIdToText.put("smiley_48", "[鄙视]");
        smileyIdToText.put("smiley_49", "[委屈]");
        smileyIdToText.put("smiley_50", "[快哭了]");
        smileyIdToText.put("smiley_51", "[阴险]");
        smileyIdToText.put("smiley_52", "[亲亲]");
        smileyIdToText.put("smiley_53", "[吓]");
        smileyIdToText.put("smiley_54", "[可怜]");
        smileyIdToText.put("smiley_55", "[菜刀]");
        smileyIdToText.put("smiley_56", "[西瓜]");
        smileyIdToText.put("smiley_57", "[啤酒]");
        smileyIdToText.put("smiley_58", "[篮球]");
        smileyIdToText.put("smiley_59", "[乒乓]");
        smileyIdToText.put("smiley_60", "[咖啡]");
        smileyIdToText.put("smiley_61", "[饭]");
        smileyIdToText.put("smiley_62", "[猪头]");
        smileyIdToText.put("smiley_63", "[玫瑰]");
        smileyIdToText.put("smiley_64", "[凋谢]");
        smileyIdToText.put("smiley_65", "[嘴唇]");
        smileyIdToText.put("smiley_66", "[爱心]");
        smileyIdToText.put("smiley_67", "[心碎]");
        smileyIdToText.put("smiley_68", "[蛋糕]");
        smileyIdToText.put("smiley_69", "[闪电]");
        smileyIdToText.put("smiley_70", "[炸弹]");
        smileyIdToText.put("smiley_71", "[刀]");
        smileyIdToText.put("smiley_72", "[足球]");
        smileyIdToText.put("smiley_73", "[瓢虫]");
        smileyIdToText.put("smiley_74", "[便便]");
        smileyIdToText.put("smiley_75", "[月亮]");
        smileyIdToText.put("smiley_76", "[太阳]");
        smileyIdToText.put("smiley_77", "[礼物]");
        smileyIdToText.put("smiley_78", "[拥抱]");
        smileyIdToText.put("smiley_79", "[强]");
        smileyIdToText.put("smiley_80", "[弱]");
        smileyIdToText.put("smiley_81", "[握手]");
        smileyIdToText.put("smiley_82", "[胜利]");
        smileyIdToText.put("smiley_83", "[抱拳]");
        smileyIdToText.put("smiley_84", "[勾引]");
        smileyIdToText.put("smiley_85", "[拳头]");
        smileyIdToText.put("smiley_86", "[差劲]");
        smileyIdToText.put("smiley_87", "[爱你]");
        smileyIdToText.put("smiley_88", "[NO]");
        smileyIdToText.put("smiley_89", "[OK]");
        smileyIdToText.put("smiley_90", "[两颗心]");
        smileyIdToText.put("smiley_91", "[冷饮]");
        smileyIdToText.put("smiley_92", "[剪刀头]");
        smileyIdToText.put("smiley_93", "[小鬼]");
        smileyIdToText.put("smiley_94", "[小黄鸭]");
        smileyIdToText.put("smiley_95", "[恶魔]");
        smileyIdToText.put("smiley_96", "[星星]");
        smileyIdToText.put("smiley_97", "[小蛋糕]");
        smileyIdToText.put("smiley_98", "[大足球]");
        smileyIdToText.put("smiley_99", "[高跟鞋]");

        // The tag regex used by createDefaultExpressionText and createExpressionText accepts only
        // 1 to 3 letters or CJK characters between brackets. A longer tag added here would be
        // found by applySmileyBitmaps, which quotes each key, but never by those two methods.
        smileyTextToId.put("[微笑]", "smiley_0");
        smileyTextToId.put("[撇嘴]", "smiley_1");
        smileyTextToId.put("[色]", "smiley_2");
        smileyTextToId.put("[发呆]", "smiley_3");
        smileyTextToId.put("[得意]", "smiley_4");
        smileyTextToId.put("[流泪]", "smiley_5");
        smileyTextToId.put("[害羞]", "smiley_6");
        smileyTextToId.put("[闭嘴]", "smiley_7");
        smileyTextToId.put("[睡]", "smiley_8");
        smileyTextToId.put("[大哭]", "smiley_9");
        smileyTextToId.put("[尴尬]", "smiley_10");
        smileyTextToId.put("[发怒]", "smiley_11");
        smileyTextToId.put("[调皮]", "smiley_12");
        smileyTextToId.put("[呲牙]", "smiley_13");
        smileyTextToId.put("[惊讶]", "smiley_14");
        smileyTextToId.put("[难过]", "smiley_15");
        smileyTextToId.put("[酷]", "smiley_16");
        smileyTextToId.put("[冷汗]", "smiley_17");
        smileyTextToId.put("[抓狂]", "smiley_18");
        smileyTextToId.put("[吐]", "smiley_19");
        smileyTextToId.put("[偷笑]", "smiley_20");
        smileyTextToId.put("[愉快]", "smiley_21");
        smileyTextToId.put("[白眼]", "smiley_22");
        smileyTextToId.put("[傲慢]", "smiley_23");
        smileyTextToId.put("[饥饿]", "smiley_24");
        smileyTextToId.put("[困]", "smiley_25");
        smileyTextToId.put("[惊恐]", "smiley_26");
        smileyTextToId.put("[流汗]", "smiley_27");
        smileyTextToId.put("[憨笑]", "smiley_28");
        smileyTextToId.put("[悠闲]", "smiley_29");
        smileyTextToId.put("[奋斗]", "smiley_30");
        smileyTextToId.put("[咒骂]", "smiley_31");
        smileyTextToId.put("[疑问]", "smiley_32");
        smileyTextToId.put("[虚]", "smiley_33");
        smileyTextToId.put("[晕]", "smiley_34");
        smileyTextToId.put("[疯了]", "smiley_35");
        smileyTextToId.put("[衰]", "smiley_36");
        smileyTextToId.put("[骷髅]", "smiley_37");
        smileyTextToId.put("[敲打]", "smiley_38");
        smileyTextToId.put("[再见]", "smiley_39");
        smileyTextToId.put("[擦汗]", "smiley_40");
        smileyTextToId.put("[抠鼻]", "smiley_41");
        smileyTextToId.put("[拍手]", "smiley_42");
        smileyTextToId.put("[糗大了]", "smiley_43");
        smileyTextToId.put("[坏笑]", "smiley_44");
        smileyTextToId.put("[左哼哼]", "smiley_45");
        smileyTextToId.put("[右哼哼]", "smiley_46");
        smileyTextToId.put("[哈气]", "smiley_47");
        smileyTextToId.put("[鄙视]", "smiley_48");
        smileyTextToId.put("[委屈]", "smiley_49");
        smileyTextToId.put("[快哭了]", "smiley_50");
        smileyTextToId.put("[阴险]", "smiley_51");
        smileyTextToId.put("[亲亲]", "smiley_52");
        smileyTextToId.put("[吓]", "smiley_53");
        smileyTextToId.put("[可怜]", "smiley_54");
        smileyTextToId.put("[菜刀]", "smiley_55");
        smileyTextToId.put("[西瓜]", "smiley_56");
        smileyTextToId.put("[啤酒]", "smiley_57");
        smileyTextToId.put("[篮球]", "smiley_58");
        smileyTextToId.put("[乒乓]", "smiley_59");
        smileyTextToId.put("[咖啡]", "smiley_60");
        smileyTextToId.put("[饭]", "smiley_61");
        smileyTextToId.put("[猪头]", "smiley_62");
        smileyTextToId.put("[玫瑰]", "smiley_63");
        smileyTextToId.put("[凋谢]", "smiley_64");
        smileyTextToId.put("[嘴唇]", "smiley_65");
        smileyTextToId.put("[爱心]", "smiley_66");
        smileyTextToId.put("[心碎]", "smiley_67");
        smileyTextToId.put("[蛋糕]", "smiley_68");
        smileyTextToId.put("[闪电]", "smiley_69");
        smileyTextToId.put("[炸弹]", "smiley_70");
        smileyTextToId.put("[刀]", "smiley_71");
        smileyTextToId.put("[足球]", "smiley_72");
        smileyTextToId.put("[瓢虫]", "smiley_73");
        smileyTextToId.put("[便便]", "smiley_74");
        smileyTextToId.put("[月亮]", "smiley_75");
        smileyTextToId.put("[太阳]", "smiley_76");
        smileyTextToId.put("[礼物]", "smiley_77");
        smileyTextToId.put("[拥抱]", "smiley_78");
        smileyTextToId.put("[强]", "smiley_79");
        smileyTextToId.put("[弱]", "smiley_80");
        smileyTextToId.put("[握手]", "smiley_81");
        smileyTextToId.put("[胜利]", "smiley_82");
        smileyTextToId.put("[抱拳]", "smiley_83");
        smileyTextToId.put("[勾引]", "smiley_84");
        smileyTextToId.put("[拳头]", "smiley_85");
        smileyTextToId.put("[差劲]", "smiley_86");
        smileyTextToId.put("[爱你]", "smiley_87");
        smileyTextToId.put("[NO]", "smiley_88");
        smileyTextToId.put("[OK]", "smiley_89");
        smileyTextToId.put("[两颗心]", "smiley_90");
        smileyTextToId.put("[冷饮]", "smiley_91");
        smileyTextToId.put("[剪刀头]", "smiley_92");
        smileyTextToId.put("[小鬼]", "smiley_93");
        smileyTextToId.put("[小黄鸭]", "smiley_94");
        smileyTextToId.put("[恶魔]", "smiley_95");
        smileyTextToId.put("[星星]", "smiley_96");
        smileyTextToId.put("[小蛋糕]", "smiley_97");
        smileyTextToId.put("[大足球]", "smiley_98");
        smileyTextToId.put("[高跟鞋]", "smiley_99");

        drawableCache = new LruCache<>(maxBitmapCacheSize);

    }


    /**
     * 在给定的范围内添加表情的spans。只要满足给定范围内的表情标识都会被添加入spans。
     *
     * @param context
     * @param text       文本内容
     * @param matchStart 要添加表情spans的起始位置。
     */
    public static void applySmileySpans(Context context, SpannableString text,
                                        Pattern pattern, int matchStart) throws SecurityException, NoSuchFieldException, NumberFormatException, IllegalArgumentException, IllegalAccessException, StackOverflowError {
        // The matcher always scans from the start of the text, so earlier matches are skipped by
        // position rather than by where the search begins.
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            String match = matcher.group();
            if (matcher.start() < matchStart) {
                continue;
            }
            // The matched text must be a key of smileyTextToId. Its id, e.g. "smiley_3", is read
            // as a static field of R.drawable (hence get(null)) and parsed as the drawable
            // resource id.
            int faceId = Integer.parseInt(R.drawable.class
                    .getDeclaredField(smileyTextToId.get(match)).get(null)
                    .toString());
            // A field value of 0 is not a usable resource id, so the tag is left as plain text.
            if (faceId == 0) {
                continue;
            }
            ImageSpan span = new ImageSpan(context, faceId);
            // The end is computed from the match length. For "[微笑]" at index 0 this gives 0 + 4 =
            // 4.
            int end = matcher.start() + match.length();
            text.setSpan(span, matcher.start(), end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Each call spans one match, then recurses from its end and breaks. The stack depth
            // therefore grows with the number of tags. Example: for "[微笑]ab[色]", the first call
            // spans 0..4 and recurses with 4. That call skips the match at 0, spans [色] at 6..9,
            // and stops because 9 equals the length.
            if (end < text.length()) {
                // 如果整个字符串还未验证完，则继续。。。
                applySmileySpans(context, text, pattern, end);
            }
            break;
        }
    }

    /**
     * 把表情标识文本构造成spannable string
     */
    public static SpannableString createExpressionSpannable(Context context, String text, String regex, int faceWidth) {
        // Null or empty text returns null, not an empty spannable.
        SpannableString spannableString = null;
        if (!TextUtils.isEmpty(text)) {
            spannableString = new SpannableString(text);
            // CASE_INSENSITIVE lets "[ok]" match the pattern, but the map lookup is exact, so only
            // "[OK]" gets an image.
            Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            try {
                // Matching always starts at 0, so every tag in the text is considered.
                applyDrawableSpans(context, spannableString, pattern, 0, faceWidth);
            } catch (Exception e) {
                // Any Exception is only logged, and the caller gets the spannable with whatever
                // spans were set before the failure. StackOverflowError is an Error and still
                // propagates.
                Log.e("dealExpression", e.getMessage());
            }
        }
        return spannableString;
    }

    public static void applyDrawableSpans(Context context, SpannableString spannableString, Pattern pattern, int matchStart, int faceWidth) throws SecurityException, NoSuchFieldException, NumberFormatException, IllegalArgumentException, IllegalAccessException, StackOverflowError {

        // Refreshes the shared Resources when a caller passes a context whose Resources object
        // differs from the stored one.
        if (resources == null || resources != context.getResources()) {
            resources = context.getResources();
        }

        Log.i("dl", "dealExpression() faceWidth = " + faceWidth);
        Matcher matcher = pattern.matcher(spannableString);
        // Unlike applySmileySpans, this loops over every match in one pass without recursion.
        while (matcher.find()) {
            String key = matcher.group();
            if(matcher.start() < matchStart) {
                continue;
            }
                // Text that fits the regex but is not a known tag, such as "[abc]", gives a null
                // id and is skipped.
                String fileName = smileyTextToId.get(key);

                if (!TextUtils.isEmpty(fileName)) {
                // Images come from the cache-directory PNG named after the id, not from
                // R.drawable.
                Drawable drawable = ImageUtils.bitmapToDrawable(getCachedBitmap(context, fileName));
                // 设置表情的宽高
                drawable.setBounds(0, 0, faceWidth, faceWidth);
                // Each match gets its own drawable with square bounds of faceWidth, so one text
                // can use a single size for all its images. ALIGN_BOTTOM lines the image up with
                // the bottom of the line rather than the text baseline.
                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the tag outside the span.
                spannableString.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static Bitmap getCachedBitmap(Context context, String fileName) {
        Bitmap bitmap = bitmapCache.get(fileName);
        // Failed loads are not cached, so a missing file is tried again on every call.
        if (bitmap == null) {
            bitmap = loadBitmapFromFile(context, fileName);
            if (bitmap != null) {
                bitmapCache.put(fileName, bitmap);
            }
        }
        return bitmap;
    }

    private static Bitmap loadBitmapFromFile(Context context, String fileName) {
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            // The file path is the typed cache directory for 4608, then the id, then ".png", for
            // example ".../smiley_12.png".
            String filePath = CacheDirs.getTypedCachePath(context, 4608) + fileName + ".png";
            // decodeFile returns null when the file is absent or cannot be decoded. An exception
            // from building the path is printed and also yields null.
            bitmap = BitmapFactory.decodeFile(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return bitmap;
    }

    /**
     * Caches by resource id and relies on the static resources field set by applyDrawableSpans.
     */
    private static Drawable getCachedDrawable(int resId) {
        Drawable drawable = drawableCache.get(resId);
        if (drawable == null) {
            drawable = resources.getDrawable(resId);
            // A Drawable from this cache is shared by every later caller with the same id, so
            // setBounds on it changes it for all of them.
            drawableCache.put(resId, drawable);
        }
        return drawable;
    }

    public static SpannableString createDefaultExpressionText(Context context, String text) {
        // Uses a fixed 20sp size. For example, with a scaledDensity of 1.33, spToPx gives 27 px.
        int faceWidth = spToPx(context, 20);
        // 转换表情spannable string
        SpannableString emotionSpannable = new SpannableString("");
        try {
            emotionSpannable = ExpressionUtils.createExpressionSpannable(context, text,
                    "\\[[a-z|A-Z|\u4E00-\u9FA5]{1,3}\\]", faceWidth);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (StackOverflowError e) {
            e.printStackTrace();
        }

        return emotionSpannable;
    }

    public static SpannableString createExpressionText(Context context, String text, int fontSize) {
        // Same as createDefaultExpressionText, except that the image size follows the caller's
        // font size in sp.
        int faceWidth = spToPx(context, fontSize);
        // 转换表情spannable string
        SpannableString emotionSpannable = new SpannableString("");
        try {
            emotionSpannable = ExpressionUtils.createExpressionSpannable(context, text,
                    "\\[[a-z|A-Z|\u4E00-\u9FA5]{1,3}\\]", faceWidth);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (StackOverflowError e) {
            e.printStackTrace();
        }

        return emotionSpannable;
    }

    /**
     * smileyCountPerPage is used as the total number of smileys and smileyPageSize as the number
     * per page, which must be positive. Each page ends with the delete-button name after its last
     * smiley. Example: 25 and 20 give 2 pages: smiley_0..smiley_19 plus delete (21 items), then
     * smiley_20..smiley_24 plus delete (6 items).
     */
    public static ArrayList<ArrayList<String>> getSmileyPages(int smileyCountPerPage, int smileyPageSize) {
        ArrayList<ArrayList<String>> pages = new ArrayList<>();
        int pageCount = (int) Math.ceil((double) smileyCountPerPage / smileyPageSize);
        ArrayList<String> page = null;
        for (int i = 0; i < pageCount; i++) {
            page = new ArrayList<>();
            int fromIndex = i * smileyPageSize;
            int toIndex = fromIndex + smileyPageSize;
            for (int n = fromIndex; n < toIndex; n++) {
                if (n < smileyCountPerPage) {
                    page.add("smiley_" + n);
                } else {
                    break;
                }
                // The second check adds the delete entry to a last page that is only partly
                // filled.
                if (n == toIndex - 1 || n == smileyCountPerPage - 1) {
                    page.add("icon_del_express_btn_normal");
                }
            }
            pages.add(page);
        }
        return pages;
    }

    /**
     * page is 1-based, and both bounds are clamped to expressCount. Example: page 2 with pageSize
     * 5 gives indexes 5 to 7 (mq5, mq6, mq7), and any page past the end gives an empty list.
     */
    public static ArrayList<String> getMqIconNames(Context context, int page, int pageSize) {
        ArrayList<String> names = new ArrayList<>();
        int fromIndex = (page - 1) * pageSize;
        int toIndex = page * pageSize;
        fromIndex = expressCount < fromIndex ? expressCount : fromIndex;
        toIndex = expressCount < toIndex ? expressCount : toIndex;
        for (int i = fromIndex; i < toIndex; i++) {
            names.add("icon_express_mq" + i);
        }
        return names;
    }

    /**
     * Same paging and clamping as getMqIconNames, but with the vn prefix.
     */
    public static ArrayList<String> getVnIconNames(Context context, int page, int pageSize) {
        ArrayList<String> names = new ArrayList<>();
        int fromIndex = (page - 1) * pageSize;
        int toIndex = page * pageSize;
        fromIndex = expressCount < fromIndex ? expressCount : fromIndex;
        toIndex = expressCount < toIndex ? expressCount : toIndex;
        for (int i = fromIndex; i < toIndex; i++) {
            names.add("icon_express_vn" + i);
        }
        return names;
    }

    /**
     * Ceiling division: 100 with page size 30 gives 3 + 1 = 4 pages. A page size of 0 throws
     * ArithmeticException.
     */
    public static int getSmileyPageCount(int pagesize) {
        return smileyCount / pagesize + (smileyCount % pagesize == 0 ? 0 : 1);
    }

    /**
     * Ceiling division over expressCount: 8 with page size 3 gives 2 + 1 = 3.
     */
    public static int getExpressPageCount(int pageSize) {
        return expressCount / pageSize + (expressCount % pageSize == 0 ? 0 : 1);
    }

    public static String getVnIconName(int index) {
        return "icon_express_vn" + index;
    }

    public static int spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds to nearest for non-negative values. For example,
        // 20sp at 1.33 gives 26.6 + 0.5, which truncates to 27. Negative results truncate toward
        // zero instead.
        return (int) (sp * scale + 0.5f);
    }

    /**
     * Unlike applyDrawableSpans, this finds tags by testing each known tag as a quoted literal
     * rather than with a regex class, so any tag length works. Map order is unspecified, but tags
     * keep their brackets, so none occurs inside another and order does not change the result.
     */
    private static boolean applySmileyBitmaps(Context context, Spannable spannable) throws NoSuchFieldException, IllegalAccessException {
        boolean hasChanges = false;
        for (Map.Entry<String, String> entry : ExpressionUtils.smileyTextToId.entrySet()) {
            Pattern pattern = Pattern.compile(Pattern.quote(entry.getKey()));
            Matcher matcher = pattern.matcher(spannable);
            // set all occurences of the emo to the same unicons
            while (matcher.find()) {
                boolean set = true;
                // If every ImageSpan overlapping the match lies fully inside it, those spans are
                // removed and replaced. If any span extends past the match, the tag is left as it
                // is, so a larger image covering it is kept.
                for (ImageSpan span : spannable.getSpans(matcher.start(),
                        matcher.end(), ImageSpan.class))
                    if (spannable.getSpanStart(span) >= matcher.start()
                            && spannable.getSpanEnd(span) <= matcher.end())
                        spannable.removeSpan(span);
                    else {
                        set = false;
                        break;
                    }
                if (set) {
                    // The return value reports whether at least one tag got a new span.
                    hasChanges = true;
                    Bitmap bitmap = getCachedBitmap(context, entry.getValue());
                    // Uses the cached cache-directory bitmap with the context's resources, and
                    // does not set bounds as applyDrawableSpans does.
                    spannable.setSpan(new ImageSpan(context, bitmap), matcher.start(),
                            matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return hasChanges;
    }

    public static Spannable applySmileys(Context context, SpannableStringBuilder s) throws NoSuchFieldException, IllegalAccessException {
        // Edits the builder in place and returns that same object. The change flag from
        // applySmileyBitmaps is dropped.
        applySmileyBitmaps(context, s);
        return s;
    }
}
