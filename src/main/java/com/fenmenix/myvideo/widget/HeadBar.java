/*
 * Builds a title bar from an inflated layout: an image button with an optional caption on each
 * side, and a center row of tab titles with a sliding cursor beneath it. setTitles creates one
 * TextView per title. It sizes the titles and the cursor from the screen width minus the two side
 * button widths, either evenly or by per-title rates. Tapping a title, or calling setCurrentItem,
 * runs anim, which slides the cursor from currIndex to the chosen index; when the slide ends, it
 * recolors the titles and swaps their selected drawables. setTitles must run before
 * setCurrentItem, because it builds the arrays that anim reads.
 */
package com.fenmenix.myvideo.widget;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.Utils;

public class HeadBar extends LinearLayout {

    /**
     * Edge codes for a title's compound drawable; setTitles and setSelectDrawable match each
     * drawablePos entry against them, and any other value sets no drawable in the switch.
     */
    public static final int DRAW_LEFT = 0x10;
    public static final int DRAW_RIGHT = 0x20;
    public static final int DRAW_TOP = 0x30;
    public static final int DRAW_BOTTOM = 0x40;
    private Context mContext;

    private RelativeLayout headLayout;

    /**
     * 左侧按钮
     */
    private ImageView leftBtn;

    /**
     * 左侧按钮文字
     */
    private TextView leftTv;

    /**
     * 右侧按钮
     */
    private ImageView rightBtn;

    /**
     * 右侧按钮文字
     */
    private TextView rightTv;

    /**
     * One TextView per title, in the same order as the text array; each setTitles call rebuilds
     * it, and it is indexed by cursor position.
     */
    private TextView[] textViews;

    /**
     * 中间布局按钮列表
     */
    private LinearLayout centerLayout;

    /**
     * Holds the cursor; setTitles gives it left and right margins equal to the side button widths,
     * so the cursor track lines up with the title row.
     */
    private LinearLayout cusorLayout;

    /**
     * 光标
     */
    private ImageView cursor;

    /**
     * Per-title cursor widths in pixels, filled only when setTitles gets rates; anim sums the
     * leading entries to find a title's x offset.
     */
    private int[] cursorLengths;

    /**
     * 光标当前位置
     */
    private int currIndex;

    /**
     * 选中颜色
     */
    private int cursorColor = Color.WHITE;

    /**
     * 默认颜色
     */
    private int defaultColor = Color.WHITE;

    /**
     * 默认按钮宽度
     */
    private int defaultBtnWidth = 20;

    /**
     * 按钮默认图片
     */
    private int[] mDefaultDrawable;

    /**
     * 按钮选中时图片
     */
    private int[] mSelectDrawables;

    /**
     * 按钮图片位置
     * 四个方向：DRAW_LEFT\DRAW_RIGHT\DRAW_TOP\DRAW_BOTTOM
     */
    private int[] mDrawPos;

    private int backgroundColor;

    private OnItemListener onItemListener;

    /**
     * Width rates from the last setTitles call; null means equal widths, and anim branches on it
     * to choose between cursorLengths and cursorLength.
     */
    private float[] mRates;

    /**
     * 光标长度
     */
    private int cursorLength;

    public HeadBar(Context context) {
        super(context);
        init(context);
    }

    public HeadBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeadBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the bar layout into this view and caches its children; every constructor calls it,
     * so all view fields are set before any public setter runs.
     */
    private void init(Context context) {
        this.mContext = context;

        LayoutInflater.from(context).inflate(R.layout.widget_head_bar, this);

        headLayout = (RelativeLayout) findViewById(R.id.headLayout);

        /**左侧按钮*/
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        /**右侧按钮*/
        rightBtn = (ImageView) findViewById(R.id.rightBtn);

        /**左侧按钮文字*/
        leftTv = (TextView) findViewById(R.id.leftTv);

        /**右侧按钮文字*/
        rightTv = (TextView) findViewById(R.id.rightTv);

        centerLayout = (LinearLayout) findViewById(R.id.centerLayout);

        cusorLayout = (LinearLayout) findViewById(R.id.cusorLayout);

        /**光标*/
        cursor = (ImageView) findViewById(R.id.cursor);
    }

    /**
     * 左侧按钮点击事件监听
     *
     * @param resId         左侧ImageView图片
     * @param text          左侧按钮文字描述信息
     * @param textColor     左侧按钮文字颜色
     * @param textSize      左侧按钮文字大小
     * @param width         左侧按钮宽度
     * @param height        左侧按钮高度
     * @param onClickListener 左侧按钮点击监听
     */
    public void setLeftBtnListener(int resId, String text, int textColor, int textSize, int width, int height, OnClickListener onClickListener) {
        leftBtn.setImageResource(resId);
        // An empty or null caption hides the text view; the else branch only sets the text and
        // does not change visibility.
        if (TextUtils.isEmpty(text)) {
            leftTv.setVisibility(LinearLayout.GONE);
        } else {
            leftTv.setText(text);
        }
        // Zero in width, height, textColor or textSize means keep the current value, so a zero
        // pixel size or color 0 (fully transparent) cannot be requested this way.
        ViewGroup.LayoutParams btnLayoutParams = leftBtn.getLayoutParams();
        if (width != 0) {
            btnLayoutParams.width = width;
        }
        if (height != 0) {
            btnLayoutParams.height = height;
        }
        if (textColor != 0) {
            leftTv.setTextColor(textColor);
        }
        if (textSize != 0) {
            leftTv.setTextSize(textSize);
        }
        leftBtn.setOnClickListener(onClickListener);
    }

    /**
     * Same as the seven-argument form, but leaves the button height untouched.
     */
    public void setLeftBtnListener(int resId, String text, int textColor, int textSize, int width, OnClickListener onClickListener) {
        leftBtn.setImageResource(resId);
        if (TextUtils.isEmpty(text)) {
            leftTv.setVisibility(LinearLayout.GONE);
        } else {
            leftTv.setText(text);
        }
        ViewGroup.LayoutParams btnLayoutParams = leftBtn.getLayoutParams();
        if (width != 0) {
            btnLayoutParams.width = width;
        }
        if (textColor != 0) {
            leftTv.setTextColor(textColor);
        }
        if (textSize != 0) {
            leftTv.setTextSize(textSize);
        }
        leftBtn.setOnClickListener(onClickListener);
    }

    /**
     * 设置左侧按钮点击事件监听
     *
     * @param resId         左侧ImageView图片
     * @param onClickListener 左侧按钮点击监听
     */
    public void setLeftBtnListener(int resId, OnClickListener onClickListener) {
        // Image-only shortcut: the empty caption hides leftTv, and all the zero sizes and colors
        // keep the layout's values.
        setLeftBtnListener(resId, "", 0, 0, 0, 0, onClickListener);
    }

    /**
     * 设置左侧按钮点击事件监听
     *
     * @param text         左侧按钮文字描述
     * @param onClickListener 左侧按钮点击监听
     */
    public void setLeftBtnListener(String text, OnClickListener onClickListener) {
        // Text-only shortcut; resource id 0 is passed through to setImageResource.
        setLeftBtnListener(0, text, 0, 0, 0, 0, onClickListener);
    }

    /**
     * 设置左侧按钮点击事件监听
     *
     * @param resId         左侧按钮图片资源ID
     * @param text          按钮文字描述
     * @param onClickListener 按钮点击监听
     */
    public void setLeftBtnListener(int resId, String text, OnClickListener onClickListener) {
        setLeftBtnListener(resId, text, 0, 0, 0, 0, onClickListener);
    }

    /**
     * 右侧按钮点击事件监听
     *
     * @param resId         右侧按钮图片资源ID
     * @param text          右侧按钮文字描述信息
     * @param textColor     右侧按钮文字颜色
     * @param textSize      右侧按钮文字大小
     * @param width         右侧按钮宽度
     * @param height        右侧按钮高度
     * @param onClickListener 右侧按钮点击事件
     */
    public void setRightBtnListener(int resId, String text, int textColor, int textSize, int width, int height, View.OnClickListener onClickListener) {
        // Mirrors the left-side setter for rightBtn and rightTv, with the same
        // zero-means-unchanged rule.
        rightBtn.setImageResource(resId);
        if (TextUtils.isEmpty(text)) {
            rightTv.setVisibility(RelativeLayout.GONE);
        } else {
            rightTv.setText(text);
        }
        ViewGroup.LayoutParams btnLayoutParams = rightBtn.getLayoutParams();
        if (width != 0) {
            btnLayoutParams.width = width;
        }
        if (height != 0) {
            btnLayoutParams.height = height;
        }
        if (textColor != 0) {
            rightTv.setTextColor(textColor);
        }
        if (textSize != 0) {
            rightTv.setTextSize(textSize);
        }
        rightBtn.setOnClickListener(onClickListener);
    }

    /**
     * Right-side counterpart of the six-argument left setter; the height is not changed.
     */
    public void setRightBtnListener(int resId, String text, int textColor, int textSize, int width, View.OnClickListener onClickListener) {
        rightBtn.setImageResource(resId);
        if (TextUtils.isEmpty(text)) {
            rightTv.setVisibility(RelativeLayout.GONE);
        } else {
            rightTv.setText(text);
        }
        ViewGroup.LayoutParams btnLayoutParams = rightBtn.getLayoutParams();
        if (width != 0) {
            btnLayoutParams.width = width;
        }
        if (textColor != 0) {
            rightTv.setTextColor(textColor);
        }
        if (textSize != 0) {
            rightTv.setTextSize(textSize);
        }
        rightBtn.setOnClickListener(onClickListener);
    }

    /**
     * 设置右侧按钮点击事件监听
     *
     * @param resId         右侧ImageView图片
     * @param onClickListener 右侧按钮点击监听
     */
    public void setRightBtnListener(int resId, View.OnClickListener onClickListener) {
        setRightBtnListener(resId, "", 0, 0, 0, 0, onClickListener);
    }

    /**
     * 设置右侧按钮点击事件监听
     *
     * @param text         右侧按钮文字描述
     * @param onClickListener 右侧按钮点击监听
     */
    public void setRightBtnListener(String text, View.OnClickListener onClickListener) {
        setRightBtnListener(0, text, 0, 0, 0, 0, onClickListener);
    }

    /**
     * 设置右侧按钮点击事件监听
     *
     * @param resId         右侧按钮图片资源ID
     * @param text          文字描述
     * @param onClickListener 点击事件监听
     */
    public void setRightBtnListener(int resId, String text, View.OnClickListener onClickListener) {
        setRightBtnListener(resId, text, 0, 0, 0, 0, onClickListener);
    }

    /**
     * 设置背景颜色
     *
     * @param colorId 颜色值
     */
    public void setBackground(int colorId) {
        // Colors only the inner headLayout, not this LinearLayout itself, and keeps the value in
        // backgroundColor.
        headLayout.setBackgroundColor(colorId);
        this.backgroundColor = colorId;
    }

    /**
     * 设置光标背景颜色及文字颜色
     *
     * @param selectColorId 选中颜色值
     * @param defColorId 未选中颜色值
     */
    public void setSelectColor(int selectColorId, int defColorId) {
        // The cursor takes the selected color at once, but title text picks up these colors only
        // after the next anim finishes, through setTextColor.
        cursor.setBackgroundColor(selectColorId);
        this.cursorColor = selectColorId;
        this.defaultColor = defColorId;
    }

    /**
     * 设置按钮图标大小（dip）
     *
     * @param width 按钮图标宽度
     */
    public void setBtnSize(int width) {
        // The width is in dip and is converted to pixels; both side buttons get it. setTitles
        // later reads these widths to size the center area, so call this first.
        ViewGroup.LayoutParams btnLayoutParams = leftBtn.getLayoutParams();
        btnLayoutParams.width = Utils.convertDipOrPx(mContext, width);
        leftBtn.setLayoutParams(btnLayoutParams);

        btnLayoutParams = rightBtn.getLayoutParams();
        btnLayoutParams.width = Utils.convertDipOrPx(mContext, width);
        rightBtn.setLayoutParams(btnLayoutParams);
    }

    /**
     * 设置title 名字
     *
     * @param text 按钮文字
     * @param drawableIds 图片id
     * @param selectableDrawableIds 选中时的图片ID
     * @param drawablePos 图片位置
     * @param drawablePadding 图片与文字间距
     * @param rates 宽度比例
     */
    public void setTitles(String[] text, int[] drawableIds, int[] selectableDrawableIds, int[] drawablePos, int[] drawablePadding, float[] rates) {
        // Returns without changes when text is null, when rates has a different length from text,
        // or when drawableIds and drawablePos are both given and text's length differs from both
        // of them.
        if (text == null || (drawableIds != null && drawablePos != null && text.length != drawableIds.length && text.length != drawablePos.length) || (rates != null && text.length != rates.length))
            return;

        mRates = rates;

        mDefaultDrawable = drawableIds;
        mSelectDrawables = selectableDrawableIds;
        mDrawPos = drawablePos;
        // A width of 0, or a negative layout constant such as WRAP_CONTENT or MATCH_PARENT, is
        // replaced by defaultBtnWidth dip, because the center width below needs concrete pixel
        // widths.
        int leftWidth = leftBtn.getLayoutParams().width;
        int rightWidth = rightBtn.getLayoutParams().width;

        if (leftWidth <= 0) {
            leftWidth = convertDipOrPx(mContext, defaultBtnWidth);
            ViewGroup.LayoutParams btnLayoutParams = leftBtn.getLayoutParams();
            btnLayoutParams.width = leftWidth;
            leftBtn.setLayoutParams(btnLayoutParams);
        }

        if (rightWidth <= 0) {
            rightWidth = convertDipOrPx(mContext, defaultBtnWidth);
            ViewGroup.LayoutParams btnLayoutParams = rightBtn.getLayoutParams();
            btnLayoutParams.width = rightWidth;
            rightBtn.setLayoutParams(btnLayoutParams);
        }

        // Even split example: a 1080 px screen with 60 px side buttons and 3 titles gives (1080 -
        // 60 - 60) / 3 = 320 px per title. With rates {0.5, 0.25, 0.25}, the same 960 px gives
        // cursorLengths {480, 240, 240}; the rates are not checked to sum to 1.
        if (rates == null) {
            cursorLength = (getScreenWidth() - leftWidth - rightWidth) / text.length;
        } else {
            cursorLengths = new int[rates.length];
            for (int i = 0; i < rates.length; i++) {
                float rate = mRates[i];
                cursorLengths[i] = (int) ((getScreenWidth() * 1.0f - leftWidth * 1.0f - rightWidth * 1.0f) * rate);
            }
        }

        // Insetting the cursor row by the button widths puts the cursor's left edge at the first
        // title's left edge, so translationX 0 means index 0.
        LinearLayout.LayoutParams cusorLayoutParams = (LinearLayout.LayoutParams) cusorLayout.getLayoutParams();
        cusorLayoutParams.setMargins(leftWidth, 0, rightWidth, 0);
        cusorLayout.setLayoutParams(cusorLayoutParams);

        ViewGroup.LayoutParams cursorParams = cursor.getLayoutParams();
        if (rates != null) {
            cursorParams.width = cursorLengths[0];
        } else {
            cursorParams.width = cursorLength;
        }
        cursor.setLayoutParams(cursorParams);

        if (text.length == 1) {
            cursor.setVisibility(View.GONE);
        }

        // Only the title views from the previous call are removed; any other children of
        // centerLayout stay in place.
        if (textViews != null) {
            for (TextView old : textViews) {
                centerLayout.removeView(old);
            }
        }
        // Selection resets to the first title with the cursor back at its start; text colors are
        // not reset until the next anim.
        currIndex = 0;
        cursor.setTranslationX(0);
        // The weight sum equals the title count, so each weight-1 title takes an equal share when
        // rates is null; with rates, each title gets its fixed pixel width instead.
        centerLayout.setWeightSum(text.length);
        textViews = new TextView[text.length];

        for (int i = 0; i < text.length; i++) {
            textViews[i] = new TextView(mContext);
            textViews[i].setTextSize(18);
            textViews[i].setTextColor(Color.WHITE);
            textViews[i].setGravity(Gravity.CENTER);
            textViews[i].setWidth(cursorLength);
            textViews[i].setText(text[i]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            if (rates == null) {
                params.weight = 1.0f;
            } else {
                params.width = cursorLengths[i];
            }
            textViews[i].setLayoutParams(params);

            // A drawable is set only for a positive resource id, and then drawablePadding and
            // drawablePos must be non-null and cover index i. Bounds are set to the minimum size
            // because setCompoundDrawables draws with the bounds the drawable already has.
            if (drawableIds != null && drawableIds[i] > 0) {
                Drawable drawable = mContext.getResources().getDrawable(drawableIds[i]);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                textViews[i].setCompoundDrawablePadding(drawablePadding[i]);
                switch (drawablePos[i]) {
                    case DRAW_TOP:
                        textViews[i].setCompoundDrawables(null, drawable, null, null);
                        break;
                    case DRAW_RIGHT:
                        textViews[i].setCompoundDrawables(null, null, drawable, null);
                        break;
                    case DRAW_LEFT:
                        textViews[i].setCompoundDrawables(drawable, null, null, null);
                        break;
                    case DRAW_BOTTOM:
                        textViews[i].setCompoundDrawables(null, null, null, drawable);
                        break;
                }
            }
            centerLayout.addView(textViews[i], i);
            // pos is a final copy of the loop index, so each listener keeps its own title index; a
            // click slides the cursor first, then reports the index to onItemListener.
            final int pos = i;
            textViews[pos].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    anim(pos);
                    if (onItemListener != null) {
                        onItemListener.itemListener(pos);
                    }
                }
            });
        }
    }

    public void setTitles(String[] text) {
        setTitles(text, null, null, null, null, null);
    }

    /**
     * Reads textViews, so setTitles must have run. Only the upper bound is checked, so pos must
     * also be non-negative.
     */
    public void setCurrentItem(int pos) {

        if (pos < textViews.length) {

            anim(pos);
        }
    }

    /**
     * Paints the title at pos with cursorColor and every other title with defaultColor.
     */
    private void setTextColor(int pos) {
        for (int i = 0; i < textViews.length; i++) {
            if (pos == i) {
                textViews[i].setTextColor(cursorColor);
            } else {
                textViews[i].setTextColor(defaultColor);
            }
        }
    }

    /**
     * The title at pos gets its selected image and the others their default image, on the edge
     * named in mDrawPos. A non-positive selected id leaves drawable null, which clears that
     * title's compound drawable. mDefaultDrawable and mDrawPos must be at least as long as
     * mSelectDrawables.
     */
    private void setSelectDrawable(int pos) {

        for (int i = 0; i < mSelectDrawables.length; i++) {
            Drawable drawable = null;
            int resId = mSelectDrawables[i];
            if (resId > 0) {

                if (pos == i) {
                    drawable = mContext.getResources().getDrawable(mSelectDrawables[i]);
                } else {
                    drawable = mContext.getResources().getDrawable(mDefaultDrawable[i]);
                }
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }

            switch (mDrawPos[i]) {
                case DRAW_TOP:
                    textViews[i].setCompoundDrawables(null, drawable, null, null);
                    break;
                case DRAW_RIGHT:
                    textViews[i].setCompoundDrawables(null, null, drawable, null);
                    break;
                case DRAW_LEFT:
                    textViews[i].setCompoundDrawables(drawable, null, null, null);
                    break;
                case DRAW_BOTTOM:
                    textViews[i].setCompoundDrawables(null, null, null, drawable);
                    break;
            }
        }
    }

    /**
     * 光标动画，有滑动效果
     */
    private void anim(final int pos) {
        // With rates, the start and end offsets are the sums of the widths before currIndex and
        // before pos, and the cursor is resized to the target's width. Example: widths {480, 240,
        // 240}, moving from 0 to 2, gives startX 0, endX 720 and a 240 px cursor.
        int startX = 0;
        int endX = 0;

        if (mRates != null) {

            for (int i = 0; i < currIndex; i++) {
                startX += cursorLengths[i];
            }

            for (int i = 0; i < pos; i++) {
                endX += cursorLengths[i];
            }

            ViewGroup.LayoutParams params = cursor.getLayoutParams();
            params.width = cursorLengths[pos];
            cursor.setLayoutParams(params);
        } else {
            // With equal widths, an offset is index times cursorLength; for example, index 2 at
            // 320 px gives 640.
            startX = cursorLength * currIndex;
            endX = cursorLength * pos;
        }

        // Runs over 300 ms; colors and drawables change only in onAnimationEnd, so they lag the
        // tap by the animation length.
        cursor.animate().translationXBy(startX).translationX(endX).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setTextColor(pos);
                if (mSelectDrawables != null) {

                    setSelectDrawable(pos);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();


        // currIndex changes as soon as the animation starts, so a second tap during the slide
        // takes its start offset from the new index.
        currIndex = pos;
    }

    /**
     * 光标指向哪个位置的回调
     */
    public interface OnItemListener {
        /**
         * Receives the tapped title's index after its click starts the cursor animation;
         * setCurrentItem does not call it.
         */
        void itemListener(int position);
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * Uses the full display width in pixels, not this view's width, so the title sizes assume the
     * bar spans the screen.
     */
    private int getScreenWidth() {
        return mContext == null ? 0 : getDisplayMetrics(mContext).widthPixels;
    }

    /**
     * Reads the default display's metrics through the WindowManager system service.
     */
    private DisplayMetrics getDisplayMetrics(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics;
    }

    /**
     * 尺寸从Dip转换到px
     *
     * @param context Context
     * @param dip     单位dip宽度
     * @return 尺寸
     */
    private int convertDipOrPx(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds half away from zero: 15 dip at density 1.5 is 22.5 + 0.5 = 23 px, and -15 dip
        // gives -22.5 - 0.5, truncated to -23.
        return (int) (dip * density + (dip >= 0 ? 0.5f : -0.5f));
    }
}
