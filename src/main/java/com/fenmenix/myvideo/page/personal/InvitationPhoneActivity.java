/*
 * Shows which of the device's contacts the server recognises, lets the user follow them, and sends
 * SMS invitations for entries marked as coming from contacts. Contacts are read 20 at a time
 * through ContactsHelper, and their numbers are joined into phoneIds; a handler message then sends
 * them to ApiClient.getInvitationFriends. handleFriendResult filters the reply into friendList,
 * which is shared by the adapter rebuilds, the name-resolving pass in updateFriendEntries and the
 * follow handlers. The contacts read must finish before the server check, and the server check
 * before name resolving; each step is started from the previous step's callback to keep that
 * order.
 */
package com.fenmenix.myvideo.page.personal;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.InvitationFriendEntity;
import com.fenmenix.myvideo.entity.PayAttentionEntity;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.page.other.PermissionsActivity;
import com.fenmenix.myvideo.page.personal.adapter.InvitationListAdatper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ContactsHelper;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.RefRecyclerView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InvitationPhoneActivity extends BaseActivity implements InvitationListAdatper.InvitationPhoneListener,
        RefRecyclerView.OnLoadMoreListener, RefRecyclerView.OnRefreshListener {

    private static final String REF_TIME_KEY = "invitation_friend_ref_time";

    /**
     * Message codes for mHandler: the first follows a finished contacts read, the second each
     * change made while resolving friend names.
     */
    private static final int WHAT_CONTACTS_LOADED = 16;
    private static final int WHAT_FRIENDS_UPDATED = 32;

    /**
     * Contacts read per page; the read offset is pageIndex * MAX_SIZE, so page 2 starts at contact
     * 40.
     */
    private final int MAX_SIZE = 20;
    private InvitationListAdatper adapter;
    private RefRecyclerView recyclerView;
    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity, so the
     * adapter and dialog work triggered by the contact and name-resolving callbacks is done on
     * that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_CONTACTS_LOADED:
                    // contactMap keeps every contact seen since the activity started, so it is
                    // empty only when no contact has ever been read.
                    if (contactMap.size() == 0) {
                        recyclerView.stopRefreshDelayed();
                        recyclerView.resetLoadMoreState();
                        loadingDialog.showResult(true, getString(R.string.invite_load_finish), 1000);
                        break;
                    }
                    // phoneIds is empty when this page held no contacts although earlier pages
                    // did, e.g. a load-more past the last contact; the list is left as it is and
                    // the user is told there is nothing more.
                    if (TextUtils.isEmpty(phoneIds.toString())) {
                        showToastRes(R.string.invite_not_more);
                        loadingDialog.dismiss();
                        recyclerView.stopRefreshDelayed();
                        recyclerView.resetLoadMoreState();
                        return;
                    }
                    checkRegisteredPhones();
                    break;
                case WHAT_FRIENDS_UPDATED:
                    // Sent once for every resolved entry and once when resolving ends, so the
                    // adapter may be rebuilt from friendList several times per load.
                    adapter.clear();
                    adapter.addAllLast(friendList);
                    loadingDialog.showResult(true, getString(R.string.invite_load_finish), 1000);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private ContactsHelper friendLoader;
    /**
     * Filtered server results across all loaded pages; cleared only by onRefresh, and read by the
     * adapter rebuilds, name resolving and the follow handlers.
     */
    private List<InvitationFriendEntity.Result> friendList;
    /**
     * Phone number to contact entry, filled by every page read and never cleared, so later lookups
     * see contacts from all pages.
     */
    private HashMap<String, ContactsHelper.ContactEntry> contactMap;
    /**
     * Numbers of the current page only; cleared at the start of each read, so it removes numbers
     * repeated within a page.
     */
    private Map<String, String> idMap;
    /**
     * Comma-joined numbers of the current page, rebuilt by each loadContacts and sent to the
     * server.
     */
    private StringBuffer phoneIds;
    private boolean refreshing = true;
    private Message message;
    private String invitationText = "";
    /**
     * Zero-based page of contacts; onLoadMore advances it and onRefresh resets it to 0.
     */
    private int pageIndex = 0;
    private String[] permissions = new String[]{Manifest.permission.READ_CONTACTS};
    /**
     * 进度条
     */
    private LoadingDialog loadingDialog;

    @Override
    public void initContentView() {
        super.initContentView();
        // The RefRecyclerView is built in code and becomes the whole content view; its toolbar
        // serves as the action bar and its back button finishes the activity.
        recyclerView = new RefRecyclerView(this);
        recyclerView.setTitle(getString(R.string.invite_add_phone_list_friend));
        recyclerView.setAddFriendVisity(View.VISIBLE);
        setContentView(recyclerView);
        setSupportActionBar(recyclerView.getToolbar());
        recyclerView.showBackNavigation();
        recyclerView.setOnNavigationClickListener(this::exit);
    }

    final void exit() {
        finish();
    }

    /**
     * 0 because initContentView sets the RefRecyclerView itself as the content view.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void init() {
        // Optional SMS body for invitations; without the extra it stays the empty string.
        if (getIntent() != null && getIntent().getStringExtra("invitationStr") != null) {
            invitationText = getIntent().getStringExtra("invitationStr");
        }
        //dialog工具类
        loadingDialog = LoadingDialog.create(InvitationPhoneActivity.this, getString(R.string.invite_loading_in), false, false);
        friendLoader = new ContactsHelper();
        message = new Message();
        idMap = new HashMap<>();
        contactMap = new HashMap<>();
        friendList = new ArrayList<>();
        adapter = new InvitationListAdatper(this);
        adapter.setOnInvitationPhoneListener(this);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreLstener(this);
        recyclerView.setAdapter(adapter);
        refreshing = false;
        // Without READ_CONTACTS the permission screen is started under request code 257, and
        // contacts load only once onActivityResult answers.
        if (lacksPermissions(permissions)) {
            PermissionsActivity.startForResult(this, 257, permissions);
        } else {
            loadContacts();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 for request 257 closes the activity; any other request or result code
        // reloads contacts.
        if (requestCode == 257 && resultCode == 1) {
            finish();
        } else {
            loadContacts();
        }
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // Replaces the title set in initContentView.
        recyclerView.setTitle(getString(R.string.invite_phone_list_friend));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onLoadMore() {
        // friendList is kept, so the next page's results are appended after those already shown.
        pageIndex++;
        refreshing = false;
        loadContacts();
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        refreshing = true;
        // Drops earlier results before reading from the first page again; contactMap keeps its
        // entries.
        friendList.clear();
        loadContacts();
    }

    /**
     * 异步获取联系人
     */
    private void loadContacts() {
        loadingDialog.updateMessage(getString(R.string.invite_loading_in));
        loadingDialog.show();
        // A new buffer per read, so the previous page's numbers are not sent again.
        phoneIds = new StringBuffer();
        idMap.clear();
        // Reads MAX_SIZE contacts starting at pageIndex * MAX_SIZE, e.g. 20 contacts from offset
        // 20 for page 1; each contact arrives in onContact, and onEnd follows the last.
        friendLoader.readContactsPage(this.context, MAX_SIZE, pageIndex * MAX_SIZE, new ContactsHelper.ContactCallback() {
            @Override
            public void onContact(ContactsHelper.ContactEntry contact) {
                // The first entry seen for a number is kept; a later contact with the same number
                // does not replace it.
                if (contactMap.get(contact.phoneNumber) == null) {
                    contactMap.put(contact.phoneNumber, contact);
                }
                idMap.put(contact.phoneNumber, contact.phoneNumber);
            }

            @Override
            public void onEnd() {
                // Joins the page's distinct numbers with commas in HashMap key order, e.g. three
                // numbers give n1,n2,n3.
                final Iterator<String> it = idMap.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    if (phoneIds.toString().length() > 0) {
                        phoneIds.append(",");
                    }
                    phoneIds.append(idMap.get(key));
                }
                // Moves on to the server check through the handler rather than calling it from
                // this callback.
                CommonUtils.sendHandlerMessage(mHandler, WHAT_CONTACTS_LOADED);
            }
        });
    }

    private void updateFriendEntries() {
        // Hands friendList and contactMap to the helper, which calls onFriend with a replacement
        // entry for a list position and onEnd when it is done; both post a message, so the handler
        // rebuilds the adapter each time.
        friendLoader.resolveFriendNames(this.context, friendList, contactMap, new ContactsHelper.InvitationCallback() {
            @Override
            public void onFriend(final int position, final InvitationFriendEntity.Result friend) {
                // Replaces in place, so the list size and the positions other handlers rely on do
                // not change.
                friendList.set(position, friend);
                CommonUtils.sendHandlerMessage(mHandler, WHAT_FRIENDS_UPDATED);
            }

            @Override
            public void onEnd() {
                CommonUtils.sendHandlerMessage(mHandler, WHAT_FRIENDS_UPDATED);
            }
        });
    }

    private void checkRegisteredPhones() {
        // Sends the page's numbers. Results go to handleFriendResult, a failure to onLoadFailed
        // and completion to finishRefresh, so exactly one of the last two stops the refresh
        // indicator.
        ApiClient.getInvitationFriends(phoneIds.toString().trim())
                .compose(bindLifecycle())
                .subscribe(this::handleFriendResult, this::onLoadFailed, this::finishRefresh);
    }

    /**
     * Only an ok reply changes anything; otherwise the list is left as it is, and finishRefresh
     * ends the refresh when the stream completes.
     */
    final void handleFriendResult(final BaseResult<List<InvitationFriendEntity.Result>> baseResultEntity) {
        if (baseResultEntity.isOk()) {
            phoneIds.delete(0, phoneIds.length() - 1);
            // The signed-in user's phone, or the empty string when nobody is signed in; it is used
            // to drop the user's own entry.
            String username = "";
            if (SettingPreference.isLoggedIn(context) && SettingPreference.getUserInfo(context) != null) {
                username = SettingPreference.getUserInfo(context).getPhone();
            }
            if (baseResultEntity != null && baseResultEntity.result != null) {
                int count = baseResultEntity.result.size();
                for (int i = 0; i < count; i++) {
                    InvitationFriendEntity.Result friend = baseResultEntity.result.get(i);
                    // An entry is kept only when isAttention is "0" and the entry is not the user.
                    // For isWopaiUser 1 the username is compared, for 0 the thirdUsername, and any
                    // other value drops the entry. For example, a registered friend whose username
                    // equals the user's phone is skipped.
                    boolean attentionValueIsRight = friend.isAttention.equalsIgnoreCase("0");
                    boolean isNotMyself = false;
                    if (friend.isWopaiUser == 1) {
                        if (!TextUtils.equals(friend.username, username)) {
                            isNotMyself = true;
                        }
                    } else if (friend.isWopaiUser == 0) {
                        if (!TextUtils.equals(friend.thirdUsername, username)) {
                            isNotMyself = true;
                        }
                    }
                    if (attentionValueIsRight && isNotMyself) {
                        // Appended, so results of earlier pages stay ahead of this page's.
                        friendList.add(friend);
                    }
                }
            }
            // The head row is shown when any entry in the whole list, not only this page, has
            // isWopaiUser 1.
            boolean isHead = false;
            for (int i = 0; i < friendList.size(); i++) {
                if (friendList.get(i).isWopaiUser == 1) {
                    isHead = true;
                }
            }
            adapter.setHeadShown(isHead);
            adapter.clear();
            adapter.addAllLast(friendList);
            // Name resolving starts only after the adapter already holds the filtered list.
            updateFriendEntries();
        }
    }

    /**
     * onError ends the stream without onCompleted, so the refresh and load-more state are reset
     * here as well as in finishRefresh.
     */
    final void onLoadFailed(final Throwable throwable) {
        loadingDialog.showResult(false, getString(R.string.invite_load_fail), 1000);
        recyclerView.stopRefreshDelayed();
        recyclerView.resetLoadMoreState();
    }

    final void finishRefresh() {
        recyclerView.stopRefreshDelayed();
        recyclerView.resetLoadMoreState();
    }

    /**
     * Joins the map's values with commas into one attentionIds request; a failure goes to
     * ignoreError and leaves the list unchanged.
     */
    private void followFriends(final Map<String, String> friends) {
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
        ApiClient.postAttention(map)
                .compose(bindLifecycle())
                .subscribe(result -> onFollowSuccess(friends, result), InvitationPhoneActivity::ignoreError);
    }

    /**
     * The map holds id to id, so friends.get(id) equals id only for the entries just followed;
     * those are marked "1", and the adapter is rebuilt from friendList.
     */
    void onFollowSuccess(final Map<String, String> friends, final BaseResult result) {
        Toast.makeText(context, R.string.attention_success2, Toast.LENGTH_SHORT).show();
        final int size = friendList.size();
        for (int i = 0; i < size; i++) {
            final InvitationFriendEntity.Result friend = friendList.get(i);
            String id = friend.id;
            final String followId = friends.get(id);
            if (TextUtils.equals(id, followId)) {
                friendList.get(i).isAttention = "1";
            }
        }
        adapter.clear();
        adapter.addAllLast(friendList);
    }

    /**
     * Swallows follow errors, so a failed one-key follow shows nothing to the user.
     */
    static void ignoreError(final Throwable throwable) {
    }

    @Override
    public void onOneKeyFollowClick() {
        // Collects registered friends not yet followed; with none, no request is made.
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
        // Positions index the adapter's list, which each handler rebuilds from friendList.
        final InvitationFriendEntity.Result friend = adapter.getList().get(position);
        Intent intent = new Intent();
        intent.setClass(InvitationPhoneActivity.this, OtherFriendCircleActivity.class);
        intent.putExtra("userId", friend.id);
        startActivity(intent);
    }

    @Override
    public void onFollowClick(int position) {
        toggleAttention(position);
    }

    @Override
    public void onInviteClick(int position) {
        // Only entries whose dataFrom is "contacts" get an SMS invite; thirdUsername is the
        // recipient number and invitationText the prefilled body.
        if (TextUtils.equals(adapter.getList().get(position).dataFrom, "contacts")) {
            Uri uri = Uri.parse("smsto:" + adapter.getList().get(position).thirdUsername);
            Intent invite = new Intent(Intent.ACTION_VIEW, uri);
            invite.putExtra("sms_body", invitationText);
            startActivity(invite);
        }
    }

    /**
     * 处理关注业务逻辑
     *
     * @param position 关注列表position
     */
    private void toggleAttention(final int position) {
        // Sends the entry's current isAttention and applies the attentionStatus the server
        // returns: 0, 1 or 2 become isAttention "0", "1" or "2"; any other status leaves the entry
        // as it is, and only its row is refreshed.
        final InvitationFriendEntity.Result friendEntry = adapter.getList().get(position);
        final Map<String, String> map = new HashMap<>();
        map.put("attentionId", friendEntry.id);
        map.put("dataFrom", "");
        map.put("isAttention", friendEntry.isAttention);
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
                            switch (payAttentionEntity.getResult().getAttentionStatus()) {
                                case 0:
                                    Toast.makeText(InvitationPhoneActivity.this.getContext(), R.string.delete_attention_success, Toast.LENGTH_SHORT).show();
                                    friendEntry.isAttention = "0";
                                    break;
                                case 1:
                                    Toast.makeText(InvitationPhoneActivity.this.getContext(), R.string.attention_success2, Toast.LENGTH_SHORT).show();
                                    friendEntry.isAttention = "1";
                                    break;
                                case 2:
                                    Toast.makeText(InvitationPhoneActivity.this.getContext(), R.string.attention_success2, Toast.LENGTH_SHORT).show();
                                    friendEntry.isAttention = "2";
                                    break;
                            }
                            // Writes the same entry object back at the same position.
                            adapter.getList().set(position, friendEntry);
                            boolean mustPlusOne = adapter.isHeadShown();
                            // With the head row shown, each item sits one position lower in the
                            // adapter, e.g. list index 3 is notified as 4.
                            adapter.notifyItemChanged(mustPlusOne ? position + 1 : position);
                        } else {
                            // An unsuccessful reply shows the server's message.
                            Toast.makeText(InvitationPhoneActivity.this.getContext(), payAttentionEntity.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(InvitationPhoneActivity.this.getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start/end and resume/pause are reported to the Umeng analytics SDK in matching
        // pairs with onPause.
        MobclickAgent.onPageStart("邀请通讯录好友页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("邀请通讯录好友页面");
        MobclickAgent.onPause(this);
    }
}
