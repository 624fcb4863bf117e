/*
 * Drives the pre-broadcast room setup screen. The constructor looks up the widgets in the given
 * container, wires click handlers and adapters, and then hides the container until a
 * Show_Create_Room event fills it with labels, activities, channel and cover data. The user's
 * choices build up in fields: the committed channel, the label list, the activity id, the share
 * target, the local cover path and the uploaded cover URL. The start button checks these fields
 * and sends a CreateRoomParam to the presenter as User_Create_Room. Cover pictures arrive through
 * Update_Pic and upload asynchronously, and the returned URL, if it has arrived by start time,
 * replaces the server room picture.
 */
package com.fenmenix.myvideo.live.push;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.FindMyLiveActivityEntity;
import com.fenmenix.myvideo.entity.HotLabelsEntity;
import com.fenmenix.myvideo.live.component.BaseUiPresenter;
import com.fenmenix.myvideo.live.component.EventListener;
import com.fenmenix.myvideo.live.component.EventSink;
import com.fenmenix.myvideo.live.push.data.CreateRoomInitData;
import com.fenmenix.myvideo.live.push.data.CreateRoomParam;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.livenew.certification.ImageUploader;
import com.fenmenix.myvideo.page.center.adapter.HotLabelsAdapter;
import com.fenmenix.myvideo.page.center.adapter.LiveActionAdapter;
import com.fenmenix.myvideo.page.center.adapter.PushLabelAdapter;
import com.fenmenix.myvideo.page.center.adapter.ShareAdapter;
import com.fenmenix.myvideo.page.other.AboutMyVideoAggrementActivity;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.util.cache.PrefsUtil;
import com.fenmenix.myvideo.util.share.ShareHelper;
import com.fenmenix.myvideo.util.share.ShareHelper.ShareType;
import com.fenmenix.myvideo.widget.BottomDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

/**
 *
 * 直播界面创建房间的view
 * 监听事件：
 * Show_Create_Room -- 显示view
 * Hide_Create_Room -- 隐藏view
 * Hide_Label_List -- 隐藏标签列表
 * Update_Pic -- 更新模板图片
 * 发送事件：
 * User_Create_Room -- 用户点击开始直播按钮
 */
public final class CreateRoomComponentView extends BaseUiPresenter {
	private static final String LOG_TAG = "CreateRoomComponentView";

	/**
	 * This listener is shared by the template image, the template layout and the change-template
	 * layout, so tapping any of them opens the photo-source dialog. bottomDialog is created in
	 * initTemplateDialog during construction, before any of these clicks can arrive.
	 */
	private final View.OnClickListener showDialogListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			bottomDialog.show();
		}
	};

	private BottomDialog bottomDialog;
	private View rootView;
	private Button startLiveButton;  //开启直播
	private RelativeLayout mainLayout; //主界面布局
	private EditText titleEdit;     //标题输入框
	private RelativeLayout activityLayout; //活动布局(隐藏/显示)
	private LinearLayout moreLabelLayout;  //标签界面布局
	private ImageView labelIcon;      //标签按钮
	private TextView labelCount;        //标签数量
	private RecyclerView  shareRecyclerView;   //分享item
	private ShareAdapter shareAdapter;

	private RecyclerView choiceRecyclerView; //活动item
	private LiveActionAdapter activityAdapter;
	private LinearLayoutManager layoutManager;

	private RelativeLayout templateLayout;   //模板封面
	private ImageView templateImage;
	private ImageView moreLabelBackButton;   //隐藏标签界面
	private LinearLayout updateTemplateLayout; //更换模板
	private ImageView closeButton;   //关闭
	private TextView provisionText;
	private PushLabelAdapter labelAdapter;
	private HotLabelsAdapter tagAdapter;

	private ImageView channelIcon;
	private TextView channelText;
	private LinearLayout channelSelectLayout;
	private ImageView selectBackButton;
	private ImageView beautyButton;
	private ImageView talentButton;
	private Button channelSelectButton;

	private RecyclerView labelRecyclerView;
	private static final String beautyChannelTag = "颜值";
	private static final String talentChannelTag = "才艺";
	/**
	 * Both flags start from stored preferences that default to true. frontCameraSelected is
	 * flipped locally on each switch-camera tap, and it decides whether the mirror button is
	 * shown.
	 */
	private boolean mirrorSelected;
	private boolean frontCameraSelected;
	private ImageView switchCameraButton;
	private ImageView mirrorButton;
	/**
	 * Holds the values of the current hot-label selection and is rebuilt from scratch on each
	 * selection change. Its entries are joined as #label# pairs when the room is created.
	 */
	private List<String> labelList = new ArrayList<>();
	private ImageUploader uploader;

	/**
	 * Holds the camera entry and then the photo-album entry. The dialog click handler switches on
	 * their positions, 0 and 1.
	 */
	private String[] dialogItems = new String[]{
			Appli.getContext().getString(R.string.authenticate_menu_item_camera),
			Appli.getContext().getString(R.string.authenticate_menu_item_photoalbum)
	};

	/**
	 * Passed to BottomDialog.setItems together with dialogItems, listing both positions 0 and 1.
	 */
	private static final int[] selectablePositions = new int[]{0, 1};

	/**
	 * Handles Update_Pic, whose payload is cast to a local image path. It shows that file cropped
	 * in the template image, reveals the change-template layout and starts an upload.
	 * coverFilePath is kept whether or not the upload succeeds, while uploadedCoverUrl changes
	 * only in the success callback.
	 */
	private EventListener updatePicListener = new EventListener() {
		@Override
		public void onEvent(String eventName, Object eventData) {
			coverFilePath = (String) eventData;
			ImageLoader.init(Appli.getContext()).displayBitmapCropped(new File(coverFilePath), templateImage, R.color.transparent, true, 10);
			updateTemplateLayout.setVisibility(View.VISIBLE);
			uploader.upload(coverFilePath, ImageUploader.ImageType.JPG, new ImageUploader.UploadCallback() {
				@Override
				public void onSuccess(String url) {
					uploadedCoverUrl = url;
				}

				@Override
				public void onError(Exception e) {
					CommonUtils.showToast("图片上传失败");
				}
			});
		}
	};

	/**
	 * Handles Hide_Label_List by swapping the label panel back for the main layout.
	 */
	private EventListener hideLabelListListener = new EventListener() {
		@Override
		public void onEvent(String eventName, Object eventData) {
			toggleLabelPanel(false);
		}
	};

	/**
	 * Handles Show_Create_Room with a CreateRoomInitData payload. It does nothing once
	 * Hide_Create_Room has cleared rootView.
	 */
	private EventListener showCreateRoomListener = new EventListener() {
		@Override
		public void onEvent(String eventName, Object eventData) {
			if (rootView != null) {
				CreateRoomInitData createRoomInitData = (CreateRoomInitData) eventData;
				coverNeeded = createRoomInitData.isCoverNeeded();
				// A null label list counts as a failed fetch: the add-label entry in labelAdapter
				// is hidden and a toast is shown. Otherwise that entry is made visible and the
				// labels are appended to the hot-label grid.
				if (createRoomInitData.getLabelList() != null) {
					labelAdapter.setShowState(View.VISIBLE);
					tagAdapter.addAllLast(createRoomInitData.getLabelList());
				} else {
					labelAdapter.setShowState(View.GONE);
					CommonUtils.showToast(Appli.getContext().getString(R.string.get_label_list_fail));
				}

				List<FindMyLiveActivityEntity.NewResultEntity> liveActionList = createRoomInitData.getActivityList();

				// A null activity list means the request failed, so the row is hidden and a toast
				// is shown. An empty list only logs and hides the row.
				if (liveActionList != null) {
					if (liveActionList.size() > 0) {
						String defActivityId = createRoomInitData.getDefActivityId();
						int defActivityIndex = createRoomInitData.getDefActivityIndex();
						// The default selection is applied before the items are added, and only
						// when both an id and a non-negative index are present.
						if (defActivityId != null && defActivityIndex >= 0) {
							activityAdapter.setSelection(defActivityId, defActivityIndex);
						}
						activityAdapter.addAllLast(liveActionList);
						activityLayout.setVisibility(View.VISIBLE);
					} else {
						CommonUtils.logError(LOG_TAG, "活动列表为空");
						activityLayout.setVisibility(View.GONE);
					}
				} else {
					activityLayout.setVisibility(View.GONE);
					CommonUtils.showToast(Appli.getContext().getString(R.string.get_activity_list_failed));
				}

				// tagInfo supplies the default channel and tagStatus. With MODE_PRIMARY, tapping
				// the channel text no longer opens the channel picker.
				HotLabelsEntity tagInfo = createRoomInitData.getTagInfo();
				if (tagInfo != null) {
					selectedChannel = tagInfo.defaultTag;
					tagStatus = tagInfo.tagStatus;
					setChannel(selectedChannel);
					if(!TextUtils.isEmpty(tagInfo.roomPic)){
						roomPicUrl = tagInfo.roomPic;
					}
					// The server room picture is drawn only while no uploaded cover URL exists.
					// This keeps a cover that the user has already uploaded from being replaced on
					// screen.
					if(roomPicUrl!=null &&(uploadedCoverUrl==null)){
						GlideWrapper.forContext(Appli.getContext()).loadDrawable(ImageUrls.buildAltImageUrl(roomPicUrl,ImageUrls.ImageSize.NORMAL))
								.loadRoundWithPlaceholder(Appli.getContext(),templateImage,R.color.transparent,10);
						updateTemplateLayout.setVisibility(View.VISIBLE);
					}
				}

				rootView.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Handles Hide_Create_Room by hiding rootView, detaching it from its parent and nulling the
	 * reference. After that, later Show_Create_Room and Hide_Create_Room events are ignored. A
	 * missing parent, or one that is not a ViewGroup, is only logged.
	 */
	private EventListener hideCreateRoomListener = new EventListener() {
		@Override
		public void onEvent(String eventName, Object eventData) {
			if (rootView != null) {
				rootView.setVisibility(View.GONE);
				ViewParent parent = rootView.getParent();
				if (parent != null && (parent instanceof ViewGroup)) {
					((ViewGroup) parent).removeView(rootView);
				} else {
					CommonUtils.logError(LOG_TAG, "隐藏创建房间视图，但是不存在有效的父布局 " + parent);
				}
				rootView = null;
			}
		}
	};

	/**
	 * Handles Show_Create_Room_Fail. It shows the payload message, or the generic start-failed
	 * string when the message is null or empty.
	 */
	private EventListener showCreateRoomFailListener = new EventListener() {
		@Override
		public void onEvent(String eventName, Object eventData) {
			String message = (String) eventData;
			if (!TextUtils.isEmpty(message)) {
				CommonUtils.showToast(message);
			} else {
				CommonUtils.showToast(Appli.getContext().getString(R.string.live_start_live_failed));
			}
		}
	};

	/**
	 * Values for tagStatus. Only MODE_PRIMARY is checked, and it blocks the channel picker, so any
	 * other value allows the picker. tagStatus stays MODE_SECONDARY until Show_Create_Room
	 * supplies a value.
	 */
	private static final int MODE_PRIMARY = 0;
	private static final int MODE_SECONDARY = 1;
	/**
	 * selectedChannel is the committed channel that is sent with the room. pendingChannel is
	 * staged by a beauty or talent tap and is copied into selectedChannel only on confirmation.
	 */
	private String selectedChannel;
	private String pendingChannel;
	private int tagStatus = MODE_SECONDARY;
	/**
	 * Passed unchanged into CreateRoomParam when the room is created.
	 */
	private boolean showLocation = true;
	private static final int SHARE_UNUSED_A = 0;
	private static final int SHARE_UNUSED_B = 1;
	private static final int SHARE_UNUSED_C = 2;
	/**
	 * Set by Update_Pic. A non-null value counts as having a cover when the start button checks
	 * for one.
	 */
	private String coverFilePath;
	/**
	 * Set asynchronously by the upload callback. At start time it replaces roomPicUrl if it is
	 * present.
	 */
	private String uploadedCoverUrl;
	/**
	 * Holds the id of the chosen activity as a string, or null when the adapter reports no
	 * selection.
	 */
	private String activityId;
	/**
	 * Holds the selected share target, where null means no sharing.
	 */
	private ShareType shareChannel;
	/**
	 * Holds the server-provided room picture from tagInfo. Empty values from the server leave the
	 * previous value in place.
	 */
	private String roomPicUrl;
	private boolean coverNeeded;

	/**
	 * The container becomes rootView and is hidden at the end of construction. Widgets are looked
	 * up before any listener that uses them is attached. The uploader is obtained last, so
	 * Update_Pic must not be handled before construction finishes.
	 */
	public CreateRoomComponentView(EventSink sink, View container) {
		super(sink);
		Context context = container.getContext();
		rootView = container;
		//主布局
		startLiveButton = (Button) CommonUtils.findView(container, R.id.btn_start_live);
		mainLayout = (RelativeLayout) CommonUtils.findView(container, R.id.upLayout);
		titleEdit = (EditText) CommonUtils.findView(container, R.id.ed_live_title);
		activityLayout = (RelativeLayout) CommonUtils.findView(container, R.id.choiceActionLayout);
		moreLabelLayout = (LinearLayout) CommonUtils.findView(container, R.id.ly_more_laber);
		labelIcon = (ImageView) CommonUtils.findView(container, R.id.label_icon);
		labelCount = (TextView) CommonUtils.findView(container, R.id.label_count);

		shareRecyclerView = (RecyclerView) CommonUtils.findView(container, R.id.shareRecyclerView);
		choiceRecyclerView = (RecyclerView) CommonUtils.findView(container, R.id.choiceRecyclerView);

		templateLayout = (RelativeLayout) CommonUtils.findView(container, R.id.layout_template);
		templateImage = (ImageView) CommonUtils.findView(container, R.id.iv_template);
		moreLabelBackButton = (ImageView) CommonUtils.findView(container, R.id.iv_more_lable_back);
		updateTemplateLayout = (LinearLayout) CommonUtils.findView(container, R.id.ly_update_template);
		closeButton = (ImageView) CommonUtils.findView(container, R.id.iv_live_prepare_close);
		provisionText = (TextView) container.findViewById(R.id.tv_provision);
		channelIcon = (ImageView) CommonUtils.findView(container, R.id.channel_iv);
		channelText = (TextView) CommonUtils.findView(container, R.id.select_channel);
		channelSelectLayout = (LinearLayout) CommonUtils.findView(container, R.id.ly_select_channel);
		selectBackButton = (ImageView) CommonUtils.findView(container, R.id.iv_select_back);
		beautyButton = (ImageView) CommonUtils.findView(container, R.id.iv_beauty);
		talentButton = (ImageView) CommonUtils.findView(container, R.id.iv_talent);
		channelSelectButton = (Button) CommonUtils.findView(container, R.id.btn_channel_select);
		switchCameraButton = (ImageView) CommonUtils.findView(container, R.id.iv_switch_camera);
		mirrorButton = (ImageView) CommonUtils.findView(container, R.id.iv_mirror);
		mirrorSelected = PrefsUtil.getBooleanDefaultTrue(context, "is_select_mirror");
		frontCameraSelected = PrefsUtil.getBooleanDefaultTrue(context, "is_front_camera");
		// The mirror control is visible only while the front camera is selected.
		mirrorButton.setVisibility(frontCameraSelected ? View.VISIBLE : View.GONE);
		mirrorButton.setBackgroundResource(R.drawable.liver_btn_mir);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		// Tapping the add-label item reports an analytics event, hides the soft keyboard for the
		// title field, and then swaps the main layout for the label panel. This does the same as
		// tapping labelIcon.
		labelAdapter = new PushLabelAdapter(context, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "live_add_tags");
				InputMethodManager imm = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(titleEdit.getWindowToken(),0);
				toggleLabelPanel(true);
			}
		});
		switchCameraButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The actual camera switch is left to the handler of Switch_Camera. Here only the
				// local flag flips and the mirror button follows it, for example front (true),
				// then a tap, then false, and the mirror button becomes GONE.
				eventSink.sendToView("Switch_Camera", null);
				frontCameraSelected = !frontCameraSelected;
				mirrorButton.setVisibility(frontCameraSelected?View.VISIBLE:View.GONE);
			}
		});
		mirrorButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Toggles the mirror flag and sends the new value with live_room_mirror. The toast
				// tells the anchor whether viewers see the same image or a reversed one.
				mirrorSelected = !mirrorSelected;
				mirrorButton.setBackgroundResource(R.drawable.liver_btn_mir);
				CommonUtils.showToast(mirrorSelected?  "观客与你看到的画面是相同的":"观客与你看到的画面是相反的");
				eventSink.sendToView("live_room_mirror", mirrorSelected);
			}

		});
		beautyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the channel that is already committed does nothing. Otherwise the
				// channel is only staged in pendingChannel, the icons are updated, and the confirm
				// button is marked selected, which is what lets confirmation act.
				if (!TextUtils.equals(selectedChannel, beautyChannelTag)) {
					pendingChannel = beautyChannelTag;
					setChannelIcons(beautyChannelTag);
					channelSelectButton.setSelected(true);
				}
			}
		});
		talentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.equals(selectedChannel, talentChannelTag)) {
					pendingChannel = talentChannelTag;
					setChannelIcons(talentChannelTag);
					channelSelectButton.setSelected(true);
				}
			}
		});
		channelSelectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirmation acts only while the button is marked selected by a beauty or talent
				// tap. It then commits pendingChannel, closes the picker, and refreshes the
				// channel text and icon.
				if (v.isSelected()) {
					selectedChannel = pendingChannel;
					toggleChannelPanel(false);
					if (!TextUtils.isEmpty(selectedChannel)) {
						setChannel(selectedChannel);
					}
				}
			}
		});
		labelIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "live_add_tags");
				InputMethodManager imm = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(titleEdit.getWindowToken(),0);
				toggleLabelPanel(true);
			}
		});
		tagAdapter = new HotLabelsAdapter(container.getContext(), new HotLabelsAdapter.SelectionListener() {
			@Override
			public void onSelectionChanged(Map<String, String> selection) {
				// Rebuilds the label list from the selection map's values on each change. For
				// example, three selected tags give the on icon and a count of 3. Zero tags give
				// the off icon and a counter that is INVISIBLE, so it keeps its layout space.
				labelAdapter.clear();
				labelList.clear();
				Collection<String> values = selection.values();
				labelList.addAll(values);
				if (labelList.size() > 0) {
					labelIcon.setImageResource(R.drawable.liver_btn_tips_on);
					labelCount.setVisibility(View.VISIBLE);
					labelCount.setText("" + labelList.size());
				} else {
					labelIcon.setImageResource(R.drawable.liver_btn_tips_off);
					labelCount.setVisibility(View.INVISIBLE);
				}
			}
		});
		labelRecyclerView = (RecyclerView) CommonUtils.findView(container, R.id.rv_label_list);
		// Hot labels are laid out in a vertical staggered grid with two columns.
		StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		labelRecyclerView.setLayoutManager(staggeredGridLayoutManager);
		labelRecyclerView.setAdapter(tagAdapter);
		FadeInAnimator labelAnimator = new FadeInAnimator();
		labelRecyclerView.setItemAnimator(labelAnimator);
		//活动
		activityAdapter = new LiveActionAdapter(context, new LiveActionAdapter.ActionSelectListener() {
			@Override
			public void onSelect(FindMyLiveActivityEntity.NewResultEntity entity) {
				// Stores entity.id as a string, and a null entity clears the activity.
				activityId = entity != null ? String.valueOf(entity.id) : null;
			}
		});

		layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		choiceRecyclerView.setLayoutManager(layoutManager);
		choiceRecyclerView.setAdapter(activityAdapter);
		FadeInAnimator liveActionAnimator = new FadeInAnimator();
		choiceRecyclerView.setItemAnimator(liveActionAnimator);
		//分享
		initShareList(context);
		//模板更换操作窗
		initTemplateDialog(context);

		moreLabelBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleLabelPanel(false);
			}
		});

		channelText.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The channel picker opens only when tagStatus is not MODE_PRIMARY. The keyboard
				// is hidden first, as with the label panel.
				if(tagStatus != MODE_PRIMARY){
					InputMethodManager imm = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(titleEdit.getWindowToken(),0);
					toggleChannelPanel(true);

				}
			}

		});

		selectBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Backing out discards the staged channel and unselects the confirm button.
				// selectedChannel is left as it was.
				pendingChannel = null;
				channelSelectButton.setSelected(false);
				toggleChannelPanel(false);
			}
		});

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The exit confirmation is left to the presenter.
				eventSink.sendToPresenter("Anchor_Confirm_Exit", null);
			}
		});
		startLiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "live_begin_button");
				//直接点击开播的时候，模版图片逻辑
				if(coverNeeded && coverFilePath == null ) {
					CommonUtils.showToast(Appli.getContext().getString(R.string.need_cover_to_create));
				}else if(roomPicUrl == null && coverFilePath == null){
					CommonUtils.showToast(Appli.getContext().getString(R.string.need_cover_to_create));
				} else if (TextUtils.isEmpty(selectedChannel)) {
					CommonUtils.showToast(Appli.getContext().getString(R.string.need_channel_to_create));
				} else {
					//直接点击开播的时候，房间标签逻辑
					StringBuffer sb = new StringBuffer();
					// Each label is wrapped in # marks and the results are concatenated. For
					// example, labels a and b give "#a##b#", and an empty list gives an empty
					// string.
					for (int i = 0; i < labelList.size(); i++) {
						sb.append("#" + labelList.get(i) + "#");
					}
					
					// An uploaded cover overrides the server picture. If the upload has not
					// returned yet, the server picture, which may be null, is sent together with
					// the local file path.
					if(uploadedCoverUrl != null){
						roomPicUrl = uploadedCoverUrl;
					}
					
					// The title is trimmed. activityId and shareChannel may be null.
					CreateRoomParam createRoomParam = new CreateRoomParam(titleEdit.getText().toString().trim(),
							activityId,
							showLocation, coverFilePath, roomPicUrl, shareChannel, sb.toString().trim(), selectedChannel);

					eventSink.sendToPresenter("User_Create_Room", createRoomParam);
				}
			}
		});

		provisionText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Context context = v.getContext();

				// Opens the agreement activity, passing the title string and the page URL from
				// ApiConfig as extras.
				Intent intent = new Intent(context, AboutMyVideoAggrementActivity.class);
				intent.putExtra("title", context.getString(R.string.about_livecivilized_protocol));
				intent.putExtra("url", ApiConfig.WebPageUrls.sPageClutureUrl);
				context.startActivity(intent);
			}
		});

		// Stays hidden until Show_Create_Room makes it visible.
		container.setVisibility(View.GONE);
		//获取上传器实例
		uploader = ImageUploader.getInstance();
	}

	//为非输入框的控件设置触摸时隐藏键盘
	protected void hideKeyboardOnTouch(View view) {
		// Walks the view tree depth-first. Each view that is not an EditText gets a touch listener
		// that hides the title field's keyboard and returns false, so the touch still goes on to
		// the view's own handling. A ViewGroup gets the listener too, and its children are then
		// processed recursively.
		if (view != null) {
			if (!(view instanceof EditText)) {
				view.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						// 隐藏输入法
						inputMethodManager.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
						return false;
					}
				});
			}
			if (view instanceof ViewGroup) {
				System.out.println("viewIsGroup");
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) { // 循环所有子控件，并且调用本方法
					hideKeyboardOnTouch(((ViewGroup) view).getChildAt(i));
				}
			}
		}
	}

	private void setChannelIcons(String channel) {
		// Any value other than the beauty tag lights the talent icon, including null.
		if (TextUtils.equals(channel, beautyChannelTag)) {
			beautyButton.setImageResource(R.drawable.liver_channel_yz_on);
			talentButton.setImageResource(R.drawable.liver_channel_cy_off);
		} else {
			beautyButton.setImageResource(R.drawable.liver_channel_yz_off);
			talentButton.setImageResource(R.drawable.liver_channel_cy_on);
		}
	}

	private void initTemplateDialog(Context context) {
		// All three cover areas open the same dialog.
		templateImage.setOnClickListener(showDialogListener);
		templateLayout.setOnClickListener(showDialogListener);
		updateTemplateLayout.setOnClickListener(showDialogListener);

		bottomDialog = new BottomDialog(context);
		bottomDialog.setItems(dialogItems, selectablePositions);
		bottomDialog.setOnItemClickListener(new BottomDialog.ItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// Position 0 asks for the camera (true) and position 1 for the album (false), both
				// through Selete_Pic. The dialog closes after any position, including positions
				// with no case.
				switch (position) {
					case 0:
						//调用系统相机
						eventSink.sendToView("Selete_Pic", true);
						break;
					case 1:
						//查看相册
						eventSink.sendToView("Selete_Pic", false);
						break;
				}
				bottomDialog.close();
			}
		});
	}

	private void initShareList(Context context) {
		LinearLayoutManager shareLayoutManager = new LinearLayoutManager(context);
		shareLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		shareAdapter = new ShareAdapter(context, new ShareAdapter.ShareSelectListener() {

			private static final int SHARE_WECHAT = 0;
			private static final int SHARE_WECHAT_CIRCLE = 1;
			private static final int SHARE_SINA = 2;
			private static final int SHARE_QQ = 3;
			private static final int SHARE_QZONE = 4;
			private static final int SHARE_NONE = -1;

			@Override
			public void onSelect(int shareItem) {
				// SHARE_NONE clears the share target, and every other code goes through
				// selectShare.
				if (shareItem == SHARE_NONE) {
					shareChannel = null;
				} else {
					selectShare(shareItem);
				}
			}

			private void selectShare(int shareItem) {
				String umengEvent;
				String shareName;
				// WeChat and QQ targets need their app installed. If the app is missing, the
				// adapter's selection is cleared, a toast is shown, analytics are skipped, and
				// shareChannel keeps its previous value. Codes with no case return without any
				// change.
				switch (shareItem) {
					case SHARE_WECHAT:
					case SHARE_WECHAT_CIRCLE:
						if (shareItem == SHARE_WECHAT) {
							umengEvent = "CreateShareWeiXin";
							shareName = "wx";
						} else {
							umengEvent = "CreateShareWeiXinCircel";
							shareName = "wxc";
						}

						if (ShareHelper.isWeixinAppInstalled(Appli.getContext())) {
							shareChannel = shareItem == SHARE_WECHAT ? ShareType.WX : ShareType.CIRCLE;
						} else {
							shareAdapter.clearSelection();
							CommonUtils.showToast(Appli.getContext().getString(R.string.login_install_winxin));
							return;
						}
						break;

					case SHARE_SINA:
						umengEvent = "CreateShareSina";
						shareName = "weibo";
						shareChannel = ShareType.SINA;
						break;
					case SHARE_QQ:
					case SHARE_QZONE:
						if (shareItem == SHARE_QQ) {
							umengEvent = "CreateShareQQ";
							shareName = "qq";
						} else {
							umengEvent = "CreateShareQQSpace";
							shareName = "qzone";
						}

						if (ShareHelper.isQQAppInstalled(Appli.getContext())) {
							shareChannel = shareItem == SHARE_QQ ? ShareType.QQ : ShareType.QZONE;
						} else {
							shareAdapter.clearSelection();
							CommonUtils.showToast(Appli.getContext().getString(R.string.live_share_install_qq));
							return;
						}
						break;
					default:
						return;
				}
				// Both analytics calls run only after a share target has been accepted.
				MobclickAgent.onEvent(Appli.getContext(), umengEvent);
				AnalyticsHelper.reportEventWithLabel(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "live_share_button", shareName);
			}
		});
		shareRecyclerView.setLayoutManager(shareLayoutManager);
		shareRecyclerView.setAdapter(shareAdapter);
		FadeInAnimator shareAnimator = new FadeInAnimator();
		shareRecyclerView.setItemAnimator(shareAnimator);
	}

	/**
	 * The label panel and the main layout are shown one at a time, and hiding the panel always
	 * returns to the main layout.
	 */
	private void toggleLabelPanel(boolean visible) {
		if (visible) {
			mainLayout.setVisibility(View.GONE);
			moreLabelLayout.setVisibility(View.VISIBLE);
		} else {
			moreLabelLayout.setVisibility(View.GONE);
			mainLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Works like toggleLabelPanel, but for the channel picker.
	 */
	private void toggleChannelPanel(boolean visible) {
		if (visible) {
			mainLayout.setVisibility(View.GONE);
			channelSelectLayout.setVisibility(View.VISIBLE);
		} else {
			channelSelectLayout.setVisibility(View.GONE);
			mainLayout.setVisibility(View.VISIBLE);
		}
	}

	private void setChannel(String selectedChannel) {
		// Only the empty check uses the parameter. The text and icon come from the field, which
		// both callers pass as the argument. The text is the channel followed by the anchor
		// suffix. A channel that is neither tag keeps the previous icon.
		if (!TextUtils.isEmpty(selectedChannel)) {
			channelText.setText(this.selectedChannel + "主播");
			if (TextUtils.equals(this.selectedChannel, beautyChannelTag)) {
				channelIcon.setImageResource(R.drawable.liver_icon_yz);
			} else if (TextUtils.equals(this.selectedChannel, talentChannelTag)) {
				channelIcon.setImageResource(R.drawable.liver_icon_cy);
			}
		}
	}

	@Override
	public Map<String, EventListener> createEventListeners() {
		// Registers the five handlers on top of the map returned by the base class.
		Map<String, EventListener> eventListeners = super.createEventListeners();
		eventListeners.put("Update_Pic", updatePicListener);
		eventListeners.put("Hide_Label_List", hideLabelListListener);
		eventListeners.put("Show_Create_Room", showCreateRoomListener);
		eventListeners.put("Hide_Create_Room", hideCreateRoomListener);
		eventListeners.put("Show_Create_Room_Fail", showCreateRoomFailListener);
		return eventListeners;
	}

	@Override
	public void onDestroy() {
		// Releases the uploader reference after the base cleanup.
		super.onDestroy();
		if (uploader != null) {
			uploader = null;
		}
	}
}
