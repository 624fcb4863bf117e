/*
 * Inflates R.layout.view_top_bar into itself and keeps references to its five child views. Each
 * content setter fills one child and makes it visible, while the click setters only attach
 * listeners. This code never hides a part again, so a part stays shown once it is set. The int
 * overloads turn a string resource into text and reuse the String setters.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;

/**
 * 标题栏: left image or text, center title, right image or text. A part shows once its content is
 * set.
 */
public class TopBar extends RelativeLayout {

    private ImageView leftImage;
    private TextView leftText;
    private TextView centerText;
    private ImageView rightImage;
    private TextView rightText;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, the layout's views go directly under this RelativeLayout, so the
        // findViewById calls below find them. A lookup returns null if its id is missing from the
        // layout.
        LayoutInflater.from(context).inflate(R.layout.view_top_bar, this, true);
        leftImage = (ImageView) findViewById(R.id.topbar_left_img);
        leftText = (TextView) findViewById(R.id.topbar_left_text);
        centerText = (TextView) findViewById(R.id.topbar_center_text);
        rightImage = (ImageView) findViewById(R.id.topbar_right_img);
        rightText = (TextView) findViewById(R.id.topbar_right_text);
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
        // Visibility is set on every call, so the part shows even if the layout starts it hidden.
        leftImage.setVisibility(VISIBLE);
    }

    public void setLeftImageOnClickListener(View.OnClickListener listener) {
        // This only attaches the listener and does not show the image, so a resource must be set
        // as well.
        leftImage.setOnClickListener(listener);
    }

    public void setLeftTextContent(int resId) {
        // The string is resolved from the view's context, then the String setter is used.
        setLeftTextContent(getContext().getString(resId));
    }

    public void setLeftTextContent(String text) {
        leftText.setText(text);
        leftText.setVisibility(VISIBLE);
    }

    public void setLeftTextOnClickListener(View.OnClickListener listener) {
        leftText.setOnClickListener(listener);
    }

    public void setCenterTextContent(int resId) {
        setCenterTextContent(getContext().getString(resId));
    }

    public void setCenterTextContent(String text) {
        centerText.setText(text);
        centerText.setVisibility(VISIBLE);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
        rightImage.setVisibility(VISIBLE);
    }

    public void setRightImageOnClickListener(View.OnClickListener listener) {
        rightImage.setOnClickListener(listener);
    }

    public void setRightTextContent(int resId) {
        setRightTextContent(getContext().getString(resId));
    }

    public void setRightTextContent(String text) {
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
    }

    public void setRightTextOnClickListener(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    /**
     * The right text view is exposed so callers can change it in ways the setters do not cover.
     */
    public TextView getRightTextView() {
        return rightText;
    }
}
