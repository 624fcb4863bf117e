/*
 * Shows rank entries in a two-column grid backed by HotActivityAdapter, and passes this view to
 * the adapter as its item click listener. A click on the avatar image (iv_photo) posts an Intent
 * carrying the entry's id to EventBusHolder under the key getinfo_fromnet_observable and reports a
 * head_portrait_page analytics event. A click anywhere else opens a screen chosen by the item
 * position and reports a full_page event: WebActivity with a page name and URL for positions 0 to
 * 2, or RankingActivity for position 3. setDataList replaces the whole grid contents.
 */
package com.fenmenix.myvideo.livenew.rank.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.livenew.rank.RankingActivity;
import com.fenmenix.myvideo.livenew.rank.adapter.HotActivityAdapter;
import com.fenmenix.myvideo.livenew.rank.bean.MixtureRankEntity;
import com.fenmenix.myvideo.page.other.WebActivity;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.EventBusHolder;

import java.util.List;

public class RankHotAcitivityView extends RelativeLayout implements ItemClickListener<MixtureRankEntity.MixtureRank> {
    private RecyclerView recyclerView;
    private HotActivityAdapter adapter;
    private Context mContext;

    public RankHotAcitivityView(Context context) {
        super(context);
        mContext = context;
        initView();

    }

    public RankHotAcitivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public RankHotAcitivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public RankHotAcitivityView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }

    /**
     * Inflates the layout into this RelativeLayout and wires up the adapter. Every constructor
     * calls it, so recyclerView and adapter are set before setDataList or any click can use them.
     */
    private void initView() {
        mContext=getContext();
        LayoutInflater.from(getContext()).inflate(R.layout.view_rank_hot_activity, this);
        recyclerView = (RecyclerView) CommonUtils.findView(this, R.id.rc_hot_activity_list);
        adapter = new HotActivityAdapter(getContext(),this);
        // With a span count of 2, items fill left to right: positions 0 and 1 form the first row,
        // and 2 and 3 the second.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);


    }

    @Override
    public void onItemClick(View view, int position, MixtureRankEntity.MixtureRank item) {
        String eventName = null;
        Class target = null;
        // One Intent serves both branches. In the avatar branch it is only a payload for the event
        // bus; in the other branch it is started as an activity.
        Intent intent = new Intent();
        if (view.getId() == R.id.iv_photo) {//点击的头像
            // A null item means nothing is posted or reported for the avatar click.
            if (item != null) {
                intent.putExtra("userId", item.id);
                intent.putExtra("type", "live");
                intent.putExtra("isNeedToPP", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                EventBusHolder.getInstance().postEvent("getinfo_fromnet_observable", intent);
                // The position picks the analytics label; positions outside 0 to 3 leave eventName
                // null.
                switch (position) {
                    case 0:
                        eventName = "today_star";
                        break;
                    case 1:
                        eventName = "week_star";

                        break;
                    case 2:
                        eventName = "gold_star";
                        break;
                    case 3:
                        eventName = "Charm_anchor";
                        break;
                }
                AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "head_portrait_page", eventName);
            }
        } else {

            // Position 3 is the only case that opens RankingActivity, passing KEY_RANKING_TYPE as
            // true. The first three positions load ApiConfig.withinUrl plus a fixed path into
            // WebActivity.
            switch (position) {
                case 0:
                    target = WebActivity.class;
                    intent.putExtra("pageName", "今日之星");
                    intent.putExtra("url", ApiConfig.withinUrl + "/find/dist/daystar.html");
                    eventName = "today_star";
                    break;
                case 1:
                    target = WebActivity.class;
                    intent.putExtra("pageName", "周星达人");
                    intent.putExtra("url", ApiConfig.withinUrl + "/find/dist/weekStar.html");
                    eventName = "week_star";

                    break;
                case 2:
                    target = WebActivity.class;
                    intent.putExtra("pageName", "金牌主播");
                    intent.putExtra("url", ApiConfig.withinUrl + "/find/dist/goldstar.html");
                    eventName = "gold_star";
                    break;
                case 3:
                    target = RankingActivity.class;
                    intent.putExtra(RankingActivity.KEY_RANKING_TYPE, true);
                    eventName = "Charm_anchor";
                    break;
            }

            AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "full_page", eventName);

          // This is added after the switch, so every target gets isBackHome set to false.
          intent.putExtra("isBackHome", false);
            intent.setClass(mContext, target);
            mContext.startActivity(intent);

        }

    }

    /**
     * Clears the adapter, appends the new list and calls notifyDataSetChanged, so each call fully
     * replaces what the grid shows rather than adding to it.
     */
    public void setDataList(List<MixtureRankEntity.MixtureRank> dataList) {
        adapter.clear();
        adapter.addAllLast(dataList);
        adapter.notifyDataSetChanged();
    }
}
