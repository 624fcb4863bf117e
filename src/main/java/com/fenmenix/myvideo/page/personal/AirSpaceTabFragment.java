/*
 * Shows one category of the user's posts in a three-column grid with paged loading,
 * pull-to-refresh and batch deletion. loadData requests up to 50 items from a timestamp cursor.
 * onDataLoaded pads each batch with empty placeholder cells so each date's items begin on a fresh
 * row, and onLoadFinished moves the cursor to the last item shown. Edit mode arrives as a bus
 * event from the hosting activity and reveals a bottom bar whose select-all and delete buttons act
 * on checked entries. Deletion sends originals and forwards as two separate requests and reloads
 * the list once, after both have ended.
 */
package com.fenmenix.myvideo.page.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.PersonalActiveInfo;
import com.fenmenix.myvideo.listener.EditStatusListener;
import com.fenmenix.myvideo.live.relive.ReLiveActivity;
import com.fenmenix.myvideo.page.other.VideoDetailActivity;
import com.fenmenix.myvideo.page.personal.adapter.SpaceAdapter;
import com.fenmenix.myvideo.util.DateUtil;
import com.fenmenix.myvideo.util.event.EventSubscriber;
import com.fenmenix.myvideo.util.event.RxBus;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.widget.base.BaseFragment;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class AirSpaceTabFragment extends BaseFragment implements EditStatusListener, BaseRecyclerAdapter.ItemClickListener<PersonalActiveInfo> {

    @ViewInject(R.id.fragment_list_rv)
    SuperRecyclerView recyclerView;
    SpaceAdapter adapter;
    boolean editMode;
    @ViewInject(R.id.ll_fragment_bottom_layout)
    private LinearLayout bottomLayout;
    @ViewInject(R.id.btn_home_select_all)
    AppCompatButton selectAllButton;
    @ViewInject(R.id.btn_home_delete)
    AppCompatButton deleteButton;

    List<String> selectedIds;

    Observable<Boolean> editStatusSubscription;
    //是否正在加载
    private boolean isLoading=false;

    /**
     * The cursor sent as "timestamp". "0" asks for the first page, and each finished load sets it
     * to the date of the last item shown.
     */
    private String requestType = "1";//类型1发布的视频、2回放视频、34图片
    private String timestamp="0";

    @Override
    public int getLayoutResId() {
        return R.layout.main_page_space;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestType comes only from the arguments set by the creator; AirSpaceActivity supplies
        // "2" or "34".
        requestType = getArguments().getString("requestType");
    }

    @Override
    public void init(View view) {

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        selectedIds = new ArrayList<>();

        //图片
        if(TextUtils.equals("34",requestType)){
            adapter = new SpaceAdapter(this, this,true);

        }else{
            adapter = new SpaceAdapter(this, this);
        }
        recyclerView.setAdapter(adapter);
        // The same adapter also serves as the provider for the sticky date headers.
        recyclerView.addItemDecoration(new com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(adapter));
        recyclerView.setOnMoreListener(this::onLoadMore);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimary, R.color.colorPrimaryDark);
        recyclerView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        recyclerView.setRefreshListener(this::onRefresh);
        loadData(false);

        // Listens for the edit flag posted by AirSpaceActivity. Each event sets editMode, shows or
        // hides the bottom bar and passes the flag to the adapter. The observable is kept so
        // onDestroyView can unregister it.
        editStatusSubscription = RxBus.getInstance().observe("home_page_edit_status_change", Boolean.class);
        editStatusSubscription.subscribe(new EventSubscriber() {

            @Override
            protected void onEvent(Object event) {
                handleEditStatus((Boolean) event);
            }

            protected void handleEditStatus(Boolean status) {
                AirSpaceTabFragment.this.editMode = status;
                AirSpaceTabFragment.this.bottomLayout.setVisibility(status.booleanValue() ? View.VISIBLE : View.GONE);
                AirSpaceTabFragment.this.adapter.setEditMode(status);
            }

            @Override
            public void onError(Throwable e) {
                showToast(e.getMessage());
            }
        });

        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * While a request is in flight, the isLoading guard drops scroll-triggered loads, so the same
     * cursor is not requested twice.
     */
    final void onLoadMore(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        if(!isLoading){
            loadData(false);
        }
    }

    /**
     * Restarts paging: the cursor goes back to "0", the adapter is emptied, then a reload request
     * is sent.
     */
    final void onRefresh() {
        timestamp="0";
        adapter.clear();
        loadData(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (editStatusSubscription != null) {
            RxBus.getInstance().unregister("home_page_edit_status_change", editStatusSubscription);
            editStatusSubscription = null;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_home_select_all://全选
                // The label is chosen from the state before toggling. If everything was selected,
                // the button goes back to "全选" and all entries are deselected; otherwise it reads
                // "取消全选" and all are selected.
                selectAllButton.setText(adapter.isAllSelected() ? "全选" : "取消全选");
                adapter.setAllSelected(!adapter.isAllSelected());
                break;
            case R.id.btn_home_delete:

                // Builds comma-terminated id lists, skipping null entries and grid placeholders.
                // Entries whose isForward is "1" go to forwardIds and all others to originalIds.
                // Example: checked originals 5 and 9 plus forward 12 give "5,9," and "12,".
                for (PersonalActiveInfo data : adapter.getList()) {
                    if (data != null && data.isChecked && !data.isEmpty) {
                        if (!TextUtils.equals(data.isForward, "1")) {
                            originalIds += data.id + ",";
                        }else{
                            forwardIds += data.id + ",";
                        }
                    }
                }
                deleteItems(originalIds,forwardIds);
                break;
        }
    }

    /**
     * Each non-empty list loses its trailing comma ("5,9," becomes "5,9") and goes out in its own
     * request; an empty list sends nothing. Original deletions pass through isResultOk, and
     * onOriginalDeleted runs once that stream ends, whether it succeeds or fails.
     */
    private void deleteItems(String originalIds,String forwardIds){

        if (!TextUtils.isEmpty(originalIds)){
            Map<String,String> parameters=new HashMap<>();
            parameters.put("ids",originalIds.substring(0,originalIds.length()-1));
            ApiClient.deleteVideos(parameters.get("ids"))
                    .compose(bindToLifecycle())
                    .filter(AirSpaceTabFragment::isResultOk)
                    .doAfterTerminate(this::onOriginalDeleted)
                    .subscribe(AirSpaceTabFragment::onOriginalDeleteResult, this::onOriginalDeleteError);
        }

        if (!TextUtils.isEmpty(forwardIds)){
            ApiClient.cancelForwards(forwardIds.substring(0,forwardIds.length()-1))
                    .compose(bindToLifecycle())
                    .doOnTerminate(this::onForwardDeleted)
                    .subscribe(AirSpaceTabFragment::onForwardDeleteResult, this::onForwardDeleteError);
        }
    }

    /**
     * Pending id lists shared by onClick and both deletion callbacks. An empty string means that
     * side has finished or had nothing to delete.
     */
    String originalIds="";
    String forwardIds="";

    /**
     * Clears its own list and reloads only if the forward side is already empty, so with both
     * requests running, the reload happens once, after the later one ends. Example: originals
     * finish first while forwardIds still holds "12,", so there is no reload; onForwardDeleted
     * later finds originalIds empty and reloads.
     */
    final void onOriginalDeleted() {

        originalIds="";
        if (editMode) {//如果在管理状态下，需要自己手动刷新一下
            updateSelectedCount();
        }
        if (TextUtils.isEmpty(forwardIds)) {
            onReload();
        }
    }

    final void onOriginalDeleteError(Throwable throwable) {
        showToast(throwable.getMessage());
    }

    /**
     * The result body is ignored; the follow-up work happens in the terminate callbacks.
     */
    static void onOriginalDeleteResult(BaseResult deleteResult) {
    }

    /**
     * Mirrors onOriginalDeleted for forwarded items and reloads only once originalIds is empty.
     */
    final void onForwardDeleted() {

        forwardIds="";
        if (editMode) {//如果在管理状态下，需要自己手动刷新一下
            updateSelectedCount();
        }
        if (TextUtils.isEmpty(originalIds)) {
            onReload();
        }
    }

    static void onForwardDeleteResult(BaseResult deleteResult) {
    }

    final void onForwardDeleteError(Throwable e) {
        showToast(e.getMessage());
    }


    final void onReload() {
        timestamp="0";
        adapter.clear();
        loadData(true);
    }

    /**
     * Asks for up to 50 items of requestType from the current cursor. showProgress is passed on as
     * the reload flag of onDataLoaded.
     */
    private void loadData(boolean showProgress) {
        Map<String,String> parameters=new HashMap<>();
        parameters.put("timestamp",timestamp);
        parameters.put("count","50");
        parameters.put("type",requestType);

        isLoading=true;
        // doOnTerminate sits before the filters, so onLoadFinished runs after a success, an error,
        // a rejected result or an empty page. It fires after onDataLoaded has added any items,
        // which lets it read the new last entry.
        ApiClient.getPersonalActivesAlt(parameters)
                .compose(bindToLifecycle())
                .doOnTerminate(this::onLoadFinished)
                .filter(AirSpaceTabFragment::isResultOk)
                .map(AirSpaceTabFragment::extractList)
                .filter(AirSpaceTabFragment::hasItems)
                .subscribe(infos -> onDataLoaded(showProgress, infos), this::onLoadError);
    }

    final void onLoadFinished() {
        isLoading=false;
        //关闭刷新
        recyclerView.setRefreshing(false);
        recyclerView.hideMoreProgress();
        // The cursor comes from the adapter's last entry: forwardTime for forwarded posts,
        // createDate otherwise. insertDateDividers places padding only ahead of a following item,
        // so that last entry is a real post and not a placeholder.
        if(adapter.getList().size()>0){
            PersonalActiveInfo photoSend = adapter.getItem(adapter.getItemCount() - 1);
            timestamp = TextUtils.equals(photoSend.isForward, "1")?photoSend.forwardTime:photoSend.createDate;
        }
        else{
            // With nothing loaded, the cursor resets and the empty view text depends on
            // requestType: "1" is videos, "2" is replays, anything else is pictures.
            timestamp="0";
            TextView emptyView = (TextView) recyclerView.getEmptyView();

            emptyView.setText(TextUtils.equals(requestType, "1") ? "你也没发过视频呢 ╮(╯▽╰)╭" : (TextUtils.equals(requestType, "2") ? "直播了才有回放 (°ー°〃)" : "你还木有发过图片呢Ｏ(≧口≦)Ｏ"));
        }
        // In edit mode the delete count is recomputed, because the list contents have changed.
        if (editMode) {//如果在管理状态下，需要自己手动刷新一下
            updateSelectedCount();
        }
    }

    static Boolean isResultOk(BaseResult r) {
        return r != null && r.isOk();
    }

    /**
     * Casts the response payload to a raw List. onDataLoaded and the padding logic depend on its
     * elements being PersonalActiveInfo.
     */
    static List extractList(BaseResult result) {
        return (List) result.result;
    }

    /**
     * Null or empty pages are dropped, so onDataLoaded never receives an empty batch.
     */
    static Boolean hasItems(List newItems) {
        return newItems != null && newItems.size() > 0;
    }

    /**
     * On reload, clearAll runs before addDateDividers. The padding reads the adapter's current
     * size, so clearing first makes the new batch start at column 0.
     */
    final void onDataLoaded(boolean reload, List infos) {
        if (reload) {
            adapter.clearAll();
            adapter.addAll(addDateDividers(infos));
        } else {
            adapter.addAll(addDateDividers(infos));
        }
    }

    final void onLoadError(Throwable throwable) {
        showToast(throwable.getMessage());
    }

    /**
     * Removes every placeholder from the adapter's list, then appends newItems to that same list
     * and returns it. The index steps back after each removal so the element that shifts into slot
     * i is checked too.
     */
    private List<PersonalActiveInfo> mergeWithExisting(List<PersonalActiveInfo> newItems) {


        List<PersonalActiveInfo> existingList = adapter.getList();

        for (int i = 0; i < existingList.size(); i++) {

            if (existingList.get(i).isEmpty) {
                existingList.remove(i);
                i--;
            }
        }

        existingList.addAll(newItems);

        return existingList;
    }

    private List<PersonalActiveInfo> addDateDividers(List<PersonalActiveInfo> result) {
        return insertDateDividers(result, false);
    }

    /**
     * Example: with 4 items shown (offset 4, column 1) and a batch whose first date differs from
     * the last one shown, two placeholders go first so the batch starts at index 6, a new row.
     * Then each item whose next item has another date is followed by two placeholders in column 0
     * or one in column 1; column 2 already ends a row. Dates are compared as DateUtil.formatDate
     * strings. newItems is changed in place and returned.
     */
    private List<PersonalActiveInfo> insertDateDividers(List<PersonalActiveInfo> newItems, boolean insertAtBeginning) {

        List<PersonalActiveInfo> existingList = adapter.getList();
        int offset = insertAtBeginning ? 0 : existingList.size();
        int start = 0;
        if (offset % 3 != 0 && !newItems.isEmpty()) {
            PersonalActiveInfo last = existingList.get(offset - 1);
            PersonalActiveInfo first = newItems.get(0);
            if (!TextUtils.equals(DateUtil.formatDate(TextUtils.equals(last.isForward, "1")?last.forwardTime:last.createDate),
                    DateUtil.formatDate(TextUtils.equals(first.isForward, "1")?first.forwardTime:first.createDate))) {
                while ((offset + start) % 3 != 0) {
                    newItems.add(start++, new PersonalActiveInfo(true));
                }
            }
        }

        for (int i = start; i < newItems.size(); i++) {
            PersonalActiveInfo existing = newItems.get(i);
            PersonalActiveInfo following = null;
            if (i + 1 < newItems.size()) {
                following = newItems.get(i + 1);
            }

            if (following != null && !TextUtils.equals(DateUtil.formatDate(TextUtils.equals(existing.isForward, "1")?existing.forwardTime:existing.createDate),
                    DateUtil.formatDate(TextUtils.equals(following.isForward, "1")?following.forwardTime:following.createDate)) && ((i + offset) % 3 != 2)) {
                if ((i + offset) % 3 == 0) {
                    newItems.add(i + 1, new PersonalActiveInfo(true));
                    newItems.add(i + 2, new PersonalActiveInfo(true));

                } else if ((i + offset) % 3 == 1) {
                    newItems.add(i + 1, new PersonalActiveInfo(true));

                }

            }
        }

        return newItems;
    }


    @Override
    public void onItemClick(View itemView, int position, PersonalActiveInfo item) {
        // requestType is parsed as an integer. "2" opens the replay screen and every other type
        // opens the video detail screen, both passing the item id as "videoId".
        switch (Integer.valueOf(requestType)) {
            //回放视频
            case 2:
                Bundle videobundle = new Bundle();
                videobundle.putString("videoId",item.id);
                openActivity(ReLiveActivity.class,videobundle);
                break;
            default:
                Bundle ebundle = new Bundle();
                ebundle.putString("videoId",item.id);
                openActivity(VideoDetailActivity.class,ebundle);
                break;
        }
    }


    @Override
    public void onEditStatusChanged(boolean editMode) {

        updateSelectedCount();
    }

    private void updateSelectedCount() {

        // Counts entries that are checked and are not placeholders and shows the number on the
        // delete button; for example, three checked posts give "删除（3）".
        Observable.from(adapter.getList())
                .filter(AirSpaceTabFragment::isSelectable)
                .count()
                .subscribe(this::setDeleteButtonCount, this::onSelectionCountError);
    }

    static Boolean isSelectable(PersonalActiveInfo data) {
        return data.isChecked && !data.isEmpty;
    }

    final void setDeleteButtonCount(Integer count) {
        deleteButton.setText(String.valueOf("删除（"+count+"）"));
    }

    final void onSelectionCountError(Throwable e) {
        showToast(e.getMessage());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing starts here and is closed in onPause under the same name.
        MobclickAgent.onPageStart("我的空间普通页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的空间普通页面");
    }



}
