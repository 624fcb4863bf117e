/*
 * Slides a column of tappable rows up from the bottom of a host ViewGroup over a dimming black
 * mask, all inside one RelativeLayout that starts GONE and is added to the host at construction.
 * show and replaceItems run animateIn and dismiss runs the reverse. Each list animation reports
 * back here: clicks are ignored while it runs, and when it ends or is cancelled the hidden flag
 * flips, so the root goes GONE only after the exit animation. A click on the mask or the cancel
 * row dismisses the sheet; any other row passes its Integer tag to the ItemClickListener.
 */
package com.fenmenix.myvideo.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ActionSheet implements Animator.AnimatorListener, View.OnClickListener {
    /**
     * Mask alpha when the sheet is fully shown; the mask animates between this and HIDDEN_ALPHA.
     */
    private static final float DIM_ALPHA = 0.4f;
    private static final int TITLE_TEXT_SIZE = 16;
    private static final float HIDDEN_ALPHA = 0.0f;
    private static final int MARGIN_DP = 10;
    private static final int PADDING_DP = 10;
    /**
     * Duration in milliseconds shared by every mask and list animator.
     */
    private static final int mAnimationDuration = 300;
    private static final int NO_FLAG = -1;
    private Context mContext;

    private ViewGroup parent;
    private RelativeLayout rootLayout;
    private LinearLayout listLayout;
    private View maskView;
    private TextView cancelView;
    private Object attachedData;
    private InputMethodManager inputMethodManager;

    /**
     * False until the first list animation ends, and again while any list animation runs; onClick
     * drops clicks while it is false.
     */
    private boolean interactive = false;
    /**
     * Flipped at the end of every list animation; true means the sheet is up, so the next
     * animation end hides the root.
     */
    private boolean hidden = false;
    /**
     * Set once any rows are added, so show adds a default row only to an empty sheet.
     */
    private boolean itemsAdded = false;

    private int itemPadding;
    private int itemMargin;
    private ItemClickListener itemClickListener;
    /**
     * Only FLAG_FULLSCREEN is checked: when it is present, the bottom inset counts neither the
     * status bar nor the navigation bar. It must be set before show to affect the target position.
     */
    private int windowFlags;//窗口标志

    public ActionSheet(ViewGroup parent) {
        this(parent, true);
    }

    /**
     * With needListContainer false no listLayout is created, yet every method that adds rows or
     * animates uses it, so those calls need this to be true.
     */
    public ActionSheet(ViewGroup parent, boolean needListContainer) {
        mContext = parent.getContext();
        this.parent = parent;
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Row padding and the cancel row's top gap are both 10 dp, converted to pixels by
        // CommonUtils.
        itemPadding = CommonUtils.dp2pxSigned(getContext(), PADDING_DP);
        itemMargin = CommonUtils.dp2pxSigned(getContext(), MARGIN_DP);
        setupViews(needListContainer);
    }

    private void setupViews(boolean needListContainer) {
        rootLayout = new RelativeLayout(getContext());
        rootLayout.setVisibility(View.GONE);
        setupMaskView();
        if (needListContainer) {
            setupListLayout();
        }
        parent.addView(rootLayout);
    }

    public void setWindowFlags(int flags){
        this.windowFlags = flags;
    }

    private void setupListLayout() {
        listLayout = new LinearLayout(getContext());
        listLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, NO_FLAG);
        listLayout.setLayoutParams(layoutParams);
        rootLayout.addView(listLayout);
    }

    private void setupMaskView() {
        maskView = new View(getContext());
        maskView.setBackgroundColor(Color.BLACK);
        maskView.setAlpha(HIDDEN_ALPHA);
        maskView.setOnClickListener(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        maskView.setLayoutParams(layoutParams);
        rootLayout.addView(maskView);
    }

    public Context getContext() {
        return mContext;
    }

    private boolean isInteractive() {
        return interactive;
    }

    private void setInteractive(boolean interacted) {
        this.interactive = interacted;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Each id is looked up in the inflated layout and must exist there, because the result is used
     * without a null check. Its tag becomes its position in viewIds, which is the index onClick
     * reports. No cancel row is added here.
     */
    public void addCustomView(int layout, int[] viewIds) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(layout, null);
        listLayout.addView(view);
        for (int i = 0; i < viewIds.length; i++) {
            View customView = view.findViewById(viewIds[i]);
            customView.findViewById(viewIds[i]).setOnClickListener(this);
            customView.setTag(i);
        }
        itemsAdded = true;
    }

    public void addItems(String[] itemTitles) {
        if (itemTitles == null || itemTitles.length < 1) {
            throw new IllegalArgumentException("The titles length must large than 0.");
        }
        // Rows get tags 0 to n-1 and the cancel row gets n; for two titles the tags are 0 and 1
        // and cancel gets 2, but onClick matches cancel by identity before it reads a tag.
        for (int i = 0; i < itemTitles.length; i++) {
            listLayout.addView(createItemView(itemTitles[i], i));
        }
        addCancelButton(itemTitles.length);
        itemsAdded = true;
    }

    public Object getAttachedData() {
        return attachedData;
    }

    public void setAttachedData(Object data) {
        attachedData = data;
    }

    private void addCancelButton(int index) {
        // The cast holds because createItemView always sets LinearLayout.LayoutParams; the top
        // margin separates cancel from the rows above it.
        cancelView = createItemView("取消", index);
        ((LinearLayout.LayoutParams)cancelView.getLayoutParams()).topMargin = itemMargin;
        listLayout.addView(cancelView);
    }

    private TextView createItemView(String title, int index) {
        TextView tv = new TextView(getContext());
        tv.setText(title);
        tv.setTextColor(getContext().getResources().getColor(R.color.font_default));
        tv.setTextSize(TITLE_TEXT_SIZE);
        tv.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
        tv.setBackgroundColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        tv.setTag(index);
        tv.setOnClickListener(this);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(layoutParams);
        return tv;
    }

    /**
     * replace all origin items with new item list
     */
    public void replaceItems(String[] itemTitles, ViewGroup container) {
        // Clearing removes the old cancel row as well, since addItems adds a new one. hidden is
        // reset so the in-animation's end leaves it true and the next dismiss hides the root.
        listLayout.removeAllViews();
        addItems(itemTitles);
        hidden = false;
        animateIn();
    }

    public void show() {
        // A sheet with no rows gets one default item at index 0, plus the cancel row.
        if (!itemsAdded) {
            addItems(new String[]{"确认"});
        }
        animateIn();
    }

    public void dismiss() {
        // The list moves from its current on-screen y to the host's height, just below the bottom
        // edge; only the list animator notifies this object.
        ObjectAnimator maskAnim = ObjectAnimator.ofFloat(maskView, "alpha", DIM_ALPHA, HIDDEN_ALPHA);
        maskAnim.setDuration(mAnimationDuration);

        ObjectAnimator listAnim = ObjectAnimator.ofFloat(listLayout, "TranslationY", listLayout.getY(), parent.getHeight());
        listAnim.setDuration(mAnimationDuration);
        listAnim.addListener(this);

        maskAnim.start();
        listAnim.start();
    }

    private void animateIn() {
        // Any open soft keyboard is hidden first, and the root is made visible before the
        // animators start.
        inputMethodManager.hideSoftInputFromWindow(parent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        rootLayout.setVisibility(View.VISIBLE);
        ObjectAnimator maskAnim = ObjectAnimator.ofFloat(maskView, "alpha", HIDDEN_ALPHA, DIM_ALPHA);
        maskAnim.setDuration(mAnimationDuration);
        // Target translation is host height minus list height minus the status and navigation bar
        // heights, e.g. 1920 - 600 - (72 + 144) = 1104. The host must already be laid out, or
        // getHeight returns 0.
        float bottom = parent.getHeight() - measureHeight(listLayout)-getBottomInset();
        ObjectAnimator listAnim = ObjectAnimator.ofFloat(listLayout, "TranslationY", parent.getHeight(), bottom);
        listAnim.setDuration(mAnimationDuration);
        listAnim.addListener(this);
        maskAnim.start();
        listAnim.start();
    }

    private int measureHeight(View view) {
        // Both specs are UNSPECIFIED, so the list reports its natural height with no width or
        // height limit from the host.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    private int getBottomInset(){
        return getStatusBarHeight()+ getNavigationBarHeight(mContext);
    }

    //获取状态栏高度
    private int getStatusBarHeight(){
        int result = 0;
        // A full-screen window gets 0. Otherwise the resource id is read by reflection from the
        // framework's internal dimen class, and any failure is printed and leaves 0.
        if( (windowFlags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN ){
            try{
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(o).toString());
                result = getContext().getResources().getDimensionPixelSize(x);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return result;
    }

    private int getNavigationBarHeight(Context context) {
        int result = 0;
        if( (windowFlags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN ){
            // Uses the public framework dimen; the result is 0 when no navigation bar is detected
            // or the resource id is missing.
            if (hasNavigationBar(context)) {
                Resources res = context.getResources();
                int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    result = res.getDimensionPixelSize(resourceId);
                }
            }
        }

        return result;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        // The framework bool sets the default, then a system property value of 1 forces no bar and
        // 0 forces one. Without the bool, a device lacking a permanent menu key is taken to have a
        // bar.
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            String sNavBarOverride = getSystemProperty();
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else {
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    private String getSystemProperty() {
        String sNavBarOverride = null;
        // Read by reflection only on KitKat and later; any Throwable is swallowed, and null means
        // no override.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;
    }

    private void toggleRootVisibility() {
        // Worked cycle: when show ends, hidden goes from false to true; when dismiss ends, hidden
        // is true, so the root goes GONE and hidden returns to false.
        if (hidden) {
            rootLayout.setVisibility(View.GONE);
        }
        hidden = !hidden;
    }

    @Override
    public void onClick(View v) {
        if (!isInteractive()) {
            return;
        }
        if (v == maskView || v == cancelView) {
            dismiss();
        } else {
            if (itemClickListener != null) {
                itemClickListener.onItemClick((Integer) v.getTag());
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        setInteractive(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        setInteractive(true);
        toggleRootVisibility();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled list animation counts as finished, so the visibility cycle stays in step.
        setInteractive(true);
        toggleRootVisibility();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    public interface ItemClickListener {
        public void onItemClick(int index);
    }
}
