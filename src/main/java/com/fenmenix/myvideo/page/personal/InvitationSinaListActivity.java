/*
 * Lists the Sina Weibo friends the server returns for the token passed in, lets the user follow or
 * unfollow them, and invites a friend with a Weibo share that mentions them. init starts
 * loadSinaFriends through the view's refresh, and handleSinaResult fills friendList and the
 * adapter. The follow handlers update friendList and then rebuild the adapter from it. There is a
 * single page: load-more is switched off, so each refresh replaces the whole list.
 * onActivityResult forwards results to UMShareAPI for the share flow.
 */
package com.fenmenix.myvideo.page.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.InvitationFriendEntity;
import com.fenmenix.myvideo.entity.InvitationInfoEntity;
import com.fenmenix.myvideo.entity.PayAttentionEntity;
import com.fenmenix.myvideo.page.personal.adapter.InvitationListAdatper;
import com.fenmenix.myvideo.util.ContactsHelper;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.util.share.ShareHelper;
import com.fenmenix.myvideo.util.share.ShareTypes;
import com.fenmenix.myvideo.widget.RefRecyclerView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InvitationSinaListActivity extends BaseActivity implements InvitationListAdatper.InvitationPhoneListener,
        RefRecyclerView.OnNavigationClickListener, RefRecyclerView.OnRefreshListener {

    private RefRecyclerView recyclerView;
    private InvitationListAdatper adapter;
    /**
     * Token from the sinaToken extra, sent as accessToken; null when the extra is absent.
     */
    private String sinaToken;
    /**
     * Share content for invites, from the invitationStr extra; without it, invite clicks do
     * nothing.
     */
    private InvitationInfoEntity.Result invitationInfo;
    private ContactsHelper friendLoader;
    /**
     * The friends shown; the adapter is rebuilt from it after every follow change.
     */
    private List<InvitationFriendEntity.Result> friendList;
    /**
     * 下拉刷新或者加载更多标识
     */
    private boolean refreshing = true;

    @Override
    public void initContentView() {
        super.initContentView();
        if (getIntent() != null) {
            if (getIntent().getStringExtra("sinaToken") != null) {
                sinaToken = getIntent().getStringExtra("sinaToken");
            }
            if (getIntent().getSerializableExtra("invitationStr") != null) {
                invitationInfo = (InvitationInfoEntity.Result) getIntent().getSerializableExtra("invitationStr");
            }
        }
        adapter = new InvitationListAdatper(this);
        recyclerView = new RefRecyclerView(this);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setTitle(getString(R.string.invite_weibo_friend));
        recyclerView.setAddFriendVisity(View.VISIBLE);
        // Load-more is disabled, so results come in one request and only pull-to-refresh reloads.
        recyclerView.setLoadMore(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnInvitationPhoneListener(this);
        setContentView(recyclerView);
        setSupportActionBar(recyclerView.getToolbar());
        recyclerView.showBackNavigation();
        recyclerView.setOnNavigationClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void init() {
        recyclerView.setTitle(getString(R.string.invite_weibo_friend));
        friendLoader = new ContactsHelper();
        friendList = new ArrayList<>();
        refreshing = false;
        // The first load runs as the view's startRefreshing action while refreshing is false;
        // friendList and the adapter are still empty at that point.
        recyclerView.startRefreshing(this::loadSinaFriends);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh() {
        // Marks the reply as one that replaces friendList and the adapter contents instead of
        // adding to them.
        refreshing = true;
        loadSinaFriends();
    }

    @Override
    public void onOneKeyFollowClick() {
        // Collects registered friends whose isAttention is "0"; with none, no request is sent.
        final Map<String, String> map = new HashMap<>();
        final int size = friendList.size();
        for (int i = 0; i < size; i++) {
            final InvitationFriendEntity.Result friend = friendList.get(i);
            if (friend.isWopaiUser == 1 && friend.isAttention.equalsIgnoreCase("0")) {
                map.put(friend.id, friend.id);
            }
        }
        if (map.size() > 0) {
            followFriends(map);
        }
    }

    @Override
    public void onPhotoClick(int position) {

    }

    @Override
    public void onFollowClick(int position) {
        InvitationFriendEntity.Result friendEntry = adapter.getList().get(position);
        // Passes the id and current isAttention rather than the position, so toggleFollow finds
        // the entry by id.
        toggleFollow(friendEntry.id, friendEntry.isAttention);
    }

    @Override
    public void onInviteClick(int position) {
        InvitationFriendEntity.Result friendEntry = adapter.getList().get(position);
        // Without invitationInfo the click does nothing. The share text is the content, then its
        // URL, then an @ mention; e.g. content "C", URL "U" and nickname "N" give "CU@N".
        if (invitationInfo != null) {
            ShareEntity shareEntity = ShareHelper.createInvitationShareEntity(InvitationSinaListActivity.this, invitationInfo, ShareTypes.SINA);
            shareEntity.content = shareEntity.content + shareEntity.contentUrl;
            shareEntity.content += ("@" + friendEntry.thirdPartNickname);
            ShareHelper.shareWithDefaultCallback(InvitationSinaListActivity.this, SHARE_MEDIA.SINA, shareEntity);
        }

    }

    /**
     * 关注取消关注
     *
     * @param attentionId
     * @param isAttention
     */
    private void toggleFollow(final String attentionId, final String isAttention) {
        final Map map = new HashMap();
        map.put("attentionId", attentionId);
        map.put("dataFrom", "");
        // Sends the entry's isAttention as it was at click time.
        map.put("isAttention", "" + isAttention);
        ApiClient2.payAttention(map)
                .compose(bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        EventBus.getInstance().post("ref_mine_observable", true);
                        EventBus.getInstance().post("ref_star_observable", true);
                    }
                })
                .subscribe(new Action1<BaseResult<PayAttentionEntity>>() {
                    @Override
                    public void call(BaseResult<PayAttentionEntity> payAttentionEntity) {
                        if (payAttentionEntity.isOk() && payAttentionEntity.getResult() != null) {
                            // The status only picks the toast. The local state is flipped from the
                            // value that was sent: "0" becomes "1", and anything else becomes "0".
                            switch (payAttentionEntity.getResult().getAttentionStatus()) {
                                case 0:
                                    Toast.makeText(InvitationSinaListActivity.this.getContext(), R.string.invite_delete_attention_success, Toast.LENGTH_SHORT).show();
                                    break;
                                case 1:
                                    showToastRes(R.string.attention_success2);
                                    break;
                                case 2:
                                    showToastRes(R.string.attention_success2);
                                    break;
                            }
                            // Every entry with this id is updated, so repeated entries stay in
                            // step.
                            final int size = friendList.size();
                            for (int i = 0; i < size; i++) {
                                InvitationFriendEntity.Result friend = friendList.get(i);
                                final String id = friend.id;
                                if (TextUtils.equals(id, attentionId)) {
                                    if (TextUtils.equals(isAttention, "0")) {
                                        friend.isAttention = "1";
                                    } else {
                                        friend.isAttention = "0";
                                    }
                                    friendList.set(i, friend);
                                }
                            }
                            adapter.clear();
                            adapter.addAllLast(friendList);
                        } else {
                            // An unsuccessful reply shows the server's message.
                            Toast.makeText(InvitationSinaListActivity.this.getContext(), payAttentionEntity.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(InvitationSinaListActivity.this.getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 关注好友
     *
     * @param friends
     */
    private void followFriends(final Map<String, String> friends) {
        // Joins the map's values with commas into one attentionIds request marked dataFrom
        // android; success and failure go to onFollowSuccess and onFollowError.
        final StringBuffer followBuffer = new StringBuffer();
        final Iterator<String> it = friends.keySet().iterator();
        while (it.hasNext()) {
            final String key = it.next();
            if (!TextUtils.isEmpty(followBuffer.toString())) {
                followBuffer.append(",");
            }
            followBuffer.append(friends.get(key));
        }
        Map<String, String> map = new HashMap<>();
        map.put("attentionIds", followBuffer.toString());
        map.put("dataFrom", "android");
        ApiClient.postAttention(map).compose(bindLifecycle())
                .subscribe(result -> onFollowSuccess(friends, result), this::onFollowError);
    }

    void onFollowSuccess(final Map<String, String> friends, final BaseResult result) {
        // A reply that is not ok leaves the list unchanged and asks the user to retry.
        if (!result.isOk()) {
            showToastRes(R.string.invite_attention_fail_retry);
            return;
        }
        Toast.makeText(context, R.string.attention_success2, Toast.LENGTH_SHORT).show();
        final int size = friendList.size();
        for (int i = 0; i < size; i++) {
            InvitationFriendEntity.Result friend = friendList.get(i);
            final String id = friend.id;
            // The map holds id to id, so only the followed entries match; of those, only entries
            // still at "0" become "1", so a "2" is kept.
            final String followId = friends.get(id);
            if (TextUtils.equals(id, followId)) {
                if (TextUtils.equals(friendList.get(i).isAttention, "0")) {
                    friendList.get(i).isAttention = "1";
                }
            }
        }
        adapter.clear();
        adapter.addAllLast(friendList);
    }

    final void onFollowError(final Throwable throwable) {
        showToastRes(R.string.invite_attention_fail_retry);
    }

    /**
     * 加载新浪好友
     */
    final void loadSinaFriends() {
        // Requests the friend list for the token with type "2"; results go to handleSinaResult, an
        // error to onLoadError and completion to finishRefresh.
        final Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("accessToken", sinaToken);
        ApiClient.getInvitationFriendsByMap(map).compose(bindLifecycle())
                .subscribe(this::handleSinaResult, this::onLoadError, this::finishRefresh);
    }

    /**
     * 新浪好友返回处理
     *
     * @param baseResultEntity
     */
    final void handleSinaResult(final BaseResult<List<InvitationFriendEntity.Result>> baseResultEntity) {
        if (baseResultEntity.isOk()) {
            // On a refresh both lists are emptied first; otherwise the reply is appended to
            // friendList.
            if (refreshing) {
                friendList.clear();
                adapter.clear();
            }
            if (baseResultEntity != null && baseResultEntity.result != null) {
                friendList.addAll(baseResultEntity.result);
            }
            // Unlike the list, the head row depends only on this reply: it is shown when any
            // returned entry has isWopaiUser 1.
            boolean isHead = false;
            for (int i = 0; baseResultEntity.result != null && i < baseResultEntity.result.size(); i++) {
                if (baseResultEntity.result.get(i).isWopaiUser == 1) {
                    isHead = true;
                }
            }
            adapter.setHeadShown(isHead);
            adapter.addAllLast(friendList);
        }
    }

    /**
     * onError ends the stream without onCompleted, so the refresh state is reset here.
     */
    final void onLoadError(final Throwable throwable) {
        showToastRes(R.string.credit_get_data_fail_retry);
        finishRefresh();
    }

    final void finishRefresh() {
        recyclerView.stopRefreshDelayed();
        recyclerView.resetLoadMoreState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start/end and resume/pause are reported to the Umeng analytics SDK in matching
        // pairs with onPause.
        MobclickAgent.onPageStart("邀请新浪好友页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("邀请新浪好友页面");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onNavigationClick() {
        // The toolbar's back navigation closes the page.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the Umeng share SDK, which handles the result of the share
        // started in onInviteClick.
        UMShareAPI.get(getApplicationContext()).onActivityResult(requestCode, resultCode, data);
    }
}
