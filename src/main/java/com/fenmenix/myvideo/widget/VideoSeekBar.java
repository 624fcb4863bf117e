/*
 * Draws a horizontal seek bar made of a fill image and a draggable thumb image, both placed by
 * writing pixel values into their layout params. setMax and setProgress turn a progress value into
 * a pixel offset through a rate based on the screen width. reCreateThumbPos then moves the thumb
 * and stretches the fill to that offset. Touches on the thumb drag it and report press and release
 * to an OnVideoSeekBarFunctionListener. Dragging moves the thumb without changing the stored
 * progress or reporting any value change.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.Utils;

public class VideoSeekBar extends RelativeLayout implements View.OnTouchListener {
    private Context mContext;

    private int mProgressMax = 100;
    private int mNowProgress = 0;
    private float mRate;  //progress与真实view的换算比率
    private int mScreenWidth;  //屏幕宽度
    private int mThumbWidth;  //滑动条按钮的宽度
    private int marginLeft;  //按钮距离进度条左边的距离

    private ImageView mProgressIv;
    private ImageView mThumbIv;
    private boolean isPressDown = false;

    public VideoSeekBar(Context context) {
        super(context);
        init(context);
    }

    public VideoSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        mContext = context;

        LayoutInflater.from(mContext).inflate(R.layout.widget_video_seek, this);

        mProgressIv = (ImageView) findViewById(R.id.progressIv);
        mThumbIv = (ImageView) findViewById(R.id.thumbIv);
        // The track is taken to span the full screen width, not this view's measured width.
        mScreenWidth = Utils.getScreenWidth(mContext);
        mThumbWidth = Utils.convertDipOrPx(mContext, 17);

        createRate();

        // Because onTouch returns false, the thumb's own onTouchEvent must consume ACTION_DOWN;
        // being long-clickable makes it do so, which keeps the later MOVE and UP events coming to
        // the thumb.
        mThumbIv.setLongClickable(true);
        mThumbIv.setOnTouchListener(this);

    }


    //创建换算比例
    private void createRate() {
        // Pixels per progress unit: a 1080-pixel-wide screen with max 100 gives a rate of 10.8.
        mRate = mScreenWidth * 1.0f / (mProgressMax * 1.0f);
    }

    /**
     * Changing the max only recomputes the rate; the thumb stays where it is until the next
     * setProgress.
     */
    public void setMax(int max) {
        mProgressMax = max;
        createRate();
    }

    public void setProgress(int progress) {
        mNowProgress = progress;
        // With rate 10.8, progress 50 gives a 540-pixel offset, and the int cast drops any
        // fraction.
        marginLeft = (int) (mNowProgress * mRate);
        reCreateThumbPos(marginLeft);
    }

    /**
     * The thumb's left margin and the fill's width get the same value, so the fill ends exactly
     * where the thumb begins.
     */
    private void reCreateThumbPos(int marginLeft) {

        RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) mThumbIv.getLayoutParams();
        llp.setMargins(marginLeft, 0, 0, 0);
        mThumbIv.setLayoutParams(llp);

        RelativeLayout.LayoutParams progressLLP = (RelativeLayout.LayoutParams) mProgressIv.getLayoutParams();
        progressLLP.width = marginLeft;
        mProgressIv.setLayoutParams(progressLLP);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // getAction() is not masked, so down and up events from extra pointers carry index bits
        // and fall through to default.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // The flag makes each gesture report press true once and false once, and CANCEL
                // counts as a release.
                if (!isPressDown) {
                    isPressDown = true;
                    if (mOnVideoSeekBarFunctionListener != null) {
                        mOnVideoSeekBarFunctionListener.seekBarPress(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                if (isPressDown) {
                    isPressDown = false;
                    if (mOnVideoSeekBarFunctionListener != null) {
                        mOnVideoSeekBarFunctionListener.seekBarPress(false);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:

                Log.e("tag", event.getRawX() + "");

                // getX is relative to the thumb, so adding the thumb's current laid-out offset gives a
                // position within the bar. marginLeft and mNowProgress stay unchanged while
                // dragging.
                reCreateThumbPos((int) (event.getX() + mThumbIv.getLeft()));

                break;
            default:
                break;
        }

        return false;
    }

    public interface OnVideoSeekBarFunctionListener {

        void seekBarPress(boolean isPress);

    }

    private OnVideoSeekBarFunctionListener mOnVideoSeekBarFunctionListener;

    public void setOnVideoSeekBarFunctionListener(OnVideoSeekBarFunctionListener onVideoSeekBarFunctionListener) {
        mOnVideoSeekBarFunctionListener = onVideoSeekBarFunctionListener;
    }
}
