/*
 * Builds a ShareEntity from a VideoInfo that links to the video's detail page, picks the
 * ShareInterface for the platform, calls onStart on a non-null listener and leaves the rest of the
 * share to sendReq.
 */
package com.fenmenix.myvideo.utils.share;

import android.app.Activity;
import android.text.TextUtils;

import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.api.ApiConfig;

/** Shares a video page to one platform on the older share path. */
public class ShareUtils {

    public static void share(Activity activity, ShareType type, VideoInfo video, ShareListener listener) {
        ShareEntity entity = new ShareEntity();
        entity.shareType = type;
        // The title falls back from the description to the uploader's name, then to an empty
        // string, and the content repeats it.
        entity.title = TextUtils.isEmpty(video.getDescription())
                ? (video.getUser() != null ? video.getUser().getName() : "") : video.getDescription();
        entity.content = entity.title;
        entity.contentUrl = ApiConfig.resth5Url + "/video/videoDetail?videoId=" + video.getId();
        entity.imgUrl = ApiConfig.dataUrl + video.getVideoPic();
        ShareInterface share;
        switch (type) {
            case QQ:
                share = new ShareByQQ(activity, entity);
                break;
            case QZONE:
                share = new ShareByQZone(activity, entity);
                break;
            case SINA:
                share = new ShareBySina(activity, entity);
                break;
            // Both WECHAT and WECHATCIR end here, and shareType, set above, still tells which one
            // was asked for.
            default:
                share = new ShareByWechat(activity, entity);
                break;
        }
        if (listener != null) {
            listener.onStart();
        }
        share.sendReq(listener);
    }
}
