/*
 * Shows a user's personal page: name, level, gender, ID, gift totals, a full-width header photo
 * and a three-column grid of wallet and level entries. onCreate reads the user info from the
 * launching intent. Then initView finds the views, registers three RxEventBus topics and builds
 * the certification dialog; bindData fills the views and the grid; and setListeners wires the
 * clicks. The bus topics refresh the header photo, refresh the bean and gold grid values, or rerun
 * the mobile-binding check, and onDestroy unregisters each one. Grid taps open the recharge,
 * exchange, berry or level pages, or start the certification flow.
 */
package com.fenmenix.myvideo.livenew.my;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.PersonPageUserInfo;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.livenew.certification.CertificationChecker;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.livenew.medal.LevelView;
import com.fenmenix.myvideo.livenew.my.adapter.PersonInfoAdaper;
import com.fenmenix.myvideo.livenew.my.bean.PersonInfoItem;
import com.fenmenix.myvideo.page.other.WebActivity;
import com.fenmenix.myvideo.page.other.WebPageLauncher;
import com.fenmenix.myvideo.page.personal.PhotoActivity;
import com.fenmenix.myvideo.activity.SettingMoreActivity;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.rxbus.RxEventBus;
import com.fenmenix.myvideo.util.rxbus.RxEventBusSubscriber;
import com.fenmenix.myvideo.widget.CustomDialog;
import com.fenmenix.myvideo.widget.DampView;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 个人信息界面，包括草莓、用户信息等
 */
public class PersonInfoPageActivity extends BaseActivity implements
		OnClickListener {

	private TextView tv_name;
	private LevelView levelView;
	private ImageView iv_sex;
	private TextView identityText;
	private TextView sendGiftText;
	private TextView receivesGiftText;
	private RecyclerView recyclerView;
	private ImageView iv_headbg;
	private DampView dampView;

	private Context mContext;
	private Toolbar toolbar;
	private ImageView settingsIcon;
	private PersonPageUserInfo userInfo;
	/**
	 * Intent extra key under which the caller must put the PersonPageUserInfo. bindData reads its
	 * fields without a null check, so the extra is required.
	 */
	public static String JUMP_TO_THIS_PAGE = "jumptothispage";
	private PersonInfoAdaper infoAdapter;

	private CustomDialog customDialog;
	private CustomDialog.Builder dialogBuilder;
	private Dialog certifyDialog;

	/**
	 * Created lazily by the dialog's confirm button or by tapping grid item 5, then reused for
	 * later checks.
	 */
	private CertificationChecker bindMobileDialog;
	private Observable<String> picObservable;
	private Observable<Boolean> goldAndBeansObservable;
	private Observable<Boolean> bindMobileObservable;
	public static String KEY_GOLD = "key_gold";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be read before bindData, which dereferences userInfo right away.
		userInfo = (PersonPageUserInfo) getIntent().getSerializableExtra(
				JUMP_TO_THIS_PAGE);
		setContentView(R.layout.activity_personinfo_page);
		initView();
		bindData();
		setListeners();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The tags mirror the three register calls in initView. Each unregister passes the same
		// observable that its register returned.
		RxEventBus.getInstance().unregister("ref_mine_photo_observable", picObservable);
		RxEventBus.getInstance().unregister(
				"ref_personinfo_goldandbeans",
				goldAndBeansObservable);
		RxEventBus.getInstance().unregister("BindMobileFromPerson",
				bindMobileObservable);
	}

	public void initView() {
		mContext = this;
		tv_name = (TextView) findViewById(R.id.tv_personinfo_name);
		levelView = (LevelView) findViewById(R.id.lv_personinfo_level);
		iv_sex = (ImageView) findViewById(R.id.iv_personinfo_sex);
		identityText = (TextView) findViewById(R.id.tv_personinfo_identity);
		sendGiftText = (TextView) findViewById(R.id.tv_personinfo_send_gift);
		receivesGiftText = (TextView) findViewById(R.id.tv_personinfo_receives_gift);
		recyclerView = (RecyclerView) findViewById(R.id.rv_personinfo_bottomercontainer);
		dampView = (DampView) findViewById(R.id.dampview);
		iv_headbg = (ImageView) findViewById(R.id.iv_personinfo_bg);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		settingsIcon = (ImageView) findViewById(R.id.iv_systermset);

		picObservable = RxEventBus.getInstance().register(
				"ref_mine_photo_observable",
				String.class);
		picObservable
				.observeOn(AndroidSchedulers.mainThread())
				.filter(pic -> pic != null)
				.subscribe(new RxEventBusSubscriber<String>() {
					protected void onEvent(String pic) {
						if (!TextUtils.isEmpty(pic)) {
							// Keeps userInfo in step, so the header-click handler later passes the
							// new picture to PhotoActivity.
							userInfo.pic = pic;
							GlideWrapper.forContext(mContext)
									.loadDrawable(ImageUrls.buildImageUrl(pic, ImageUrls.ImageSize.BIG))
									.setPlaceholderRes(R.mipmap.personal_home_page_head)
									.setErrorRes(R.mipmap.personal_home_page_head)
									.setOverrideSize(CommonUtils.getScreenWidth(mContext), CommonUtils.getScreenWidth(mContext))
									.into(iv_headbg);
						}
					}

					@Override
					protected void onEventError(Throwable e) {

					}
				});
		goldAndBeansObservable = RxEventBus
				.getInstance().register(
						"ref_personinfo_goldandbeans",
						Boolean.class);
		goldAndBeansObservable
				.observeOn(AndroidSchedulers.mainThread())
				.filter(flag -> flag != null)
				.subscribe(new RxEventBusSubscriber<Boolean>() {
					// The Boolean only acts as a trigger. The new values are read from
					// SettingPreference, not from the event.
					protected void onEvent(Boolean aBoolean) {
						List<PersonInfoItem> list = infoAdapter.getItems();
						// Assumes the list from creatList holds the bean value at index 0 and the
						// gold value at index 1, matching positions 0 and 1 in itemClickListener.
						// It also relies on bindData having already created infoAdapter.
						list.get(0).value = String.valueOf(SettingPreference
								.getMoney(mContext));
						list.get(1).value = String.valueOf(SettingPreference
								.getGoldNum(mContext));
						infoAdapter.notifyDataSetChanged();
					}

					@Override
					protected void onEventError(Throwable e) {

					}
				});
		bindMobileObservable = RxEventBus
				.getInstance().register(
						"BindMobileFromPerson",
						Boolean.class);
		bindMobileObservable.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new RxEventBusSubscriber<Boolean>() {
					@Override
					protected void onEventError(Throwable e) {

					}

					@Override
					protected void onEvent(Boolean aBoolean) {
						// Reruns the mobile-binding check with the checker built earlier by
						// onBindMobileConfirm or by grid item 5.
						bindMobileDialog.checkCertification();
					}
				});

		customDialog = new CustomDialog(this);
		// Both cancel flags are set to false; each of the two buttons below dismisses the dialog
		// itself.
		dialogBuilder = customDialog.new Builder(this).setCancelable(false)
				.setCancelableOnTouchOutside(false);
		dialogBuilder
				.setTitleRes(R.string.dialog_defult_title)
				.setMessage(getString(R.string.anchor_level_str))
				.setPositiveButtonText(getString(R.string.base_ok),
						this::onBindMobileConfirm)
				.setNegativeButton(R.string.base_cancel,
						PersonInfoPageActivity::onDialogDismiss);
		// Built once here and shown from grid item 4 when the stored user is not certified.
		certifyDialog = dialogBuilder.create();
	}

	/**
	 * Positive button: creates the checker on first use, starts the certification check, then
	 * dismisses the dialog.
	 */
	final void onBindMobileConfirm(DialogInterface dialog, int which) {
		if (bindMobileDialog == null) {
			bindMobileDialog = new CertificationChecker(this, 2) {
				@Override
				public void onCertificationPassed() {

				}
			};
		}
		bindMobileDialog.checkCertification();
		dialog.dismiss();
	}

	/**
	 * Negative button: only dismisses.
	 */
	static void onDialogDismiss(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	public void bindData() {
		dampView.setImageView(iv_headbg);
		tv_name.setText(userInfo.name);
		levelView.setLevelInfo(userInfo.mname, userInfo.prefix, userInfo.lv);
		levelView.setAnchorLevel(userInfo.anchorLevelId);
		CommonUtils.setGenderIcon(userInfo.sex, iv_sex);
		identityText.setText("ID:  " + userInfo.id);
		sendGiftText.setText(CommonUtils.formatTenThousands(userInfo.allCost));
		receivesGiftText.setText(CommonUtils.formatTenThousands(userInfo.allReceive));
		String picUrl = ImageUrls.buildImageUrl(userInfo.pic,
				ImageUrls.ImageSize.BIG);
		GlideWrapper.forFragmentActivity(this)
				.loadDrawable(picUrl)
				.setPlaceholderRes(R.mipmap.personal_home_page_head)
				.setErrorRes(R.mipmap.personal_home_page_head)
				.setOverrideSize(CommonUtils.getScreenWidth(this), CommonUtils.getScreenWidth(this))
				.into(iv_headbg);
		// The bean and gold balances come from SettingPreference rather than from the intent's
		// userInfo. The berry count does come from userInfo.
		String dou = String.valueOf(SettingPreference.getMoney(mContext));
		String bi = String.valueOf(SettingPreference.getGoldNum(mContext));
		// With three columns, the grid items lay out in rows of three.
		recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
		infoAdapter = new PersonInfoAdaper(this);
		infoAdapter.addItems(PersonInfoItem.creatList(dou, bi,
				userInfo.berryCount + ""));
		infoAdapter.setOnItemClickListener(itemClickListener);
		recyclerView.setAdapter(infoAdapter);
		toolbar.setNavigationIcon(R.mipmap.ic_back_white_24dp);
		toolbar.setNavigationOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	PersonInfoAdaper.OnItemClickListener itemClickListener = new PersonInfoAdaper.OnItemClickListener() {
		@Override
		public void onItemClick(int position) {
			// Cases 0 to 2 build an intent that is started after the switch. Cases 3 to 5 open
			// pages or dialogs themselves and leave intent null. Any other position does nothing.
			Intent intent = null;
			switch (position) {
			case 0:
				AnalyticsHelper
						.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA,
								"gold_peas_lable");
				intent = new Intent(mContext, RechargeBeansActivity.class);
				break;
			case 1:
				AnalyticsHelper
						.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA,
								"gold_coin_lable");
				intent = new Intent(mContext, ExchangeGoldActivity.class);
				break;
			case 2:
				AnalyticsHelper
						.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA,
								"berries_lable");
				intent = new Intent(mContext, WebActivity.class);
				intent.putExtra("url",
						ApiConfig.strawberryPageUrl);
				intent.putExtra("pageName", "草莓");
				intent.putExtra("isBerries", true);
				// Passes the count from the intent's userInfo, which none of the bus events
				// update.
				intent.putExtra("berryCount",
						userInfo.berryCount);
				break;
			case 3:
				AnalyticsHelper
						.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA,
								"grade_lable");
				WebPageLauncher.openUserLevelPage(mContext);
				break;
			case 4:
				// Certification is read from the user info stored in SettingPreference, not from
				// the page's userInfo, and only status 1 counts as certified.
				boolean isCertified = SettingPreference.getUserInfo(
						Appli.getContext()).certifyStatus == 1;
				if (isCertified) {
					WebPageLauncher.openAnchorLevelPage(mContext);
				} else {
					certifyDialog.show();
				}
				break;
			case 5:
				// Same lazy creation as onBindMobileConfirm, so whichever path runs first builds
				// the shared checker.
				if (bindMobileDialog == null) {
					bindMobileDialog = new CertificationChecker(
							PersonInfoPageActivity.this,
							2) {
						@Override
						public void onCertificationPassed() {

						}
					};
				}
				bindMobileDialog.checkCertification();
				break;
			}
			if (intent != null) {
				startActivity(intent);
			}
		}
	};

	public void setListeners() {
		settingsIcon.setOnClickListener(this);
		iv_headbg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// setListeners registers only the settings icon and the header image, so any other id
		// falls through and nothing happens.
		switch (v.getId()) {
		case R.id.iv_systermset:
			AnalyticsHelper
					.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA,
							"set_button");
			intent = new Intent(this, SettingMoreActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_personinfo_bg:
			// The photo URL is rebuilt from userInfo.pic, which the photo bus event may have
			// replaced.
			intent = new Intent(this, PhotoActivity.class);
			intent.putExtra("userId", userInfo.id);
			intent.putExtra("nickName", userInfo.name);
			intent.putExtra("photoUrl", ImageUrls.buildImageUrl(userInfo.pic, ImageUrls.ImageSize.BIG));
			intent.putExtra("fromWhichPage", PersonInfoPageActivity.class.getName());
			// Launches with a transition that starts from the header image view.
			com.kogitune.activity_transition.ActivityTransitionLauncher.with(this).from(
					iv_headbg).launch(
					intent);
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start here and page end in onPause use the same page name, so the analytics start
		// and end match.
		AnalyticsHelper.onPageStart("my_space_space");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.onPageEnd("my_space_space");

	}

	static Boolean isBooleanNotNull(Boolean flag) {
		return flag != null;
	}

	static Boolean isStringNotNull(String pic) {
		return pic != null;
	}
}
