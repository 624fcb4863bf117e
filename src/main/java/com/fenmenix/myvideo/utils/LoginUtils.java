/*
 * Runs account login against the app's server and the prompts around it. Password login is a chain
 * of three requests: loginGetAuthorizationCode posts the credentials for a code,
 * loginGetAccessToken trades the code for a token kept in UserSession, and loginGetUserInfo
 * fetches the profile, marks the session logged in and reports to a LoginUtilCallback. Third-party
 * login (loginWithThird) joins the same chain at the profile step, tagging the profile with its
 * login source. Each step turns HttpRequester's status (0 for a response, -2, -3, -4, anything
 * else) into a message. The static fields loading, dialog and mCreate are shared across calls, so
 * the chooser, its progress dialog and the session-expired prompt all act on whichever instance
 * was stored last.
 */
package com.fenmenix.myvideo.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.cache.UserSession;
import com.fenmenix.myvideo.activity.BaseActivity;
import com.fenmenix.myvideo.activity.LoginActivity;
import com.fenmenix.myvideo.activity.RegisterActivity;
import com.fenmenix.myvideo.activity.SettingMyDataActivity;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.http.HttpRequester;
import com.fenmenix.myvideo.util.http.ResponseCallback;
import com.fenmenix.myvideo.entity.BaseEntity;
import com.fenmenix.myvideo.entity.LoginAccessTokenEntity;
import com.fenmenix.myvideo.entity.LoginAuthorizationCodeEntity;
import com.fenmenix.myvideo.entity.ThirdPartEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.UserInfoEntity;
import com.fenmenix.myvideo.utils.login.LoginFactory;
import com.fenmenix.myvideo.utils.login.LoginListener;
import com.fenmenix.myvideo.utils.share.ShareType;
import com.fenmenix.myvideo.widget.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginUtils {
	/**
	 * Sent as osVersion with the token request and the third-party login request.
	 */
	private final static String ANDROID_VERSION = "android";
	/**
	 * Shared by MyDialog and loginWithThird. The chooser's SINA and QQ handlers show it, and
	 * loginWithThird relabels it and then dismisses it or shows the result once the server
	 * answers. MyDialog rebuilds it on every call, and the WeChat path replaces it in onStart.
	 */
	static LoadingDialog loading;
	/**
	 * Holds the chooser built by the latest MyDialog call. Its button handlers dismiss whatever
	 * this field holds when they run.
	 */
	static Dialog dialog;
	/**
	 * 登录1.获取code
	 * 
	 * @param activity
	 * @param loginName
	 * @param password
	 */
	public static void loginGetAuthorizationCode(final Activity activity,
			final String loginName, final String password,
			final LoginUtilCallback callback) {
		// Step one of password login. Only a "200" code moves on, handing the authorization code
		// to loginGetAccessToken, so on success the callback fires only after the whole chain
		// finishes. Every other code, and every non-zero status, calls onCallback(false, message)
		// at once.
		Map<String, String> params = new HashMap<String, String>();

		params.put("client_id", "YOUR_CLIENT_ID");
		params.put("response_type", "code");

		params.put("username", loginName);
		params.put("password", password);

		String url = NetConfig.Login.URL_CODE;
		HttpRequester.with(activity).postRequest(url,
				LoginAuthorizationCodeEntity.class, null, params,
				new ResponseCallback() {
					@Override
					public void callBack(int responseStatus,
							Map<String, String> headers, Object obj) {
						String message = "";
						switch (responseStatus) {
						// Status 0 means a response arrived, and the server's verdict is then in
						// the entity's code. -2 and -3 report no network and a timeout, -4 (the
						// server refused the login) a login error.
						case 0:
							LoginAuthorizationCodeEntity entity = (LoginAuthorizationCodeEntity) obj;
							// Example: a response whose code is "400_4" skips the first two
							// branches and reports "账号或密码错误". An unlisted code such as "500" falls
							// through to "登录错误".
							if (entity.getCode().equals("200")) {
								loginGetAccessToken(activity, entity
										.getResult().getAuthorization_code(),
										callback);
							} else if (entity.getCode().equals("400_3")) {
								message = "账号错误";
								callback.onCallback(false, message);
							} else if (entity.getCode().equals("400_4")) {
								message = "账号或密码错误";
								callback.onCallback(false, message);
							} else if (entity.getCode().equals("400_6")) {
								message = "用户未注册";
								callback.onCallback(false, message);
							} else {
								message = "登录错误";
								callback.onCallback(false, message);
							}
							break;
						case -2:
							callback.onCallback(false, "无网络连接");
							break;
						case -3:
							callback.onCallback(false, "网络连接超时");
							break;
						case -4:
							callback.onCallback(false, "登录错误");
							break;
						default:
							callback.onCallback(false, "登录错误");
							break;
						}

					}
				});
	}

	/**
	 * 登录2.根据code获取token
	 * 
	 * @param activity
	 * @param code
	 */
	public static void loginGetAccessToken(final Activity activity,
			String code, final LoginUtilCallback callback) {
		// Step two exchanges the code for an access token. On "200" the token is written to
		// UserSession before the profile is requested, so it is already stored even if step three
		// fails. dataFrom is passed as "" because this is the password path.
		Map<String, String> params = new HashMap<String, String>();
		params.put("grant_type", "authorization_code");
		params.put("client_id", "YOUR_CLIENT_ID");
		params.put("client_secret", "YOUR_CLIENT_SECRET");
		params.put("code", code);
		params.put("redirect_uri", "url");
		params.put("osVersion", ANDROID_VERSION);

		String url = NetConfig.Login.URL_TOKEN;
		HttpRequester.with(activity).postRequest(url,
				LoginAccessTokenEntity.class, null, params,
				new ResponseCallback() {
					@Override
					public void callBack(int responseStatus,
							Map<String, String> headers, Object obj) {
						switch (responseStatus) {
						case 0:
							LoginAccessTokenEntity entity = (LoginAccessTokenEntity) obj;
							if (entity.getCode().equals("200")) {
								UserSession.setAccessToken(activity, entity
										.getResult().getAccess_token());
								loginGetUserInfo(activity, entity.getResult()
										.getAccess_token(), "", callback);
							} else {
								callback.onCallback(false, "登录错误");
							}
							break;
						case -2:
							callback.onCallback(false, "无网络连接");
							break;
						case -3:
							callback.onCallback(false, "网络连接超时");
							break;
						case -4:
							callback.onCallback(false, "登录错误");
							break;
						default:
							callback.onCallback(false, "登录错误");
							break;
						}
					}
				});
	}

	/**
	 * 登录3.获取用户信息
	 * 
	 * @param activity
	 * @param accessToken
	 */
	public static void loginGetUserInfo(final Activity activity,
			String accessToken, final String dataFrom,
			final LoginUtilCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", accessToken);

		// The token is sent in the query string of a GET request.
		String url = NetConfig.Login.URL_USERINFO + "?access_token="
				+ accessToken;
		HttpRequester.with(activity).getRequest(url, UserInfoEntity.class,
				null, null, new ResponseCallback() {
					@Override
					public void callBack(int responseStatus,
							Map<String, String> headers, Object obj) {
						switch (responseStatus) {
						case 0:
							UserInfoEntity entity = (UserInfoEntity) obj;
							if (entity.getCode().equals("200")) {

								// This runs only on "200", in this order: login flag, the profile
								// tagged with dataFrom, the push alias, then the success callback.
								// A caller therefore finds the session filled by the time
								// onCallback(true) runs.
								UserSession.setLogin(activity, true);
								UserInfoData userInfo = entity.getResult();
								userInfo.setDataFrom(dataFrom);
								UserSession.setUserInfo(activity, userInfo);
								Utils.setPushAlias(activity);
								callback.onCallback(true, "登录成功");

							} else {
								callback.onCallback(false, "登录错误");
							}
							break;
						case -2:
							callback.onCallback(false, "无网络连接");
							break;
						case -3:
							callback.onCallback(false, "网络连接超时");
							break;
						case -4:
							callback.onCallback(false, "登录错误");
							break;
						default:
							callback.onCallback(false, "登录错误");
							break;
						}
					}
				});
	}

	/**
	 * 检测邮箱是否绑定邮箱
	 * 
	 * @param activity
	 * @return
	 */
	public static boolean checkEmail(final Activity activity,final OnLoginCancelListener listener) {
		// Returns true at once when the stored profile has an email. Otherwise it shows a prompt
		// and returns false without waiting for a choice. "添加" opens SettingMyDataActivity, and
		// "取消" calls the listener when one is given. Since the prompt is cancelable, closing it
		// with back calls neither handler.
		boolean email = true;
		if (TextUtils.isEmpty(UserSession.getUserInfo(activity).getEmail())) {

			AlertDialog.Builder builder = Utils.createAlertDialog(activity);
			builder.setTitle("提示");
			builder.setMessage("您还没有邮箱，请添加邮箱？");
			builder.setPositiveButton("添加", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							activity.startActivity(new Intent(activity,
									SettingMyDataActivity.class));
							
						}
					});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					if(listener!=null){
						listener.onCancel();
					}
				}
			});
			builder.setCancelable(true);
			builder.show();
			email = false;
		}
		return email;
	}

	/** 退出登录 */
	public static void logOut(final Context context, String dataFrom,
			final LoginUtilCallback callback) {
		// Sends the default params plus data_from and ignores the response; callback is never
		// invoked, so null is accepted, as checkLoginFailDialog passes.
		Map<String, String> params = NetConfig.getDefaultParam(context);
		params.put("data_from", dataFrom);
		HttpRequester.with(context).getRequest(NetConfig.OutLogin.URL__OUTLOGIN,
				BaseEntity.class, null, params, new ResponseCallback() {

					@Override
					public void callBack(int responseStatus,
							Map<String, String> headers, Object obj) {
					}

				});
	}
	
	/**
	 * 判断是或否登录<br>
	 * 如果未登录，弹框提示登录<br>
	 * @param activity
	 * @param v
	 * @param listener
	 */
	public static boolean checkLogin(final BaseActivity activity,View v,final OnLoginCancelListener listener){
		// v and listener are not read. The method returns false, and shows the chooser, only when
		// the session is not logged in.
		boolean login=true;
		if(!UserSession.isLogin(activity)){
			//弹出登录。。
			MyDialog(activity);
			login=false;
		}
		return login;
	}
	/**
	 * Same check as checkLogin, without a result.
	 */
	public static void openLoginWindow(final BaseActivity activity){
		if(!UserSession.isLogin(activity)){
			MyDialog(activity);
		}
	}
	private static void MyDialog(final BaseActivity activity) {
		// A new chooser and a new "授权中" loading dialog are built on every call and stored in the
		// shared fields that the handlers below use.
		loading = LoadingDialog.create(activity, "授权中");
		dialog = new Dialog(activity, R.style.MyDialog2);
		dialog.setContentView(R.layout.activity_third_login);
		
		 // 获取当前的屏幕分辨率
		Display d = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
		// The dialog takes 81% of the display width. For example, a 1080 px wide display gives
		// 874.8, which the cast truncates to 874.
		wl.width=(int)(d.getWidth() * 0.81);
		dialog.getWindow().setAttributes(wl);
		Button btn_myvideo_login = (Button) dialog.findViewById(R.id.btn_myvideo_login);
		btn_myvideo_login.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				activity.startActivity(new Intent(activity,
						LoginActivity.class));
				dialog.dismiss();
			}
		});
		Button btn_myvideo_register = (Button) dialog.findViewById(R.id.btn_myvideo_register);
		btn_myvideo_register.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				activity.startActivity(new Intent(activity,
						RegisterActivity.class));
				dialog.dismiss();
			}
		});
		Button btnlogin_close_button = (Button) dialog.findViewById(R.id.login_close_button);
		btnlogin_close_button.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		LinearLayout ll_login_sina = (LinearLayout) dialog.findViewById(R.id.ll_login_sina);
		ll_login_sina.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				loading.show();
				// The chooser is dismissed right after the SINA login starts. The loading dialog
				// stays up until the listener reports an error or completion.
				LoginFactory.create(activity, ShareType.SINA)
				.loginWithThird(new LoginListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onError(String errorMessage) {
						activity.showToast(errorMessage);
						if(loading!=null&&loading.isShowing()){
							loading.dismiss();
						}
					}

					@Override
					public void onComplete(ShareType type) {
						activity.showToast(R.string.login_success);
						if(loading!=null&&loading.isShowing()){
							loading.dismiss();
						}
					}
				});
				 dialog.dismiss();
			}
		});
		LinearLayout ll_login_wechat = (LinearLayout) dialog.findViewById(R.id.ll_login_wechat);
		ll_login_wechat.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
			// WeChat is tried only when its package is installed; otherwise a toast appears and
			// the chooser stays open. Here the loading dialog is created and shown in onStart, not
			// at click time.
			if( isInstallWx(activity)){
				LoginFactory.create(activity, ShareType.WECHAT)
				.loginWithThird(new LoginListener() {
					@Override
					public void onStart() {
						loading = LoadingDialog.create(activity, "登录中");
						loading.show();
					}

					@Override
					public void onError(String errorMessage) {
						if(loading!=null&&loading.isShowing()){
							loading.dismiss();
						}
					}

					@Override
					public void onComplete(ShareType type) {
						if(loading!=null&&loading.isShowing()){
							loading.dismiss();
						}
					}

				});
				dialog.dismiss();
			}else {
				Toast.makeText(activity, "您还没有安装微信哦~不能登录...", Toast.LENGTH_SHORT).show();
				
			}
		}
		});
		LinearLayout ll_login_qq = (LinearLayout) dialog.findViewById(R.id.ll_login_qq);
		ll_login_qq.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				loading.show();
				LoginFactory.create(activity, ShareType.QQ)
				.loginWithThird(new LoginListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onError(String errorMessage) {
						activity.showToast(errorMessage);
						if(loading!=null&&loading.isShowing()){
							loading.dismiss();
						}
					}

					@Override
					public void onComplete(ShareType type) {
						activity.showToast(R.string.login_success);
						if(loading!=null&&loading.isShowing()){
							loading.dismiss();
						}
					}
				});
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/** 上次提示登录失效的对话框 */
	static AlertDialog mCreate = null;
	/**
	 * 检测用过token过期等导致的登录失效提示对话框
	 * 
	 * @param context
	 * @param errorMessage
	 */
	public static void checkLoginFailDialog(final Context context,
			String errorMessage) {

		
		// An AlertDialog needs an Activity context, so any other context returns silently.
		if (!(context instanceof Activity)) {
			return;
		}

		// A prompt already showing for this same activity suppresses a repeat. One left showing on
		// another activity is dismissed, so that the new screen can show its own.
		if (mCreate != null && mCreate.isShowing()) {
			if (mCreate.getContext() == context) {
				return;
			} else {
				mCreate.dismiss();
				mCreate = null;
			}
		}

		// Shown only when the calling activity is at the top of the task, so a background screen
		// that gets the same error stays quiet.
		if (isTopActivity(context, context.getClass())) {

			AlertDialog.Builder builder = Utils.createAlertDialog(context);
			builder.setTitle("提示");
			builder.setMessage("登录失效，请退出重新登录!");
			builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The push alias is cleared only while the session still reads logged
							// in and has a profile. This must run before setLogin(false) below,
							// which flips the flag checked here.
							if(UserSession.isLogin(context)&&UserSession.getUserInfo(context)!=null){
								UserSession.setAlias(context, UserSession.getUserInfo(context).getId(), false);
							}
							UserSession.setLogin(context, false);
							UserInfoData userInfo=UserSession.getUserInfo(context);
							// The stored source is read so logOut can tell the server which login
							// to end; it falls back to "" when there is no profile.
							String dataFrom=userInfo!=null?userInfo.getDataFrom():"";
							
							LoginUtils.logOut(context,dataFrom, null);
							context.startActivity(new Intent(context,
									LoginActivity.class));
						}
					});
			// The prompt cannot be cancelled, so "退出" is the only way out and always leads to
			// LoginActivity.
			builder.setCancelable(false);
			mCreate = builder.create();
			mCreate.show();
		}

		
	}

	/**
	 * 第三方登陆
	 * 
	 * @param activity
	 * @param accessToken
	 * @param uid
	 * @param dataFrom
	 */
	public static void loginWithThird(final BaseActivity activity,
			String accessToken, String uid, String ExpiresIn,
			final String dataFrom, final ShareType type,
			final LoginListener listener) {
		// Relabels the shared loading dialog, if one exists, and sends the third-party
		// credentials. On "200" it stores the server's own access token and enters
		// loginGetUserInfo with dataFrom, so the profile remembers its login source. Each failing
		// branch dismisses loading and calls listener.onError.
		if (loading != null) {
			loading.setMessage("登录中");
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", accessToken);
		params.put("uid", uid);
		params.put("expire", ExpiresIn);
		params.put("data_from", dataFrom);
		params.put("osVersion", ANDROID_VERSION);
		String url = NetConfig.Login.URL_THIRD_LOGIN;
		HttpRequester.with(activity).getRequest(url, ThirdPartEntity.class,
				null, params, new ResponseCallback() {

					@Override
					public void callBack(int responseStatus,
							Map<String, String> headers, Object obj) {
						switch (responseStatus) {
						case 0:
							final ThirdPartEntity entity = (ThirdPartEntity) obj;
							if (entity.getCode().equals("200")) {

								UserSession.setAccessToken(activity, entity
										.getResult().getAccess_token());
								loginGetUserInfo(activity, entity.getResult()
										.getAccess_token(), dataFrom,
										new LoginUtilCallback() {
											@Override
											public void onCallback(boolean b,
													Object obj) {
												// On success, loading shows its result with 500
												// passed as the duration. A LoginActivity caller is
												// then finished before listener.onComplete runs.
												if (b) {
													if (loading != null) {
														loading.showResult(true,
																"登录成功", 500);
													}
													if ((android.app.Activity) activity instanceof LoginActivity) {
														activity.finish();
													}
													listener.onComplete(type);
												} else {
													if (loading != null) {
														loading.dismiss();
													}
													Toast.makeText(activity,
															(String) obj,
															Toast.LENGTH_SHORT)
															.show();
													// obj is the message string that loginGetUserInfo
													// passed to the callback.
													listener.onError(obj.toString());
												}
											}
										});

							} else {
								if (loading != null) {
									loading.dismiss();
								}
								Toast.makeText(activity, entity.getMessage(),
										Toast.LENGTH_SHORT).show();
								// The server's own message is both shown and forwarded.
								listener.onError(entity.getMessage());
							}
							break;
						case -3:
							if (loading != null) {
								loading.dismiss();
							}
							Toast.makeText(activity, "网络连接超时",
									Toast.LENGTH_SHORT).show();
							listener.onError("网络连接超时");
							break;
						case -2:
							if (loading != null) {
								loading.dismiss();
							}
							Toast.makeText(activity, "无网络连接",
									Toast.LENGTH_SHORT).show();
							listener.onError("无网络连接");
							break;
						case -4:
							if (loading != null) {
								loading.dismiss();
							}
							// Status -4 is the only failure here that shows no toast; the listener
							// gets the login_error string resource.
							listener.onError(activity.getResources().getString(
									R.string.login_error));
							break;
						default:
							if (loading != null) {
								loading.dismiss();
							}
							Toast.makeText(activity, "登录错误",
									Toast.LENGTH_SHORT).show();
							listener.onError(activity.getResources().getString(
									R.string.login_error));
							break;
						}
					}
				});

	}

	/**
	 * 判断是否安装微信
	 */
	public static boolean isInstallWx(Activity activity) {
		// getPackageInfo throws NameNotFoundException when the WeChat package is absent. The catch
		// turns that into false.
		boolean haveinstalled = true;
		PackageManager packageManager = activity.getPackageManager();// 获取packagemanager
		try {
			PackageInfo pinfo = packageManager.getPackageInfo("com.tencent.mm", 1);// 获取微信的包信息
			if (pinfo != null) {
				return haveinstalled;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
		
	}
	/**
	 * 判断一个Activity是不是任务从顶部
	 * @param context
	 * @param cls
	 * @return
	 */
	public static boolean isTopActivity(Context context,Class<?> cls) {
		//获取ActivityManager
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		//获取任务ID
		List<ActivityManager.RunningTaskInfo> taskinfo = manager.getRunningTasks(1);
		//获取栈顶的activity
		ComponentName componentName = taskinfo.get(0).topActivity;
		// The comparison uses only the top activity of the first task that getRunningTasks(1)
		// returns.
		boolean isTopActivity=false;
		try{
			// cls.toString() gives "class " plus the full name, so the match is by suffix: "class
			// com.fenmenix.myvideo.activity.LoginActivity" ends with
			// "com.fenmenix.myvideo.activity.LoginActivity". Only this comparison sits in the try,
			// and an exception here leaves the result false.
			isTopActivity =cls.toString().endsWith(componentName.getClassName());
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return isTopActivity;
	}
	/**
	 * Called when the user picks "取消" in the checkEmail prompt.
	 */
	public interface OnLoginCancelListener {
		void onCancel();
	}
	public interface OnLoginStartlListener {
		void onStart();
	}
	/**
	 * b is the success flag. Throughout this class obj is a message string, in both success and
	 * failure.
	 */
	public interface LoginUtilCallback {
		void onCallback(boolean b, Object obj);
	}

	
}
