/*
 * A RelativeLayout that inflates a toolbar, a pull-to-refresh wrapper around a WebView, and an
 * empty-data view, and exposes them through getters and setters. startRefreshing shows the spinner
 * and calls dataLoad after a short delay. A user pull calls onRefresh. Tapping the empty view runs
 * the setListener listener and then dataLoad again. isRefreshComplete links these paths:
 * startRefreshing clears it, refreshComplete restores it a second later, and while it is false new
 * startRefreshing calls are ignored.
 */
package com.fenmenix.myvideo.widget.materialRefresh;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.Utils;

/**
 * description ：兑换规则，交易须知公用。
 */
public class IncomeExchangeNoteRefWebView extends RelativeLayout {

    private Context mContext;
    private Toolbar mToolbar;//标题栏
    private SwipeRefreshLayout mRefreshLayout;//下拉刷新
    private WebView mWebView;
    private RelativeLayout mRelativeLayout;
    private View mNoDataLayout;
    private ImageView mNoDataIv;//无数据图片
    private TextView mNoDataTv;//无数据信息
    private OnRefreshListener mOnRefreshListener;
    private OnStartAnimLoadListener mOnStartAnimLoadListener;
    private boolean isRefreshComplete = true;
    private View.OnClickListener listener;
    /**
     * Created in init, so posts run on the looper of the thread that constructs the view.
     */
    private Handler mHandler;

    /**
     * Default spinner colours as packed ARGB ints, replaced by setColorSchemeColors.
     */
    private int[] mColors = new int[]{-16718218, -3735808, -657931};

    public IncomeExchangeNoteRefWebView(Context context) {
        super(context);
        init(context);
        data();
    }

    public IncomeExchangeNoteRefWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        data();
    }

    public IncomeExchangeNoteRefWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        data();
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.widget_integralrules_ref_web_view, this);
        mToolbar = (Toolbar) findViewById(R.id.toolBar);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mWebView = (WebView) findViewById(R.id.webView);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        mNoDataLayout = findViewById(R.id.noDataLayout);
        mNoDataIv = (ImageView) findViewById(R.id.noDataIv);
        mNoDataTv = (TextView) findViewById(R.id.noDataTv);

        mNoDataLayout.setVisibility(GONE);
        mNoDataLayout.setOnClickListener(listener);

        mHandler = new Handler();
    }

    public void setListener(View.OnClickListener ol) {
        // Shows the spinner as a side effect. The empty-view handler reads listener at click time,
        // so setting it after construction still takes effect.
        mRefreshLayout.setRefreshing(true);
        this.listener = ol;
    }

    private void data() {
        mRefreshLayout.setColorSchemeColors(mColors);
        // This replaces the click handler set in init. Tapping the empty view calls the listener
        // given to setListener, then reloads through the listener last passed to startRefreshing.
        mNoDataLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            if (mOnStartAnimLoadListener != null) {
                mOnStartAnimLoadListener.dataLoad();
            }
        });
        mRefreshLayout.setOnRefreshListener(() -> {
            if (mOnRefreshListener != null) {
                // A pull made while a startRefreshing load is pending disables further pulls. The
                // pull itself never clears the flag, and nothing happens while no
                // OnRefreshListener is set.
                mRefreshLayout.setEnabled(isRefreshComplete);
                mOnRefreshListener.onRefresh();
            }
        });
    }

    /**
     * 获取webView
     */
    public WebView getWebView() {
        return mWebView;
    }

    /**
     * 获取可刷新layout
     */
    public SwipeRefreshLayout getRefLayout() {
        return mRefreshLayout;
    }

    /**
     * 设置无数据图片，及信息描述
     */
    public void setNodataValue(int dp, int resId, String nodataText) {
        if (dp > 0) {
            // The icon's params must be LinearLayout params or this cast throws
            // ClassCastException. dp sets both sides, so the icon comes out square.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mNoDataIv.getLayoutParams();
            layoutParams.width = Utils.convertDipOrPx(mContext, dp);
            layoutParams.height = Utils.convertDipOrPx(mContext, dp);
            mNoDataIv.setLayoutParams(layoutParams);
        }
        // A resId of zero or less hides the icon instead of changing it.
        if (resId > 0) {
            mNoDataIv.setVisibility(VISIBLE);
            mNoDataIv.setImageResource(resId);
        } else {
            mNoDataIv.setVisibility(GONE);
        }
        // Null or empty text keeps the previous message.
        if (!TextUtils.isEmpty(nodataText) && mNoDataTv != null) {
            mNoDataTv.setText(nodataText);
        }

    }

    /**
     *设置无数据图片，信息描述显示与隐藏
     */
    public void setVisableNoData(int visableNoData) {
        mNoDataLayout.setVisibility(visableNoData);
    }

    /**
     * 获取无数据显示view
     */
    public View getNodataLayout() {
        return mNoDataLayout;
    }

    /**
     * 设置layout参数
     */
    public void setParams(int top, int width, int height) {
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mNoDataLayout.getLayoutParams();
        // Only top is converted from dp. Width and height are used as given, in pixels or as
        // constants such as MATCH_PARENT. The cast needs RelativeLayout params.
        layoutParams.setMargins(0, Utils.convertDipOrPx(mContext, top), 0, 0);
        layoutParams.height = height;
        layoutParams.width = width;
        mNoDataLayout.setLayoutParams(layoutParams);
    }

    public RelativeLayout getLayout() {
        return mRelativeLayout;
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        mToolbar.setTitle(title);
    }

    /**
     * 设置标题并添加菜单项
     */
    public void setTitle(String title,int titleRightIcon) {
        // titleRightIcon goes to Menu.add(int), which reads it as a string resource id for the new
        // item's title.
        mToolbar.setTitle(title);
        // 在Toolbar中添加菜单项
        mToolbar.getMenu().add(titleRightIcon);
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public void startRefreshing(OnStartAnimLoadListener onStartAnimLoadListener) {
        //无提示，开启下拉刷新状态。
        this.mOnStartAnimLoadListener = onStartAnimLoadListener;
        // If a load is already pending, only the stored listener changes and no new load starts.
        if (isRefreshComplete) {
            isRefreshComplete = false;
            // A new Handler binds to the calling thread's looper, so that thread needs one. After
            // 100 ms it disables pulling, shows the spinner and calls dataLoad, so the listener
            // must be non-null.
            new Handler().postDelayed(() -> {
                isRefreshComplete = false;
                mRefreshLayout.setEnabled(false);
                mRefreshLayout.setRefreshing(true);
                onStartAnimLoadListener.dataLoad();
            }, 100);
        }
    }

    public void refreshComplete() {
        // After one second it resets the flag, re-enables pulling and hides the spinner. Until
        // then, startRefreshing calls are ignored.
        mHandler.postDelayed(() -> {
            isRefreshComplete = true;
            mRefreshLayout.setEnabled(true);
            mRefreshLayout.setRefreshing(false);
        }, 1000);
    }

    /**
     * 设置颜色
     */
    public void setColorSchemeColors(int... colors) {
        this.mColors = colors;
        mRefreshLayout.setColorSchemeColors(mColors);
    }

    /**
     * 设置刷新监听
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.mOnRefreshListener = onRefreshListener;
    }

    /**
     * 刷新监听
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * 开启刷新动画加载数据
     */
    public interface OnStartAnimLoadListener {
        /**
         * Called by startRefreshing after its delay and again on each tap of the empty view.
         */
        void dataLoad();
    }
}
