/*
 * Sends video and follow requests through the HttpRequester singleton. It reports each outcome to
 * an OnRequestResultDataListener as one of the three RESULT_CODE constants. Each method builds a
 * String-to-String parameter map, or takes one from the caller. It picks a NetConfig URL and a
 * response class to parse into, and sends a second map that is either NetConfig.getDefaultParam or
 * a uid/token map from UserSession. Every callback turns the transport status into a result code
 * and a payload. The list-style requests also require the parsed body's code to read "200". A
 * successful delete also updates the cached user info and sends broadcasts using MyVideoFragment's
 * action constants.
 */
package com.fenmenix.myvideo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.cache.UserSession;
import com.fenmenix.myvideo.activity.WelcomeActivity;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.http.HttpRequester;
import com.fenmenix.myvideo.util.http.ResponseCallback;
import com.fenmenix.myvideo.entity.ADResponse;
import com.fenmenix.myvideo.entity.AttentionEntity;
import com.fenmenix.myvideo.entity.AttentionListResponse;
import com.fenmenix.myvideo.entity.BaseEntity;
import com.fenmenix.myvideo.entity.FansListResponse;
import com.fenmenix.myvideo.entity.RecommendAttentionResponse;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.fragment.MyVideoFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no instance state: every field, method and the nested interface is static, so results
 * reach a caller only through the listener passed to each call.
 */
public class VideoRequestManager {
	/**
	 * Parameter key names; each constant's value is the same text as its name, for example the
	 * videoId key is "videoId".
	 */
	private static final String attentionId = "attentionId";
	private static final String dataFrom = "dataFrom";
	public static final String isAttention = "isAttention";
	private static final String UID = "uid";
	private static final String ACCESS_TOKEN = "access_token";
	private static final String videoId = "videoId";
	/**
	 * Int constants of the kind requestAddAttention takes as isAttention; that method's own doc
	 * gives 0 as follow and 1 as cancel.
	 */
	public static final int ADDATTENTION = 0;
	public static final int ATTENTION = 1;


	/**
	 * 赞
	 * @param context 上下文
	 * @param videoId video的id
	 * @param isPraise 赞或取消赞的标志
	 * @param listener 监听回调
	 */
	public static void requestPraise(final Activity context,String videoId, boolean isPraise, final OnRequestResultDataListener listener) {
		// The video id travels in the request parameter map under the key "videoId".
		Map<String, String> param = new HashMap<String, String>();
		param.put(VideoRequestManager.videoId, videoId);
		// This map replaces NetConfig.getDefaultParam for praise requests. UserSession must hold
		// user info, because getId is called on the result directly.
		Map<String, String> longinToken = new HashMap<String, String>();
		longinToken.put(UID, UserSession.getUserInfo(context).getId());
		longinToken.put(ACCESS_TOKEN, UserSession.getAccessToken(context));
		// A false isPraise sends to the cancel-praise URL and a true one to the add-praise URL.
		// Both branches send the same two maps and parse into BaseEntity.
		if (!isPraise) {
			HttpRequester.getInstance(context).get(NetConfig.Find.VIDEO_CANCEL_PRAISE, BaseEntity.class, longinToken,param,new ResponseCallback() {
				@Override
				public void callBack(int statusCode, Map<String, String> params, Object data) {
					// Transport status 0 passes the parsed entity through as data. For example, -3
					// yields RESULT_CODE_ERROR with the time_out string.
					if (statusCode == 0) {
						listener.result(RESULT_CODE_OK, params, data);
					} else if(statusCode == -2) {
						listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.no_network));
					} else if(statusCode == -3) {
						listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.time_out));
					} else if(statusCode == -4) {
						// Status -4 is the only case reported as RESULT_CODE_LOGIN_FAIL, yet its
						// message is still the generic request_error string.
						listener.result(RESULT_CODE_LOGIN_FAIL, params, context.getResources().getString(R.string.request_error));
					} else {
						// Any status not listed above, such as -1 or a positive value, falls here
						// as RESULT_CODE_ERROR.
						listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.request_error));
					}
				}
			});
		} else {
			HttpRequester.getInstance(context).get(NetConfig.Find.VIDEO_ADD_PRAISE, BaseEntity.class, longinToken,param,new ResponseCallback() {
				@Override
				public void callBack(int statusCode, Map<String, String> params, Object data) {
					if (statusCode == 0) {
						listener.result(RESULT_CODE_OK, params, data);
					} else if(statusCode == -2) {
						listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.no_network));
					} else if(statusCode == -3) {
						listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.time_out));
					} else if(statusCode == -4) {
						listener.result(RESULT_CODE_LOGIN_FAIL, params, context.getResources().getString(R.string.request_error));
					} else {
						listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.request_error));
					}

				}
			});
		}
	}

	/**
	 * Listener result codes. RESULT_CODE_OK happens to equal the transport success status 0, but
	 * listeners receive only these three values, never the raw transport status.
	 */
	public static final int RESULT_CODE_OK = 0;
	/**
	 * 服务器返回错误
	 */
	public static final int RESULT_CODE_ERROR = 1;
	/**
	 * 未登录
	 */
	public static final int RESULT_CODE_LOGIN_FAIL = 2;

	/**
	 * 收藏
	 * @param context 上下文
	 * @param videoId video的id
	 * @param isFavorite 是否是取消收藏的操作
	 * @param listener 监听回调
	 */
	public static void requestFavorite(final Activity context,String videoId, boolean isFavorite, final OnRequestResultDataListener listener) {
		Map<String, String> param = new HashMap<String, String>();
		param.put(VideoRequestManager.videoId, videoId);
		// Unlike requestPraise, the token also goes into the request map, so on the cancel path it
		// is sent in both maps.
		param.put(ACCESS_TOKEN, UserSession.getAccessToken(context));
		Map<String, String> longinToken = new HashMap<String, String>();
		longinToken.put(UID, UserSession.getUserInfo(context).getId());
		longinToken.put(ACCESS_TOKEN, UserSession.getAccessToken(context));
		// Here true means cancel. False sends FAVORITE with NetConfig.getDefaultParam, and true sends
		// CANCEL_FAVORITE with the uid and token map built above.
		if (!isFavorite) {
			// The favorite request keys its call on NetConfig.getDefaultParam, not on longinToken,
			// so longinToken is used only by the cancel branch.
			HttpRequester.getInstance(context).get(NetConfig.Find.VIDEO_FAVORITE, BaseEntity.class, NetConfig.getDefaultParam(context),param,new ResponseCallback() {
				@Override
				public void callBack(int statusCode, Map<String, String> params, Object data) {
					if (statusCode == 0) {
						listener.result(RESULT_CODE_OK, params, data);
					} else if(statusCode == -2) {
						listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.no_network));
					} else if(statusCode == -3) {
						listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.time_out));
					} else if(statusCode == -4) {
						listener.result(RESULT_CODE_LOGIN_FAIL, params, context.getResources().getString(R.string.request_error));
					} else {
						listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.request_error));
					}
				}
			});
		} else {
			HttpRequester.getInstance(context).get(NetConfig.Find.VIDEO_CANCEL_FAVORITE, BaseEntity.class, longinToken,param,new ResponseCallback() {
				@Override
				public void callBack(int statusCode, Map<String, String> params, Object data) {
					if (statusCode == 0) {
						listener.result(RESULT_CODE_OK, params, data);
					} else if(statusCode == -2) {
						listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.no_network));
					} else if(statusCode == -3) {
						listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.time_out));
					} else if(statusCode == -4) {
						listener.result(RESULT_CODE_LOGIN_FAIL, params, context.getResources().getString(R.string.request_error));
					} else {
						listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.request_error));
					}
				}
			});
		}
	}

	/**
	 * 添加或取消关注
	 * @param context 上下文
	 * @param attentionId 产品id
	 * @param dataFrom 类型（video=视频，user=用户）,
	 * @param isAttention 0=关注，1=取消,
	 * @param listener 监听回调
	 */
	public static void requestAddAttention(final Activity context,String attentionId, String dataFrom, int isAttention, final OnRequestResultDataListener listener) {
		// The three keys come from the class constants, so this map carries attentionId, dataFrom
		// and isAttention.
		Map<String, String> param = new HashMap<String, String>();
		param.put(VideoRequestManager.attentionId, attentionId);
		param.put(VideoRequestManager.dataFrom, dataFrom);
		// The int is appended to an empty string to get its decimal form, so 1 is sent as "1".
		param.put(VideoRequestManager.isAttention, isAttention + "");
		// Writes the whole parameter map to standard output on every call.
		System.out.println("param:"+param);
		// Sent with POST rather than GET and parsed into AttentionEntity. The body code is not
		// checked here, so any reply the transport accepts reaches the listener as RESULT_CODE_OK.
		HttpRequester.getInstance(context).post(NetConfig.Find.ADD_ATTENTION, AttentionEntity.class, NetConfig.getDefaultParam(context),param,new ResponseCallback() {
			@Override
			public void callBack(int statusCode, Map<String, String> params, Object data) {
				if (statusCode == 0) {
					listener.result(RESULT_CODE_OK, params, data);
				} else if(statusCode == -2) {
					listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.no_network));
				} else if(statusCode == -3) {
					listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.time_out));
				} else if(statusCode == -4) {
					listener.result(RESULT_CODE_LOGIN_FAIL, params, context.getResources().getString(R.string.request_error));
				} else {
					listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.request_error));
				}
			}
		});
	}

	/**
	 * 添加播放次数
	 * @param context
	 * @param videoId
	 * @param listener
	 */
	public static void addPlayCount(final Context context, String videoId, final OnRequestResultDataListener listener) {
		Map<String, String> param = new HashMap<String, String>();
		// The video id goes under the key "id" here, not under the videoId constant the other
		// video requests use.
		param.put("id", videoId);
		// The "c" key is always sent as the fixed string "1".
		param.put("c", "1");
		// Takes a plain Context rather than an Activity, because this callback needs only
		// getResources.
		HttpRequester.getInstance(context).get(NetConfig.Find.VIDEO_PLAYCOUNT_ADD, BaseEntity.class, NetConfig.getDefaultParam(context),param,new ResponseCallback() {
			@Override
			public void callBack(int statusCode, Map<String, String> params, Object data) {
				if (statusCode == 0) {
					listener.result(RESULT_CODE_OK, params, data);
				} else if(statusCode == -2) {
					listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.no_network));
				} else if(statusCode == -3) {
					listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.time_out));
				} else if(statusCode == -4) {
					listener.result(RESULT_CODE_LOGIN_FAIL, params, context.getResources().getString(R.string.request_error));
				} else {
					listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.request_error));
				}
			}
		});
	}

	/**
	 * 删除视频
	 * @param context
	 * @param videoInfo
	 * @param listener
	 */
	public static void deleteVideo(final Activity context, final VideoInfo videoInfo, final OnRequestResultDataListener listener) {
		Map<String, String> param = new HashMap<String, String>();
		// Only the single id of the given VideoInfo is sent under the "ids" key.
		param.put("ids", videoInfo.getId());
		HttpRequester.getInstance(context).post(NetConfig.DelMyVideo.URL_DEL_MY_VIDEO, BaseEntity.class, NetConfig.getDefaultParam(context),param,new ResponseCallback() {

			@Override
			public void callBack(int statusCode, Map<String, String> params, Object data) {
				// Transport success always reports RESULT_CODE_OK, even when the body code is not
				// "200". Callers must therefore inspect the BaseEntity themselves.
				if (statusCode == 0) {
					//判断返回的code是否正确
					if(((BaseEntity)data).getCode().equals("200")) {
						// The local cleanup and its broadcasts happen before the listener is
						// called.
						deleteVideoSuccess(context, videoInfo);
					}
					listener.result(RESULT_CODE_OK, params, data);
				} else if(statusCode == -2) {
					listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.no_network));
				} else if(statusCode == -3) {
					listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.time_out));
				} else if(statusCode == -4) {
					listener.result(RESULT_CODE_LOGIN_FAIL, params, context.getResources().getString(R.string.request_error));
				} else {
					listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.request_error));
				}
			}
		});

	}

	//删除视频成功后的操作
	static void deleteVideoSuccess(Activity context, VideoInfo videoInfo) {
		//如果当前删除的是当前用户的视频
		if(UserSession.isLogin(context)) {
			// The count is adjusted only when a user is logged in and owns the deleted video,
			// compared by id string.
			UserInfoData userInfoData = UserSession.getUserInfo(context);
			if(userInfoData.getId().equals(videoInfo.getUser().getId())) {
				//更新本地视频数据
				int videoCount = userInfoData.getVideoCount() -1 <= 0 ? 0 : userInfoData.getVideoCount() -1;
				// The count is lowered by one and floored at zero: 3 becomes 2, 1 becomes 0, and 0
				// would become -1 but is clamped to 0.
				userInfoData.setVideoCount(videoCount);
				// The new count is saved to the session before the update broadcast is sent.
				UserSession.saveUserInfo(context,userInfoData);
				//发送
				context.sendBroadcast(new Intent(MyVideoFragment.ACTION_UPDATE_USERINFO));
			}
		}
		//从我的视频列表中删除当前对象，发送该广播,告诉我的视频界面删除视频数据
		Intent intent = new Intent(MyVideoFragment.ACTION_VIDEO);
		// The removal broadcast goes out whatever the login or ownership result. It carries the
		// MODE_LOAD_MORE mode and the deleted VideoInfo, which putExtra accepts only as a
		// Serializable or Parcelable.
		intent.putExtra(MyVideoFragment.ACTION_VIDEO_VALUE, MyVideoFragment.MODE_LOAD_MORE);
		intent.putExtra(MyVideoFragment.ACTION_VIDEO_DATA, videoInfo);
		context.sendBroadcast(intent);
	}

	/**
	 * 返回值的解析监听
	 *
	 */
	public interface OnRequestResultDataListener {
		/**
		 * statusCode here is one of the RESULT_CODE constants. data is the parsed entity on OK, a
		 * localized String on transport errors, or the body's code value when a list request gets
		 * a code other than "200".
		 */
		public void result(int statusCode, Map<String, String> params, Object data);
	}

	/**
	 * 获取所有的粉丝信息
	 * @param context
	 * @param parameter
	 * @param listener
	 */
	public static void getAllFans(final Activity context, Map<String, String> parameter, final OnRequestResultDataListener listener) {
		// The caller's parameter map is sent unchanged next to the default parameters, and the
		// reply is parsed into FansListResponse.
		HttpRequester.getInstance(context).post(NetConfig.Attention.URL_GET_FANS_LIST, FansListResponse.class, NetConfig.getDefaultParam(context),parameter,new ResponseCallback() {

			@Override
			public void callBack(int statusCode, Map<String, String> params, Object data) {
				if (statusCode == 0) {
					//判断返回的code是否正确
					if((((FansListResponse)data).code+"").equals("200")) {
						listener.result(RESULT_CODE_OK, params, data);
					} else {
						// On a code mismatch the listener gets the raw code as data rather than a
						// message string, so callers must not assume data is a String on error.
						listener.result(RESULT_CODE_ERROR, params, ((FansListResponse)data).code);
					}
				} else if(statusCode == -2) {
					listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.no_network));
				} else if(statusCode == -3) {
					listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.time_out));
				} else if(statusCode == -4) {
					listener.result(RESULT_CODE_LOGIN_FAIL, params, context.getResources().getString(R.string.request_error));
				} else {
					listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.request_error));
				}
			}
		});
	}

	/**
	 * 获取别人的粉丝列表
	 * @param context
	 * @param parameter
	 * @param listener
	 */
	public static void getOtherUserFans(final Activity context, Map<String, String> parameter, final OnRequestResultDataListener listener) {
		// The flow is the same as getAllFans, but it posts to the other-user fans URL; who is
		// queried comes only from the caller's map.
		HttpRequester.getInstance(context).post(NetConfig.Attention.URL_GET_OTHERUSER_FANS_LIST, FansListResponse.class, NetConfig.getDefaultParam(context),parameter,new ResponseCallback() {

			@Override
			public void callBack(int statusCode, Map<String, String> params, Object data) {
				if (statusCode == 0) {
					//判断返回的code是否正确
					if((((FansListResponse)data).code+"").equals("200")) {
						listener.result(RESULT_CODE_OK, params, data);
					} else {
						listener.result(RESULT_CODE_ERROR, params, ((FansListResponse)data).code);
					}
				} else if(statusCode == -2) {
					listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.no_network));
				} else if(statusCode == -3) {
					listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.time_out));
				} else if(statusCode == -4) {
					listener.result(RESULT_CODE_LOGIN_FAIL, params, context.getResources().getString(R.string.request_error));
				} else {
					listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.request_error));
				}
			}
		});
	}

	/**
	 * 获取关注的视频列表
	 * @param context
	 * @param parameter
	 * @param listener
	 */
	public static void getAttentionVideoList(final Activity context, Map<String, String> parameter, final OnRequestResultDataListener listener) {
		// Followed-videos list: it posts the caller's map and parses into AttentionListResponse,
		// checking the code the same way as the fans lists.
		HttpRequester.getInstance(context).post(NetConfig.Find.FIND_MY_ATTENTION_VIDEO, AttentionListResponse.class, NetConfig.getDefaultParam(context),parameter,new ResponseCallback() {

			@Override
			public void callBack(int statusCode, Map<String, String> params, Object data) {
				if (statusCode == 0) {
					//判断返回的code是否正确
					if((((AttentionListResponse)data).code+"").equals("200")) {
						listener.result(RESULT_CODE_OK, params, data);
					} else {
						listener.result(RESULT_CODE_ERROR, params, ((AttentionListResponse)data).code);
					}
				} else if(statusCode == -2) {
					listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.no_network));
				} else if(statusCode == -3) {
					listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.time_out));
				} else if(statusCode == -4) {
					listener.result(RESULT_CODE_LOGIN_FAIL, params, context.getResources().getString(R.string.request_error));
				} else {
					listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.request_error));
				}
			}
		});
	}

	/**
	 * 获取广告图片
	 * @param context
	 * @param parameter
	 * @param listener
	 */
	public static void getADImage(final WelcomeActivity context, Map<String, String> parameter, final OnRequestResultDataListener listener) {
		// This uses a longer post overload that also receives the welcome activity and the number
		// 3 before the callback. That is why the method takes a WelcomeActivity rather than any
		// Activity.
		HttpRequester.getInstance(context).post(NetConfig.ADImage.URL_GET_ADIMAGES, ADResponse.class, NetConfig.getDefaultParam(context),parameter,context,3,new ResponseCallback() {

			@Override
			public void callBack(int statusCode, Map<String, String> params, Object data) {
				if (statusCode == 0) {
					//判断返回的code是否正确
					if((((ADResponse)data).code+"").equals("200")) {
						listener.result(RESULT_CODE_OK, params, data);
					} else {
						listener.result(RESULT_CODE_ERROR, params, ((ADResponse)data).code);
					}
				} else if(statusCode == -2) {
					listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.no_network));
				} else if(statusCode == -3) {
					listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.time_out));
				} else if(statusCode == -4) {
					listener.result(RESULT_CODE_LOGIN_FAIL, params, context.getResources().getString(R.string.request_error));
				} else {
					listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.request_error));
				}
			}
		});
	}

	/**
	 * 获取其他人的关注列表
	 * @param context
	 * @param parameter
	 * @param listener
	 */
	public static void getOtherAttentionList(final Activity context, Map<String, String> parameter, final OnRequestResultDataListener listener) {
		// Posts to the other-user follow list URL and parses into AttentionListResponse, with the
		// same "200" check and error mapping as the other list requests.
		HttpRequester.getInstance(context).post(NetConfig.Attention.URL_GET_OTHERUSER_ATTENTION_LIST, AttentionListResponse.class, NetConfig.getDefaultParam(context),parameter,new ResponseCallback() {

			@Override
			public void callBack(int statusCode, Map<String, String> params, Object data) {
				if (statusCode == 0) {
					//判断返回的code是否正确
					if((((AttentionListResponse)data).code+"").equals("200")) {
						listener.result(RESULT_CODE_OK, params, data);
					} else {
						listener.result(RESULT_CODE_ERROR, params, ((AttentionListResponse)data).code);
					}
				} else if(statusCode == -2) {
					listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.no_network));
				} else if(statusCode == -3) {
					listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.time_out));
				} else if(statusCode == -4) {
					listener.result(RESULT_CODE_LOGIN_FAIL, params, context.getResources().getString(R.string.request_error));
				} else {
					listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.request_error));
				}
			}
		});
	}

	/**
	 * 批量添加或取消关注
	 * @param context
	 * @param parameter
	 * @param listener
	 */
	public static void putMassAttention(final Activity context, Map<String, String> parameter, final OnRequestResultDataListener listener) {
		// Batch follow or unfollow is parsed into plain BaseEntity. Unlike deleteVideo, which
		// calls getCode, this reads the code field directly and requires "200".
		HttpRequester.getInstance(context).post(NetConfig.Attention.URL_GET_MASS_ATTENTION, BaseEntity.class, NetConfig.getDefaultParam(context),parameter,new ResponseCallback() {

			@Override
			public void callBack(int statusCode, Map<String, String> params, Object data) {
				if (statusCode == 0) {
					//判断返回的code是否正确
					if((((BaseEntity)data).code+"").equals("200")) {
						listener.result(RESULT_CODE_OK, params, data);
					} else {
						listener.result(RESULT_CODE_ERROR, params, ((BaseEntity)data).code);
					}
				} else if(statusCode == -2) {
					listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.no_network));
				} else if(statusCode == -3) {
					listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.time_out));
				} else if(statusCode == -4) {
					listener.result(RESULT_CODE_LOGIN_FAIL, params, context.getResources().getString(R.string.request_error));
				} else {
					listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.request_error));
				}
			}
		});
	}

	/**
	 * 获取推荐的关注列表
	 * @param context
	 * @param listener
	 */
	public static void getRecommendAttentionList(final Activity context, final OnRequestResultDataListener listener) {
		// Null is passed as the parameter map, so only NetConfig.getDefaultParam goes with this request.
		HttpRequester.getInstance(context).post(NetConfig.Attention.URL_GET_RECOMMEND_USERS_LIST, RecommendAttentionResponse.class, NetConfig.getDefaultParam(context),null,new ResponseCallback() {

			@Override
			public void callBack(int statusCode, Map<String, String> params, Object data) {
				if (statusCode == 0) {
					//判断返回的code是否正确
					if((((RecommendAttentionResponse)data).code+"").equals("200")) {
						listener.result(RESULT_CODE_OK, params, data);
					} else {
						listener.result(RESULT_CODE_ERROR, params, ((RecommendAttentionResponse)data).code);
					}
				} else if(statusCode == -2) {
					listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.no_network));
				} else if(statusCode == -3) {
					listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.time_out));
				} else if(statusCode == -4) {
					listener.result(RESULT_CODE_LOGIN_FAIL, params, context.getResources().getString(R.string.request_error));
				} else {
					// A status outside 0, -2, -3 and -4 ends here with the generic request_error
					// text, as in every other request.
					listener.result(RESULT_CODE_ERROR, params, context.getResources().getString(R.string.request_error));
				}
			}
		});
	}
}
