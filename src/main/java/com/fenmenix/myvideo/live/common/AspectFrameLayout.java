/*
 * A FrameLayout that forces its own measured size to a set width-to-height ratio. In REAL mode the
 * box fits inside the space offered; in FULL mode one side is stretched to the screen size. Each
 * measure pass compares the window's visible display frame with the root view size. When more than
 * a quarter is hidden, the soft keyboard is taken as shown, and the specs saved from the last pass
 * without a keyboard are reused so the content does not shrink. screenSize comes from the default
 * display at construction or from setScreenSize, and it decides both orientation and the FULL
 * target size.
 */
package com.fenmenix.myvideo.live.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class AspectFrameLayout extends FrameLayout {
    /**
     * -1 means no ratio has been set. onMeasure only applies a ratio above 0, and setAspectRatio
     * rejects negative values, so once a ratio is set this field cannot go back to -1; setting 0
     * turns resizing off.
     */
    private double aspectRatio = -1;
    public enum ShowMode {
        /**全屏显示*/
        FULL,
        /**真实比例显示*/
        REAL
    }
    private ShowMode showMode = ShowMode.REAL;
    /**
     * Root size is captured once, on the first measure pass where both fields are still 0. If the
     * root has not been laid out yet, getWidth/getHeight return 0 and the capture is tried again
     * on the next pass.
     */
    private int rootHeight = 0;
    private int rootWidth = 0;
    /**
     * Specs last handed to super while the keyboard was hidden. They are replayed while it is
     * shown; before the first such pass both are 0.
     */
    private int savedHeightSpec,savedWidthSpec;
    private Rect visibleDisplayFrame = new Rect();

    private Point screenSize;

    public AspectFrameLayout(Context context) {
        super(context);
        screenSize = getDisplaySize(context);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenSize = getDisplaySize(context);
    }

    public void setScreenSize(Point point){
        this.screenSize = point;
    }
    public void setShowMode(ShowMode showMode) {
        this.showMode = showMode;
    }

    public void setAspectRatio(double aspectRatio) {
        if (aspectRatio < 0) {
            throw new IllegalArgumentException();
        }

        // A relayout is only posted when the value actually changes and the view is attached,
        // which is when getHandler is non-null. Otherwise the new ratio takes effect on the next
        // natural measure pass.
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            if ( getHandler()!=null){
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        requestLayout();
                    }
                });
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取界面可用的区域大小
        getWindowVisibleDisplayFrame(visibleDisplayFrame);
        int rootSize;
        // 判断发生变化暂时用来判断是否是软键盘的弹出或者隐藏,获取root节点宽高
        if (rootHeight == 0 && rootWidth == 0) {
            rootWidth = getRootView().getWidth();
            rootHeight = getRootView().getHeight();
        }
        //横屏时取较小值，竖屏时取较大值
        if (screenSize.x > screenSize.y) {
            rootSize = rootWidth > rootHeight ? rootHeight : rootWidth;
        } else {
            rootSize = rootWidth < rootHeight ? rootHeight : rootWidth;
        }
        int heightDiff = rootSize - (visibleDisplayFrame.bottom - visibleDisplayFrame.top);

        //如果被遮挡的高度超过了四分之一,则表示键盘是弹出的
        boolean isKeyboardShown = heightDiff > rootSize / 4;

        if(isKeyboardShown){
            super.onMeasure(savedWidthSpec, savedHeightSpec);
        }else {
            if (aspectRatio > 0) {
                int modeChangedWidthSize = View.MeasureSpec.getSize(widthMeasureSpec);
                int modeChangedHeightSize = View.MeasureSpec.getSize(heightMeasureSpec);

                int paddingWidth = getPaddingLeft() + getPaddingRight();
                int paddingHeight = getPaddingTop() + getPaddingBottom();
                modeChangedWidthSize -= paddingWidth;
                modeChangedHeightSize -= paddingHeight;

                // Example: ratio 16/9 (about 1.778) and a 1080x1920 content area give
                // viewAspectRatio 0.5625. aspectDifference is then about 2.16, so REAL mode takes
                // the positive branch and sets the height to 1080/1.778 = 607.
                double viewAspectRatio = (double) modeChangedWidthSize / modeChangedHeightSize;
                double aspectDifference = aspectRatio / viewAspectRatio - 1;

                // When the ratios differ by less than 1%, the incoming specs are passed through
                // unchanged.
                if (Math.abs(aspectDifference) >= 0.01) {
                    if (showMode == ShowMode.REAL) {
                        if (aspectDifference > 0) {
                            // 相对于编码区域的分辨率而言,实际采集到的分辨率高度偏小
                            modeChangedHeightSize = (int) (modeChangedWidthSize / aspectRatio);
                        } else {
                            // 相对于编码区域的分辨率而言,实际采集到的分辨率宽度偏小
                            modeChangedWidthSize = (int) (modeChangedHeightSize * aspectRatio);
                        }
                        // Padding is added back only in REAL mode; the FULL sizes are taken from
                        // the screen size without padding.
                        modeChangedWidthSize += paddingWidth;
                        modeChangedHeightSize += paddingHeight;
                    }else {
                        // In FULL mode, width exactly equal to the screen width is matched against
                        // the screen: in landscape the height becomes the screen height, in
                        // portrait the width stays. A narrower width fills the other axis to the
                        // screen, and the ratio derives the remaining side. A width larger than
                        // the screen leaves the sizes as they are, but they still become EXACTLY
                        // specs.
                        if (screenSize.x > screenSize.y) {
                            if (modeChangedWidthSize == screenSize.x) {
                                modeChangedHeightSize = screenSize.y;
                                modeChangedWidthSize = (int) (modeChangedHeightSize * aspectRatio);
                            } else {
                                if (modeChangedWidthSize < screenSize.x) {
                                    modeChangedWidthSize = screenSize.x;
                                    modeChangedHeightSize = (int) (modeChangedWidthSize / aspectRatio);
                                }
                            }
                        } else {
                            if (modeChangedWidthSize == screenSize.x) {
                                modeChangedWidthSize = screenSize.x;
                                modeChangedHeightSize = (int) (modeChangedWidthSize / aspectRatio);
                            } else {
                                if (modeChangedWidthSize < screenSize.x) {
                                    modeChangedHeightSize = screenSize.y;
                                    modeChangedWidthSize = (int) (modeChangedHeightSize * aspectRatio);
                                }
                            }
                        }
                    }
                    widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(modeChangedWidthSize, View.MeasureSpec.EXACTLY);
                    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(modeChangedHeightSize, View.MeasureSpec.EXACTLY);
                }
            }
            // The specs are saved even when no ratio change was applied, so the keyboard branch
            // always replays the last non-keyboard pass.
            savedWidthSpec = widthMeasureSpec;
            savedHeightSpec = heightMeasureSpec;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public Point getDisplaySize(Context context) {
        Point size = new Point();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getSize(size);
        return size;
    }
}
