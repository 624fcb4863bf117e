package com.fenmenix.myvideo.util.share;

import android.app.Activity;
import android.text.TextUtils;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.api.ApiConfig;

/** ShareHelper's calls under the ShareUtils name, plus the share of a video. */
public class ShareUtils extends ShareHelper {

    /** The share of a video page. */
    public static ShareEntity buildVideoShareEntity(Activity activity, VideoInfo video, String sourceTag) {
        ShareEntity entity = new ShareEntity();
        entity.contentUrl = ApiConfig.h5BaseUrl + "/app/share/dist/video.html?videoId=" + video.getId();
        entity.imgUrl = ApiConfig.dataUrl + video.getVideoPic();
        entity.videoUrl = "";
        entity.title = TextUtils.isEmpty(video.getDescription()) ? activity.getString(R.string.live_slogan) : video.getDescription();
        entity.content = video.getUser().getName() + activity.getString(R.string.person_news_share_img_on_blive);
        entity.description = entity.title;
        entity.targetId = video.getId();
        return entity;
    }
}
