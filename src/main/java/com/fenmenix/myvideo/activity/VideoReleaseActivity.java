/*
 * Screen for publishing a recorded video: the user writes a description of at most 100 characters,
 * adds tags, emoticons and a location, picks a cover frame from a cover-flow carousel and toggles
 * sharing targets. init wires the views, loads default tags from the server and calls initData to
 * fill the form from the VideoDraftEntity passed in the intent. Publishing goes clipPic →
 * background crop and save of the chosen frame → clickRelease, which starts the upload service and
 * then opens AttentionActivity. Back, the save icon and the dialog's two items either store the
 * edited draft through VideoDraftListActivity.saveEntry or delete its files, then finish.
 * mVideoDraftEntity, mTags, cur_index and the location fields are the shared state that these
 * paths read and write.
 */
package com.fenmenix.myvideo.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.EmoticonsGridAdapter;
import com.fenmenix.myvideo.adapter.EmoticonsPagerAdapter;
import com.fenmenix.myvideo.adapter.LabelAdapter;
import com.fenmenix.myvideo.adapter.TemplateAdapter;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.LabelEntity;
import com.fenmenix.myvideo.entity.UploadVideoEntity;
import com.fenmenix.myvideo.entity.VideoDraftEntity;
import com.fenmenix.myvideo.entity.VideoPictureEntity;
import com.fenmenix.myvideo.util.ExpressionUtils;
import com.fenmenix.myvideo.util.ImageUtils;
import com.fenmenix.myvideo.util.LocationUtils;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.fancycoverflow.FancyCoverFlow;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.LoginUtils;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.util.share.ShareTypes;
import com.fenmenix.myvideo.util.share.UmengUtil;
import com.fenmenix.myvideo.widget.BottomDialog;
import com.fenmenix.myvideo.widget.BottomMenuView;
import com.fenmenix.myvideo.widget.CirclePageIndicator;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.fenmenix.myvideo.widget.face.FaceGridView;
import com.fenmenix.myvideo.widget.label.EditInputFilter;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.IOException;
import java.util.ArrayList;

public class VideoReleaseActivity extends BaseActivity implements OnRecycleItemClickListener<LabelEntity.Result>, FaceGridView.OnFaceGridViewItemClickListener,  View.OnLayoutChangeListener {
	@ViewInject(R.id.main)
 	private RelativeLayout main;
	@ViewInject(R.id.location_show)
	private TextView locationShow;
    @ViewInject(R.id.toolBar)
    private Toolbar mToolBar;
    @ViewInject(R.id.faceView)
    private FaceGridView mFaceGridView;
    @ViewInject(R.id.fancyCoverFlow)
    private FancyCoverFlow mFancyCoverFlow;


    TemplateAdapter lableadapter;

    @ViewInject(R.id.video_image)
    private ImageView mVideoPic;

    @ViewInject(R.id.videoImg_layout)
    private RelativeLayout videoImg_layout;





    @ViewInject(R.id.weixin_circle)
     private ImageView mWeixinCircle;
     @ViewInject(R.id.sina)
     private ImageView mSina;
    @ViewInject(R.id.qq_zone)
     private ImageView mQQZone;
    /**
     * Sina login controller built in init. It is reused when the Sina share icon starts
     * authorization, and onActivityResult reads its SSO handler to pass authorization results on.
     */
    private UMSocialService mSinaLoginController;
    @ViewInject(R.id.video_desc)
    private EditText mVideoDesc;
    @ViewInject(R.id.location_img)
    private ImageView location_img;
    @ViewInject(R.id.tv_toolbar_release)
    private TextView tv_toolbar_release;
    @ViewInject(R.id.tag)
    private TextView tag;
    @ViewInject(R.id.desc_len)
    private TextView mVideoDescLen;
    /** 视频描述字符限制 **/
    private EditInputFilter mEditInputFilter;

    @ViewInject(R.id.btn_picture_cancel)
    private ImageView btn_picture_cancel;



    @ViewInject(R.id.tv_zone_circle)
    private TextView tv_zone_circle;

    @ViewInject(R.id.tv_weixin_circle)
    private TextView tv_weixin_circle;

    @ViewInject(R.id.tv_weibo_circle)
    private TextView tv_weibo_circle;

    @ViewInject(R.id.img_save)
    private ImageView img_save;
    @ViewInject(R.id.img_expression)
    private ImageView img_expression;
    @ViewInject(R.id.layout_share)
    private LinearLayout layout_share;
    @ViewInject(R.id.layout_location)
    private RelativeLayout layout_location;
    @ViewInject(R.id.img_share)
    private ImageView img_share;
    @ViewInject(R.id.img_location)
    private ImageView img_location;
    @ViewInject(R.id.layout_out_top)
    private LinearLayout layout_out_top;
    @ViewInject(R.id.rcy_label)
    private RecyclerView rcy_label;
    private LabelAdapter mLabelAdapter;
    public static final String DATA = "data";

    BottomMenuView bottomExpressMenu;

    /**
     * Tag text that gets inserted into the description. initData may rebuild it from the draft's
     * semicolon list, and onItemClick or onActivityResult replace it with only the newest tag.
     * clickRelease and img_save store it back into the draft.
     */
    private String mTags = "";
    private VideoDraftEntity mVideoDraftEntity;
    private boolean is336 = false;
    private InputMethodManager mInputMethodManager;
    private DetailRunnable mHOSDetailRunnable;
    private boolean mIsFaceGridVisable = false;
    // 弹出对话框
    private BottomDialog mBottomDialog;
    /**
     * Position of the cover-flow item picked last, set by onItemSelected. clipPic and the save
     * branch of onClick read the frame bitmap at this index. It stays 0 if no selection event ever
     * arrives.
     */
    private int cur_index;
    private Bitmap mPlayImg;
    /**
     * Crop rectangle that clipPic computes on the UI thread and the background task reads. The
     * same values are written into the VideoPictureEntity along with the saved thumbnail.
     */
    private int clipW,clipH,clipX,clipY;
    LoadingDialog mLoadingDialog;
    Bitmap bitmap;
    private String mLocationDesc = "";
    /**
     * Coordinates from the last successful location fix. They stay null until a fix arrives or
     * initData copies them from the draft, and they are reset to 0.0 whenever the user clears the
     * location.
     */
    private Double mLongitude, mLatitude;
    /**
     * Created in initData, so clickLocation must not run before it. Location callbacks send their
     * text through it so that the label update runs on the looper of the thread that created it.
     */
    private Handler handler;
    //屏幕的高度
    private int screenHeight = 0;
    //软件盘弹起后所占高度的阀值
    private int keyHeight = 0;
    /**
     * Only used to post the delayed DetailRunnable that expands the emoticon grid, see
     * toHiddenOShowFace.
     */
    private Handler mHandler =new  Handler(){
        public void  handleMessage(Message  msg)  {

            super.handleMessage(msg);

        }

    } ;

    /**
     * Labels for the back-press dialog, meaning "save to draft" and "discard". They pair by index
     * with bottomIds, and those ids are the ones the dialog listener in init switches on.
     */
    private static String[] bottomStrs = {"保存至草稿", "放弃"};
    private static int[] bottomIds = {
            4112, 4128};

    /**
     * Request codes told apart in onActivityResult: the first comes back from VideoLabelActivity
     * with a "tags" extra, the second comes back with a whole replacement draft under "data".
     */
    public static final int requestcode_tags = 11;
    public static final int requestcode_thumb = 12;
    //用于裁取
    public static final float PROPORTION = 0.5f;


    @Override
    public int layoutID() {
        return R.layout.video_release;
    }
    @Override
    public void init() {

        // Built before anything else so that mSinaLoginController is ready for the Sina share
        // toggle and for onActivityResult.
        mSinaLoginController = UmengUtil.getInstance().loginInit(VideoReleaseActivity.this, UmengUtil.SHARE_TYPE.SINA).getController();
        mBottomDialog = new BottomDialog(VideoReleaseActivity.this);
        mBottomDialog.setItems(bottomStrs, bottomIds);
        // Runs only when an item is tapped, so it may use lableadapter and mVideoDraftEntity even
        // though they are assigned further down in init. The save id copies the current
        // description and location into the draft and stores it. The discard id deletes the
        // draft's files. Both ids finish the activity, and the dialog is closed in every case.
        mBottomDialog.setOnItemClickListener(id -> {
            switch (id) {
                case 4112:
                    lableadapter.deleteImage();
                    mVideoDraftEntity.setSrcType(1);
                    mVideoDraftEntity.setDescription(mVideoDesc.getText().toString());
                    mVideoDraftEntity.setLatitude(mLatitude);
                    mVideoDraftEntity.setLongitude(mLongitude);
                    mVideoDraftEntity.setLocationDesc(mLocationDesc);
                    VideoDraftListActivity.saveEntry(VideoReleaseActivity.this, mVideoDraftEntity);
                    finish();
                    break;
                case 4128:
                    MobclickAgent.onEvent(getApplicationContext(), "VideoReleaseCancel");
                    deleteDraft();
                    finish();
                    break;
            }
            mBottomDialog.close();
        });
        ((tv_toolbar_release)).setOnClickListener(v -> {

                // Publishing needs a network connection and a description that is not blank after
                // trim. Only then does clipPic start the crop, save and upload chain. Each failed
                // check shows its own toast and does nothing else.
                if(Utils.checkNetWork(mActivity)){

                    if (mVideoDesc.getText().toString()!=null &&mVideoDesc.getText().toString().trim().length()>0){
                        hideKeyBoard();
                        clipPic();
                    }else {
                        Toast.makeText(mActivity, "请为你的视频添加个描述吧~~!",
                                Toast.LENGTH_SHORT).show();
                    }


                }else {
                    Toast.makeText(mActivity, "请检查网络连接!",
                            Toast.LENGTH_SHORT).show();
                }
        });

        // Read before TemplateAdapter and initData are created, because both use it to fill the
        // cover frames and the form.
        mVideoDraftEntity = (VideoDraftEntity) getIntent().getSerializableExtra(DATA);
        mHOSDetailRunnable = new DetailRunnable(DetailRunnable.HOS);
        mEditInputFilter = new EditInputFilter(100, false);
        mWeixinCircle.setOnClickListener(this);
        mSina.setOnClickListener(this);
        mQQZone.setOnClickListener(this);


		// Lets onLayoutChange watch the root layout's bottom edge, and from that tell when the
		// soft keyboard is shown or hidden.
		main.addOnLayoutChangeListener(this);
		
		img_save.setOnClickListener(this);
        btn_picture_cancel.setOnClickListener(this);

        img_share.setOnClickListener(this);
		videoImg_layout.setVisibility(View.VISIBLE);
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度

        // A change in the root's bottom edge larger than a third of the screen counts as a
        // keyboard show or hide. On a 1920-pixel-high screen the threshold is 640.
        keyHeight = screenHeight / 3;
        img_expression.setOnClickListener(this);
        img_location.setOnClickListener(this);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        locationShow.setText("");
        mVideoDesc.setFilters(new InputFilter[]{mEditInputFilter});
        mVideoDesc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parent views from taking the touch for their own scrolling while the user
                // works in the text box. Returning false below lets the EditText still handle the
                // touch itself.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Tapping into the text box slides the cover preview away. If the share panel is
                // open, it closes that panel and brings up the keyboard.
                if (videoImg_layout.getVisibility() == View.VISIBLE){
                    slideview();
                }
                if(layout_share.getVisibility()==View.VISIBLE){
                    layout_share.setVisibility(View.GONE);
                    showKeyBoard(main);
                }
                return false;
            }
        });
        mFaceGridView.setOnFaceGridViewItemClickListener(this);
        mFaceGridView.buildPages();


        // A negative spacing makes neighbouring cover frames overlap in the carousel. Index 6 is
        // selected at the start.
        mFancyCoverFlow.setSpacing(-180);
        lableadapter = new TemplateAdapter(mActivity,mVideoDraftEntity );
        mFancyCoverFlow.setAdapter(lableadapter);
        mFancyCoverFlow.setSelection(6);
        mVideoPic.setBackgroundResource(R.color.color_333333);

        mFancyCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                cur_index = position;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        // Blocking dialog shown while the default tags load. getDefaultLabel closes it on success
        // and on error alike, so a failed request never leaves it on screen.
        mLoadingDialog = LoadingDialog.getLoadingDialog(this, "加载中", false, false);
        mLoadingDialog.show();
        getDefaultLabel();
        tag.setOnClickListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mLabelAdapter = new LabelAdapter(mActivity,this );
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcy_label.setHasFixedSize(true);
        rcy_label.setLayoutManager(mLayoutManager);
        rcy_label.setAdapter(mLabelAdapter);

        // Called last, after the label list and cover adapter exist, so that the draft's text,
        // tags and location are shown in views that are already set up.
        initData();
    }

    private void getDefaultLabel() {

        // Only a response whose isOk is true adds its results to the tag strip. A response that is
        // not OK, or a thrown error, just closes the loading dialog.
        ApiClient.getDefaultLabel(getApplicationContext()).subscribe(labelEntity -> {

                    if(labelEntity.isOk()) {
                        mLabelAdapter.appendToList(labelEntity.result);
                    }
                    mLoadingDialog.dismiss();
                },
                throwable -> {
                    mLoadingDialog.dismiss();
                });
    }

    /**
     * 初始化视频信息
     */
    private void initData() {
        if (mVideoDraftEntity.getVideoPictureEntity()!= null && mVideoDraftEntity.getVideoPictureEntity().getThumbPicturePath() != null){
            String photoUrl = "file://" + mVideoDraftEntity.getVideoPictureEntity().getSrcPicturePath();
            Uri.parse(photoUrl);
        }else {
            String photoUrl = "file://" + mVideoDraftEntity.getVideoCapture();
            Uri.parse(photoUrl);
        }

        // Turns a semicolon-separated tag list into wrapped tags with no separators. For example
        // "a;b" becomes "#a##b#". A single tag with no semicolon is kept as it is.
        if (!TextUtils.isEmpty(mVideoDraftEntity.getTags())) {
            mTags = mVideoDraftEntity.getTags();
            if (mTags.contains(";")) {
                String[] tag = mTags.split(";");
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < tag.length; i++) {
                    sb.append("#"+ tag[i] + "#");
                }
                mTags = sb.toString();
            }
        }

        String desc = "";
        if (!TextUtils.isEmpty(mVideoDraftEntity.getDescription())) {
            desc = mVideoDraftEntity.getDescription();
        }

        // Decides the starting text. If the description equals the tags, the tags are shown. If
        // the description already contains the tags (an empty mTags matches at index 0), the
        // description is shown. Otherwise the tags are put in front of it. For example, tags
        // "#a##b#" and description "hello" give "#a##b#hello", and the counter shows 100 − 11 =
        // 89.
        if (TextUtils.equals(mTags, desc)) {
            mVideoDesc.setText(mTags);
            mVideoDesc.setSelection(mTags.length());
            mVideoDescLen.setText(String.valueOf(100 - desc.length()));
        }else if(TextUtils.indexOf(desc, mTags) >= 0){
            mVideoDesc.setText(desc);
            mVideoDesc.setSelection(desc.length());
            mVideoDescLen.setText(String.valueOf(100 - desc.length()));
        }else {
            mVideoDesc.setText(mTags + desc);
            mVideoDesc.setSelection((mTags + desc).length());
            mVideoDescLen.setText(String.valueOf(100 - (mTags + desc).length()));
        }



        /**判断地址是否显示**/

            if (!TextUtils.isEmpty(mVideoDraftEntity.getLocationDesc())) {
                mLongitude = mVideoDraftEntity.getLongitude();
                mLatitude = mVideoDraftEntity.getLatitude();
                mLocationDesc = mVideoDraftEntity.getLocationDesc();
                layout_location.setVisibility(View.VISIBLE);
                locationShow.setText(mVideoDraftEntity.getLocationDesc());
                img_location.setTag(2);
            }else {
                img_location.setTag(0);
            }
        mVideoDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The input filter caps the text at 100 characters, so reaching exactly 100 shows
                // the limit toast. The counter always shows the characters still left.
                if (s.length() == 100) {
                    Toast.makeText(VideoReleaseActivity.this, "描述只能输入100个字", Toast.LENGTH_SHORT).show();
                }
                mVideoDescLen.setText(String.valueOf(100 - s.length()));

            }
        });
        // Receives location results from clickLocation's callbacks. msg.obj is either the place
        // description or the failure text, and in both cases it is shown in the location row.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                layout_location.setVisibility(View.VISIBLE);
                locationShow.setText((String) msg.obj);
            }
        };
    }

    @Override
    public void onBackPressed() {
        // Back never leaves the screen directly. The dialog asks whether to save the draft or
        // discard it, and both choices finish the activity.
        mBottomDialog.show();
    }
    /**
     * 初始化表情菜单
     */
    private void showExpressMenu() {
        // Creates a fresh popup and pager every time it is called, anchored to the bottom of the
        // root layout. The emoticon names are grouped into pages by
        // ExpressionUtils.getSmileyPages.
        View bottomMenuView = LayoutInflater.from(this).inflate(R.layout.bottom_menu_emoticons, null);
        bottomExpressMenu = new BottomMenuView(this, bottomMenuView);
        bottomExpressMenu.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        ViewPager emoticonsPager = (ViewPager)bottomMenuView.findViewById(R.id.emoticons_pager);
        CirclePageIndicator indicator = (CirclePageIndicator) bottomMenuView.findViewById(R.id.cpi_face_viewpager);
        ArrayList<ArrayList<String>> emoticons = ExpressionUtils.getSmileyPages(ExpressionUtils.smileyCount, 23);
        EmoticonsPagerAdapter emoticonsPagerAdapter = new EmoticonsPagerAdapter(this, emoticons, new EmoticonsGridAdapter.KeyClickListener(){
            public void keyClickedIndex(String name){
                // The delete key removes the one character before the cursor, and does nothing
                // when the cursor is at the start. Any other key inserts the emoticon's text code
                // at the cursor, or appends it when the cursor is at or past the end.
                if(name.equals("icon_del_express_btn_normal")){
                    int index = mVideoDesc.getSelectionStart();
                    Editable editable = mVideoDesc.getEditableText();
                    if(index > 0 ){
                        editable.delete(index - 1, index);
                    }
                }else{
                    String desc = ExpressionUtils.smileyIdToText.get(name);
                    int index = mVideoDesc.getSelectionStart();
                    Editable edit = mVideoDesc.getEditableText();//获取EditText的文字
                    if (index < 0 || index >= edit.length()) {
                        edit.append(desc);
                    } else {
                        edit.insert(index, desc);//光标所在位置插入文字

                    }
                }
            }
        });
        emoticonsPager.setAdapter(emoticonsPagerAdapter);
        indicator.setViewPager(emoticonsPager);
        indicator.notifyDataSetChanged();
    }

    /**
     * 点击发布时调用
     * @return 如果视频描述没有内容则返回false，否则返回true，并发布视频
     */
    public boolean clickRelease() {
        String desc = mVideoDesc.getText().toString();
        if(desc != null) {
            /**去除开头的换行以及空格**/
            while (desc.startsWith(" ") || desc.startsWith("\n")) {
                desc = desc.replaceFirst(" ", "");
                desc = desc.replaceFirst("\n", "");
            }


            if(desc.length() == 0) {
                Toast.makeText(this, "请为你的视频添加个描述吧~", Toast.LENGTH_SHORT).show();
                return false;
            }
            UploadVideoEntity uploadVideoEntity = new UploadVideoEntity();
            mVideoDraftEntity.setSrcType(1);
            mVideoDraftEntity.setTags(mTags);
            mVideoDraftEntity.setLatitude(mLatitude);
            mVideoDraftEntity.setLongitude(mLongitude);
            mVideoDraftEntity.setLocationDesc(mLocationDesc);
            // With no tags stored, mTags is empty too, so in both branches the description is the
            // EditText text as it stands.
            if(TextUtils.isEmpty(mVideoDraftEntity.getTags())){
                mVideoDraftEntity.setDescription(mTags + mVideoDesc.getText().toString());
            }else{
                mVideoDraftEntity.setDescription(mVideoDesc.getText().toString());
            }

            uploadVideoEntity.setDraftEntity(mVideoDraftEntity);
            new ShareEntity();
            // A share icon whose tag is "0" is switched on, and its target name goes into the
            // upload's share list. WeChat Moments is added only if WeChat is installed; otherwise
            // a toast is shown and that target is left out.
            if (mSina.getTag().equals("0")){
                uploadVideoEntity.getShareList().add(ShareTypes.SINA.name());                                    // 添加新浪分享
            }
            if (mQQZone.getTag().equals("0")){
                uploadVideoEntity.getShareList().add(ShareTypes.QZONE.name());                                   // 添加QQ空间分享
            }

            if(mWeixinCircle.getTag().equals("0")){
                if(LoginUtils.isInstallWx(this)) {
                    uploadVideoEntity.getShareList().add(ShareTypes.WECHATCIR.name());                                                 // 添加微信朋友圈分享
                }else{
                    Toast.makeText(this, "您还没有安装微信客户端", Toast.LENGTH_SHORT).show();
                }
            }

            // Upload happens in a service that is addressed by action name inside this package,
            // and the entity is passed as the "data" extra. This method returns true as soon as
            // the service is asked to start, without waiting for the upload.
            Intent i = new Intent();
            i.setAction("com.fenmenix.myvideo.uploadvideo.UploadVideoIntentService");
            i.setPackage(this.getPackageName());
            i.putExtra("data", uploadVideoEntity);
            startService(i);
            return true;
        } else{
            Toast.makeText(this, "请为你的视频添加个描述吧~", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * The icon's tag is a small state machine: 0 means idle and a tap starts locating, 1 means
     * locating, and 2 means located. A tap in state 1 or 2 clears the coordinates and label, stops
     * the location service and goes back to 0.
     */
    public void clickLocation(View v) {
        int tag = (int) v.getTag();
        if (tag == 0) {
            // The tag becomes 1 before the request starts, so a second tap while a fix is pending
            // cancels it instead of starting another request.
            layout_location.setVisibility(View.INVISIBLE);
            locationShow.setText("");
            img_location.setTag(1);
            LocationUtils.getInstance().startLocation(this, new LocationUtils.LocationListener() {
                @Override
                public void onSuccess(Double geoLat, Double geoLng, String desc) {
                    // On success the label update goes through handler. The coordinates and
                    // description are stored for saving and publishing, the tag moves to 2, and
                    // location updates stop after this first fix.
                    Message msg = new Message();
                    msg.obj = desc;
                    handler.sendMessage(msg);
                    mLongitude = geoLng;
                    mLatitude = geoLat;
                    mLocationDesc = desc;
                    img_location.setTag(2);
                    LocationUtils.getInstance().stopLocation();
                }

                @Override
                public void onFail() {
                    Message msg = new Message();
                    msg.obj = getResources().getString(R.string.video_location_fail);
                    handler.sendMessage(msg);
                    // On failure the failure text is shown in the location row, and the tag goes
                    // back to 0 so that the next tap tries again.
                    img_location.setTag(0);
                    LocationUtils.getInstance().stopLocation();
                }
            });
        } else if (tag == 1) {
            mLongitude = 0.0d;
            mLatitude = 0.0d;
            mLocationDesc = "";
            layout_location.setVisibility(View.INVISIBLE);
            locationShow.setText("");
            img_location.setTag(0);
            LocationUtils.getInstance().stopLocation();
        }else if (tag == 2) {
            mLongitude = 0.0d;
            mLatitude = 0.0d;
            mLocationDesc = "";
            layout_location.setVisibility(View.INVISIBLE);
            locationShow.setText("");
            img_location.setTag(0);
            LocationUtils.getInstance().stopLocation();
        }
    }

    /**
     * Removes the draft's files: the video file, then the capture, source and thumbnail images if
     * their paths exist. It is used when the user chooses to discard.
     */
    private void deleteDraft() {
        lableadapter.deleteImage();
        Utils.deleteFile(mVideoDraftEntity.getFilePath());
        if (mVideoDraftEntity.getVideoCapture() != null) {
            Utils.deleteFile(mVideoDraftEntity.getVideoCapture());
        }
        if (mVideoDraftEntity.getVideoPictureEntity() != null && mVideoDraftEntity.getVideoPictureEntity().getSrcPicturePath() != null) {
            Utils.deleteFile(mVideoDraftEntity.getVideoPictureEntity().getSrcPicturePath());
        }
        if (mVideoDraftEntity.getVideoPictureEntity() != null && mVideoDraftEntity.getVideoPictureEntity().getThumbPicturePath() != null) {
            Utils.deleteFile(mVideoDraftEntity.getVideoPictureEntity().getThumbPicturePath());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A returned tag is rejected with a toast if it would push the text past 100 characters.
        // Otherwise it becomes mTags and is inserted at the cursor, or appended when the cursor is
        // at or past the end.
        if(requestCode == requestcode_tags && resultCode == RESULT_OK) {
            String tags = data.getStringExtra("tags");
            if (mVideoDesc.length() + tags.length() > 100) {
                Toast.makeText(this, "只能输入100个字符", Toast.LENGTH_SHORT).show();
                return;
            }
            mTags = tags;
            int index = mVideoDesc.getSelectionStart();
            Editable editable = mVideoDesc.getEditableText();
            if (index < 0 || index >= editable.length()){
                editable.append(mTags);
            } else{
                editable.insert(index, mTags);
            }
        } else if(requestCode == requestcode_thumb && resultCode == RESULT_OK) {
            // Swaps the whole draft for the one returned, so any edits still held only in the old
            // entity object are replaced.
            mVideoDraftEntity = (VideoDraftEntity) data.getSerializableExtra("data");
            String photoUrl = "file:///" + mVideoDraftEntity.getVideoPictureEntity().getSrcPicturePath();
            Uri.parse(photoUrl);
        }

        // Runs for every result, including the two request codes above, so that Sina authorization
        // started from this screen finishes here whenever the config returns a handler for the
        // code.
        UMSsoHandler ssoHandler = mSinaLoginController.getConfig().getSsoHandler(requestCode) ;
        Log.e("tag","ssoHandler");
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tag:

                mVideoDesc.getText().toString();

                Intent tagsIntent = new Intent(this, VideoLabelActivity.class);
                startActivityForResult(tagsIntent, requestcode_tags);
                break;
            case R.id.video_desc:
                hiddenFace();
                break;
            case R.id.btn_picture_cancel:
                // Same reset as clickLocation's states 1 and 2: the coordinates go to 0.0, the
                // text is emptied, the row is hidden and the icon goes back to state 0.
                mLongitude = 0.0d;
                mLatitude = 0.0d;
                mLocationDesc = "";
                layout_location.setVisibility(View.INVISIBLE);
                locationShow.setText("");
                img_location.setTag(0);
                LocationUtils.getInstance().stopLocation();
                break;
            case R.id.img_expression:
                toHiddenOShowFace();
                break;
            case R.id.img_location:
                // Locating is only tried when coarse location permission is already granted.
                // Otherwise the user sees a toast saying that locating failed because the
                // permission is off.
                if (Utils.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)){
                    clickLocation(v);
                }else{
                    showToast("定位失败，权限未打开");
                }
                break;

            case R.id.img_share:
                showShareMenu();
                break;

            case R.id.img_save:
                // Saves without publishing. The selected frame is written as a JPEG at quality 80
                // under the thumb directory, with a name taken from System.nanoTime, and that one
                // path is used for both source and thumbnail. If the write throws, no picture
                // entity is attached, but the capture path is still set. The text, tags and
                // location are then stored and the activity finishes.
                lableadapter.deleteImage();
                mPlayImg = lableadapter.getItemImg(cur_index);
                lableadapter.deleteImage();
                String newPath = Utils.getAppVideoDirectory()+"thumb/"+System.nanoTime()+".jpg";
                VideoPictureEntity videoPictureEntity = new VideoPictureEntity();
                try {

                    Utils.saveImageToSD(null, newPath, mPlayImg, 80);
                    videoPictureEntity.setSrcPicturePath(newPath);
                    videoPictureEntity.setThumbPicturePath(newPath);
                    mVideoDraftEntity.setVideoPictureEntity(videoPictureEntity);
                } catch (IOException e) {

                }
                mVideoDraftEntity.setVideoCapture(newPath);
                mVideoDraftEntity.setSrcType(1);
                mVideoDraftEntity.setDescription(mVideoDesc.getText().toString());
                mVideoDraftEntity.setTags(mTags);
                mVideoDraftEntity.setLatitude(mLatitude);
                mVideoDraftEntity.setLongitude(mLongitude);
                mVideoDraftEntity.setLocationDesc(mLocationDesc);
                VideoDraftListActivity.saveEntry(this, mVideoDraftEntity);
                finish();

                break;



            case R.id.weixin_circle:
                // Tag "0" means on. A tap switches it off and greys out the icon straight away.
                // Switching back on needs WeChat to be installed and authorization to succeed, and
                // only then are the tag and the coloured icon restored.
                if(((String)mWeixinCircle.getTag()).equals("0")) {
                    mWeixinCircle.setTag("1");
                    mWeixinCircle.setImageDrawable(getResources().getDrawable(R.mipmap.forwarding_icon_moment_gray));

                } else {
                    if(!LoginUtils.isInstallWx(this)){
                        showToast("您还没有安装微信客户端");
                    } else {
                        UmengUtil.getInstance().shareInit(VideoReleaseActivity.this, UmengUtil.SHARE_TYPE.CIRCLE)
                                .toOauth(SHARE_MEDIA.WEIXIN_CIRCLE, new UmengUtil.OauthListener() {
                                    @Override
                                    public void oauthComplete(boolean isAuth) {
                                        if (isAuth) {
                                            mWeixinCircle.setTag("0");
                                            mWeixinCircle.setImageDrawable(getResources().getDrawable(R.mipmap.forwarding_icon_moment));
                                        }
                                    }
                                });
                    }
                }
                break;
            case R.id.qq_zone:
                // Same on/off toggle as WeChat, but with no install check. It becomes "0" again
                // only when QZone authorization reports success.
                if(((String)mQQZone.getTag()).equals("0")) {
                    mQQZone.setTag("1");
                    mQQZone.setImageDrawable(getResources().getDrawable(R.mipmap.forwarding_iconqzone_gray));
                } else {
                    UmengUtil.getInstance().shareInit(VideoReleaseActivity.this, UmengUtil.SHARE_TYPE.QZONE).
                            toOauth(SHARE_MEDIA.QZONE, isAuth -> {
                                if(isAuth) {
                                    mQQZone.setTag("0");
                                    mQQZone.setImageDrawable(getResources().getDrawable(R.mipmap.forwarding_iconqzone));
                                }
                            });
                }
                break;
            case R.id.sina:
                // Same toggle, but authorization goes through the shared Sina login controller,
                // whose SSO result is passed back in onActivityResult.
                if(((String)mSina.getTag()).equals("0")) {
                    mSina.setTag("1");
                    mSina.setImageDrawable(getResources().getDrawable(R.mipmap.forwarding_iconsina_gray));
                } else {
                    UmengUtil.getInstance().sinaShareInit(VideoReleaseActivity.this, mSinaLoginController).
                            toOauth(SHARE_MEDIA.SINA, new UmengUtil.OauthListener() {
                                @Override
                                public void oauthComplete(boolean isAuth) {
                                    if (isAuth) {
                                        mSina.setTag("0");
                                        mSina.setImageDrawable(getResources().getDrawable(R.mipmap.forwarding_iconsina));
                                    }
                                }
                            });

                }
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the share panel. Closing the keyboard and the emoticon grid first keeps only one
     * bottom panel open at a time. Opening the panel slides the cover preview away, and closing it
     * shows the preview again.
     */
    private void showShareMenu() {
        hideKeyBoard();
        hiddenFace();
        if (layout_share.getVisibility() == View.GONE){
            layout_share.setVisibility(View.VISIBLE);
            if (videoImg_layout.getVisibility() == View.VISIBLE){
                slideview();
            }
        }else {
            layout_share.setVisibility(View.GONE);
            if (videoImg_layout.getVisibility() == View.GONE){
                videoImg_layout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Collapses the emoticon grid to height 0 and clears the flag. It does nothing if the grid is
     * already hidden.
     */
    private void hiddenFace(){

        if(mIsFaceGridVisable){
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mFaceGridView.getLayoutParams();
            lp.height = 0;
            mFaceGridView.setLayoutParams(lp);
            mIsFaceGridVisable = !mIsFaceGridVisable;
        }
    }

    /**
     * Shows or hides the emoticon grid and keeps mIsFaceGridVisable in step by flipping it at the
     * end in both cases. When opening, the keyboard is hidden and the grid is expanded 100 ms
     * later by DetailRunnable instead of in the same pass.
     */
    private void toHiddenOShowFace() {
        hideKeyBoard();
        if (layout_share.getVisibility() == View.VISIBLE){
            layout_share.setVisibility(View.GONE);
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mFaceGridView.getLayoutParams();
        if(!mIsFaceGridVisable){
            mInputMethodManager.hideSoftInputFromWindow(mVideoDesc.getWindowToken(), 0);
            mHOSDetailRunnable.setLayoutParams(lp);
            mHandler.postDelayed(mHOSDetailRunnable, 100);
            if (videoImg_layout.getVisibility() == View.VISIBLE){
                slideview();
            }
        }else{

            lp.height = 0;
            mFaceGridView.setLayoutParams(lp);
            if (videoImg_layout.getVisibility() == View.GONE){
                videoImg_layout.setVisibility(View.VISIBLE);
            }
        }

        mIsFaceGridVisable = !mIsFaceGridVisable;
    }

    private void clipPic() {

        // The frame at cur_index is the cover source. The crop starts at the top-left corner (both
        // products with 0 give 0) and covers the full width and half of it in height. A 1080-wide
        // bitmap gives a 1080 × 540 crop.
        mPlayImg = lableadapter.getItemImg(cur_index);
        mLoadingDialog = LoadingDialog.getLoadingDialog(this, "处理中", false, false);
        mLoadingDialog.show();

        clipX = mPlayImg.getWidth() * 0 / Utils.getScreenWidth(mActivity);
        clipY = mPlayImg.getHeight() * 0 / Utils.getScreenWidth(mActivity);
        clipW = mPlayImg.getWidth();
        clipH = (int)(mPlayImg.getWidth()*PROPORTION);
        final VideoPictureEntity videoPictureEntity = new VideoPictureEntity();
        //生成图片
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                // First saves the whole frame as the source picture. A failed write leaves the
                // source path null, and that later stops the picture entity from being attached to
                // the draft.
                if (mPlayImg != null){
                    lableadapter.deleteImage();
                    String newPath = Utils.getAppVideoDirectory()+"thumb/"+System.nanoTime()+".jpg";
                    try {

                        Utils.saveImageToSD(null, newPath, mPlayImg, 80);
                        videoPictureEntity.setSrcPicturePath(newPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


                // The cropped bitmap is saved as a second JPEG under a new nanoTime name. The
                // picture entity, holding both paths and the crop rectangle, is attached to the
                // draft only when the crop exists, its save worked and the source path is set.
                Bitmap pic = ImageUtils.clipRectBitmap(mPlayImg, clipX, clipY, clipW, clipH);
                String thumbnailPath = null;
                thumbnailPath = Utils.getAppVideoDirectory()+"thumb/"+
                        System.nanoTime()+".jpg";

                if(pic != null){//裁剪成功的处理
                    try {

                        Utils.saveImageToSD(null, thumbnailPath, pic, 80);
                        videoPictureEntity.setThumbPicturePath(thumbnailPath);
                        videoPictureEntity.setX(clipX);
                        videoPictureEntity.setY(clipY);
                        videoPictureEntity.setWidth(clipW);
                        videoPictureEntity.setHeight(clipH);
                        if (videoPictureEntity.getSrcPicturePath() != null) {
                            mVideoDraftEntity.setVideoPictureEntity(videoPictureEntity);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Back on the UI thread, clickRelease does the final check and starts the upload.
                // AttentionActivity is opened and this screen finishes only when it returns true.
                mLoadingDialog.dismiss();
                boolean b = clickRelease();
                if(b){
                    Intent intent = new Intent();
                    intent.setClass(mActivity, AttentionActivity.class);
                    startActivity(intent);
                    if(is336){
                        finish();
                    }else{

                        finish();
                    }
                }
                super.onPostExecute(result);
            }
        }.execute();
    }


    @Override
    public void onItemClick(View view, int Position, LabelEntity.Result object) {

        // The picked label is wrapped in # marks and becomes the whole of mTags. A label that
        // would push the text past 100 characters is refused with a toast, and no analytics event
        // is sent for it.
        String tags = "#"+ object.name+"#";
        if (mVideoDesc.length() + tags.length() > 100) {
            Toast.makeText(this, "只能输入100个字符", Toast.LENGTH_SHORT).show();
        } else {
            mTags = tags;
            int index = mVideoDesc.getSelectionStart();
            Editable editable = mVideoDesc.getEditableText();
            if (index < 0 || index >= editable.length()) {
                editable.append(mTags);
            } else {
                editable.insert(index, mTags);
            }
            MobclickAgent.onEvent(getApplicationContext(), "VideoReleaseSelector");
        }


    }


    @Override
    public void onFaceItemClick(String faceName) {
        int insertPos = mVideoDesc.getSelectionStart();
        // The grid reports a name. A name that maps to emoticon text is inserted at the cursor. A
        // name with no mapping, or an empty mapping, acts as the delete key and removes one
        // character before the cursor.
        String faceStr = ExpressionUtils.smileyIdToText.get(faceName);
        // 插入表情
        if (!TextUtils.isEmpty(faceStr)) {
            mVideoDesc.getText().insert(insertPos, faceStr);
        }
        // 删除表情
        else {
            if (insertPos > 0) {
                mVideoDesc.getText().delete(insertPos - 1 , insertPos);
            }
        }
    }


    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值
        if (oldBottom != 0 && bottom!=0 &&oldBottom - bottom > keyHeight){
        }else if (oldBottom != 0 && bottom!=0 && bottom -oldBottom > keyHeight && !mIsFaceGridVisable ){
            videoImg_layout.setVisibility(View.VISIBLE);
            videoImg_layout.invalidate();
        }

    }
	
	 /**
	  * Plays the out-to-top animation on the cover preview and sets it to GONE only when the
	  * animation ends. Callers check that it is visible first, so that it is not animated twice.
	  */
	 public void slideview() {    
	        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.out_to_top);
	        animation.setAnimationListener(new Animation.AnimationListener()  
	        {    
	            @Override    
	            public void onAnimationStart(Animation animation)  
	            {    
	            }    
	            @Override    
	            public void onAnimationRepeat(Animation animation)    
	            {    
	            }    
	            @Override    
	            public void onAnimationEnd(Animation animation)  
	            {    
	            	videoImg_layout.setVisibility(View.GONE);
	            	
	            }    
	        });    
	        videoImg_layout.startAnimation(animation);    
	    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name and the session calls are paired with the matching end calls in onPause,
        // so the analytics tool can measure time spent on this screen.
        MobclickAgent.onPageStart("视频发布页面");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("视频发布页面");
        MobclickAgent.onPause(this);
    }
    /**
     * 延迟展开表情区域
     *
     */
    class DetailRunnable implements Runnable {
        /**
         * The only action code; any other value makes run do nothing.
         */
        private static final int HOS = 0x00000100;
        private int mWhich = 0;
        private FrameLayout.LayoutParams mLayoutParams;


        public DetailRunnable(int which) {
            mWhich = which;
        }

        public void setLayoutParams(FrameLayout.LayoutParams lp) {
            mLayoutParams = lp;
        }

        @Override
        public void run() {
            switch (mWhich) {
                case HOS:
                    if (mFaceGridView != null) {
                        mLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                        mFaceGridView.setLayoutParams(mLayoutParams);
                    }
                    break;
                default:
                    break;
            }

        }

    }
}
