/*
 * Builds a profile-style screen as one view: a collapsing header, square to the screen width, with
 * background image, title and profile badges, above a vertical list inside a pull-to-refresh
 * layout, plus an empty-state panel sized to fill the space below the header. Each constructor
 * runs init() to inflate the layout and find the views, then data() to size and wire them. Clicks,
 * refresh, scroll and load-more events go to optional listener interfaces set by the host. Two
 * flags stop repeated requests: startRefreshing() clears isRefreshComplete and refreshComplete()
 * sets it again, while reaching the list end clears isLoadComplete until loadMoreComplete() is
 * called. The header text fades with the collapse only between addOnOffsetChangedListener() and
 * removeOnOffsetChangedListener().
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.widget.label.EditInputFilter;

public class RefRecyclerScrollHeadView extends RelativeLayout implements AppBarLayout.OnOffsetChangedListener {
    private Context mContext;

    private AppBarLayout mAppBarLayout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private Toolbar mToolbar;
    private ImageView mHeadViewBgIv;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private RelativeLayout mRelativeLayout;
    private RelativeLayout mSsdLayout;
    private ImageView mImageBtn;
    private ImageView mSexIv;
    private ImageView mVipIv;
    private ImageView mLiveIv;
    private TextView mAttentionTv;
    private TextView mFansTv;
    private TextView mSinglonTv;
    private LinearLayout mTitleRightLayout;
    // 头部文字布局，随偏移量改变透明度
    private RelativeLayout mTextLayout;
    // 字体大小
    private float mCollapsedTextSize;
    private View mNodataLyout;
    // 没有获取到数据的图标
    private ImageView mNoDataIv;
    private TextView mNoDataTv;

    private Handler mHandler;

    // 刷新，点击回调事件
    private OnStartAnimLoadListener mOnStartAnimLoadListener;
    // 下拉刷新回调
    private OnRefreshListener mOnRefreshListener;
    // 滑动回调
    private OnScrollListener mOnScrollListener;
    // 是否刷新完成
    private boolean isRefreshComplete = true;
    // 滑动，是否加载更多
    private OnLoadMoreLstener mOnLoadMoreLstener;
    // 滑动 是否加载更多完成
    private boolean isLoadComplete = true;
    // 滑动 是否能继续加载更多
    private boolean isCouldLoadMore = true;
    // 目前界面功能按钮，回调
    private OnFunctionListener mOnFunctionListener;
    // 返回键回调
    private OnNavigationClickListener mOnNavigationClickListener;

    /**
     * Used only to measure the title's line height from the expanded title text size; it never
     * draws anything.
     */
    private TextPaint mTextPaint;
    // 标题字体高度
    private float mTextHeight;
    /**
     * Estimated pixel width of the current title, set by setTitle() and used to push the
     * right-hand icons past the title.
     */
    private float mTitleTextWidth;

    // 默认颜色
    private int[] mColors = new int[]{0xFF00E676, 0xFFC6FF00, 0xFFF5F5F5};

    /**
     * All three constructors call init() before data(), because data() uses the views that init()
     * finds; swapping them would fail on null views.
     */
    public RefRecyclerScrollHeadView(Context context) {
        super(context);
        init(context);
        data();
    }

    public RefRecyclerScrollHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        data();
    }

    public RefRecyclerScrollHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        data();
    }

    /**
     * Inflates the layout into this view and caches each child; the list gets a vertical
     * LinearLayoutManager here, which the load-more check and the position getters rely on.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.widget_ref_recycle_scroll_head_view, this);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
        mToolbar = (Toolbar) findViewById(R.id.toolBar);
        mHeadViewBgIv = (ImageView) findViewById(R.id.headViewBgIv);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        mSsdLayout = (RelativeLayout) findViewById(R.id.ssdLayout);

        mNodataLyout = findViewById(R.id.nodataLyout);

        mTitleRightLayout = (LinearLayout) findViewById(R.id.titleRightLayout);
        mTextLayout = (RelativeLayout) findViewById(R.id.textLayout);
        mImageBtn = (ImageView) findViewById(R.id.imageButton);
        mSexIv = (ImageView) findViewById(R.id.sexIv);
        mVipIv = (ImageView) findViewById(R.id.vipIv);
        mLiveIv = (ImageView) findViewById(R.id.liveIv);
        mAttentionTv = (TextView) findViewById(R.id.attentionTv);
        mFansTv = (TextView) findViewById(R.id.fansTv);
        mSinglonTv = (TextView) findViewById(R.id.singlonTv);

        mNoDataIv = (ImageView) findViewById(R.id.noDataIv);
        mNoDataTv = (TextView) findViewById(R.id.noDataTv);

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mHandler = new Handler();

        // 空显示界面高度 ： 屏幕高度减去头部高度
        RelativeLayout.LayoutParams lp = (LayoutParams) mNodataLyout.getLayoutParams();
        // The header is later set to screen-width height, so this fills the rest: on a 1080x1920
        // screen the empty panel is 1920 - 1080 = 840 px tall.
        lp.height = Utils.getScreenHeight(mContext) - Utils.getScreenWidth(mContext);
        mNodataLyout.setLayoutParams(lp);
    }

    private void data() {
        // 默认禁掉刷新
        mRefreshLayout.setEnabled(false);

        // 头部大小
        ViewGroup.LayoutParams params = mAppBarLayout.getLayoutParams();
        // Makes the app bar square, matching the height subtracted for the empty panel in init().
        params.height = Utils.getScreenWidth(mContext);
        mAppBarLayout.setLayoutParams(params);

        // CollapsingToolbarLayout字体大小
        mCollapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.CollapseExplandAppTheme);
        // Reads the size from the same style used for the expanded title, so mTextHeight matches
        // the title as drawn; if the dimension at index 0 is missing, the size falls back to 0.
        TypedArray ta = getContext().obtainStyledAttributes(R.style.CollapseExplandAppTheme,
                android.support.design.R.styleable.TextAppearance);
        mCollapsedTextSize = ta.getDimensionPixelSize(0, 0);

        // 显示布局字体大小
        mTextPaint.setTextSize(mCollapsedTextSize);
        // ascent() is negative, so this is the full line height; for ascent -40 and descent 10 it
        // gives 50.
        mTextHeight = mTextPaint.descent() - mTextPaint.ascent();
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(mContext.getResources().getColor(R.color.font_default));
        mCollapsingToolbarLayout.setExpandedTitleColor(mContext.getResources().getColor(R.color.white));

        mImageBtn.setOnClickListener(view -> {
            if (mOnFunctionListener != null) mOnFunctionListener.btnClick();
        });
        mAttentionTv.setOnClickListener(v -> {
            if (mOnFunctionListener != null) mOnFunctionListener.attentionClick();
        });
        mFansTv.setOnClickListener(v -> {
            if (mOnFunctionListener != null) mOnFunctionListener.fansClick();
        });
        mHeadViewBgIv.setOnClickListener(v -> {
            if (mOnFunctionListener != null) mOnFunctionListener.backgroundClick();
        });
        // Applies the default colors; setColorSchemeColors() replaces them later.
        mRefreshLayout.setColorSchemeColors(mColors);// 刷新颜色
        // Tapping the empty panel retries with the listener stored by the most recent
        // startRefreshing(); before that call the tap does nothing.
        mNodataLyout.setOnClickListener(v -> {
            if (mOnStartAnimLoadListener != null)
                mOnStartAnimLoadListener.dataLoad();
        });

        mRefreshLayout.setOnRefreshListener(() -> {
            if (mOnRefreshListener != null)
                mOnRefreshListener.onRefresh();
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mOnScrollListener != null)
                    mOnScrollListener.onScrollStateChanged(recyclerView, newState);

                // Runs on every scroll-state change, not only when scrolling stops. With 20 items
                // and position 19 visible, 19 >= 19 triggers a load. If the adapter is empty,
                // findLastVisibleItemPosition() returns RecyclerView.NO_POSITION (-1), and -1 >=
                // -1 also triggers.
                if (isCouldLoadMore) {
                    if (isLoadComplete) {
                        // 加载更多数据
                        int lastViewPos = mLinearLayoutManager.findLastVisibleItemPosition();
                        if (mRecyclerView.getAdapter() != null)
                            if (lastViewPos >= mRecyclerView.getAdapter().getItemCount() - 1) {
                                // The flag is cleared even when no load-more listener is set, so
                                // later scrolls stay quiet until loadMoreComplete() is called.
                                isLoadComplete = false;
                                if (mOnLoadMoreLstener != null)
                                    mOnLoadMoreLstener.onLoadMore();
                            }

                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mOnScrollListener != null)
                    mOnScrollListener.onScroll(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 获取头部
     *
     * @return
     */
    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * 设置显示返回键
     */
    public void displayNavigation() {
        // Shows the back icon and wires both back and menu clicks; before this call neither click
        // is forwarded.
        mToolbar.setNavigationIcon(R.mipmap.back_btn);
        mToolbar.setNavigationOnClickListener(v -> {
            if (mOnNavigationClickListener != null)
                mOnNavigationClickListener.navigationClick();
        });

        mToolbar.setOnMenuItemClickListener(item -> {
            if (mOnFunctionListener != null)
                mOnFunctionListener.shareClick();
            // Returning false leaves the menu click unconsumed, so the toolbar still handles it as
            // usual after shareClick().
            return false;
        });
    }

    /**
     * 监听偏移量
     */
    public void addOnOffsetChangedListener() {
        // Registers this view as the offset listener; the host should pair each call with
        // removeOnOffsetChangedListener() so the app bar drops its reference.
        mAppBarLayout.addOnOffsetChangedListener(this);
    }

    /**
     * 移除偏移量监听
     */
    public void removeOnOffsetChangedListener() {
        mAppBarLayout.removeOnOffsetChangedListener(this);
    }

    /**
     * 根据入参来自定义空值界面，尺寸、文字和图标 dp为长度尺寸 res为图标id
     */
    public void setNodataValue(int dp, int res, String tx) {
        if (dp > 0) {
            // The cast requires the icon's parent to be a LinearLayout; dp is converted to pixels
            // and used for both sides, giving a square icon.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mNoDataIv.getLayoutParams();
            lp.width = Utils.convertDipOrPx(mContext, dp);
            lp.height = Utils.convertDipOrPx(mContext, dp);
            mNoDataIv.setLayoutParams(lp);
        }
        // A resource id of 0 or less hides the icon rather than clearing it; an empty or null text
        // keeps the current text.
        if (res > 0) {
            mNoDataIv.setVisibility(VISIBLE);
            mNoDataIv.setImageResource(res);
        } else
            mNoDataIv.setVisibility(GONE);

        if (!TextUtils.isEmpty(tx) && mNoDataTv != null)
            mNoDataTv.setText(tx);
    }

    /**
     * 设置空值布局显示
     */
    public void setVisableNoData(int visable) {
        // Takes a View visibility constant such as VISIBLE or GONE.
        mNodataLyout.setVisibility(visable);
    }

    /**
     * Returns the ssdLayout child from the inflated layout, so the host can add its own views to
     * it.
     */
    public RelativeLayout getLayout() {
        return mSsdLayout;
    }

    /**
     * These getters read the list's layout manager directly; position getters return -1 when no
     * item is laid out, and getItemAt() returns null for a position that is off screen.
     */
    public int getFirstVisiblePosition() {
        return mLinearLayoutManager.findFirstVisibleItemPosition();
    }

    public int getItemCount() {
        return mLinearLayoutManager.getItemCount();
    }

    public View getItemAt(int position) {
        return mLinearLayoutManager.findViewByPosition(position);
    }

    public LinearLayoutManager getLayoutManager() {
        return mLinearLayoutManager;
    }

    /**
     * 加载更多
     *
     * @param b
     */
    public void setLoadMore(boolean b) {
        // Turning this off stops only new load-more triggers; it does not change isLoadComplete.
        if (isCouldLoadMore != b)
            isCouldLoadMore = b;
    }

    /**
     * 设置填充
     *
     * @param adapter
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 获取列表
     *
     * @return
     */
    public RecyclerView getRealListView() {
        return mRecyclerView;
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            // Titles longer than 8 characters keep 7 and gain an ellipsis, so "ABCDEFGHIJ" becomes
            // "ABCDEFG…", 8 characters in all.
            if(title.length()>8){
                title = title.substring(0,7) + "…";
            }
        }
        // Assumes each unit counted by getStrLength is half a line height wide: with mTextHeight
        // 50 and a length of 8 units, the estimate is 25 * 8 = 200 px.
        mTitleTextWidth = (mTextHeight / 2) * EditInputFilter.getStrLength(title);
        mToolbar.setTitle(title);
        mCollapsingToolbarLayout.setTitle(title);

        // 修改右边图标位置
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTitleRightLayout.getLayoutParams();
        lp.height = (int) mTextHeight;
        // The icons sit 16 px past the estimated title end, a 216 px left margin in the example
        // above, and take the title's line height.
        lp.setMargins((int) mTitleTextWidth + 16, 0, 0, 0);
        mTitleRightLayout.setLayoutParams(lp);
        mTitleRightLayout.setVisibility(VISIBLE);
    }

    /**
     * 设置头部图片
     *
     * @param url
     */
    public void setHeadBackground(String url) {
        // Loads the image by URL into the header, with user_bg_def as the default image.
        GlideConfig.getInstance(mContext).display(url, mHeadViewBgIv, R.mipmap.user_bg_def, false, 0, true);
    }

    /**
     * 设置性别图标
     *
     * @param sex
     */
    public void setSex(int sex) {
        mSexIv.setVisibility(VISIBLE);
        // Only 0 and 1 have icons; any other value hides the sex icon.
        switch (sex) {
            case 0:
                mSexIv.setImageResource(R.mipmap.prof_icon_woman);
                break;
            case 1:
                mSexIv.setImageResource(R.mipmap.prof_icon_man);
                break;
            default:
                mSexIv.setVisibility(GONE);
                break;
        }
    }

    /**
     * 设置Vip
     *
     * @param vip
     */
    public void setVip(int vip) {
        Utils.setVip(vip, mVipIv);
    }

    /**
     * 直播图标
     *
     * @param islive
     */
    public void setLive(String islive) {
        // Only the exact string "0" hides the live icon; null, empty or any other value shows it.
        if (TextUtils.equals(islive, "0"))
            mLiveIv.setVisibility(GONE);
        else
            mLiveIv.setVisibility(VISIBLE);
    }

    /**
     * 设置关注
     *
     * @param nums
     */
    public void setAttention(int nums) {
        // The label and count share one text, for example "关注 12".
        mAttentionTv.setText("关注 " + nums);
    }

    /**
     * 设置粉丝
     *
     * @param nums
     */
    public void setFans(int nums) {
        mFansTv.setText("粉丝 " + nums);
    }

    /**
     * 设置个性签名
     *
     * @param str
     */
    public void setSinglon(String str) {
        mSinglonTv.setText(str);
    }

    /**
     * 设置头部右边按钮图标
     */
    public void setImageBtn(int res) {
        // As in setNodataValue(), a resource id of 0 or less hides the button.
        if (res > 0) {
            mImageBtn.setVisibility(VISIBLE);
            mImageBtn.setImageResource(res);
        } else
            mImageBtn.setVisibility(GONE);
    }

    /**
     * 刷新
     */
    public void startRefreshing(OnStartAnimLoadListener onStartAnimLoadListener) {
        // The listener is stored even when the call is ignored, so the empty panel's retry always
        // uses the latest one.
        mOnStartAnimLoadListener = onStartAnimLoadListener;
        if (isRefreshComplete) {
            // The flag is cleared at once, so a second call before this task runs 100 ms later
            // is ignored. The listener's dataLoad() runs after the spinner is shown.
            isRefreshComplete = false;
            // Posts on a new Handler on the calling thread rather than mHandler, and calls the
            // listener without a null check.
            new Handler().postDelayed(() -> {
                isRefreshComplete = false;
                mRefreshLayout.setRefreshing(true);
                onStartAnimLoadListener.dataLoad();
            }, 100);
        }
    }

    /**
     * 加载更多完成
     */
    public void loadMoreComplete() {
        // Re-enables the end-of-list trigger; without this call no further onLoadMore() is sent.
        isLoadComplete = true;
    }

    /**
     * 结束刷新
     */
    public void refreshComplete() {
        // 延迟1000毫秒关闭刷新
        mHandler.postDelayed(() -> {
            isRefreshComplete = true;
            mRefreshLayout.setRefreshing(false);
        }, 1000);
    }

    public void setColorSchemeColors(int... colors) {
        // Keeps the colors in mColors and applies them to the refresh spinner at once.
        mColors = colors;
        mRefreshLayout.setColorSchemeColors(mColors);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.mOnRefreshListener = onRefreshListener;
    }

    public void setOnLoadMoreLstener(OnLoadMoreLstener onLoadMoreLstener) {
        this.mOnLoadMoreLstener = onLoadMoreLstener;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    public void setOnFunctionListener(OnFunctionListener onFunctionListener) {
        mOnFunctionListener = onFunctionListener;
    }

    /**
     * The offset is 0 when the header is fully expanded and grows negative as it collapses: at
     * -150 the text layout is half transparent (1 - 150/300 = 0.5). Past -300 the value drops
     * below 0, for example -0.5 at -450.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // 偏移300像素时文字布局完全透明
        float v = 1 - Math.abs(i * 1.0f / (300));
        mTextLayout.setAlpha(v);
    }

    public void setOnNavigationClickListener(OnNavigationClickListener onNavigationClickListener) {
        mOnNavigationClickListener = onNavigationClickListener;
    }


    /**
     * 刷新回调事件
     */
    public interface OnStartAnimLoadListener {
        void dataLoad();
    }

    /**
     * Called from the swipe gesture only, which works only once the host enables the refresh
     * layout, as data() disables it.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * 加载更多回调事件
     */
    public interface OnLoadMoreLstener {
        void onLoadMore();
    }

    /**
     * 滑动
     */
    public interface OnScrollListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScroll(RecyclerView recyclerView, int dx, int dy);
    }


    /**
     * 目前界面监听事件 根据项目赋予不同功能
     */
    public interface OnFunctionListener {
        void btnClick();

        void attentionClick();

        void fansClick();

        void backgroundClick();

        void shareClick();
    }

    public interface OnNavigationClickListener {
        void navigationClick();
    }

}
