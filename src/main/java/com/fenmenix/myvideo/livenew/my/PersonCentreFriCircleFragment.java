/*
 * Shows one user's friend-circle posts as a paged list and handles the actions on each post.
 * loadData sends page number, page size and the stored location to the attention-list API. It
 * drops items of type 1 or 4 on the io thread and hands the rest to AttentionAdapter2 on the main
 * thread. Pull-to-refresh restarts from page 1, and scrolling to the last row requests the next
 * page. Row taps go through itemListener and the more-dialog's moreActionListener, which praise,
 * collect, delete, report, share or open detail screens. currentPosition remembers which row
 * opened a screen for a result, so onActivityResult can update, remove or reload that row.
 */
package com.fenmenix.myvideo.livenew.my;

import android.app.Activity;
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
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.FirstPageAttentionListEntity;
import com.fenmenix.myvideo.entity.LocationEntity;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.entity.OtherUserInfo;
import com.fenmenix.myvideo.entity.PersonPageUserInfo;
import com.fenmenix.myvideo.live.relive.ReLiveActivity;
import com.fenmenix.myvideo.livenew.basepage.BaseLazyFragment;
import com.fenmenix.myvideo.livenew.my.adapter.AttentionAdapter2;
import com.fenmenix.myvideo.livenew.my.listener.OnMyPageActionListener;
import com.fenmenix.myvideo.livenew.nearby.TipOffActivity;
import com.fenmenix.myvideo.livenew.nearby.TipOffApi;
import com.fenmenix.myvideo.livenew.nearby.entity.LPictureEntity;
import com.fenmenix.myvideo.livenew.nearby.track.PictureActivity;
import com.fenmenix.myvideo.livenew.pictures.activity.ImageDetailsActivity;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.AppState;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.ShareHelper;
import com.fenmenix.myvideo.widget.dialog.FriendCircleMoreDialog;
import com.fenmenix.myvideo.data.net.RetrofitClientFactory;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements OnRefreshListener itself, so a swipe gesture calls onRefresh, which reloads from page
 * 1.
 */
public class PersonCentreFriCircleFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * 0x03E9 is 1001 in decimal; it only needs to differ from REQUEST_IMAGE_DETAILS so
     * onActivityResult's switch can tell the two results apart.
     */
    public static final int REQUEST_PICTURE = 0x03E9;
    public static final int REQUEST_IMAGE_DETAILS = 1003;
    private Activity activity;
    private AttentionAdapter2 adapter;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Row index of the post whose detail, picture or share screen was opened last; -1 means no row
     * is pending, and result handlers reset it to -1 after use.
     */
    private int currentPosition = -1;
    private ShareHelper sharePopup;
    private ShareEntity shareEntity;
    private ShareEntity pendingShareEntity;
    private ShareEntity tempShareEntity;
    /**
     * Next page to request, counted from 1; it advances only after a response whose filtered list
     * is non-empty or was emptied by the filter.
     */
    private int page = 1;
    /**
     * Sent as the request's size and also used in the scroll threshold pageSize / 5, which is 4
     * for 20.
     */
    private int pageSize = 20;
    /**
     * Gate for scroll paging: true only after a page came back with items, and cleared as soon as
     * a scroll-triggered load starts.
     */
    private boolean hasMore = false;
    /**
     * Item count of the last page before filtering. It is written in flatMap on the io thread and
     * read in handleLoadResult on the main thread, where it tells a page emptied by the filter
     * from an empty page sent by the server.
     */
    private int serverPageCount;
    private LoadingDialog loadingDialog;
    /**
     * Set at the end of onCreateView so lazyLoad cannot touch views or the adapter before they
     * exist.
     */
    private boolean isInitFinished = false;
    /**
     * Becomes true after the first non-empty page; it keeps lazyLoad from reloading on later
     * visibility changes, while onRefresh still reloads.
     */
    private boolean dataLoaded = false;

    private PersonPageUserInfo userInfo;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cached because the listeners, dialogs and toasts below use this activity long after
        // onCreateView returns.
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_personcentre_fricircle, container, false);

        // Order matters: initAdapter uses the views found by initViews, and setListeners reads the
        // layoutManager and adapter that initAdapter creates.
        initViews(view);
        initAdapter();
        setListeners();

        isInitFinished = true;

        return view;
    }

    @Override
    protected void lazyLoad() {
        // lazyLoad can arrive before onCreateView has finished; in that case nothing loads until
        // it is called again after isInitFinished is set.
        if (isInitFinished && !dataLoaded) {
            loadData(true);
        }
    }

    private void initViews(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The share popup is anchored to the refresh layout, and its forward option is hidden for
        // this list.
        sharePopup = new ShareHelper<>(getActivity(), swipeRefreshLayout);
        sharePopup.setForwardVisibility(View.GONE);
    }

    private void initAdapter() {
        // Created once and reused for each delete; deleteItem shows it and both delete callbacks
        // dismiss it.
        loadingDialog = LoadingDialog.create(getContext(), getString(R.string.person_home_deleting), false, false);
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.colors_refresh));
        adapter = new AttentionAdapter2(activity);
        layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter.setListener(itemListener);
        mRecyclerView.setAdapter(adapter);
    }

    private void setListeners() {
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads more only when the last adapter row is visible, hasMore is set and the
                // adapter holds more than pageSize / 5 items. With pageSize 20 that means at least
                // 5 rows, so a list of 3 never pages.
                if (layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1 &&
                        hasMore && adapter.getItems().size() > pageSize / 5) {
                    // Cleared before the request so further scroll events during the same fling
                    // cannot start duplicate page loads.
                    hasMore = false;
                    loadData(false);
                }
            }
        });
    }

    public void loadData(final boolean refresh) {
        // The spinner is shown for both pull-to-refresh and scroll paging, and finishRefresh hides
        // it on every outcome.
        swipeRefreshLayout.setRefreshing(true);
        if (refresh) {
            page = 1;
        }

        Map<String, String> map = new HashMap<>();
        // Location fields come from stored preferences and are sent with every page request.
        LocationEntity locationEntity = AppPrefs.getLocation(getContext());
        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(pageSize));
        map.put("longitude", locationEntity.longitude);
        map.put("latitude", locationEntity.latitude);
        // The type filter runs on the io thread before results reach the main thread. If every
        // item on a page has type 1 or 4, the list becomes empty and the next page is loaded at
        // once.
        ApiClient2.getAttentionList(map)
                .subscribeOn(Schedulers.io())
                //过滤掉类型为1和4的条目
                .flatMap(new Func1<BaseResult<FirstPageAttentionListEntity>, Observable<BaseResult<FirstPageAttentionListEntity>>>() {
                    @Override
                    public Observable<BaseResult<FirstPageAttentionListEntity>> call(BaseResult<FirstPageAttentionListEntity> baseResult) {
                        // A null response or null result passes through unfiltered, and
                        // handleLoadResult then decides by isOk.
                        if (baseResult != null && baseResult.result != null) {
                            FirstPageAttentionListEntity result = baseResult.result;
                            List<FirstPageAttentionListEntity.SigleItemAttentionInfo> tempList = new LinkedList<>();
                            // Counted before filtering. For example, a page of 20 with 5 items of
                            // type 1 and 3 of type 4 leaves serverPageCount 20 and a viewList of
                            // 12.
                            serverPageCount = baseResult.result.viewList.size();
                            for (FirstPageAttentionListEntity.SigleItemAttentionInfo item :
                                    baseResult.result.viewList) {
                                if (!"1".equals(item.type) && !"4".equals(item.type)) {
                                    tempList.add(item);
                                }
                            }
                            result.viewList = tempList;
                        }
                        // Wrapping the same object in Observable.just makes this flatMap act as an
                        // in-place map.
                        return Observable.just(baseResult);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult<FirstPageAttentionListEntity>>() {
                    @Override
                    public void call(BaseResult<FirstPageAttentionListEntity> result) {
                        handleLoadResult(result);
                    }

                    private void handleLoadResult(BaseResult<FirstPageAttentionListEntity> result) {
                        // A response that is not OK only stops the spinner; page and hasMore stay
                        // as they were.
                        if (result.isOk()) {
                            FirstPageAttentionListEntity data = result.result;
                            // The filtered list is handed over together with the refresh flag, so
                            // the adapter gets page 1 of a refresh and later pages in the same
                            // call.
                            adapter.setItems(data.viewList, refresh);
                            // page advances only on a non-empty page, so the next request asks for
                            // the following page. A page emptied by the filter loads the next one
                            // at once. A refresh first resets it to 1.
                            if (data.viewList.size() > 0) {
                                dataLoaded = true;
                                hasMore = true;
                                page ++;
                            } else if (serverPageCount > 0) {
                                page ++;
                                loadData(false);
                            } else {
                                // The server sent zero items, so the end is reached and scroll
                                // paging stays off until a refresh.
                                hasMore = false;
                            }
                            finishRefresh(false);
                        } else {
                            finishRefresh(true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleLoadError(throwable);
                    }

                    private void handleLoadError(Throwable e) {
                        // Failure keeps page unchanged and leaves hasMore false if paging started
                        // this load, so only pull-to-refresh starts another request.
                        finishRefresh(true);
                    }
                });
    }

    /**
     * Hides the refresh spinner; every success and failure path of loadData ends here.
     */
    public void finishRefresh(boolean showRetry) {
        swipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onRefresh() {
        loadData(true);
    }

    public void togglePraise(final FirstPageAttentionListEntity.SigleItemAttentionInfo item, final int position) {

        Observable<BaseResult> ob;
        // The endpoint follows the item's current state: a praised item calls cancelPraise, an
        // unpraised one savePraise, both with the post id.
        if (item.isPraise()) {
            ob = RetrofitClientFactory.getDefaultClient()
                    .create(TipOffApi.class)
                    .cancelPraise(item.id);
        } else {
            ob = RetrofitClientFactory.getDefaultClient()
                    .create(TipOffApi.class)
                    .savePraise(item.id);
        }

        ob.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult result) {
                        handlePraiseResult(result);
                    }

                    private void handlePraiseResult(BaseResult result) {
                        // Local state is flipped only after the server confirms. Unpraising clamps
                        // the count at 0: 5 becomes 4, 1 becomes 0, and 0 stays 0.
                        if (result.isOk()) {
                            int prevPraiseCount = item.praiseCount;
                            if (item.isPraise()) {
                                item.praise = 0;
                                if (prevPraiseCount - 1 < 1) {
                                    item.praiseCount = 0;
                                } else {
                                    item.praiseCount = prevPraiseCount - 1;
                                }
                            } else {
                                item.praise = 1;
                                item.praiseCount = prevPraiseCount + 1;
                            }
                            // Uses the position captured when the like was tapped, so the row
                            // shown there is redrawn with the new praise state.
                            adapter.updateItem(item, position);
                        } else {
                            Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handlePraiseError(throwable);
                    }

                    private void handlePraiseError(Throwable e) {
                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setFavorite(final FirstPageAttentionListEntity.SigleItemAttentionInfo item, final boolean favorite, final int position) {
        // favorite true collects the post and false removes it from the collection; onCollect
        // passes the opposite of the current isFavorite.
        ApiClient2.postBehavior(favorite, String.valueOf(item.id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult result) {
                        handleFavoriteResult(result);
                    }

                    private void handleFavoriteResult(BaseResult result) {
                        if (!result.isOk()) {
                            showToast(result.getMsg());
                            return;
                        }
                        showToast(favorite ? getString(R.string.act_collect_success) : getString(R.string.invite_delete_attention_success));
                        if (favorite) {
                            // The item's pavorite flag is only changed after a successful
                            // response, and it is what isFavorite reports to the more-dialog next
                            // time.
                            item.pavorite = 1;
                        } else {
                            item.pavorite = 0;
                        }

                        //更新收藏状态
                        adapter.updateItem(item, position);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleFavoriteError(throwable);
                    }

                    private void handleFavoriteError(Throwable e) {
                        showToast(e.getMessage());
                    }
                });
    }

    private void deleteItem(FirstPageAttentionListEntity.SigleItemAttentionInfo item, final int position) {
        // Shown before the request; onDeleteResult and onDeleteError each dismiss it, so it closes
        // on any outcome.
        loadingDialog.show();
        String friendCircleId = String.valueOf(item.id);
        ApiClient2.deleteVideo(friendCircleId)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(result -> onDeleteResult(position, result),
                        this::onDeleteError
                );
    }

    /**
     * position is the row captured when delete was chosen; it is removed from the adapter only if
     * the server reports success.
     */
    void onDeleteResult(int position, BaseResult result) {
        loadingDialog.dismiss();
        if (result.isOk()) {
            // Raises the shared AppState.dataChanged flag so other code reading it can see that a
            // post was deleted.
            AppState.INSTANCE.dataChanged = true;
            showToast(activity.getResources().getString(R.string.act_delect_success));

            adapter.removeItem(position);
        } else {
            showToast(result.msg);
        }
    }

    final void onDeleteError(Throwable e) {
        showToast(e.getMessage());
        loadingDialog.dismiss();
    }
    /**
     * Must be called before onMoreClick or onAvatarClick run, because both compare userInfo.id
     * with the post author's id.
     */
    public void setUserInfo(PersonPageUserInfo info){
        this.userInfo = info;
    }

    /**
     * Created when the fragment is constructed, so it already exists when initAdapter hands it to
     * the adapter.
     */
    OnMyPageActionListener itemListener = new OnMyPageActionListener() {
        @Override
        public void onMoreClick(int position) {
            FirstPageAttentionListEntity.SigleItemAttentionInfo item = adapter.getItems().get(position);
            FriendCircleMoreDialog dialog;
            // The author id is turned into a string before the comparison. A match opens the
            // dialog in its own-post mode (true), and any other author opens it with false.
            if(userInfo.id.equals(String.valueOf(item.user.id))){
              dialog = new FriendCircleMoreDialog(activity, true);
            }else{

             dialog = new FriendCircleMoreDialog(activity, false);
            }
            // The dialog keeps the row position; moreActionListener's callbacks receive it back
            // and look the item up again in the adapter.
            dialog.setPosition(position);
            dialog.setCollected(item.isFavorite());
            dialog.setActionListener(moreActionListener);
            dialog.show();
        }

        @Override
        public void onCommentClick(int position) {
            FirstPageAttentionListEntity.SigleItemAttentionInfo item = adapter.getItems().get(position);
            AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "me_comment_button");
            // Remembered so that a REQUEST_IMAGE_DETAILS result can remove or reload this row.
            currentPosition = position;
            Intent i = new Intent();
            i.putExtra("videoId", String.valueOf(item.id));
            i.putExtra("video_type", item.type);
            i.setClass(getContext(), ImageDetailsActivity.class);
            startActivityForResult(i, REQUEST_IMAGE_DETAILS);
        }

        @Override
        public void onShareClick(int position) {
            FirstPageAttentionListEntity.SigleItemAttentionInfo item = adapter.getItems().get(position);
            AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "me_reliveshare_button");
            // Only types 3, 6 and 2 are shared; a tap on any other type does nothing.
            if ("3".equals(item.type) || "6".equals(item.type) || "2".equals(item.type)) {
                currentPosition = position;
                shareEntity = new ShareEntity();
                // The share link is the H5 video page built from ApiConfig.h5BaseUrl with this
                // post's id as videoId.
                shareEntity.contentUrl = ApiConfig.h5BaseUrl + "/app/share/dist/video.html?videoId=" + item.id;
                String userPic = "";
                //当再次分享的时候，用发布人的头像作为图片
                if (item != null && item.user != null) {
                    userPic = item.user.pic;
                } else {
                    if (!TextUtils.isEmpty(item.coverPic) && item.coverPic.contains(",")) {
                        userPic = item.coverPic.split(",")[0];
                    } else {
                        userPic = item.coverPic;
                    }
                }
                // The chosen image URL is converted to its SMALL size before it becomes the share
                // image.
                userPic = ImageUrls.buildAltImageUrl(userPic, ImageUrls.ImageSize.SMALL);
                shareEntity.imgUrl = userPic;
                shareEntity.videoUrl = "";
                shareEntity.title = TextUtils.isEmpty(item.title) ? getString(R.string.share_defult_text) : item.title;
                // Content is the author's name followed by a fixed suffix string; an item with no
                // user gives just the suffix.
                shareEntity.content = (item.user != null ? item.user.name : "")+getString(R.string.person_news_share_img_on_blive);
                shareEntity.description = TextUtils.isEmpty(item.title) ? getString(R.string.share_defult_text) : item.title;
                shareEntity.targetId = String.valueOf(item.id);

                if (shareEntity != null) {
                    // The share type is fixed at 3 for every post type shared from this list.
                    shareEntity.type = 3;
                    sharePopup.share(shareEntity);
                    sharePopup.show();

                }
            }


        }

        @Override
        public void onLikeClick(int position) {
            FirstPageAttentionListEntity.SigleItemAttentionInfo item = adapter.getItems().get(position);
            AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "me_like_button");
            togglePraise(item, position);
        }

        @Override
        public void clickMsg() {

        }

        @Override
        public void onHeaderClick() {

        }

        @Override
        public void onUserInfo(OtherUserInfo otherUserInfo) {

        }

        @Override
        public void onContentClick(int position, int index) {
            List<FirstPageAttentionListEntity.SigleItemAttentionInfo> entities = adapter.getItems();

            // Dispatches on the post type: 5 opens a live room, 2 a replay, 3 and 6 the picture
            // viewer; other types are ignored.
            if (entities != null && entities.size() >= 0) {
                final FirstPageAttentionListEntity.SigleItemAttentionInfo entity = entities.get(position);
                //直播
                if ("5".equals(entity.type)) {
                    Intent intent = new Intent();
                    intent.putExtra("roomId", entity.roomId);
                    intent.putExtra("isBackHome", true);
                    intent.putExtra("type", "live");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A live room is not started directly; the prepared intent is posted on the
                    // EventBus under the getinfo_fromnet_observable key.
                    EventBusHolder.EventBus.getInstance().post("getinfo_fromnet_observable", intent);
                } else if ("2".equals(entity.type)) {
                    //回播
                    Intent i = new Intent();
                    i.setClass(getContext(), ReLiveActivity.class);
                    i.putExtra("videoId", String.valueOf(entity.id));
                    startActivity(i);
                } else if ("3".equals(entity.type) || "6".equals(entity.type)) {
                    // 图片
                    if (entity.check == 0) {
                        Toast.makeText(activity, "正在审核中...", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    currentPosition = position;
                    LPictureEntity picture = new LPictureEntity();
                    // index is the tapped image inside the post, and the whole coverPic string is
                    // passed as the path.
                    picture.setIndex(index);
                    picture.setPath(entity.coverPic);
                    picture.setPraiseCount(entity.praiseCount);
                    picture.setLiked(entity.isPraise());
                    picture.setId(entity.id);
                    Intent intent = new Intent(activity, PictureActivity.class);
                    CommonUtils.logError("friendcircleself", "getNavigationBarHeight =" + CommonUtils.getNavigationBarHeight(activity));
                    // The viewer's content height is the screen height minus the
                    // dimens_viewimgsheight dimension.
                    int nummer = activity.getResources().getDimensionPixelSize(R.dimen.dimens_viewimgsheight);
                    intent.putExtra("content_height", CommonUtils.getScreenHeight(activity) - nummer);
                    intent.putExtra("params", picture);
                    startActivityForResult(intent, REQUEST_PICTURE);
                }
            }
        }

        @Override
        public void onAvatarClick(int position) {
            FirstPageAttentionListEntity.SigleItemAttentionInfo item = adapter.getItems().get(position);
            // Tapping your own avatar opens MySpaceNewActivity; anyone else's opens
            // OtherFriendCircleActivity with their user id.
            if(userInfo.id.equals(String.valueOf(item.user.id))){
                Intent intent = new Intent(activity, MySpaceNewActivity.class);
                activity.startActivity(intent);
            }else{
                Intent intent = new Intent();
                intent.setClass(activity, OtherFriendCircleActivity.class);
                intent.putExtra("userId", String.valueOf(item.user.id));
                startActivity(intent);
            }
        }
    };


    FriendCircleMoreDialog.ActionListener moreActionListener = new FriendCircleMoreDialog.ActionListener() {
        @Override
        public void onReport(int position) {
            FirstPageAttentionListEntity.SigleItemAttentionInfo item = adapter.getItems().get(position);
            Intent intent = new Intent(getActivity(), TipOffActivity.class);
            // The report screen gets data_from 3 along with the author's id and the post id as
            // reference.
            intent.putExtra("data_from", 3);
            intent.putExtra("user_id", item.user.id);
            intent.putExtra("reference_id", item.id);
            startActivity(intent);
        }

        @Override
        public void onCollect(int position) {
            final FirstPageAttentionListEntity.SigleItemAttentionInfo item = adapter.getItems().get(position);
            // Asks for the opposite of the current state, so the same menu entry both collects and
            // uncollects.
            setFavorite(item, !item.isFavorite(), position);
        }

        @Override
        public void onDelete(final int position) {
            final FirstPageAttentionListEntity.SigleItemAttentionInfo item = adapter.getItems().get(position);
            // deleteItem receives the same position, which onDeleteResult later removes from the
            // adapter.
            deleteItem(item, position);
        }
    };

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PICTURE:
                // RESULT_OK from the picture viewer is treated as a toggled like and applied
                // locally without a server call. For example, a liked post with count 0 stays at
                // 0, and an unliked post with 7 becomes 8.
                if (resultCode == Activity.RESULT_OK && currentPosition != -1) {
                    FirstPageAttentionListEntity.SigleItemAttentionInfo item = adapter.getItems().get(currentPosition);
                    boolean liked = item.isPraise();
                    int count = item.praiseCount;
                    if (liked) {
                        count = (count - 1) < 0 ? 0 : count - 1;
                        item.praise = 0;
                    } else {
                        count += 1;
                        item.praise = 1;
                    }
                    item.praiseCount = count;
                    adapter.updateItem(item, currentPosition);
                    // Reset so a later result without a new tap cannot change this row again.
                    currentPosition = -1;
                }
                break;
            case REQUEST_IMAGE_DETAILS:
                // user_option 0 removes the row, 1 refetches it, and a missing extra (-1) or any
                // other value changes nothing.
                if (data != null) {
                    int opt = data.getIntExtra("user_option", -1);

                    if (opt == 0) {
                        adapter.removeItem(currentPosition);
                        currentPosition = -1;
                    } else if (opt == 1) {
                        reloadItem();
                    }
                }
        }
    }

    /**
     * Refetches one post by id and puts the new copy at its row; it does nothing when no row is
     * pending.
     */
    public void reloadItem() {
        if (currentPosition != -1) {
            // Copied into a final local because the callbacks reset currentPosition and must still
            // update the original row.
            final int position = currentPosition;
            String friendId = String.valueOf(adapter.getItems().get(position).id);
            ApiClient2.listAttentionUpdate(friendId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<NewBaseResult<FirstPageAttentionListEntity.SigleItemAttentionInfo>>() {
                        @Override
                        public void call(NewBaseResult<FirstPageAttentionListEntity.SigleItemAttentionInfo> result) {
                            handleReloadResult(result);
                        }

                        private void handleReloadResult(NewBaseResult<FirstPageAttentionListEntity.SigleItemAttentionInfo> result) {
                            if (result.isOk()) {
                                adapter.updateItem(result.result, position);
                            }
                            // Reset on any response, OK or not, so each detail visit triggers at
                            // most one reload.
                            currentPosition = -1;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleReloadError(throwable);
                        }

                        private void handleReloadError(Throwable e) {
                            currentPosition = -1;
                        }
                    });
        }
    }
}
