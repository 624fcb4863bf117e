/*
 * Collects a user's real name, ID number and photos of both sides of an ID card, uploads each
 * photo as it is chosen and then submits everything for manual review. initView must run before
 * initData and initListeners, because both use the views it looks up. Tapping a photo slot records
 * the side in selectedSide and opens a camera/gallery menu. onActivityResult previews the chosen
 * file and uploads it with that side's callback, which stores or clears frontPicUrl or backPicUrl.
 * next() only submits once both URLs are set. On success it opens the submitted page and closes
 * this page and CertificationActivityNew.
 */
package com.fenmenix.myvideo.livenew.my;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.basepage.BaseActivityForHead;
import com.fenmenix.myvideo.livenew.certification.OssImageUploader;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.page.other.AboutMyVideoAggrementActivity;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.DateUtils2;
import com.fenmenix.myvideo.util.PhotoUtils;
import com.fenmenix.myvideo.util.TextFormatUtil;
import com.fenmenix.myvideo.util.activity.ActivityStack;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.DimPopupWindow;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 手动实名认证
 *
 */
public class ManualCertificationActivity extends BaseActivityForHead {
    //nickname
    private TextView tv_nickname;
    //liveid
    private TextView liveIdText;
    //name
    private EditText nameInput;
    //number
    private EditText numberInput;
    //bind_phone
    private TextView bindPhoneText;

    //protocol link
    private TextView protocolText;

    private TextView nextButton;
    //select front picture relativelayout
    private RelativeLayout frontLayout;
    //select front picture
    private FrameLayout frontContainer;
    //IV front picture
    private ImageView frontImage;
    //select back picture
    private RelativeLayout backLayout;
    private FrameLayout backContainer;
    private ImageView backImage;


    //photo source menu popup window
    DimPopupWindow photoPopup;
    /**
     * Created in initData with a per-day folder prefix; both photo sides upload through this one
     * instance.
     */
    private OssImageUploader photoUploader;
    //uploaded front picture url
    private String frontPicUrl;
    //uploaded back picture url
    private String backPicUrl;
    /**
     * Created in initData on the main thread; the upload callbacks post their view changes through
     * it, so they run on that thread.
     */
    private WeakHandler handler;
    //拍照保存的路径
    private String photoPath;
    /**
     * Must differ from the camera request code 201, since onActivityResult tells the two sources
     * apart only by request code.
     */
    public static final int REQUEST_PICK_PHOTO = 1001;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manualcertication);

    }

    @Override
    public void initView() {
        // The front/back ImageViews start out as the previews that updatePhotoViews swaps with the
        // add-photo layouts.
        frontImage = (ImageView) findViewById(R.id.iv_front_add);
        backImage = (ImageView) findViewById(R.id.iv_background_add);

        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        liveIdText = (TextView) findViewById(R.id.tv_liveid);
        nameInput = (EditText) findViewById(R.id.et_inputname);
        numberInput = (EditText) findViewById(R.id.et_inputnum);
        protocolText = (TextView) findViewById(R.id.tv_protocol);
        nextButton = (TextView) findViewById(R.id.tv_next);
        bindPhoneText = (TextView) findViewById(R.id.tv_bindedmobile);

        frontLayout = (RelativeLayout) findViewById(R.id.rl_front_container);
        frontContainer = (FrameLayout) findViewById(R.id.fl_front_container);
        backLayout = (RelativeLayout) findViewById(R.id.rl_background_container);
        backContainer = (FrameLayout) findViewById(R.id.fl_background_container);

    }

    @Override
    public void initData() {
        // Fields are read without a null check, so this assumes saved user info already exists.
        UserInfoData userInfoData = SettingPreference.getUserInfo(mContext);

        TextFormatUtil.setFormattedText(tv_nickname, mContext, R.string.str_certification_auto_nickname, new String[]{userInfoData.name});

        TextFormatUtil.setFormattedText(liveIdText, mContext, R.string.str_certification_auto_liveid, new String[]{userInfoData.id});

        // Fallback order: bandPhone, then phone, then name; for example, an empty bandPhone and a
        // non-empty phone gives phone.
        String bindPhone;
        if (TextUtils.isEmpty(userInfoData.bandPhone)) {
            if (TextUtils.isEmpty(userInfoData.phone)) {
                bindPhone = userInfoData.name;
            } else {
                bindPhone = userInfoData.phone;
            }
        } else {
            bindPhone = userInfoData.bandPhone;
        }

        // The row appears only when the chosen value passes CommonUtils.isPhoneNumber, so the name
        // fallback usually hides it.
        if (CommonUtils.isPhoneNumber(bindPhone)) {
            bindPhoneText.setVisibility(View.VISIBLE);
            // The highlight spans indices 7 to 7 + length, so the formatted string must place the
            // number at index 7; for an 11-character number that is 7 to 18.
            TextFormatUtil.setHighlightText(bindPhoneText, mContext, R.string.str_certification_manual_bindphone, Color.parseColor("#ff1568"), new String[]{bindPhone}, 8 - 1, 8 - 1 + bindPhone.length());
        } else {
            bindPhoneText.setVisibility(View.GONE);
        }

        StringBuilder sb = new StringBuilder();

        final String DATA_SUB_PATH$IDENTIFICATION = "data/identificationCard/";

        // The prefix is "data/identificationCard/", then today's string with dots turned into
        // dashes, then "/", so uploads from the same day share one folder.
        sb.append(DATA_SUB_PATH$IDENTIFICATION)
                .append(DateUtils2.getToday().replace(".", "-"))
                .append("/");

        photoUploader = new OssImageUploader(sb.toString(), mContext);
        // The token is requested here, before the user can pick any photo.
        photoUploader.requestStsToken();
        handler = new WeakHandler();


    }

    @Override
    public void initListeners() {
        // Every click, including those in the popup, goes to this activity's onClick, which
        // branches on view id.
        backContainer.setOnClickListener(this);
        frontContainer.setOnClickListener(this);
        protocolText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Only the name field is watched; the ID number gets no live length limit.
        nameInput.addTextChangedListener(nameWatcher);
    }

    /**
     * 0 means no slot chosen yet, 1 the front and 2 the back; onActivityResult treats any value
     * other than 1 as the back.
     */
    private int selectedSide = 0;

    @Override
    public void onClick(View v) {
        Intent protocolIntent = null;
        switch (v.getId()) {

            case R.id.tv_protocol://入驻协议
                protocolIntent = new Intent(this, AboutMyVideoAggrementActivity.class);
                protocolIntent.putExtra("title", getString(R.string.str_certification_protocol_title));
                protocolIntent.putExtra("url", ApiConfig.WebUrl.sPageProvision2Url);
                startActivity(protocolIntent);
                break;
            case R.id.tv_next://下一步
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "next_step");
                next();
                break;
            // The side must be set before the menu opens, because the camera or gallery result
            // only reads selectedSide to decide which slot it fills.
            case R.id.fl_front_container:
                selectedSide = 1;
                showPhotoMenu();
                break;
            case R.id.fl_background_container:
                selectedSide = 2;
                showPhotoMenu();
                break;
            // These ids exist only in the popup layout, so photoPopup has already been created
            // when they fire.
            case R.id.view_pop_dismiss:
            case R.id.btn_photo_icon_cancel:
                photoPopup.dismiss();
                break;
            case R.id.btn_take_photo:
                // photoPath is built from the same directory and file name passed to takePhoto, so
                // onActivityResult can check that exact file afterwards.
                String imageName = System.currentTimeMillis() + ".png";
                photoPath = PhotoUtils.lastPhotoPath + File.separator + imageName;
                PhotoUtils.takePhoto(this, PhotoUtils.lastPhotoPath, imageName);
                photoPopup.dismiss();
                break;
            case R.id.btn_pick_photo:
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // If no app can handle the pick intent, a toast is shown instead of launching; the
                // menu is dismissed either way.
                if (intent.resolveActivity(getPackageManager()) == null) {
                    showToast("请检查相册是否可用！");
                } else {
                    startActivityForResult(intent, REQUEST_PICK_PHOTO);
                }
                photoPopup.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 提交认证信息
     */
    public void next() {
        // Both values are trimmed, then checked in order; the first empty one shows its toast and
        // stops the submit.
        String strname = nameInput.getText().toString().trim();
        String strid = numberInput.getText().toString().trim();
        if (TextUtils.isEmpty(strname)) {
            Toast.makeText(mContext, "请输入名称!", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(strid)) {
            Toast.makeText(mContext, "请输入身份证号!", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(frontPicUrl)) {
            Toast.makeText(mContext, "请上传身份证正面!", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(backPicUrl)) {
            Toast.makeText(mContext, "请上传身份证反面!", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> requestParamsMap = new HashMap<>();

        // Keys certName, certNo, certPicA and certPicB are the field names the request sends.
        requestParamsMap.put("certName", strname);
        requestParamsMap.put("certNo", strid);
        requestParamsMap.put("certPicA", frontPicUrl);
        requestParamsMap.put("certPicB", backPicUrl);
        submitCertification(requestParamsMap);
    }

    /**
     * 提交身份认证信息到服务端
     */
    public void submitCertification(Map<String, String> params) {
        // The request is subscribed on the computation scheduler and observed on the main thread,
        // so the toasts and activity starts below run on the UI thread.
        ApiClient2.certificateArtificial(params)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object result) {
                        // The raw Action1 gets Object; the cast assumes the observable emits
                        // NewBaseResult.
                        onResult((NewBaseResult) result);
                    }

                    public void onResult(NewBaseResult result) {
                        // On success the submitted page is started first, then the entry page is
                        // closed through ActivityStack and this page finishes, leaving the
                        // submitted page on top.
                        if (result.isOk()) {
                            Intent intent = new Intent(mContext, CertificationSubmitedActivity.class);
                            startActivity(intent);
                            // close the certification entry page
                            ActivityStack.getInstance().finishActivity(CertificationActivityNew.class);
                            finish();
                        } else {
                            // A failed result shows the server message, or a generic system-error
                            // toast when the message is empty.
                            String msg = result.getMsg();
                            if (!TextUtils.isEmpty(msg)) {
                                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, "系统异常", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        onError((Throwable) throwable);
                    }

                    // Any stream error shows the same generic toast; the form stays as it was, so
                    // the user can tap next again.
                    public void onError(Throwable throwable) {
                        Toast.makeText(mContext, "系统异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 监听名字是否正确的输入
     */
    TextWatcher nameWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // The watcher is removed while it truncates, because setText would otherwise call
            // afterTextChanged again; it is re-added at the end.
            nameInput.removeTextChangedListener(this);
            String aftername = nameInput.getText().toString().trim();
            CommonUtils.logError("afterTextChanged", "befor" + aftername);
            // The limit counts Java chars of the trimmed text; for example, 12 chars become the
            // first 10 with the cursor at 10. Leading or trailing spaces are dropped only when the
            // text is truncated.
            if (aftername.length() > 10) {
                nameInput.setText(aftername.substring(0, 10));
                nameInput.setSelection(10);
                Toast.makeText(mContext, "输入的名字必须在10个字以内", Toast.LENGTH_SHORT).show();
            }
            CommonUtils.logError("afterTextChanged", "after" + nameInput.getText().toString().trim());
            nameInput.addTextChangedListener(this);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The camera result is judged only by whether the file at photoPath exists; resultCode
            // is not checked.
            case 201: // camera capture

                if (photoPath != null && new File(photoPath).exists()) {
                    if (selectedSide == 1) {
                        updatePhotoViews(frontLayout, frontImage, true);
                    } else {
                        updatePhotoViews(backLayout, backImage, true);
                    }
                    CommonUtils.logError("imgpath", "mPhotoPath =" + photoPath);
                    // Both sides are sized to frontImage's current width and height; placeholder
                    // and error images match the selected side.
                    GlideWrapper.forContext(mContext).loadDrawable(photoPath).fitCenter().setOverrideSize(frontImage.getWidth(), frontImage.getHeight()).setPlaceholderRes(selectedSide == 1 ? R.drawable.certification_addidentiyfront : R.drawable.certification_addidentiybackground).setErrorRes(selectedSide == 1 ? R.drawable.certification_addidentiyfront : R.drawable.certification_addidentiybackground).into(selectedSide == 1 ? frontImage : backImage);
                    // selectedSide is read when the result arrives, so the upload goes to the slot
                    // that opened the menu.
                    photoUploader.uploadImage(photoPath, selectedSide == 1 ? frontUploadCallback : backUploadCallback);
                } else {
                    CommonUtils.showToast("获取图片失败,请稍后重试");
                }
                break;
            case REQUEST_PICK_PHOTO:

                String picturePath = null;
                // A pick with no data or no Uri shows a toast and returns without changing either
                // slot.
                if (data == null || data.getData() == null) {
                    Toast.makeText(this, R.string.edit_img_load_fail, Toast.LENGTH_SHORT).show();
                    return;
                }

                Uri selectedImage = data.getData();


                // For content Uris the file path is read from the MediaStore DATA column. A null
                // cursor, a missing column or an empty result leave picturePath null. Other Uris
                // use their path directly.
                if (selectedImage.toString().contains("content")) {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (columnIndex >= 0 && cursor.moveToFirst()) {
                            picturePath = cursor.getString(columnIndex);
                        }
                        cursor.close();
                    }

                } else {
                    picturePath = selectedImage.getPath();
                }
                if (picturePath == null) {
                    showToastRes(R.string.edit_img_load_fail);
                    return;
                }

                // The slot is switched to its preview before Glide loads, so the image shows in
                // place of the add-photo layout.
                if (selectedSide == 1) {
                    updatePhotoViews(frontLayout, frontImage, true);
                } else {
                    updatePhotoViews(backLayout, backImage, true);
                }

                GlideWrapper.forContext(mContext).loadDrawable(picturePath).setPlaceholderRes(selectedSide == 1 ? R.drawable.certification_addidentiyfront : R.drawable.certification_addidentiybackground).setErrorRes(selectedSide == 1 ? R.drawable.certification_addidentiyfront : R.drawable.certification_addidentiybackground).into(selectedSide == 1 ? frontImage : backImage);
                CommonUtils.logError("imgpath", "picturePath =" + picturePath);
                // The upload starts right after the preview; the URL is set only when the callback
                // reports success.
                photoUploader.uploadImage(picturePath, selectedSide == 1 ? frontUploadCallback : backUploadCallback);
                break;
        }
    }

    /**
     * 更新一面照片选择和已选的控件
     *
     * @param mHasSelected 是否已选择该面照片
     */
    private void updatePhotoViews(RelativeLayout layoutSelect, ImageView imageView, boolean mHasSelected) {
        // true hides the add-photo layout and shows the preview; false does the reverse, which the
        // failure callbacks use to let the user pick again.
        if (mHasSelected) {
            layoutSelect.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        } else {
            layoutSelect.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the soft keyboard of the focused input so it does not cover the photo menu.
     */
    private void prepareForPopup() {
        // With no focused view there is no keyboard to hide, so nothing happens.
        View focused = getCurrentFocus();
        if (focused != null) {
            android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    private void showPhotoMenu() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.bottom_menu_my_data_user_photo, null);
        // The popup is created on the first call only and reused afterwards.
        if (photoPopup == null) {
            photoPopup = new DimPopupWindow(this, dialogView);
        }
        prepareForPopup();
        // It is shown anchored to mCoordinatorLayout at the top centre, after the keyboard has
        // been hidden.
        photoPopup.showAtLocation(mCoordinatorLayout, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        //get the camera
        dialogView.findViewById(R.id.btn_take_photo).setOnClickListener(this);
        //gallery
        dialogView.findViewById(R.id.btn_pick_photo).setOnClickListener(this);
        // Cancel and the dimmed dismiss area both reach onClick, which dismisses the popup.
        dialogView.findViewById(R.id.btn_photo_icon_cancel).setOnClickListener(this);
        dialogView.findViewById(R.id.view_pop_dismiss).setOnClickListener(this);
    }

    /**
     * A successful upload overwrites frontPicUrl, which next() checks before submitting; onFailed
     * clears it and restores the add-photo layout.
     */
    OssImageUploader.UploadCallback frontUploadCallback = new OssImageUploader.UploadCallback() {
        @Override
        public void onUploaded(String imgUrl) {
            // Stores the URL that next() sends as certPicA; a later successful upload for this
            // side replaces it.
            frontPicUrl = imgUrl;

            handler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onFailed() {
            // The URL is cleared so next() refuses to submit, and the slot goes back to its
            // add-photo layout on the handler's thread.
            frontPicUrl = null;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updatePhotoViews(frontLayout, frontImage, false);
                }
            });
        }
    };
    OssImageUploader.UploadCallback backUploadCallback = new OssImageUploader.UploadCallback() {
        @Override
        public void onUploaded(final String imgUrl) {
            // Stores the URL that next() sends as certPicB.
            backPicUrl = imgUrl;

            handler.post(new Runnable() {
                @Override
                public void run() {
                }
            });

        }

        @Override
        public void onFailed() {
            // The URL is cleared so next() refuses to submit, and the back slot is restored to its
            // add-photo layout.
            backPicUrl = null;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updatePhotoViews(backLayout, backImage, false);
                }
            });
        }
    };

}
