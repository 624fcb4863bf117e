package com.fenmenix.myvideo.livenew.certification;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.my.CertificationActivityNew;
import com.fenmenix.myvideo.livenew.my.CertificationFailureActivity;
import com.fenmenix.myvideo.livenew.my.CertificationSubmitedActivity;
import com.fenmenix.myvideo.livenew.my.bean.CertificationState;
import com.fenmenix.myvideo.page.other.ChangeBindActivity;
import com.fenmenix.myvideo.page.personal.CertifyCompleteActivity;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.widget.CustomDialog;

/**
 * Walks the user through phone binding and certification. onCertificationPassed is called only
 * when entryType is TYPE_ROOM.
 */
public abstract class CertificationChecker {

    private Activity activity;

    public static final int TYPE_ROOM = 1;
    public static final int TYPE_PROFILE = 2;
    public static final int TYPE_OTHER = 3;

    private int entryType = 0;

    public static final int MODE_CALLBACK = 1;
    public static final int MODE_NAVIGATE = 2;

    private com.badoo.mobile.util.WeakHandler handler;

    private CustomDialog dialog;

    public CertificationChecker(Activity activity, int entryType) {
        this.activity = activity;
        this.handler = new com.badoo.mobile.util.WeakHandler();
        this.entryType = entryType;

    }

    /**
     * The order is: phone binding check, then the cached certified status, then the server status.
     */
    public void checkCertification() {
        if (isBindPhoneMissing()) {
            if (isCertified()) {
                handleAfterCertified();
            } else {
                requestCertificationStatus();
            }
        } else {
            showBindPhoneDialog();
            // showBindPhoneDialog builds a new dialog on every call, so show has to come after it.
            dialog.show();
        }
    }

    /**
     * True unless the cached canBand is exactly "1". A null canBand also gives true.
     */
    private boolean isBindPhoneMissing() {
        UserInfoData userInfo = SettingPreference.getUserInfo(activity);
        return !TextUtils.equals(userInfo.canBand, "1");
    }


    /**
     * Only a cached status of 1 counts as certified. Any other value goes to the server check.
     */
    private boolean isCertified() {
        UserInfoData userInfo = SettingPreference.getUserInfo(activity);
        return userInfo.certifyStatus == 1;
    }

    /**
     * 根据认证来源类型，处理认证结果
     */
    private void handleAfterCertified() {
        // TYPE_OTHER, and the default entryType 0, both end in the error toast.
        if (entryType == TYPE_ROOM) {
            onCertificationPassed();
        } else if (entryType == TYPE_PROFILE) {
            Intent intent = new Intent(activity, CertifyCompleteActivity.class);
            activity.startActivity(intent);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "参数错误!", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**认证通过*/
    public abstract void onCertificationPassed();

    private void requestCertificationStatus() {
        // 获取认证信息
        ApiClient2.getCertificationState()
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<NewBaseResult<CertificationState>>() {
                    @Override
                    public void call(NewBaseResult<CertificationState> certificationStateNewBaseResult) {
                        // A null or failed response, or a missing result, leaves the cache
                        // unchanged and opens no page.
                        if (certificationStateNewBaseResult == null || !certificationStateNewBaseResult.isOk()) {
                            return;
                        }

                        CertificationState userInfo = certificationStateNewBaseResult.getResult();
                        if(userInfo == null) {
                            return;
                        }

                        // The new status is written back before routing, so a later check can skip
                        // the request once it is 1.
                        UserInfoData userInfo1 = SettingPreference.getUserInfo(activity);
                        userInfo1.certifyStatus = userInfo.certifyStatus;
                        SettingPreference.saveUserInfo(activity, userInfo1);

                        // Statuses other than 0 to 3 do nothing.
                        switch (userInfo.certifyStatus){
                            case 0:
                                // 没认证去认证
                                Intent intent0 = new Intent(activity, CertificationActivityNew.class);
                                activity.startActivity(intent0);
                                break;
                            case 1:
                                // 认证成功
                                handleAfterCertified();
                                break;
                            case 2:
                                // 正在认证，去等待页面
                                Intent intent2 = new Intent(activity, CertificationSubmitedActivity.class);
                                activity.startActivity(intent2);
                                break;
                            case 3:
                                // 认证失败，去重新认证页面
                                Intent intent3 = new Intent(activity, CertificationFailureActivity.class);
                                // The failure page reads the rejection reason under the key
                                // "rejectReason".
                                intent3.putExtra("rejectReason", userInfo.rejectReason);
                                activity.startActivity(intent3);
                                break;
                        }

                    }
                }, new rx.functions.Action1<Throwable>() {
                    // Request errors end the check without opening any page.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }



    private void showBindPhoneDialog() {
        dialog = new CustomDialog(activity);
        dialog = dialog.new Builder(activity).setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitle(R.string.nav_bind_phone_title)
                .setMessage(R.string.nav_bind_phone_msg)
                .setPositiveButton(R.string.nav_bind_at_once, BindPhoneDialogListener.create(this))
                .setNegativeButton(R.string.base_cancel, DismissDialogListener.getInstance()).create();
    }

    /**
     * ChangeBindActivity receives entryType as "fromwhich" and isRebind false. The dialog is
     * dismissed after the activity is started.
     */
    final void onBindPhoneClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRebind", false);
        bundle.putInt("fromwhich", entryType);
        Intent intent = new Intent(activity, ChangeBindActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        dialog.dismiss();
    }

    static void onCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
