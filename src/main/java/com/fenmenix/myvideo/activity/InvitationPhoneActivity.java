/*
 * Shows which of the phone's contacts the server knows about, and lets the user follow them one at
 * a time or all at once, open their profile, or invite them by SMS. Contacts are read from the
 * address book in pages of MAX_SIZE through PhoneUtil. Each page's numbers are joined into a
 * comma-separated string, and a handler message then starts the server request. The server's
 * results are filtered into mDataList and shown. PhoneUtil.match then fills in names and avatars
 * from the contacts, and each match posts a second handler message that redraws the list.
 * mDataList, tmpPhoneMap, phoneNumbers and pageNum are shared by the paging callbacks, the handler
 * and the click handlers.
 */
package com.fenmenix.myvideo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.InvitationListAdatper;
import com.fenmenix.myvideo.entity.AttentionEntity;
import com.fenmenix.myvideo.entity.InvitationFriendEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.PhoneUtil;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.RefRecyclerView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.fenmenix.myvideo.entity.BaseEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * One screen acts as refresh source, load-more source and row-click listener, so all paging and
 * row actions come back into this class.
 */
public class InvitationPhoneActivity extends BaseActivity implements RefRecyclerView.OnRefreshListener,
        RefRecyclerView.OnLoadMoreListener, InvitationListAdatper.OnInvitationPhoneListener {

    private RefRecyclerView mRefRecyclerView;
    private InvitationListAdatper mInvitationListAdatper;
    private LoadingDialog mLoadingDialog;
    /**
     * Comma-separated numbers of the current page only; it is rebuilt on every getLocalPhoneNum
     * call and read by the handler and by getInvitationDataList.
     */
    private StringBuffer phoneNumbers;
    private static final String INVITATION_FRIEND = "invitation_friend_ref_time";
    /**
     * 通讯录
     */
    private PhoneUtil phoneUtil;
    /**
     * 从服务器获取好友信息
     */
    private static final int GET_PHONE_INFO_FROM_SERVER = 0x10;
    /**
     * 根据本地匹配信息更新
     */
    private static final int MATCH_PHONE_NICK_FROM_LOCAL = 0x20;
    /**
     * 从通讯录中获取的手机号与联系人信息对应的集合
     */
    private HashMap<String, PhoneUtil.PhoneInfo> tmpPhoneMap;
    /**
     * Numbers of the current page, with each key equal to its value, so a number that appears
     * twice in one page is sent once; it is cleared before every read, while tmpPhoneMap keeps
     * growing across pages.
     */
    private Map<String, String> phoneNumberMap;
    /**
     * 服务端返回的通讯录好友
     */
    private List<InvitationFriendEntity.Result> mDataList;

    private Message mMessage;
    /**
     * Used as the SMS body in invistationClick; it stays empty when the launching intent has no
     * "invitationStr" extra.
     */
    private String localPhoneListShareStr = "";

    private boolean isRef = true;


    /**
     * Page size for contact reads; the offset is pageNum * MAX_SIZE, so page 2 starts at contact
     * 40.
     */
    private final int MAX_SIZE = 20;
    private int pageNum = 0;

    @Override
    public void before() {
        super.before();
        // The content view is built in code rather than inflated, and its toolbar becomes the
        // action bar.
        mRefRecyclerView = new RefRecyclerView(this);
        setContentView(mRefRecyclerView);
        setSupportActionBar(mRefRecyclerView.getToolbar());
        mRefRecyclerView.showBackNavigation();
        mRefRecyclerView.setOnNavigationClickListener(new RefRecyclerView.OnNavigationClickListener() {
            @Override
            public void onNavigationClick() {
                finish();
            }
        });
    }

    @Override
    public int layoutID() {
        return 0;
    }


    @Override
    public void init() {
        // A missing extra leaves the share text as the empty default rather than null.
        if (getIntent() != null && getIntent().getStringExtra("invitationStr") != null) {
            localPhoneListShareStr = getIntent().getStringExtra("invitationStr");
        }

        mLoadingDialog = LoadingDialog.getLoadingDialog(this, "载入中", false,
                false);
        phoneUtil = new PhoneUtil();
        mMessage = new Message();
        phoneNumberMap = new HashMap<String, String>();
        tmpPhoneMap = new HashMap<>();
        mDataList = new ArrayList<>();
        mInvitationListAdatper = new InvitationListAdatper(this);
        mInvitationListAdatper.setOnInvitationPhoneListener(this);
        mRefRecyclerView.setOnRefreshListener(this);
        mRefRecyclerView.setOnLoadMoreLstener(this);
        mRefRecyclerView.setAdapter(mInvitationListAdatper);
        isRef = false;
        // Loads the first page at pageNum 0 as soon as the screen is set up.
        getLocalPhoneNum();
    }

    @Override
    public void data() {
        super.data();
        mRefRecyclerView.setTitle("通讯录好友");
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before loading; if that page turns out empty, the handler
        // steps it back so the next load-more asks for the same offset again.
        pageNum++;
        isRef = false;
        getLocalPhoneNum();
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 0 and drops the shown results; tmpPhoneMap is not cleared, so
        // contacts read earlier stay available for local matching.
        pageNum = 0;
        isRef = true;
        mDataList.clear();
        getLocalPhoneNum();
    }

    private void getLocalPhoneNum() {
        mLoadingDialog.setLoading("加载中");
        mLoadingDialog.show();
        // Per-page buffers are reset so only this page's numbers are sent to the server.
        phoneNumbers = new StringBuffer();
        phoneNumberMap.clear();
        // Asks for up to MAX_SIZE contacts starting at pageNum * MAX_SIZE; onComplete fires once
        // per contact, then onEnd once.
        phoneUtil.get(mActivity, MAX_SIZE, pageNum * MAX_SIZE, new PhoneUtil.OnCompleteListener() {
            @Override
            public void onComplete(PhoneUtil.PhoneInfo phoneInfo) {
                // The first PhoneInfo seen for a number is kept; later contacts with the same
                // number do not replace it.
                if (tmpPhoneMap.get(phoneInfo.contactsNumber) == null) {
                    tmpPhoneMap.put(phoneInfo.contactsNumber, phoneInfo);
                }
                phoneNumberMap.put(phoneInfo.contactsNumber, phoneInfo.contactsNumber);
            }

            @Override
            public void onEnd() {
                // Joins numbers with commas, putting a separator before every entry but the first,
                // so A, B and C become "A,B,C"; the order follows HashMap iteration, not
                // address-book order.
                for (String num : phoneNumberMap.keySet()) {
                    if (phoneNumbers.toString().length() > 0) {
                        phoneNumbers.append(",");
                    }
                    phoneNumbers.append(phoneNumberMap.get(num));
                }
                // The server request is not started here; the handler decides between finishing,
                // reporting the end of the list, or calling getInvitationDataList.
                Utils.sendMessageToHandler(mHandler, GET_PHONE_INFO_FROM_SERVER);
            }
        });
    }

    /**
     * 用通讯录里的联系人信息与本地库匹配，补全昵称和头像
     */
    private void reMatch() {
        // For each entry matched to a contact, the listener gets its index and replacement, and
        // each replacement posts a message that rebuilds the whole adapter.
        phoneUtil.match(mActivity, mDataList, tmpPhoneMap, new PhoneUtil.OnMatchListener() {
            @Override
            public void onComplete(int i, InvitationFriendEntity.Result result) {
                mDataList.set(i, result);
                Utils.sendMessageToHandler(mHandler, MATCH_PHONE_NICK_FROM_LOCAL);
            }


            @Override
            public void onEnd() {
            }
        });

    }

    /**
     * 通过请求服务端匹配通讯录中的信息
     * 再去本地匹配昵称和头像
     */
    private void getInvitationDataList() {
        // Sends this page's comma-separated numbers; the result is handled in three callbacks:
        // data, error and completion.
        ApiClient.getInvitationFriend(this, phoneNumbers.toString().trim())
                .subscribe(new Action1<InvitationFriendEntity>() {
                    @Override
                    public void call(InvitationFriendEntity entity) {

                        if (entity.isOk()) {
                            phoneNumbers.delete(0, phoneNumbers.length() - 1);
                            String myNumber = "";
                            // The user's own number is looked up only when logged in and user info
                            // exists; otherwise it stays empty and is compared as such.
                            if (SettingPreference.isLogin(mActivity)&&SettingPreference.getUserInfoData(mActivity)!=null ){
                                myNumber = SettingPreference.getUserInfoData(mActivity).getPhone();
                            }
                            if (entity != null && entity.result != null) {
                                int length = entity.result.size();
                                for (int i = 0; i < length; i++) {
                                    InvitationFriendEntity.Result re = entity.result.get(i);
                                    boolean isInvitation = false;
                                    // True when the server says the entry is not followed yet
                                    // ("0"). Registered users (isWopaiUser 1) are compared by
                                    // username and others (0) by thirdUsername. Any other
                                    // isWopaiUser value leaves isInvitation false, so only
                                    // unfollowed entries that are not the user's own number are
                                    // added.
                                    boolean isAttention = re.isAttention.equalsIgnoreCase("0");
                                    if (re.isWopaiUser == 1) {
                                        if (!TextUtils.equals(re.username, myNumber))
                                            isInvitation = true;
                                    } else if (re.isWopaiUser == 0) {
                                        if (!TextUtils.equals(re.thirdUsername, myNumber))
                                            isInvitation = true;
                                    }
                                    if (isAttention && isInvitation)
                                        mDataList.add(entity.result.get(i));
                                }
                            }
                            //从服务端获取了数据
                            boolean hasHead = false;
                            // hasHead becomes true when any entry is a registered user; the
                            // adapter then adds a leading row, which is why toAttention shifts
                            // positions by one.
                            for (int i=0;i<mDataList.size();i++){
                                if (mDataList.get(i).isWopaiUser==1)
                                    hasHead = true;
                            }
                            mInvitationListAdatper.setHasHead(hasHead);
                            // The adapter is refilled from the whole of mDataList, which grows
                            // across pages until a refresh clears it.
                            mInvitationListAdatper.clear();
                            mInvitationListAdatper.appendToList(mDataList);

                            // The success result is shown here only for an empty list; otherwise
                            // it is shown by the MATCH_PHONE_NICK_FROM_LOCAL handler after a local
                            // match.
                            if (mDataList.isEmpty()) {
                                mLoadingDialog.setResult(true, "加载完成", 1000);
                            }
                            // Local matching runs on the new list, including entries from earlier
                            // pages.
                            reMatch();
                        } else {
                            // A response that is not ok only reports failure; the completion
                            // callback still stops the refresh indicators.
                            mLoadingDialog.setResult(false, "加载失败", 1000);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error the completion callback does not run, so the refresh and
                        // load-more indicators are reset here as well.
                        mLoadingDialog.setResult(false, "加载失败", 1000);
                        mRefRecyclerView.stopRefreshDelayed();
                        mRefRecyclerView.resetLoadMoreState();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // Runs after a normal finish, ending the pull-to-refresh and load-more
                        // spinners.
                        mRefRecyclerView.stopRefreshDelayed();
                        mRefRecyclerView.resetLoadMoreState();
                    }
                });

    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_PHONE_INFO_FROM_SERVER:
                    // No contact has been read on any page, so there is nothing to send and
                    // loading ends as a success.
                    if (tmpPhoneMap.size() == 0) {
                        mRefRecyclerView.stopRefreshDelayed();
                        mRefRecyclerView.resetLoadMoreState();
                        mLoadingDialog.setResult(true, "加载完成", 1000);
                    } else {
                        // Contacts were read before but this page gave none, which marks the end
                        // of the address book. For 45 contacts, pages 0, 1 and 2 hold 20, 20 and
                        // 5, page 3 is empty, and pageNum drops back to 2.
                        if (TextUtils.isEmpty(phoneNumbers.toString())) {
                            showToast("没有更多了~");
                            mLoadingDialog.dismiss();
                            mRefRecyclerView.stopRefreshDelayed();
                            mRefRecyclerView.resetLoadMoreState();
                            if (pageNum > 0) {
                                pageNum--;
                            }
                            return;
                        }
                        getInvitationDataList();
                    }
                    break;

                case MATCH_PHONE_NICK_FROM_LOCAL:
                    //从本地获取了数据
                    mInvitationListAdatper.clear();
                    mInvitationListAdatper.appendToList(mDataList);
                    mLoadingDialog.setResult(true, "加载完成", 1000);
                    break;
                default:

                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Follows every id in idMap with one request. The keys equal the values, so idMap.get(id)
     * returns the id only for entries that were sent.
     */
    private void allSubscribe(final Map<String, String> idMap) {
       // Ids are joined with commas, with no separator before the first one.
       StringBuffer  allattentionId=new StringBuffer();
        for (String str : idMap.keySet()) {
            if(!TextUtils.isEmpty(allattentionId.toString())){
                allattentionId.append(",");
            }
            allattentionId.append(idMap.get(str));
        }
        Map<String, String> param = new HashMap<>();
        param.put("attentionIds", allattentionId.toString());
        param.put("dataFrom", "android");
        ApiClient.getAllSubscribe(getApplicationContext(), param)
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity entity) {
                        if (entity.isOk()) {
                            Toast.makeText(mActivity, R.string.attention_success2, Toast.LENGTH_SHORT).show();
                            UserInfoData info = SettingPreference.getUserInfoData(mActivity);
                            // The stored follow count goes up by the number of ids sent, e.g. 3
                            // ids add 3.
                            info.setAttentionCount(info.getAttentionCount() + idMap.size());
                            SettingPreference.saveUserInfo(mActivity, info);
                            int length = mDataList.size();
                            for (int i = 0; i < length; i++) {
                                String attentionId = mDataList.get(i).id;
                                // Marks as followed only the rows whose id was part of this bulk
                                // request; other rows keep their state.
                                if (TextUtils.equals(attentionId, idMap.get(attentionId))) {
                                    mDataList.get(i).isAttention = "1";
                                }
                            }
                            mInvitationListAdatper.clear();
                            mInvitationListAdatper.appendToList(mDataList);
                            //加数
                            SettingPreference.setAttentionCount(InvitationPhoneActivity.this, idMap.size());
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(mActivity, "关注失败", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * position indexes the adapter's list. The current isAttention is sent so the server can
     * toggle it, and on success it flips locally from "0" to "1" or from anything else to "0".
     */
    private void toAttention(final int position) {
        final InvitationFriendEntity.Result result = mInvitationListAdatper.getList().get(position);
        Map<String, String> param = new HashMap<>();
        param.put("attentionId", result.id);
        param.put("dataFrom", "");
        param.put("isAttention", result.isAttention);
        ApiClient.optionAttention(InvitationPhoneActivity.this, param, NetConfig.Find.ADD_ATTENTION)
                .subscribe(new Action1<AttentionEntity>() {
                    @Override
                    public void call(AttentionEntity entity) {
                        if (entity.isOk()) {
                            if (TextUtils.equals("0", result.isAttention)) {
                                Toast.makeText(InvitationPhoneActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                                result.isAttention = "1";
                                // The follow count changes by one: up on follow, down on unfollow.
                                SettingPreference.setAttentionCount(InvitationPhoneActivity.this, true);
                            } else {
                                Toast.makeText(InvitationPhoneActivity.this, "取消关注成功", Toast.LENGTH_SHORT).show();
                                result.isAttention = "0";
                                SettingPreference.setAttentionCount(InvitationPhoneActivity.this, false);
                            }
                            mInvitationListAdatper.getList().set(position, result);
                            boolean hasHead = mInvitationListAdatper.getHasHead();
                            // With a header row the list position is one past the data index, so
                            // position 4 is redrawn as row 5.
                            mInvitationListAdatper.notifyItemChanged(hasHead ? (position + 1) : position);

                        } else {
                            // On a refused request the server's message is shown and the row stays
                            // as it was.
                            Toast.makeText(InvitationPhoneActivity.this, entity.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void allKeyClick() {
        // Collects registered users who are not followed yet; keying by id drops duplicates, and
        // no request is sent when none qualify.
        Map<String,String> idMap=new HashMap<>();
        int length = mDataList.size();
        for(int i=0;i<length;i++){
            InvitationFriendEntity.Result result = mDataList.get(i);
            if(result.isWopaiUser == 1 && result.isAttention.equalsIgnoreCase("0"))
                idMap.put(result.id,result.id);
        }
        if(idMap.size() > 0){
            allSubscribe(idMap);
        }
    }

    @Override
    public void photoClick(int position) {
        // Opens the profile of the tapped entry, passing its id as "userId".
        InvitationFriendEntity.Result friendInfo= mInvitationListAdatper.getList().get(position);
        Intent intent = new Intent();
        intent.setClass(this, PersonalHomePageActivity.class);
        intent.putExtra("userId", friendInfo.id );
        startActivity(intent);
    }

    @Override
    public void attentionClick(int position) {
        toAttention(position);
    }

    @Override
    public void invistationClick(int position) {
        // Only entries whose dataFrom is "contacts" get an SMS. The smsto: URI addresses the
        // message to thirdUsername, and the body is the share text from the intent.
        if(TextUtils.equals(mInvitationListAdatper.getList().get(position).dataFrom,"contacts")){
            Uri uri = Uri.parse("smsto:"+mInvitationListAdatper.getList().get(position).thirdUsername);//向谁发送信息
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
            sendIntent.putExtra("sms_body", localPhoneListShareStr);
            startActivity(sendIntent);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts Umeng page and session timing; onPause ends both with the same page name.
        MobclickAgent.onPageStart("邀请通讯录好友页面"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("邀请通讯录好友页面");
        MobclickAgent.onPause(this);
    }

}
