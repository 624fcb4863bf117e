/*
 * Shows nearby tracks in an auto-refreshing list. TrackRepository supplies the pages: requestPage
 * replaces the list, onLoadMore appends to it, and the adapter's holders report row actions back
 * through TrackActionListener. Two sources of location drive reloads. LocationManager2 fixes are
 * registered in onCreateView and removed in onDestroyView; event-bus location changes are
 * subscribed in onResume and released in onPause. Gender filter changes also reload the list.
 * selectedTrack links a row action to its later outcome: it is set when comments, the more menu or
 * a photo are opened, then read by onActivityResult, the menu handler, updateItemAt and
 * showCollectResult.
 */
package com.fenmenix.myvideo.livenew.nearby.track;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.LocationEntity;
import com.fenmenix.myvideo.livenew.basepage.BaseFragment;
import com.fenmenix.myvideo.livenew.share.ValueHolder;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.livenew.nearby.Gender;
import com.fenmenix.myvideo.livenew.nearby.LocationHeader;
import com.fenmenix.myvideo.livenew.nearby.TipOffActivity;
import com.fenmenix.myvideo.livenew.nearby.entity.LPictureEntity;
import com.fenmenix.myvideo.livenew.nearby.entity.TrackEntity;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.model.TrackMoreMenu;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.BottomMenu;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.BottomMenuFactory;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.MenuItemClickListener;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.anotation.MenuModel;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.anotation.OnMenuClick;
import com.fenmenix.myvideo.livenew.pictures.activity.ImageDetailsActivity;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.LocationManager2;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.widget.ShareHelper;
import com.fenmenix.myvideo.widget.base.AutoRefreshRecyclerView;
import com.fenmenix.myvideo.widget.base.BaseLoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import rx.Subscription;
import rx.Observable;
import rx.Subscriber;

public class TrackFragment extends BaseFragment implements TrackActionListener, TrackListCallback, MenuItemClickListener,
        LocationManager2.LocationCallback, BaseLoadMoreAdapter.LoadMoreListener {

    /**
     * Request codes for child screens. REQUEST_LIKE below shares the value 1 with REQUEST_PICTURE,
     * so an OK result from PictureActivity is handled by the REQUEST_LIKE case.
     */
    public static final int REQUEST_PICTURE = 1;
    public static final int REQUEST_IMAGE_DETAILS = 2;
    private static final int REQUEST_LIKE = 1;

    private TrackRepository trackModel;

    private View rootView;
    private AutoRefreshRecyclerView trackListView;

    private TrackAdapter trackAdapter;

    private LocationHeader nearbyLifecycleHelper;

    private ShareHelper shareDialog;

    @MenuModel(TrackMoreMenu.class)
    private BottomMenu moreMenu;
    /**
     * Event-bus registration and its subscription. Both are made in onResume and released in
     * onPause, so each resume starts a fresh pair.
     */
    private Observable<LocationEntity> locationObservable;
    private Subscription locationSubscription;

    /**
     * The row whose action is in progress. Later result handlers dereference it and use its stored
     * adapter position.
     */
    private TrackEntity selectedTrack;

    public static final String BOTTOM_HEIGHT_KEY = "bottom_height";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_track, null);
        trackListView = (AutoRefreshRecyclerView) rootView.findViewById(R.id.track_list_arv);
        trackModel = new TrackRepository();
        initViews(savedInstanceState);
        // Location fixes arrive in onLocation until onDestroyView removes this callback.
        LocationManager2.getInstance().addLocationCallback(this);
        return rootView;
    }

    private void initViews(Bundle savedInstanceState) {
        trackListView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        nearbyLifecycleHelper = new LocationHeader(getActivity());
        trackAdapter = new TrackAdapter(this, nearbyLifecycleHelper);
        trackAdapter.setLoadMoreEnabled(false);
        trackListView.setAdapter(trackAdapter);
        trackListView.setLoadMoreListener(this);
        shareDialog = new ShareHelper(getActivity(), getView());
        trackListView.refresh();

        // Hands the fragment, with its @MenuModel field and @OnMenuClick method, to the menu
        // factory.
        BottomMenuFactory.bindFragment(this);
    }

    /**
     * Resumes the header helper and starts location when enabled. It then subscribes to
     * location-change events: each event goes through FragmentLocationConsumer to updateLocation,
     * and errors only print a stack trace.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (nearbyLifecycleHelper != null) {
            nearbyLifecycleHelper.onResume();
        }

        startLocationIfLoggedIn();
        locationObservable = EventBusHolder.getEventBus().register("com.fenmenix.myvideo.livenew.nearby.changeLocation", LocationEntity.class);
        locationSubscription = locationObservable.subscribe(FragmentLocationConsumer.create(this), ErrorLogConsumer.getInstance());
    }

    /**
     * Stores the chosen coordinates in the repository with the flag true, then reloads the list.
     */
    private void updateLocation(LocationEntity entity) {
        trackModel.updateLocation(entity.getLatitudeDouble(), entity.getLongitudeDouble(), true);
        trackListView.refresh();
    }

    /**
     * Static so ErrorLogConsumer, which holds no fragment, can call it.
     */
    static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Starts location updates only when CommonUtils.isLocationEnabled returns true.
     */
    private void startLocationIfLoggedIn() {
        if (CommonUtils.isLocationEnabled()) {
            LocationManager2.getInstance().startLocation();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Undoes onResume's event-bus registration and subscription, so location-change events stop
     * while paused. The header helper is paused too.
     */
    @Override
    public void onPause() {
        super.onPause();
        nearbyLifecycleHelper.onPause();
        if (locationObservable != null) EventBusHolder.getEventBus().unregister("com.fenmenix.myvideo.livenew.nearby.changeLocation", locationObservable);
        if (locationSubscription != null) locationSubscription.unsubscribe();
    }

    /**
     * Showing or hiding the fragment pauses or resumes only the header helper; the event-bus
     * subscription is left as it is.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (nearbyLifecycleHelper != null) {
            if (hidden) nearbyLifecycleHelper.onPause();
            else nearbyLifecycleHelper.onResume();
        }
    }

    /**
     * Drops the location callback and detaches the share listener, since ShareCallback instances
     * are inner objects of this fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocationManager2.getInstance().removeLocationCallback(this);
        nearbyLifecycleHelper.onDestroy();
        if (shareDialog != null) {
            shareDialog.setOnShareCompletListener(null);
            shareDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        nearbyLifecycleHelper.onSaveInstanceState(outState);
    }

    /**
     * Reloads only when the filter changes; passing the current gender does nothing.
     */
    public void setDataCallback(Gender gender) {
        if (trackModel.getGenderFilter() != gender) {
            trackModel.setGenderFilter(gender);
            trackListView.refresh();
        }
    }

    /**
     * Results other than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LIKE:
                    if (selectedTrack != null) {
                        // Flips the like state locally and moves the count in step. A liked row
                        // with 10 praises becomes unliked with 9; an unliked one with 10 becomes
                        // liked with 11. The "liked" payload narrows the rebind.
                        if (selectedTrack.isLiked()) {
                            selectedTrack.setPraiseCount(selectedTrack.getPraiseCount() - 1);
                        } else {
                            selectedTrack.setPraiseCount(selectedTrack.getPraiseCount() + 1);
                        }
                        selectedTrack.setLiked(!selectedTrack.isLiked());
                        trackAdapter.notifyItemChanged(selectedTrack.getPositionInAdapter(), "liked");
                    }
                    break;
                case REQUEST_IMAGE_DETAILS:
                    if (selectedTrack != null && data != null) {
                        // Gives -1 when the extra is missing, which matches no option, so nothing
                        // happens.
                        int option = data.getIntExtra("user_option", -1);
                        handleMenuOption(option);
                    }
                    break;
            }
        }
    }

    /**
     * Option 0 removes the selected row. Option 1 reloads the row's detail and hands it to
     * updateItemAt through TrackEntityConsumer, with errors sent to ShowErrorAction. Any other
     * value is ignored.
     */
    private void handleMenuOption(int option) {
        switch (option) {
            case 0:
                trackAdapter.removeRange(selectedTrack.getPositionInAdapter(), 1);
                break;
            case 1:
                trackModel.loadTrackDetail(selectedTrack)
                        .subscribe(TrackEntityConsumer.create(this), ShowErrorAction.of(this));
                break;
        }
    }

    /**
     * Writes into selectedTrack's stored position, so selectedTrack must still be the row whose
     * detail was loaded.
     */
    final void updateItemAt(TrackEntity entity) {
        trackAdapter.updateItemAt(entity, selectedTrack.getPositionInAdapter());
        trackAdapter.notifyItemChanged(selectedTrack.getPositionInAdapter());
    }

    /**
     * Prints the stack trace and shows the error message as a toast.
     */
    final void showError(Throwable throwable) {
        throwable.printStackTrace();
        CommonUtils.makeToast(getActivity(), throwable.getMessage()).show();
    }

    @Override
    public void onItemClick(TrackEntity data) {

    }

    /**
     * Builds the share payload from the track, then opens the share dialog with forwarding hidden.
     * ShareCallback updates the row once sharing completes.
     */
    @Override
    public void onShare(TrackEntity data) {
        ShareEntity entity = new ShareEntity();
        entity.contentUrl = ApiConfig.H5_BASE_URL + "/app/share/dist/video.html?videoId=" + data.getId();
        // The image uses the poster's picture when a poster is set. Otherwise it takes the first
        // entry of the comma-separated cover list: "a.jpg,b.jpg" gives "a.jpg".
        if (data != null && data.getUser() != null) {
            entity.imgUrl = CommonUtils.toAbsoluteUrl(data.getUser().getPic());
        } else {
            entity.imgUrl = CommonUtils.toAbsoluteUrl(data.getCoverPic().split(",")[0]);
        }
        entity.videoUrl = "";
        entity.targetId = String.valueOf(data.getId());
        // Title and description both fall back to the slogan string when the track has no
        // description. Content is the poster's name, or empty, followed by a fixed string.
        entity.title = TextUtils.isEmpty(data.getDescription()) ? getString(R.string.live_slogan) : data.getDescription();
        entity.content = (data.getUser() != null ? data.getUser().getName() : "") + getString(R.string.person_news_share_img_on_blive);
        entity.description = TextUtils.isEmpty(data.getDescription()) ? getString(R.string.live_slogan) : data.getDescription();
        entity.type = 3;
        shareDialog.share(entity);
        shareDialog.setForwardVisibility(View.GONE);
        // Replaces any earlier listener, so only the most recently shared track gets its count
        // raised.
        shareDialog.setOnShareCompletListener(new ShareCallback(data));
        shareDialog.show();
    }

    /**
     * Holds the shared track. On completion it adds one to the track's share count and rebinds its
     * row with the "share_count" payload. The success toast and log appear even when the entity is
     * null.
     */
    class ShareCallback extends ValueHolder<TrackEntity> {
        public ShareCallback(TrackEntity entity) {
            super(entity);
        }

        @Override
        public void onResult(@Nullable TrackEntity entity) {
            if (entity != null) {
                entity.setShareCount(entity.getShareCount() + 1);
                int position = entity.getPositionInAdapter();
                trackAdapter.notifyItemChanged(position, "share_count");
            }
            CommonUtils.makeToast(getActivity(), "分享成功").show();
            CommonUtils.logError("onShareSuccess", "分享成功");
        }
    }

    /**
     * Sends the track id and its current like state to the repository, which emits a Boolean.
     * Errors are shown as a toast.
     */
    @Override
    public void onLike(final TrackEntity track) {
        trackModel.followUser(track.getId(), track.isLiked()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                CommonUtils.makeToast(getActivity(), e.getMessage()).show();
            }

            @Override
            public void onNext(Object value) {
                applyLikeResult((Boolean) value);
            }

            // The Boolean says whether the toggle took effect. Liked with 5 and true becomes
            // unliked with 4; liked and false stays liked with 5. Unliked with 5 and true becomes
            // liked with 6; unliked and false is unchanged.
            public void applyLikeResult(Boolean result) {
                if (track.isLiked()) {
                    track.setLiked(!result);
                    track.setPraiseCount(track.getPraiseCount() + (result ? -1 : 0));
                } else {
                    track.setLiked(result);
                    track.setPraiseCount(track.getPraiseCount() + (result ? 1 : 0));
                }
                trackAdapter.notifyItemChanged(track.getPositionInAdapter(), "liked");
            }
        });
    }

    /**
     * Opens the user's profile screen in a new task, passing the id as a string.
     */
    @Override
    public void onUserClick(long userId) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userId", String.valueOf(userId));
        intent.setClass(getActivity(), OtherFriendCircleActivity.class);
        startActivity(intent);
    }

    /**
     * Remembers the track, then opens its detail screen. The returned "user_option" is handled in
     * onActivityResult.
     */
    @Override
    public void onComment(TrackEntity track) {
        selectedTrack = track;
        Intent intent = new Intent(getActivity(), ImageDetailsActivity.class);
        intent.putExtra("videoId", String.valueOf(track.getId()));
        intent.putExtra("video_type", track.getType());
        startActivityForResult(intent, REQUEST_IMAGE_DETAILS);
    }

    /**
     * Sets the favorite item's label from the current favorite state before each show, because one
     * menu serves every row.
     */
    @Override
    public void onMoreClick(TrackEntity track) {
        selectedTrack = track;
        ((TextView) moreMenu.findViewById(R.id.collection_tv)).setText(track.isPavorite() ? "取消收藏" : "收藏");
        moreMenu.showDialog(getActivity());
    }

    /**
     * Copies the photo index and the track's cover list, id and praise data into LPictureEntity
     * for PictureActivity. getArguments must carry content_height. The result comes back under
     * request code 1, which onActivityResult handles as REQUEST_LIKE.
     */
    @Override
    public void onPhotoClick(TrackEntity track, int position, View clickedView) {
        AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "look_over_photo");
        LPictureEntity params = new LPictureEntity();
        params.setIndex(position);
        params.setPath(track.getCoverPic());
        params.setId(track.getId());
        params.setPraise(track.getPraise());
        params.setPraiseCount(track.getPraiseCount());
        selectedTrack = track;
        Intent intent = new Intent(getActivity(), PictureActivity.class);
        intent.putExtra("content_height", getArguments().getInt("content_height"));
        intent.putExtra("params", params);
        startActivityForResult(intent, REQUEST_PICTURE);
        // Zero for both animations opens the picture screen with no transition.
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * A refresh replaces the rows; anything else appends a page.
     */
    @Override
    public void showTracks(List<TrackEntity> items, boolean isRefresh) {
        if (isRefresh) {
            trackAdapter.setItems(items);
        } else {
            trackAdapter.appendPage(items);
        }
    }

    /**
     * Appends the next page. On failure it ends the loading state and shows a toast: any Exception
     * gets a fixed network-error text, while other Throwables keep their own message.
     */
    @Override
    public void onLoadMore(long lastId, int page, int pageSize) {
        trackModel.loadNearby(page, pageSize).subscribe(new Subscriber() {

            @Override
            public void onNext(Object tracks) {
                handlePage((List<TrackEntity>) tracks);
            }

            @Override
            public void onError(Throwable t) {
                trackAdapter.finishLoad();
                t.printStackTrace();
                String message = t.getMessage();
                if (t instanceof Exception) {
                    message = "当前网络异常";
                }
                CommonUtils.makeToast(getActivity(), message).show();
            }

            @Override
            public void onCompleted() {
            }

            public void handlePage(List<TrackEntity> it) {
                trackAdapter.appendPage(it);
            }
        });
    }

    /**
     * Loads a page and replaces the whole list with it. On failure it ends the loading state and
     * picks a toast text: a TimeoutException gets a timeout text, any other Exception a failure
     * text, and other Throwables their own message. An empty message falls back to a network-error
     * text, and the toast uses the application context.
     */
    @Override
    public void requestPage(int page, int pageSize) {
        trackModel.loadNearby(page, pageSize).subscribe(new Subscriber() {
            @Override
            public void onNext(Object tracks) {
                handlePage((List<TrackEntity>) tracks);
            }

            @Override
            public void onError(Throwable t) {
                trackAdapter.finishLoad();
                t.printStackTrace();
                String message = t.getMessage();
                if (t instanceof TimeoutException) {
                    message = "请求超时";
                } else if (t instanceof Exception) {
                    message = "请求失败。";
                }
                CommonUtils.makeToast(Appli.getContext(), TextUtils.isEmpty(message) ? "网络异常!" : message).show();
            }

            @Override
            public void onCompleted() {
            }

            public void handlePage(List<TrackEntity> newList) {
                trackAdapter.setItems(newList);
            }
        });
    }

    /**
     * Every click, including ids with no case, ends by dismissing the menu.
     */
    @Override
    @OnMenuClick
    public void onMenuItemClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "cancel_button");
                break;
            case R.id.tipOff_tv:
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "report_button");
                Intent intent = new Intent(getActivity(), TipOffActivity.class);
                intent.putExtra("data_from", 3);
                // Needs selectedTrack and its user to be set. data_from 3 is passed along with the
                // poster id and the track id.
                intent.putExtra("user_id", selectedTrack.getUser().getId());
                intent.putExtra("reference_id", selectedTrack.getId());
                startActivity(intent);
                break;
            case R.id.collection_tv:
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "collect_button");
                // The favorite flag is flipped before the request, so showCollectResult reads the
                // state the user asked for.
                selectedTrack.setPavoriteByBoolean(!selectedTrack.isPavorite());
                trackModel.toggleFavorite(selectedTrack)
                        .subscribe(BooleanResultAction.of(this), LoadErrorAction.of(this));
                break;
        }
        moreMenu.dismiss();
    }

    /**
     * selectedTrack already holds the flipped flag. A true result shows the added or removed
     * message for that state, and a false result shows the matching not-done message. The flag
     * stays flipped either way.
     */
    final void showCollectResult(Boolean result) {
        String message;
        if (result) {
            message = selectedTrack.isPavorite() ? "已收藏" : "已取消收藏";
        } else {
            message = selectedTrack.isPavorite() ? "未收藏" : "未取消收藏";
        }
        CommonUtils.makeToast(getActivity(), message).show();
    }

    final void showCollectError(Throwable throwable) {
        CommonUtils.makeToast(getActivity(), throwable.getMessage()).show();
    }

    /**
     * Builds 20 sample tracks. Indexes 0, 5, 10 and 15 get type "3" and the rest type "6". Track i
     * has 1 + i % 5 comma-separated cover pictures, distance i * 100, i * 5 evaluations and i * 8
     * praises. For example, i = 7 gives type "6", 3 pictures, distance "700", 35 evaluations and
     * 56 praises.
     */
    public ArrayList<TrackEntity> createMockTracks() {
        ArrayList<TrackEntity> tracks = new ArrayList<>();
        for (int i = 0; i < 20; ++i) {
            TrackEntity track = new TrackEntity();
            if (i % 5 == 0) {
                track.setType("3");
            } else {
                track.setType("6");
            }
            StringBuilder photos = new StringBuilder("http://www.2cto.com/uploadfile/2011/1219/20111219083605102.jpg");
            for (int j = 0; j < i % 5; ++j) {
                photos.append(",");
                photos.append("http://p3.gexing.com/touxiang/20121003/1735/506c06f33da0d_200x200_3.jpg");
            }
            track.setCoverPic(photos.toString());
            TrackEntity.User user = new TrackEntity.User();
            user.setName("测试昵称 " + i);
            user.setPic("http://t.388g.com/uploads/allimg/131022/1_10221K2014008.jpg");
            track.setUser(user);
            track.setDistance(String.valueOf(i * 100));
            track.setDescription("测试内容：阿斯对付撒但佛教阿克苏的件发卡斯基的发卡角色的离开房间阿斯兰的开放件");
            track.setEvaluationCount(i * 5);
            track.setPraiseCount(i * 8);
            tracks.add(track);
        }
        return tracks;
    }

    /**
     * The first fix, while the repository has no location, is stored and a RefreshRunnable is
     * posted to the UI thread. Later fixes only update the stored coordinates, without reloading.
     * Fixes that arrive before onCreateView creates the repository are dropped.
     */
    @Override
    public void onLocation(AMapLocation aMapLocation) {
        if (trackModel != null) {
            if (trackModel.isLocationUnset()) {
                trackModel.setLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                getActivity().runOnUiThread(RefreshRunnable.of(this));
            } else {
                trackModel.setLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            }
        }
    }

    /**
     * Package-visible so other classes in this package can reload the list.
     */
    final void refreshList() {
        trackListView.refresh();
    }

    // Lets the location-change action reach the private updateLocation.
    static void applyLocationChange(TrackFragment fragment, LocationEntity entity) {
        fragment.updateLocation(entity);
    }
}
