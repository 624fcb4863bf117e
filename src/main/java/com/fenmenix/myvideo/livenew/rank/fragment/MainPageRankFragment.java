/*
 * Builds a pull-to-refresh ranking page from three network loads: a banner list, four combined
 * rank summaries and a two-column top-three list. loadAll starts the three loads together, and
 * each one pushes its result into the shared MainRankAdapter on the main thread. Each handler, on
 * success or failure, stops the swipe indicator, so it stops at the first load to finish.
 * onRefresh clears the adapter and calls loadAll again. Avatar taps post an Intent on the event
 * bus, while the more button opens RankingActivity directly.
 */
package com.fenmenix.myvideo.livenew.rank.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.BannerData;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.entity.NewRankingEntity;
import com.fenmenix.myvideo.entity.RecommendBannerEntity;
import com.fenmenix.myvideo.livenew.basepage.BaseFragment;
import com.fenmenix.myvideo.livenew.rank.RankingActivity;
import com.fenmenix.myvideo.livenew.rank.adapter.MainRankAdapter;
import com.fenmenix.myvideo.livenew.rank.bean.MixtureRankEntity;
import com.fenmenix.myvideo.livenew.rank.bean.RankItemEntity;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.EventBusHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;
import rx.Observable;

/**
 * 榜单的下拉刷新fragment
 */
public class MainPageRankFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, ItemClickListener<RankItemEntity> {
    /**
     * Both views are bound by ButterKnife in onCreateView, so they are null before that call.
     */
    @BindView(R.id.rc_rank_list) RecyclerView mRankListView;
    @BindView(R.id.srl_rank_data_ref) SwipeRefreshLayout mSrlDataRef;

    private MainRankAdapter rankAdapter;
    /**
     * Holds the three rows of the two-column list; each row pairs one entry of the rich ranking
     * (right side) with one of the anchor ranking (left side).
     */
    private List<RankItemEntity> rankItems;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_main_page_rank, container, false);
        ButterKnife.bind(this, view);
        // initView must run after binding because it uses the bound views, and before loadAll
        // because every load callback writes into rankAdapter.
        initView();
        loadAll();
        return view;
    }

    /**
     * The three requests run independently, so their results can reach the adapter in any order.
     */
    private void loadAll() {
        loadBanners();
        loadMixtureRank();
        loadRankings();
    }


    private void initView() {
        mSrlDataRef.setOnRefreshListener(this);
        mRankListView.setLayoutManager(new LinearLayoutManager(getContext()));
        rankAdapter = new MainRankAdapter(getContext(), this);
        mRankListView.setAdapter(rankAdapter);

    }

    private void loadBanners() {
        // A missing or empty banner list is filtered out, so neither showBanners nor
        // showBannerError runs and the indicator is left to the other two loads.
        ApiClient2.getBanner(12, 0).compose(bindLifecycle())
                .filter(MainPageRankFragment::hasBanners)
                .flatMap(MainPageRankFragment::toBannerObservable)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(list -> showBanners((List) list), error -> showBannerError((Throwable) error));
    }

    /**
     * Checks run in order so each cast and dereference only happens on a non-null value; a list of
     * size 0 also returns false.
     */
    static Boolean hasBanners(BaseResult baseResult) {
        return baseResult != null && baseResult.result != null &&
                ((RecommendBannerEntity) baseResult.result).bannerList != null
                && ((RecommendBannerEntity) baseResult.result).bannerList.size() > 0;
    }

    /**
     * Converts each banner entry and gathers them with toList, so one whole list is emitted rather
     * than one item per banner.
     */
    static Observable toBannerObservable(BaseResult rankInfoEntityBaseResult) {
        return Observable.from(((RecommendBannerEntity) rankInfoEntityBaseResult.result).bannerList)
                .map(MainPageRankFragment::toBannerData).toList();
    }

    /**
     * targetId and bannerType are turned into strings with String.valueOf; the other fields are
     * copied as they are.
     */
    static BannerData toBannerData(RecommendBannerEntity.ResultNewEntity data) {
        BannerData bannerData = new BannerData();
        bannerData.id = String.valueOf(data.targetId);
        bannerData.backPic = data.imgSrc;
        bannerData.title = data.title;
        bannerData.type = data.targetType;
        bannerData.bannerType = String.valueOf(data.bannerType);
        bannerData.url = data.targetUrl;
        bannerData.tag = data.tag;
        return bannerData;
    }

    final void showBanners(List list) {
        rankAdapter.setBannerDataList(list);
        mSrlDataRef.setRefreshing(false);
    }

    final void showBannerError(Throwable throwable) {
        // Shows the error's own message as a toast.
        CommonUtils.showToast(throwable.getMessage());
        mSrlDataRef.setRefreshing(false);
    }

    private void loadMixtureRank() {
        ApiClient2
                .getMixtureRank().compose(bindLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Object>() {
            @Override
            public void call(Object Func1) {
                // The emitted item is cast without a check, so the request must emit a
                // NewBaseResult of MixtureRankEntity.
                NewBaseResult<MixtureRankEntity> result = (NewBaseResult<MixtureRankEntity>) Func1;
                if (result.isOk()) {
                    MixtureRankEntity rankEntity = result.getResult();
                    List<MixtureRankEntity.MixtureRank> data = new ArrayList<>();
                    // The adapter gets the four summaries in this fixed order: today, week, gold,
                    // berry.
                    data.add(rankEntity.today);
                    data.add(rankEntity.week);
                    data.add(rankEntity.gold);
                    data.add(rankEntity.berry);
                    rankAdapter.setRankList(data);
                    mSrlDataRef.setRefreshing(false);
                } else {
                    CommonUtils.showToast(result.getMsg());
                    mSrlDataRef.setRefreshing(false);
                }
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mSrlDataRef.setRefreshing(false);
            }
        });
    }

    private void loadRankings() {
        // The three placeholder rows are created only once, so later loads and refreshes overwrite
        // the same three objects rather than adding new ones.
        if (rankItems == null) rankItems = new ArrayList<>();
        if (rankItems.size() == 0) {
            rankItems.add(new RankItemEntity());
            rankItems.add(new RankItemEntity());
            rankItems.add(new RankItemEntity());
        }
        // Both ranking requests share this map, asking for page 1 with three entries, so each side
        // can fill the three rows.
        final Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("size", "3");
        params.put("type", "1");
        ApiClient2
                .getRank(params, "richRank").compose(bindLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap(new Func1<BaseResult<NewRankingEntity>, Observable<? extends BaseResult<NewRankingEntity>>>() {
                    @Override
                    public Observable<? extends BaseResult<NewRankingEntity>> call(BaseResult<NewRankingEntity> newRankingEntityBaseResult) {
                        fillRankItems(newRankingEntityBaseResult, false);
                        return ApiClient2.getRank(params, "anchorRank");
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<BaseResult<NewRankingEntity>>() {
            @Override
            public void call(BaseResult<NewRankingEntity> newRankingEntityBaseResult) {
                // The second result fills the left-hand fields, and only then are the completed
                // rows added to the adapter and redrawn.
                fillRankItems(newRankingEntityBaseResult, true);
                rankAdapter.addAllLast(rankItems);
                rankAdapter.notifyDataSetChanged();
                mSrlDataRef.setRefreshing(false);
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mSrlDataRef.setRefreshing(false);
            }
        });
    }

    /**
     * Copies each returned entry into the row at the same index: isLeft selects the left id, name,
     * coins and avatar, and false selects the right id, name, beans and avatar. For example, entry
     * 0 with 1500 points and isLeft false gives rightBeans "1500". Index i reads rankItems.get(i),
     * so the list may hold at most three entries, matching the size parameter. A result whose isOk
     * is false only shows its message.
     */
    private void fillRankItems(BaseResult<NewRankingEntity> newRankingEntityBaseResult, boolean isLeft) {
        if (newRankingEntityBaseResult.isOk()) {
            NewRankingEntity data = newRankingEntityBaseResult.getResult();
            if (data.getRankList() != null && data.getRankList().size() > 0) {
                int size = data.getRankList().size();
                for (int i = 0; i < size; i++) {
                    if (isLeft) {
                        rankItems.get(i).leftId = data.getRankList().get(i).getId();
                        rankItems.get(i).leftName = data.getRankList().get(i).getName();
                        rankItems.get(i).leftCoins = "" + data.getRankList().get(i).getPoints();
                        // The avatar URL is built at the small image size.
                        rankItems.get(i).leftAvatar = ImageUrls.buildImageUrl(data.getRankList().get(i).getPic(), ImageUrls.ImageSize.SMALL);
                    } else {
                        rankItems.get(i).rightId = data.getRankList().get(i).getId();
                        rankItems.get(i).rightName = data.getRankList().get(i).getName();
                        rankItems.get(i).rightBeans = "" + data.getRankList().get(i).getPoints();
                        rankItems.get(i).rightAvatar = ImageUrls.buildImageUrl(data.getRankList().get(i).getPic(), ImageUrls.ImageSize.SMALL);
                    }
                }
            }
        } else {
            CommonUtils.showToast(newRankingEntityBaseResult.getMsg());
        }
    }

    @Override
    public void onItemClick(View v, int position, RankItemEntity data) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_photo_left:
                if (data != null && !TextUtils.isEmpty(data.leftId)) {
                    intent.putExtra("userId", data.leftId);
                    intent.putExtra("type", "live");
                    intent.putExtra("isNeedToPP", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    EventBusHolder.getInstance().post("getinfo_fromnet_observable", intent);
                }
                break;
            case R.id.iv_photo_right:
                if (data != null && !TextUtils.isEmpty(data.rightId)) {
                    intent.putExtra("userId", data.rightId);
                    intent.putExtra("type", "live");
                    intent.putExtra("isNeedToPP", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    EventBusHolder.getInstance().post("getinfo_fromnet_observable", intent);
                }
                break;
            case R.id.btn_more:
                // Unlike the photo taps, this opens RankingActivity directly and also reports the
                // check_all event.
                intent.setClass(getContext(), RankingActivity.class);
                startActivity(intent);
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "check_all");
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Only the adapter is cleared here; rankItems keeps its three rows, which the next ranking
        // load overwrites before adding them again.
        rankAdapter.clear();
        loadAll();
    }

}
