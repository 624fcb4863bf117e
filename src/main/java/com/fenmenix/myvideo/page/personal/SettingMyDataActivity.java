/*
 * Lets the user edit a profile and change their avatar. init reads a PersonPageUserInfo passed in
 * the intent, fills the name, signature, age, sex, province and city fields, and starts fetching
 * an STS token in the background. The toolbar's save action sends the edited fields through
 * ApiClient2.updateUser, and after a one-second result dialog it posts refresh events and
 * finishes. The avatar flow runs from a popup to the camera or gallery, then a crop screen (result
 * code 301), then an Aliyun OSS upload with the STS credentials, and finally saveAvatarUrl reports
 * the stored key to the server. State passes between these steps in fields: photoPath and cropPath
 * link one activity result to the next, selectedCityIndex links bindUserInfo to the province
 * listener, and the token fields link fetchStsToken to the upload.
 */
package com.fenmenix.myvideo.page.personal;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.ChangeBankCheckEntity;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.entity.PersonPageUserInfo;
import com.fenmenix.myvideo.entity.UpdateUserInfoEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.livenew.pictures.bean.StsToken;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;
import com.fenmenix.myvideo.page.other.ChangeBindActivity;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.DateUtils2;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.ImageUtils;
import com.fenmenix.myvideo.util.Md5Utils;
import com.fenmenix.myvideo.util.PhotoUtils;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.CustomDialog;
import com.fenmenix.myvideo.widget.DimPopupWindow;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;

public class SettingMyDataActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemSelectedListener {
    Context mContext;
    @ViewInject(R.id.toolbar)
    LiveToolbar toolbar; //工具栏
    @ViewInject(R.id.spin_province)
    Spinner provinceSpinner; //省份
    @ViewInject(R.id.spin_city)
    Spinner citySpinner;  //城市
    @ViewInject(R.id.spin_sex)
    Spinner sexSpinner;   //性别
    @ViewInject(R.id.spin_age)
    Spinner ageSpinner;   //年龄
    @ViewInject(R.id.bind_phone_number)
    LinearLayout bindPhoneLayout; //绑定手机
    @ViewInject(R.id.photo_bg)
    ImageView photoImage;  //头像
    @ViewInject(R.id.modfiy_phoho_bt)
    TextView modifyPhotoButton; //头像加号
    @ViewInject(R.id.rl_modfiy_phoho_bt)
    RelativeLayout modifyPhotoLayout; //头像布局
    @ViewInject(R.id.phone_number)
    TextView phoneNumberText;  //手机号
    @ViewInject(R.id.pls_id_tv)
    TextView userIdText;   //用户ID
    @ViewInject(R.id.psl_userid_copy_btn)
    TextView copyUserIdButton;  //拷贝ID
    @ViewInject(R.id.edittext_setting_mydata_signature)
    EditText signatureEdit;   //签名
    @ViewInject(R.id.edittext_setting_mydata_name)
    EditText nameEdit;        //昵称
    @ViewInject(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.icon_authent)
    TextView icon_authent;

    /**
     * Age labels from R.array.edit_age_list. bindUserInfo and saveUserInfo both map spinner
     * positions 0 to 7 to a fixed birthday string, so this array's order and those two tables must
     * stay in step.
     */
    private String[] ageItems;      //年龄items
    /**
     * Position 0 holds R.string.edit_gender_woman and position 1 holds edit_gender_man. The
     * position number itself is what saveUserInfo sends as sex.
     */
    private String[] sexItems;      //性别items
    /**
     * bindUserInfo sets this after choosing the initial sex, so the sex listener swallows the one
     * callback that reports that selection. The listener clears it, so only later user picks show
     * the sex_first_modify_info toast.
     */
    private boolean ignoreSexSelection; //省略性别选择

    private ArrayAdapter<String> provinceAdapter = null;
    private ArrayAdapter<String> cityAdapter = null;
    private ArrayAdapter<String> ageAdapter = null;
    private ArrayAdapter<String> sexAdapter = null;

    private boolean scrolling = false;
    /**
     * A city position waiting to be applied. bindUserInfo stores the matched city here, and the
     * province listener selects it after rebuilding the city adapter. The listener then resets it
     * to -1, so later province changes start with no pending city.
     */
    private int selectedCityIndex = -1;
    private boolean hasChanges = false;
    /**
     * Stays -1 until the avatar row is tapped, which sets it to 0. The crop-result branch of
     * onActivityResult only shows and uploads the image when this is 0.
     */
    private int photoAction = -1;
    /**
     * The name text as it was just before the latest edit, captured in beforeTextChanged.
     */
    String previousName = "";

    String age;
    PersonPageUserInfo pageUserInfo;
    private ImageView avatarView;
    private String photoPath;
    private String cropPath;
    DimPopupWindow photoPopup;
    /**
     * Request code for the gallery pick intent. onActivityResult matches it to read the chosen
     * image URI.
     */
    public static final int PICK_PHOTO_REQUEST = 101;
    private UserInfoData userInfo;

    String[][] cityArrays;
    private String accessKeyId;    //创建STS授权后文件的操作权限
    private String accessKeySecret;//创建STS授权后文件的操作权限
    private String securityToken;  //创建STS授权后文件的操作权限
    private String bucketName;     //新建Bucket后对应的BucketName
    private String ossEndpoint;    //阿里云OSSEndPoint
    /**
     * OSS key prefix for avatars: the fixed folder, then today's date string with every '.'
     * replaced by '-', then '/'. It is computed once, when the activity instance is created, so
     * every upload from this instance uses that day's folder.
     */
    private String objectKey = "data/userHeadPic/" + DateUtils2.getToday().replace(".", "-") + "/";
    /**
     * Stays null until fetchStsToken receives a complete token and calls initOssClient.
     * uploadAvatarToOss treats null as "upload not possible" and finishes the activity.
     */
    private OSS ossClient;
    private boolean ossReady = false;
    /**
     * Counts token fetch attempts so that fetchStsToken's error handler can cap its retries.
     */
    private int ossRetryCount = 1;
    private CustomDialog passwordDialog;
    private ClipboardManager clipboardManager;
    private CustomDialog.Builder passwordDialogBuilder;
    /**
     * Built once in initView from passwordDialogBuilder. It is shown when the phone row is tapped
     * while a phone is already bound.
     */
    private Dialog checkPwdDialog;
    /**
     * Created fresh for each save in saveUserInfo. The save subscribers use it to show the success
     * or error text for 1000 ms.
     */
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // setContentView must run before ViewUtils.inject, because injection resolves the
        // @ViewInject ids against the inflated layout. init must follow so that it sees the
        // injected views.
        setContentView(getLayoutId());
        ViewUtils.inject(this);
        init();
    }

    public int getLayoutId() {
        return R.layout.activity_modify_info;
    }

    /**
     * Order matters here. pageUserInfo is read first because bindUserInfo dereferences it
     * throughout. initOptionArrays must run before bindUserInfo builds adapters from ageItems and
     * sexItems. initView wires the sex listener before bindUserInfo sets ignoreSexSelection. The
     * token request starts last and completes asynchronously, and it must succeed before any
     * avatar upload can work.
     */
    public void init() {
        pageUserInfo = (PersonPageUserInfo) getIntent().getSerializableExtra("personpageuserinfo");
        initOptionArrays();
        initView();
        bindUserInfo();
        fetchStsToken();
    }

    /**
     * init view component
     */
    private void initView() {
        // The toolbar's left navigation goes to onBackClick and its right action to onSaveClick.
        // The phone row, avatar row and copy button all route to onClick, and focus changes on the
        // name and signature edits go to onFocusChange.
        setSupportActionBar(toolbar);
        toolbar.setNavigationLeftOnClickListener(this::onBackClick);
        toolbar.setNavigationRightOnClickListener(this::onSaveClick);
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        bindPhoneLayout.setOnClickListener(this);
        modifyPhotoLayout.setOnClickListener(this);
        copyUserIdButton.setOnClickListener(this);
        nameEdit.setOnFocusChangeListener(this);
        signatureEdit.setOnFocusChangeListener(this);

        // The first callback after bindUserInfo only clears ignoreSexSelection. Every later
        // selection shows the toast, and onResume disables this spinner entirely once
        // modifySexTimes is above 0.
        sexSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(
                    AdapterView<?> parent, View view, int position, long id) {
                if (ignoreSexSelection) {
                    ignoreSexSelection = false;
                    return;
                }
                showToastById(R.string.sex_first_modify_info);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The password prompt has an editable field and cannot be dismissed by the back key or an
        // outside touch. The entered text reaches checkPassword only through the onCancel
        // callback, while onConfirm does nothing. Both button handlers passed below only dismiss
        // the dialog.
        passwordDialog = new CustomDialog(this);
        passwordDialogBuilder = passwordDialog
                .new Builder(this)
                .setTitle(getString(R.string.setting_info_checkPwd))
                .setMessage(getString(R.string.setting_info_checkPwd_content))
                .setEditable(true, getString(R.string.setting_info_checkPwd_hint))
                .setButtonColors(R.color.white, R.drawable.btn_grey_bg_sel, R.color.white, R.drawable.btn_pink_bg_sel)
                .setCallback(new CustomDialog.EditTextCallback() {
                    @Override
                    public void onConfirm(EditText editText) {

                    }

                    @Override
                    public void onCancel(EditText editText) {
                        checkPassword(editText.getText().toString());
                    }
                }).setCancelable(false)
                .setCancelableOnTouchOutside(false)
                .setPositiveButtonText(getString(R.string.base_cancel), SettingMyDataActivity::dismissCancelDialog)
                .setNegativeButtonText(getString(R.string.base_ok), SettingMyDataActivity::dismissConfirmDialog);

        checkPwdDialog = passwordDialogBuilder.create();
    }

    /**
     * Toolbar back action. When hasChanges is true it broadcasts "update_userinfo" and schedules
     * the EventBus refresh before finishing; otherwise it only finishes.
     */
    final void onBackClick(View v) {
        if (hasChanges) {
            sendBroadcast(new Intent("update_userinfo"));
            // This runs one second after finish has already been called. Because
            // notifyPersonalDataRefresh is static, the delayed task holds no reference to this
            // activity.
            new Handler().postDelayed(SettingMyDataActivity::notifyPersonalDataRefresh, 1000);
        }
        finish();
    }

    /**
     * Posts the same two refresh keys that refreshAndFinish posts after a successful save, so
     * listeners elsewhere reload the profile.
     */
    static void notifyPersonalDataRefresh() {
        EventBus.getInstance().post("ref_my_personal_data", true);
        EventBus.getInstance().post("ref_mine_observable", true);
    }


    final void onSaveClick(View v) {
        // The analytics event is reported before saving, so it is counted even when saveUserInfo
        // stops on an empty name.
        AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "click_save");
        saveUserInfo();
    }

    /**
     * This handler and dismissConfirmDialog only close the dialog. Password checking happens in
     * the builder's onCancel callback instead.
     */
    static void dismissCancelDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    static void dismissConfirmDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    /**
     * 密码
     *
     * @param pwd 密码
     */
    private void checkPassword(final String pwd) {
        // Only the Md5Utils digest of the password is sent, under the key "pass". The result and
        // error are delivered on the main thread, and the plain password is passed on to
        // onCheckPasswordResult so it can forward it.
        Map<String, String> map = new HashMap<>();
        map.put("pass", Md5Utils.stringMd5(pwd));
        ApiClient2.changeBankCheck(map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onCheckPasswordResult(pwd, (BaseResult) o), o -> onCheckPasswordError(o));
    }

    /**
     * Navigation happens only when the request is ok and result.result, cast to
     * ChangeBankCheckEntity, has check set to true. Both failure branches show the same toast.
     */
    final void onCheckPasswordResult(String pwd, BaseResult result) {
        if (result.isOk()) {
            if (result.result != null && ((ChangeBankCheckEntity) result.result).check) {
                CommonUtils.logError("changeBandCheck", "result = " + ((ChangeBankCheckEntity) result.result).check);
                Bundle b = new Bundle();
                b.putString("pwd", pwd);
                b.putBoolean("isRebind", true);
                // ChangeBindActivity receives the plain password and isRebind=true. The unbound
                // path in onClick sends only isRebind=false and no password.
                startActivityWithBundle(ChangeBindActivity.class, b);
            } else {
                showToast("验证失败");
            }
        } else {
            showToast("验证失败");
        }
    }

    final void onCheckPasswordError(Throwable throwable) {
        // Shows the throwable's message as a toast; no retry is made.
        showToast(throwable.getMessage());
    }

    /**
     * 初始化数组选项
     */
    private void initOptionArrays() {
        // Loads every option set before bindUserInfo builds the spinner adapters from them.
        ageItems = getResources().getStringArray(R.array.edit_age_list);
        sexItems = new String[]{getString(R.string.edit_gender_woman), getString(R.string.edit_gender_man)};
        // Rows follow province order, the same order as the cases in getCityArray.
        cityArrays = new String[][]{
                getResources().getStringArray(R.array.beijingCity),
                getResources().getStringArray(R.array.tianjinCity),
                getResources().getStringArray(R.array.shanghaiCity),
                getResources().getStringArray(R.array.chongqingCity),
                getResources().getStringArray(R.array.hebeiCity),
                getResources().getStringArray(R.array.shanxiACity),
                getResources().getStringArray(R.array.neimengCity),
                getResources().getStringArray(R.array.liaoningCity),
                getResources().getStringArray(R.array.jilinCity),
                getResources().getStringArray(R.array.heilongjiangCity),
                getResources().getStringArray(R.array.jiangsuCity),
                getResources().getStringArray(R.array.zhejiangCity),
                getResources().getStringArray(R.array.anhuiCity),
                getResources().getStringArray(R.array.fujianCity),
                getResources().getStringArray(R.array.jiangxiCity),
                getResources().getStringArray(R.array.shandongCity),
                getResources().getStringArray(R.array.henanCity),
                getResources().getStringArray(R.array.hubeiCity),
                getResources().getStringArray(R.array.hunanCity),
                getResources().getStringArray(R.array.guangdongCity),
                getResources().getStringArray(R.array.guangxiCity),
                getResources().getStringArray(R.array.hainanCity),
                getResources().getStringArray(R.array.sichuanCity),
                getResources().getStringArray(R.array.guizhouCity),
                getResources().getStringArray(R.array.yunnanCity),
                getResources().getStringArray(R.array.xizangCity),
                getResources().getStringArray(R.array.shanxiBCity),
                getResources().getStringArray(R.array.gansuCity),
                getResources().getStringArray(R.array.qinghaiCity),
                getResources().getStringArray(R.array.nignxiaCity),
                getResources().getStringArray(R.array.xinjiangCity),
                getResources().getStringArray(R.array.xianggangCity),
                getResources().getStringArray(R.array.aomenCity),
                getResources().getStringArray(R.array.taiwanCity)
        };
    }

    /**
     * 根据id获取对应数组
     *
     * @param index 数组id
     */
    private String[] getCityArray(int index) {
        // Takes a province spinner position and returns that province's city names, loading the
        // array from resources on each call. Case i must name the same province as position i of
        // R.array.province, because the province listener and bindUserInfo pass spinner positions
        // straight in.
        String[] tempString;
        switch (index) {
            case 0:
                tempString = getResources().getStringArray(R.array.beijingCity);
                break;
            case 1:
                tempString = getResources().getStringArray(R.array.tianjinCity);
                break;
            case 2:
                tempString = getResources().getStringArray(R.array.shanghaiCity);
                break;
            case 3:
                tempString = getResources().getStringArray(R.array.chongqingCity);
                break;
            case 4:
                tempString = getResources().getStringArray(R.array.hebeiCity);
                break;
            case 5:
                tempString = getResources().getStringArray(R.array.shanxiACity);
                break;
            case 6:
                tempString = getResources().getStringArray(R.array.neimengCity);
                break;
            case 7:
                tempString = getResources().getStringArray(R.array.liaoningCity);
                break;
            case 8:
                tempString = getResources().getStringArray(R.array.jilinCity);
                break;
            case 9:
                tempString = getResources().getStringArray(R.array.heilongjiangCity);
                break;
            case 10:
                tempString = getResources().getStringArray(R.array.jiangsuCity);
                break;
            case 11:
                tempString = getResources().getStringArray(R.array.zhejiangCity);
                break;
            case 12:
                tempString = getResources().getStringArray(R.array.anhuiCity);
                break;
            case 13:
                tempString = getResources().getStringArray(R.array.fujianCity);
                break;
            case 14:
                tempString = getResources().getStringArray(R.array.jiangxiCity);
                break;
            case 15:
                tempString = getResources().getStringArray(R.array.shandongCity);
                break;
            case 16:
                tempString = getResources().getStringArray(R.array.henanCity);
                break;
            case 17:
                tempString = getResources().getStringArray(R.array.hubeiCity);
                break;
            case 18:
                tempString = getResources().getStringArray(R.array.hunanCity);
                break;
            case 19:
                tempString = getResources().getStringArray(R.array.guangdongCity);
                break;
            case 20:
                tempString = getResources().getStringArray(R.array.guangxiCity);
                break;
            case 21:
                tempString = getResources().getStringArray(R.array.hainanCity);
                break;
            case 22:
                tempString = getResources().getStringArray(R.array.sichuanCity);
                break;
            case 23:
                tempString = getResources().getStringArray(R.array.guizhouCity);
                break;
            case 24:
                tempString = getResources().getStringArray(R.array.yunnanCity);
                break;
            case 25:
                tempString = getResources().getStringArray(R.array.xizangCity);
                break;
            case 26:
                tempString = getResources().getStringArray(R.array.shanxiBCity);
                break;
            case 27:
                tempString = getResources().getStringArray(R.array.gansuCity);
                break;
            case 28:
                tempString = getResources().getStringArray(R.array.qinghaiCity);
                break;
            case 29:
                tempString = getResources().getStringArray(R.array.nignxiaCity);
                break;
            case 30:
                tempString = getResources().getStringArray(R.array.xinjiangCity);
                break;
            case 31:
                tempString = getResources().getStringArray(R.array.xianggangCity);
                break;
            case 32:
                tempString = getResources().getStringArray(R.array.aomenCity);
                break;
            case 33:
                tempString = getResources().getStringArray(R.array.taiwanCity);
                break;
            // Index 34 and every other index not listed, including -1, fall back to
            // R.array.defalut, so the city spinner always gets an array.
            case 34:
                tempString = getResources().getStringArray(R.array.defalut);
                break;
            default:
                tempString = getResources().getStringArray(R.array.defalut);
        }
        return tempString;
    }

    /**
     * 显示用户信息
     */
    private void bindUserInfo() {
        // Copies pageUserInfo into the widgets. It runs once from init, after the option arrays
        // exist, and also attaches the province listener and both text watchers.
        int provinceIndex;
        int ageIndex;
        userInfo = SettingPreference.getUserInfo(this);
        // The bind-phone row is visible only when isThirdPartyUser equals 1.
        if (pageUserInfo.isThirdPartyUser == 1) {
            bindPhoneLayout.setVisibility(View.VISIBLE);
        } else {
            bindPhoneLayout.setVisibility(View.GONE);
        }

        String phoneNumber = "";
        // bandPhone is preferred over phone, and each is used only when CommonUtils.isNumeric
        // accepts it. When neither passes, the text is empty but stays visible.
        if (pageUserInfo.bandPhone != null && CommonUtils.isNumeric(pageUserInfo.bandPhone)) {
            phoneNumber = pageUserInfo.bandPhone;
        } else if (pageUserInfo.phone != null && CommonUtils.isNumeric(pageUserInfo.phone)) {
            phoneNumber = pageUserInfo.phone;
        }
        phoneNumberText.setText(phoneNumber);
        phoneNumberText.setVisibility(View.VISIBLE);
        // onClick compares the row's label against the literal "绑定" to decide whether a password
        // check is needed, so the two strings must stay identical.
        icon_authent.setText(TextUtils.isEmpty(pageUserInfo.bandPhone) ? "绑定" : "修改绑定");
        if (pageUserInfo != null) {
            userIdText.setText(pageUserInfo.id + "");
        }
        //选中年龄位置
        if (!TextUtils.isEmpty(pageUserInfo.birthday)) {
            // Reverse of the table in saveUserInfo: exactly eight birthday strings map to
            // positions 0 to 7. Any other birthday, or an empty one, gives -1.
            if (pageUserInfo.birthday.equals("2000-01-01")) {
                ageIndex = 0;
            } else if (pageUserInfo.birthday.equals("1995-01-01")) {
                ageIndex = 1;
            } else if (pageUserInfo.birthday.equals("1990-01-01")) {
                ageIndex = 2;
            } else if (pageUserInfo.birthday.equals("1985-01-01")) {
                ageIndex = 3;
            } else if (pageUserInfo.birthday.equals("1980-01-01")) {
                ageIndex = 4;
            } else if (pageUserInfo.birthday.equals("1970-01-01")) {
                ageIndex = 5;
            } else if (pageUserInfo.birthday.equals("1960-01-01")) {
                ageIndex = 6;
            } else if (pageUserInfo.birthday.equals("1950-01-01")) {
                ageIndex = 7;
            } else {
                ageIndex = -1;
            }
        } else {
            ageIndex = -1;
        }

        //显示头像
        int size = CommonUtils.dp2pxSigned(this, 70.0f);
        ImageLoader.loadCircleImage(this, ImageUrls.buildImageUrl(pageUserInfo.pic, ImageUrls.ImageSize.SMALL),
                size, photoImage, R.mipmap.photo_default, R.mipmap.photo_default);

        //初始化adapter
        provinceAdapter = new ArrayAdapter<>(this, R.layout.spinner_age_item, this.getResources().getStringArray(R.array.province));
        provinceSpinner.setAdapter(provinceAdapter);
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView, View view, int i, long l) {
                // Each province selection builds a new city adapter from getCityArray(i). It then
                // applies the pending selectedCityIndex and resets it, which restores the saved
                // city only on the first callback after bindUserInfo.
                cityAdapter = new ArrayAdapter<>(SettingMyDataActivity.this, R.layout.spinner_age_item, getCityArray(i));
                citySpinner.setAdapter(cityAdapter);
                citySpinner.setSelection(selectedCityIndex);
                selectedCityIndex = -1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        ageAdapter = new ArrayAdapter<>(this, R.layout.spinner_age_item, ageItems);
        sexAdapter = new ArrayAdapter<>(this, R.layout.spinner_age_item, sexItems);
        sexSpinner.setAdapter(sexAdapter);
        ageSpinner.setAdapter(ageAdapter);

        // ageIndex is -1 when the stored birthday is not one of the eight known strings.
        ageSpinner.setSelection(ageIndex);
        if (!TextUtils.isEmpty(pageUserInfo.name)) {
            nameEdit.setText(pageUserInfo.name);
        }

        if (!TextUtils.isEmpty(pageUserInfo.signature)) {
            signatureEdit.setText(pageUserInfo.signature);
        }

        //选中性别位置
        if (!TextUtils.isEmpty(pageUserInfo.sex)) {
            // "0" selects position 0, and "1", any other value or an empty sex all select position
            // 1. This matches saveUserInfo, which writes the position back as sex.
            if (pageUserInfo.sex.equals("0")) {
                sexSpinner.setSelection(0);
            } else if (pageUserInfo.sex.equals("1")) {
                sexSpinner.setSelection(1);
            } else {
                sexSpinner.setSelection(1);
            }
        } else {
            //没有性别 默认选中男
            sexSpinner.setSelection(1);
        }
        // Set after setSelection. The spinner reports the selection to its listener later, so the
        // flag is still true when that first callback arrives.
        ignoreSexSelection = true;

        // addr holds "province.city". An empty addr selects province position 1, and a
        // one-character addr selects position 0. For "A.B", the split on a literal dot gives
        // ["A","B"]: A is looked up among the provinces and B among that province's cities. An
        // addr that starts with '.' or has no dot leaves the default selections untouched.
        if (pageUserInfo.addr == null || pageUserInfo.addr.length() == 0) {
            provinceSpinner.setSelection(1);
        } else {
            if (pageUserInfo.addr != null && pageUserInfo.addr.length() == 1) {
                provinceSpinner.setSelection(0);
            } else if (pageUserInfo.addr != null && !pageUserInfo.addr.startsWith(".")) {
                String[] addr = pageUserInfo.addr.split("\\.");
                if (addr.length > 1) {
                    provinceIndex = -1;
                    //选中province位置
                    for (int i = 0; i < this.getResources().getStringArray(R.array.province).length; i++) {
                        if (TextUtils.equals(this.getResources().getStringArray(R.array.province)[i], addr[0])) {
                            provinceSpinner.setSelection(i);
                            provinceIndex = i;
                        }
                    }
                    //选中city位置
                    if (provinceIndex != -1) {
                        // On a city match this sets an adapter and stores selectedCityIndex. The
                        // province listener fires afterwards and replaces the adapter, so it
                        // reselects the city from that stored index.
                        for (int i = 0; i < getCityArray(provinceIndex).length; i++) {
                            if (TextUtils.equals(getCityArray(provinceIndex)[i], addr[1])) {
                                ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_age_item, getCityArray(provinceIndex));
                                citySpinner.setAdapter(adapter);
                                selectedCityIndex = i;
                                citySpinner.setSelection(i, true);
                            }
                        }
                    }
                }
            }
        }


        // The name watcher records the prior text and warns when the text is too long. It does not
        // change the text.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                previousName = s.toString();
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                String editable = arg0.toString();
                Pattern pattern = Pattern.compile(
                        "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                        Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(editable);
                if (matcher.find()) {
                    //匹配到emoji时不做处理
                }
                // The toast appears on every edit while the length is above 11. The text itself is
                // not cut.
                if (arg0.length() > 11) {
                    Toast.makeText(SettingMyDataActivity.this, "名字只能输入11个字", Toast.LENGTH_SHORT).show();
                }
            }
        });
        signatureEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check is for exactly 22, so the toast shows as the length passes through
                // that value, not on each further character. The length is not enforced here.
                if (s.length() == 22) {
                    Toast.makeText(SettingMyDataActivity.this, "签名只能输入30个字", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Left empty. The province and sex spinners are given their own anonymous listeners instead.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onBackPressed() {
        // The hardware back key only finishes. It skips the broadcast and refresh events that the
        // toolbar back sends when hasChanges is true.
        finish();
    }

    /**
     * 保存用户信息 share sex addr birthday name
     */
    private void saveUserInfo() {
        // Gathers the form into the map sent by ApiClient2.updateUser. An empty trimmed name stops
        // the save with a toast before any request is made.
        String share = nameEdit.getText().toString().trim();
        // Sex is sent as the spinner position, "0" or "1", which bindUserInfo reads back the same
        // way.
        String sex = String.valueOf(sexSpinner.getSelectedItemPosition());
        // Builds "province.city", the dotted form that bindUserInfo splits when the screen is
        // opened again.
        String addr = provinceSpinner.getSelectedItem().toString() + "." + citySpinner.getSelectedItem().toString();


        // Positions 0 to 7 map to fixed birthdays, for example position 3 to "1985-01-01". Any
        // other position, such as -1 when nothing is selected, leaves age null, and that null goes
        // into the map unchanged.
        age = null;
        if (ageSpinner.getSelectedItemPosition() == 0) {
            age = "2000-01-01";
        } else if (ageSpinner.getSelectedItemPosition() == 1) {
            age = "1995-01-01";
        } else if (ageSpinner.getSelectedItemPosition() == 2) {
            age = "1990-01-01";
        } else if (ageSpinner.getSelectedItemPosition() == 3) {
            age = "1985-01-01";
        } else if (ageSpinner.getSelectedItemPosition() == 4) {
            age = "1980-01-01";
        } else if (ageSpinner.getSelectedItemPosition() == 5) {
            age = "1970-01-01";
        } else if (ageSpinner.getSelectedItemPosition() == 6) {
            age = "1960-01-01";
        } else if (ageSpinner.getSelectedItemPosition() == 7) {
            age = "1950-01-01";
        }

        if (TextUtils.isEmpty(share)) {
            Toast.makeText(this, R.string.edit_fill_in_nikename, Toast.LENGTH_SHORT).show();
        } else {
            Log.d("devuser", "age: " + age);
            String signature = signatureEdit.getText().toString().trim();
            Map<String, String> map = new HashMap<>();
            map.put("name", share);
            map.put("sex", sex);
            map.put("addr", addr);
            map.put("signature", signature);
            map.put("birthday", age);
            loadingDialog = LoadingDialog.create(this, getString(R.string.edit_changing));
            loadingDialog.show();
            // bindToLifecycle ties the request to the activity's lifecycle, and observeOn delivers
            // both callbacks on the main thread, where they touch loadingDialog.
            ApiClient2.updateUser(map).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            BaseResult<UpdateUserInfoEntity> result = (BaseResult<UpdateUserInfoEntity>) o;
                            if (result.isOk() && result.result != null) {
                                // The success steps run only when the returned id equals the id on
                                // screen. When the ids differ, this callback does nothing further.
                                if (pageUserInfo.id.equals(result.getResult().getId())) {
                                    loadingDialog.showResult(true, getString(R.string.edit_change_success), 1000);
                                    EventBus.getInstance().post("update_user_info", true);
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("selectedprovince", addr);
                                    map.put("selectedsex", sex);
                                    map.put("selectage", age);
                                    MobclickAgent.onEvent(mContext, "SettingMyDataActivity_userInfo", map);
                                    // The delay matches the 1000 ms result display, so the success
                                    // text is visible before refreshAndFinish closes the screen.
                                    new Handler().postDelayed(SettingMyDataActivity.this::refreshAndFinish, 1000);
                                }
                            } else {
                                loadingDialog.showResult(false, result.getMsg(), 1000);
                            }
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object o) {
                            Throwable throwable = (Throwable) o;
                            loadingDialog.showResult(false, throwable.getMessage(), 1000);
                        }
                    });
        }
    }

    /**
     * Tells listeners to reload the profile, then closes the screen. It is called only after a
     * confirmed save.
     */
    final void refreshAndFinish() {
        EventBus.getInstance().post("ref_my_personal_data", true);
        EventBus.getInstance().post("ref_mine_observable", true);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Handles the screen's rows and also the popup buttons, which showPhotoPopup points at
        // this listener.
        switch (v.getId()) {
            case R.id.rl_modfiy_phoho_bt:
                MobclickAgent.onEvent(mContext, "SettingMyDataActivity_modfiy_phoho_bt");
                //采用talkingdata
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "me_data_change_head");

                // The permission request does not block, so the popup opens at once. photoAction
                // is set to 0 so that the later crop result is processed.
                checkStoragePermission();
                showPhotoPopup();
                photoAction = 0;
                break;
            case R.id.psl_userid_copy_btn:
                // Copies the id from SettingPreference's stored user, not pageUserInfo.id shown on
                // screen. It copies an empty string when no stored user exists.
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, userInfo != null ? userInfo.getId() : ""));
                showToastById(R.string.edit_had_copy_clipboard);
                break;
            case R.id.bind_phone_number:
                Bundle b = new Bundle();
                // An unbound phone opens ChangeBindActivity directly. A bound phone first requires
                // the password dialog.
                if (TextUtils.equals(icon_authent.getText().toString(), "绑定")) {
                    b.putBoolean("isRebind", false);
                    startActivityWithBundle(ChangeBindActivity.class, b);
                } else {
                    checkPwdDialog.show();
                }
                break;
            case R.id.view_pop_dismiss:
            case R.id.btn_photo_icon_cancel:
                photoPopup.dismiss();
                break;
            case R.id.btn_take_photo:
                // The file name is a millisecond timestamp. photoPath is stored before the camera
                // starts so that the result handler for code 201 can find the file, and
                // onSaveInstanceState keeps it.
                String photoName = System.currentTimeMillis() + ".png";
                photoPath = PhotoUtils.lastPhotoPath + File.separator + photoName;
                PhotoUtils.takePhoto(this, PhotoUtils.lastPhotoPath, photoName);
                photoPopup.dismiss();
                break;
            case R.id.btn_pick_photo:
                // resolveActivity returning null means no app can handle the pick, so a toast is
                // shown instead. The popup is dismissed either way.
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                if (intent.resolveActivity(Appli.getContext().getPackageManager()) == null) {
                    CommonUtils.showToast(Appli.getContext().getString(R.string.album_not_available));
                } else {
                    startActivityForResult(intent, PICK_PHOTO_REQUEST);
                }
                photoPopup.dismiss();
                break;
        }

    }

    private void showPhotoPopup() {
        // A new popup is built and assigned to photoPopup on each call, and the dismiss cases in
        // onClick close the current one. Its four buttons share this activity's onClick.
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_menu_my_data_user_photo, null);
        photoPopup = new DimPopupWindow(this, view);
        photoPopup.showAtLocation(coordinatorLayout, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        view.findViewById(R.id.btn_take_photo).setOnClickListener(this);
        view.findViewById(R.id.btn_pick_photo).setOnClickListener(this);
        view.findViewById(R.id.btn_photo_icon_cancel).setOnClickListener(this);
        view.findViewById(R.id.view_pop_dismiss).setOnClickListener(this);
    }

    /**
     * Request code under which onActivityResult handles the camera result read from photoPath.
     */
    private static final int REQUESTCODE_TAKE = 201;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. Pick and camera results both lead to a crop whose output path
        // is kept in cropPath, and the crop result (code 301) previews and uploads it.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PICK_PHOTO_REQUEST:
                    if (data == null || data.getData() == null) {
                        Toast.makeText(this, R.string.edit_img_load_fail, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Uri selectedImage = data.getData();
                    String imagePath = null;
                    // A URI whose string contains "content" is resolved through the MediaStore
                    // DATA column. imagePath stays null when the cursor is null or empty, or when
                    // the column is missing. Other URIs use their path directly.
                    if (selectedImage.toString().contains("content")) {
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        if (cursor != null) {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            if (cursor.moveToFirst() && columnIndex >= 0) {
                                imagePath = cursor.getString(columnIndex);
                            }
                            cursor.close();
                        }
                    } else {
                        imagePath = selectedImage.getPath();
                    }

                    if (imagePath == null) {
                        showToastById(R.string.edit_img_load_fail);
                        return;
                    }
                    File file = new File(imagePath);
                    String photoName = System.currentTimeMillis() + ".jpg";
                    // cropPath is recorded before the crop starts so that the 301 branch can load
                    // it. The crop requests a 1:1 ratio and a 640×640 output.
                    cropPath = PhotoUtils.lastPhotoPath + File.separator + photoName;
                    PhotoUtils.cropImage(this, file, 1, 1, 640, 640, PhotoUtils.lastPhotoPath, photoName);
                    break;
                case REQUESTCODE_TAKE:
                    // When the EXIF rotation is nonzero, a rotated copy is saved under a new
                    // timestamped name and cropped instead of the original.
                    int rotate = PhotoUtils.readExifRotation(photoPath);
                    File fileTake;
                    if (rotate != 0) {
                        Toast.makeText(this, R.string.edit_img_hand_in, Toast.LENGTH_SHORT).show();
                        Bitmap bitmap = PhotoUtils.loadRotatedBitmap(photoPath, rotate);
                        String rotatePhotoName = System.currentTimeMillis() + ".png";
                        String rotatePath = PhotoUtils.lastPhotoPath + File.separator + rotatePhotoName;
                        PhotoUtils.saveBitmap(bitmap, PhotoUtils.lastPhotoPath, rotatePhotoName);
                        fileTake = new File(rotatePath);
                    } else {
                        fileTake = new File(photoPath);
                    }
                    // The crop starts only when the chosen file exists. Otherwise the result is
                    // ignored without a message.
                    if (fileTake.isFile()) {
                        String cropPhotoName = System.currentTimeMillis() + ".png";
                        cropPath = PhotoUtils.lastPhotoPath + File.separator + cropPhotoName;
                        PhotoUtils.cropImage(this, fileTake, 1, 1, 640, 640, PhotoUtils.lastPhotoPath, cropPhotoName);
                    }
                    break;
                case 301:
                    CommonUtils.logError("REQUESTCODE_CROP", "mCropPath=" + cropPath);
                    // Runs only for a logged-in user who started from the avatar row. The preview
                    // and the upload both read cropPath.
                    if (SettingPreference.isLoggedIn(this)
                            && photoAction == 0) {
                        final int size2 = CommonUtils.dp2pxSigned(this, 70f);
                        // Glide loads the crop into a 70 dp target and rounds it, falling back to
                        // the default avatar on failure. The upload below starts at once and does
                        // not wait for the preview.
                        Glide.with(this).asBitmap().load(cropPath)
                                .apply(new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.mipmap.photo_default))
                                .into(new SimpleTarget<Bitmap>(size2, size2) {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        Bitmap scaleRoundedBitmap = ImageUtils.scaleRoundedBitmap(resource, size2, size2,
                                                CommonUtils.dp2pxInt(mContext, 70));
                                        photoImage.setImageBitmap(scaleRoundedBitmap);
                                    }

                                    @Override
                                    public void onLoadFailed(Drawable errorDrawable) {
                                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.photo_default);
                                        Bitmap scaleRoundedBitmap = ImageUtils.scaleRoundedBitmap(bitmap, size2, size2,
                                                CommonUtils.dp2pxInt(mContext, 70));
                                        photoImage.setImageBitmap(scaleRoundedBitmap);
                                    }
                                });
                        uploadAvatarToOss(cropPath);
                    }
                    break;
            }
        }
    }

    /**
     * 初始化OSS
     */
    private void initOssClient() {
        // Creates the OSS client from the three STS fields with 15-second connect and socket
        // timeouts, up to 5 concurrent requests and 2 retries per error. It is called only after
        // fetchStsToken has found all five fields non-empty.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                accessKeyId,
                accessKeySecret,
                securityToken
        );

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSSLog.enableLog();
        ossClient = new OSSClient(getApplicationContext(), ossEndpoint, credentialProvider, conf);
    }

    /**
     * 访问网络获取授权请求
     */
    private void fetchStsToken() {
        // Requests STS credentials and stores endpoint, bucket and keys in fields. A complete
        // token creates ossClient; an incomplete one leaves it null, which makes a later upload
        // finish the activity.
        ApiClient2.getStsToken().subscribe(new Action1() {
            @Override
            public void call(Object o) {
                NewBaseResult<StsToken> stsToken = (NewBaseResult<StsToken>) o;
                StsToken token = stsToken.getResult();
                ossEndpoint = token.Endpoint;
                bucketName = token.Bucket;
                accessKeyId = token.AccessKeyId;
                accessKeySecret = token.AccessKeySecret;
                securityToken = token.SecurityToken;

                // All five values must be non-empty before a client is built. Any empty value
                // leaves ossReady false and no client is created.
                if (TextUtils.isEmpty(ossEndpoint)
                        || TextUtils.isEmpty(bucketName)
                        || TextUtils.isEmpty(accessKeyId)
                        || TextUtils.isEmpty(accessKeySecret)
                        || TextUtils.isEmpty(securityToken)) {
                    ossReady = false;
                } else {
                    ossReady = true;
                    initOssClient();
                }
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                // With the counter starting at 1, failures retry while it is 1 or 2. When each
                // error arrives after the previous subscribe has returned, this means at most
                // three attempts in all.
                ossReady = false;
                if (ossRetryCount < 3) {
                    fetchStsToken();
                    ossRetryCount++;
                }
            }
        });
    }

    /**
     * Reports the uploaded object key to the server. On success it posts the key under
     * "ref_mine_photo_observable" so that other screens update their avatar; otherwise it shows
     * the server message or the error text.
     */
    private void saveAvatarUrl(final String path) {
        Log.d("ossdev", "上传地址: " + path);
        ApiClient2.uploadUserInfo(path).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                BaseResult baseResult = (BaseResult) o;
                if (baseResult.isOk()) {
                    showToastById(R.string.edit_head_img_upload_success);
                    EventBus.getInstance().post("ref_mine_photo_observable", path);
                } else {
                    showToast(baseResult.getMsg());
                }
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                Throwable throwable = (Throwable) o;
                showToast(throwable.getMessage());
            }
        });
    }

    /**
     * The object key is objectKey, then the device id, then a millisecond timestamp, then ".jpg".
     * It is uploaded asynchronously from the cropped file path.
     */
    private void uploadAvatarToOss(String mCropPathq) {
        // Constructor a put request and specify the content to upload.
        final String uploadFileName = objectKey // 自定义
                + CommonUtils.getDeviceId(getApplicationContext())
                + System.currentTimeMillis() + ".jpg";
        PutObjectRequest put = new PutObjectRequest(bucketName, uploadFileName, mCropPathq);
        // Without a client there is no way to upload, so the activity shows an error and closes.
        // The request built above is discarded.
        if (ossClient == null) {
            Toast.makeText(this, getString(R.string.str_oss_error), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    Log.d("ossdev", "upLoadSuccess");
                    // String.replace removes every occurrence of "data" from the key. For example,
                    // "data/userHeadPic/…" becomes "/userHeadPic/…", and a "data" inside the
                    // device id would be removed too.
                    saveAvatarUrl(uploadFileName.replace("data", "").toString());
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    CommonUtils.showToast("头像上传失败");
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps both photo paths so that they survive if the activity is recreated while the
        // camera or crop screen is in front.
        super.onSaveInstanceState(outState);
        outState.putString("mPhotoPath", photoPath);
        outState.putString("mCropPath", cropPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle saveInstanceState) {
        super.onRestoreInstanceState(saveInstanceState);
        // Restores the paths before onActivityResult needs them. A missing key yields null.
        photoPath = saveInstanceState.getString("mPhotoPath");
        cropPath = saveInstanceState.getString("mCropPath");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.onPageStart("me_modified_data");
        MobclickAgent.onPageStart("编辑个人资料页面");
        MobclickAgent.onResume(this);
        // Checked on every resume: once the sex has been changed at least once, the spinner is
        // disabled.
        if (pageUserInfo.modifySexTimes > 0) {
            sexSpinner.setEnabled(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("编辑个人资料页面");
        MobclickAgent.onPause(this);
        AnalyticsHelper.onPageEnd("me_modified_data");
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only the moment of gaining focus is reported, with a separate analytics event for the
        // name and signature fields.
        if (hasFocus) {
            switch (view.getId()) {
                case R.id.edittext_setting_mydata_name:
                    MobclickAgent.onEvent(mContext, "SettingMyDataActivity_edittext_setting_mydata_name");
                    break;
                case R.id.edittext_setting_mydata_signature:
                    MobclickAgent.onEvent(mContext, "SettingMyDataActivity_edittext_setting_mydata_signature");
                    break;
            }
        }
    }

    /** Asks for storage access before a photo is picked or taken, when it isn't granted yet. */
    private void checkStoragePermission() {
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            // Uses request code 0. The caller opens the photo popup right after this, without
            // waiting for the user's answer.
            android.support.v4.app.ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }
}
