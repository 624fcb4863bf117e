/*
 * Shows one user's feed posts in a pull-to-refresh list, loads them page by page from the server,
 * and handles actions on each item: like, comment, share, picture view, favorite, report and
 * delete. loadData fetches a page, drops items of type "1" and "4", and hands the rest to the
 * adapter. Scrolling to the last row loads the next page. clickedPosition remembers which row
 * opened a comment, picture or share screen, so that onActivityResult or a shared-count bus event
 * can later update just that row. Every adapter position is turned into a list index by
 * subtracting headerCount, and setUserId must run before the view is created.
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

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.FirstPageAttentionListEntity;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.entity.OtherUserInfo;
import com.fenmenix.myvideo.live.relive.ReLiveActivity;
import com.fenmenix.myvideo.livenew.basepage.BaseFragment;
import com.fenmenix.myvideo.livenew.my.adapter.PersonInfoReliveAdapter;
import com.fenmenix.myvideo.livenew.my.listener.OnMyPageActionListener;
import com.fenmenix.myvideo.livenew.nearby.TipOffActivity;
import com.fenmenix.myvideo.livenew.nearby.TipOffApi;
import com.fenmenix.myvideo.livenew.nearby.entity.LPictureEntity;
import com.fenmenix.myvideo.livenew.nearby.track.PictureActivity;
import com.fenmenix.myvideo.livenew.pictures.activity.ImageDetailsActivity;
import com.fenmenix.myvideo.data.net.RetrofitClientFactory;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.AppState;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.ShareHelper;
import com.fenmenix.myvideo.widget.dialog.FriendCircleMoreDialog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OtherPersonCentreFriCircleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request codes given to startActivityForResult so that onActivityResult can tell a
     * picture-viewer result from a detail-screen result.
     */
    public static final int pictureRequestCode = 0x03ea;
    public static final int detailRequestCode = 0x03ec;
    private Activity activity;
    private SwipeRefreshLayout swipeRefreshLayout ;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Next page number to request. Refresh resets it to 1, and loadData's success callback
     * advances it.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Gate for scroll-triggered loading. The scroll listener clears it before starting a load, so
     * repeated onScrolled calls start only one request. It is set again only when a page comes
     * back with rows.
     */
    private boolean hasMore = false;
    private WeakHandler handler;
    private PersonInfoReliveAdapter adapter;
    private String userId;
    //share
    private ShareEntity shareEntity;
    private ShareEntity secondShareEntity;
    private ShareEntity thirdShareEntity;
    private ShareHelper shareDialog;
    private LoadingDialog loadingDialog;
    /**
     * Adapter position, header rows included, of the row whose screen is open; -1 means none.
     * refreshItem and onActivityResult read it and reset it.
     */
    private int clickedPosition = -1;
    private Observable<Boolean> sharedCountObservable;
    /**
     * Number of rows placed before the data items, subtracted from every adapter position to index
     * adapter.getItems(). Nothing here changes it from 0, so positions and indexes are currently
     * equal.
     */
    private int headerCount = 0 ;
    /**
     * Size of the last server page before filtering. It tells a page that was empty on the server
     * apart from one emptied by the type filter.
     */
    private int serverPageCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order of these steps matters. Views must be found before setupList uses
        // swipeRefreshLayout, and the adapter and its listener must exist before loadData delivers
        // items.
        activity = getActivity();
        View contentView = inflater.inflate(R.layout.fragment_personcentre_fricircle, container, false);
        initViews(contentView);
        setupList();
        setupListeners();
        loadData(true);
        return contentView;
    }

    private void initViews(final View contentView) {
        swipeRefreshLayout   = (SwipeRefreshLayout) contentView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView   = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        // Used in loadData's error path to post stopRefresh as a Runnable.
        handler = new WeakHandler();
    }

    private void setupList() {
        // Non-cancelable progress dialog shown while a delete request runs. onDeleteResult or
        // showError dismisses it.
        loadingDialog = LoadingDialog.create(getContext(), getString(R.string.person_home_deleting), false, false);
        shareDialog = new ShareHelper(getActivity(), swipeRefreshLayout);
        // The share sheet on this screen hides its forward option.
        shareDialog.setForwardVisibility(View.GONE);
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.colors_refresh));
        adapter = new PersonInfoReliveAdapter(activity);
        adapter.setLiveListener(itemListener);
        layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // The bus observable must be registered before observeUpdates subscribes to it; otherwise
        // sharedCountObservable would still be null.
        registerUpdateEvent();
        observeUpdates();

        // userId must already be set; a null userId would throw here. When the viewed user is the
        // signed-in user, the list drops its padding.
        if (userId.equals(SettingPreference.getUserId(activity))){
            swipeRefreshLayout.setPadding(0, 0, 0, 0);
        }
    }

    private void setupListeners() {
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
                // Loads more once the last row is visible, the previous page had rows, and the
                // list holds more than pageSize/5 items (more than 4 with pageSize 20). hasMore is
                // cleared first so that further scroll events do not start a second request while
                // this one is running.
                if(layoutManager.findLastVisibleItemPosition()==layoutManager.getItemCount()-1
                        && hasMore && adapter.getItems().size()>pageSize/5){
                    hasMore = false;
                    loadData(false);
                }
            }
        });
    }

    /**
     * 更新分享数据
     */
    public void registerUpdateEvent() {
        // Registers for the bus topic on which a true value asks the list to reload the clicked
        // row, for example after a share changes its count.
        sharedCountObservable = EventBusHolder.EventBus.getInstance()
                .register("update_sharedcount_other", Boolean.class);
    }

    public void unregisterUpdateEvent() {
        // Called from onDestroy to detach this fragment's observable from the same topic name it
        // registered.
        EventBusHolder.EventBus.getInstance().unregister("update_sharedcount_other",
                sharedCountObservable);
    }

    public void observeUpdates() {
        // Events are delivered on the main thread because refreshItem reads and changes the
        // adapter.
        sharedCountObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new EventBusHolder.EventSubscriber() {
            @Override
            protected void onEvent(Object needUpdate) {
                onSharedCountUpdate((Boolean) needUpdate);
            }

            protected void onSharedCountUpdate(Boolean needUpdate) {
                // A false value is ignored; only true reloads the clicked row.
                if (needUpdate) {
                    refreshItem();
                }
            }

            @Override
            protected void onFailure(Throwable e) {

            }
        });

    }

    private void refreshItem(){
        // Does nothing unless a click recorded a row. The index is fixed before the request, so
        // the reply updates the clicked slot even though clickedPosition is reset in the
        // callbacks.
        if(clickedPosition != -1){
            final int index = clickedPosition-headerCount;
            long videoId = adapter.getItems().get(index).id;
            // Fetches the single post by its id. When the reply is ok, the post replaces the one
            // at the same list index. clickedPosition is cleared after an ok reply, a failed reply
            // or an error alike.
            ApiClient2.getOthersSpaceUpdate(userId,
                    String.valueOf(videoId)).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<NewBaseResult<FirstPageAttentionListEntity.SigleItemAttentionInfo>>() {
                @Override
                public void call(NewBaseResult<FirstPageAttentionListEntity.SigleItemAttentionInfo> refreshItemBaseResult) {
                    if(refreshItemBaseResult.isOk()){
                        adapter.setItem(refreshItemBaseResult.result, index);
                    }
                    clickedPosition = -1;
                }
            },new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    clickedPosition = -1;
                }
            });
        }
    }

    private void loadData(final boolean refresh) {
        // A refresh restarts from page 1. Any other call uses the page left by the last successful
        // load.
        if (refresh) {
            page = 1;
        }
        // Request parameters: page number, page size of 20, and the viewed user's id.
        Map<String, String> args = new HashMap<>();
        args.put("page", String.valueOf(page));
        args.put("size", String.valueOf(pageSize));
        args.put("userId", userId);
        ApiClient2.getOthersSpace(args).
                subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).flatMap(new Func1<BaseResult<FirstPageAttentionListEntity>, Observable<BaseResult<FirstPageAttentionListEntity>>>() {
            @Override
            public Observable<BaseResult<FirstPageAttentionListEntity>> call(BaseResult<FirstPageAttentionListEntity> firstPageAttentionListEntityBaseResult) {
                // Filtering runs inside flatMap, before the subscriber sees the result. Items
                // whose type is "1" or "4" are dropped, and the filtered LinkedList replaces
                // viewList. Example: a server page of 20 items with 5 such items gives
                // serverPageCount 20 and 15 list rows. A null result passes through unchanged.
                if(firstPageAttentionListEntityBaseResult!=null && firstPageAttentionListEntityBaseResult.result != null){
                    FirstPageAttentionListEntity firstPageAttentionListEntity = firstPageAttentionListEntityBaseResult.result;
                    List<FirstPageAttentionListEntity.SigleItemAttentionInfo> mList = new LinkedList<FirstPageAttentionListEntity.SigleItemAttentionInfo>();
                    // Saved before filtering so the subscriber can tell whether the server itself
                    // returned any items.
                    serverPageCount = firstPageAttentionListEntityBaseResult.result.viewList.size();
                    for (FirstPageAttentionListEntity.SigleItemAttentionInfo item : firstPageAttentionListEntityBaseResult.result.viewList){
                        if (!"1".equals(item.type) && !"4".equals(item.type)){
                            mList.add(item);
                        }
                    }
                    firstPageAttentionListEntity.viewList = mList;
                }
                return Observable.just(firstPageAttentionListEntityBaseResult);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult<FirstPageAttentionListEntity>>() {
                    @Override
                    public void call(BaseResult<FirstPageAttentionListEntity> baseResult) {
                        CommonUtils.logError("testThread", "subscribe= " + Thread.currentThread().getName());
                        if (baseResult.isOk()) {
                            FirstPageAttentionListEntity listEntity = baseResult.result;
                            // refresh is passed through so the adapter can tell a first page from
                            // a following one.
                            adapter.setItems(listEntity.viewList, refresh);
                            // page advances only after a non-empty page. A page emptied by the
                            // filter loads the next one at once. An empty server page leaves page
                            // unchanged and stops scroll loading until the next refresh.
                            if ( listEntity.viewList.size()>0) {
                                page++;
                                hasMore = true;
                            } else if (serverPageCount > 0) {
                                page++;
                                loadData(false);
                            } else {
                                hasMore = false;
                            }
                            stopRefresh(true);
                        } else {
                            stopRefresh(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Any error only stops the refresh indicator. After a failed
                        // scroll-triggered load, hasMore stays false, so further pages wait until
                        // a pull-to-refresh.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                stopRefresh(true);
                            }
                        });
                    }
                });
    }

    /**
     * Hides the pull-to-refresh indicator once a load has finished, whatever its outcome.
     */
    public void stopRefresh(boolean isOk) {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Must be called before the fragment's view is created, because setupList, loadData and
     * onAvatarClick all read userId.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 1, and the adapter receives refresh as true.
        loadData(true);
    }

    /**
     * Row callbacks from the adapter. Each position is an adapter position, so headerCount is
     * subtracted before reading adapter.getItems().
     */
    OnMyPageActionListener itemListener = new OnMyPageActionListener() {
        @Override
        public void onUserInfo(OtherUserInfo user) {

        }

        @Override
        public void onHeaderClick() {

        }

        @Override
        public void clickMsg() {

        }

        @Override
        public void onMoreClick(int position) {
            FirstPageAttentionListEntity.SigleItemAttentionInfo info = adapter.getItems().get(position - headerCount);
            FriendCircleMoreDialog dialog;
            // The dialog's second argument is true only when the post author's id, as a string,
            // matches the signed-in user's id.
            if(TextUtils.equals("" + info.user.id,
                    SettingPreference.getUserId(activity))){
                dialog = new FriendCircleMoreDialog(activity,true);
            }else{
                dialog = new FriendCircleMoreDialog(activity,false);

            }
            // The dialog hands this adapter position back to moreDialogListener's callbacks as
            // from.
            dialog.setPosition(position);
            dialog.setCollected(info.isFavorite());
            dialog.setActionListener(moreDialogListener);
            dialog.show();
        }

        @Override
        public void onCommentClick(int position) { //comment
            AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "personage_comment_button");
            // Recorded so that the detailRequestCode result can remove or reload this row.
            clickedPosition = position;
            FirstPageAttentionListEntity.SigleItemAttentionInfo info = adapter.getItems().get(position - headerCount);
            Intent intent = new Intent();
            intent.putExtra("videoId", String.valueOf(info.id));
            intent.putExtra("video_type", info.type);
            intent.setClass(getContext(), ImageDetailsActivity.class);
            startActivityForResult(intent, detailRequestCode);
        }

        @Override
        public void onShareClick(int position) { //share
            AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "personage_share_button");
            FirstPageAttentionListEntity.SigleItemAttentionInfo info = adapter.getItems().get(position - headerCount);
            // Only posts of type "3", "6" or "2" can be shared; a tap on any other type does
            // nothing. The row is recorded so that a later shared-count event reloads it.
            if("3".equals(info.type) || "6".equals(info.type) || "2".equals(info.type)){
                clickedPosition = position;
                shareEntity = new ShareEntity();
//            这个分享链接是H5的
                shareEntity.contentUrl = ApiConfig.h5BaseUrl + "/app/share/dist/video.html?videoId=" + info.id;
                // Uses the author's avatar when the post has a user. Otherwise it uses the first
                // entry of a comma-separated coverPic, or coverPic as it is.
                String imgUrl = info != null && info.user != null ? info.user.pic : (!TextUtils.isEmpty(info.coverPic) && info.coverPic.contains(",") ? info.coverPic.split(",")[0] : info.coverPic);
                shareEntity.imgUrl = ImageUrls.buildAltImageUrl(imgUrl, ImageUrls.ImageSize.SMALL);
                shareEntity.videoUrl = "";
                // Title and description fall back to the default share text when the post has no
                // title.
                shareEntity.title = TextUtils.isEmpty(info.title) ? getString(R.string.share_defult_text) : info.title;
                shareEntity.content = (info.user != null ? info.user.name : "") + getString(R.string.person_news_share_img_on_blive);
                shareEntity.description = TextUtils.isEmpty(info.title) ? getString(R.string.share_defult_text) : info.title;
                shareEntity.targetId = String.valueOf(info.id);
                if (shareEntity != null) {
                    shareEntity.type = 3;
                    shareDialog.share(shareEntity);
                    shareDialog.show();
                }
            }
        }

        @Override
        public void onLikeClick(int position) { //like
            AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "personage_like_button");
            final int publicPosition = position;
            // Captured as final so that the async callback updates this same object and row.
            final FirstPageAttentionListEntity.SigleItemAttentionInfo item = adapter.getItems().get(position - headerCount);
            Observable<BaseResult> observable;
            // Sends cancelPraise if the item is liked now, and savePraise otherwise. The local
            // state flips only after an ok reply, reading isPraise again at that time.
            if(item.isPraise()){
                observable = RetrofitClientFactory.getDefaultClient().create(TipOffApi.class).cancelPraise(item.id);
            }else{
                observable = RetrofitClientFactory.getDefaultClient().create(TipOffApi.class).savePraise(item.id);;
            }
            observable.subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseResult>() {
                        @Override
                        public void call(BaseResult baseResult) {
                            if (baseResult.isOk()) {
                                int currentCount = item.praiseCount;
                                if(item.isPraise()){
                                    item.praise = 0;
                                    // The count drops by one but not below zero: 5 gives 4, 1
                                    // gives 0, and 0 stays 0.
                                    item.praiseCount = currentCount - 1 < 1 ? 0 : currentCount - 1;
                                } else {
                                    item.praise = 1;
                                    item.praiseCount = currentCount + 1;
                                }
                                adapter.setItem(item, publicPosition - headerCount);
                            } else {
                                // A failed reply shows the server's message; the row is left
                                // unchanged.
                                Toast.makeText(activity, baseResult.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(activity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }

        @Override
        public void onContentClick(int position, int index) {
            FirstPageAttentionListEntity.SigleItemAttentionInfo info = adapter.getItems().get(position - headerCount);
            // Type "5" does not open a screen here. It posts an intent carrying the room id on a
            // bus topic for a subscriber elsewhere to handle.
            if("5".equals(info.type)){ //直播间
                Intent intent = new Intent();
                intent.putExtra("roomId", info.roomId);
                intent.putExtra("isBackHome", true);
                intent.putExtra("type","live");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                EventBusHolder.EventBus.getInstance().post("getinfo_fromnet_observable", intent);
            }else if("2".equals(info.type)){
                Intent intent = new Intent();
                intent.setClass(getContext(), ReLiveActivity.class);
                intent.putExtra("videoId", String.valueOf(info.id));
                startActivity(intent);
            }else if("3".equals(info.type) || "6".equals(info.type)){
                // Recorded so that a RESULT_OK from the picture viewer can toggle this row's like
                // state.
                clickedPosition = position;
                LPictureEntity pictureEntity = new LPictureEntity();
                pictureEntity.setPath(info.coverPic);
                pictureEntity.setPraiseCount(info.praiseCount);
                pictureEntity.setLiked(info.isPraise());
                pictureEntity.setId(info.id);
                pictureEntity.setIndex(index);
                // The picture viewer gets the screen height minus this dimension as its content
                // height.
                final int desHeight = activity.getResources().getDimensionPixelSize(R.dimen.dimens_viewimgsheight);
                Intent intent = new Intent(activity, PictureActivity.class);
                intent.putExtra("content_height", CommonUtils.getScreenHeight(activity) - desHeight);
                intent.putExtra("params", pictureEntity);
                startActivityForResult(intent, pictureRequestCode);
            }
        }

        @Override
        public void onAvatarClick(int position) { //head
            FirstPageAttentionListEntity.SigleItemAttentionInfo info = adapter.getItems().get(position - headerCount);
            // Tapping the viewed user's own avatar does nothing. Any other author opens that
            // author's feed screen, with the id passed as a string.
            if (!userId.equals(String.valueOf(info.user.id))) {
                Intent intent = new Intent();
                intent.setClass(activity, OtherFriendCircleActivity.class);
                intent.putExtra("userId",  String.valueOf(info.user.id));
                startActivity(intent);
            }
        }
    };

    /**
     * Callbacks from the more dialog. from is the adapter position that onMoreClick set on the
     * dialog.
     */
    FriendCircleMoreDialog.ActionListener moreDialogListener = new FriendCircleMoreDialog.ActionListener() {

        @Override
        public void onReport(int from) { //tipoff
            final FirstPageAttentionListEntity.SigleItemAttentionInfo info = adapter.getItems().get(from - headerCount);
            Intent intent = new Intent(getActivity(), TipOffActivity.class);
            intent.putExtra("data_from", 3);
            intent.putExtra("user_id", info.user.id);
            intent.putExtra("reference_id", info.id);
            startActivity(intent);
        }

        @Override
        public void onCollect(int from) { //favorite
            final FirstPageAttentionListEntity.SigleItemAttentionInfo info = adapter.getItems().get(from - headerCount);
            // Asks for the opposite of the current favorite state.
            setFavorite(info,!info.isFavorite(), from);
        }

        @Override
        public void onDelete(int from) { //delete
            FirstPageAttentionListEntity.SigleItemAttentionInfo info = adapter.getItems().get(from - headerCount);
            deleteItem(info, from);
        }
    };

    private void setFavorite(final FirstPageAttentionListEntity.SigleItemAttentionInfo info, final boolean favorite, final int from){

        // After an ok reply, the favorite flag is set to 1 or 0 and the row is redrawn. A failed
        // reply or an error only shows a message.
        ApiClient2.postBehavior(favorite, String.valueOf(info.id)).
                subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseResult>() {
            @Override
            public void call(BaseResult baseResult) {
                if (!baseResult.isOk()) {
                    showToast(baseResult.getMsg());
                    return;
                }
                showToast(favorite ? getString(R.string.act_collect_success) : getString(R.string.invite_delete_attention_success));
                if(favorite){
                    info.pavorite = 1;
                }else{
                    info.pavorite = 0;
                }
                adapter.setItem(info, from - headerCount);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showToast(throwable.getMessage());
            }
        });
    }

    private void deleteItem(FirstPageAttentionListEntity.SigleItemAttentionInfo info, int from) {
        // The loading dialog stays up until onDeleteResult or showError dismisses it.
        loadingDialog.show();
        String videoId = String.valueOf(info.id);
        ApiClient2.deleteVideo(videoId).
                observeOn(AndroidSchedulers.mainThread()).compose(bindLifecycle())
                .subscribe(result -> onDeleteResult(from, result)
                        , this::showError);
    }

    void onDeleteResult(int from, BaseResult result) {
        loadingDialog.dismiss();
        if (result.isOk()) {
            // A successful delete sets the app-wide needRefresh flag, shows a toast, and removes
            // the row from the adapter.
            AppState.INSTANCE.needRefresh = true;
            showToast(activity.getResources().getString(R.string.act_delect_success));
            adapter.removeItem(from - headerCount);
        } else {
            showToast(result.msg);
        }
    }

    final void showError(Throwable e) {
        showToast(e.getMessage());
        loadingDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the bus topic after the base class teardown, pairing with
        // registerUpdateEvent in setupList.
        unregisterUpdateEvent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case pictureRequestCode:
                // On RESULT_OK, the row's like state is toggled locally without a request.
                // Example: liked with 3 likes becomes unliked with 2, and unliked with 0 becomes
                // liked with 1.
                if(resultCode == Activity.RESULT_OK && clickedPosition != -1){
                    FirstPageAttentionListEntity.SigleItemAttentionInfo info = adapter.getItems().get(clickedPosition-headerCount);
                    boolean islike = info.isPraise();
                    int praiseCount = info.praiseCount;
                    if(islike){
                        info.praiseCount = praiseCount -  1 < 0 ? 0 : praiseCount - 1 ;
                        info.praise = 0;
                    }else {
                        info.praiseCount = praiseCount + 1;
                        info.praise = 1;
                    }
                    adapter.setItem(info, clickedPosition - headerCount);
                    clickedPosition = -1 ;
                }
                break;
            case detailRequestCode:
                // The detail screen's user_option extra chooses the update. 0 removes the row, and
                // 1 reloads it through refreshItem, which clears clickedPosition itself. Any other
                // value, including the default of -1, leaves clickedPosition set.
                if(clickedPosition != -1 && data != null){
                    int opNum = data.getIntExtra("user_option", -1);
                    if(opNum == 0){
                        adapter.removeItem(clickedPosition - headerCount);
                        clickedPosition = -1 ;
                    }else if(opNum == 1){
                        this.refreshItem();
                    }
                }
                break;
        }

    }

}
