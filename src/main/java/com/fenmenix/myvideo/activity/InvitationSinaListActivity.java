/*
 * Shows the Sina Weibo friends a user can follow or invite. before() reads a token and share data
 * from the intent and builds a screen whose content view is a RefRecyclerView with the adapter.
 * init() starts a refresh that runs getInvitationDataList, which fills mDataList and the adapter.
 * Adapter callbacks lead to a single follow or unfollow (toAttention), a bulk follow (allKeyClick
 * then allSubscribe), or a Weibo share that mentions the friend. mDataList is the working copy of
 * the rows; after each successful follow change, its flags are updated and the adapter is cleared
 * and refilled from it.
 */
package com.fenmenix.myvideo.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.InvitationListAdatper;
import com.fenmenix.myvideo.entity.AttentionEntity;
import com.fenmenix.myvideo.entity.InvitationFriendEntity;
import com.fenmenix.myvideo.entity.InvitationInfoEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.PhoneUtil;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.util.share.ShareTypes;
import com.fenmenix.myvideo.util.share.UmengUtil;
import com.fenmenix.myvideo.widget.RefRecyclerView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.fenmenix.myvideo.entity.BaseEntity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

//邀请新浪好友界面
public class InvitationSinaListActivity extends BaseActivity
        implements RefRecyclerView.OnRefreshListener, InvitationListAdatper.OnInvitationPhoneListener, RefRecyclerView.OnNavigationClickListener {

    private RefRecyclerView mRefRecyclerView;
    private List<InvitationFriendEntity.Result> mDataList;
    private InvitationListAdatper mInvitationListAdatper;

    /**
     * Chooses whether a successful fetch first clears the old rows: init sets it false for the
     * first load, and onRefresh sets it true.
     */
    private boolean isRef = true;
    private PhoneUtil phoneUtil;
    /**
     * Stays null when the intent has no "sinaToken" extra, and is then sent as a null accessToken.
     */
    private String sinaToken;

    /**
     * When the intent has no "invitationStr" extra this stays null, and invistationClick then does
     * nothing.
     */
    private InvitationInfoEntity.Result sinaShareResult;

    @Override
    public void before() {
        super.before();
        if (getIntent() != null) {
            if (getIntent().getStringExtra("sinaToken") != null) {
                sinaToken = getIntent().getStringExtra("sinaToken");
            }

            if (getIntent().getSerializableExtra("invitationStr") != null) {
                sinaShareResult = (InvitationInfoEntity.Result) getIntent().getSerializableExtra("invitationStr");
            }
        }

        // The adapter and listeners are wired before setContentView because the RefRecyclerView
        // itself is the whole content view and also supplies the toolbar. Load more is off, so
        // rows come only from refreshes.
        mInvitationListAdatper = new InvitationListAdatper(this);
        mRefRecyclerView = new RefRecyclerView(this);
        mRefRecyclerView.setOnRefreshListener(this);
        mRefRecyclerView.setLoadMore(false);

        mRefRecyclerView.setAdapter(mInvitationListAdatper);
        mInvitationListAdatper.setOnInvitationPhoneListener(this);
        setContentView(mRefRecyclerView);
        setSupportActionBar(mRefRecyclerView.getToolbar());
        mRefRecyclerView.showBackNavigation();
        mRefRecyclerView.setOnNavigationClickListener(this);
    }

    @Override
    public int layoutID() {
        // No layout id is given; the view is set in before() from the RefRecyclerView.
        return 0;
    }

    @Override
    public void init() {
        mRefRecyclerView.setTitle("微博好友");
        phoneUtil = new PhoneUtil();
        mDataList = new ArrayList<>();
        // mDataList must exist before the refresh callback runs, and isRef is false so the first
        // load appends to the empty list.
        isRef = false;
        mRefRecyclerView.startRefreshing(() -> {
            getInvitationDataList();
        });
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onRefresh() {
        isRef = true;
        getInvitationDataList();
    }

    @Override
    public void allKeyClick() {
        // Keyed by id with the id as value, so duplicate ids in the list collapse into one request
        // entry.
        Map<String, String> idMap = new HashMap<>();
        int size = mDataList.size();
        for (int i = 0; i < size; i++) {
            InvitationFriendEntity.Result result = mDataList.get(i);
            // Picks rows that are app users (isWopaiUser 1) not yet followed ("0"). For rows
            // A(1,"0"), B(0,"0") and C(1,"1"), only A is picked; if none match, no request is
            // sent.
            if (result.isWopaiUser == 1 && result.isAttention.equalsIgnoreCase("0")) {
                idMap.put(result.id, result.id);
            }
        }

        if (idMap.size() > 0) {
            allSubscribe(idMap);
        }
    }

    @Override
    public void photoClick(int position) {

    }

    @Override
    public void attentionClick(int position) {
        // The position indexes the adapter's list, which is refilled from mDataList after each
        // change.
        InvitationFriendEntity.Result friendInfo = mInvitationListAdatper.getList().get(position);
        toAttention(friendInfo.id, friendInfo.isAttention);
    }

    @Override
    public void invistationClick(int position) {
        InvitationFriendEntity.Result friendInfo = mInvitationListAdatper.getList().get(position);
        if (sinaShareResult != null) {
            ShareEntity entity = UmengUtil.createDefaultEntity(this, sinaShareResult, ShareTypes.SINA);
            // The post text is the default share text, then its link, then "@nickname", so the
            // shared post names the invited friend.
            entity.content += entity.contentUrl;
            entity.content += "@" + friendInfo.thirdPartNickname;
            UmengUtil.getInstance().shareInit(this, UmengUtil.SHARE_TYPE.SINA).share(entity, SHARE_MEDIA.SINA);
        }
    }


    /**
     * 关注或取消关注
     *
     * @param attentionId 被关注用户id
     * @param isAttention 是否关注  0:未关注 1:已关注
     */
    private void toAttention(String attentionId, String isAttention) {
        Map<String, String> param = new HashMap<>();
        param.put("attentionId", attentionId);
        // The flag sent is the current state: "0" asks to follow, "1" asks to unfollow.
        param.put("dataFrom", "");
        param.put("isAttention", "" + isAttention);

        Observable<AttentionEntity> attentionBackValueObservable =
                ApiClient.optionAttention(InvitationSinaListActivity.this, param, NetConfig.Find.ADD_ATTENTION);
        attentionBackValueObservable
                .subscribe(attentionEntity -> {
                    if (attentionEntity.isOk()) {
                        if (isAttention.equalsIgnoreCase("0")) {
                            Toast.makeText(this, R.string.myattention_attentionsucces, Toast.LENGTH_SHORT).show();
                        } else {
                            showToast("取消成功");
                        }
                        // Flips the flag on each row whose id matches: a request sent with "0"
                        // leaves the row at "1", and one sent with "1" leaves it at "0". The
                        // adapter is then rebuilt from mDataList.
                        int length = mDataList.size();
                        for (int i = 0; i < length; i++) {
                            InvitationFriendEntity.Result result = mDataList.get(i);
                            if (TextUtils.equals(result.id, attentionId)) {
                                if (TextUtils.equals(isAttention, "0")) {
                                    result.isAttention = "1";
                                } else {
                                    result.isAttention = "0";
                                }
                                mDataList.set(i, result);
                            }
                        }

                        mInvitationListAdatper.clear();
                        mInvitationListAdatper.appendToList(mDataList);
                        SettingPreference.setAttentionCount(InvitationSinaListActivity.this, isAttention);
                    } else {
                        Toast.makeText(this, attentionEntity.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }, erro -> {
                    showToast("操作失败，请重新尝试");
                });
    }

    /**
     * 一键关注
     */
    private void allSubscribe(Map<String, String> idMap) {
        // Joins the ids with commas; the emptiness check keeps a comma from coming first.
        // {"7","9"} gives "7,9" or "9,7", since HashMap iteration order is not fixed.
        StringBuffer sb = new StringBuffer();
        for (String key : idMap.keySet()) {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append(",");
            }
            sb.append(idMap.get(key));
        }

        Map<String, String> map = new HashMap<>();
        map.put("attentionIds", sb.toString());
        map.put("dataFrom", "android");
        Observable<BaseEntity> entityObservable = ApiClient.getAllSubscribe(getApplicationContext(), map);
        entityObservable
                .subscribe(baseEntity -> {
                    if (baseEntity.isOk()) {
                        Toast.makeText(mActivity, R.string.attention_success2, Toast.LENGTH_SHORT).show();

                        // The stored user info's attention count grows by the number of ids sent,
                        // and is then saved.
                        UserInfoData info = SettingPreference.getUserInfoData(mActivity);
                        info.setAttentionCount(info.getAttentionCount() + idMap.size());
                        SettingPreference.saveUserInfo(mActivity, info);

                        int length = mDataList.size();
                        for (int i = 0; i < length; i++) {
                            String id = mDataList.get(i).id;
                            // idMap.get(id) returns the id itself for rows that were sent and null
                            // otherwise, so only those rows are marked followed.
                            if (TextUtils.equals(id, idMap.get(id))) {
                                if (mDataList.get(i).isAttention.equalsIgnoreCase("1")) {

                                } else {

                                }

                                mDataList.get(i).isAttention = "1";
                            }
                        }

                        mInvitationListAdatper.clear();
                        mInvitationListAdatper.appendToList(mDataList);
                        // Only a successful response updates the rows and counts; a response that
                        // is not OK shows nothing.
                        SettingPreference.setAttentionCount(InvitationSinaListActivity.this, idMap.size());
                    }
                }, error -> {
                    showToast("关注失败，请重新尝试");
                });
    }


    /**
     * 获取可邀请的微博好友列表
     */
    final void getInvitationDataList() {
        Map<String, String> map = new HashMap<>();
        // Type "2" and the Weibo access token pick which friend list the server returns.
        map.put("type", "2");
        map.put("accessToken", sinaToken);

        Observable<InvitationFriendEntity> friendBackValueObservable =
                ApiClient.getInvitationFriend(InvitationSinaListActivity.this, map);
        friendBackValueObservable
                .subscribe(friendEntity -> {
                    if (friendEntity.isOk()) {
                        // On a refresh, both the working list and the adapter are emptied before
                        // the new rows are added.
                        if (isRef) {
                            mDataList.clear();
                            mInvitationListAdatper.clear();
                        }

                        if (friendEntity != null && friendEntity.result != null) {
                            mDataList.addAll(friendEntity.result);
                        }

                        // The adapter header is turned on only when at least one returned friend
                        // has isWopaiUser 1, so a list with no app users gets no header.
                        boolean isCould = false;
                        if (friendEntity.result != null) {
                            for (int i = 0; i < friendEntity.result.size(); i++) {
                                InvitationFriendEntity.Result result = friendEntity.result.get(i);
                                if (result.isWopaiUser == 1) {
                                    isCould = true;
                                }
                            }
                        }
                        mInvitationListAdatper.setHasHead(isCould);
                        // The whole mDataList is appended. On the first load the adapter is still
                        // empty, so no rows are doubled.
                        mInvitationListAdatper.appendToList(mDataList);
                    }
                }, error -> {
                    // Rx calls either onError or onCompleted, not both, so each handler stops the
                    // refresh indicator and resets the load-more state.
                    showToast("获取数据失败,请再次尝试");
                    mRefRecyclerView.stopRefreshDelayed();
                    mRefRecyclerView.resetLoadMoreState();
                }, () -> {
                    mRefRecyclerView.stopRefreshDelayed();
                    mRefRecyclerView.resetLoadMoreState();
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start in onResume is matched by the page end in onPause, so Umeng times each
        // visible stay on this screen.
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
        // The toolbar's back arrow closes the screen.
        finish();
    }
}
