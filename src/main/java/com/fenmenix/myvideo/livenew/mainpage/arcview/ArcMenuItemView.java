/*
 * Menu entry made of an icon above a label, inflated from arc_menu_item_layout into this
 * LinearLayout. The setters fill in the content, and the getters expose the two child views
 * themselves.
 */
package com.fenmenix.myvideo.livenew.mainpage.arcview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;

public class ArcMenuItemView extends LinearLayout {

    private Context mContext;

    private ImageView menuIcon;
    private TextView menuText;

    public ArcMenuItemView(Context context) {
        this(context, null);
    }

    public ArcMenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs after super so the inflated children can be found; every constructor path ends
        // here or at the four-argument one.
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ArcMenuItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Attaching to this must come before initViews, or both lookups would return null.
        LayoutInflater.from(mContext).inflate(R.layout.arc_menu_item_layout, this);
        initViews();
    }

    private void initViews() {
        menuIcon = (ImageView) findViewById(R.id.arc_menu_icon);
        menuText = (TextView) findViewById(R.id.arc_menu_text);
    }

    /**
     * These return the child views themselves, so ArcMenuView can rotate the icon and fade the
     * label apart from the item's own translation.
     */
    public ImageView getMenuIcon() {
        return menuIcon;
    }

    public TextView getMenuText() {
        return menuText;
    }

    public void setIconImgResource(int resourceId) {
        menuIcon.setImageResource(resourceId);
    }

    public void setIconImgDrawable(Drawable drawable) {
        menuIcon.setImageDrawable(drawable);
    }

    /**
     * The int overload treats its argument as a string resource id, not as a number to display.
     */
    public void setMenuText(int textResId) {
        menuText.setText(textResId);
    }

    public void setMenuText(CharSequence text) {
        menuText.setText(text);
    }
}
