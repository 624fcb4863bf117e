/*
 * Shows a user's personal space: a header with avatar and nickname, draft and favorite entries,
 * and a swipe-refreshable list of the user's items. init builds two presenters over one shared
 * user repository. UserInfoPresenter fills the header through showUserInfo, while
 * PersonalSpacePresenter backs the list adapter and hands back pages through showRefreshData and
 * showMoreData. Adapter callbacks cast their item to UserSpace and either pass it to that
 * presenter to open, follow or unfavorite, or build share content here. One bottom menu and one
 * lazily built ShareHelper are reused for every item.
 */
package com.fenmenix.myvideo.page.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.data.modle.UserSpace;
import com.fenmenix.myvideo.data.user.UserRepositoryImpl;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.livenew.share.ValueHolder;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;
import com.fenmenix.myvideo.page.personal.adapter.UserSpaceAdapter;
import com.fenmenix.myvideo.page.personal.model.PersonalDetailState;
import com.fenmenix.myvideo.page.personal.view.PresenterView;
import com.fenmenix.myvideo.page.personal.view.UserInfoView;
import com.fenmenix.myvideo.presenter.callback.PersonalItemListener;
import com.fenmenix.myvideo.presenter.userspace.PersonalSpacePresenter;
import com.fenmenix.myvideo.presenter.userspace.UserInfoPresenter;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.cache.UserSession;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.widget.BottomMenuDialog;
import com.fenmenix.myvideo.widget.ShareHelper;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

/**
 * 用户个人空间页面
 */
public class PersonalSpaceActivity extends BaseActivity implements PersonalItemListener, UserInfoView, PresenterView<UserSpace>, BottomMenuDialog.OnItemClickListener {
    public static final String EXTRA_FROM = "from";

    private static final String TAG = "PersonalSpaceActivity";
    /**
     * Labels and ids for the bottom menu, paired by index when passed to showMenu.
     * itemClickListener compares the clicked view's id against menuItemDeleteId.
     */
    private static String[] menuItems = {"删除"};
    private static int menuItemDeleteId = 0x1010;
    private static int[] menuItemIds = {
            menuItemDeleteId
    };
    private Context mContext;
    private UserSpaceAdapter adapter;
    private UserInfoPresenter presenter;
    private PersonalSpacePresenter personalSpacePresenter;

    /**
     * Starting page and page size, handed only to the adapter's constructor and never changed
     * here.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Built on the first share, by either showShareDialog or setUserInfoListener, and reused
     * afterwards. onActivityResult and onDestroy check for null because no share may have happened
     * yet.
     */
    private ShareHelper shareDialog;
    private BottomMenuDialog moreMenuDialog;

    @BindView(R.id.activity_personal_space_avatar_iv)
    ImageView activityPersonalSpaceAvatarIv;
    @BindView(R.id.activity_personal_space_nickname_tv)
    TextView activityPersonalSpaceNicknameTv;
    @BindView(R.id.activity_personal_space_draft_tv)
    TextView activityPersonalSpaceDraftTv;
    @BindView(R.id.v_line1)
    TextView vLine1;
    @BindView(R.id.activity_personal_space_collection_tv)
    TextView activityPersonalSpaceCollectionTv;
    @BindView(R.id.activity_personal_space_info_group_rl)
    RelativeLayout activityPersonalSpaceInfoGroupRl;
    @BindView(R.id.activity_personal_space_content_rv)
    RecyclerView activityPersonalSpaceContentRv;
    @BindView(R.id.activity_personal_space_fresh_srl)
    SwipeRefreshLayout activityPersonalSpaceFreshSrl;
    @BindView(R.id.activity_personal_space_container_rl)
    View activityPersonalSpaceContainer;
    @BindView(R.id.toolbar)
    LiveToolbar toolbar;


    @Override
    public void onItemOpen(Object object) {
        // Adapter items arrive as Object. Every handler here casts them to UserSpace, so an item
        // of any other type would throw ClassCastException.
        UserSpace userSpace = (UserSpace) object;
        requestReport(userSpace);
    }

    @Override
    public void onItemShare(Object object) {
        UserSpace userSpace = (UserSpace) object;
        share(userSpace);
    }

    /**
     * This only opens the bottom menu with the item attached. The favorite is cancelled only if
     * the delete entry is then picked.
     */
    @Override
    public void onItemUnfavorite(Object object) {
        UserSpace userSpace = (UserSpace) object;
        showMoreMenu(userSpace);
    }

    @Override
    public void onItemClick(Object object) {
        UserSpace userSpace = (UserSpace) object;
        requestReport(userSpace);
    }


    /**
     * Applies the praise state locally through updateItem, with no presenter call.
     */
    public void onItemPraiseChanged(Object object, boolean isPraise) {
        UserSpace userSpace = (UserSpace) object;
        updateItem(userSpace, isPraise);
    }

    @Override
    public void onItemFollowChanged(Object object, boolean isPraise) {
        UserSpace userSpace = (UserSpace) object;
        // The flag named isPraise is passed to the presenter as the follow state.
        requestPraise(userSpace, isPraise);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_personal_space);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The anonymous completion listener captures this activity and its adapter, so it is
        // cleared once the activity is destroyed.
        if (shareDialog != null) {
            shareDialog.setOnShareCompletListener(null);
        }
    }

    public void init() {

        // Taken from the launching intent and passed unchanged to the list presenter. It is null
        // if the extra is absent.
        String userId = getIntent().getStringExtra("userId");
        UserRepositoryImpl repository = new UserRepositoryImpl();
        presenter = new UserInfoPresenter(repository, null);
        // This activity is passed to the header load, and its showUserInfo renders the result.
        presenter.loadUserInfo(this);
        personalSpacePresenter = new PersonalSpacePresenter(this, userId, repository);
        // The view is attached before the adapter's first refresh at the end of init.
        personalSpacePresenter.attachView(this);
        adapter = new UserSpaceAdapter(pageIndex, pageSize, personalSpacePresenter, mContext);
        activityPersonalSpaceContentRv.setAdapter(adapter);
        activityPersonalSpaceContentRv.setLayoutManager(new LinearLayoutManager(this));
        activityPersonalSpaceContentRv.setItemAnimator(new DefaultItemAnimator());

        toolbar.setNavigationLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        adapter.setListener(this);
        // The adapter itself serves as the pull-to-refresh listener. The explicit onRefresh call
        // then loads the first page without waiting for a swipe.
        activityPersonalSpaceFreshSrl.setOnRefreshListener(adapter);
        adapter.onRefresh();

        // 更多菜单
        moreMenuDialog = new BottomMenuDialog(this);
        // The menu is filled once here, and showMoreMenu only reopens it with a different item.
        moreMenuDialog.showMenu(menuItems, menuItemIds);
        moreMenuDialog.setOnItemClickListener(this);
    }

    @OnClick({R.id.activity_personal_space_draft_tv, R.id.activity_personal_space_collection_tv})
    public void onViewClicked(View view) {
        // Both entries open the same tab activity. They differ only in the analytics event and in
        // the show-tag extra that picks the starting tab.
        switch (view.getId()) {
            case R.id.activity_personal_space_draft_tv:
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "dynamic_state_draft");
                Intent draftIntent = new Intent(this, FavoriteAndDraftActivity.class);
                draftIntent.putExtra(FavoriteAndDraftActivity.EXTRA_SHOW_TAG, FavoriteAndDraftActivity.TAG_DRAFT);
                startActivity(draftIntent);
                break;
            case R.id.activity_personal_space_collection_tv:
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "dynamic_state_save");
                Intent favoriteIntent = new Intent(this, FavoriteAndDraftActivity.class);
                favoriteIntent.putExtra(FavoriteAndDraftActivity.EXTRA_SHOW_TAG, FavoriteAndDraftActivity.TAG_FAVORITE);
                startActivity(favoriteIntent);
                break;
        }
    }

    @Override
    public void showUserInfo(UserInfoData data) {
        String myAccountName = data.getName();
        String pic = data.getPic();
        // The avatar path becomes a normal-size URL and is loaded cropped, with the default photo
        // as placeholder. The nickname has its whitespace removed before display.
        String avatarUrl = ImageUrls.buildImageUrl(pic, ImageUrls.ImageSize.NORMAL);
        ImageLoader.init(this).displayBitmapCropped(avatarUrl, activityPersonalSpaceAvatarIv, R.mipmap.photo_default, true, 30);
        activityPersonalSpaceNicknameTv.setText(CommonUtils.removeWhitespace(myAccountName));
    }

    @Override
    public void showRefreshData(List hotVideoInfosList) {
        // A refresh replaces all items while a later page is appended. Both stop the swipe
        // spinner, as onError does.
        adapter.setItems(hotVideoInfosList);
        activityPersonalSpaceFreshSrl.setRefreshing(false);
    }

    @Override
    public void showMoreData(List hotVideoInfosList) {
        adapter.appendPage(hotVideoInfosList);
        activityPersonalSpaceFreshSrl.setRefreshing(false);
    }

    @Override
    public void setUserInfoListener(PersonalDetailState data) {
        // The helper is built with the same settings as in showShareDialog. VIDEO shares the video
        // info, while PIC, REPLAY and TRAILER share the entity. Any other type returns before
        // show, so no dialog appears. This path sets no completion listener of its own.
        if (shareDialog == null) {
            shareDialog = new ShareHelper(this, activityPersonalSpaceContainer);
            shareDialog.setForwardVisibility(View.GONE);
        }
        switch (data.getContentType()) {
            case PIC:
                shareDialog.share(data.getShareEntity());
                break;
            case VIDEO:
                shareDialog.shareVideo(data.getVideoInfo());
                break;
            case REPLAY:
                shareDialog.share(data.getShareEntity());
                break;
            case TRAILER:
                shareDialog.share(data.getShareEntity());
                break;
            default:
                return;
        }
        shareDialog.show();
    }

    @Override
    public void onItemChanged(int position) {
        adapter.updateDateHeader(position);
    }

    @Override
    public void onError(Throwable err) {
        err.printStackTrace();
        Toast.makeText(this, err.getMessage(), Toast.LENGTH_SHORT).show();
        activityPersonalSpaceFreshSrl.setRefreshing(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the share helper and the share SDK first, whatever its code, so
        // share callbacks are seen even when the result is not OK.
        if (shareDialog != null) {
            shareDialog.onActivityResult(requestCode, resultCode, data);
        }
        UMShareAPI.get(getApplicationContext()).onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 1 returns a VideoInfo under "video_info": a deleted one goes to
                // refreshItem, otherwise updateItemAt gets position -1 and the whole list is
                // redrawn. Request 2 reruns the adapter's refresh. Both cases read data without a
                // null check.
                case 1:
                    VideoInfo videoInfo = (VideoInfo) data.getSerializableExtra("video_info");
                    if (videoInfo.isDelete()) {
                        adapter.refreshItem(UserSpace.createFromVideoInfo(videoInfo));
                    } else {
                        adapter.updateItemAt(UserSpace.createFromVideoInfo(videoInfo), -1);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    adapter.onRefresh();
                    break;
            }
        }
    }

    @Override
    public void updateItem(UserSpace UserSpace, boolean isPraise) {
        // The parameter shares its name with its type, so these calls resolve on the instance. For
        // example, true stores 1 and false stores 0, and the item is written back at its own
        // adapter position before a full redraw.
        UserSpace.setPraise(isPraise ? 1 : 0);
        adapter.updateItemAt(UserSpace, UserSpace.getAdapterPosition());
        adapter.notifyDataSetChanged();
    }

    public void requestReport(UserSpace UserSpace) {
        personalSpacePresenter.openItem(UserSpace);
    }

    public void requestDelete(UserSpace UserSpace) {
        personalSpacePresenter.cancelFavorite(UserSpace);
    }

    public void requestPraise(UserSpace UserSpace, boolean isPraise) {
        personalSpacePresenter.updateFollow(UserSpace, isPraise);
    }

    public void showMoreMenu(UserSpace userSpace) {
        // Nothing happens while the menu is already open. The item is handed over with
        // showWithTag, and itemClickListener reads it back from the clicked view's tag.
        if (null != moreMenuDialog && !moreMenuDialog.isShowing()) {
            moreMenuDialog.showWithTag(userSpace);
        }
    }

    @Override
    public void itemClickListener(View view) {
        int id = view.getId();
        // Only the delete id acts, cancelling the favorite of the tagged item. Any click closes
        // the menu.
        if (id == menuItemDeleteId) {
            UserSpace UserSpace = (UserSpace) view.getTag();
            personalSpacePresenter.cancelFavorite(UserSpace);
        }
        moreMenuDialog.close();
    }

    public void share(UserSpace UserSpace) {
        CommonUtils.logDebug("Tavren", "onShareClick" + UserSpace.getAdapterPosition());
        // The session user supplies the sharer's name and details and is used without a null
        // check. Types 1, 2, 3 and 6 build share content here, type 4 is left to the presenter,
        // and any other type does nothing.
        UserInfoData userInfo = UserSession.getUserInfo(mContext);
        switch (UserSpace.getType()) {
            case 1:
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setType("1");
                videoInfo.setId(String.valueOf(UserSpace.getOldId()));
                videoInfo.setVideoPic(UserSpace.getVideoPic());
                videoInfo.setDescription(UserSpace.getDescription());
                videoInfo.setUser(userInfo);
                showShareDialog(UserSpace, null, videoInfo);
                break;
            case 2:
                ShareEntity liveData = new ShareEntity();
                // The link is the H5 base plus the item's old id, so old id 42 gives
                // ".../app/share/dist/video.html?videoId=42". The image is the data URL joined
                // directly to the raw pic path.
                liveData.contentUrl = ApiConfig.H5_BASE_URL + "/app/share/dist/video.html?videoId=" + UserSpace.getOldId();
                liveData.imgUrl = ApiConfig.DATA_URL + UserSpace.getVideoPic();
                liveData.videoUrl = "";
                liveData.title = mContext.getString(R.string.person_news_live_no_end);
                liveData.content = userInfo.getName() + mContext.getString
                        (R.string.person_news_play_back);
                liveData.description = UserSpace.getDescription();
                liveData.type = 2;
                liveData.targetId = String.valueOf(UserSpace.getOldId());
                showShareDialog(UserSpace, liveData, null);
                break;
            case 3:
            case 6:
                liveData = new ShareEntity();
                liveData.contentUrl = ApiConfig.H5_BASE_URL + "/app/share/dist/video.html?videoId=" + UserSpace.getOldId();
                String picUrl = UserSpace.getVideoPic();
                // A stored user picture takes precedence over the item picture. Otherwise a
                // comma-separated list keeps its first entry, for example "a.jpg,b.jpg" becomes
                // "a.jpg", and the chosen path is then turned into a small image URL.
                if (SettingPreference.getUserPic(mContext) != null) {
                    picUrl = SettingPreference.getUserPic(mContext);
                } else if (!TextUtils.isEmpty(picUrl) && picUrl.contains(",")) {
                    picUrl = picUrl.split(",")[0];
                }
                liveData.imgUrl = ImageUrls.buildAltImageUrl(picUrl,
                        ImageUrls.ImageSize.SMALL);
                liveData.videoUrl = "";
                String titleDesc;
                // An empty or null description falls back to the slogan string, which is then used
                // as both title and description.
                if (TextUtils.isEmpty(UserSpace.getDescription())) {
                    titleDesc = mContext.getString(R.string.live_slogan);
                } else {
                    titleDesc = UserSpace.getDescription();
                }
                liveData.title = titleDesc;
                liveData.content = userInfo.getName
                        () + mContext.getString(R.string.person_news_share_img_on_blive);
                liveData.description = titleDesc;
                liveData.targetId = String.valueOf(UserSpace.getOldId());
                liveData.type = 3;
                showShareDialog(UserSpace, liveData, null);
                break;
            case 4:
                personalSpacePresenter.shareLive(UserSpace, userInfo);
                break;
        }
    }

    private void showShareDialog(UserSpace UserSpace, ShareEntity liveData, VideoInfo videoInfo) {
        if (shareDialog == null) {
            shareDialog = new ShareHelper(this, activityPersonalSpaceContainer);
            shareDialog.setForwardVisibility(View.GONE);
        }
        // A non-null videoInfo takes precedence over liveData. Callers pass exactly one of the
        // two.
        if (videoInfo != null) {
            shareDialog.shareVideo(videoInfo);
        } else {
            shareDialog.share(liveData);
        }
        // The listener is constructed with the item and casts whatever result it receives back to
        // UserSpace. It then redraws only that row at its adapter position. Each call replaces the
        // previous listener.
        shareDialog.setOnShareCompletListener(new ValueHolder(UserSpace) {
            @Override
            public void onResult(@Nullable Object o) {
                UserSpace UserSpace = (UserSpace) o;
                adapter.notifyItemChanged(UserSpace.getAdapterPosition());
            }
        });
        shareDialog.show();
    }

}
