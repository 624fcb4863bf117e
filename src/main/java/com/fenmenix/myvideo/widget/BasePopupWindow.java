/*
 * Abstract base that inflates a layout into an Android PopupWindow and places it when shown. A
 * subclass calls one initPopup* variant. That variant inflates the layout, runs the subclass hooks
 * against the inflated content, and only then creates the PopupWindow at the given size. So the
 * hooks run while the popup field is still null. The setters for focus, outside touch, background
 * and offsets only store values, and show applies them. show then picks a placement from the
 * position code, the anchor view and any CUSTOM margin. show, close, isShowing, setAnimStyle and
 * bindDismissListener all use the PopupWindow, so an init call must come first.
 */
package com.fenmenix.myvideo.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.fenmenix.myvideo.util.CommonUtils;

/**
 * 描述:PopupWindow 基类
 */
@SuppressWarnings("deprecation")
public abstract class BasePopupWindow {

    private Context mContext;

    private Activity activity;// 如果是PopupWindow 在Activity 宿主上，该字段不为空
    private PopupWindow popupWindow;// PopWindow

    private LayoutInflater inflater;// 布局加载器
    private View mContentView;// 界面布局

    /**
     * Used only by the CENTER, GRAVITY_*, ALIGN_CENTER_* and corner cases in show. Anchor-relative
     * placements and the drop-down ignore them. GRAVITY_BOTTOM and GRAVITY_TOP use only offsetX.
     */
    private int offsetX =0, offsetY=0;// popupwindow 偏移量

    /**
     * These flags are read by show on each call. A change takes effect at the next show, not on a
     * popup already on screen.
     */
    private boolean outsideTouchable = false;// 禁止外部点击
    private boolean backgroundEnabled = true;// 允许background

    private boolean focusable = true;

    /**
     * Kept for ALIGN_RIGHT, which subtracts it to right-align the popup. The other size-based
     * cases ask the PopupWindow for its size instead.
     */
    private int mWidth;
    private int mHeight;// popup的高度

    private int duration = 3000;// 持续时间
    private int[] location = new int[2];// 在屏幕中的位置

    /**
     * Anchor view, set only by the initPopupWith* variants. When it is null, show ignores
     * position, offsets and margin, and centres the popup.
     */
    private View v;

    /**
     * offset 的类型 默认下
     * 向哪个方向偏移
     */
    public final static int BOTTOM = 2;
    public final static int CENTER = 1;

    public final static int TOP = 3;
    public final static int LEFT = 4;
    public final static int RIGHT = 5;
    /**
     * 特殊类型
     */
    public final static int GRAVITY_BOTTOM = 6; //底部, 纵向偏移为下边距
    /**
     * The GRAVITY_* codes place the popup against an edge of the anchor's window, not next to the
     * anchor. The anchor only supplies the window for showAtLocation.
     */
    public final static int GRAVITY_CENTER = 7; //居中
    public final static int GRAVITY_TOP = 8; //顶部, 纵向偏移为上边距
    public final static int MENU_ALIGN_LEFT_TOP = 9; //右上角, 按右边距和上边距偏移
    public final static int ALIGN_CENTER_HORIZONTAL = 16; //左上角
    public final static int ALIGN_CENTER_VERTICAL = 17;  //右下角
    public final static int ALIGN_CENTER_BOTTOM = 18;  //左下角
    public final static int ALIGN_TOP = 19; //相对view 在view上方
    public final static int ALIGN_RIGHT = 20; //相对view 在view下方,与view右对齐
    public final static int ALIGN_RIGHT_CENTER = 21;//相对view 在view上方,屏幕水平居中

    /**
     * Only initPopupWithPosition and initPopupWithMargin change this. Any value show does not
     * match, including numbers outside these constants, falls through to the BOTTOM drop-down.
     */
    private int position = BOTTOM;//默认BOTTOM
    //上左右下的位置
    private PopupMargin margin = new PopupMargin(0);

    /**
     * Sets no anchor, so show always centres a popup built this way, whatever the position.
     */
    protected void initPopup(Context con, int layoutRes, int width, int height) {
        inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 布局加载器
        this.mContext = con;

        // Inflating with a null parent means the root's layout_* attributes are not applied. The
        // popup size comes only from width and height.
        this.mContentView = inflater.inflate(layoutRes, null);
        initViews();
        initEvents();
        initData();

        this.mWidth = width;
        this.mHeight = height;
        this.popupWindow = new PopupWindow(mContentView, width, height);
    }

    /**
     * Same as initPopup, but records the anchor. With position left at BOTTOM, show opens the
     * popup as a drop-down under that view.
     */
    protected void initPopupWithView(Context con, View view,int layoutRes, int width, int height) {
        inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 布局加载器
        this.mContext = con;

        this.mContentView = inflater.inflate(layoutRes, null);
        this.v = view;
        initViews();
        initEvents();
        initData();

        this.mWidth = width;
        this.mHeight = height;
        this.popupWindow = new PopupWindow(mContentView, width, height);
    }

    /**
     * The margin stays at the mode-0 default. show treats that as CUSTOM with all four margins
     * zero.
     */
    protected void initPopupWithPosition(Context con, View view, int layoutRes, int width, int height,int position) {
        inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 布局加载器
        this.mContext = con;
        this.mContentView = inflater.inflate(layoutRes, null);
        this.v = view;
        initViews();
        initEvents();
        initData();

        this.mWidth = width;
        this.mHeight = height;
        this.popupWindow = new PopupWindow(mContentView, width, height);
        this.position = position;
    }

    /**
     * mar may be null, because show checks for it. A mode other than CUSTOM leaves every margin
     * and delta at zero.
     */
    protected void initPopupWithMargin(Context con, View view, int layoutRes, int width, int height,int position,PopupMargin mar) {
        inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 布局加载器
        this.mContext = con;
        this.mContentView = inflater.inflate(layoutRes, null);
        this.v = view;
        initViews();
        initEvents();
        initData();

        this.mWidth = width;
        this.mHeight = height;
        this.popupWindow = new PopupWindow(mContentView, width, height);
        this.position = position;
        this.margin = mar;
    }

    /**
     * Also records the hosting activity for getActivity. It runs only initViews, so subclasses
     * built this way get no initEvents or initData call. Position stays BOTTOM.
     */
    protected void initPopupWithActivity(Activity act,Context con, View view, int layoutRes, int width, int height) {
        inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 布局加载器
        this.mContext = con;
        this.activity = act;
        this.mContentView = inflater.inflate(layoutRes, null);
        this.v = view;
        initViews();

        this.mWidth = width;
        this.mHeight = height;
        this.popupWindow = new PopupWindow(mContentView, width, height);
    }

    protected abstract void initViews();

    protected abstract void initEvents();

    protected abstract void initData();

    public View getContentView() {
        return mContentView;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return mContext;
    }

    public void setOffset(int x, int y){
        this.offsetX = x;
        this.offsetY = y;
    }

    /**
     * The cast is unchecked. A wrong type parameter shows up as a ClassCastException where the
     * caller assigns the result, not here.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View view, int id) {
        return (T) view.findViewById(id);
    }

    public void setOutsideTouchable(boolean flag) {
        this.outsideTouchable = flag;
    }

    public void setBackgroundEnabled(boolean flag) {
        this.backgroundEnabled = flag;
    }

    public void setFocusable(boolean flag) {
        this.focusable = flag;
    }

    public void show() {
        // init PopupWindow options
        this.popupWindow.setFocusable(focusable);// 获取焦点
        this.popupWindow.setOutsideTouchable(outsideTouchable);
        if (backgroundEnabled) {
            // The empty BitmapDrawable gives the window a background. Older Android versions need
            // one before outside touches and the back key dismiss a PopupWindow.
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // With no anchor, the popup is centred in the activity's decor view when the context is an
        // Activity. Otherwise it is shown against its own content view.
        if(v == null){
            View parent = mContentView;
            if (mContext instanceof Activity) {
                parent = ((Activity) mContext).getWindow().getDecorView();
            }
            this.popupWindow.showAtLocation(parent, Gravity.CENTER, 0,0);
            return;
        }

        int[] location = new int[2];
        int deltaX = 0,deltaY = 0;
        int marginTop = 0, marginRight = 0, marginBottom = 0;
        // Only CUSTOM mode fills these values. deltaX is left minus right, and deltaY is top minus
        // bottom. For example, top 10, left 20, right 5 and bottom 4 give deltaX 15 and deltaY 6.
        // Only ALIGN_RIGHT uses the deltas.
        if(margin != null){
            switch (margin.mode){
                case PopupMargin.CUSTOM:
                    marginTop = margin.marginTop;
                    marginRight = margin.marginRight;
                    marginBottom = margin.marginBottom;
                    deltaX = margin.marginLeft;
                    deltaY = margin.marginTop;
                    deltaX-=margin.marginRight;
                    deltaY-=margin.marginBottom;
                    break;
            }

        }
        // Screen coordinates of the anchor's top-left corner. The NO_GRAVITY cases below use them
        // as absolute x and y positions.
        v.getLocationOnScreen(location);
        switch(position){
            case CENTER:
                popupWindow.showAtLocation(v, Gravity.CENTER,offsetX, offsetY);
                break;
            // Puts the popup's bottom edge on the anchor's top edge, left-aligned. For example, an
            // anchor at y 500 and a height of 200 give y 300. It uses the size passed at init, not
            // a measured one.
            case TOP:
                /*
                 * 上方居左
                 */
                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,location[0], location[1]
                        - popupWindow.getHeight());
                break;
            case ALIGN_TOP:
                /*
                 * 上移一个view的高度
                 */
                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,location[0], location[1]
                        - v.getHeight());
                break;
            // The popup's right edge meets the anchor's left edge, and their tops are aligned.
            case LEFT:
                /*
                 * 左侧
                 */
                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,location[0] - popupWindow.getWidth(), location[1]);
                break;
            case RIGHT:
                /*
                 * 右侧
                 */
                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,location[0] + v.getWidth(), location[1]);
                break;
            // The vertical offset comes from the margin's bottom value, not offsetY. So setOffset
            // only moves this popup sideways.
            case GRAVITY_BOTTOM:
                popupWindow.showAtLocation(v, Gravity.BOTTOM, offsetX, marginBottom);
                break;
            case GRAVITY_CENTER:
                popupWindow.showAtLocation(v, Gravity.CENTER, offsetX, offsetY);
                break;
            // Like GRAVITY_BOTTOM, but measured from the top edge with the margin's top value.
            case GRAVITY_TOP:
                popupWindow.showAtLocation(v, Gravity.TOP, offsetX, marginTop);
                break;
            case ALIGN_CENTER_BOTTOM:
                /*
                 * 左下角
                 */
                popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.LEFT,offsetX, offsetY);
                break;
            // Right edges are aligned just below the anchor, then shifted by the deltas. For
            // example, anchor x 600, anchor width 100, mWidth 300 and deltaX 15 give x 415.
            case ALIGN_RIGHT:
                /*
                 * 底部居右
                 */
                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, deltaX+location[0] + v.getWidth()- mWidth, location[1] + v.getHeight() + deltaY);
                break;
            // Integer division. A screen width of 1080 and a popup width of 601 give x 239.
            case ALIGN_RIGHT_CENTER:
                int horizontalCenter = (CommonUtils.getScreenWidth(getContext()) - popupWindow.getWidth())/2;
                /*
                 * 上方, 屏幕水平居中
                 */
                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, horizontalCenter,location[1] - popupWindow.getHeight());
                break;
            // Because of the TOP|RIGHT gravity, the two margins count inward from the window's top
            // and right edges.
            case MENU_ALIGN_LEFT_TOP:           //右上角
                popupWindow.showAtLocation(v, Gravity.TOP | Gravity.RIGHT,marginRight,marginTop);
                break;
            case ALIGN_CENTER_HORIZONTAL:                      //左上角
                popupWindow.showAtLocation(v, Gravity.TOP | Gravity.LEFT,offsetX,offsetY);
                break;
            case ALIGN_CENTER_VERTICAL:                      //右下角
                popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.RIGHT, offsetX, offsetY);
                break;
            // showAsDropDown puts the popup under the anchor's bottom-left corner and applies
            // neither offsets nor margins.
            case BOTTOM:
            default:
                /*
                 * 下方
                 */
                popupWindow.showAsDropDown(v);
                break;
        }
    }

    /**
     * Any exception from dismiss is printed and swallowed rather than passed to the caller. That
     * includes a NullPointerException when no init method has run.
     */
    public void close() {
        try {
            popupWindow.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Unlike close, this throws if no init method has run yet.
     */
    public boolean isShowing(){
        return popupWindow.isShowing();
    }

    public void setAnimStyle(int resStyle) {
        popupWindow.setAnimationStyle(resStyle);
    }

    /**
     * An inner (non-static) class, so each instance needs an enclosing BasePopupWindow, for
     * example one created inside a subclass. show acts only on mode CUSTOM.
     */
    public class PopupMargin{
        // mode 为 CUSTOM 时使用四个边距
        public final static int CUSTOM = 0;

        public int marginTop,marginLeft,marginRight,marginBottom;
        public int mode;

        public PopupMargin(int marginTop,int marginLeft,int marginRight,int marginBottom){
            this.mode = CUSTOM;
            this.marginTop = marginTop;
            this.marginLeft = marginLeft;
            this.marginRight = marginRight;
            this.marginBottom = marginBottom;

        }
        /**
         * Leaves all margins at zero. Since CUSTOM is 0, PopupMargin(0) behaves like four zero
         * margins.
         */
        public PopupMargin(int mode){
            this.mode = mode;
        }
    }

    public interface OnPopupDismissListener {
        void onDismiss();
    }

    /**
     * Needs an init call first, because it uses popupWindow. The wrapper reads dismissListener
     * when the popup is dismissed, so the listener may be set before or after binding. A null
     * listener is skipped.
     */
    public void bindDismissListener() {

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(dismissListener != null){
                    dismissListener.onDismiss();
                }
            }

        });
    }

    private OnPopupDismissListener dismissListener;

    public void setOnDissmissListener(OnPopupDismissListener lis){
        this.dismissListener = lis;
    }

}
