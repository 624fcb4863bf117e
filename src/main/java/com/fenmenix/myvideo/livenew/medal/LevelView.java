package com.fenmenix.myvideo.livenew.medal;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenmenix.myvideo.util.ImageUrls;

/**
 * 勋章/等级标识：勋章图片（prefix）+ 勋章名与等级（mname、lv）
 */
public class LevelView extends LinearLayout {

    private ImageView medalImageView;
    private TextView levelTextView;
    private TextView anchorLevelTextView;

    public LevelView(Context context) {
        this(context, null);
    }

    public LevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        medalImageView = new ImageView(context);
        levelTextView = new TextView(context);
        levelTextView.setTextSize(10);
        addView(medalImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(levelTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        anchorLevelTextView = new TextView(context);
        anchorLevelTextView.setTextSize(10);
        anchorLevelTextView.setVisibility(View.GONE);
        addView(anchorLevelTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param medalName 勋章名（mname）
     * @param medalPic  勋章图片（prefix）
     * @param level     等级（lv）
     */
    public void setLevelInfo(String medalName, String medalPic, String level) {
        if (TextUtils.isEmpty(medalName) && TextUtils.isEmpty(medalPic) && TextUtils.isEmpty(level)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(medalPic)) {
            medalImageView.setVisibility(View.GONE);
        } else {
            medalImageView.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(ImageUrls.prefixBaseUrl(medalPic)).into(medalImageView);
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(medalName)) {
            text.append(medalName);
        }
        if (!TextUtils.isEmpty(level)) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append("Lv").append(level);
        }
        levelTextView.setText(text);
        levelTextView.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    }

    public void setLevel(String medalName, String medalPic, String level) {
        setLevelInfo(medalName, medalPic, level);
    }

    public void setMedal(String medalName, String medalPic, String level) {
        setLevelInfo(medalName, medalPic, level);
    }

    public void setUserLevel(String medalName, String medalPic, String level) {
        setLevelInfo(medalName, medalPic, level);
    }

    /**
     * 主播等级；0 及以下表示没有等级，只隐藏主播等级部分
     */
    public void setAnchorLevel(int anchorLevelId) {
        if (anchorLevelId <= 0) {
            anchorLevelTextView.setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        anchorLevelTextView.setText("Lv" + anchorLevelId);
        anchorLevelTextView.setVisibility(View.VISIBLE);
    }
}
