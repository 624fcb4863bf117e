/*
 * Each public method issues one HTTP call through the HttpRequester singleton. Depending on the
 * method, it builds a small parameter map itself, forwards the caller's map, or sends null. The
 * reply lands in an anonymous ResponseCallback, which parses the body into an entity type fixed
 * per endpoint, using a new Gson per response. Result codes come from two layers: the transport
 * retcode, then the entity's code string, where "200" alone means success. The methods differ in
 * GET versus POST and in whether -4 maps to RESULT_UNLOGIN or RESULT_ERROR. getServiceUrl has no
 * listener and instead updates ListHolder.INSTANCE fields and the "service_info" preferences.
 */
package com.fenmenix.myvideo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenmenix.myvideo.util.cache.UserSession;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.http.HttpRequester;
import com.fenmenix.myvideo.util.http.ResponseCallback;
import com.fenmenix.myvideo.entity.ActionListEntity;
import com.fenmenix.myvideo.entity.BaseEntity;
import com.fenmenix.myvideo.entity.FindNewVideoListEntity;
import com.fenmenix.myvideo.entity.FindOneVideoEntity;
import com.fenmenix.myvideo.entity.HotVideoListEntity;
import com.fenmenix.myvideo.entity.MyVideoCommentResultEntity;
import com.fenmenix.myvideo.entity.OnlineMusicListEntity;
import com.fenmenix.myvideo.entity.RecommendFriendEntity;
import com.fenmenix.myvideo.entity.ServiceInfoEntity;
import com.fenmenix.myvideo.entity.SystemNotifyListEntity;
import com.fenmenix.myvideo.entity.VideoCommentListEntity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Static wrappers around HttpRequester. Each one sends a single request with the NetConfig default params as headers,
 * parses the body with Gson when retcode is 0, and turns the transport retcode and the server
 * "code" field into one RESULT_* value for the listener. Every branch of each callback calls the
 * listener exactly once. The transport retcodes handled here are 0, 1, -2, -3 and -4. Any other
 * value ends as RESULT_ERROR.
 */
public class MyVideoRequestManager {
    
    /**
     * Callback for requests that return no payload; requestToReport and deleteComment use it, and
     * resultCode is always one of the RESULT_* constants below.
     */
    public interface OnRequestResultListener {
        public void result(int resultCode);        
    }
    
    /**
     * Callback for requests that return data. On RESULT_OK, data is the parsed entity. On failure
     * it is null, or in several list methods the server's code string, so receivers should switch
     * on resultCode before casting data.
     */
    public interface OnRequestResultDataListener {
        public void result(int resultCode, Object data);        
    }
    
    /**
     * These listener codes are separate from the transport retcode. For example, transport -2
     * becomes RESULT_NETERROR (2) and -3 becomes RESULT_TIMEOUT (6), while transport 0 with server
     * code "200" becomes RESULT_OK (0).
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_ERROR = 1;
    public static final int RESULT_NETERROR = 2;
    public static final int RESULT_UNKNOW = 3;
    /**
     * Only the switch-based list methods produce this value, and only from transport retcode -4.
     * getHotVideo, getNewVideoByPage, both getAllAction overloads, getAllMusic and recommendFriend
     * map -4 to RESULT_ERROR instead.
     */
    public static final int RESULT_UNLOGIN = 4;
    public static final int RESULT_NOTEXIST = 5;
    public static final int RESULT_TIMEOUT = 6;
    /**
     * RESULT_UNTALK and RESULT_NONUMBER come only from requestToComment, for server codes "339"
     * and "340" respectively.
     */
    public static final int RESULT_UNTALK = 7;
    public static final int RESULT_NONUMBER = 8;
    
    /**
     * The list methods compare the entity code against the literal "200" rather than this
     * constant, so editing SUCCESS_CODE alone changes only the methods that reference it.
     */
    public static final String SUCCESS_CODE = "200";
    /**
     * Only requestToReport checks this code, turning it into RESULT_NOTEXIST; deleteComment treats
     * the same code as a plain RESULT_ERROR.
     */
    public static final String SUCCESS_NOTEXIST_CODE = "332";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String UID = "uid";
    
    /**
     * 评论
     */
    public static void requestToComment(final Activity context, String videoId, String content, String pid, final OnRequestResultDataListener listener) {
        // The token only gates whether the request is sent; it is not put into params here.
        String accessToken = UserSession.getToken(context);
        // With no token, the listener is called synchronously, before this method returns, with
        // RESULT_ERROR and null data, and no request is made. Callers must therefore not assume
        // the callback always arrives later.
        if (TextUtils.isEmpty(accessToken)) {
            listener.result(RESULT_ERROR, null);
            return;
        }
        
        // Arguments go into the map exactly as given, including null values, which HashMap
        // accepts.
        Map<String, String> params = new HashMap<String, String>();
        params.put("videoId", videoId);
        params.put("content", content);
        params.put("pid", pid);
        // The comment is sent by POST, whereas requestToReport sends a similar videoId/content
        // pair by GET.
        HttpRequester.getInstance(context).post(
                NetConfig.Find.VIDEO_COMMENT,
                null, NetConfig.getDefaultParam(context), params, new ResponseCallback() {

                    @Override
                    public void callBack(int retcode, Map<String, String> headers,
                            Object object) {
                        // Only retcode 0 leads to parsing. Every other retcode, including -2 and
                        // -3, collapses into the RESULT_ERROR branch below, so network errors and
                        // timeouts are not told apart for comments.
                        if(retcode == 0) {
                            Gson gson = new Gson();
                            // The callback object is converted with toString() and parsed as JSON
                            // into the comment-result entity, which is handed back on success.
                            MyVideoCommentResultEntity entity=gson.fromJson(object.toString(), MyVideoCommentResultEntity.class);
                            // "200" returns the parsed entity. "339" maps to RESULT_UNTALK and
                            // "340" to RESULT_NONUMBER, and any other code gives RESULT_ERROR with
                            // null, so the server's code string is not passed on here.
                            if(entity.getCode().equals(SUCCESS_CODE)) {
                                listener.result(RESULT_OK, entity);
                            } else {
                                if(entity.getCode().equals("339")) {
                                    listener.result(RESULT_UNTALK, null);
                                } else if(entity.getCode().equals("340")) {
                                    listener.result(RESULT_NONUMBER, null);
                                } else {
                                    listener.result(RESULT_ERROR, null);
                                }
                            }
                        } else {
                            listener.result(RESULT_ERROR, null);
                        }
                    }
                });
    }
    
    /**
     * 举报
     */
    public static void requestToReport(final Activity context, String videoId, String content, final OnRequestResultListener listener) {
        // Same token gate as requestToComment: an empty or missing token yields an immediate,
        // synchronous RESULT_ERROR and no request.
        String accessToken = UserSession.getToken(context);
        if (TextUtils.isEmpty(accessToken)) {
            listener.result(RESULT_ERROR);
            return;
        }
        
        Map<String, String> params = new HashMap<String, String>();
        params.put("videoId", videoId);
        params.put("content", content);
        // The report goes out by GET, and only the code field of the BaseEntity reply is
        // inspected; the rest of the body is discarded.
        HttpRequester.getInstance(context).get(
                NetConfig.Find.VIDEO_REPORT,
                null, NetConfig.getDefaultParam(context), params, new ResponseCallback() {

                    @Override
                    public void callBack(int retcode, Map<String, String> headers,
                            Object object) {
                        if(retcode == 0) {
                            Gson gson = new Gson();
                            // BaseEntity is enough here because the outcome depends only on the
                            // server code.
                            BaseEntity entity=gson.fromJson(object.toString(), BaseEntity.class);
                            if(entity.getCode().equals(SUCCESS_CODE)) {
                                listener.result(RESULT_OK);
                            } else {
                                // Code "332" gives RESULT_NOTEXIST (5), so the caller can tell it
                                // apart from other failures; for example, code "500" gives
                                // RESULT_ERROR (1).
                                if (entity.getCode().equals(SUCCESS_NOTEXIST_CODE)) {
                                    listener.result(RESULT_NOTEXIST);
                                } else {
                                    listener.result(RESULT_ERROR);
                                }
                            }
                        } else if(retcode == 1) {
                            // Retcode 1 and every other non-zero retcode give the same
                            // RESULT_ERROR, so the separate branch makes no difference to the
                            // caller.
                            listener.result(RESULT_ERROR);
                        } else {
                            listener.result(RESULT_ERROR);
                        }
                    }
                });
    }
    
    /**
     * 搜索
     */
    public static void requestToSearch(final Activity context, String page, String keywords, String size, final OnRequestResultDataListener listener){
        // page, size and keywords are passed as strings unchanged. There is no token check, so the
        // search is sent whether or not a session token exists.
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page);
        params.put("size", size);
        params.put("keywords", keywords);
        // This is a GET request, and a success body is parsed into HotVideoListEntity, the same
        // type that getHotVideo and getVideoByLabel return.
        HttpRequester.getInstance(context).get(
                NetConfig.Find.VIDEO_SEARCH,
                null, NetConfig.getDefaultParam(context), params, new ResponseCallback() {

                    @Override
                    public void callBack(int retcode, Map<String, String> headers,
                            Object object) {
                        if(retcode == 0) {
                            Gson gson = new Gson();
                            HotVideoListEntity entity=gson.fromJson(object.toString(), HotVideoListEntity.class);
                            if(entity.getCode().equals(SUCCESS_CODE)) {
                                listener.result(RESULT_OK, entity);
                            } else {
                                // Any server code other than "200" yields RESULT_ERROR with null,
                                // just like every transport failure in the else branch.
                                listener.result(RESULT_ERROR, null);
                            }
                        } else {
                            listener.result(RESULT_ERROR, null);
                        }
                    }
                });
    }

    /**
     * 根据videoId获取视频详情
     */
    public static void getVideoDesInfoById(final Activity activity, String videoId,
                                           final OnRequestResultDataListener onRequestResultDataListener) {
        Map<String, String> params = new HashMap<String, String>();
        // The server parameter is named "id" even though the method receives the value as videoId.
        params.put("id", videoId);
        // The request is sent by GET with no token check.
        HttpRequester.getInstance(activity).get(
                NetConfig.Find.VIDEO_FINDONE, null,
                NetConfig.getDefaultParam(activity), params, new ResponseCallback() {

                    @Override
                    public void callBack(int retcode, Map<String, String> headers,
                                         Object object) {
                        if (retcode == 0) {
                            Gson gson = new Gson();
                            // The body is parsed into FindOneVideoEntity. A non-200 code or a
                            // non-zero retcode both give RESULT_ERROR with null, so this method
                            // gives no separate network-error or timeout signal.
                            FindOneVideoEntity entity = gson.fromJson(object.toString(), FindOneVideoEntity.class);
                            if (entity.getCode().equals(SUCCESS_CODE)) {
                                onRequestResultDataListener.result(RESULT_OK, entity);
                            } else {
                                onRequestResultDataListener.result(RESULT_ERROR, null);
                            }
                        } else {
                            onRequestResultDataListener.result(RESULT_ERROR, null);
                        }
                    }
                });
    }
    
    /**
     * 删除评论
     */
    public static void deleteComment(final Activity context, String id, final OnRequestResultListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        // id selects the comment to delete. The request goes out by GET, and unlike
        // requestToComment this method does not check for a token first.
        params.put("id", id);
        HttpRequester.getInstance(context).get(
                NetConfig.Find.COMMENT_DELETE,
                null, NetConfig.getDefaultParam(context), params, new ResponseCallback() {

                    @Override
                    public void callBack(int retcode, Map<String, String> headers,
                            Object object) {
                        if(retcode == 0) {
                            Gson gson = new Gson();
                            // Only the code is examined: "200" gives RESULT_OK, and everything
                            // else, including "332", gives RESULT_ERROR, unlike requestToReport,
                            // which maps "332" separately.
                            BaseEntity entity=gson.fromJson(object.toString(), BaseEntity.class);
                            if(entity.getCode().equals(SUCCESS_CODE)) {
                                listener.result(RESULT_OK);
                            } else {
                                listener.result(RESULT_ERROR);
                            }
                        } else if(retcode == 1) {
                            listener.result(RESULT_ERROR);
                        } else {
                            listener.result(RESULT_ERROR);
                        }
                    }
                });
    }

    /**
     * The caller's map is passed through untouched, so the caller chooses paging and filter keys
     * and their spelling.
     */
    public static void getHotVideo(final Activity context, Map<String, String> params,
            final OnRequestResultDataListener onRequestResultDataListener) {
        // This is a GET request even though the list methods that follow use POST.
        HttpRequester.getInstance(context).get(
                NetConfig.Find.FIND_HOT_VIDEO,
                null, NetConfig.getDefaultParam(context), params, new ResponseCallback() {
                    
                    @Override
                    public void callBack(int retcode,
                            Map<String, String> headers, Object object) {
                        if (retcode == 0) {
                            Gson gson=new Gson();
                            HotVideoListEntity entity = gson.fromJson(object.toString(), HotVideoListEntity.class);
                            // "200" returns the entity. Any other code, for example "500", is
                            // returned as RESULT_ERROR with the String "500" as data.
                            if (entity.getCode().equals("200")) {
                                onRequestResultDataListener.result(RESULT_OK, entity);
                            } else {
                                onRequestResultDataListener.result(RESULT_ERROR, entity.getCode());
                            }
                        } else {
                            // Transport failures are split as follows: -2 gives RESULT_NETERROR,
                            // -3 gives RESULT_TIMEOUT, and -4 or any other value, including 1,
                            // gives RESULT_ERROR. Here -4 never becomes RESULT_UNLOGIN.
                            if (retcode == -2) {
                                onRequestResultDataListener.result(RESULT_NETERROR, null);
                            } else if (retcode == -3) {
                                onRequestResultDataListener.result(RESULT_TIMEOUT, null);
                            } else if (retcode == -4) {
                                onRequestResultDataListener.result(RESULT_ERROR, null);
                            } else {
                                onRequestResultDataListener.result(RESULT_ERROR, null);
                            }
                        }
                    }
                });
    }  
    
    /**
     * The request is sent by POST, and the body is parsed into SystemNotifyListEntity. Otherwise
     * the contract matches the other switch-based list methods.
     */
    public static void getSystemNotifyList(final Activity context, Map<String, String> params,
            final OnRequestResultDataListener onRequestResultDataListener) {
        HttpRequester.getInstance(context).post(
                NetConfig.Find.GET_SYS_NOTIFY,
                null, NetConfig.getDefaultParam(context), params, new ResponseCallback() {
                    
                    @Override
                    public void callBack(int retcode,
                            Map<String, String> headers, Object object) {
                        // The mapping runs: 0 leads to parsing, -2 to RESULT_NETERROR, -3 to
                        // RESULT_TIMEOUT, -4 to RESULT_UNLOGIN, and the default, including retcode
                        // 1, to RESULT_ERROR with null. Every case ends in break, so exactly one
                        // listener call happens.
                        switch (retcode) {
                        case 0:
                            Gson gson=new Gson();
                            SystemNotifyListEntity entity = gson.fromJson(object.toString(), SystemNotifyListEntity.class);
                            if (entity.getCode().equals("200")) {
                                onRequestResultDataListener.result(RESULT_OK, entity);
                            } else {
                                // A non-200 server code is returned as the data object. For
                                // example, code "500" arrives as result(1, "500"), so the caller
                                // can inspect it.
                                onRequestResultDataListener.result(RESULT_ERROR, entity.getCode());
                            }
                            break;
                        case -2:
                            onRequestResultDataListener.result(RESULT_NETERROR, null);
                            break;
                        case -3:
                            onRequestResultDataListener.result(RESULT_TIMEOUT, null);
                            break;
                        case -4:
                            onRequestResultDataListener.result(RESULT_UNLOGIN, null);
                            break;
                        default:
                            onRequestResultDataListener.result(RESULT_ERROR, null);
                            break;
                        }
                    }
                });
    }
    
    /**
     * This method posts to GET_MY_VIDEO_COMM and parses VideoCommentListEntity, with the same
     * retcode mapping as getSystemNotifyList (-4 gives RESULT_UNLOGIN).
     */
    public static void getMyVideoCommList(final Activity context, Map<String, String> params,
            final OnRequestResultDataListener onRequestResultDataListener) {
        HttpRequester.getInstance(context).post(
                NetConfig.Find.GET_MY_VIDEO_COMM,
                null, NetConfig.getDefaultParam(context), params, new ResponseCallback() {
                    
                    @Override
                    public void callBack(int retcode,
                            Map<String, String> headers, Object object) {
                        switch (retcode) {
                        case 0:
                            Gson gson=new Gson();
                            // The entity type is the same one getMyVideoPraiseList uses, so both
                            // replies share one parsed shape.
                            VideoCommentListEntity entity = gson.fromJson(object.toString(), VideoCommentListEntity.class);
                            if (entity.getCode().equals("200")) {
                                onRequestResultDataListener.result(RESULT_OK, entity);
                            } else {
                                onRequestResultDataListener.result(RESULT_ERROR, entity.getCode());
                            }
                            break;
                        case -2:
                            onRequestResultDataListener.result(RESULT_NETERROR, null);
                            break;
                        case -3:
                            onRequestResultDataListener.result(RESULT_TIMEOUT, null);
                            break;
                        case -4:
                            onRequestResultDataListener.result(RESULT_UNLOGIN, null);
                            break;
                        default:
                            onRequestResultDataListener.result(RESULT_ERROR, null);
                            break;
                        }
                    }
                });
    }
    
    /**
     * This method targets GET_MY_PRAISE but parses the reply into VideoCommentListEntity, the same
     * type as getMyVideoCommList. Server fields that this class lacks are ignored by Gson.
     */
    public static void getMyVideoPraiseList(final Activity context, Map<String, String> params,
            final OnRequestResultDataListener onRequestResultDataListener) {
        HttpRequester.getInstance(context).post(
                NetConfig.Find.GET_MY_PRAISE,
                null, NetConfig.getDefaultParam(context), params, new ResponseCallback() {
                    
                    @Override
                    public void callBack(int retcode,
                            Map<String, String> headers, Object object) {
                        switch (retcode) {
                        case 0:
                            Gson gson=new Gson();
                            VideoCommentListEntity entity = gson.fromJson(object.toString(), VideoCommentListEntity.class);
                            if (entity.getCode().equals("200")) {
                                onRequestResultDataListener.result(RESULT_OK, entity);
                            } else {
                                onRequestResultDataListener.result(RESULT_ERROR, entity.getCode());
                            }
                            break;
                        case -2:
                            onRequestResultDataListener.result(RESULT_NETERROR, null);
                            break;
                        case -3:
                            onRequestResultDataListener.result(RESULT_TIMEOUT, null);
                            break;
                        case -4:
                            onRequestResultDataListener.result(RESULT_UNLOGIN, null);
                            break;
                        default:
                            onRequestResultDataListener.result(RESULT_ERROR, null);
                            break;
                        }
                    }
                });
    }
    
    /**
     * This method posts to GET_SUBSCRIBE_VIDEO_LIST. The reply is parsed into
     * FindNewVideoListEntity, the same type getOtherAttentionVideo, getDynamicVideo and
     * getNewVideoByPage produce.
     */
    public static void getSubscribeVideoList(final Activity context, Map<String, String> params,
            final OnRequestResultDataListener onRequestResultDataListener) {
        HttpRequester.getInstance(context).post(
                NetConfig.Find.GET_SUBSCRIBE_VIDEO_LIST,
                null, NetConfig.getDefaultParam(context), params, new ResponseCallback() {
                    
                    @Override
                    public void callBack(int retcode,
                            Map<String, String> headers, Object object) {
                        switch (retcode) {
                        case 0:
                            Gson gson = new Gson();
                            FindNewVideoListEntity entity = gson.fromJson(object.toString(), FindNewVideoListEntity.class);
                            if (entity.getCode().equals("200")) {
                                onRequestResultDataListener.result(RESULT_OK, entity);
                            } else {
                                onRequestResultDataListener.result(RESULT_ERROR, entity.getCode());
                            }
                            break;
                        case -2:
                            onRequestResultDataListener.result(RESULT_NETERROR, null);
                            break;
                        case -3:
                            onRequestResultDataListener.result(RESULT_TIMEOUT, null);
                            break;
                        case -4:
                            onRequestResultDataListener.result(RESULT_UNLOGIN, null);
                            break;
                        default:
                            onRequestResultDataListener.result(RESULT_ERROR, null);
                            break;
                        }
                    }
                });
    }
    
    /**
     * This method posts the caller's params to FIND_VIDEO_BY_LABEL and parses HotVideoListEntity.
     * Unlike getHotVideo, which returns the same type, it maps -4 to RESULT_UNLOGIN.
     */
    public static void getVideoByLabel(final Activity context, Map<String, String> params,
            final OnRequestResultDataListener onRequestResultDataListener) {
        HttpRequester.getInstance(context).post(
                NetConfig.Find.FIND_VIDEO_BY_LABEL,
                null, NetConfig.getDefaultParam(context), params, new ResponseCallback() {
                    
                    @Override
                    public void callBack(int retcode,
                            Map<String, String> headers, Object object) {
                        switch (retcode) {
                        case 0:
                            Gson gson=new Gson();
                            HotVideoListEntity entity = gson.fromJson(object.toString(), HotVideoListEntity.class);
                            if (entity.getCode().equals("200")) {
                                onRequestResultDataListener.result(RESULT_OK, entity);
                            } else {
                                onRequestResultDataListener.result(RESULT_ERROR, entity.getCode());
                            }
                            break;
                        case -2:
                            onRequestResultDataListener.result(RESULT_NETERROR, null);
                            break;
                        case -3:
                            onRequestResultDataListener.result(RESULT_TIMEOUT, null);
                            break;
                        case -4:
                            onRequestResultDataListener.result(RESULT_UNLOGIN, null);
                            break;
                        default:
                            onRequestResultDataListener.result(RESULT_ERROR, null);
                            break;
                        }
                    }
                });
    }

    /**
     * 关注的视频
     */
    public static void getOtherAttentionVideo(final Activity context,
                                              Map<String, String> params,
                                              final OnRequestResultDataListener onRequestResultDataListener) {
        // This method posts the caller's params to FIND_OTHER_ATTENTION_VIDEO, parses
        // FindNewVideoListEntity, and uses the shared switch mapping, so -4 gives RESULT_UNLOGIN.
        HttpRequester.getInstance(context).post(
                NetConfig.Find.FIND_OTHER_ATTENTION_VIDEO, null,
                NetConfig.getDefaultParam(context), params, new ResponseCallback() {

                    @Override
                    public void callBack(int retcode,
                                         Map<String, String> headers, Object object) {
                        switch (retcode) {
                            case 0:
                                Gson gson = new Gson();
                                FindNewVideoListEntity entity = gson.fromJson(object.toString(), FindNewVideoListEntity.class);
                                if (entity.getCode().equals("200")) {
                                    onRequestResultDataListener.result(RESULT_OK, entity);
                                } else {
                                    onRequestResultDataListener.result(RESULT_ERROR, entity.getCode());
                                }
                                break;
                            case -2:
                                onRequestResultDataListener.result(RESULT_NETERROR, null);
                                break;
                            case -3:
                                onRequestResultDataListener.result(RESULT_TIMEOUT, null);
                                break;
                            case -4:
                                onRequestResultDataListener.result(RESULT_UNLOGIN, null);
                                break;
                            default:
                                onRequestResultDataListener.result(RESULT_ERROR, null);
                                break;
                        }
                    }
                });
    }

    /**
     * 获取动态视频(新视频列表)
     */
    public static void getDynamicVideo(final Activity context,
                                       Map<String, String> params,
                                       final OnRequestResultDataListener onRequestResultDataListener) {
        // This method posts to FIND_MY_ATTENTION_VIDEO. Apart from the endpoint, it matches
        // getOtherAttentionVideo: same entity type, same switch mapping, and the same String code
        // as data on server errors.
        HttpRequester.getInstance(context).post(
                NetConfig.Find.FIND_MY_ATTENTION_VIDEO, null,
                NetConfig.getDefaultParam(context), params, new ResponseCallback() {

                    @Override
                    public void callBack(int retcode,
                                         Map<String, String> headers, Object object) {
                        switch (retcode) {
                            case 0:
                                Gson gson = new Gson();
                                FindNewVideoListEntity entity = gson.fromJson(object.toString(), FindNewVideoListEntity.class);
                                if (entity.getCode().equals("200")) {
                                    onRequestResultDataListener.result(RESULT_OK, entity);
                                } else {
                                    onRequestResultDataListener.result(RESULT_ERROR, entity.getCode());
                                }
                                break;
                            case -2:
                                onRequestResultDataListener.result(RESULT_NETERROR, null);
                                break;
                            case -3:
                                onRequestResultDataListener.result(RESULT_TIMEOUT, null);
                                break;
                            case -4:
                                onRequestResultDataListener.result(RESULT_UNLOGIN, null);
                                break;
                            default:
                                onRequestResultDataListener.result(RESULT_ERROR, null);
                                break;
                        }
                    }
                });
    }

    /**
     * activity need not be final because it is used only here to get the requester and default
     * params, never inside the callback.
     */
    public static void getNewVideoByPage(Activity activity, Map<String, String> params,
                                         final OnRequestResultDataListener onRequestResultDataListener) {
        HttpRequester.getInstance(activity).post(NetConfig.Find.FIND_NEW_VIDEO, null,
                NetConfig.getDefaultParam(activity), params, new ResponseCallback() {
                    @Override
                    public void callBack(int retcode, Map<String, String> headers, Object object) {
                        if (retcode == 0) {
                            Gson gson = new Gson();
                            FindNewVideoListEntity entity = gson.fromJson(object.toString(), FindNewVideoListEntity.class);
                            if (entity.getCode().equals("200")) {
                                onRequestResultDataListener.result(RESULT_OK, entity);
                            } else {
                                onRequestResultDataListener.result(RESULT_ERROR, entity.getCode());
                            }
                        } else if (retcode == 1) {
                            // Retcode 1 is listed separately but ends the same way as the final
                            // else, with RESULT_ERROR and null.
                            onRequestResultDataListener.result(RESULT_ERROR, null);
                        } else {
                            if (retcode == -2) {
                                onRequestResultDataListener.result(RESULT_NETERROR, null);
                            } else if (retcode == -3) {
                                onRequestResultDataListener.result(RESULT_TIMEOUT, null);
                            } else if (retcode == -4) {
                                // Here -4 ends as RESULT_ERROR, not RESULT_UNLOGIN, matching
                                // getHotVideo rather than the switch-based methods.
                                onRequestResultDataListener.result(RESULT_ERROR, null);
                            } else {
                                onRequestResultDataListener.result(RESULT_ERROR, null);
                            }
                        }
                    }
                });
    }

    /**
     * 全部动作
     */
    public static void getAllAction(Activity context, final OnRequestResultDataListener onRequestResultDataListener) {
        // This overload posts to FIND_ACTION_ALL with null params, so only the default params
        // travel. The overload taking a map posts to FIND_ACTION_ALL_GROUP instead.
        HttpRequester.getInstance(context).post(
                NetConfig.Find.FIND_ACTION_ALL, null,
                NetConfig.getDefaultParam(context), null, new ResponseCallback() {

                    @Override
                    public void callBack(int retcode,
                                         Map<String, String> headers, Object object) {
                        // Both getAllAction overloads parse ActionListEntity and map retcodes
                        // identically, so one listener implementation serves either call.
                        if (retcode == 0) {
                            Gson gson = new Gson();
                            ActionListEntity entity = gson.fromJson(object.toString(), ActionListEntity.class);
                            if (entity.getCode().equals("200")) {
                                onRequestResultDataListener.result(RESULT_OK, entity);
                            } else {
                                onRequestResultDataListener.result(RESULT_ERROR, entity.getCode());
                            }
                        } else if (retcode == 1) {
                            onRequestResultDataListener.result(RESULT_ERROR, null);
                        } else {
                            if (retcode == -2) {
                                onRequestResultDataListener.result(RESULT_NETERROR, null);
                            } else if (retcode == -3) {
                                onRequestResultDataListener.result(RESULT_TIMEOUT, null);
                            } else if (retcode == -4) {
                                onRequestResultDataListener.result(RESULT_ERROR, null);
                            } else {
                                onRequestResultDataListener.result(RESULT_ERROR, null);
                            }
                        }
                    }
                });
    }

    /**
     * 按参数获取动作列表
     */
    public static void getAllAction(Activity activity, Map<String, String> params,
                                    final OnRequestResultDataListener onRequestResultDataListener) {
        // This overload forwards the caller's params to FIND_ACTION_ALL_GROUP. Only the endpoint
        // and the presence of params differ from the overload above.
        HttpRequester.getInstance(activity).post(NetConfig.Find.FIND_ACTION_ALL_GROUP, null,
                NetConfig.getDefaultParam(activity), params, new ResponseCallback() {
                    @Override
                    public void callBack(int retcode, Map<String, String> headers, Object object) {
                        if (retcode == 0) {
                            Gson gson = new Gson();
                            ActionListEntity entity = gson.fromJson(object.toString(), ActionListEntity.class);
                            if (entity.getCode().equals("200")) {
                                onRequestResultDataListener.result(RESULT_OK, entity);
                            } else {
                                onRequestResultDataListener.result(RESULT_ERROR, entity.getCode());
                            }
                        } else if (retcode == 1) {
                            onRequestResultDataListener.result(RESULT_ERROR, null);
                        } else {
                            if (retcode == -2) {
                                onRequestResultDataListener.result(RESULT_NETERROR, null);
                            } else if (retcode == -3) {
                                onRequestResultDataListener.result(RESULT_TIMEOUT, null);
                            } else if (retcode == -4) {
                                onRequestResultDataListener.result(RESULT_ERROR, null);
                            } else {
                                onRequestResultDataListener.result(RESULT_ERROR, null);
                            }
                        }
                    }
                });
    }

    /**
     * This method posts with null params to GET_ONLINE_MUSIC and parses OnlineMusicListEntity. Its
     * retcode mapping matches getAllAction, with -4 giving RESULT_ERROR.
     */
    public static void getAllMusic(Activity context, final OnRequestResultDataListener onRequestResultDataListener) {
        // Only NetConfig.getDefaultParam accompanies this request.
        HttpRequester.getInstance(context).post(
                NetConfig.Find.GET_ONLINE_MUSIC, null,
                NetConfig.getDefaultParam(context), null, new ResponseCallback() {

                    @Override
                    public void callBack(int retcode,
                                         Map<String, String> headers, Object object) {
                        if (retcode == 0) {
                            Gson gson=new Gson();
                            OnlineMusicListEntity entity = gson.fromJson(object.toString(), OnlineMusicListEntity.class);
                            if (entity.getCode().equals("200")) {
                                onRequestResultDataListener.result(RESULT_OK, entity);
                            } else {
                                onRequestResultDataListener.result(RESULT_ERROR, entity.getCode());
                            }
                        } else if (retcode == 1) {
                            onRequestResultDataListener.result(RESULT_ERROR, null);
                        } else {
                            if (retcode == -2) {
                                onRequestResultDataListener.result(RESULT_NETERROR, null);
                            } else if (retcode == -3) {
                                onRequestResultDataListener.result(RESULT_TIMEOUT, null);
                            } else if (retcode == -4) {
                                onRequestResultDataListener.result(RESULT_ERROR, null);
                            } else {
                                onRequestResultDataListener.result(RESULT_ERROR, null);
                            }
                        }
                    }
                });
    }

    /**
     * 推荐朋友
     */
    public static void recommendFriend(Activity context, final OnRequestResultDataListener onRequestResultDataListener) {
        // This method posts with null params to URL_RECOMMEND_FRIEND and returns
        // RecommendFriendEntity on success, with the same retcode handling as getAllMusic.
        HttpRequester.getInstance(context).post(NetConfig.Find.URL_RECOMMEND_FRIEND, null,
                NetConfig.getDefaultParam(context), null, new ResponseCallback() {
                    @Override
                    public void callBack(int retcode, Map<String, String> headers, Object object) {
                        if (retcode == 0) {
                            Gson gson = new Gson();
                            RecommendFriendEntity entity = gson.fromJson(object.toString(), RecommendFriendEntity.class);
                            if (entity.getCode().equals("200")) {
                                onRequestResultDataListener.result(RESULT_OK, entity);
                            } else {
                                onRequestResultDataListener.result(RESULT_ERROR, entity.getCode());
                            }
                        } else if (retcode == 1) {
                            onRequestResultDataListener.result(RESULT_ERROR, null);
                        } else {
                            if (retcode == -2) {
                                onRequestResultDataListener.result(RESULT_NETERROR, null);
                            } else if (retcode == -3) {
                                onRequestResultDataListener.result(RESULT_TIMEOUT, null);
                            } else if (retcode == -4) {
                                onRequestResultDataListener.result(RESULT_ERROR, null);
                            } else {
                                onRequestResultDataListener.result(RESULT_ERROR, null);
                            }
                        }
                    }
                });
    }

    /**
     * 获取服务地址
     */
    public static void getServiceUrl(final Context context) {
        // This method needs only a Context and has no listener. Its outcome is visible only
        // through ListHolder.INSTANCE fields and this "service_info" preference file, which the
        // callback below rewrites.
        SharedPreferences sp = context.getSharedPreferences("service_info", Context.MODE_PRIVATE);
        // These keys must match the ones written in the callback exactly, including the casing of
        // "videouploadUrl", or cached values would never be found.
        String videoUrl = sp.getString("videoUrl", "");
        String uploadVideoUrl = sp.getString("videouploadUrl","");
        String cdnUrl = sp.getString("cdnUrl", "");
        String imageUrl = sp.getString("imageUrl", "");
        String interfaceUrl = sp.getString("interfaceUrl", "");

        // Only the cached video URL is applied before the request. If an earlier fetch stored one,
        // VIDEO_URL holds it even if this request fails; an empty cache leaves the field as it
        // was.
        if (!TextUtils.isEmpty(videoUrl)) {
            ListHolder.INSTANCE.VIDEO_URL = videoUrl;
        }

        // clientPf="android" is the only parameter added beyond the defaults.
        Map<String, String> params = new HashMap<String, String>();
        params.put("clientPf", "android");

        // This is a GET request. The callback acts only on retcode 0 with code "200"; any other
        // outcome leaves both the preferences and the ListHolder fields unchanged, with no report
        // to the caller.
        HttpRequester.getInstance(context).get(
                NetConfig.Find.GET_SERVER_INFO, null, NetConfig.getDefaultParam(context), params, new ResponseCallback() {

                    @Override
                    public void callBack(int retcode, Map<String, String> headers, Object object) {
                        if (retcode == 0) {
                            Gson gson = new Gson();
                            ServiceInfoEntity entity = gson.fromJson(object.toString(), ServiceInfoEntity.class);
                            if (entity.getCode().equals("200")) {
                                // The editor is opened only when at least one entry exists, so an
                                // empty result list neither clears nor rewrites the stored URLs.
                                if (entity.result.size() > 0) {
                                    SharedPreferences.Editor editor = context.getSharedPreferences("service_info", Context.MODE_PRIVATE).edit();
                                    for (int i = 0; i < entity.result.size(); i++) {
                                        // Each entry's type selects a target field and preference
                                        // key. Types matching no branch are skipped. If a type
                                        // repeats, the later entry wins in both ListHolder and the
                                        // editor.
                                        String key = entity.result.get(i).getType();
                                        String value = entity.result.get(i).getUrl();
                                        // Matching ignores case, so "VoiceUrl" and "voiceurl" take
                                        // the same branch. This one sets VIDEO_URL and the
                                        // "videoUrl" preference, the same key read at the top of
                                        // this method.
                                        if (key.equalsIgnoreCase("voiceurl")) {
                                            ListHolder.INSTANCE.VIDEO_URL = value;
                                            editor.putString("videoUrl", value);
                                        } else if (key.equalsIgnoreCase("imageurl")){
                                            // 图片地址
                                            ListHolder.INSTANCE.IMAGE_URL = value;
                                            editor.putString("imageUrl", value);
                                        } else if (key.equalsIgnoreCase("cdnurl")){
                                            ListHolder.INSTANCE.CDN_URL = value;
                                            editor.putString("cdnUrl", value);
                                        } else if (key.equalsIgnoreCase("interfaceurl")){
                                            // 接口地址
                                            ListHolder.INSTANCE.INTERFACE_URL = value;
                                            editor.putString("interfaceUrl", value);
                                        } else if(key.equalsIgnoreCase("videouploadurl")){
                                            // 上传视频地址
                                            ListHolder.INSTANCE.UPLOAD_VIDEO_UIL = value;
                                            editor.putString("videouploadUrl",value);
                                        }
                                    }
                                    // commit() writes every put from the loop in one synchronous
                                    // write on the thread that runs callBack, so values are stored
                                    // before the method returns.
                                    editor.commit();
                                }
                            }
                        }
                    }
                });

    }
    
}
