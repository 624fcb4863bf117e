/*
 * A screen where a logged-in user invites friends through phone contacts, Sina Weibo, WeChat or
 * QQ. init builds the toolbar and the two bottom dialogs first, then data fills the four fixed
 * list rows and wires the dialog callbacks. Each onResume requests invitation info from the
 * server. createInvitationInfo sorts the returned per-platform results into the contact-share
 * text, the Weibo result and share entities keyed by share type. Tapping a row either starts
 * another activity with that prepared data or opens a dialog whose item ids pick the share target,
 * so a tap made before the response arrives finds only what an earlier fill left.
 */
package com.fenmenix.myvideo.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.InvitationAdapter;
import com.fenmenix.myvideo.entity.InvitationInfoEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.cache.ACache;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.share.OnThirdLoginListener;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.util.share.ShareTypes;
import com.fenmenix.myvideo.util.share.UmengUtil;
import com.fenmenix.myvideo.widget.BottomDialog;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//邀请好友界面

public class InvitationFriendActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    /**
     * Weibo controller from UmengUtil; row 1 starts OAuth with it, and onActivityResult uses it to
     * hand SSO results back.
     */
    private UMSocialService mSinaLoginController ;

    /**
     * Text handed to the contacts invitation screen; createInvitationInfo resets it to empty, so
     * it stays empty when no result carries the address mark.
     */
    private String localPhoneListShareStr = "";
    private UserInfoData mUserInfoData;

    private InvitationInfoEntity mInvitationInfoEntity ;
    /**
     * Result carrying the Weibo mark; stays null until a response containing that mark is
     * processed.
     */
    private InvitationInfoEntity.Result sinaShareResult ;
    /**
     * Share entities per platform, created once in initView; each refresh overwrites the entries
     * for the marks present but never clears the map, so entries from an earlier response survive.
     */
    private Map<UmengUtil.SHARE_TYPE,ShareEntity> mShareEntitys ;
    /**
     * userId and userName are set in data() only when the user is logged in and stored user data
     * exists.
     */
    private String userId ;
    private String userName ;
    private ACache mAcache ;
    private  String bottomMenuType = "QQ" ;
    /**
     * The item ids given to these dialogs in initView must match the case values in the listeners
     * registered in data().
     */
    private BottomDialog  mQQBottomDialog ,mWXBottomDialog;
    /**
     * Cache key whose non-empty value lets a non-ok response still be processed in
     * getInvitationInfo.
     */
    private final String INVITATIONINFO_KEY = "acahe.InvitationInfoKey";

    @Override
    public int layoutID() {
        return R.layout.activity_invitation_friend;
    }

    /**
     * initView must run first, because data() registers listeners on the dialogs that initView
     * creates.
     */
    @Override
    public void init() {
        initView();
        data();
    }


    @ViewInject(R.id.toolBar)
    private  Toolbar toolbar;
    @ViewInject(R.id.listView)
    private ListView mlistView;
    private InvitationAdapter adapter;
    private List<HashMap<String,Object>> dataList;



    @ViewInject(R.id.searchEt)
    private TextView editSearch;

    @Override
    public void onClick(View v) {
        // Only the search box is matched here; clicks from the other views registered with this
        // listener hit no case.
        switch (v.getId()){
            case R.id.searchEt:
                startActivity(new Intent(mActivity,SearchActivity.class));
                break;
        }
    }

    //获取邀请信息
    public void getInvitationInfo(){

        // An ok response is processed directly. A non-ok response is still passed on, but only if
        // a non-empty string is stored in the cache under INVITATIONINFO_KEY. Errors show the
        // throwable's message in a toast.
        ApiClient.getInviteInfo(getApplicationContext()).subscribe(invitationInfoEntity -> {
            if(invitationInfoEntity.isOk()){
                createInvitationInfo(invitationInfoEntity);
            }else {
                if (!TextUtils.isEmpty(mAcache.getAsString(INVITATIONINFO_KEY))) {
                    createInvitationInfo(invitationInfoEntity);
                }
            }
        },throwable -> {
            Toast.makeText(getApplicationContext(),throwable.getMessage(),Toast.LENGTH_SHORT).show();
        });
    }

    public void initView(){
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back_btn);
        toolbar.setNavigationOnClickListener(v -> finish());

        mSinaLoginController=UmengUtil.getInstance().loginInit(this, UmengUtil.SHARE_TYPE.SINA).getController();
        View bottomMenuView = LayoutInflater.from(this).inflate(R.layout.view_add_qq, null);
        qqBtn = (Button) bottomMenuView.findViewById(R.id.qqBtn);
        qzoneBtn = (Button) bottomMenuView.findViewById(R.id.qzoneBtn);
        cancelBtn = (Button) bottomMenuView.findViewById(R.id.cancelBtn);
        qqBtn.setOnClickListener(this);
        qzoneBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        editSearch.setOnClickListener(this);
        // TYPE_NULL keeps the soft keyboard from opening, so the field works as a tap target that
        // opens SearchActivity.
        editSearch.setInputType(InputType.TYPE_NULL);
        mShareEntitys = new HashMap<>();
        // mAcache must be set here before getInvitationInfo reads it.
        mAcache = ACache.get(mActivity);
        mQQBottomDialog = new BottomDialog(InvitationFriendActivity.this);
        mWXBottomDialog = new BottomDialog(InvitationFriendActivity.this);
        mQQBottomDialog.setItems(new String[]{"QQ好友", "QQ空间"}, new int[]{4112, 4128});
        mWXBottomDialog.setItems(new String[]{"微信好友", "微信朋友圈"}, new int[]{4144, 4160});

    }

    /**
     * Stores the response and resets the contact text before the null checks, so a response with
     * no result list still clears that text.
     */
    private void createInvitationInfo(InvitationInfoEntity json){
        mInvitationInfoEntity = json;
        localPhoneListShareStr = "";

        if(mInvitationInfoEntity == null )return;

        if (mInvitationInfoEntity.result == null)return;

            String userPhotoPicUrl = mUserInfoData.getPic();
            if (TextUtils.isEmpty(userPhotoPicUrl)){
                userPhotoPicUrl = "" ;
            }else {
                userPhotoPicUrl = NetConfig.PIC_IP + userPhotoPicUrl;
            }
            SettingPreference.getUserInfoData(this);
            UserInfoData mUserInfoData = SettingPreference.getUserInfoData(this);

            for(int i = 0 ; i < mInvitationInfoEntity.result.size() ; i++){

                InvitationInfoEntity.Result result = mInvitationInfoEntity.result.get(i);
                // Fallback avatar: if the user has no picture, the first result's picPath is
                // prefixed with PIC_IP. For example, an empty user pic and a first picPath of
                // "a.png" give PIC_IP + "a.png", and later results leave it alone because it is no
                // longer empty.
                if (TextUtils.isEmpty(userPhotoPicUrl)){
                    userPhotoPicUrl = NetConfig.PIC_IP + result.picPath;
                }

                // Each result's picPath is replaced by the user's stored picture, without the
                // PIC_IP prefix, before any share entity is built from it.
                result.picPath =  mUserInfoData.getPic();

                // Each mark is tested on its own, and a later result with the same mark overwrites
                // the earlier one. The contact text is userName + description + inviteInfoUrl +
                // userId; for example, name "Tom", description "Join: ", URL U and id 42 give
                // "TomJoin: U42".
                if(TextUtils.equals(result.platformMark, "INVITE_INFO_ADDRESS_MARK")){
                    localPhoneListShareStr = result.description+result.inviteInfoUrl+userId;
                    localPhoneListShareStr = userName + localPhoneListShareStr;

                }
                if(TextUtils.equals(result.platformMark ,"INVITE_INFO_SINA_MARK")){
                    //微博邀请
                    sinaShareResult = result ;
                }
                if(TextUtils.equals(result.platformMark ,"INVITE_INFO_QZONE_MARK")){
                    mShareEntitys.put(UmengUtil.SHARE_TYPE.QZONE, UmengUtil.createDefaultEntity(this,result, ShareTypes.QZONE));
                }
                if(TextUtils.equals(result.platformMark ,"INVITE_INFO_QQ_MARK")){
                    //qq邀请
                    mShareEntitys.put(UmengUtil.SHARE_TYPE.QQ, UmengUtil.createDefaultEntity(this,result, ShareTypes.QQ));
                }
                if(TextUtils.equals(result.platformMark ,"INVITE_INFO_WEIXIN_MARK")){
                    //微信邀请
                    mShareEntitys.put(UmengUtil.SHARE_TYPE.WX, UmengUtil.createDefaultEntity(this,result, ShareTypes.WECHAT));
                }
                if(TextUtils.equals(result.platformMark ,"INVITE_INFO_WEIXIN_TIMELINE_MARK")){
                    //微信朋友圈邀请
                    mShareEntitys.put(UmengUtil.SHARE_TYPE.CIRCLE, UmengUtil.createDefaultEntity(this,result, ShareTypes.WECHATCIR));
                }

            }

    }
    private Button qqBtn;
    private Button qzoneBtn;
    private Button cancelBtn;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code picks the Weibo SSO handler; null means this result is not an SSO
        // callback, and it is ignored.
        UMSsoHandler ssoHandler = mSinaLoginController.getConfig().getSsoHandler(requestCode);
        Log.e("tag", "ssoHandler");
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
    @Override
    public void data() {
        adapter = new InvitationAdapter(getApplicationContext());

        dataList = new ArrayList<>();

        // Sets the field that createInvitationInfo later reads for the user's picture.
        mUserInfoData = SettingPreference.getUserInfoData(mActivity);
        HashMap<String, Object> tmpMap = new HashMap<String,Object>();
        // Each row maps "id" to an icon resource and "name" to its label; the add order fixes rows
        // 0 to 3 that onItemClick switches on.
        tmpMap.put("id", R.mipmap.phone_btn);
        tmpMap.put("name", "添加通讯录好友");
        dataList.add(tmpMap);
        HashMap<String, Object> tmpMap1 = new HashMap<String,Object>();
        tmpMap1.put("id", R.mipmap.login_icon_sina);
        tmpMap1.put("name", "添加微博好友");
        dataList.add(tmpMap1);
        HashMap<String, Object> tmpMap2 = new HashMap<String,Object>();
        tmpMap2.put("id", R.mipmap.login_icon_wechat);
        tmpMap2.put("name", "邀请微信好友");
        dataList.add(tmpMap2);
        HashMap<String, Object> tmpMap3 = new HashMap<String,Object>();
        tmpMap3.put("id", R.mipmap.login_icon_qq);
        tmpMap3.put("name", "邀请QQ好友");
        dataList.add(tmpMap3);

        mlistView.setAdapter(adapter);

        mlistView.setOnItemClickListener(this);

        adapter.setData(dataList);
        mActivity = this;

        if (SettingPreference.isLogin(mActivity) && SettingPreference.getUserInfoData(mActivity)!=null) {
            userId = SettingPreference.getUserInfoData(mActivity).getId();
            userName = SettingPreference.getUserInfoData(mActivity).getName();
        }

        // Each item id selects the share type used both to init UmengUtil and to look up the
        // entity built by createInvitationInfo.
        mQQBottomDialog.setOnItemClickListener(id -> {
            switch (id){
                case 4112://手机QQ
                    UmengUtil.getInstance().shareInit(InvitationFriendActivity.this, UmengUtil.SHARE_TYPE.QQ).share(mShareEntitys.get(UmengUtil.SHARE_TYPE.QQ), SHARE_MEDIA.QQ);
                    break;
                case 4128://空间
                    UmengUtil.getInstance().shareInit(InvitationFriendActivity.this, UmengUtil.SHARE_TYPE.QZONE).share(mShareEntitys.get(UmengUtil.SHARE_TYPE.QZONE), SHARE_MEDIA.QZONE);
                    break;
            }
        });
        mWXBottomDialog.setOnItemClickListener(id -> {
            // WeChat must be installed before either WeChat item does anything; otherwise only a
            // toast is shown.
            if (!UmengUtil.isWXInstall(InvitationFriendActivity.this)) {
                showToast("请安装微信");
            } else {
                switch (id) {
                    case 4144://微信
                        UmengUtil.getInstance().shareInit(InvitationFriendActivity.this, UmengUtil.SHARE_TYPE.WX).share(mShareEntitys.get(UmengUtil.SHARE_TYPE.WX), SHARE_MEDIA.WEIXIN);
                        break;
                    case 4160://朋友圈
                        UmengUtil.getInstance().shareInit(InvitationFriendActivity.this, UmengUtil.SHARE_TYPE.CIRCLE).share(mShareEntitys.get(UmengUtil.SHARE_TYPE.CIRCLE), SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                }
            }
        });
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Switches on the adapter's row id, not on position, so the cases line up with the rows
        // only if InvitationAdapter returns ids 0 to 3 in list order.
        int ids = Integer.parseInt(id+"");
        final Intent intent = new Intent();
        switch (ids){

            case 0:


                intent.setClass(mActivity,InvitationPhoneActivity.class);
                intent.putExtra("invitationStr",localPhoneListShareStr);
                startActivity(intent);

                break;

            case 1:

                if (sinaShareResult == null){
                }

                // The intent is final because the anonymous listener captures it. After OAuth
                // completes, the access_token from the info map and the Weibo result are passed to
                // the Weibo friends list screen.
                UmengUtil.getInstance().sinaLoginInit(this,mSinaLoginController)
                        .oauthSina(new OnThirdLoginListener(){
                            @Override
                            public void getInfoComplete(int status, Map<String, Object> info) {
                                super.getInfoComplete(status, info);
                                String token = info.get("access_token").toString();
                                intent.putExtra("invitationStr",sinaShareResult);
                                intent.putExtra("sinaToken",token);
                                intent.setClass(mActivity,InvitationSinaListActivity.class);
                                startActivity(intent);
                            }
                        });

                break;

            case 2:
                MobclickAgent.onEvent(mActivity, "friendwinxin");
                // Records which dialog was opened before showing it; the same happens for QQ
                // below.
                bottomMenuType = "WEIXIN";
                mWXBottomDialog.show();

                break;

            case 3:
                MobclickAgent.onEvent(mActivity, "friendqq");
                bottomMenuType = "QQ";
                mQQBottomDialog.show();
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics start before the login check, matching the end calls in onPause even when the
        // screen closes at once.
        MobclickAgent.onPageStart("邀请好友页面");
        MobclickAgent.onResume(this);
        // finish() only schedules the close, so return here to skip the request below.
        if(!SettingPreference.isLogin(this)){
            finish();
            return;
        }
        // The request repeats on every resume, so the share data is refreshed each time the user
        // returns from a sub-screen.
        getInvitationInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page and session tracking opened in onResume.
        MobclickAgent.onPageEnd("邀请好友页面");
        MobclickAgent.onPause(this);

    }

}
