/*
 * Shows a paged list of game live streams fetched with ApiClient2.getGameOnLive, 20 rows per
 * request. init wires the toolbar, list, pull-to-refresh and empty view, and data() starts the
 * first load. After that, reaching the end of the list asks for the next page, while
 * pull-to-refresh or a tap on the empty view reloads from page 1. The fields page and hasMore are
 * shared by the scroll listener, loadGames and its two callbacks, and they decide which page is
 * requested and whether scrolling may request again. Item taps open a rules web page or a user's
 * space, or post an intent on the event bus to enter a live room.
 */
package com.fenmenix.myvideo.page.discovery;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.page.discovery.adapter.GameHallAdapter;
import com.fenmenix.myvideo.page.discovery.mode.GameHallEntity;
import com.fenmenix.myvideo.page.other.WebActivity;
import com.fenmenix.myvideo.page.other.appbar.ItemClickListener;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.util.user.AppSchedulerProvider;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import rx.functions.Action1;

public class GamesHallActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ItemClickListener {

    /**
     * Kept as a field so the scroll listener can ask for the last visible position.
     */
    private LinearLayoutManager layoutManager;
    /* VIEW */
    @BindView(R.id.toolbar)
    Toolbar toolBar;
    @BindView(R.id.rv_games_list)
    SuperRecyclerView rv_gameslist;
    @BindView(R.id.srl_gameslist_ref)
    SwipeRefreshLayout srl_gameslist;

    private GameHallAdapter gamesAdapter;
    @BindView(R.id.view_empty_img)
    ImageView view_empty_img;
    @BindView(R.id.tv_empty_text)
    TextView tv_empty_text;
    /**
     * The next page to request, starting at 1; it only moves forward after a full page arrives.
     */
    private int page = 1;
    /**
     * Rows asked for per request, and also the count that marks a page as full.
     */
    private int size = 20;
    /**
     * Gates the scroll listener so that only one next-page request runs at a time.
     */
    private boolean hasMore = true;

    @Override
    public int getLayoutId() {
        return R.layout.games_hall_activity;
    }

    @Override
    public void init() {
        gamesAdapter = new GameHallAdapter(this);
        layoutManager = new LinearLayoutManager(getContext());
        toolBar.setNavigationIcon(R.mipmap.ic_back_white_24dp);
        toolBar.setNavigationOnClickListener(GamesHallClickListener.create(this));
        rv_gameslist.setLayoutManager(layoutManager);
        rv_gameslist.setAdapter(gamesAdapter);
        srl_gameslist.setOnRefreshListener(this);
        // Both parts of the empty view go to onClick, which reloads from page 1.
        view_empty_img.setOnClickListener(this);
        tv_empty_text.setOnClickListener(this);

        //设置空布局图片的位置
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_empty_img.getLayoutParams();
        // Turns 70 dp into pixels for the top margin that pushes the empty image down.
        layoutParams.setMargins(0, CommonUtils.dp2pxInt(getContext(), 70), 0, 0);
        view_empty_img.setLayoutParams(layoutParams);

        rv_gameslist.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires once the last adapter position is visible. hasMore is cleared first, and
                // a full page or a failed later page sets it again. A short or empty response
                // leaves paging off until a refresh resets it.
                if (hasMore && layoutManager.findLastVisibleItemPosition() >= (rv_gameslist.getRecyclerView().getAdapter().getItemCount() - 1)) {
                    hasMore = false;
                    loadGames(false);
                }
            }
        });

    }

    final void onNavigationClick(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the two empty-view ids are handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.tv_empty_text:
            case R.id.view_empty_img:
                loadGames(true);
                break;
        }
    }

    @Override
    public void data() {
        super.data();
        // The first load passes false, so it uses the field's starting page 1 and clears nothing.
        loadGames(false);
    }

    /**
     * @param isFresh 是否是刷新
     */
    public void loadGames(final boolean isFresh) {
        // A refresh resets paging and empties the adapter before the request, so the new page 1 is
        // not appended after the old rows.
        if (isFresh) {
            page = 1;
            hasMore = true;
            gamesAdapter.clear();
        }
        // The result is delivered on the main thread, and bindToLifecycle ties the subscription to
        // this activity's lifecycle.
        ApiClient2.getGameOnLive(page, size)
                  .compose(bindToLifecycle())
                  .observeOn(AppSchedulerProvider.getInstance().getMainThreadScheduler())
                  .subscribe(new Action1<BaseResult<GameHallEntity>>() {
                      @Override
                      public void call(BaseResult<GameHallEntity> result) {
                          GameHallEntity gameDate = result.getResult();
                          // A non-empty list hides the empty view and is appended after the rows
                          // already shown.
                          if (null != gameDate && gameDate.gameList != null && gameDate.gameList.size() != 0) {
                              rv_gameslist.getEmptyView().setVisibility(View.GONE);
                              gamesAdapter.addAllLast(gameDate.gameList);
                              //判断是否可肯定有下一页
                              if (gameDate.gameList.size() == size) {
                                  page++;
                                  hasMore = true;
                              }
                              if (gameDate.gameList.size() < size) {
                                  hasMore = false;
                              }
                          } else if (page == 1) {
                              // Only a first page that comes back empty or missing shows the "no
                              // game lives" state; an empty later page leaves the list as it is.
                              showEmptyState(0);
                          }
                          // The refresh spinner stops on every success path, whether or not rows
                          // arrived.
                          srl_gameslist.setRefreshing(false);
                      }
                  }, new Action1<Throwable>() {
                      @Override
                      public void call(Throwable throwable) {
                          // On failure, page is unchanged. Only a first page shows the network
                          // error; a later page leaves the list and lets scrolling ask again.
                          srl_gameslist.setRefreshing(false);
                          if (page == 1) {
                              showEmptyState(1);
                          } else {
                              hasMore = true;
                          }
                      }
                  });
    }


    /**
     * @param state 0没有直播，1网络异常
     */
    private void showEmptyState(int state) {
        // State 0 means no game lives and 1 means a network error; any other value only shows the
        // empty view with whatever it already holds.
        if (state == 0) {
            view_empty_img.setBackgroundResource(R.drawable.discover_tuijian_img_empty);
            tv_empty_text.setText("没有游戏直播");
            rv_gameslist.getEmptyView().setVisibility(View.VISIBLE);
        } else if (state == 1) {
            view_empty_img.setBackgroundResource(R.mipmap.no_network);
            tv_empty_text.setText("网络异常");
        }
        rv_gameslist.getEmptyView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(int position, View view) {
        // One Intent is filled differently by each of the three branches below.
        Intent intent = new Intent();
        GameHallEntity.GameList gamesInfo = null;
        // Adapter items are offset by one: position 0 has no list item, so gamesInfo stays null
        // there, and position 3 reads item 2.
        if (position != 0) {
            gamesInfo = gamesAdapter.getItem(position - 1);
        }
        switch (view.getId()) {
            case R.id.iv_game_headimg://规则详情
                String url = "http://test-h5.example/app/within/find/dist/game_rule.html";
                intent.putExtra("url", url);
                intent.putExtra("isBackHome", false);
                intent.putExtra("pageName", "游戏规则");
                intent.setClass(getContext(), WebActivity.class);
                startActivity(intent);
                break;
            case R.id.ais_photo://主播个人空间
                intent.putExtra("userId", gamesInfo.user.id);
                intent.setClass(getContext(), OtherFriendCircleActivity.class);
                startActivity(intent);
                break;
            case R.id.ais_live_iv://进入直播间
                intent.putExtra("userId", gamesInfo.user.id);
                intent.putExtra("isBackHome", false);
                intent.putExtra("type", "live");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The live room is not started here; the intent, marked FLAG_ACTIVITY_NEW_TASK, is
                // posted on the event bus under "getinfo_fromnet_observable".
                EventBusHolder.getInstance().post("getinfo_fromnet_observable", intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh does the same full reload as a tap on the empty view.
        loadGames(true);
    }
}
