/*
 * Builds ShareEntity objects for a video page and for a live notice from the server base URLs in
 * ApiConfig, and sends the notice through ShareHelper.shareEntity once per requested platform.
 * Because it extends ShareHelper, ShareHelper's static calls can also be reached under this class
 * name.
 */
package com.fenmenix.myvideo.util.share;

import android.app.Activity;
import android.text.TextUtils;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.ShareTrailerEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/** ShareHelper's calls under the ShareUtils name, plus the share of a video. */
public class ShareUtils extends ShareHelper {

    /** The share of a video page. */
    public static ShareEntity buildVideoShareEntity(Activity activity, VideoInfo video, String sourceTag) {
        ShareEntity entity = new ShareEntity();
        // The link is the web build of the video page, keyed by the video id, so the same id also
        // goes into targetId below.
        entity.contentUrl = ApiConfig.h5BaseUrl + "/app/share/dist/video.html?videoId=" + video.getId();
        entity.imgUrl = ApiConfig.dataUrl + video.getVideoPic();
        entity.videoUrl = "";
        // If the description is empty, the app slogan becomes the title. The description field
        // then mirrors whichever title was chosen.
        entity.title = TextUtils.isEmpty(video.getDescription()) ? activity.getString(R.string.live_slogan) : video.getDescription();
        // Expects video.getUser() to be non-null: the author's name is read with no check and
        // prefixed to the fixed share text.
        entity.content = video.getUser().getName() + activity.getString(R.string.person_news_share_img_on_blive);
        entity.description = entity.title;
        entity.targetId = video.getId();
        return entity;
    }

    /** Shares a live notice to each target named in the entity's share list, with the given text and title. */
    public static void share(Activity activity, ShareTrailerEntity trailer, String text, String title, UMShareListener listener) {
        ShareEntity entity = new ShareEntity();
        entity.title = title;
        entity.content = text;
        entity.description = text;
        entity.imgUrl = trailer.getImgUrl();
        // The notice id in the link is taken from the trailer's getContextUrl() value.
        entity.contentUrl = ApiConfig.resth5Url + "/live/shareLiveNotice?noticeId=" + trailer.getContextUrl();
        for (String target : trailer.getShareList()) {
            // Each entry must be the exact name of a ShareTypes constant, because valueOf throws
            // IllegalArgumentException for any other string. ShareTypes constants with no case
            // here are skipped, and a name listed twice shares twice.
            switch (ShareTypes.valueOf(target)) {
                case WECHAT: shareEntity(activity, SHARE_MEDIA.WEIXIN, entity, listener); break;
                case WECHATCIR: shareEntity(activity, SHARE_MEDIA.WEIXIN_CIRCLE, entity, listener); break;
                case SINA: shareEntity(activity, SHARE_MEDIA.SINA, entity, listener); break;
                case QQ: shareEntity(activity, SHARE_MEDIA.QQ, entity, listener); break;
                case QZONE: shareEntity(activity, SHARE_MEDIA.QZONE, entity, listener); break;
            }
        }
    }
}
