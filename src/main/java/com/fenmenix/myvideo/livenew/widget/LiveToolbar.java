/*
 * A Toolbar that inflates its own layout, with a centered title, a text label and icon on the
 * left, and a text label plus two icons on the right, in place of the built-in title. Initial
 * values come from the liveToolbar styled attributes and are pushed through the same public
 * setters callers use later. XML and code therefore follow one rule: empty text or an icon id of 0
 * hides that view, and anything else shows it. Click and enabled state are set per side, so the
 * left icon and label share one listener, as do all three right-side views.
 */
package com.fenmenix.myvideo.livenew.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.AppResources;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;

public class LiveToolbar extends Toolbar {

    private TextView titleView;
    private TextView leftTitleView;
    private TextView rightTitleView;
    private String leftTitleText;
    private String rightTitleText;
    private View view;
    private ImageView rightIconView;
    private ImageView leftIconView;
    private String title;
    private int rightTitleColor;
    private int leftTitleColor;
    private float rightTitleSize;
    private float leftTitleSize;
    private int navigationRightIcon;
    private int navigationRightAddIcon;
    private int navigationLeftIcon;
    private ImageView rightAddIconView;

    /**
     * Builds only the base Toolbar. The child views that every setter uses are created in
     * initAttributes, which runs from the two constructors that take attributes.
     */
    public LiveToolbar(Context context) {
        super(context);
    }

    public LiveToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public LiveToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }


    private void initAttributes(Context context, AttributeSet attrs) {

        // Attributes are read by index into AppResources.Styleable.liveToolbar, so each number
        // below must match that array's order: 0 title, 1 right icon, 2 right text, 3 right size,
        // 4 right color, 5 right add icon, 6 left icon, 7 left text, 8 left size, 9 left color.
        TypedArray array = context.obtainStyledAttributes(attrs, AppResources.Styleable.liveToolbar);
        if (null != array) {
            title = array.getString(0);

            leftTitleText = array.getString(7);
            navigationLeftIcon = array.getResourceId(6, 0);
            navigationRightAddIcon = array.getResourceId(5, 0);
            leftTitleColor = array.getColor(9, Color.parseColor("#40353d"));
            // A size of 0 means the attribute was absent; it is checked below so the layout's own
            // text size stays in place.
            leftTitleSize = array.getDimension(8, 0);

            rightTitleText = array.getString(2);
            rightTitleText = array.getString(2);
            navigationRightIcon = array.getResourceId(1, 0);
            rightTitleSize = array.getDimension(3, 0);
            rightTitleColor = array.getColor(4, Color.parseColor("#40353d"));
            // The TypedArray must be recycled after the last read, so every value is copied into a
            // field first.
            array.recycle();
        }
        // Inflating with this as the root attaches the layout's children to the toolbar and
        // returns the toolbar itself, so view.findViewById searches those children.
        view = LayoutInflater.from(getContext()).inflate(R.layout.view_live_toolbar, this);
        rightTitleView = (TextView) view.findViewById(R.id.tv_right_title);
        leftTitleView = (TextView) view.findViewById(R.id.tv_left_title);
        titleView = (TextView) view.findViewById(R.id.tv_title);

        leftIconView = (ImageView) view.findViewById(R.id.iv_left_icon);
        rightIconView = (ImageView) view.findViewById(R.id.iv_right_icon);
        rightAddIconView = (ImageView) view.findViewById(R.id.iv_right_icon_add);

        if (rightTitleSize != 0) {
            // getDimension returns pixels, while TextView.setTextSize(float) takes scaled pixels,
            // so the value goes through px2dp before it is applied.
            rightTitleView.setTextSize(CommonUtils.px2dp(getContext(), rightTitleSize));

        }
        if (leftTitleSize != 0) {
            leftTitleView.setTextSize(CommonUtils.px2dp(getContext(), leftTitleSize));
        }
        // Applying the attributes through the public setters also sets visibility, so a missing
        // text or icon attribute hides its view.
        setTitle(title);
        setNavigationRightTitleText(rightTitleText);
        setNavigationRightTitleColor(rightTitleColor);
        setNavigationRightIcon(navigationRightIcon);

        setNavigationRightAddIcon(navigationRightAddIcon);
        setNavigationLeftTitleText(leftTitleText);
        setNavigationLeftIcon(navigationLeftIcon);
        setNavigationLeftTitleColor(leftTitleColor);

    }

    public void setTitle(String title) {
        titleView.setText(title);
    }


    public void setNavigationRightTitleText(String rightTitleText) {
        if (TextUtils.isEmpty(rightTitleText)) {
            rightTitleView.setVisibility(GONE);
        } else {
            rightTitleView.setVisibility(VISIBLE);
            rightTitleView.setText(rightTitleText);
        }
    }

    public void setNavigationLeftTitleText(String leftTitleText) {
        if (TextUtils.isEmpty(leftTitleText)) {
            leftTitleView.setVisibility(GONE);
        } else {
            leftTitleView.setVisibility(VISIBLE);
            leftTitleView.setText(leftTitleText);
        }
    }


    public void setNavigationRightTitleColor(int scmmonGreen) {
        rightTitleView.setTextColor(scmmonGreen);
    }

    public void setNavigationLeftTitleColor(int scmmonGreen) {
        leftTitleView.setTextColor(scmmonGreen);
    }


    /**
     * Both left-side views get the same listener, so a tap on either one triggers it.
     */
    public void setNavigationLeftOnClickListener(OnClickListener clickListener) {
        leftIconView.setOnClickListener(clickListener);
        leftTitleView.setOnClickListener(clickListener);
    }

    /**
     * All three right-side views share one listener; only the View argument passed to onClick
     * tells them apart.
     */
    public void setNavigationRightOnClickListener(OnClickListener clickListener) {
        rightTitleView.setOnClickListener(clickListener);
        rightIconView.setOnClickListener(clickListener);
        rightAddIconView.setOnClickListener(clickListener);
    }

    public void setNavigationLeftIcon(@DrawableRes int iconResId) {
        if (iconResId == 0) {
            leftIconView.setVisibility(GONE);
        } else {
            leftIconView.setVisibility(VISIBLE);
            leftIconView.setImageResource(iconResId);
        }
    }

    /**
     * Enables or disables all right-side views together, matching how the right listener is
     * shared.
     */
    public void setNavigationRightEnabled(boolean isEnabled) {
        rightTitleView.setEnabled(isEnabled);
        rightIconView.setEnabled(isEnabled);
        rightAddIconView.setEnabled(isEnabled);
    }

    public void setNavigationRightIcon(@DrawableRes int iconResId) {
        if (iconResId == 0) {
            rightIconView.setVisibility(GONE);
        } else {
            rightIconView.setVisibility(VISIBLE);
            rightIconView.setImageResource(iconResId);
        }
    }

    public void setNavigationRightAddIcon(@DrawableRes int iconResId) {
        if (iconResId == 0) {
            rightAddIconView.setVisibility(GONE);
        } else {
            rightAddIconView.setVisibility(VISIBLE);
            rightAddIconView.setImageResource(iconResId);
        }
    }

    /**
     * Overrides the Toolbar resource setter so resource titles also land in titleView rather than
     * the built-in title.
     */
    @Override
    public void setTitle(@StringRes int resId) {
        titleView.setText(getContext().getText(resId));
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }
}
