/*
 * Lists the user's local video drafts in a three-column grid grouped by month, with
 * pull-to-refresh and an edit mode for bulk deletion. loadDrafts fetches the drafts, and
 * showDrafts replaces the adapter contents with the list padded by insertDateHeaders. An event-bus
 * subscription toggles the edit bar. Deleting removes each checked draft's database row, its file
 * and its adapter entry, and a delayed reload then rebuilds the padded list.
 */
package com.fenmenix.myvideo.page.personal;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.Checkable2;
import com.fenmenix.myvideo.database.DatabaseManager;
import com.fenmenix.myvideo.entity.VideoDraftEntity;
import com.fenmenix.myvideo.page.personal.adapter.DraftAdapter;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.DateUtils2;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.widget.base.BaseFragment;
import com.fenmenix.myvideo.widget.base.SimpleRecyclerAdapter;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AirSpaceDraftFragment extends BaseFragment implements Checkable2,
        SimpleRecyclerAdapter.OnItemClickListener<VideoDraftEntity> {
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
     * Kept so onDestroyView can unregister this same stream from the event bus.
     */
    Observable<Boolean> editStatusSubscription;
    DraftAdapter adapter;


    /**
     * Last edit-status value; when true, each finished load recomputes the delete count.
     */
    boolean editMode;

    @Override
    public int getLayoutId() {
        return R.layout.main_page_space;
    }

    @Override
    public void init(View view) {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new DraftAdapter(this, this);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(adapter));


        recyclerView.setRefreshingColorResources(R.color.colorPrimary,
                R.color.colorPrimaryDark,
                R.color.colorPrimary,
                R.color.colorPrimaryDark
        );
        recyclerView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        ((TextView) recyclerView.getEmptyView()).setText("你还木有草稿呢ヽ(✿ﾟ▽ﾟ)ノ");

        // Pull-to-refresh and the first load both go through loadDrafts, which turns the spinner
        // on itself.
        recyclerView.setRefreshListener(this::loadDrafts);
        loadDrafts();

        editStatusSubscription = EventBusHolder.EventBus.getInstance().register("home_page_edit_status_change", Boolean.class);
        editStatusSubscription.subscribe(new EditModeListener() {
            @Override
            protected void onEvent(Boolean model) {
                applyEditMode(model);
            }

            protected void applyEditMode(Boolean b) {
                editMode = b;

                bottomLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
                adapter.setEditMode(editMode);
                // The redraw is posted 300 ms later so the adapter's new edit mode is shown.
                recyclerView.postDelayed(this::refreshView, 300);
            }

            void refreshView() {
                recyclerView.invalidate();
            }

            @Override
            public void onError(Throwable e) {
                showToast(e.getMessage());
            }
        });

        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }


    /** Edit-mode subscriber that redraws the list after the mode changes. */
    abstract static class EditModeListener extends EventBusHolder.EventSubscriber<Boolean> {
        /**
         * Redraw hook that the anonymous subscriber in init must supply; it is posted after each
         * mode change.
         */
        abstract void refreshView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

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

                // The label is chosen from the state before toggling, so it names the action the
                // next click will perform.
                selectAllButton.setText(adapter.isAllChecked() ? "全选" : "取消全选");
                adapter.toggleAllChecked();

                break;
            //删除
            case R.id.btn_home_delete:
                // Iterates a snapshot because deleteDraft removes entries from the live adapter
                // list. The filter runs on the computation scheduler and each deleteDraft call
                // runs on the main thread, so adapter changes happen on the UI thread.
                Observable.from(new ArrayList<>(adapter.getList()))
                        .filter(AirSpaceDraftFragment::isEntityChecked)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.computation())
                        .subscribe(this::deleteDraft, this::onDeleteError);

                // The reload is timed rather than chained to the deletes. After one second the
                // list is refetched and re-padded, since removals leave the month padding in the
                // wrong columns.
                deleteButton.postDelayed(this::loadDrafts, 1000);
                break;

        }
    }


    static Boolean isEntityChecked(VideoDraftEntity videoDraftEntity) {
        return videoDraftEntity.isChecked;
    }

    final void deleteDraft(VideoDraftEntity videoDraftEntity) {
        // The database row and the file are removed independently: a database failure is only
        // logged, and the file and adapter entry are still removed.
        File file = new File(videoDraftEntity.getFilePath());

        try {
            DatabaseManager.getInstance(getContext())
                    .getCurrentUserDb()
                    .delete(videoDraftEntity);
        } catch (DbException e) {
            e.printStackTrace();
        }

        if (file.exists()) {
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Removes the entity by equality from the live list; notifyDataSetChanged then redraws the
        // whole grid.
        adapter.getList().remove(videoDraftEntity);
        adapter.notifyDataSetChanged();
    }

    final void onDeleteError(Throwable error) {
        showToast(error.getMessage());
    }


    final void loadDrafts() {
        // The spinner is switched on here so the first load shows it; doOnTerminate switches it
        // off after success or error.
        recyclerView.setRefreshing(true);

        ApiClient.getVideoDrafts(getContext())
                .compose(bindToLifecycle())
                .doOnTerminate(this::onRefreshComplete)
                .filter(list -> list != null)
                .subscribe(this::showDrafts, this::onLoadError);


    }

    final void onRefreshComplete() {
        recyclerView.setRefreshing(false);

        if (editMode) {
            countSelected();
        }

    }

    static Boolean isNotEmpty(List list) {
        return list != null && list.size() > 0;
    }

    void showDrafts(List list) {
        // Replaces rather than appends, since all drafts arrive in one result.
        adapter.clear();
        adapter.addAllLast(insertDateHeaders(list));
    }

    final void onLoadError(Throwable error) {
        showToast(error.getMessage());
    }

    /**
     * Pads in place, the same way as on the collection screen. When items i and i+1 differ in
     * year-month, empty rows complete i's row of three: two after column 0, one after column 1,
     * none after column 2. Create times are turned into strings before formatting.
     */
    private List<VideoDraftEntity> insertDateHeaders(List<VideoDraftEntity> localVideos) {


        for (int i = 0; i < localVideos.size(); i++) {
            VideoDraftEntity current = localVideos.get(i);
            VideoDraftEntity next = null;
            if (i + 1 < localVideos.size()) {
                next = localVideos.get(i + 1);
            }

            if (current == null || next == null) {
                continue;
            }

            //如果日期不同，补齐空对象
            if (!TextUtils.equals(
                    DateUtils2.formatYearMonth(current.getCreateTime() + ""),
                    DateUtils2.formatYearMonth(next.getCreateTime() + "")
            )) {


                if (i % 3 == 2) {
                    //不处理什么都不做
                } else if (i % 3 == 0) {
                    //2个空对象
                    localVideos.add(i + 1, new VideoDraftEntity(true));
                    localVideos.add(i + 2, new VideoDraftEntity(true));
                } else if (i % 3 == 1) {
                    //1个空对象
                    localVideos.add(i + 1, new VideoDraftEntity(true));
                }
            }

        }

        return localVideos;
    }

    @Override
    public void onItemClick(View view, int position, VideoDraftEntity entity) {

    }

    @Override
    public void setChecked(boolean checked) {
        countSelected();
    }

    private void countSelected() {
        Observable.from(adapter.getList())
                .filter(AirSpaceDraftFragment::isDeletable)
                .count()
                .subscribe(this::updateDeleteLabel, this::onCountError);
    }

    /**
     * Padding rows are never counted, even when checked.
     */
    static Boolean isDeletable(VideoDraftEntity entity) {
        return entity.isChecked && !entity.isEmpty;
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
        // Analytics page start and end are paired between onResume and onPause.
        MobclickAgent.onPageStart("我的空间草稿页面");
        AnalyticsHelper.onPageStart("myself_peraonal_space_draft");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的空间草稿页面");
        AnalyticsHelper.onPageEnd("myself_peraonal_space_draft");
    }
}
