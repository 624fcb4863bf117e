/*
 * Starts a download of a profile picture. downloadMyPhoto builds the logged-in user's picture URL
 * from the stored user info and the picture host prefix. downloadUserPhoto hands any non-empty URL
 * to the download manager. When no user is logged in or the user has no picture, the URL stays
 * empty and nothing is downloaded.
 */
package com.fenmenix.myvideo.util;

import android.content.Context;
import android.text.TextUtils;

import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.download.DownloadCallBack;
import com.fenmenix.myvideo.util.download.DownloadManager;
import com.fenmenix.myvideo.util.net.NetConfig;

public class ProductUtils {

    public static void downloadMyPhoto(final Context context) {
        String headPic = "";
        if (SettingPreference.isLogin(context)) {
            UserInfoData userInfoData = SettingPreference.getUserInfoData(context);
            if (!TextUtils.isEmpty(userInfoData.getPic())) {
                headPic = NetConfig.PIC_IP + userInfoData.getPic();
            }
        }

        downloadUserPhoto(context, headPic);
    }

    public static void downloadUserPhoto(Context context, String headPic) {
        if (!TextUtils.isEmpty(headPic)) {
            // The callback adds nothing beyond the base onSuccess handling.
            DownloadManager.downloadFile(context, headPic, 2048, new DownloadCallBack() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                }

            });
        }
    }

}
