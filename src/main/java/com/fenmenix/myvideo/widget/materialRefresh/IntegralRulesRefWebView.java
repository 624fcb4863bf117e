/*
 * Wraps a WebView in a SwipeRefreshLayout under a toolbar, with an empty-state view that can be
 * tapped to retry. startRefreshing posts a load that the code starts itself, and refreshComplete
 * ends it one second later. The isRefreshComplete flag links the two: while a load is open, it
 * blocks new loads from startRefreshing and disables swiping. Swipe gestures go to the
 * OnRefreshListener; empty-view taps go to the click listener and then to the last load listener.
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

public class IntegralRulesRefWebView extends RelativeLayout {
    /**
     * Given by setListener; it is called first when the empty view is tapped.
     */
    private View.OnClickListener          listener;
    private RelativeLayout                mRelativeLayout;
    private View                          mNoDataLayout;
    private ImageView                     mNoDataIv;
    private TextView                      mNoDataTv;
    private SwipeRefreshLayout            mRefreshLayout;
    private WebView                       mWebView;
    private Context                       mContext;
    private OnRefreshListener             mOnRefreshListener;
    private Toolbar                       mToolbar;
    private OnStartAnimLoadListener       mOnStartAnimLoadListener;
    /**
     * True when no load is open. startRefreshing clears it and only refreshComplete sets it back,
     * so a missed refreshComplete leaves every later startRefreshing without effect and swiping
     * disabled.
     */
    private boolean                       isRefreshComplete = true;
    public interface OnStartAnimLoadListener {
        void dataLoad();
    }
    /**
     * Spinner colors in ARGB form; setColorSchemeColors replaces them.
     */
    private int[]   mColors = {
            0xff00e676 , 0xffc6ff00 , 0xfff5f5f5
    };

    public IntegralRulesRefWebView(Context context) {
        super(context);
        // init must run before data, since data configures the views that init looks up.
        init(context);
        data();
    }

    public IntegralRulesRefWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        data();
    }

    public IntegralRulesRefWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        data();
    }
    /**
     * Created on the constructing thread, so refreshComplete's delayed runnable runs on that
     * thread's Looper.
     */
    private Handler  mHandler;
    private void init(Context context) {
        this.mContext = context;
        // Inflating with this as the root attaches the layout's views to this view, so the
        // findViewById calls below search it.
        LayoutInflater.from(mContext).inflate(R.layout.widget_integralrules_ref_web_view, this);
        mToolbar = (Toolbar) findViewById(R.id.toolBar);
        mToolbar.setTitle("积分规则");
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
        // Shows the spinner at once, although no load starts here; refreshComplete or an explicit
        // setRefreshing(false) hides it again.
        mRefreshLayout.setRefreshing(true);
        this.listener = ol;
    }

    private void data() {

        mRefreshLayout.setColorSchemeColors(mColors);

        // Replaces the click listener set in init; tapping the empty view calls the listener given
        // to setListener, then reruns the listener last given to startRefreshing.
        mNoDataLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != listener) {
                    listener.onClick(v);
                }
                if(null != mOnStartAnimLoadListener) {
                    mOnStartAnimLoadListener.dataLoad();
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(null != mOnRefreshListener) {
                    // Disables further swipes only while a startRefreshing load is open; a swipe
                    // by itself leaves the flag true, so swiping stays enabled.
                    mRefreshLayout.setEnabled(isRefreshComplete);
                    mOnRefreshListener.onRefresh();
                }
            }
        });
    }

    /**
     * 下拉刷新的回调
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    public WebView getWebView() {
        return mWebView;
    }

    public SwipeRefreshLayout getRefLayout() {
        return mRefreshLayout;
    }

    /**
     *
     * @param dp     nodata大小
     * @param resId  图标资源ID
     * @param str    提示文字
     */
    public void setNodataValue(int dp, int resId, String str) {
        if(dp > 0) {
            // The cast needs the icon's parent in the inflated layout to be a LinearLayout; width
            // and height get the same converted size, so the icon stays square.
            LinearLayout.LayoutParams ls = (LinearLayout.LayoutParams) mNoDataIv.getLayoutParams();
            ls.width = Utils.convertDipOrPx(mContext, dp);
            ls.height = Utils.convertDipOrPx(mContext, dp);
            mNoDataIv.setLayoutParams(ls);
        }

        // A resId of 0 or less hides the icon rather than keeping the old image.
        if(resId > 0) {
            mNoDataIv.setVisibility(VISIBLE);
            mNoDataIv.setImageResource(resId);
        } else {
            mNoDataIv.setVisibility(GONE);
        }

        // Null or empty text keeps whatever text the view already shows.
        if(!TextUtils.isEmpty(str) && null != mNoDataTv) {
            mNoDataTv.setText(str);
        }
    }

    /**
     * Expects View.VISIBLE, INVISIBLE or GONE.
     */
    public void setVisableNoData(int mVisableNoData) {
        mNoDataLayout.setVisibility(mVisableNoData);
    }

    public View getNodataLayout() {
        return  mNoDataLayout;
    }

    public  void setParams(int dp, int width, int height) {
        // The cast needs the empty view's parent to be a RelativeLayout. Only the top margin is
        // converted from dp; width and height go in unchanged, as pixels or as MATCH_PARENT or
        // WRAP_CONTENT.
        LayoutParams ls = (LayoutParams) mNoDataLayout.getLayoutParams();
        ls.setMargins(0,  Utils.convertDipOrPx(mContext, dp), 0, 0);
        ls.height = height;
        ls.width = width;
        mNoDataLayout.setLayoutParams(ls);
    }

    public RelativeLayout getLayout() {
        return mRelativeLayout;
    }

    public void setTitle(String title) {
        mToolbar.setTitle(title);
    }

    public void setTitle(String title, int subTitle) {
        mToolbar.setTitle(title);
        // subTitle is taken as a string resource id and added as a menu item, so each call adds
        // one more item.
        mToolbar.getMenu().add(subTitle);
    }

    public Toolbar getToolbar(){
        return mToolbar;
    }

    public void startRefreshing(final OnStartAnimLoadListener onStartAnimLoadListener) {
        this.mOnStartAnimLoadListener = onStartAnimLoadListener;
        // While a load is open, the call only swaps the stored listener. The flag is cleared at
        // once, so a second call within 100 ms posts no load.
        if(isRefreshComplete) {
            isRefreshComplete = false;
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one, normally the main thread.
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run() {
                    isRefreshComplete = false;
                    mRefreshLayout.setEnabled(isRefreshComplete);
                    mRefreshLayout.setRefreshing(true);
                    // Calls the listener passed to this call. An empty-view tap instead calls the
                    // stored field, which a later call may have replaced.
                    onStartAnimLoadListener.dataLoad();
                }
            }, 100);
        }
    }

    public void refreshComplete() {

        // Ends the load one second later; this is the only place the flag returns to true, which
        // re-enables swiping and lets startRefreshing post again. Each call posts its own
        // runnable.
        mHandler.postDelayed(new Runnable(){
            @Override
            public void run() {
                isRefreshComplete = true;
                mRefreshLayout.setEnabled(isRefreshComplete);
                mRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    public void setColorSchemeColors(int... colors) {
        this.mColors = colors;
        mRefreshLayout.setColorSchemeColors(mColors);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        // Only swipe gestures reach this listener; startRefreshing does not call it.
        this.mOnRefreshListener = onRefreshListener;
    }
}
