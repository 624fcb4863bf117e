/*
 * Shows the user's collected videos in a three-column grid grouped by month, with paging,
 * pull-to-refresh and an edit mode for bulk deletion. loadVideos fetches a page, onPageLoaded
 * merges it into the adapter, and insertDateHeaders pads month boundaries with empty VideoInfo
 * rows so that each month starts a new row. An event-bus subscription toggles edit mode, which
 * shows the bottom bar with select-all and delete buttons. After a delete, the surviving rows are
 * re-padded locally rather than refetched. The adapter list mixes real rows and padding rows, so
 * every count, delete and merge filters out isEmpty entries first.
 */
package com.fenmenix.myvideo.page.personal;

import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.Checkable2;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.CollectVideoInfo;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.livenew.pictures.activity.ImageDetailsActivity;
import com.fenmenix.myvideo.page.personal.adapter.VideoAdapter;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.DateUtils2;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.widget.base.BaseFragment;
import com.fenmenix.myvideo.widget.base.SimpleRecyclerAdapter;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class AirSpaceCollectionFragment extends BaseFragment implements Checkable2,
        SimpleRecyclerAdapter.OnItemClickListener<VideoInfo> {
    /**
     * This is the next page to request. It resets to 1 on pull-to-refresh and advances in
     * onPageLoaded after each non-empty page is shown.
     */
    private int page = 1;

    @ViewInject(R.id.fragment_list_rv)
    SuperRecyclerView recyclerView;
    /**
     * 全选按钮
     */
    @ViewInject(R.id.btn_home_select_all)
    AppCompatButton selectAllButton;
    /**
     * 删除按钮
     */
    @ViewInject(R.id.btn_home_delete)
    AppCompatButton deleteButton;
    @ViewInject(R.id.ll_fragment_bottom_layout)
    LinearLayout bottomLayout;

    /**
     * Comma-terminated id list built by the delete click, for example "12,34,". deleteSelected
     * trims the final comma, and resetSelection empties the field when the request ends.
     */
    String selectedVideoIds = "";
    /**
     * Stream registered on the shared event bus under the edit-status key; it is kept so
     * onDestroyView can unregister the same instance.
     */
    Observable<Boolean> editStatusSubscription;
    VideoAdapter adapter;

    /**
     * Mirrors the last edit-status event; when true, each finished load or delete recomputes the
     * count on the delete button.
     */
    boolean editMode;

    @Override
    public int getLayoutId() {
        return R.layout.main_page_space;
    }

    @Override
    public void init(View view) {
        // Three columns; insertDateHeaders pads month boundaries to exactly this width.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        //选择列表
        selectedIds = new ArrayList<>();
        adapter = new VideoAdapter(this, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(adapter));
        recyclerView.setOnMoreListener(this::onScrolled);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary,
                R.color.colorPrimaryDark,
                R.color.colorPrimary,
                R.color.colorPrimaryDark
        );
        recyclerView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        ((TextView) recyclerView.getEmptyView()).setText("稀饭的头头收藏起来(☆▽☆)");

        // Pull-to-refresh restarts at page 1 and replaces the list, while the initial load below
        // merges into the still-empty adapter.
        recyclerView.setRefreshListener(this::resetAndLoad);
        loadVideos(false);

        editStatusSubscription = EventBusHolder.EventBus.getInstance().register("home_page_edit_status_change", Boolean.class);
        editStatusSubscription.subscribe(new EventBusHolder.EventSubscriber<Boolean>() {
            @Override
            protected void onEvent(Boolean model) {
                applyEditMode(model);
            }

            protected void applyEditMode(Boolean b) {
                editMode = b;

                // Edit mode shows the select-all/delete bar; the list is invalidated 300 ms later
                // so the adapter's new mode is redrawn.
                bottomLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
                adapter.setEditMode(editMode);
                recyclerView.postDelayed(this::refreshView, 300);
            }

            void refreshView() {
                recyclerView.invalidate();
            }

            @Override
            public void onError(Throwable e) {

            }
        });

        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

    }

    /**
     * This is the load-more callback, and its arguments are ignored. It loads whatever page
     * onPageLoaded last advanced to.
     */
    final void onScrolled(int dx, int dy, int left) {
        loadVideos(false);
    }

    final void resetAndLoad() {
        page = 1;
        loadVideos(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulling the field after unregistering makes a repeated call a no-op.
        if (editStatusSubscription != null) {
            EventBusHolder.EventBus.getInstance().unregister("home_page_edit_status_change", editStatusSubscription);
            editStatusSubscription = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //全选
            case R.id.btn_home_select_all:
                // The label is picked from the state before the toggle, so it names what the next
                // click will do: if every row was checked, all become unchecked and the label
                // offers select-all again.
                selectAllButton.setText(adapter.isAllChecked() ? "全选" : "取消全选");
                adapter.toggleAllChecked();
                break;
            //删除
            case R.id.btn_home_delete:
                // Padding rows are skipped, so only real video ids reach the server.
                for (VideoInfo videoInfo : adapter.getList()) {
                    if (videoInfo != null && videoInfo.isChecked && !videoInfo.isEmpty) {
                        selectedVideoIds += videoInfo.getId() + ",";
                    }
                }
                deleteSelected(selectedVideoIds);
                break;

        }
    }

    private void deleteSelected(String ids) {
        if (!TextUtils.isEmpty(ids)) {
            Map<String, String> param = new HashMap<>();
            // Drops the trailing comma; the isEmpty check guarantees at least one character, so
            // the substring end is never negative.
            param.put("videoIds", ids.substring(0, ids.length() - 1));
            // doOnTerminate clears the id string after success and after error alike, so later
            // clicks don't append to old ids.
            ApiClient.getStringByMapAlt(param)
                    .compose(bindToLifecycle())
                    .doOnTerminate(this::resetSelection)
                    .subscribe(this::onDeleteSuccess, this::onDeleteError);
        }

    }

    final void resetSelection() {
        selectedVideoIds = "";
        if (editMode) {
            countSelected();
        }
    }

    final void onDeleteSuccess(BaseResult result) {
        // Keeps only rows that are neither checked nor padding, then re-pads month boundaries,
        // because removals shift the column of every later row.
        Observable.from(adapter.getList())
                .filter(AirSpaceCollectionFragment::isDeletable)
                .toList()
                .subscribe(this::showList, this::onLoadError);
    }

    /**
     * True for rows that survive a delete: unchecked, real videos.
     */
    static Boolean isDeletable(VideoInfo videoInfo) {
        return !videoInfo.isChecked && !videoInfo.isEmpty;
    }

    final void showList(List list) {
        adapter.replaceAll2(insertDateHeaders(list));
    }


    final void onDeleteError(Throwable error) {
        showToast(error.getMessage());
    }

    final void onLoadError(Throwable error) {
        showToast(error.getMessage());
    }

    List<String> selectedIds;

    private void loadVideos(boolean firstPage) {
        Map<String, String> param = new HashMap<>();
        // Pages hold 20 items; page changes only in onPageLoaded and resetAndLoad.
        param.put("page", page + "");
        param.put("size", "20");

        // doOnTerminate sits before the filters, so the spinners stop and the count refreshes even
        // when a failed result or an empty page is filtered away. Such pages never reach
        // onPageLoaded, so page does not advance.
        ApiClient.getCollectVideos(param)
                .compose(bindToLifecycle())
                .doOnTerminate(this::onRefreshComplete)
                .filter(AirSpaceCollectionFragment::isResultOk)
                .map(AirSpaceCollectionFragment::extractCollectInfo)
                .map(AirSpaceCollectionFragment::extractVideos)
                .filter(AirSpaceCollectionFragment::isNotEmpty)
                .subscribe(list -> onPageLoaded(firstPage, list), this::onPageError);

    }

    final void onRefreshComplete() {
        recyclerView.setRefreshing(false);
        recyclerView.hideMoreProgress();

        if (editMode) {
            countSelected();
        }
    }

    static Boolean isResultOk(BaseResult s) {
        return s != null && s.isOk();
    }

    static CollectVideoInfo extractCollectInfo(BaseResult result) {
        return (CollectVideoInfo) result.result;
    }

    static List extractVideos(CollectVideoInfo collectVideoInfo) {
        return collectVideoInfo.content;
    }

    static Boolean isNotEmpty(List videoInfos) {
        return videoInfos != null && videoInfos.size() > 0;
    }

    final void onPageLoaded(boolean firstPage, List list) {
        // A first-page load replaces everything. Otherwise the old padding is stripped before
        // appending, because it sat at positions that may no longer be month boundaries once new
        // rows follow.
        if (firstPage) {
            adapter.replaceAll2(insertDateHeaders(list));
        } else {
            List<VideoInfo> all = new ArrayList<>();
            for (VideoInfo videoInfo : adapter.getList()) {
                if (videoInfo != null && !videoInfo.isEmpty) {
                    all.add(videoInfo);
                }
            }
            all.addAll(list);
            adapter.replaceAll2(insertDateHeaders(all));
        }
        // Advances only after a non-empty page, so the next load-more asks for the following page.
        page++;
    }

    final void onPageError(Throwable error) {
        showToast(error.getMessage());
    }

    /**
     * Pads in place and returns the same list. Whenever items i and i+1 fall in different
     * year-months, empty rows are inserted after i to complete its row of three. For example, i=0
     * gets two, putting the next item at 3; i=4 gets one, putting the next at 6; i=5 gets none.
     * This assumes index 0 is the first column.
     */
    private List<VideoInfo> insertDateHeaders(List<VideoInfo> list) {

        for (int i = 0; i < list.size(); i++) {
            VideoInfo current = list.get(i);
            VideoInfo next = null;
            if (i + 1 < list.size()) {
                next = list.get(i + 1);
            }

            // The last item has no neighbour, and null entries are skipped, so neither triggers
            // padding.
            if (current == null || next == null) {
                continue;
            }

            //如果日期不同，补齐空对象
            if (!TextUtils.equals(
                    DateUtils2.formatYearMonth(current.getCreateDate()),
                    DateUtils2.formatYearMonth(next.getCreateDate())
            )) {

                if (i % 3 == 2) {
                    //不处理什么都不做
                } else if (i % 3 == 0) {
                    //2个空对象
                    list.add(i + 1, new VideoInfo(true));
                    list.add(i + 2, new VideoInfo(true));
                } else if (i % 3 == 1) {
                    //1个空对象
                    list.add(i + 1, new VideoInfo(true));
                }
            }

        }

        return list;
    }

    @Override
    public void onItemClick(View view, int position, VideoInfo entity) {
        Intent intent = new Intent();
        intent.putExtra("videoId", entity.getId());
        intent.setClass(mActivity, ImageDetailsActivity.class);
        startActivity(intent);
    }

    @Override
    public void setChecked(boolean checked) {
        countSelected();
    }

    private void countSelected() {
        // Counts checked real videos and writes the number into the delete button label.
        Observable.from(adapter.getList())
                .filter(AirSpaceCollectionFragment::isSelectable)
                .count()
                .subscribe(this::updateDeleteLabel, this::onCountError);
    }

    static Boolean isSelectable(VideoInfo videoInfo) {
        return videoInfo.isChecked && !videoInfo.isEmpty;
    }

    final void updateDeleteLabel(Integer count) {
        deleteButton.setText(String.valueOf("删除（" + count + "）"));
    }

    final void onCountError(Throwable error) {
        showToast(error.getMessage());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported to both analytics services in pairs, from onResume and
        // onPause.
        MobclickAgent.onPageStart("我的空间收藏页面");
        AnalyticsHelper.onPageStart("myself_peraonal_space_collect");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的空间收藏页面");
        AnalyticsHelper.onPageEnd("myself_peraonal_space_collect");
    }
}
