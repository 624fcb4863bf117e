/*
 * Hosts a Toolbar, a WebView under a SwipeRefreshLayout and a hidden no-data layout, all inflated
 * from widget_ref_web_view. A programmatic load runs through startRefreshing(), which locks out
 * further starts and the swipe gesture until refreshComplete() unlocks them one second later; both
 * share the isRefreshComplete flag. A pull-down calls onRefresh. Tapping the no-data layout reruns
 * the loader last given to startRefreshing() unless setListener() has replaced that tap handler.
 */
package com.fenmenix.myvideo.widget;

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

public class RefWebView extends RelativeLayout {
    private SwipeRefreshLayout mRefreshLayout;
    private View.OnClickListener listener;
    private RelativeLayout mRelativeLayout;
    private WebView mWebView;
    private View mNoDataLayout;
    private TextView mNoDataTv;
    private ImageView mNoDataIv;
    private OnRefreshListener mOnRefreshListener;
    private OnStartAnimLoadListener mOnStartAnimLoadListener;
    private Context mContext;
    private Handler mHandler;
    /**
     * Cleared by startRefreshing() and set again only in refreshComplete()'s delayed task; the
     * swipe callback reads it but never changes it.
     */
    private boolean isRefreshComplete = true;
    private Toolbar mToolbar;

    public RefWebView(Context context) {
        super(context);
        init(context);
        data();
    }

    public RefWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        data();
    }

    public RefWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        data();
    }

    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.widget_ref_web_view, this);
        mToolbar = (Toolbar) findViewById(R.id.toolBar);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mWebView = (WebView) findViewById(R.id.webView);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        mNoDataLayout = findViewById(R.id.noDataLayout);
        mNoDataIv = (ImageView) findViewById(R.id.noDataIv);
        mNoDataTv = (TextView) findViewById(R.id.noDataTv);
        // Starts hidden; setVisableNoData() or getNodataLayout() is how callers show it.
        mNoDataLayout.setVisibility(GONE);
        // data() replaces this click listener right after init(), so tapping the no-data layout
        // reruns the last startRefreshing() listener until setListener() is called.
        mNoDataLayout.setOnClickListener(listener);
        mHandler = new Handler();
    }

    /**
     * Replacing the tap handler means tapping no longer calls the stored data loader.
     */
    public void setListener(OnClickListener ol) {
        listener = ol;
        mNoDataLayout.setOnClickListener(listener);
    }

    private int[] mColors = {0xFF00E676, 0xFFC6FF00, 0xFFF5F5F5};

    private void data() {
        mRefreshLayout.setColorSchemeColors(mColors);
        // Calls the loader directly, without the spinner, the delay or the flag, so a tap during a
        // running load starts another.
        mNoDataLayout.setOnClickListener(v -> {
            if (mOnStartAnimLoadListener != null) {
                mOnStartAnimLoadListener.dataLoad();
            }
        });
        mRefreshLayout.setOnRefreshListener(() -> {
            if (mOnRefreshListener != null) {
                // If a start is pending or running the swipe is turned off, yet onRefresh is still
                // called for this swipe.
                mRefreshLayout.setEnabled(isRefreshComplete);
                mOnRefreshListener.onRefresh();
            }
        });
    }


    public WebView getWebView() {
        return this.mWebView;
    }

    public SwipeRefreshLayout getRefLayout() {
        return this.mRefreshLayout;
    }

    /**
     * pix is a density-unit size applied to both sides of the image only when above zero, and the
     * cast needs a LinearLayout parent. A resId of zero or less hides the image; a null or empty
     * string keeps the current text. Example: (0, 0, "") only hides the image.
     */
    public void setNodataValue(int pix, int resId, String string) {
        if (pix > 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mNoDataIv.getLayoutParams();
            lp.width = Utils.convertDipOrPx(mContext, pix);
            lp.height = Utils.convertDipOrPx(mContext, pix);
            mNoDataIv.setLayoutParams(lp);
        }
        if (resId > 0) {
            mNoDataIv.setVisibility(View.VISIBLE);
            mNoDataIv.setImageResource(resId);
        } else {
            mNoDataIv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(string) && mNoDataTv != null) {
            mNoDataTv.setText(string);
        }

    }
    public void setVisableNoData(int visable){
        mNoDataLayout.setVisibility(visable);
    }
    public View getNodataLayout(){
        return mNoDataLayout;
    }
    public void setParams(int top, int width, int height) {
        // Only top goes through the dp conversion; width and height are set as given, so pass
        // pixels or a constant such as MATCH_PARENT. The cast needs a RelativeLayout parent.
        LayoutParams lp = (LayoutParams) mNoDataLayout.getLayoutParams();
        lp.setMargins(0, Utils.convertDipOrPx(mContext, top), 0, 0);
        lp.height = height;
        lp.width = width;
        mNoDataLayout.setLayoutParams(lp);
    }

    public RelativeLayout getLayout() {
        return this.mRelativeLayout;
    }

    public void setTitle(String title) {
        mToolbar.setTitle(title);
    }

    public void setTitle(String title, int exit) {
        mToolbar.setTitle(title);
        // Menu.add(int) treats exit as a string resource id for the new item's title.
        mToolbar.getMenu().add(exit);
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }


    /**
     * The flag is cleared at once, so a second call within 100 ms is ignored.
     */
    public void startRefreshing(OnStartAnimLoadListener onStartAnimLoadListener) {
        // Stored even when the call is ignored below, so a later no-data tap uses the newest
        // loader.
        this.mOnStartAnimLoadListener = onStartAnimLoadListener;
        // Later calls stay ignored until refreshComplete()'s delayed task runs, not only for the
        // first 100 ms.
        if (isRefreshComplete) {
            isRefreshComplete = false;
            new Handler().postDelayed(() -> {
                isRefreshComplete = false;
                mRefreshLayout.setEnabled(false);
                mRefreshLayout.setRefreshing(true);
                // The loader must be non-null, as it is called here without a check.
                onStartAnimLoadListener.dataLoad();
            }, 100);
        }
    }


    public void refreshComplete() {
        mHandler.postDelayed(() -> {
            // Flag, swipe and spinner are restored together after 1000 ms; startRefreshing() calls
            // made in that second are still ignored.
            isRefreshComplete = true;
            mRefreshLayout.setEnabled(true);
            mRefreshLayout.setRefreshing(false);
        }, 1000);
    }

    public void setColorSchemeColors(int... colorSchemeColors) {
        this.mColors = colorSchemeColors;
        mRefreshLayout.setColorSchemeColors(mColors);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.mOnRefreshListener = onRefreshListener;
    }


    public interface OnStartAnimLoadListener {
        void dataLoad();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
