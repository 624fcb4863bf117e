/*
 * Collects a user's identity-verification details: real name, phone, SMS code, an optional pay
 * password, bank card and branch address, ID number and three ID photos. The details are uploaded
 * as one multipart request. init loads the cached user info and redirects to login when there is
 * none. It also locks the phone field for users whose username or bound phone is numeric. Tapping
 * a photo tile records the tile id and opens a bottom picker; the camera or gallery result returns
 * through onActivityResult, and showSelectedImage files it under that tile. sendSmsCode and submit
 * share loadingDialog, and the SMS countdown starts only after a code is sent successfully.
 */
package com.fenmenix.myvideo.page.live;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.page.other.LoginBaseActivity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.CountdownButton;
import com.fenmenix.myvideo.util.Md5Utils;
import com.fenmenix.myvideo.util.PhotoUtils;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.util.share.ShareHelper;
import com.fenmenix.myvideo.widget.BottomDialog;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.fenmenix.myvideo.widget.text.ByteLengthFilter;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CertificationActivity extends BaseActivity implements CountdownButton.OnSendListener,
        BottomDialog.ItemClickListener {

    /**
     * Labels for the photo picker sheet, matched by index with pickerActions; BottomDialog hands
     * the chosen action code back to onItemClick, which branches on these same two codes.
     */
    private static String[] pickerLabels = new String[]{"拍照", "相册"};
    private static int[] pickerActions = new int[]{4112, 4128};
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.coordinatorLayout)
    private CoordinatorLayout coordinatorLayout;
    @ViewInject(R.id.tv_reason)
    private TextView reasonView;
    @ViewInject(R.id.et_name)
    private EditText nameInput;
    @ViewInject(R.id.et_phone)
    private EditText phoneInput;
    @ViewInject(R.id.et_pwd)
    private EditText passwordInput;
    @ViewInject(R.id.et_code)
    private EditText codeInput;
    @ViewInject(R.id.iv_timer_btn)
    private ImageView timerButton;
    @ViewInject(R.id.tv_timer_code)
    private TextView timerText;
    @ViewInject(R.id.et_bank)
    private EditText bankCardInput;
    @ViewInject(R.id.spin_bankName)
    private Spinner bankNameSpinner;
    @ViewInject(R.id.spin_addr_province)
    private Spinner provinceSpinner;
    @ViewInject(R.id.spin_addr_city)
    private Spinner citySpinner;
    @ViewInject(R.id.et_address)
    private EditText addressInput;
    @ViewInject(R.id.spin_idcard_sort)
    private Spinner idCardSortSpinner;
    @ViewInject(R.id.et_idCard)
    private EditText idCardInput;
    @ViewInject(R.id.iv_idCard_1)
    private ImageView idCardFrontView;
    @ViewInject(R.id.iv_idCard_2)
    private ImageView idCardBackView;
    @ViewInject(R.id.iv_idCard_3)
    private ImageView idCardHandView;
    @ViewInject(R.id.iv_example)
    private ImageView exampleView;
    @ViewInject(R.id.btn_ok)
    private TextView okButton;
    @ViewInject(R.id.ll_pwd)
    private LinearLayout passwordLayout;
    @ViewInject(R.id.line_pwd)
    private View passwordLine;
    /**
     * Optional "reason" intent extra; it is shown above the form, and the view is hidden when the
     * extra is missing or empty.
     */
    private String reason;
    private final int nameMaxLength = 20;
    private final int phoneMaxLength = 11;
    private final int passwordMaxLength = 20;
    private final int bankCardMaxLength = 19;
    private final int idCardMaxLength = 15;
    /**
     * Input filters built in init from the maximum lengths above; isPhoneValid also reuses
     * phoneMaxLength as its minimum, so a valid unbound phone has exactly that many characters.
     */
    private ByteLengthFilter phoneLengthFilter, passwordLengthFilter, bankCardLengthFilter;

    private CountdownButton smsTimer;

    private LoadingDialog loadingDialog;
    private BottomDialog pickerDialog;

    private String phone;
    private String name;
    /**
     * Starts empty and is only set to an MD5 hash in submit for users without a bound phone, so
     * bound users send an empty pay-password field.
     */
    private String payPassword = "";
    /**
     * True once init finds a numeric username or bound phone; it skips phone validation, keeps the
     * password row hidden and stops sendSmsCode from re-reading the phone field.
     */
    private boolean isPhoneBound;

    // 相册选图请求码
    private final int pickRequestCode = 101;

    private String idCardFrontPath;
    private String idCardBackPath;
    private String idCardHandPath;

    /**
     * Path of the image most recently chosen from the camera or gallery; showSelectedImage copies
     * it into one of the three ID photo paths.
     */
    private String imagePath;

    /**
     * View id of the photo tile last tapped; showSelectedImage uses it to decide which slot the
     * returned image fills, and it is kept across recreation in the saved instance state.
     */
    private int clickedIdCardId;

    /**
     * Entry selected in the city spinner each time the province changes; it stays 0, so every
     * province switch jumps to that province's first city.
     */
    private int citySelection = 0;


    private ArrayAdapter<String> provinceAdapter = null;
    private ArrayAdapter<String> cityAdapter = null;
    private ArrayAdapter<String> idCardSortAdapter = null;
    private ArrayAdapter<String> bankNameAdapter = null;

    /**
     * Accepts an optional 0, 86 or 17951 prefix, then one of the listed mobile number prefixes and
     * exactly eight more digits.
     */
    private static final String phoneRegex = "^(0|86|17951)?(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}$";
    // 暂时只支持大陆身份证验证(15位或者18位), 未添加其它证件的验证
    private static final String idCardRegex = "(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)";
    // 只支持19位或者16位的银行卡号校验
    private static final String bankCardRegex = "^\\d{16}|\\d{19}$";
    /**
     * The only entry of the ID type spinner; submit sends the card type as the fixed value "1" and
     * does not read this spinner.
     */
    private String[] idCardTypes = new String[]{"身份证"};

    /**
     * Cached login info loaded by redirectIfNotLoggedIn; hasUsername and hasBandPhone read it, so
     * it must be non-null before they run.
     */
    private UserInfoData userInfo;

    /**
     * Full path the camera photo is written to, fixed before the camera starts so the camera
     * result branch can read the file back.
     */
    private String cameraImagePath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_certification;
    }

    @Override
    public void init() {
        setSupportActionBar(toolbar);

        // 沉浸式状态栏处理
        if (isTranslucentStatusBar()) {
            closeFitSystemWindows(coordinatorLayout);
        }

        // Returning here matters: when no user is cached, userInfo is null and the phone checks
        // below would dereference it.
        if (redirectIfNotLoggedIn()) {
            return;
        }


        toolbar.setNavigationOnClickListener(this::onBackClick);
        reason = getIntent().getStringExtra("reason");

        // Example: an intent without "reason" leaves reason null, and the whole reason view is
        // removed from the layout.
        if (!TextUtils.isEmpty(reason)) {
            reasonView.setText(reason);
        } else {
            reasonView.setVisibility(View.GONE);
        }

        phoneLengthFilter = new ByteLengthFilter(phoneMaxLength);
        passwordLengthFilter = new ByteLengthFilter(passwordMaxLength);
        bankCardLengthFilter = new ByteLengthFilter(bankCardMaxLength, false);
        phoneInput.setFilters(new InputFilter[]{phoneLengthFilter});
        passwordInput.setFilters(new InputFilter[]{passwordLengthFilter});
        bankCardInput.setFilters(new InputFilter[]{bankCardLengthFilter});

        // The countdown button reports taps to onSendClick; its countdown is only started by
        // onSendCodeSuccess, so a failed send leaves the button usable.
        smsTimer = new CountdownButton(this, "certification", timerButton, timerText);
        smsTimer.setOnSendListener(this);

        // The picker sheet is created once and reused for all three photo tiles; clickedIdCardId
        // tells the tiles apart.
        pickerDialog = new BottomDialog(this);
        pickerDialog.setItems(pickerLabels, pickerActions);
        pickerDialog.setOnItemClickListener(this);

        Glide.with(this).load(R.mipmap.img_verified_example).into(exampleView);

        // 用户名为手机号的情况
        if (hasUsername()) {
            phoneInput.setText(userInfo.username);
            // 绑定手机号的情况
        } else if (hasBandPhone()) {
            phoneInput.setText(userInfo.bandPhone);
        }

        // For users with a known phone, the phone is fixed and no password is asked; the phone is
        // captured here because sendSmsCode does not re-read it for these users.
        if (hasUsername() || hasBandPhone()) {
            phoneInput.setEnabled(false);
            // 隐藏密码输入框
            passwordLayout.setVisibility(View.GONE);
            passwordLine.setVisibility(View.GONE);
            phone = phoneInput.getText().toString().trim();  //自动为手机号的用户名
            isPhoneBound = true;
        }

        // 点击事件注册
        idCardFrontView.setOnClickListener(this);
        idCardBackView.setOnClickListener(this);
        idCardHandView.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    final void onBackClick(View v) {
        finish();
    }

    /**
     * 省份, 城市, 银行名称, 证件类型初始化, 并实现省份, 城市的联动
     */
    @Override
    public void initSpinners() {
        super.initSpinners();
        provinceAdapter = new ArrayAdapter<>(this, R.layout.spinner_certification_item, getResources().getStringArray(R.array.province));
        provinceSpinner.setAdapter(provinceAdapter);
        // Each province choice rebuilds the city adapter from getCitiesByProvince; for example,
        // position 19 loads the guangdongCity array and selects its entry at citySelection.
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                cityAdapter = new ArrayAdapter<>(CertificationActivity.this,
                        R.layout.spinner_certification_item, getCitiesByProvince(arg2));
                citySpinner.setAdapter(cityAdapter);
                citySpinner.setSelection(citySelection);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Spinners are given a first selection explicitly so getSelectedItem in submit never
        // returns null while the arrays are non-empty.
        idCardSortAdapter = new ArrayAdapter<>(this, R.layout.spinner_certification_item, idCardTypes);
        idCardSortSpinner.setAdapter(idCardSortAdapter);
        idCardSortSpinner.setSelection(0);
        bankNameAdapter = new ArrayAdapter<>(this, R.layout.spinner_certification_item, getResources().getStringArray(R.array.bank_names));
        bankNameSpinner.setAdapter(bankNameAdapter);
        // 设置选中项
        bankNameSpinner.setSelection(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 身份证, 反面, 手持
            case R.id.iv_idCard_1:
            case R.id.iv_idCard_2:
            case R.id.iv_idCard_3:
                clickedIdCardId = v.getId();
                pickerDialog.show();
                break;
            case R.id.btn_ok:
                submit();
                break;
        }
    }

    /**
     * 用户名为手机号, 返回true
     */
    private boolean hasUsername() {
        // A username containing letters fails CommonUtils.isNumeric, so init falls back to the
        // bound phone.
        return !TextUtils.isEmpty(userInfo.username) && CommonUtils.isNumeric(userInfo.username);
    }

    /**
     * 绑定的手机号有效, 返回true
     */
    private boolean hasBandPhone() {
        return !TextUtils.isEmpty(userInfo.bandPhone) && CommonUtils.isNumeric(userInfo.bandPhone);
    }

    /**
     * 页面获取缓存中的信息, 未登录时跳转到登录页并返回true
     */
    private boolean redirectIfNotLoggedIn() {
        // When nothing is cached, this clears the login state, logs out the share platforms, opens
        // the login page with isStartOpen set and closes this page.
        userInfo = SettingPreference.getUserInfo(getApplicationContext());
        if (userInfo == null) {
            CommonUtils.logoutAndGoLogin(this);
            ShareHelper.logoutAllPlatforms(this);
            Intent intent = new Intent();
            intent.putExtra("isStartOpen", true);
            intent.setClass(CertificationActivity.this, LoginBaseActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onSendClick() {
        sendSmsCode();
    }


    @Override
    public void onItemClick(int action) {
        switch (action) {
            // 拍照
            case 4112:
                // The file name is built from the current time in milliseconds, and the full path
                // is stored before the camera launches because the camera result carries no path
                // back.
                String photoFileName = System.currentTimeMillis() + ".png";
                cameraImagePath = PhotoUtils.lastPhotoPath + File.separator + photoFileName;
                PhotoUtils.takePhoto(this, PhotoUtils.lastPhotoPath, photoFileName);
                break;
            // 相册
            case 4128:
                // The gallery pick result returns with pickRequestCode and is handled by the first
                // branch of onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // 启动图片选择 Activity
                startActivityForResult(intent, pickRequestCode);
                break;
        }
        // The sheet closes after either choice, and also for any unmatched action.
        pickerDialog.close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave every stored path unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 相册
            case pickRequestCode:
                if (data != null) {
                    Uri pickPhotoUri = data.getData();
                    String picturePath = null;
                    // For a content URI, the file path is read from the DATA column of the media
                    // store; otherwise the URI's own path is used.
                    if (pickPhotoUri.toString().contains("content")) {
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(pickPhotoUri, filePathColumn, null, null, null);
                        if (cursor != null) {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            // A missing column or an empty cursor leaves picturePath null, which
                            // leads to the failure toast below.
                            if (cursor.moveToFirst() && columnIndex >= 0) {
                                picturePath = cursor.getString(columnIndex);
                            }
                            cursor.close();
                        }
                    } else {
                        picturePath = pickPhotoUri.getPath();
                    }
                    if (picturePath == null) {
                        showToast("获取图片失败");
                    } else {
                        imagePath = picturePath;
                        // 展示图片
                        showSelectedImage();
                    }
                } else {
                    Toast.makeText(CertificationActivity.this, "获取图片失败", Toast.LENGTH_SHORT).show();
                }
                break;
            // 拍照
            case 201:
                // 读取图片旋转角度
                int rotation = PhotoUtils.readExifRotation(cameraImagePath);
                File file;
                if (rotation != 0) {
                    Toast.makeText(CertificationActivity.this, "图片处理中", Toast.LENGTH_SHORT).show();
                    // 读取图片并旋转正
                    Bitmap rotatedBitmap = PhotoUtils.loadRotatedBitmap(cameraImagePath, rotation);
                    // 保存到本地
                    String rotatedCameraPhotoFileName = System.currentTimeMillis() + ".png";
                    String rotatedCameraPhotoPath = PhotoUtils.lastPhotoPath + File.separator + rotatedCameraPhotoFileName;
                    PhotoUtils.saveBitmap(rotatedBitmap, PhotoUtils.lastPhotoPath, rotatedCameraPhotoFileName);
                    file = new File(rotatedCameraPhotoPath);
                } else {
                    file = new File(cameraImagePath);
                }
                // The image is only accepted when the file exists as a regular file; otherwise the
                // pick is silently dropped.
                if (file != null && file.isFile()) {
                    imagePath = file.getAbsolutePath();
                    // 展示图片
                    showSelectedImage();
                }
                break;
        }
    }

    /**
     * 选择图片后, 展示选中的图片
     */
    private void showSelectedImage() {
        ImageView targetImage = null;
        // When clickedIdCardId matches none of the three tiles, no path is stored and nothing is
        // displayed.
        switch (clickedIdCardId) {
            case R.id.iv_idCard_1:
                targetImage = idCardFrontView;
                idCardFrontPath = imagePath;
                break;
            case R.id.iv_idCard_2:
                targetImage = idCardBackView;
                idCardBackPath = imagePath;
                break;
            case R.id.iv_idCard_3:
                targetImage = idCardHandView;
                idCardHandPath = imagePath;
                break;
        }
        if (targetImage != null) {
            // 显示图片
            ImageLoader.init(getApplicationContext()).display(imagePath, targetImage);
        }
    }

    /**
     * 发送认证短信
     */
    private void sendSmsCode() {
        // For bound users isPhoneValid is always true, so only a manually typed phone is checked
        // here.
        if (!isPhoneValid()) {
            showToast("请输入正确的手机号");
            return;
        }
        if (!isPhoneBound) {
            phone = phoneInput.getText().toString();
        }

        loadingDialog = LoadingDialog.create(context, "发送中");
        loadingDialog.show();
        // The result arrives through applySchedulers; success shows a one-second message and
        // starts the countdown, and an error shows the throwable's message.
        ApiClient.getPhoneCode(phone).compose(applySchedulers()).subscribe(this::onSendCodeSuccess,
                this::onSendCodeError);
    }


    /**
     * 发送认证短信回调处理
     */
    final void onSendCodeSuccess(BaseResult baseResult) {
        loadingDialog.showResult(true, getResources().getString(R.string.send_success), 1000);
        smsTimer.startCountdown();
    }

    /**
     * 发送认证短信异常处理
     */
    final void onSendCodeError(Throwable throwable) {
        loadingDialog.showResult(false, throwable.getMessage(), 1000);
    }

    /**
     * 提交用户信息
     */
    private void submit() {
        // Checks run in form order, and the first failure shows its toast and stops; no request is
        // sent until every field and all three photos are present.
        if (!isNameValid()) {
            showToast("请输入您的真实姓名");
            return;
        }
        if (!isPhoneValid()) {
            showToast("请输入您的手机号");
            return;
        }
        // Only users without a known phone set a password; it must be at least six characters and
        // is sent as its MD5 hash.
        if (!isPhoneBound) {
            String password = passwordInput.getText().toString();
            if (TextUtils.isEmpty(password)) {
                showToast("请设置密码");
                return;
            }
            if (password.length() < 6) {
                showToast("密码至少为6位");
                return;
            }
            payPassword = Md5Utils.stringMd5(password);
        }
        if (!isCodeValid()) {
            showToast("请输入验证码");
            return;
        }
        if (!isBankCardValid()) {
            showToast("请输入正确的银行卡号");
            return;
        }
        if (!isAddressValid()) {
            showToast("请输入开户行地址");
            return;
        }
        if (!isIdCardValid()) {
            showToast("请输入正确的证件号码");
            return;
        }
        if (TextUtils.isEmpty(idCardFrontPath) || TextUtils.isEmpty(idCardBackPath) || TextUtils.isEmpty(idCardHandPath)) {
            showToast("请选择证件的照片");
            return;
        }
        // Values are read again here, untrimmed, even though the validators checked trimmed
        // copies.
        name = nameInput.getText().toString();
        phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        String bankCard = bankCardInput.getText().toString();
        String bankName = bankNameSpinner.getSelectedItem().toString();
        String addrProvince = provinceSpinner.getSelectedItem().toString();
        String addrCity = citySpinner.getSelectedItem().toString();
        String address = addressInput.getText().toString();
        String idCard = idCardInput.getText().toString();


        RequestBody bodyName = RequestBody.create(MediaType.parse("text/plain"), name);
        RequestBody bodyPhone = RequestBody.create(MediaType.parse("text/plain"), phone);
        RequestBody bodyCode = RequestBody.create(MediaType.parse("text/plain"), code);
        // The card type is always sent as "1", whatever the ID type spinner shows.
        RequestBody bodyCardType = RequestBody.create(MediaType.parse("text/plain"), "1");
        RequestBody bodyBankCard = RequestBody.create(MediaType.parse("text/plain"), bankCard);
        // 开户行信息
        RequestBody bodyAddrProvince = RequestBody.create(MediaType.parse("text/plain"), addrProvince);
        RequestBody bodyAddrCity = RequestBody.create(MediaType.parse("text/plain"), addrCity);
        RequestBody bodyAddress = RequestBody.create(MediaType.parse("text/plain"), address);
        // 身份证
        RequestBody bodyIdCard = RequestBody.create(MediaType.parse("text/plain"), idCard);
        // Example: for a bound user payPassword is still "", so this part carries an empty string.
        RequestBody bodyPayPassword = RequestBody.create(MediaType.parse("text/plain"), TextUtils.isEmpty(payPassword) ? "" : payPassword);
        RequestBody bodyBankName = RequestBody.create(MediaType.parse("text/plain"), bankName);

        // The three photos go out as parts named file1, file2 and file3 (front, back, hand-held),
        // each under its local file name.
        File idCardFrontPhoto = new File(idCardFrontPath);
        RequestBody requestFile1 = RequestBody.create(MediaType.parse("multipart/form-data"), idCardFrontPhoto);
        MultipartBody.Part photo1Part = MultipartBody.Part.createFormData("file1", idCardFrontPhoto.getName(), requestFile1);

        File idCardBackPhoto = new File(idCardBackPath);
        RequestBody requestFile2 = RequestBody.create(MediaType.parse("multipart/form-data"), idCardBackPhoto);
        MultipartBody.Part photo2Part = MultipartBody.Part.createFormData("file2", idCardBackPhoto.getName(), requestFile2);

        File idCardHandPhoto = new File(idCardHandPath);
        RequestBody requestFile3 = RequestBody.create(MediaType.parse("multipart/form-data"), idCardHandPhoto);
        MultipartBody.Part photo3Part = MultipartBody.Part.createFormData("file3", idCardHandPhoto.getName(), requestFile3);

        if (bodyCode == null || bodyName == null || bodyPhone == null || bodyCardType == null || bodyIdCard == null
                || bodyBankCard == null || bodyAddress == null || bodyAddrProvince == null || bodyAddrCity == null
                || bodyPayPassword == null || bodyBankName == null || photo1Part == null || photo2Part == null
                || photo3Part == null) {

            showToast("请正确填写您的信息");
            return;
        }

        loadingDialog = LoadingDialog.build(context, "提交中...", false, false);
        loadingDialog.show();
        // Exceptions thrown while the request is being built or subscribed are reported with the
        // same generic toast as invalid input.
        try {
            ApiClient.postMultipartParts(bodyCode, bodyName,
                    bodyPhone, bodyCardType, bodyIdCard, bodyBankCard, bodyAddress, bodyAddrProvince,
                    bodyAddrCity, bodyPayPassword, bodyBankName, photo1Part, photo2Part, photo3Part)
                    .compose(applySchedulers()).subscribe(this::onSubmitSuccess, this::onSubmitError);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("请正确填写您的信息");
        }
    }

    /**
     * 提交身份信息回调处理
     */
    final void onSubmitSuccess(BaseResult baseResult) {
        //提交成功
        loadingDialog.showResultAndRun(true, "提交成功", 1000, this::goToSuccessPage);
    }

    /**
     * Reached only after the success message has run for one second; this page closes before the
     * success page opens, so back does not return to the form.
     */
    final void goToSuccessPage() {
        finish();
        openActivity(CertificationSuccessActivity.class);
    }

    /**
     * On an upload error the form stays filled in, so the user can submit again.
     */
    final void onSubmitError(Throwable throwable) {
        loadingDialog.showResult(false, throwable.getMessage(), 1000);
    }

    /**
     * 手机号是否正确
     */
    private boolean isPhoneValid() {

        // Unbound example: a typed 11-digit number passes only if it also matches phoneRegex; a
        // shorter one fails the length check first.
        if (isPhoneBound) {
            return true;
        }

        String phone = phoneInput.getText().toString();

        return !TextUtils.isEmpty(phone) && phone.length() >= phoneMaxLength
                && phone.matches(phoneRegex);
    }

    private boolean isNameValid() {
        String name = nameInput.getText().toString().trim();
        return !TextUtils.isEmpty(name);
    }

    private boolean isCodeValid() {
        String code = codeInput.getText().toString().trim();
        return !TextUtils.isEmpty(code);
    }

    private boolean isBankCardValid() {
        String bankCard = bankCardInput.getText().toString().trim();
        return !TextUtils.isEmpty(bankCard) && bankCard.matches(bankCardRegex);
    }

    private boolean isAddressValid() {
        String address = addressInput.getText().toString().trim();
        return !TextUtils.isEmpty(address);
    }

    private boolean isIdCardValid() {
        String idCard = idCardInput.getText().toString().trim();
        return !TextUtils.isEmpty(idCard) && idCard.matches(idCardRegex);
    }

    /**
     * The index must follow the order of R.array.province; for example, 0 gives beijingCity and 33
     * gives taiwanCity.
     */
    private String[] getCitiesByProvince(int provinceIndex) {
        String[] select;
        switch (provinceIndex) {
            case 0://北京
                select = getResources().getStringArray(R.array.beijingCity);
                break;
            case 1://天津
                select = getResources().getStringArray(R.array.tianjinCity);
                break;
            case 2://上海
                select = getResources().getStringArray(R.array.shanghaiCity);
                break;
            case 3://重庆
                select = getResources().getStringArray(R.array.chongqingCity);
                break;
            case 4://河北
                select = getResources().getStringArray(R.array.hebeiCity);
                break;
            case 5://山西
                select = getResources().getStringArray(R.array.shanxiACity);
                break;
            case 6://内蒙古
                select = getResources().getStringArray(R.array.neimengCity);
                break;
            case 7://辽宁
                select = getResources().getStringArray(R.array.liaoningCity);
                break;
            case 8://吉林
                select = getResources().getStringArray(R.array.jilinCity);
                break;
            case 9://黑龙江
                select = getResources().getStringArray(R.array.heilongjiangCity);
                break;
            case 10://江苏
                select = getResources().getStringArray(R.array.jiangsuCity);
                break;
            case 11://浙江
                select = getResources().getStringArray(R.array.zhejiangCity);
                break;
            case 12://安徽
                select = getResources().getStringArray(R.array.anhuiCity);
                break;
            case 13://福建
                select = getResources().getStringArray(R.array.fujianCity);
                break;
            case 14://江西
                select = getResources().getStringArray(R.array.jiangxiCity);
                break;
            case 15://山东
                select = getResources().getStringArray(R.array.shandongCity);
                break;
            case 16://河南
                select = getResources().getStringArray(R.array.henanCity);
                break;
            case 17://湖北
                select = getResources().getStringArray(R.array.hubeiCity);
                break;
            case 18://湖南
                select = getResources().getStringArray(R.array.hunanCity);
                break;
            case 19://广东
                select = getResources().getStringArray(R.array.guangdongCity);
                break;
            case 20://广西
                select = getResources().getStringArray(R.array.guangxiCity);
                break;
            case 21://海南
                select = getResources().getStringArray(R.array.hainanCity);
                break;
            case 22://四川
                select = getResources().getStringArray(R.array.sichuanCity);
                break;
            case 23://贵州
                select = getResources().getStringArray(R.array.guizhouCity);
                break;
            case 24://云南
                select = getResources().getStringArray(R.array.yunnanCity);
                break;
            case 25://西藏
                select = getResources().getStringArray(R.array.xizangCity);
                break;
            case 26://陕西
                select = getResources().getStringArray(R.array.shanxiBCity);
                break;
            case 27://甘肃
                select = getResources().getStringArray(R.array.gansuCity);
                break;
            case 28://青海
                select = getResources().getStringArray(R.array.qinghaiCity);
                break;
            case 29://宁夏
                select = getResources().getStringArray(R.array.nignxiaCity);
                break;
            case 30://新疆
                select = getResources().getStringArray(R.array.xinjiangCity);
                break;
            case 31://香港
                select = getResources().getStringArray(R.array.xianggangCity);
                break;
            case 32://澳门
                select = getResources().getStringArray(R.array.aomenCity);
                break;
            case 33://台湾
                select = getResources().getStringArray(R.array.taiwanCity);
                break;
            // Any index past the listed provinces falls back to the defalut array.
            default:
                select = getResources().getStringArray(R.array.defalut);
                break;
        }
        return select;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera or gallery may run while this activity is destroyed; saving the path and the
        // tapped tile lets the returning result reach the right slot.
        outState.putString("cameraImagePath", cameraImagePath);
        outState.putInt("clickedIdCardId", clickedIdCardId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraImagePath = savedInstanceState.getString("cameraImagePath");
        clickedIdCardId = savedInstanceState.getInt("clickedIdCardId");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing at teardown is dismissed so it does not outlive the activity's
        // window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start and end calls use the same name so the analytics session for this page is
        // paired.
        MobclickAgent.onPageStart("认证页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("认证页面");

    }
}
