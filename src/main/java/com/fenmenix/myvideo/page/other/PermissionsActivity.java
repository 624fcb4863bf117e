/*
 * Asks for a set of runtime permissions passed through startForResult and returns RESULT_GRANTED
 * or RESULT_QUIT to the caller. Each onResume checks the permissions and either requests them or
 * finishes with RESULT_GRANTED; a denial shows a dialog that can't be cancelled, listing the
 * missing permissions and offering quit or app settings. The needRequest and dialogShowing flags
 * coordinate resumes: the resume after a denied system prompt, or while the dialog is up, skips
 * one check, while returning from settings checks again. Two back presses within a second also
 * quit.
 */
package com.fenmenix.myvideo.page.other;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class PermissionsActivity extends BaseActivity {
    /**
     * Result code sent back when every requested permission is held.
     */
    public static final int RESULT_GRANTED = 0;
    /**
     * Result code sent back when the user quits from the dialog or by double back press.
     */
    public static final int RESULT_QUIT = 1;

    /**
     * Intent extra holding the String[] of permissions to request.
     */
    private static final String EXTRA_PERMISSIONS =
            "com.fenmenix.myvideo.permission.extra_permission";
    private static final String PACKAGE_PREFIX =
            "package:";

    /**
     * Matched in onRequestPermissionsResult; any other code counts as denial.
     */
    private static final int REQUEST_CODE = 0;

    /**
     * Entry point that puts the permission array into the extra that initWindow requires.
     */
    public static void startForResult(Activity activity, int requestCode,
                                      String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    public void initWindow() {
        super.initWindow();
        // Starting the screen any other way than startForResult throws, since the permission list
        // would be absent.
        if (getIntent() == null || !getIntent().hasExtra(EXTRA_PERMISSIONS)) {
            throw new RuntimeException("PermissionsActivity"
                    + "需要使用静态startActivityForResult方法启动!");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission;
    }

    @BindView(R.id.ap_bottom_iv)
    ImageView ap_bottom_iv;

    @Override
    public void init() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ap_bottom_iv.getLayoutParams();
        layoutParams.width = CommonUtils.getScreenWidth(this);
        // Full width with a 1242:464 aspect ratio; e.g. 1080 px width gives 1080 * 464 / 1242 =
        // 403 px height after integer division.
        layoutParams.height = CommonUtils.getScreenWidth(this) * 464 / 1242;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ap_bottom_iv.setLayoutParams(layoutParams);

        handler = new com.badoo.mobile.util.WeakHandler();
        // True so the first onResume performs the permission check.
        needRequest = true;
    }

    private com.badoo.mobile.util.WeakHandler handler;
    /**
     * Built lazily on the first denial and reused; the message is replaced before each show.
     */
    private AlertDialog.Builder permissionDialogBuilder;
    private boolean dialogShowing;
    private boolean needRequest;
    private void createDialog() {
        CommonUtils.logError("permissionActivity", "创建dialog");
        // Quit returns RESULT_QUIT and finishes, settings opens the app's details page, and the
        // key listener plus setCancelable(false) keep the dialog up on back.
        permissionDialogBuilder = new AlertDialog.Builder(this)
                .setTitle(R.string.permission_help)
                .setNegativeButton(R.string.permission_quit, this::onQuitClick)
                .setPositiveButton(R.string.permission_setting, this::onSettingClick)
                .setOnKeyListener(PermissionsActivity::isBackKey)
                .setCancelable(false);
    }

    final void onQuitClick(DialogInterface dialog, int which) {
        setResult(RESULT_QUIT);
        dialogShowing = false;
        finish();
    }

    final void onSettingClick(DialogInterface dialog, int which) {
        dialogShowing = false;
        dialog.dismiss();
        openAppSettings();
    }

    static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back key's events so the dialog stays open.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }





    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("权限页面");
        // Skips one check right after a denied system prompt or while the dialog is showing, then
        // rearms needRequest so the next resume checks again.
        if (!needRequest||dialogShowing) {
            needRequest = true;
            return;
        }
        String[] requestedPermissions = getRequestedPermissions();
        // Requests only if lacksPermissions reports something missing; otherwise the caller gets
        // RESULT_GRANTED at once.
        if (lacksPermissions(requestedPermissions)) {
            requestPermissions(requestedPermissions);
        } else {
            finishWithResult();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("权限页面");
    }

    private String[] getRequestedPermissions() {
        return getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
    }

    private void requestPermissions(String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
    }

    private void finishWithResult() {
        setResult(RESULT_GRANTED);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // A foreign request code counts as a denial. An empty grantResults array counts as a
        // denial.
        if (requestCode != REQUEST_CODE || grantResults.length == 0 || !allGranted(grantResults)) {
            // The resume that follows the system prompt must not request again while the
            // explanation dialog is up.
            needRequest=false;
            showPermissionDialog();
        } else {
            // Success is sent back at once.
            needRequest=true;
            finishWithResult();
        }

    }

    private boolean allGranted(@NonNull int[] grantResults) {
        // Any single PERMISSION_DENIED fails the whole set; an empty array would pass, which is
        // why the caller checks the length first.
        for (int permission : grantResults) {
            if (permission == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private int backPressCount = 0;
    private void showPermissionDialog() {
        String permissionsStr="";
        // Appends a label for each denied permission that has one, in request order with no
        // separator added here; permissions without a label add nothing.
        for (String s:getDeniedPermissions(getRequestedPermissions())){
            if (TextUtils.equals(s,"android.permission.RECORD_AUDIO")){
                permissionsStr+=getString(R.string.permission_audio_str);
            }else if (TextUtils.equals(s,"android.permission.CAMERA")){
                permissionsStr+=getString(R.string.permission_camera_str);
            }else if (TextUtils.equals(s,"android.permission.READ_CONTACTS")){
                permissionsStr+=getString(R.string.permission_contancts_str);
            }else if (TextUtils.equals(s,"android.permission.SEND_SMS")){
                permissionsStr+=getString(R.string.permission_sms_str);
            }else if (TextUtils.equals(s,"android.permission.WRITE_EXTERNAL_STORAGE")){
                permissionsStr+=getString(R.string.permission_sdcard_str);
            }else if (TextUtils.equals(s,"android.permission.READ_PHONE_STATE")){
                permissionsStr+=getString(R.string.permission_phone_str);
            }else if (TextUtils.equals(s,"android.permission.ACCESS_COARSE_LOCATION")){
                permissionsStr+=getString(R.string.permission_location_str);
            }
        }
        if (permissionDialogBuilder == null) {
            createDialog();
        }
        permissionDialogBuilder.setMessage(getString(R.string.permission_help_text,permissionsStr));
        // Each show() on the builder creates a new dialog, so dialogShowing guards against
        // stacking them across resumes.
        permissionDialogBuilder.show();
        CommonUtils.logError("permissionActivity", "展示dialog");
        dialogShowing = true;
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:" URI with this app's package name opens its own details page in system
        // settings.
        intent.setData(Uri.parse(PACKAGE_PREFIX +  getPackageName()));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
    }

    private Runnable resetBackRunnable;
    @Override
    public void onBackPressed() {
        // The first press posts a one-second reset of the counter; a second press inside that
        // window quits with RESULT_QUIT and removes the pending reset.
        backPressCount++;
        if (backPressCount >= 2) {
            setResult(RESULT_QUIT);
            dialogShowing = false;
            if (resetBackRunnable != null) {
                handler.removeCallbacks(resetBackRunnable);
            }
            finish();
        } else {
            if (resetBackRunnable == null) {
                resetBackRunnable = new Runnable() {
                    @Override
                    public void run() {
                        backPressCount = 0;
                    }
                };
            }
            handler.postDelayed(resetBackRunnable, 1000L);
        }
    }
}
