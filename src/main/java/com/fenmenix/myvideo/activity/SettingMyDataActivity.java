/*
 * Lets a user edit a profile cached by SettingPreference: nickname, signature, sex, age bracket,
 * province and city, plus an avatar image. init fills a province-to-city table and wires the
 * toolbar, then setUpView seeds the controls from the stored UserInfoData and, for non-anchors,
 * asks ApiClient for the verification state. The toolbar menu item sends the edited fields through
 * updateUserInfo. The avatar takes its own path: camera or gallery, then a crop activity, then an
 * upload in uploadIcon. A successful save stores the returned profile, broadcasts
 * "update_userinfo" and posts "ref_my_personal_data" on RxBus; a successful upload broadcasts at
 * once and sets a flag so the toolbar back button posts the RxBus event later.
 */
package com.fenmenix.myvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.IdentifyStatusEntity;
import com.fenmenix.myvideo.entity.UploadHeaderPicEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.PhotoUtils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.HttpManager;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.rxJava.RxBus;
import com.fenmenix.myvideo.widget.BottomMenuView;
import com.fenmenix.myvideo.widget.DialogBottom;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the click listener for the avatar image, the personal and verification rows, and the
 * photo menu buttons. Its own spinner callbacks are empty, because the province spinner gets an
 * anonymous listener in setUpView.
 */
public class SettingMyDataActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {
    /**
     * Fields marked ViewInject are filled from the layout by the xUtils view injector. They stay
     * null until that injection has run, so init and everything it calls depend on it having
     * happened first.
     */
    @ViewInject(R.id.spin_province)
    private Spinner mSpinProvince;
    @ViewInject(R.id.spin_city)
    private Spinner mSpinCity;
    @ViewInject(R.id.spin_age)
    private Spinner mSpinAge;
    /**
     * Row 0 is 男 and row 1 is 女, following the sex array below.
     */
    @ViewInject(R.id.spin_sex)
    private Spinner spin_sex;


    @ViewInject(R.id.toolBar)
    private Toolbar mToolBar;
    @ViewInject(R.id.imageview_setting_mydata_bg)
    private ImageView mImageViewBg;
    @ViewInject(R.id.edittext_setting_mydata_name)
    private EditText mEditName;
    @ViewInject(R.id.edittext_setting_mydata_signature)
    private EditText mEditSignature;

    @ViewInject(R.id.text_setting_mydata_authenticate)
    private TextView mAuthenticateTxt;

    @ViewInject(R.id.personal_info)
    private RelativeLayout mPersonLayout;

    @ViewInject(R.id.autherticate)
    private LinearLayout mAutherticateLayout;

    @ViewInject(R.id.icon_authent)
    private ImageView mIconAuthent;

    private Context mContext;
    private boolean scrolling = false;
    /**
     * One city list per province position, in the order of the numbered comments and of
     * getCitySpin's cases 0 to 33.
     */
    String[][] cities;
    /**
     * Set only when the identify-status request answers with code 200, which is only requested
     * when isAnchor is "0".
     */
    private IdentifyStatusEntity mIdentfyInfo;

    private int cityNumber = -1;     //为addr初始化设置城市安如位置传值
    private int mCurYear;
    private int mScope;
    /**
     * Becomes true after a successful avatar upload; the toolbar back button checks it to decide
     * whether to announce the change.
     */
    private boolean isUpdateImg = false;
    private UserInfoData mUserInfoData;
    /**
     * Full path the camera capture is written to. The capture branch of onActivityResult reads it,
     * and it is kept across recreation by onSaveInstanceState.
     */
    private String mPhotoPath;
    /**
     * Destination of the crop output; the crop branch of onActivityResult loads and uploads the
     * file at this path.
     */
    private String mCropPath;
    /**
     * onActivityResult branches on these three codes. Only the gallery code is passed to a start
     * call in this class, so any activity that reports the other two has to be started with the
     * same values.
     */
    public static final int REQUESTCODE_GALLERY = 101;
    private static final int REQUESTCODE_CAPTRUE = 201;
    private static final int REQUESTCODE_CROP = 301;
    BottomMenuView bottomPhotoMenu;
    private EditText mNameEdit;
    private EditText mSignatureEdit;
    private LoadingDialog mLoading;
    private ImageView mHeadviewImage;
    private String mBirthdayStr = "";

    private ArrayAdapter<String> provinceAdapter = null;
    private ArrayAdapter<String> cityAdapter = null;
    private ArrayAdapter<String> ageAdapter = null;
    private ArrayAdapter<String> sexAdapter = null;
    /**
     * Index order is shared by setUpView and updateUserInfo: index 0 stands for a birthday of
     * 2000-01-01, each later index for an earlier year, and the last for 1950-01-01.
     */
    private String[] ages = new String[]{"00后", "95后", "90后", "85后", "80后", "70后", "60后", "骨灰级"};
    /**
     * Row 0 is sent as sex "1" and row 1 as "0".
     */
    private String[] sex = new String[]{"男", "女"};
    /**
     * Holds the name text as it was before the latest edit, written by the name watcher.
     */
    String nameStr = "";

    @Override
    public int layoutID() {
        return R.layout.personal_setting_layout;
    }

    /**
     * Runs initData, then initView, then setUpView, all on views already injected.
     */
    @Override
    public void init() {
        initData();
        initView();
        setUpView();
    }

    private void initView() {
        // Once the toolbar is the action bar, onCreateOptionsMenu inflates the edit menu into it.
        setSupportActionBar(mToolBar);
        mToolBar.setNavigationIcon(R.mipmap.back_btn);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only after a successful avatar upload does leaving by this button announce the
                // change. The broadcast goes out first and the RxBus post one second later, while
                // finish runs at once.
                if (isUpdateImg) {
                    sendBroadcast(new Intent("update_userinfo"));

                    // The Handler is created on the main thread and uses its looper, so the post
                    // still runs a second later even though the activity has already finished.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RxBus.get().post("ref_my_personal_data", true);
                        }
                    }, 1000);
                }
                finish();
            }
        });

        mImageViewBg.setOnClickListener(this);

        mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.modfiy_info:
                        updateUserInfo();
                        break;
                }
                // Returning false leaves the event to other handling; the save has already started
                // by then.
                return false;
            }
        });
    }

    private void initData() {
        // setUpView turns a province spinner position into a city list through getCitySpin, whose
        // cases follow this same order.
        cities = new String[][]{getResources().getStringArray(R.array.beijingCity), // 00
                getResources().getStringArray(R.array.tianjinCity), // 01
                getResources().getStringArray(R.array.shanghaiCity), // 02
                getResources().getStringArray(R.array.chongqingCity), // 03
                getResources().getStringArray(R.array.hebeiCity), // 04
                getResources().getStringArray(R.array.shanxiACity), // 05
                getResources().getStringArray(R.array.neimengCity), // 06
                getResources().getStringArray(R.array.liaoningCity), // 07
                getResources().getStringArray(R.array.jilinCity), // 08
                getResources().getStringArray(R.array.heilongjiangCity), // 09
                getResources().getStringArray(R.array.jiangsuCity), // 10
                getResources().getStringArray(R.array.zhejiangCity), // 11
                getResources().getStringArray(R.array.anhuiCity), // 12
                getResources().getStringArray(R.array.fujianCity), // 13
                getResources().getStringArray(R.array.jiangxiCity), // 14
                getResources().getStringArray(R.array.shandongCity), // 15
                getResources().getStringArray(R.array.henanCity), // 16
                getResources().getStringArray(R.array.hubeiCity), // 17
                getResources().getStringArray(R.array.hunanCity), // 18
                getResources().getStringArray(R.array.guangdongCity), // 19
                getResources().getStringArray(R.array.guangxiCity), // 20
                getResources().getStringArray(R.array.hainanCity), // 21
                getResources().getStringArray(R.array.sichuanCity), // 22
                getResources().getStringArray(R.array.guizhouCity), // 23
                getResources().getStringArray(R.array.yunnanCity), // 24
                getResources().getStringArray(R.array.xizangCity), // 25
                getResources().getStringArray(R.array.shanxiBCity), // 26
                getResources().getStringArray(R.array.gansuCity), // 27
                getResources().getStringArray(R.array.qinghaiCity), // 28
                getResources().getStringArray(R.array.nignxiaCity), // 29
                getResources().getStringArray(R.array.xinjiangCity), // 30
                getResources().getStringArray(R.array.xianggangCity), // 31
                getResources().getStringArray(R.array.aomenCity), // 32
                getResources().getStringArray(R.array.taiwanCity) // 33
        };
    }

    /**
     * Maps a province spinner position to that province's city array, reading the resource on each
     * call. Position 34, and any position outside 0 to 33, falls back to R.array.defalut, so the
     * city spinner always gets a list. For example, position 19 returns guangdongCity.
     */
    private String[] getCitySpin(int pos) {
        String[] citys;
        switch (pos) {
            case 0: // 北京
                citys = getResources().getStringArray(R.array.beijingCity);
                break;
            case 1: // 天津
                citys = getResources().getStringArray(R.array.tianjinCity);
                break;
            case 2: // 上海
                citys = getResources().getStringArray(R.array.shanghaiCity);
                break;
            case 3: // 重庆
                citys = getResources().getStringArray(R.array.chongqingCity);
                break;
            case 4: // 河北
                citys = getResources().getStringArray(R.array.hebeiCity);
                break;
            case 5: // 山西A
                citys = getResources().getStringArray(R.array.shanxiACity);
                break;
            case 6: // 内蒙古
                citys = getResources().getStringArray(R.array.neimengCity);
                break;
            case 7: // 辽宁
                citys = getResources().getStringArray(R.array.liaoningCity);
                break;
            case 8: // 吉林
                citys = getResources().getStringArray(R.array.jilinCity);
                break;
            case 9: // 黑龙江
                citys = getResources().getStringArray(R.array.heilongjiangCity);
                break;
            case 10: // 江苏
                citys = getResources().getStringArray(R.array.jiangsuCity);
                break;
            case 11: // 浙江
                citys = getResources().getStringArray(R.array.zhejiangCity);
                break;
            case 12: // 安徽
                citys = getResources().getStringArray(R.array.anhuiCity);
                break;
            case 13: // 福建
                citys = getResources().getStringArray(R.array.fujianCity);
                break;
            case 14: // 江西
                citys = getResources().getStringArray(R.array.jiangxiCity);
                break;
            case 15: // 山东
                citys = getResources().getStringArray(R.array.shandongCity);
                break;
            case 16: // 河南
                citys = getResources().getStringArray(R.array.henanCity);
                break;
            case 17: // 湖北
                citys = getResources().getStringArray(R.array.hubeiCity);
                break;
            case 18: // 湖南
                citys = getResources().getStringArray(R.array.hunanCity);
                break;
            case 19: // 广东
                citys = getResources().getStringArray(R.array.guangdongCity);
                break;
            case 20: // 广西
                citys = getResources().getStringArray(R.array.guangxiCity);
                break;
            case 21: // 海南
                citys = getResources().getStringArray(R.array.hainanCity);
                break;
            case 22: // 四川
                citys = getResources().getStringArray(R.array.sichuanCity);
                break;
            case 23: // 贵州
                citys = getResources().getStringArray(R.array.guizhouCity);
                break;
            case 24: // 云南
                citys = getResources().getStringArray(R.array.yunnanCity);
                break;
            case 25: // 西藏
                citys = getResources().getStringArray(R.array.xizangCity);
                break;
            case 26: // 山西B
                citys = getResources().getStringArray(R.array.shanxiBCity);
                break;
            case 27: // 甘肃
                citys = getResources().getStringArray(R.array.gansuCity);
                break;
            case 28: // 青海
                citys = getResources().getStringArray(R.array.qinghaiCity);
                break;
            case 29: // 宁夏
                citys = getResources().getStringArray(R.array.nignxiaCity);
                break;
            case 30: // 新疆
                citys = getResources().getStringArray(R.array.xinjiangCity);
                break;
            case 31: // 香港
                citys = getResources().getStringArray(R.array.xianggangCity);
                break;
            case 32: // 澳门
                citys = getResources().getStringArray(R.array.aomenCity);
                break;
            case 33: // 台湾
                citys = getResources().getStringArray(R.array.taiwanCity);
                break;
            case 34:
                citys = getResources().getStringArray(R.array.defalut);
                break;

            default:

                citys = getResources().getStringArray(R.array.defalut);

                break;
        }
        return citys;
    }

    private void setUpView() {
        // Every control below is seeded from this cached profile, and uploadIcon later reads the
        // username and id from the same object.
        mUserInfoData = SettingPreference.getUserInfoData(SettingMyDataActivity.this);

        mAutherticateLayout.setOnClickListener(this);
        mPersonLayout.setOnClickListener(this);

        // Stays -1 when the birthday is empty or matches none of the eight bracket dates, and is
        // passed to setSelection as it is.
        int mSpinAgeSelect = -1;


        // The whole string, time included, must match. For example, "1985-01-01 00:00:00" selects
        // index 3, which is "85后".
        if (!TextUtils.isEmpty(mUserInfoData.birthday)) {
            if (mUserInfoData.birthday.equals("2000-01-01 00:00:00")) {
                mSpinAgeSelect = 0;
            } else if (mUserInfoData.birthday.equals("1995-01-01 00:00:00")) {
                mSpinAgeSelect = 1;

            } else if (mUserInfoData.birthday.equals("1990-01-01 00:00:00")) {
                mSpinAgeSelect = 2;

            } else if (mUserInfoData.birthday.equals("1985-01-01 00:00:00")) {
                mSpinAgeSelect = 3;

            } else if (mUserInfoData.birthday.equals("1980-01-01 00:00:00")) {
                mSpinAgeSelect = 4;

            } else if (mUserInfoData.birthday.equals("1970-01-01 00:00:00")) {
                mSpinAgeSelect = 5;

            } else if (mUserInfoData.birthday.equals("1960-01-01 00:00:00")) {
                mSpinAgeSelect = 6;

            } else if (mUserInfoData.birthday.equals("1950-01-01 00:00:00")) {
                mSpinAgeSelect = 7;

            }
        }


        // The avatar URL is NetConfig.PIC_IP joined with the stored pic value.
        GlideConfig.getInstance(this).display(NetConfig.PIC_IP + mUserInfoData.getPic(), mImageViewBg, R
                .mipmap.photo_default_60, true, 4);

        // The province adapter is attached before any selection is made, so the selections made
        // below reach the listener that rebuilds the city list.
        provinceAdapter = new ArrayAdapter<String>(this, R
                .layout.spinner_age_item, getResources().getStringArray(R.array.province));

        mSpinProvince.setAdapter(provinceAdapter);
        mSpinProvince
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        // Every province selection replaces the city adapter with that province's
                        // list and applies cityNumber, which is then cleared so only the stored
                        // province uses it. cityNumber stays -1 until a stored
                        // address has matched a city.
                        cityAdapter = new ArrayAdapter<String>(SettingMyDataActivity.this,
                                R.layout.spinner_age_item, getCitySpin(position));
                        mSpinCity.setAdapter(cityAdapter);
                        mSpinCity.setSelection(cityNumber);
                        cityNumber = -1;

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });


        ageAdapter = new ArrayAdapter<String>(this, R.layout.spinner_age_item, ages);
        sexAdapter = new ArrayAdapter<String>(this, R.layout.spinner_age_item, sex);
        spin_sex.setAdapter(sexAdapter);
        mSpinAge.setAdapter(ageAdapter);
        // For example, a 1990 bracket birthday gives mSpinAgeSelect 2, which shows "90后".
        mSpinAge.setSelection(mSpinAgeSelect);

        mEditName.setCursorVisible(false);

        // 设置默认数据
        if (!TextUtils.isEmpty(mUserInfoData.getName())) {
            mEditName.setText(mUserInfoData.getName());
        }
        if (!TextUtils.isEmpty(mUserInfoData.getSignature())) {
            mEditSignature.setText(mUserInfoData.getSignature());
        }
        // Stored "0" selects row 1 (女) and "1" selects row 0 (男), matching updateUserInfo, which
        // sends row 0 as "1". Any other non-empty value picks row 0, and an empty one picks row 1.
        if (!TextUtils.isEmpty(mUserInfoData.getSex())) {
            if (mUserInfoData.getSex().equals("0")) {
                spin_sex.setSelection(1);
            } else if (mUserInfoData.getSex().equals("1")) {
                spin_sex.setSelection(0);
            } else
                spin_sex.setSelection(0);

        } else {
            spin_sex.setSelection(1);
        }

        // Addresses are stored as province.city, the form updateUserInfo builds. An empty address
        // selects province row 1, and a one-character address selects row 0.
        if (mUserInfoData.getAddr() == null || mUserInfoData.getAddr().length() == 0) {
            mSpinProvince.setSelection(1);
        } else if (mUserInfoData.getAddr() != null && mUserInfoData.getAddr().length() == 1) {
            mSpinProvince.setSelection(0);
        } else if (mUserInfoData.getAddr() != null && !mUserInfoData.getAddr().startsWith("\\.")) {
            // For an address "P.C", area[0] "P" is compared with each province name and area[1]
            // "C" with that province's cities. The address must contain a dot once a province
            // matches, because area[1] is then read.
            String area[] = mUserInfoData.getAddr().split("\\.");
            int index = -1;
            // The loop does not stop at a match, so if a name appeared twice the last position
            // would win.
            for (int i = 0; i < getResources().getStringArray(R.array.province).length; i++) {
                if (TextUtils.equals(getResources().getStringArray(R.array
                        .province)[i], area[0])) {
                    mSpinProvince.setSelection(i);
                    index = i;
                }
            }

            if (index != -1) {
                for (int i = 0; i < getCitySpin(index).length; i++) {
                    if (TextUtils.equals(getCitySpin(index)[i], area[1])) {

                        // The adapter and cityNumber are both set here because the province
                        // listener fires afterwards and replaces the city adapter. It then
                        // re-selects cityNumber, so the stored city survives the rebuild.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(SettingMyDataActivity.this, R.layout
                                .spinner_age_item, getCitySpin(index));
                        mSpinCity.setAdapter(adapter);
                        cityNumber = i;
                        mSpinCity.setSelection(i, true);
                    }
                }
            }
        }

        // The name watcher never trims or rejects input. It keeps the previous text in nameStr and
        // only warns, and the toast appears only when the length becomes exactly 8, for example on
        // typing the eighth character.
        mEditName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                nameStr = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern
                        .UNICODE_CASE | Pattern.CASE_INSENSITIVE);
                Matcher emojiMatcher = emoji.matcher(s.toString());
                if (emojiMatcher.find()) {
                }

                if (s.length() == 8) {
                    Toast.makeText(SettingMyDataActivity.this, "名字只能输入8个字", Toast.LENGTH_SHORT).show();
                }
            }
        });


        mEditSignature.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Warns only when the length is exactly 30; the text itself is not cut.
                if (s.length() == 30) {
                    Toast.makeText(SettingMyDataActivity.this, "名字只能输入30个字", Toast.LENGTH_SHORT).show();
                }
            }

        });

        // Only isAnchor "0" fetches the status. Any other value, null included, is shown as
        // verified, with the row disabled and the badge visible.
        if (TextUtils.equals(mUserInfoData.isAnchor, "0")) {
            ApiClient.getIdentifyStatus(this).subscribe(entity -> {
                // Only code 200 fills mIdentfyInfo. isExist "0" leaves the row enabled so the user
                // can apply. isExist "1" with status "-1" leaves it enabled so the user can
                // reapply. Status "0" disables it while under review. Other combinations keep the
                // label from the layout.
                if (entity.getCode().equals("200")) {
                    mIdentfyInfo = entity.result;
                    if (mIdentfyInfo.isExist.equals("0")) {
                        mAuthenticateTxt.setText("马上申请");
                    } else if (mIdentfyInfo.isExist.equals("1") && mIdentfyInfo.status.equals("-1")) {
                        mAuthenticateTxt.setText("你的申请未通过审核，请重新申请");
                    } else if (mIdentfyInfo.isExist.equals("1") && mIdentfyInfo.status.equals("0")) {
                        mAuthenticateTxt.setText("认证加急审核中，请耐心等待～");
                        mAutherticateLayout.setEnabled(false);
                    }
                }
            }, throwable -> {
                // After a failed request the row is disabled, and mIdentfyInfo stays null.
                mAutherticateLayout.setEnabled(false);
            });
        } else {
            mAuthenticateTxt.setText("认证通过");
            mAutherticateLayout.setEnabled(false);
            mIconAuthent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Unlike the toolbar back button, this only finishes; it sends no broadcast or RxBus event,
     * even after an avatar upload.
     */
    @Override
    public void onBackPressed() {
        Log.d("dev_user", "onBackPressed");
        finish();
    }

    private void uploadUserInfoDialog() {

    }

    private boolean isUpdateInfo() {
        return false;
    }

    /**
     * 上传个人资料
     */
    private void updateUserInfo() {
        // Every field is read and mapped to the values the server receives before the trimmed name
        // is checked. An empty name stops here with a toast and sends nothing.
        String name = mEditName.getText().toString().trim();
        String sex;

        if (spin_sex.getSelectedItemPosition() == 0) {
            sex = "1";
        } else {
            sex = "0";
        }

        // Joined with a dot into the province.city form that setUpView splits when loading. Both
        // spinners need a selected item here.
        String area = mSpinProvince.getSelectedItem().toString() + "." +
                mSpinCity.getSelectedItem().toString();
        String age = null;

        // The selected bracket label is turned back into its first-of-year date; for example,
        // "90后" gives 1990-01-01. If no branch matches, age stays null and is still put into the
        // map as birthday.
        if (TextUtils.equals(ages[mSpinAge.getSelectedItemPosition()], "00后")) {
            age = "2000-01-01";
        } else if (TextUtils.equals(ages[mSpinAge.getSelectedItemPosition()], "95后")) {
            age = "1995-01-01";

        } else if (TextUtils.equals(ages[mSpinAge.getSelectedItemPosition()], "90后")) {
            age = "1990-01-01";

        } else if (TextUtils.equals(ages[mSpinAge.getSelectedItemPosition()], "85后")) {
            age = "1985-01-01";

        } else if (TextUtils.equals(ages[mSpinAge.getSelectedItemPosition()], "80后")) {
            age = "1980-01-01";

        } else if (TextUtils.equals(ages[mSpinAge.getSelectedItemPosition()], "70后")) {
            age = "1970-01-01";

        } else if (TextUtils.equals(ages[mSpinAge.getSelectedItemPosition()], "60后")) {
            age = "1960-01-01";

        } else if (TextUtils.equals(ages[mSpinAge.getSelectedItemPosition()], "骨灰级")) {
            age = "1950-01-01";

        }
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(SettingMyDataActivity.this, "请输入昵称！", Toast.LENGTH_SHORT).show();
            return;
        }

        Log.d("dev_user", "age: " + age);

        String signature = mEditSignature.getText().toString().trim();
        // email and age go out as empty strings, and birthday carries the bracket date.
        Map<String, String> param = new HashMap<>();
        param.put("name", name);
        param.put("sex", sex);
        param.put("addr", area);
        param.put("signature", signature);
        param.put("email", "");
        param.put("birthday", age);
        param.put("age", "");

        // A new dialog is made for each save and is dismissed by whichever callback runs.
        mLoading = LoadingDialog.getLoadingDialog(this, "更改中");
        mLoading.show();
        ApiClient.updateUserInfo(this, param, NetConfig.UpdateUserInfo.URL_UpdateUserInfo).subscribe
                (userInfoEntity -> {
                    // Only an isOk response is acted on. Code 200 saves the returned profile,
                    // shows success, and after one second posts the refresh and finishes. Code 333
                    // shows its own message, and any other code shows a general failure.
                    if (userInfoEntity.isOk()) {
                        if (userInfoEntity.getCode().equals("200")) {
                            SettingPreference.saveUserInfo(this, userInfoEntity.getResult());
                            mLoading.dismissByResult(true, "更改成功", 1000);
                            sendBroadcast(new Intent("update_userinfo"));
                            new Handler().postDelayed(() -> {
                                RxBus.get().post("ref_my_personal_data", true);
                                finish();

                            }, 1000);
                        } else if (userInfoEntity.getCode().equals("333")) {
                            mLoading.dismissByResult(false, "重了,\n制作人最怕抄袭", 1000);
                        } else {
                            mLoading.dismissByResult(false, "更改失败", 1000);
                        }
                    }
                }, throwable -> {
                    // Any error from the request ends with the network failure message, and the
                    // screen stays open.
                    mLoading.dismissByResult(false, "网络链接失败", 1000);
                });
    }

    @Override
    public void onClick(View v) {
        // The dim area and the cancel button only close the photo menu; the other two buttons
        // close it after starting their activity.
        switch (v.getId()) {
            case R.id.view_pop_dismiss:
            case R.id.btn_photo_icon_cancel:
                bottomPhotoMenu.dismiss();
                break;
            case R.id.btn_take_photo:
                // The file name comes from System.currentTimeMillis(). mPhotoPath keeps the full
                // path before the camera starts, because the result intent is not used to locate
                // the photo.
                String s = System.currentTimeMillis() + ".png";
                mPhotoPath = PhotoUtils.MYCALL_PHOTOS_DIR + File.separator + s;
                PhotoUtils.fromCapture(this, PhotoUtils.MYCALL_PHOTOS_DIR, s);
                bottomPhotoMenu.dismiss();
                break;
            case R.id.btn_pick_photo:
                // The picked image comes back under REQUESTCODE_GALLERY as a content or file Uri.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images
                        .Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUESTCODE_GALLERY);
                bottomPhotoMenu.dismiss();
                break;
            case R.id.imageview_setting_mydata_bg:
                hideKeyBoard();
                showPhotoMenu();
                break;
            case R.id.autherticate:
                // the status is only known once the identify request has answered
                if (mIdentfyInfo != null) {
                    DialogBottom.showAnchorDialog(this, mIdentfyInfo.isExist, mIdentfyInfo.status);
                }
                break;
        }
    }

    /**
     * Inflates a new menu each call and replaces bottomPhotoMenu, so onClick always dismisses the
     * most recent one. The menu is anchored at the top of R.id.main, and all four buttons route
     * back to onClick.
     */
    private void showPhotoMenu() {
        View bottomMenuView = LayoutInflater.from(this).inflate(R.layout
                .bottom_menu_my_data_user_photo, null);
        bottomPhotoMenu = new BottomMenuView(this, bottomMenuView);
        bottomPhotoMenu.showAtLocation((View) findViewById(R.id.main), Gravity.TOP | Gravity
                .CENTER_HORIZONTAL, 0, 0);
        bottomMenuView.findViewById(R.id.btn_take_photo).setOnClickListener(this);
        bottomMenuView.findViewById(R.id.btn_pick_photo).setOnClickListener(this);
        bottomMenuView.findViewById(R.id.btn_photo_icon_cancel).setOnClickListener
                (this);
        bottomMenuView.findViewById(R.id.view_pop_dismiss).setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_modfiy_personal_info, menu);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled pick, capture or crop leaves the screen as it
        // was.
        super.onActivityResult(requestCode, resultCode, data);
        // 外界的程序访问ContentProvider所提供数据 可以通过ContentResolver接口
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_GALLERY:

                    if (data != null) {
                        Uri selectedImage = data.getData();
                        String picturePath = null;
                        // A Uri whose text contains "content" is resolved through the MediaStore
                        // DATA column; any other Uri is taken as a plain path. If neither gives a
                        // path, a toast reports the failure.
                        if (selectedImage.toString().contains("content")){
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null,
                                    null, null);
                            if (cursor != null) {
                                int columnIndex = cursor.getColumnIndex
                                        (filePathColumn[0]);
                                // columnIndex is -1 when the provider has no DATA column, and an
                                // empty cursor fails moveToFirst; either way picturePath stays
                                // null.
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
                        // The crop output name is time-based, and its full path goes into
                        // mCropPath before the crop starts, since the crop result is read back
                        // from that path.
                        Uri uri = Uri.fromFile(new File(picturePath));
                        String s = System.currentTimeMillis() + ".jpg";
                        mCropPath = PhotoUtils.MYCALL_PHOTOS_DIR + File.separator + s;
                        PhotoUtils.startPhotoCrop(this, uri, 1, 1, 300, 300, PhotoUtils.MYCALL_PHOTOS_DIR, s);
                    } else {
                        Toast.makeText(SettingMyDataActivity.this, "获取图片失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case REQUESTCODE_CAPTRUE:
                    // A non-zero rotation from PhotoUtils.readPictureDegree makes the bitmap get
                    // rotated and written to a new file, which is cropped instead of the original;
                    // with 0 the captured file is used as it is. This relies on mPhotoPath, which
                    // is restored from saved state if the activity was recreated while the camera
                    // was open.
                    int degree = PhotoUtils.readPictureDegree(mPhotoPath);
                    File fileCapture;
                    if (degree != 0) {
                        // 处理旋转
                        Toast.makeText(SettingMyDataActivity.this, "图片处理中", Toast.LENGTH_SHORT).show();
                        Bitmap rotateBitmap = PhotoUtils.rotateBitmap(mPhotoPath, degree);
                        String s1 = System.currentTimeMillis() + ".png";
                        String newPhotoPath = PhotoUtils.MYCALL_PHOTOS_DIR + File.separator + s1;
                        PhotoUtils.writeBitmapToPath(rotateBitmap, PhotoUtils.MYCALL_PHOTOS_DIR, s1);
                        fileCapture = new File(newPhotoPath);
                    } else {
                        fileCapture = new File(mPhotoPath);
                    }
                    Uri uriCapture = Uri.fromFile(fileCapture);
                    String s2 = System.currentTimeMillis() + ".png";
                    mCropPath = PhotoUtils.MYCALL_PHOTOS_DIR + File.separator + s2;
                    PhotoUtils.startPhotoCrop(this, uriCapture, 1, 1, 300, 300, PhotoUtils.MYCALL_PHOTOS_DIR, s2);
                    break;
                case REQUESTCODE_CROP:
                    // Shows the cropped file at once, and uploads it only when a user is logged
                    // in; otherwise the change shows only on this screen.
                    File file = new File(mCropPath);
                    GlideConfig.getInstance(this).display(file, mImageViewBg, R.mipmap.photo_default_60, true, 4);
                    if (SettingPreference.isLogin(this)) {
                        uploadIcon(mCropPath);
                    }
                    break;
            }
        }
    }

    /**
     * Sends the file as the multipart field "file", the cached username as "phone", the cached id
     * as the "uid" header, and the stored token as the access_token query parameter.
     */
    private void uploadIcon(String path) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("file", new File(path));
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("phone", mUserInfoData.getUsername());
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("uid", mUserInfoData.getId());
        String url = NetConfig.UploadheaderPic.URL_UploadheaderPic + "?access_token=" + SettingPreference.getToken
                (SettingMyDataActivity.this);
        HttpManager.upload(url, params, headerMap, bodyMap, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The returned picture path replaces pic in the profile read again from
                // SettingPreference and is saved back. The broadcast informs other screens now,
                // and isUpdateImg makes the toolbar back button post the RxBus refresh later.
                Gson gson = new Gson();
                UploadHeaderPicEntity uploadHeaderPicEntity = gson.fromJson
                        (responseInfo.result, UploadHeaderPicEntity.class);
                UserInfoData userInfoData = SettingPreference.getUserInfoData(SettingMyDataActivity.this);
                userInfoData.setPic(uploadHeaderPicEntity.getResult());
                SettingPreference.saveUserInfo(SettingMyDataActivity.this, userInfoData);
                sendBroadcast(new Intent("update_userinfo"));
                Toast.makeText(SettingMyDataActivity.this, "头像上传成功", Toast.LENGTH_SHORT).show();
                isUpdateImg = true;
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Failure only shows a toast; the image view keeps showing the cropped file.
                Toast.makeText(SettingMyDataActivity.this, "头像上传失败", Toast.LENGTH_SHORT).show();
            }


        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both paths must survive recreation, because this activity can be destroyed while the
        // camera or crop screen is in front; without them onActivityResult would read null paths.
        outState.putString("mPhotoPath", mPhotoPath);
        outState.putString("mCropPath", mCropPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mPhotoPath = savedInstanceState.getString("mPhotoPath");
        mCropPath = savedInstanceState.getString("mCropPath");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page timing for the analytics agent; onPause ends a page with the same name, so
        // the two strings must stay equal.
        MobclickAgent.onPageStart("个人资料页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("个人资料页面");
        MobclickAgent.onPause(this);
    }
}
