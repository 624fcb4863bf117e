/*
 * Keeps a single UmengUtil whose activity, sign-in listener and controller are set by shareInit,
 * loginInit or their Sina variants and then read by share, toOauth, oauthLogin and unOauth, so an
 * init call must come before those. Sharing and authorisation go through ShareHelper. The
 * authorisation callbacks are turned into the older OauthListener and ThirdLoginListener events.
 * Static helpers check whether apps are installed and build ShareEntity objects for a video, an
 * invitation or the signed-in user.
 */
package com.fenmenix.myvideo.util.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenmenix.myvideo.entity.InvitationInfoEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.UMSocialService;

import java.util.HashMap;
import java.util.Map;

/**
 * Share and third-party sign-in of the older screens: shareInit / loginInit pick the activity,
 * then share, directShare, toOauth, oauthLogin and unOauth act through ShareHelper.
 */
public class UmengUtil {

    /**
     * The value passed to the two-argument init calls. Those calls ignore it and do the same as
     * their one-argument forms.
     */
    public enum SHARE_TYPE {
        WX, CIRCLE, QQ, QZONE, SINA
    }

    /** Outcome of an authorisation done before a share. */
    public interface OauthListener {
        void oauthComplete(boolean isAuth);
    }

    /** Steps of a third-party sign-in: authorised, user info read, all done. */
    public interface ThirdLoginListener {
        void oauthComplete(Bundle value, SHARE_MEDIA platform);

        void getInfoComplete(int status, Map<String, Object> info);

        void allComplete();
    }

    /**
     * Created lazily inside the synchronized getInstance. Every caller shares this one object, so
     * its fields hold whatever the most recent init call set.
     */
    private static UmengUtil instance;

    /**
     * The activity that the next share, authorise or logout call runs against. Each shareInit or
     * loginInit replaces it.
     */
    private Activity activity;
    /**
     * Set by loginInit, or by oauthSina. oauthLogin reads it when it is called.
     */
    private ThirdLoginListener loginListener;
    /**
     * Set by the Sina init calls; if it is still null, getController creates it on first use.
     */
    private UMSocialService controller;

    public static synchronized UmengUtil getInstance() {
        if (instance == null) {
            instance = new UmengUtil();
        }
        return instance;
    }

    public UmengUtil shareInit(Activity activity) {
        this.activity = activity;
        return this;
    }

    public UmengUtil shareInit(Activity activity, SHARE_TYPE type) {
        return shareInit(activity);
    }

    public UmengUtil sinaShareInit(Activity activity, UMSocialService controller) {
        this.controller = controller;
        return shareInit(activity);
    }

    /** An activity that is a ThirdLoginListener hears the sign-in steps. */
    public UmengUtil loginInit(Activity activity) {
        this.activity = activity;
        this.loginListener = activity instanceof ThirdLoginListener ? (ThirdLoginListener) activity : null;
        return this;
    }

    public UmengUtil loginInit(Activity activity, SHARE_TYPE type) {
        return loginInit(activity);
    }

    public UmengUtil sinaLoginInit(Activity activity, UMSocialService controller) {
        this.controller = controller;
        return loginInit(activity);
    }

    /** The sign-in controller whose SSO handler takes the platform's activity result. */
    public UMSocialService getController() {
        if (controller == null) {
            final SocializeConfig config = new SocializeConfig();
            controller = new UMSocialService() {
                @Override
                public SocializeConfig getConfig() {
                    return config;
                }
            };
        }
        return controller;
    }

    /**
     * share and directShare do the same thing: they send through ShareHelper's default callback
     * using the activity stored by the last init.
     */
    public void share(ShareEntity entity, SHARE_MEDIA platform) {
        ShareHelper.shareWithDefaultCallback(activity, platform, entity);
    }

    public void directShare(ShareEntity entity, SHARE_MEDIA platform) {
        ShareHelper.shareWithDefaultCallback(activity, platform, entity);
    }

    /**
     * Turns the authorisation outcome into a single flag: true on completion, false on error or
     * cancel. A null listener is allowed and is never called.
     */
    public void toOauth(SHARE_MEDIA platform, final OauthListener listener) {
        ShareHelper.authorize(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                if (listener != null) {
                    listener.oauthComplete(true);
                }
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
                if (listener != null) {
                    listener.oauthComplete(false);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
                if (listener != null) {
                    listener.oauthComplete(false);
                }
            }
        });
    }

    /**
     * Installs the listener first, because oauthLogin captures loginListener at the moment it is
     * called.
     */
    public void oauthSina(ThirdLoginListener listener) {
        loginListener = listener;
        oauthLogin(SHARE_MEDIA.SINA, null);
    }

    /** Signs in with the platform and hands the authorised data to the ThirdLoginListener. */
    public void oauthLogin(final SHARE_MEDIA platform, Bundle extras) {
        // Captured here so that a later loginInit from another screen does not redirect the
        // callbacks of this sign-in.
        final ThirdLoginListener listener = loginListener;
        ShareHelper.authorize(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                if (listener == null) {
                    return;
                }
                // The authorisation data is copied twice, once into a Bundle and once into a Map.
                // Null data gives both empty, and the listener is still told about it.
                Bundle value = new Bundle();
                Map<String, Object> info = new HashMap<>();
                if (data != null) {
                    for (Map.Entry<String, String> e : data.entrySet()) {
                        value.putString(e.getKey(), e.getValue());
                        info.put(e.getKey(), e.getValue());
                    }
                }
                // Always fires in this order: oauthComplete, then getInfoComplete with a fixed
                // status of 200, then allComplete.
                listener.oauthComplete(value, media);
                listener.getInfoComplete(200, info);
                listener.allComplete();
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
                // On error or cancel only allComplete fires, so the listener receives no data at
                // all.
                if (listener != null) {
                    listener.allComplete();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
                if (listener != null) {
                    listener.allComplete();
                }
            }
        });
    }

    public void unOauth() {
        // Hands the activity stored by the last init to ShareHelper.logoutAllPlatforms.
        ShareHelper.logoutAllPlatforms(activity);
    }

    public static boolean isWXInstall(Context context) {
        return ShareHelper.isWeixinInstalled(context);
    }

    public static boolean isQQInstall(Context context) {
        return ShareHelper.isQQInstalled(context);
    }

    public static boolean isQZoneInstall(Context context) {
        // The QZone check goes through ShareHelper's QQ SDK check, not through a separate QZone
        // check.
        return ShareHelper.isQQSdkInstalled(context);
    }

    /** The share of a video page. */
    public static ShareEntity createDefaultEntity(Context context, VideoInfo video) {
        // A video with no user gets an empty name; it does not throw.
        String name = video.getUser() != null ? video.getUser().getName() : "";
        return createDefaultEntity(context, video, name);
    }

    /** The share of a video page, naming its author. */
    public static ShareEntity createDefaultEntity(Context context, VideoInfo video, String userName) {
        ShareEntity entity = new ShareEntity();
        entity.contentUrl = ApiConfig.resth5Url + "/video/videoDetail?videoId=" + video.getId();
        entity.imgUrl = ApiConfig.dataUrl + video.getVideoPic();
        entity.videoUrl = "";
        // If the description is empty, the user name becomes both title and content. For example,
        // an empty description and userName "Ann" give title "Ann" and content "Ann".
        entity.title = TextUtils.isEmpty(video.getDescription()) ? userName : video.getDescription();
        entity.content = TextUtils.isEmpty(video.getDescription()) ? userName : video.getDescription();
        entity.description = entity.content;
        entity.targetId = video.getId();
        return entity;
    }

    /** The invitation text of one platform, as the server sends it. */
    public static ShareEntity createDefaultEntity(Context context, InvitationInfoEntity.Result result, ShareTypes target) {
        return ShareHelper.createInvitationShareEntity(context, result, target);
    }

    /** The share of the signed-in user's own page. */
    public static ShareEntity createShareEntityByUser(Context context) {
        // If no user is stored, every field except videoUrl stays null.
        UserInfoData user = SettingPreference.getUserInfo(context);
        ShareEntity entity = new ShareEntity();
        if (user != null) {
            entity.title = user.getName();
            entity.content = user.getName();
            entity.description = user.getName();
            entity.imgUrl = ApiConfig.dataUrl + user.getPic();
            entity.contentUrl = ApiConfig.resth5Url + "/user/userDetail?userId=" + user.getId();
            entity.targetId = user.getId();
        }
        entity.videoUrl = "";
        return entity;
    }
}
