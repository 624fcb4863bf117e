/*
 * Shows a banner header above a two-column grid of activity cover images loaded from the network,
 * with pull-to-refresh. init creates the banner view, passes it the refresh layout, and wires each
 * refresh gesture to reload both the banner and the grid, then starts a first load 100 ms later.
 * getData asks for group type 2, rebuilds both columns from the result and points each image at
 * the detail screen with the activity's title and id. The refresh spinner is stopped on error, on
 * completion or when offline. The banner view hands its header back through addHeadView, which
 * places it in the banner frame.
 */
package com.fenmenix.myvideo.fragment;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.ActivityListDetailActivity;
import com.fenmenix.myvideo.activity.AllActivityListActivity;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.ActionEntity;
import com.fenmenix.myvideo.entity.ActionListEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.DiscoveryBannerView;
import com.fenmenix.myvideo.widget.base.BaseFragment;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ActivityFragment extends BaseFragment implements DiscoveryBannerView.OnFunctionListener, OnRecycleItemClickListener<ActionEntity>, View.OnClickListener {
    @ViewInject(R.id.fl_activity_banner_bg)
    private FrameLayout fl_activity_banner_bg;

    @ViewInject(R.id.ll_activity_list1)
    private LinearLayout ll_activity_list1;
    @ViewInject(R.id.ll_activity_list2)
    private LinearLayout ll_activity_list2;

    @ViewInject(R.id.tv_all_activity)
    private TextView tv_all_activity;

    @ViewInject(R.id.srl_activity_ref)
    private SwipeRefreshLayout srl_activity_ref;
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;

    @ViewInject(R.id.rl_all_activity_bg)
    private RelativeLayout rl_all_activity;

    @ViewInject(R.id.ll_activity_bottom_content)
    private LinearLayout ll_activity_bottom_content;

    private DiscoveryBannerView mDiscoveryBannerView;

    @ViewInject(R.id.nsv_activity_scroll)
    private NestedScrollView nsv_activity_scroll;

    @Override
    public int layoutID() {
        return R.layout.fragment_activity;
    }

    @Override
    public void init(View view) {
        toolbar.setTitle("活动");
        // Created on every init and released in onDestroy; it reports back through this fragment's
        // OnFunctionListener methods, so the listener must be set before it loads anything.
        mDiscoveryBannerView = new DiscoveryBannerView(mActivity);
        mDiscoveryBannerView.setOnFunctionListener(this);
        mDiscoveryBannerView.setSwipeRefreshLayout(srl_activity_ref);
        srl_activity_ref.setOnRefreshListener(() -> {
                    mDiscoveryBannerView.refData();
                    getData();
                }
        );
        srl_activity_ref.setColorSchemeColors(mColors);
        // Posting to the main looper runs this after init returns; a plain Handler() takes the
        // current thread's looper, so init must run on the UI thread.
        new Handler().postDelayed(() -> {
            srl_activity_ref.setRefreshing(true);
            getData();
        }, 100);

        tv_all_activity.setOnClickListener(this);

        rl_all_activity.setOnClickListener(this);

        // Pull-to-refresh is only enabled while the content is scrolled to the top
        nsv_activity_scroll.setOnTouchListener((view1, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (nsv_activity_scroll.getScrollY() <= 0) {
                        srl_activity_ref.setEnabled(true);
                    } else {
                        srl_activity_ref.setEnabled(false);
                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so the scroll view still scrolls
            // normally.
            return false;
        });
    }

    private void getData() {
        if (Utils.checkNetWork(getContext())) {
            Map<String, String> map = new HashMap<>();
            map.put("groupType", "2");
            ApiClient.getActivitys(getActivity(), map, NetConfig.Find.FIND_ACTION_ALL_GROUP).subscribe(result -> {
                // A null or empty result leaves the previous columns on screen unchanged, and the
                // completion callback still stops the spinner.
                if (result != null && result.getResult() != null && result.getResult().size() >= 1) {
                    ll_activity_list1.removeAllViews();
                    ll_activity_list2.removeAllViews();
                    for (int i = 0; i < result.getResult().size(); i++) {
                        View view = View.inflate(getContext(), R.layout.item_activity_imgs_list, null);
                        ImageView image = (ImageView) view.findViewById(R.id.iv_activity_imgs);
                        ActionEntity entity = result.getResult().get(i);
                        // A null entity keeps the empty URL, so Glide shows only the grey
                        // placeholder for that cell.
                        String url = "";
                        if (entity != null) {
                            url = NetConfig.IP_PIC + entity.getCover();
                        }
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image.getLayoutParams();
                        // Each cover is a quarter of the screen width tall, e.g. 1080 px wide
                        // gives 270 px.
                        layoutParams.height = Utils.getScreenWidth(getContext()) / 4;
                        image.setLayoutParams(layoutParams);
                        Glide.with(getContext()).load(url).placeholder(R.color.color_cccccc).transition(DrawableTransitionOptions.withCrossFade()).into(image);
                        // The tag carries the entity to the click lambda, which reads title and id
                        // from it when the image is tapped.
                        image.setTag(entity);
                        image.setOnClickListener(v -> {
                            Intent intent = new Intent();
                            intent.putExtra("ACTION_NAME", ((ActionEntity) v.getTag()).getTitle());
                            intent.putExtra("ACTION_ID", ((ActionEntity) v.getTag()).getId());
                            intent.setClass(mActivity, ActivityListDetailActivity.class);
                            mActivity.startActivity(intent);
                        });
                        // Even positions go to the first column, odd ones to the second
                        if (i % 2 == 0) {
                            ll_activity_list1.addView(view);
                        } else {
                            ll_activity_list2.addView(view);
                        }
                    }
                    // Drop the unpaired last item so both columns stay the same length
                    if (result.getResult().size() > 1) {
                        if (result.getResult().size() % 2 == 1) {
                            ll_activity_list1.removeViewAt(ll_activity_list1.getChildCount() - 1);
                        }
                    }
                }
            }, (error) -> {
                // The error path stops the spinner at once, while the completion path below waits
                // 100 ms.
                showToast(error.getMessage());
                srl_activity_ref.setRefreshing(false);
            }, () -> {
                new Handler().postDelayed(() -> {
                    srl_activity_ref.setRefreshing(false);
                }, 100);
            });
        } else {
            // Offline, no request is sent and the existing grid stays as it was.
            Toast.makeText(getContext(), "请检查您的网络", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(() -> {
                srl_activity_ref.setRefreshing(false);
            }, 100);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner view is released after the base class teardown.
        mDiscoveryBannerView.destory();
    }

    @Override
    public void onClick(View v) {
        // The text link and its surrounding container both open the full activity list.
        switch (v.getId()) {
            case R.id.tv_all_activity:
            case R.id.rl_all_activity_bg:
                openActivity(AllActivityListActivity.class);
                break;
        }
    }

    @Override
    public void addHeadView(View view) {
        fl_activity_banner_bg.addView(view);
    }

    @Override
    public void removeHeadView(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible period is
        // tracked once.
        MobclickAgent.onPageStart("活动页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("活动页面");
    }

    @Override
    public void onItemClick(View view, int Position, ActionEntity object) {
        Intent intent = new Intent();
        switch (Position) {
            case 0:
                MobclickAgent.onEvent(mActivity, "fixation_bannel_1");
                break;
            case 1:
                MobclickAgent.onEvent(mActivity, "fixation_bannel_2");
                break;
            case 2:
                MobclickAgent.onEvent(mActivity, "fixation_bannel_3");
                break;
            case 3:
                MobclickAgent.onEvent(mActivity, "fixation_bannel_4");
                break;
        }
        intent.putExtra("ACTION_NAME", object.getTitle());
        intent.putExtra("ACTION_ID", object.getId());
        intent.setClass(mActivity, ActivityListDetailActivity.class);
        mActivity.startActivity(intent);
    }
}
