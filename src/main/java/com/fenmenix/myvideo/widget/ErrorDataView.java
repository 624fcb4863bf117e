/*
 * Shows a load-failed or no-data state as an optional image, a text and a hidden-by-default
 * button, offset from the top by padding. Every setData overload and every alias method ends in
 * the private show(), which sets the image, text and visibility. The errorType it records decides
 * whether a tap anywhere on the view retries. The button, once shown by showNoData, also retries.
 * A retry hides the view before the listener runs.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;

/**
 * 错误/无数据视图: an image and a text, placed a given distance from the top. Type 16 is a failed
 * load (network image, a tap retries); type 32 is an empty successful load; setData(top, image,
 * text) shows the given empty state. A tap on a failed load calls the retry listener. Built with a
 * container (a ViewGroup that is not a list), it adds itself to that container.
 */
public class ErrorDataView extends LinearLayout {

    /** 加载失败 */
    public static final int TYPE_NET_ERROR = 16;
    /** 加载成功但没有数据 */
    public static final int TYPE_NO_DATA = 32;

    /** 点击重试 */
    public interface OnRetryListener {
        void onRetry();
    }

    public interface ErrorDataListener extends OnRetryListener {
    }

    /** The older screens' retry listener: errorDataClickListener gets the retry tap. */
    public interface OnErrorDataListener extends OnRetryListener {
        void errorDataClickListener();

        /**
         * Listeners written against errorDataClickListener can be passed to setOnErrorDataListener
         * unchanged, because this default routes onRetry to that method.
         */
        @Override
        default void onRetry() {
            errorDataClickListener();
        }
    }

    private final ImageView errorImage;
    private final TextView errorText;
    private final TextView errorButton;
    private OnRetryListener retryListener;
    /**
     * Written by setData: TYPE_NET_ERROR makes a whole-view tap retry. Any other value, including
     * the TYPE_NO_DATA set by the three-argument setData, leaves whole-view taps inert.
     */
    private int errorType;

    public ErrorDataView(Context context) {
        this(context, null);
    }

    public ErrorDataView(Context context, View container) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_error_data, this, true);
        errorImage = (ImageView) findViewById(R.id.error_data_img);
        errorText = (TextView) findViewById(R.id.error_data_text);
        errorButton = (TextView) findViewById(R.id.error_data_btn);
        // Taps on the whole view and on the button are given separate listener objects built for
        // this view. Only the button's taps retry in every state.
        setOnClickListener(ErrorViewClickListener.newInstance(this));
        errorButton.setOnClickListener(ErrorRetryClickListener.newInstance(this));
        // The view attaches itself only to a plain ViewGroup container. AdapterView and
        // RecyclerView are skipped, because they manage their own children. With a null container,
        // nothing is attached.
        if (container instanceof ViewGroup && !(container instanceof AdapterView)
                && !(container instanceof RecyclerView)) {
            ((ViewGroup) container).addView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnErrorDataListener(OnRetryListener listener) {
        this.retryListener = listener;
    }

    /** 16: 加载失败; 32: 没有数据 */
    public void setData(int type) {
        errorType = type;
        // Any type other than 16 falls to the no-data branch. For example, 32 and 0 both show
        // "还没有数据哦~" with no image. Passing -1 to show keeps the current top padding.
        if (type == TYPE_NET_ERROR) {
            show(-1, R.mipmap.no_network, "网络不给力，点击重试");
        } else {
            show(-1, 0, "还没有数据哦~");
        }
    }

    /**
     * 无数据: topMargin 像素 (负数时不变), imageRes 为 0 时不显示图片
     */
    public void setData(int topMargin, int imageRes, String text) {
        // This overload always counts as no data, whatever the text says, so a whole-view tap
        // after it does not retry.
        errorType = TYPE_NO_DATA;
        show(topMargin, imageRes, text);
    }

    /** 16: 加载失败; 32: 没有数据, with the distance from the top (像素) */
    public void setData(int type, int topMargin) {
        // setData(type) leaves the padding unchanged (it passes -1), so the distance given here is
        // applied afterwards and takes effect.
        setData(type);
        setTopMargin(topMargin);
    }

    /**
     * The first argument is the image edge length, not a top margin; it is passed straight to
     * showNoData.
     */
    public void setData(int imageSize, int imageRes, String text, String buttonText, int buttonWidth,
                        int buttonHeight) {
        showNoData(imageSize, imageRes, text, buttonText, buttonWidth, buttonHeight);
    }

    public void setErrorType(int type) {
        setData(type);
    }

    public void showError(int type) {
        setData(type);
    }

    public void showErrorState(int type) {
        setData(type);
    }

    public void showError(int topMargin, int imageRes, String text) {
        setData(topMargin, imageRes, text);
    }

    public void showEmpty(int topMargin, int imageRes, String text) {
        setData(topMargin, imageRes, text);
    }

    public void showNoData(int topMargin, int imageRes, String text) {
        setData(topMargin, imageRes, text);
    }

    public void showErrorView(int topMargin, int imageRes, String text) {
        setData(topMargin, imageRes, text);
    }

    public void setNoDataInfo(int topMargin, int imageRes, String text) {
        setData(topMargin, imageRes, text);
    }

    /** 无数据: imageRes 为 0 时不显示图片, topMargin 像素 */
    public void showMessage(int imageRes, String text, int topMargin) {
        setData(topMargin, imageRes, text);
    }

    public void showStatus(int imageRes, String text, int topMargin) {
        setData(topMargin, imageRes, text);
    }

    /** 无数据: 只有文字 */
    public void setMessage(String text) {
        setData(-1, 0, text);
    }

    public ErrorDataView getErrorDataView() {
        return this;
    }

    /** 距顶部的距离 (像素) */
    public void setTopMargin(int topMargin) {
        // The "top margin" is applied as top padding on this view, so the content moves down
        // inside the view's own bounds. Left, right and bottom padding are kept.
        setPadding(getPaddingLeft(), topMargin, getPaddingRight(), getPaddingBottom());
    }

    public void setErrorHeight(int topMargin) {
        setTopMargin(topMargin);
    }

    /** 图片边长 (像素) */
    public void setErrorImgSize(int size) {
        // This relies on the image already having layout params, which it gets from the inflated
        // layout.
        ViewGroup.LayoutParams params = errorImage.getLayoutParams();
        params.width = size;
        params.height = size;
        errorImage.setLayoutParams(params);
    }

    private void show(int topMargin, int imageRes, String text) {
        // A negative value means "keep the current offset". Zero resets the padding to 0.
        if (topMargin >= 0) {
            setTopMargin(topMargin);
        }
        // A resource id of 0 hides the image instead of loading it.
        if (imageRes != 0) {
            errorImage.setImageResource(imageRes);
            errorImage.setVisibility(VISIBLE);
        } else {
            errorImage.setVisibility(GONE);
        }
        errorText.setText(text);
        // An empty or null text hides the text view as well as clearing it.
        errorText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        // The button is hidden on every show, so it appears only when showNoData turns it back on
        // after this call.
        errorButton.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /**
     * 无数据, 带按钮: imageSize 为图片边长 (像素), 按钮点击时重试
     */
    public void showNoData(int imageSize, int imageRes, String text, String buttonText, int buttonWidth,
                           int buttonHeight) {
        // This goes through the no-data setData, so errorType becomes TYPE_NO_DATA and only the
        // button retries, not a tap on the rest of the view.
        setData(-1, imageRes, text);
        // A size of 0 or less keeps the image's current size.
        if (imageSize > 0) {
            setErrorImgSize(imageSize);
        }
        // With an empty button text, the button stays hidden, as show() left it.
        if (!TextUtils.isEmpty(buttonText)) {
            errorButton.setText(buttonText);
            ViewGroup.LayoutParams params = errorButton.getLayoutParams();
            // A width or height of 0 or less keeps the layout's own value for that side. For
            // example, (200, 0) changes only the width to 200 px.
            if (buttonWidth > 0) {
                params.width = buttonWidth;
            }
            if (buttonHeight > 0) {
                params.height = buttonHeight;
            }
            errorButton.setLayoutParams(params);
            errorButton.setVisibility(VISIBLE);
        }
    }

    void onErrorViewClick(View view) {
        // Whole-view taps retry only for a failed load; in the no-data state they are ignored.
        if (errorType == TYPE_NET_ERROR) {
            retry();
        }
    }

    void onRetryClick(View view) {
        retry();
    }

    private void retry() {
        // The view hides itself before notifying the listener, so the screen can show a loading
        // state. The view reappears on the next setData or show call.
        setVisibility(GONE);
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }
}
