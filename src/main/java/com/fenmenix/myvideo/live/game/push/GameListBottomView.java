/*
 * Shows a paged picker of games: setGameLists builds one RecyclerView grid per list, places the
 * grids in a ViewPager and rebuilds a row of page dots that follows the selected page. All page
 * adapters report picks into one shared selectedAdapter/selectedGame pair, so choosing a game on
 * one page clears a choice left on another page. The begin button is enabled on a pick and
 * disabled on a deselect. When it is pressed, the chosen game's availability is checked before the
 * game is passed to the OnGameClickListener. setContainerWidth must be called before setGameLists,
 * because each grid's cell size is taken from that width when the page is built.
 */
package com.fenmenix.myvideo.live.game.push;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.live.game.push.data.GameList;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.FeatureSwitches;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.grid.DividerGridItemDecoration;

import java.util.LinkedList;
import java.util.List;

/**
 * 游戏列表显示控件
 */
public final class GameListBottomView extends RelativeLayout {

    /**
     * Dots are drawn only when the page count is greater than this, so zero or one page hides the
     * whole dot row.
     */
    private static final int MIN_DOT_COUNT = 1;

    static final int GRID_SPAN_COUNT = 3; // 每页游戏列表的列数

    @BindView(R.id.game_list_title)
    TextView mTitle;

    @BindView(R.id.game_list_viewPager)
    ViewPager mGameViewPager;

    @BindView(R.id.dotLayout)
    LinearLayout mDotContainer;

    @BindView(R.id.game_list_money)
    TextView mMoney;

    @BindView(R.id.game_begin)
    TextView mBeginGame;

    /**
     * Holds one dot per page, or null while the row is hidden; setCurrentDot relies on that null
     * to do nothing.
     */
    private ImageView[] dotViews;

    private OnGameClickListener onGameClickListener;

    /**
     * Remembers which page's adapter holds selectedGame, so a later pick on a different page can
     * clear that adapter's selection.
     */
    private GameListAdapter selectedAdapter;

    private GameList.GameInfo selectedGame;

    public GameListBottomView(Context context) {
        super(context);
        initView(context);
    }

    public GameListBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GameListBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @RequiresApi(api = 21)
    public GameListBottomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Cell width is read from this only while setGameLists builds pages; if it is never set, the
     * width used is 0.
     */
    private int containerWidth;

    private void initView(Context context) {
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.live_game_list, this));
        mBeginGame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens without both a listener and a selection. The analytics event is
                // sent before the availability check, so presses on unavailable games are counted
                // too.
                if (onGameClickListener != null && selectedGame != null) {
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "game_begin");
                    // Only availability 1 can reach the listener; 0 and every other value just
                    // show a throttled toast.
                    switch (selectedGame.getAvailability()) {
                        case 0:
                            // 即将推出
                            CommonUtils.showThrottledToast(Appli.getContext(), getResources().getString(R.string.live_game_coming_soon));
                            break;

                        case 1: {
                            // 可以玩
                            if (SettingPreference.hasGame(Appli.getContext())) {
                                CommonUtils.showToast("当前游戏还没结束!");
                            } else {
                                onGameClickListener.onGameClick(selectedGame);
                            }

                            break;
                        }

                        default:
                            // 请升级
                            CommonUtils.showThrottledToast(Appli.getContext(), getResources().getString(R.string.live_game_please_update));
                            break;
                    }
                }
            }
        });

        if (FeatureSwitches.isDiamondEnabled()) {
            mMoney.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    public void setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
    }

    /**
     * 设置余额显示，并高亮其中的数字
     */
    public void setMoney(int money) {
        String text = getContext().getString(R.string.live_game_list_money, money);
        String count = Integer.toString(money);

        // For money 120, count is "120" and the first match in the formatted text gets coloured
        // over 3 characters. If the digits are not found, start is -1 and the plain text is set.
        // EXCLUSIVE_INCLUSIVE would also colour text inserted right after the number.
        int start = text.indexOf(count);
        int end = start + count.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (start >= 0 && end <= text.length()) {
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_game_list_money_count)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        mMoney.setText(builder);
    }

    public void setGameLists(List<GameList.GameInfo>[] gameLists) {
        // The old selection is dropped because its adapters and pages are about to be replaced.
        selectedAdapter = null;
        selectedGame = null;
        mGameViewPager.removeAllViews();

        // A null array is handled like an empty one: no dots and the empty-list title.
        int pageCount = gameLists != null ? gameLists.length : 0;
        updateDots(pageCount);
        if (pageCount <= 0) {
            mTitle.setText(R.string.live_game_list_empty);
            return;
        }

        mTitle.setText(R.string.live_choose_game);

        List<View> views = new LinkedList<>();
        for (List<GameList.GameInfo> gameList : gameLists) {
            RecyclerView v = createGameGrid(gameList);
            views.add(v);
        }

        PagerAdapter adapter = new GameListPagerAdapter(views);
        mGameViewPager.setAdapter(adapter);
    }

    private void updateDots(int dotCount) {
        mDotContainer.removeAllViews();
        if (dotCount <= MIN_DOT_COUNT) {
            // 无点点或只有一个点，直接不显示
            dotViews = null;
            mDotContainer.setVisibility(GONE);
        } else {
            // 创建点点
            dotViews = new ImageView[dotCount];
            mDotContainer.setVisibility(VISIBLE);
            // Every dot gets the same size, so it is computed once before the loop.
            Point dotSize = computeDotSize();
            for (int i = 0; i < dotCount; i++) {
                ImageView iv = new ImageView(getContext());
                iv.setTag(i);
                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dotSize.x, dotSize.y);
                iv.setImageResource(R.drawable.game_dots_set); // 点点的图片
                // The current page's dot is the disabled one, and page 0 starts as current;
                // setCurrentDot keeps the same rule.
                iv.setEnabled(i != 0);
                iv.setLayoutParams(params);
                mDotContainer.addView(iv);
                dotViews[i] = iv;
            }

            // 处理viewpager滑动
            mGameViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // NO-OP
                }

                @Override
                public void onPageSelected(int position) {
                    setCurrentDot(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // NO-OP
                }
            });
        }
    }

    /**
     * Starts from a 5dp square and adds raw pixels by screen width. At density 2 on a 720 px
     * screen the dot is 10+20=30 wide and 10+5=15 high. On 480 px or less only the width grows,
     * giving 20 by 10.
     */
    private Point computeDotSize() {
        Context context = getContext();
        int dotWidth = CommonUtils.dp2pxSigned(context, 5.0f);
        int dotHeight = CommonUtils.dp2pxSigned(context, 5.0f);

        int width = CommonUtils.getScreenWidth(context);
        if (width > 480) {
            dotHeight += 5;
            dotWidth += 20;
        } else {
            dotWidth += 10;
        }

        return new Point(dotWidth, dotHeight);
    }

    /**
     * This is a no-op while the dots are hidden. A position outside the array leaves every dot
     * enabled.
     */
    private void setCurrentDot(int num) {
        if (dotViews == null || dotViews.length == 0) {
            return;
        }

        for (int i = 0, len = dotViews.length; i < len; i++) {
            dotViews[i].setEnabled(i != num);
        }
    }

    private RecyclerView createGameGrid(List<GameList.GameInfo> gameList) {
        final Context context = getContext();

        // Inflated without a parent, so layout params from the XML root are not applied here; the
        // pager adapter attaches the view later.
        RecyclerView view = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.item_live_game_grid_recycle, null);
        view.setItemAnimator(new DefaultItemAnimator());
        view.setLayoutManager(new GridLayoutManager(context, GRID_SPAN_COUNT));
        view.addItemDecoration(new DividerGridItemDecoration(context));

        int screenWidth = containerWidth;
        int mainPager = getResources().getDimensionPixelSize(R.dimen.dimens_dp_115);
        final int gridSpacing = 1;

        // Java precedence makes this (width - 3 + 1) / 3 in integer division: a width of 900 gives
        // 299, and an unset width of 0 gives 0.
        int itemSize = (screenWidth - GRID_SPAN_COUNT + 1 * gridSpacing) / GRID_SPAN_COUNT;

        final GameListAdapter adapter = new GameListAdapter(context, itemSize, mainPager);
        adapter.replaceAll2(gameList);
        adapter.setOnGameGridItemClickListener(new GameListAdapter.OnGameGridItemClickListener() {
            @Override
            public void onGameSelected(GameList.GameInfo gameInfo) {
                // Each page has its own adapter, so a pick here must clear any selection still
                // shown on another page before this adapter takes ownership.
                clearOtherSelection();
                selectedAdapter = adapter;
                selectedGame = gameInfo;
                mBeginGame.setEnabled(true);
            }

            private void clearOtherSelection() {
                if (selectedAdapter != null && selectedAdapter != adapter) {
                    // 取消上一个选择
                    selectedAdapter.clearSelections();
                }
            }

            @Override
            public void onGameDeselected() {
                // A deselect also clears any other page's selection, leaving no game chosen
                // anywhere.
                clearOtherSelection();
                selectedAdapter = null;
                selectedGame = null;
                mBeginGame.setEnabled(false);
            }
        });
        view.setAdapter(adapter);

        return view;
    }

    /**
     * The listener is read only when the begin button is clicked, so it can be set before or after
     * the lists.
     */
    public void setOnGameClickListener(OnGameClickListener onGameClickListener) {
        this.onGameClickListener = onGameClickListener;
    }

    public interface OnGameClickListener {
        void onGameClick(final GameList.GameInfo gameInfo);
    }

    /**
     * 设置开始游戏按钮是否可用
     *
     * @param enable true/false
     */
    public void setEnableForClickText(boolean enable) {
        // This can override the state set by the selection callbacks; a press with no selected
        // game still does nothing.
        mBeginGame.setEnabled(enable);
    }
}
