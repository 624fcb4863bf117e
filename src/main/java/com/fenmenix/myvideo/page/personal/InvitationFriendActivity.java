/*
 * Shows four invite channels (phone contacts, Weibo, WeChat and QQ) and lets a logged-in user send
 * an invitation through one of them. Each onResume calls loadInvitationInfo, and
 * handleInvitationResult passes the response to bindInvitationInfo. That method sorts the server
 * entries by platformMark into shareEntities, sinaResult and invitationText. Row clicks in
 * onItemClick read that shared state: contacts and Weibo open other activities, while WeChat and
 * QQ open a BottomDialog. The dialog's item ids lead to shareToWechatPlatform or
 * shareToQqPlatform, which fill in the nickname and hand the entity to ShareHelper. Umeng activity
 * results are forwarded so the share and auth callbacks can finish.
 */
package com.fenmenix.myvideo.page.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.InvitationInfoEntity;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;
import com.fenmenix.myvideo.page.personal.adapter.InvitationAdapter;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.cache.ACache;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.util.share.ShareHelper;
import com.fenmenix.myvideo.util.share.ShareHelper.ShareType;
import com.fenmenix.myvideo.util.share.ShareTypes;
import com.fenmenix.myvideo.widget.BottomDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity registers itself as the list's item listener in initData, so row clicks arrive in
 * onItemClick.
 */
public class InvitationFriendActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * This holds the application context from Appli, not the activity, and is used for
	 * preferences, the cache, analytics and intents.
	 */
	private Context mContext;
	@BindView(R.id.toolbar)
	LiveToolbar toolbar;
	@BindView(R.id.baseLayout)
	CoordinatorLayout baseLayout;
	@BindView(R.id.listView)
	ListView mlistView;
	/**
	 * Filled only when the user is logged in and stored user info exists; otherwise it stays null
	 * and is concatenated as such into invitationText.
	 */
	private String userId;
	private String userName;
	private InvitationInfoEntity invitationInfo;
	/**
	 * Starts empty and is rebuilt on every bind, so the contacts screen gets an empty string until
	 * a response with the address mark arrives.
	 */
	private String invitationText = "";
	private UserInfoData userInfo;

	/**
	 * Both dialogs are created in initView and get their click listeners in initData, so initView
	 * must run first.
	 */
	private BottomDialog qqDialog;
	private BottomDialog wechatDialog;

	/**
	 * The Weibo row does nothing until a response has supplied an entry with the Sina mark.
	 */
	private InvitationInfoEntity.Result sinaResult;
	private Button firstButton;
	private Button secondButton;
	private Button thirdButton;
	private InvitationAdapter adapter;
	/**
	 * Keyed by share target and filled by bindInvitationInfo. Entries are replaced per key but
	 * never cleared, so a later response without a mark keeps the earlier entity.
	 */
	private Map<ShareType, ShareEntity> shareEntities;
	/**
	 * Set to WEIXIN or QQ each time the matching dialog is opened from the list.
	 */
	private String platform = "QQ";

	private ACache cache;
	/**
	 * Read in handleInvitationResult to decide whether a failed response is still bound.
	 */
	private final String cacheKey = "acahe.InvitationInfoKey";

	/**
	 * Each row map carries an "id" drawable resource and a "name" string for InvitationAdapter.
	 */
	private List<HashMap<String, Object>> menuItems;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitation_friend);
		mContext = Appli.getContext();
		// initView must come before initData because initData attaches listeners to the dialogs
		// that initView creates.
		initView();
		initData();
	}

	/**
	 * The request is tied to the activity lifecycle through bindToLifecycle, so its callbacks stop
	 * once the activity is destroyed. Results go to handleInvitationResult and failures go to
	 * showError.
	 */
	public void loadInvitationInfo() {
		ApiClient2.getInvitationInfo()
				.compose(bindToLifecycle())
				.subscribe(this::handleInvitationResult, this::showError);
	}

	final void handleInvitationResult(NewBaseResult result) {
		// On a failed result, the payload is still bound when the cache holds a non-empty string
		// under cacheKey. Otherwise the call is ignored.
		if (result.isOk()) {
			bindInvitationInfo((InvitationInfoEntity) result.getResult());
		} else if (!TextUtils.isEmpty(cache.getAsString(cacheKey))) {
			bindInvitationInfo((InvitationInfoEntity) result.getResult());
		}
	}

	/**
	 * Shows the throwable's message as a short toast. A throwable with no message gives a toast
	 * with no text.
	 */
	final void showError(Throwable throwable) {
		Toast.makeText(getApplicationContext(), throwable.getMessage(),
				Toast.LENGTH_SHORT).show();
	}

	public void initView() {
		setSupportActionBar(toolbar);
		toolbar.setTitle(R.string.invite_friend_page_title);
		toolbar.setNavigationLeftOnClickListener(this::onBackClick);
		shareEntities = new HashMap<ShareType, ShareEntity>();
		cache = ACache.get(mContext);
		qqDialog = new BottomDialog(this);
		wechatDialog = new BottomDialog(this);
		// The ints are item ids the dialog reports back. shareToQqPlatform and
		// shareToWechatPlatform switch on these same values, so they must be changed together.
		qqDialog.setItems(new String[] { getString(R.string.invite_qq_friend),
				getString(R.string.invite_qq_zone) }, new int[] {
				4112, 4128 });
		wechatDialog.setItems(
				new String[] { getString(R.string.invite_winxin_friend),
						getString(R.string.invite_winxin_zong) }, new int[] {
						4144, 4160 });
	}

	public void initData() {
		adapter = new InvitationAdapter(getApplicationContext());
		menuItems = new ArrayList<HashMap<String, Object>>();
		// This user snapshot is read once here. Later nickname substitution and the avatar lookup
		// in bindInvitationInfo use it.
		userInfo = SettingPreference.getUserInfo(mContext);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id", R.mipmap.phone_btn);
		map.put("name", getString(R.string.invite_add_phone_list_friend));
		menuItems.add(map);
		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("id", R.mipmap.login_icon_sina);
		map1.put("name", getString(R.string.invite_add_weibo_friend));
		menuItems.add(map1);
		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("id", R.mipmap.login_icon_wechat);
		map2.put("name", getString(R.string.invite_invite_winxin_friend));
		menuItems.add(map2);
		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("id", R.mipmap.login_icon_qq);
		map3.put("name", getString(R.string.invite_invite_qq_friend));
		menuItems.add(map3);
		mlistView.setAdapter(adapter);
		mlistView.setOnItemClickListener(this);
		adapter.setData(menuItems);
		// Both checks guard the two getUserInfo reads that follow. A logged-out user leaves userId
		// and userName null.
		if (SettingPreference.isLoggedIn(mContext)
				&& SettingPreference.getUserInfo(mContext) != null) {
			userId = SettingPreference.getUserInfo(mContext).getId();
			userName = SettingPreference.getUserInfo(mContext).getName();
		}
		qqDialog.setOnItemClickListener(this::shareToQqPlatform);
		wechatDialog.setOnItemClickListener(this::shareToWechatPlatform);
	}

	/**
	 * The dialog id picks QQ (4112) or QZONE (4128). A missing entity shows a throttled toast and
	 * leaves the dialog open. A successful share closes it.
	 */
	final void shareToQqPlatform(int id){
		ShareEntity shareEntity = null;
		switch (id) {
		case 4112:
			shareEntity = shareEntities.get(ShareHelper.ShareType.QQ);
			if (shareEntity == null) {
				CommonUtils.showThrottledToast(
						this,
						getResources().getString(R.string.share_no_data));
				break;
			}
			// This edits the cached entity in place, so after the first share the {NickName}
			// placeholder is gone and the text already holds the name. A null content or
			// description becomes the default share text.
			shareEntity.content = shareEntity.content != null ? shareEntity.content
					.replace("{NickName}", userInfo.getName())
					: getString(R.string.share_defult_text);
			shareEntity.description = shareEntity.description != null ? shareEntity.description
					.replace("{NickName}", userInfo.getName())
					: getString(R.string.share_defult_text);
			ShareHelper.shareWithDefaultCallback(this,
					SHARE_MEDIA.QQ, shareEntity);
			qqDialog.close();
			break;
		case 4128:
			shareEntity = shareEntities.get(ShareHelper.ShareType.QZONE);
			if (shareEntity == null) {
				CommonUtils.showThrottledToast(
						this,
						getResources().getString(R.string.share_no_data));
				break;
			}
			shareEntity.content = shareEntity.content != null ? shareEntity.content
					.replace("{NickName}", userInfo.getName())
					: getString(R.string.share_defult_text);
			shareEntity.description = shareEntity.description != null ? shareEntity.description
					.replace("{NickName}", userInfo.getName())
					: getString(R.string.share_defult_text);
			ShareHelper.shareWithDefaultCallback(this,
					SHARE_MEDIA.QZONE, shareEntity);
			qqDialog.close();
			break;
		default:
			break;
		}
	}


	/**
	 * The install check comes first, so the user only gets an install prompt when WeChat is
	 * missing, whichever item was chosen. Ids 4144 and 4160 map to the WX and CIRCLE entities.
	 */
	final void shareToWechatPlatform(int id){
		if (!ShareHelper.isWeixinInstalled(this)) {
			showToastRes(R.string.invite_install_weixin);
			return;
		}

		ShareEntity shareEntity = null;
		switch (id) {
		case 4144:
			shareEntity = shareEntities.get(ShareHelper.ShareType.WX);
			if (shareEntity == null) {
				CommonUtils.showThrottledToast(
						this,
						getResources().getString(R.string.share_no_data));
				break;
			}
			shareEntity.content = shareEntity.content != null ? shareEntity.content
					.replace("{NickName}", userInfo.getName())
					: getString(R.string.share_defult_text);
			shareEntity.description = shareEntity.description != null ? shareEntity.description
					.replace("{NickName}", userInfo.getName())
					: getString(R.string.share_defult_text);
			ShareHelper.shareWithDefaultCallback(this,
					SHARE_MEDIA.WEIXIN, shareEntity);
			break;
		case 4160:
			shareEntity = shareEntities.get(ShareHelper.ShareType.CIRCLE);
			if (shareEntity == null) {
				CommonUtils.showThrottledToast(
						this,
						getResources().getString(R.string.share_no_data));
				break;
			}
			shareEntity.content = shareEntity.content != null ? shareEntity.content
					.replace("{NickName}", userInfo.getName())
					: getString(R.string.share_defult_text);
			shareEntity.description = shareEntity.description != null ? shareEntity.description
					.replace("{NickName}", userInfo.getName())
					: getString(R.string.share_defult_text);
			ShareHelper.shareWithDefaultCallback(this,
					SHARE_MEDIA.WEIXIN_CIRCLE, shareEntity);
			break;
		default:
			break;
		}
	}

	final void onBackClick(View v) {
		finish();
	}

	/**
	 * A null entity or null list leaves the share state unchanged, apart from invitationText being
	 * reset to empty.
	 */
	private void bindInvitationInfo(InvitationInfoEntity res) {
		invitationInfo = res;
		invitationText = "";
		if (invitationInfo != null && invitationInfo.list != null) {

			// The avatar URL comes from the snapshot taken in initData.
			String headImgUrl = userInfo.getPic();
			String buildImageUrl = TextUtils.isEmpty(headImgUrl) ? ""
					: ImageUrls.buildImageUrl(headImgUrl, ImageUrls.ImageSize.SMALL);

			SettingPreference.getUserInfo(this);
			UserInfoData userInfoData = SettingPreference
					.getUserInfo(this);

			// Each entry is tested against every mark independently. When marks repeat, the last
			// matching entry wins for that key.
			int size = invitationInfo.list.size();

			for (int i = 0; i < size; i++) {

				InvitationInfoEntity.Result result = invitationInfo.list.get(i);
				if (TextUtils.isEmpty(buildImageUrl)) {
					String data = ApiConfig.dataUrl + result.picPath;
				}
				// Each entry's picture path is overwritten with the stored user's picture before
				// any share entity is built from it.
				result.picPath = userInfoData.getPic();

				if (TextUtils.equals(result.platformMark,
						"INVITE_INFO_ADDRESS_MARK")) {
					invitationText = result.description + result.inviteInfoUrl
							+ userId;
					// With userName "N", description "D", inviteInfoUrl "U" and userId "7", the
					// text becomes "NDU7".
					invitationText = userName + invitationText;
				}
				if (TextUtils.equals(result.platformMark,
						"INVITE_INFO_SINA_MARK")) {
					sinaResult = result;
				}

				// Each platform mark is built into a ShareEntity for its target. The dialogs then
				// look it up by ShareType.
				if (TextUtils.equals(result.platformMark,
						"INVITE_INFO_QZONE_MARK")) {
					shareEntities.put(ShareType.QZONE,
							ShareHelper.createInvitationShareEntity(this, result, ShareTypes.QZONE));
				}
				if (TextUtils.equals(result.platformMark,
						"INVITE_INFO_QQ_MARK")) {
					shareEntities.put(ShareType.QQ,
							ShareHelper.createInvitationShareEntity(this, result, ShareTypes.QQ));
				}
				if (TextUtils.equals(result.platformMark,
						"INVITE_INFO_WEIXIN_MARK")) {
					shareEntities.put(ShareType.WX,
							ShareHelper.createInvitationShareEntity(this, result, ShareTypes.WECHAT));
				}
				if (TextUtils.equals(result.platformMark,
						"INVITE_INFO_WEIXIN_TIMELINE_MARK")) {
					shareEntities.put(ShareType.CIRCLE,
							ShareHelper.createInvitationShareEntity(this, result, ShareTypes.WECHATCIR));
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forward the result to the Umeng share SDK.
		UMShareAPI.get(getApplicationContext()).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The switch uses the row id supplied by the adapter, not position. Cases 0 to 3 follow the
	 * order in which initData adds menuItems.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The long id is turned into an int through its decimal string. A value outside the int
		// range would throw NumberFormatException.
		int i = Integer.parseInt(id + "");
		Intent intent = new Intent();
		String tag = "";
		switch (i) {
		case 0:
			tag = "tongxunlu";
			intent.setClass(mContext, InvitationPhoneActivity.class);
			intent.putExtra("invitationStr", invitationText);
			startActivity(intent);
			break;
		case 1:
			// The Weibo screen opens only after SINA authorization completes. It receives the
			// whole Sina entry and the access_token from the auth result map.
			if (sinaResult != null) {
				tag = "weibo";
				ShareHelper.authorize(this, SHARE_MEDIA.SINA, new UMAuthListener() {

					@Override
					public void onStart(SHARE_MEDIA share_media) {

					}

					@Override
					public void onComplete(SHARE_MEDIA share_media, int i,
							Map<String, String> stringObjectMap) {
						String accessToken = stringObjectMap.get("access_token").toString();
						intent.putExtra(
								"invitationStr", sinaResult);
						intent.putExtra("sinaToken",
								accessToken);
						intent.setClass(mContext,
								InvitationSinaListActivity.class);
						startActivity(intent);
					}

					@Override
					public void onError(SHARE_MEDIA share_media, int i,
							Throwable throwable) {

					}

					@Override
					public void onCancel(SHARE_MEDIA share_media, int i) {

					}
				});
				break;
			}
			// With no Sina entry the method returns early, so no analytics event is reported for
			// that click.
			return;
		case 2:
			tag = "wx";
			MobclickAgent.onEvent(mContext, "friendwinxin");
			platform = "WEIXIN";
			wechatDialog.show();
			break;
		case 3:
			tag = "qq";
			MobclickAgent.onEvent(mContext, "friendqq");
			platform = "QQ";
			qqDialog.show();
			break;
		default:
			break;
		}
		// Cases that reach this line report under a single event name, with the channel tag as the
		// label. An unknown id reports an empty tag.
		AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA,
				"live_icon_attention_buddy", tag);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("邀请好友页面");
		MobclickAgent.onResume(this);
		// If the user is not logged in, finish is requested here, but execution still continues to
		// the load call below.
		if (!SettingPreference.isLoggedIn(this)) {
			finish();
		}
		// This runs on every resume, so coming back from a share or another screen fetches and
		// rebinds the invitation data again.
		loadInvitationInfo();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("邀请好友页面");
		MobclickAgent.onPause(this);
	}
}
