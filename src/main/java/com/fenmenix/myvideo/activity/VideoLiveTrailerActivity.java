package com.fenmenix.myvideo.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.CreateTrailerEntity;
import com.fenmenix.myvideo.entity.ShareTrailerEntity;
import com.fenmenix.myvideo.util.DateUtils;
import com.fenmenix.myvideo.util.File.ConfigManager;
import com.fenmenix.myvideo.util.PhotoUtils;
import com.fenmenix.myvideo.util.SilentShare;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.LoginUtils;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.share.ShareTypes;
import com.fenmenix.myvideo.util.share.UmengUtil;
import com.fenmenix.myvideo.widget.BottomDialog;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Registered as the item-selected listener for the hour and minute spinners only, and, through the
 * base class, as the click listener that initView passes to setOnClickListener(this).
 */
public class VideoLiveTrailerActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
    @ViewInject(R.id.ed_live_description)
    private EditText ed_live_description;
    @ViewInject(R.id.spin_trailer_year)
    private Spinner mSpinYear;
    @ViewInject(R.id.spin_trailer_hour)
    private Spinner mSpinHour;
    @ViewInject(R.id.spin_trailer_minute)
    private Spinner mSpinMinute;
    @ViewInject(R.id.btn_next)
    private Button btn_next;
    @ViewInject(R.id.img_icon)
    private ImageView img_icon;
    @ViewInject(R.id.img_cancel)
    private ImageView iv_cancel;
    @ViewInject(R.id.iv_sina)
    private ImageView iv_sina;
    @ViewInject(R.id.iv_qzone)
    private ImageView iv_qzone;
    @ViewInject(R.id.iv_wechat)
    private ImageView iv_wechat;
    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    /**
     * Spinner data built by getDate. The adapters keep the list objects passed to them in
     * initData, even when getDate later assigns new lists.
     */
    private List<String> yearList;
    private List<String> hourList;
    private List<String> minuteList;
    private ArrayAdapter<String> yearAdapter = null;
    private ArrayAdapter<String> hourAdapter = null;
    private ArrayAdapter<String> minuteAdapter = null;

    private String pic;
    private String content;
    private BottomDialog mBottomDialog;
    String mPhotoPath;
    /**
     * Wall-clock hour (0-23) and minute sampled by getDate. They preselect the spinners and are
     * the lower bound in CheckDate.
     */
    private int hourNow;
    private int minuteNow;
    private int hourSelect;
    private int minuteSelect;
    private UMSocialService mSinaLoginController;
    /**
     * Passed with bottomCameraStrs to BottomDialog.setItems. onItemClick matches the first id to
     * camera capture and the second to the gallery picker.
     */
    private static int[] bottomCameraIds = {4112, 65568};
    private static String[] bottomCameraStrs = {"相机", "相册"};
    private String mCropPath;
    private String mPendingCropPath;

    @Override
    public int layoutID() {
        return R.layout.activity_live_trailer;
    }

    @Override
    public void init() {
        // Data comes first because initView binds the adapters that initData creates and uses
        // hourNow and minuteNow from getDate to preselect the spinners.
        initData();
        initView();
        SilentShare.getShareManage(this);
    }

    public void initData() {
        getDate();
        yearAdapter = new ArrayAdapter<>(this, R.layout.spinner_date_item, yearList);
        hourAdapter = new ArrayAdapter<>(this, R.layout.spinner_date_item, hourList);
        minuteAdapter = new ArrayAdapter<>(this, R.layout.spinner_date_item, minuteList);
        // Fallback cover from the launching intent; checkContent uses it when no image has been
        // cropped.
        pic = getIntent().getStringExtra("pic");
    }

    public void initView() {
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back_btn);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoLiveTrailerActivity.this.finish();
            }
        });
        // Kept so onActivityResult can hand results to this controller's Sina SSO handler after
        // the OAuth started from the Sina icon.
        mSinaLoginController = UmengUtil.getInstance().loginInit(this, UmengUtil.SHARE_TYPE.SINA).getController();
        mSpinYear.setAdapter(yearAdapter);
        mSpinHour.setAdapter(hourAdapter);
        mSpinMinute.setAdapter(minuteAdapter);
        // Only hour and minute changes are validated on the fly; the year spinner has no listener,
        // so a day change is checked only at publish time.
        mSpinHour.setOnItemSelectedListener(this);
        iv_qzone.setOnClickListener(this);
        iv_wechat.setOnClickListener(this);
        iv_sina.setOnClickListener(this);
        mSpinMinute.setOnItemSelectedListener(this);
        img_icon.setOnClickListener(this);
        iv_cancel.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        mBottomDialog = new BottomDialog(this);
        mBottomDialog.setItems(bottomCameraStrs, bottomCameraIds);
        mBottomDialog.setOnItemClickListener(new BottomDialog.ItemClickListener() {
            @Override
            public void onItemClick(int id) {
                switch (id) {
                    case 4112:
                        // The path is recorded before the camera opens because the 201 branch of
                        // onActivityResult reads mPhotoPath, not the returned intent.
                        String fileName = System.currentTimeMillis() + ".png";
                        mPhotoPath = PhotoUtils.MYCALL_PHOTOS_DIR + File.separator + fileName;
                        PhotoUtils.fromCapture(VideoLiveTrailerActivity.this, PhotoUtils.MYCALL_PHOTOS_DIR, fileName);
                        break;
                    case 65568:
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Request code 101 routes the picked image to the gallery branch of
                        // onActivityResult.
                        startActivityForResult(i, 101);
                        break;
                }
                mBottomDialog.close();
            }
        });
        // Preselects one minute ahead of now, by position, and hour position p shows label p+1.
        // Example at 14:59: hour 14 + (59+1)/60 = 15 and minute (59+1)%60 = 0. At 23:59 the hour
        // would be 24, so Math.min caps it at the last index, 23.
        mSpinHour.setSelection(Math.min(hourNow + (minuteNow + 1) / 60, hourList.size() - 1)); // 将下拉列表定位到当前时间
        mSpinMinute.setSelection((minuteNow + 1) % 60); // 将下拉列表定位到当前时间

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_cancel://取消图片
                cancelImg();
                break;
            case R.id.img_icon://选择图片
                hideKeyBoard();
                mBottomDialog.show();
                break;
            case R.id.iv_sina:
                // Tag "0" means selected and authorized, so a click only deselects. Any other tag
                // starts OAuth, and the icon turns selected only if OAuth completes. The tag must
                // already hold a String, or the cast fails.
                if(((String)iv_sina.getTag()).equals("0")) {
                    iv_sina.setTag("1");
                    iv_sina.setImageDrawable(getResources().getDrawable(R.mipmap.sina__default));
                }else {
                    UmengUtil.getInstance().sinaShareInit(this, mSinaLoginController).toOauth(SHARE_MEDIA.SINA, new UmengUtil.OauthListener() {
                        @Override
                        public void oauthComplete(boolean isAuth) {
                            if(isAuth) {
                                iv_sina.setTag("0");
                                iv_sina.setImageDrawable(getResources().getDrawable(R.mipmap.sina__selected));
                            }
                        }
                    });
                }
                break;
            case R.id.iv_wechat:
                if(((String)iv_wechat.getTag()).equals("0")) {
                    iv_wechat.setTag("1");
                    iv_wechat.setImageDrawable(getResources().getDrawable(R.mipmap.wechat__default));
                }else {
                    // Without the WeChat client the click ends here and the tag stays unselected.
                    if(!LoginUtils.isInstallWx(this)){
                        showToast("您还没有安装微信客户端");
                        return;
                    }
                    UmengUtil.getInstance().shareInit(this, UmengUtil.SHARE_TYPE.CIRCLE).toOauth(SHARE_MEDIA.WEIXIN_CIRCLE, new UmengUtil.OauthListener() {
                        @Override
                        public void oauthComplete(boolean isAuth) {
                            if(isAuth) {
                                iv_wechat.setTag("0");
                                iv_wechat.setImageDrawable(getResources().getDrawable(R.mipmap.wechat__selected));
                            }
                        }
                    });

                }
                break;
            case R.id.iv_qzone:
                if(((String)iv_qzone.getTag()).equals("0")) {
                    iv_qzone.setTag("1");
                    iv_qzone.setImageDrawable(getResources().getDrawable(R.mipmap.qzone__default));
                }else {
                    UmengUtil.getInstance().shareInit(this, UmengUtil.SHARE_TYPE.QZONE).toOauth(SHARE_MEDIA.QZONE, new UmengUtil.OauthListener() {
                        @Override
                        public void oauthComplete(boolean isAuth) {
                            if(isAuth) {
                                iv_qzone.setTag("0");
                                iv_qzone.setImageDrawable(getResources().getDrawable(R.mipmap.qzone__selected));
                            }
                        }
                    });
                }
                break;
            case R.id.btn_next:
                // Disabled to block repeated submissions. The failure paths below (CheckDate, the
                // Glide load, the image save and both request callbacks) re-enable it.
                btn_next.setEnabled(false);
                publishLiveTrailer();
                break;
        }
    }

    private void publishLiveTrailer() {
        if (!checkContent()) {

            return;
        }
        final ShareTrailerEntity shareEntity = new ShareTrailerEntity() ;
        // Only targets tagged "0" are shared. WeChat is dropped with a toast if its client is not
        // installed, but publishing continues.
        if(iv_sina.getTag().equals("0")) {
            shareEntity.getShareList().add(ShareTypes.SINA.name());
        }
        if(iv_qzone.getTag().equals("0")) {
            shareEntity.getShareList().add(ShareTypes.QZONE.name());
        }
        if(iv_wechat.getTag().equals("0")) {
            if (LoginUtils.isInstallWx(this)) {
                shareEntity.getShareList().add(ShareTypes.WECHATCIR.name());
            }else {
                Toast.makeText(this, "您还没有安装微信客户端",Toast.LENGTH_SHORT).show();
            }
        }

        if (mCropPath.startsWith("http://")) {
            int size = Utils.getScreenWidth(this);
            Glide.with(this)
                    .asBitmap()
                    .load(mCropPath)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)// 缓存混合内容
                    .into(new SimpleTarget<Bitmap>(size, size) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                            // The fixed file name means each download overwrites the previous one.
                            String path = ConfigManager.getCachePath(VideoLiveTrailerActivity.this, 1024) + "default.png";
                            try {
                                Utils.saveImageToSD(VideoLiveTrailerActivity.this,path,resource,100);
                                mCropPath = path;
                                update(shareEntity);
                            } catch (IOException e) {
                                e.printStackTrace();
                                showToast("创建直播预告失败，请重新尝试");
                                btn_next.setEnabled(true);
                            }

                        }
                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            showToast("创建直播预告失败，请重新尝试");
                            btn_next.setEnabled(true);
                        }
                    });
        } else {
            update(shareEntity);
        }


    }

    /**
     * Normalizes the description (trimmed, CR and LF removed, a fixed default text when empty) and
     * validates the time. Only when the time is valid does it fill an empty mCropPath from pic. It
     * returns false only when CheckDate fails, and CheckDate has already shown the toast and
     * re-enabled the button.
     */
    private boolean checkContent() {
        boolean flag =true ;
        content = ed_live_description.getText().toString().trim().replaceAll("\r|\n", "");
        if (TextUtils.isEmpty(content)) {

            content = "把单纯的快乐，带给期待的你";

        }
        if (CheckDate()) {
            if (TextUtils.isEmpty(mCropPath)) {
                mCropPath = pic;
            }
        }else {
           flag =false ;
        }
        return flag  ;
    }

    private void update(final ShareTrailerEntity shareEntity) {


        String url = NetConfig.Live.CREATE_LIVE_TRAILER + "?access_token="
                + SettingPreference.getToken(this);
        RequestParams requestParams = new RequestParams(url);
        if (mCropPath.startsWith("http://")) {
            requestParams.addBodyParameter("pic", "adsw");
        } else {
            requestParams.addBodyParameter("pic", new File(mCropPath));
        }
        requestParams.addHeader("uid", SettingPreference.getUserInfoData(this).getId() );

        requestParams.addBodyParameter("description", content);
        // Dots in the day label become dashes, followed by a space and hour:minute; hour "15" and
        // minute "31" give "<day> 15:31". Minute labels are not zero-padded, so minute 9 appears
        // as ":9".
        requestParams.addBodyParameter("time", mSpinYear.getSelectedItem().toString().replace(".", "-") + " " + mSpinHour.getSelectedItem().toString() + ":" + mSpinMinute.getSelectedItem().toString());
        requestParams.setMultipart(true);
        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false means a cached response is not taken as the result.
                return false;
            }

            @Override
            public void onSuccess(String json) {

                Gson gson = new Gson();
                CreateTrailerEntity result = gson.fromJson(json, CreateTrailerEntity.class);
                // Only code "200" counts as success. It opens the list screen, fills the share
                // entity (content repeats the time string, contextUrl gets the new trailer id),
                // runs the silent share and finishes. Codes 201-205 map to specific toasts, and
                // any other code shows nothing.
                if (result.getCode().equals("200")) {
                    showToast("发布成功");
                    openActivity(VideoLiveTrailerListActivity.class);
                    shareEntity.setImgUrl(mCropPath);
                    shareEntity.setContent(mSpinYear.getSelectedItem().toString().replace(".", "-")+" "+mSpinHour.getSelectedItem().toString()+":"+mSpinMinute.getSelectedItem().toString());
                    shareEntity.setTitle(result.result.user.name);
                    shareEntity.setContextUrl(result.result.id);
                    SilentShare.shareVideo(((VideoLiveTrailerActivity)mActivity),shareEntity,getApplicationContext());
                    finish();
                } else if (result.getCode().equals("201")) {

                    showToast("时间需要大于当前1小时");
                } else if (result.getCode().equals("202")) {

                    showToast("发布失败");
                } else if (result.getCode().equals("203")) {

                    showToast("用户uid为空");
                } else if (result.getCode().equals("204")) {

                    showToast("用户不存在");
                } else if (result.getCode().equals("205")) {

                    showToast("不是主播");
                }
                // Runs for every code, including 200 after finish, so a rejected submission can be
                // retried.
                btn_next.setEnabled(true);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();

                showToast("创建直播预告失败，请重新尝试");
                // The list screen opens even on failure, while this screen stays open with the
                // button re-enabled.
                openActivity(VideoLiveTrailerListActivity.class);
                btn_next.setEnabled(true);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });

    }

    // 取消图片
    private void cancelImg() {
        // Deletes the file behind mCropPath if it exists, such as a cropped or downloaded cover,
        // and clears the path either way, so the next publish falls back to pic.
        File file = new File(mCropPath);
        if (file.exists()) {
            file.delete();
            mCropPath = "";
        }else {
            mCropPath = "";
        }
        iv_cancel.setVisibility(View.INVISIBLE);
        // Redraws the icon with R.mipmap.cover as the placeholder and hides the cancel button that
        // the 301 branch showed.
        GlideConfig.getInstance(this).display(new File(mCropPath), img_icon, R.mipmap.cover, false, 4);
    }

    /**
     * 获取当前时间
     */
    private void getDate() {

        // Each call re-samples hourNow and minuteNow and rebuilds all three lists. CheckDate calls
        // it too, so its comparison uses the time at the moment of checking.
        Calendar c = Calendar.getInstance();
        hourNow = c.get(Calendar.HOUR_OF_DAY);
        minuteNow = c.get(Calendar.MINUTE);
        yearList = new ArrayList<String>();
        // 366 day labels starting at offset 0; CheckDate treats position 0 as today.
        for (int i = 0; i < 366; i++) {
            yearList.add(DateUtils.getAfterDay(i));
        }
        hourList = new ArrayList<String>();
        // Hour labels run 1 to 24, so position p shows p+1, while CheckDate compares positions,
        // not labels.
        for (int i = 1; i < 25; i++) {
            hourList.add("" + i);
        }
        minuteList = new ArrayList<String>();
        for (int i = 0; i < 60; i++) {
            minuteList.add("" + i);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored entirely, including by the Sina SSO handler
        // below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        String picturePath = null;
                        // Content URIs are resolved to a file path through the MediaStore DATA
                        // column; other URIs use their path directly. A missing row or column
                        // leaves picturePath null and ends with a toast.
                        if (selectedImage.toString().contains("content")) {
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                            if (null != cursor) {
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                if (cursor.moveToFirst() && columnIndex >= 0) {
                                    picturePath = cursor.getString(columnIndex);
                                }
                                cursor.close();
                            }
                        } else {
                            picturePath = selectedImage.getPath();
                        }
                        if (picturePath == null) {
                            showToast("获取图片失败");
                            return;
                        }

                        Uri uri = Uri.fromFile(new File(picturePath));

                        String fileName = System.currentTimeMillis() + ".jpg";
                        // mPendingCropPath is set before cropping starts so the 301 branch can
                        // take the cropped file from that path.
                        mPendingCropPath = PhotoUtils.MYCALL_PHOTOS_DIR + File.separator + fileName;
                        PhotoUtils.startPhotoCrop(this, uri, 1, 1, 300, 300, PhotoUtils.MYCALL_PHOTOS_DIR, fileName);
                    } else {
                        Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 201:
                    Uri uri = null;
                    // The rotation read from mPhotoPath decides whether a rotated copy is first
                    // written under a new name, so the crop starts from an upright image. With a
                    // degree of 0 the original capture is cropped.
                    int degree = PhotoUtils.readPictureDegree(mPhotoPath);
                    if (degree != 0) {
                        Toast.makeText(this, "图片处理中", Toast.LENGTH_SHORT).show();
                        Bitmap bitmap = PhotoUtils.rotateBitmap(mPhotoPath, degree);
                        String fileName = System.currentTimeMillis() + ".png";
                        String photoPath = PhotoUtils.MYCALL_PHOTOS_DIR + File.separator + fileName;
                        PhotoUtils.writeBitmapToPath(bitmap, PhotoUtils.MYCALL_PHOTOS_DIR, fileName);
                        uri = Uri.fromFile(new File(photoPath));
                    } else {
                        uri = Uri.fromFile(new File(mPhotoPath));
                    }
                    String fileName = System.currentTimeMillis() + ".png";
                    mPendingCropPath = PhotoUtils.MYCALL_PHOTOS_DIR + File.separator + fileName;
                    PhotoUtils.startPhotoCrop(this, uri, 1, 1, 300, 300, PhotoUtils.MYCALL_PHOTOS_DIR, fileName);
                    break;
                case 301:
                    // Adopts the path reserved when the crop started; only now do the cover
                    // preview and the cancel button appear.
                    mCropPath = mPendingCropPath;
                    GlideConfig.getInstance(this).display(new File(mCropPath), img_icon, R.mipmap.cover, true, 4);
                    iv_cancel.setVisibility(View.VISIBLE);
                    break;
            }
            // After any successful result the request code is also offered to the Sina controller,
            // whose SSO handler, when one matches the code, completes the OAuth begun from the
            // Sina icon.
            UMSsoHandler ssoHandler = mSinaLoginController.getConfig().getSsoHandler(requestCode) ;
            Log.e("tag","ssoHandler");
            if(ssoHandler != null){

                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Fails only when today is selected and the chosen hour and minute positions, counted as
     * minutes, are not after now. Example at 14:30: positions 14 and 31 give 14*60+31 = 871 > 870
     * and pass, while positions 14 and 30 give 870 and fail with a toast and the button
     * re-enabled. Any later day passes.
     */
    private boolean CheckDate() {
        boolean flag = true;

        getDate();
        hourSelect = Integer.decode(mSpinHour.getSelectedItem().toString());
        minuteSelect = Integer.decode(mSpinMinute.getSelectedItem().toString());
        if (mSpinYear.getSelectedItemPosition() == 0 && (mSpinHour.getSelectedItemPosition()) * 60 + (mSpinMinute.getSelectedItemPosition()) <= hourNow * 60 + minuteNow) {
            showToast("时间需要大于当前1小时");
            btn_next.setEnabled(true);
            flag = false;
        }

        return flag;

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Checking here only shows the toast early. The result is discarded, and publishing checks
        // again.
        switch (parent.getId()) {
            case R.id.spin_trailer_hour:
                CheckDate();
                break;
            case R.id.spin_trailer_minute:
                CheckDate();
                break;

            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


}
