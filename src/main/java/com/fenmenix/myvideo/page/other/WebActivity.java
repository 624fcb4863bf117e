/*
 * Hosts a WebView page whose address, title and share data arrive as Intent extras, and lets the
 * page's JavaScript call back into the app. onCreate injects the views and runs init. init sets up
 * the toolbar (a transparent variant when the berry flag is set) and appends an islive marker to
 * the url. It installs the WebView, download and chrome clients, registers JavaScript bridges
 * named share, jump and LiveApp, then loads the url with uid, access_token and deviceid headers.
 * Bridge calls arrive off the main thread, so share requests go through the WeakHandler, while
 * image download and the auth call run on RxJava computation threads and report back on the main
 * thread.
 */
package com.fenmenix.myvideo.page.other;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.bumptech.glide.request.FutureTarget;
import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.live.push.PushActivity;
import com.fenmenix.myvideo.livenew.MainPageActivity;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.livenew.my.DitailActivity;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.livenew.my.RechargeBeansActivity;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;
import com.fenmenix.myvideo.page.discovery.MoreProtagonistActivity;
import com.fenmenix.myvideo.page.discovery.MoreProtagonistForLivestActivity;
import com.fenmenix.myvideo.page.discovery.NearActivity;
import com.fenmenix.myvideo.page.discovery.RankingActivity;
import com.fenmenix.myvideo.page.discovery.TopicDetailActivity;
import com.fenmenix.myvideo.page.discovery.anchorrank.NewAnchorRankingActivity;
import com.fenmenix.myvideo.page.personal.CertifyCompleteActivity;
import com.fenmenix.myvideo.page.personal.TransactionDetailsActivity;
import com.fenmenix.myvideo.page.personal.activity.PersonalSpaceActivity;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUtils;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.util.storage.CacheDirs;
import com.fenmenix.myvideo.util.web.WebViewConfigurer;
import com.fenmenix.myvideo.widget.CustemerWebView;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.ShareHelper;
import com.badoo.mobile.util.WeakHandler;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 使用 WebView 呈现 url 资源的 Activity
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in init before any WebView callback can fire; progress updates and share requests
     * are posted through it so they touch views on the main thread.
     */
    WeakHandler handler;// 主线程的 handler
    public static final String IS_GO_LIVE_KEY = "is_go_live";

    @ViewInject(R.id.refreshLayout)
    private SwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.webView)
    private CustemerWebView webView;
    @ViewInject(R.id.progressbar)
    private ProgressBar progressBar;

    // 页面url, 支持 http://, https://, 网页跳转, 同时也支持自定义协议
    private String url;
    // 模块名称, 以标题显示在标题栏
    private String pageName;
    // 是否需要分享, 默认不分享
    private boolean needShare;
    // 认证完成后传给认证完成页面的 is_go_live 标记
    private boolean goLive;

    // 认证服务观察对象
    private Observable<Map<String, String>> authObservable;
    /**
     * Same object as this activity, kept so anonymous bridge and client classes can pass it where
     * a Context is needed.
     */
    private Context mContext;
    /**
     * Pending single-file result for the pre-5.0 openFileChooser path; filled when the picker
     * starts, delivered and cleared in onActivityResult.
     */
    private ValueCallback<Uri> fileUploadCallback;
    /**
     * Pending multi-file result for onShowFileChooser on 5.0 and later; at most one is held, and
     * an older one is answered with null before being replaced.
     */
    public ValueCallback<Uri[]> fileChooserCallback;
    /**
     * The two request codes let onActivityResult tell which chooser path started the result: 1 for
     * the pre-5.0 picker, 100 for the 5.0+ chooser.
     */
    private final static int FILE_PICKER_REQUEST_CODE = 1;
    public static final int FILE_CHOOSER_REQUEST_CODE = 100;
    public static final int RESULT_CODE_LIVE = 2;
    /**
     * Built in init with the coordinator layout as its host; it also receives every
     * onActivityResult that the 5.0+ chooser branch does not consume.
     */
    private ShareHelper shareDialog;// 分享弹窗
    private String shareImgUrl;
    private String shareTitle;
    private String shareContent;
    private String shareContentUrl;
    /**
     * When true, finish also starts MainPageActivity, so leaving this page by any route lands on
     * the main page.
     */
    private boolean isBackHome;
    // 当前正在加载的页面 url
    private volatile String currentPageUrl;


    @ViewInject(R.id.coordinatorLayout)
    private CoordinatorLayout coordinatorLayout;
    @ViewInject(R.id.toolbar)
    private LiveToolbar toolbar;

    //加载进度框
    private LoadingDialog loadingDialog;
    /**
     * Read from the Intent; only used to pick the "home_banner" analytics page name in onResume
     * and onPause.
     */
    private boolean fromMainpageBanner = false;
    /**
     * Switches the toolbar into the transparent style and enables the scroll-driven colour changes
     * and the right-title click.
     */
    private boolean isBerries = false; //领取草莓
    /**
     * Passed in by the caller and returned unchanged to the page through LiveApp.berry.
     */
    private int berryCount = 0; //草莓的数量

    /**
     * View injection must happen after setContentView and before init, because init reads the
     * injected toolbar, WebView, progress bar and refresh layout.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        ViewUtils.inject(this);
        init();
    }


    public int getLayoutId() {
        return R.layout.activity_web;
    }

    /**
     * Scroll offset over which the berry toolbar fades from fully transparent to opaque; offsets
     * above it keep the toolbar opaque.
     */
    private int scrollThreshold = 200;

    @SuppressLint("SetJavaScriptEnabled")
    public void init() {

        // Shown at once and dismissed either when load progress reaches 70 or in finish, so it
        // never outlives the activity.
        loadingDialog = LoadingDialog.create(mContext, getResources().getString(R.string.str_loading_waiting));
        loadingDialog.show();

        setSupportActionBar(toolbar);
        // On the berry page setupBerryToolbar replaces this listener, so there the back arrow
        // always closes the activity instead of stepping back in history.
        toolbar.setNavigationLeftOnClickListener(this::onBackClick);
        handler = new WeakHandler();

        // Every extra has a default except url, pageName and the share strings, which stay null
        // when absent.
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
            isBackHome = getIntent().getBooleanExtra("isBackHome", false);
            pageName = getIntent().getStringExtra("pageName");
            needShare = getIntent().getBooleanExtra("isNeedShare", false);
            shareImgUrl = getIntent().getStringExtra("shareImgUrl");
            shareTitle = getIntent().getStringExtra("shareTitle");
            shareContent = getIntent().getStringExtra("shareContent");
            shareContentUrl = getIntent().getStringExtra("shareContentUrl");
            goLive = getIntent().getBooleanExtra(IS_GO_LIVE_KEY, false);
            fromMainpageBanner = getIntent().getBooleanExtra("isFromMainpageBanner", false);
            isBerries = getIntent().getBooleanExtra("isBerries", false);
            berryCount = getIntent().getIntExtra("berryCount", 0);
        }

        //判断是不是领取草莓页面
        if (isBerries) {
            // Runs before the title and right-title styling below, which assume the
            // white-on-transparent start state this sets.
            setupBerryToolbar();
            toolbar.setNavigationRightTitleText("明细");
            toolbar.setNavigationRightTitleColor(Color.WHITE);
            toolbar.setTitleColor(Color.WHITE);
        } else {
            // Non-berry pages show a progress bar under the toolbar and push the refresh layout
            // below it; the berry page keeps the layout's own positions so content starts under
            // the transparent toolbar.
            progressBar.setVisibility(View.VISIBLE);
            //动态修改布局参数
            RelativeLayout.LayoutParams pblp = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
            pblp.addRule(RelativeLayout.BELOW, toolbar.getId());
            progressBar.setLayoutParams(pblp);

            RelativeLayout.LayoutParams srlp = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
            srlp.addRule(RelativeLayout.BELOW, progressBar.getId());
            refreshLayout.setLayoutParams(srlp);
        }

        // Always called, even off the berry page; its listeners check isBerries themselves and it
        // also routes right-title clicks to onClick.
        setupScrollListener();
        //在链接后添加 islive 参数
        if (url.contains("?")) {
            url = url + "&islive";
        } else {
            url = url + "?&islive";
        }
        toolbar.setTitle(pageName);

        // Without this flag the right icon is never shown, and onClick ignores the icon case as
        // well.
        if (needShare) {
            toolbar.setNavigationRightIcon(R.drawable.near_btn_share);
            toolbar.setNavigationRightOnClickListener(this);
        }

        // Guarded because getSupportActionBar can return null; a failure here only loses the
        // action bar title, not the toolbar title set above.
        try {
            getSupportActionBar().setTitle(pageName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 开启 webview 的远程调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && CommonUtils.isLogEnabled()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // webview 基本配置
        WebViewConfigurer.configure(webView);

        // 分享弹窗
        shareDialog = new ShareHelper<>(this, coordinatorLayout);
        shareDialog.setShareMode(8);

        CookieManager.getInstance().setAcceptCookie(true);
        // 设置 webview 电话等网页跳转协议
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Keeps the address of the page now loading, which isTrustedPage compares with the
                // initial url before the bridge hands out user data.
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null) {
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        // 加载网页跳转页面
                        view.loadUrl(url);
                    } else {
                        // 加载自定义协议跳转
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            CommonUtils.logError("Web", "加载自定义协议链接失败, url = " + url);
                        }
                    }
                }

                return true;
            }
        });

        // 截取下载连接
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                Uri uri = Uri.parse(s);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // js 端调用的 api 方法
        // 打开 app 外部分享选择页
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onShareClick(final String imgUrl, final String title, final String content,
                                     final String contentUrl) {
                postShareTask(imgUrl, title, content, contentUrl);
            }
        }, "share");

        // 页面跳转方法
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void toPage(String typeStr, String vaule, String userId) {
                jumpToPage(typeStr, vaule, userId);
            }
        }, "jump");

        // 进入直播间相关方法
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onCertificate(boolean isCertified, String roomUserId) {
                if (isCertified) {
                    UserInfoData user = SettingPreference.getUserInfo(mContext);
                    // 将本地用户的认证状态设为已认证, 然后跳转至用户认证完成页面
                    if (null != user) {
                        user.certifyStatus = 1;
                        SettingPreference.saveUserInfo(getApplicationContext(), user);
                    }

                    Intent intent = new Intent(WebActivity.this, CertifyCompleteActivity.class);
                    if (goLive) {
                        intent.putExtra(IS_GO_LIVE_KEY, goLive);
                    }
                    startActivity(intent);
                    finish();
                }

            }

            @JavascriptInterface
            public String getUserInfo() {

                JSONObject userInfo = new JSONObject();

                UserInfoData user = SettingPreference.getUserInfo(Appli.getContext());
                if (null != user && isTrustedPage()) {
                    String uid = "";
                    user = SettingPreference.getUserInfo(Appli.getContext());
                    if (null != user) {
                        uid = user.id;
                    }

                    String accessToken = SettingPreference.getUserToken(Appli.getContext());
                    try {
                        userInfo.put("uid", TextUtils.isEmpty(uid) ? "" : uid);
                        userInfo.put("access_token", TextUtils.isEmpty(accessToken) ? "" : accessToken);
                        userInfo.put("deviceid", CommonUtils.getDeviceId(Appli.getContext()));
                    } catch (JSONException e) {
                        // ignore
                    }
                }

                return userInfo.toString();
            }

            /**
             * 支付宝服务认证
             */
            @JavascriptInterface
            public void authV2(String authInfo) {
                Log.d("xyz", "authV2~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                // Hands off to startAlipayAuth, which runs the blocking auth call off this thread
                // and reports on the main thread.
                startAlipayAuth(authInfo);
            }

            /***
             * 去主播房间/个人信息页面
             * @param userId
             */
            @JavascriptInterface
            public void showRoomOrPersonalPage(String userId) {
                // An empty or null id only shows a toast; any other id is passed to
                // CommonUtils.postUserInfoRequest.
                if (TextUtils.isEmpty(userId)) {
                    CommonUtils.showToast("您要查看的主播暂时找不到哦");
                } else {
                    CommonUtils.postUserInfoRequest(userId);
                }
            }


            /***
             * 返回当前用户的认证状态
             * @return
             */
            @JavascriptInterface
            public int isCertifyStatus() {
                // 0 when no user is cached, otherwise the cached certifyStatus, which
                // onCertificate and navigateToCertifyComplete set to 1.
                UserInfoData user = SettingPreference.getUserInfo(Appli.getContext());
                return null == user ? 0 : user.certifyStatus;
            }

            /***
             * 返回草莓数量
             * @return
             */
            @JavascriptInterface
            public int berry() {
                return berryCount;
            }

        }, "LiveApp");

        // Sets the chrome client that serves file pickers for upload fields, drives the progress
        // bar and falls back to the page title.
        webView.setWebChromeClient(new WebChromeClient() {

            // Not part of the public WebChromeClient API, so these openFileChooser variants have
            // no @Override and only run if the WebView calls them by this signature; each opens an
            // image-only picker with request code 1.
            protected void openFileChooser(ValueCallback valueCallback, String acceptType) {
                fileUploadCallback = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILE_PICKER_REQUEST_CODE);
            }

            //For Android >= 5.0
            @Override
            @TargetApi(21)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The WebView expects every chooser request to be answered, so an unanswered
                // earlier request is given null before the new callback is stored.
                if (fileChooserCallback != null) {
                    fileChooserCallback.onReceiveValue(null);
                    fileChooserCallback = null;
                }
                fileChooserCallback = filePathCallback;
                Intent i = fileChooserParams.createIntent();
                try {
                    startActivityForResult(i, FILE_CHOOSER_REQUEST_CODE);
                } catch (ActivityNotFoundException e) {
                    // If no app can handle the chooser intent, the callback is dropped and false
                    // tells the WebView that no chooser was opened.
                    fileChooserCallback = null;
                    Toast.makeText(getApplicationContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                fileUploadCallback = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILE_PICKER_REQUEST_CODE);
            }

            protected void openFileChooser(ValueCallback<Uri> valueCallback) {
                fileUploadCallback = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILE_PICKER_REQUEST_CODE);
            }

            @Override
            public void onProgressChanged(WebView view, final int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Posted to the main thread. Progress 70 dismisses the loading dialog, and 100
                // hides the bar; for example at 85 the dialog is gone but the bar is still
                // visible.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(newProgress);
                        if (newProgress >= 70 && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (newProgress == 100) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                CommonUtils.logError("onReceivedTitle", "title = " + title);
                // The page's own title is used only when the caller gave no pageName, so an
                // explicit name is never overwritten.
                if (TextUtils.isEmpty(pageName)) {
                    toolbar.setTitle(title);
                }
            }

        });


        //禁用下拉刷新
        refreshLayout.setEnabled(false);

        // The page is loaded only when READ_PHONE_STATE is granted; otherwise the activity closes
        // without loading anything.
        int state = getPackageManager().checkPermission("android.permission.READ_PHONE_STATE",
                getPackageName());
        if (state == PackageManager.PERMISSION_GRANTED) {

            String uid = "";
            UserInfoData user = SettingPreference.getUserInfo(Appli.getContext());
            if (null != user) {
                uid = user.id;
            }
            String accessToken = SettingPreference.getUserToken(Appli.getContext());

            // These headers go only with this first load; later link clicks reload through
            // shouldOverrideUrlLoading without them.
            Map<String, String> headers = new HashMap<>();
            headers.put("uid", TextUtils.isEmpty(uid) ? "" : uid);
            headers.put("access_token", TextUtils.isEmpty(accessToken) ? "" : accessToken);
            headers.put("deviceid", CommonUtils.getDeviceId(Appli.getContext()));
            // Set before loading so isTrustedPage already has the starting address if a bridge
            // call arrives before onPageStarted.
            currentPageUrl = url;
            webView.loadUrl(url, headers);
        } else {
            finish();
        }
    }


    /**
     * 返回上一页, 无法后退时关闭页面
     */
    final void onBackClick(View view) {
        // Walks back through the WebView history first and closes the activity only when there is
        // no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        // tv_right_title acts only on the berry page, where it opens DitailActivity with fromwhich
        // 3; iv_right_icon acts only when sharing was requested, using the share extras from the
        // Intent.
        switch (v.getId()) {
            case R.id.tv_right_title:
                if (this.isBerries) {
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "berries_detail_lable");
                    Intent intent = new Intent(this, DitailActivity.class);
                    intent.putExtra("fromwhich", 3);
                    startActivity(intent);

                }
                break;
            case R.id.iv_right_icon:
                //分享
                if (needShare) {
                    postShareTask(shareImgUrl, shareTitle, shareContent, shareContentUrl);
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The analytics page-start calls here must follow the same pageName checks as onPause so
        // each started page is also ended.
        MobclickAgent.onPageStart("LIVE协议页面");
        MobclickAgent.onResume(this);
        AppPrefs.setSessionId(WebActivity.class.getName());

        // Resumes the WebView's timers and scripts paused in onPause.
        webView.onResume();

        // 页面统计打点
        if (getResources().getString(R.string.mine_level).equals(pageName)) {
            AnalyticsHelper.onPageStart("me_my_grade");
        } else if ("实名认证".equals(pageName)) {
            AnalyticsHelper.onPageStart("me_name_authentication");
        } else if (fromMainpageBanner) {
            AnalyticsHelper.onPageStart("home_banner");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LIVE协议页面");
        MobclickAgent.onPause(this);
        // Pauses WebView work while the activity is hidden; resumed in onResume.
        webView.onPause();

        // 页面统计打点
        if (getResources().getString(R.string.mine_level).equals(pageName)) {
            AnalyticsHelper.onPageEnd("me_my_grade");
        } else if ("实名认证".equals(pageName)) {
            AnalyticsHelper.onPageEnd("me_name_authentication");
        } else if (fromMainpageBanner) {
            AnalyticsHelper.onPageEnd("home_banner");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 从布局中移除并销毁 webview
        refreshLayout.removeView(webView);
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public void finish() {
        // Every route out goes through here: the back arrow, certification, the missing-permission
        // exit and the berry back button.
        super.finish();
        // Dismissed here as well because the dialog may still be showing if the page never reached
        // 70 percent.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Starts the main page after finishing, so a page opened with isBackHome returns there
        // rather than to whatever screen launched it.
        if (isBackHome) {
            startActivity(new Intent().setClass(this, MainPageActivity.class));
        }
    }


    /**
     * 回调结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On 5.0 and later, a code 100 result is parsed into a Uri array for the pending callback
        // and returns early, so ShareHelper never sees it; any other code falls through to
        // ShareHelper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
                if (null == fileChooserCallback) return;
                fileChooserCallback.onReceiveValue(
                        WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                fileChooserCallback = null;
                return;
            }
        } else {
            if (requestCode == FILE_PICKER_REQUEST_CODE) {
                if (null == fileUploadCallback) return;
                // A cancelled or empty result gives null, which still answers the WebView's
                // pending request.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();

                fileUploadCallback.onReceiveValue(result);
                fileUploadCallback = null;
            } else if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
                Toast.makeText(getApplicationContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
            }
        }
        // Lets the share dialog handle results from share targets it launched.
        shareDialog.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 提交分享图片任务
     */
    private void postShareTask(String imgUrl, String title, String content, String contentUrl) {
        // Called from the JavaScript thread and from onClick; posting keeps shareImage, which
        // needs the activity for loading, starting on the main thread.
        handler.post(() -> shareImage(imgUrl, content, contentUrl, title));
    }

    /**
     * 下载分享图片后弹出分享框
     */
    final void shareImage(final String imageUrl, final String content, final String contentUrl, final String title) {
        // Emits the local file path when the image could be saved, and the original imageUrl
        // otherwise; the subscriber then shows the share dialog on the main thread.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String filePath = null;
                String url = imageUrl;
                Bitmap bitmap = null;

                String typedPath = CacheDirs.getTypedCachePath(WebActivity.this, 1024);
                String[] strings = url.split("/");
                String fileName = strings[strings.length - 1];
                if (fileName.split("\\?").length > 1) {
                    fileName = fileName.split("\\?")[0];
                }
                if (url.split("\\?").length > 1) {
                    url = url.split("\\?")[0];
                }
                // A file name with no dot, such as ".../img", leaves filePath null, so the
                // original url is emitted and no download happens.
                if (fileName.split("\\.").length > 1) {
                    filePath = typedPath + fileName;
                }
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    // Any earlier copy is removed first, so the existence check below only
                    // succeeds if this download was saved.
                    if (file.exists()) {
                        //删除
                        file.delete();
                    }
                } else {
                    subscriber.onNext(imageUrl);
                    subscriber.onCompleted();
                    return;
                }
                try {
                    // Blocks this computation thread until the bitmap is loaded at 180 by 180;
                    // interruption or load failure leaves bitmap null.
                    FutureTarget<Bitmap> futureTarget = GlideWrapper.forFragmentActivity(WebActivity.this)
                            .loadBitmap(url).submitBitmap(180, 180);
                    if (futureTarget != null)
                        bitmap = futureTarget.get();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                } catch (ExecutionException e2) {
                    e2.printStackTrace();
                }
                if (bitmap != null) {

                    try {
                        ImageUtils.saveBitmapAndScan(WebActivity.this, filePath, bitmap, 100);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // If the download or save failed, the deleted file is still missing and the share
                // falls back to the remote imageUrl.
                File shareFile = new File(filePath);
                if (shareFile.isFile() && shareFile.exists()) {

                    subscriber.onNext(filePath);
                } else {
                    subscriber.onNext(imageUrl);
                }
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> shareWithEntity(content, contentUrl, title, path), WebActivity::ignoreError);
    }

    /**
     * 弹框分享
     */
    final void shareWithEntity(String content, String contentUrl, String title, String imgUrl) {
        // content fills both the content and description fields of the entity.
        ShareEntity entity = new ShareEntity();
        entity.content = content;
        entity.contentUrl = contentUrl;
        entity.description = content;
        entity.imgUrl = imgUrl;
        entity.title = title;
        entity.sinaNeedConnectData = true;
        shareDialog.setShareEntity(entity);
        shareDialog.show();
    }


    /**
     * 忽略错误信息
     */
    static void ignoreError(Throwable throwable) {
        // ignore
    }

    /**
     * 当前页面是否与初始页面同一主机
     */
    private boolean isTrustedPage() {
        String page = currentPageUrl;
        if (page == null || url == null) return false;
        String host = Uri.parse(page).getHost();
        return host != null && host.equals(Uri.parse(url).getHost());
    }

    /**
     * 完成认证
     */
    public void navigateToCertifyComplete() {
        UserInfoData user = SettingPreference.getUserInfo(mContext);
        // 将本地用户的认证状态设为已认证, 然后跳转至用户认证完成页面
        if (null != user) {
            user.certifyStatus = 1;
            SettingPreference.saveUserInfo(getApplicationContext(), user);
        }

        // The go-live extra is added only when set, so CertifyCompleteActivity sees it missing
        // rather than false in the other case.
        Intent intent = new Intent(WebActivity.this, CertifyCompleteActivity.class);
        if (goLive) {
            intent.putExtra(IS_GO_LIVE_KEY, goLive);
        }
        startActivity(intent);
        finish();
    }

    /**
     * 发起支付宝认证
     */
    public void startAlipayAuth(final String authInfo) {
        // Stored in a field and replaced on every call; each call creates and subscribes a new
        // stream.
        authObservable = Observable.create(new Observable.OnSubscribe<Map<String, String>>() {
            @Override
            public void call(Subscriber<? super Map<String, String>> subscriber) {

                // 构造AuthTask对象
                AuthTask alipayTask = new AuthTask(WebActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = alipayTask.authV2(authInfo, true);
                subscriber.onNext(result);
            }
        })
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());

        // 订阅方处理授权结果
        authObservable.subscribe(new WebActivityAuthResultAction(this), new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Toast.makeText(WebActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Always returns true. Code 0 posts an event-bus request instead of opening a page, and 8
     * opens MainPageActivity directly without NEW_TASK. vaule is used only by 1 (userId), 6
     * (labelTitle) and 9 (liveActivityId). Code 12 does nothing, and any other code shows a toast.
     */
    public boolean jumpToPage(String typeStr, String vaule, String userId) {
        Intent intent = new Intent();
        Class c = null;
        if (TextUtils.equals(typeStr, "0")) {
            Intent intent1 = new Intent();
            intent1.putExtra("type", "live");
            intent1.putExtra("userId", userId);
            intent1.putExtra("isNeedToPP", true);
            EventBusHolder.getInstance().post("getinfo_fromnet_observable", intent1);
            return true;

        } else if (TextUtils.equals(typeStr, "1")) {
            c = OtherFriendCircleActivity.class;
            intent.putExtra("userId", vaule);

        } else if (TextUtils.equals(typeStr, "2")) {
            c = MoreProtagonistActivity.class;

        } else if (TextUtils.equals(typeStr, "3")) {
            c = RankingActivity.class;

        } else if (TextUtils.equals(typeStr, "4")) {
            c = NewAnchorRankingActivity.class;

        } else if (TextUtils.equals(typeStr, "5")) {
            c = MoreProtagonistForLivestActivity.class;
            intent.putExtra("requestType", 1);
        } else if (TextUtils.equals(typeStr, "6")) {
            c = TopicDetailActivity.class;
            intent.putExtra("labelTitle", vaule);
        } else if (TextUtils.equals(typeStr, "7")) {
            c = NearActivity.class;
        } else if (TextUtils.equals(typeStr, "8")) {
            intent.putExtra("towherefragment", 3);
            intent.setClass(this, MainPageActivity.class);
            this.startActivity(intent);
            return true;
        } else if (TextUtils.equals(typeStr, "9")) {
            c = PushActivity.class;
            intent.putExtra("liveActivityId", vaule);
        } else if (TextUtils.equals(typeStr, "10")) {
            c = RechargeBeansActivity.class;
        } else if (TextUtils.equals(typeStr, "11")) {
            c = TransactionDetailsActivity.class;
        } else if (TextUtils.equals(typeStr, "12")) {

        } else if (TextUtils.equals(typeStr, "13")) {
            c = PersonalSpaceActivity.class;
        } else {
            Toast.makeText(this, "请检查是否是最新版本?", Toast.LENGTH_SHORT).show();
        }
        // A null class covers code 12 and unknown codes, which have nothing to start.
        if (c == null) return true;
        intent.setClass(this, c);
        // NEW_TASK is added because the call can come from the JavaScript bridge thread rather
        // than a normal activity click path.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key mirrors onBackClick: history first, and only when there is none
        // does the default close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setupBerryToolbar() {
        //初始配置
        toolbar.setBackgroundColor(Color.parseColor("#fffffe"));
        toolbar.getBackground().setAlpha(0);
        toolbar.setNavigationLeftIcon(R.mipmap.icon_back_white);
        toolbar.setNavigationLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the alpha before closing the page.
                toolbar.getBackground().setAlpha(0);
                finish();
            }
        });
    }


    public void setupScrollListener() {
        // Registered for every page, so the right title or icon always reaches onClick, which
        // decides per view id whether to act.
        toolbar.setNavigationRightOnClickListener(this);
        webView.setmOnScrollChangeListener(new CustemerWebView.OnScrollChangeListener() {
            @Override
            public void onScrollBottom(int l, int t, int oldl, int oldt) {
                //滑到底部
                if (isBerries) {
                    toolbar.getBackground().setAlpha(255);
                    toolbar.setTitleColor(Color.parseColor("#40353d"));
                    toolbar.setNavigationRightTitleColor(Color.parseColor("#40353d"));
                    toolbar.setNavigationLeftIcon(R.mipmap.icon_back_black);
                }

            }

            @Override
            public void onScrollTop(int l, int t, int oldl, int oldt) {
                //滑到顶部
                if (isBerries) {
                    toolbar.getBackground().setAlpha(0);
                    toolbar.setTitleColor(Color.parseColor("#ffffff"));
                    toolbar.setNavigationRightTitleColor(Color.parseColor("#ffffff"));
                    toolbar.setNavigationLeftIcon(R.mipmap.icon_back_white);
                }
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Off the berry page scrolling leaves the toolbar unchanged.
                if (isBerries) {
                    if (t <= 0) {
                        //逻辑：处于顶部时，设置toolbar透明，title为白色
                        toolbar.getBackground().setAlpha(0);
                        toolbar.setTitleColor(Color.parseColor("#ffffff"));
                        toolbar.setNavigationRightTitleColor(Color.parseColor("#ffffff"));
                        toolbar.setNavigationLeftIcon(R.mipmap.icon_back_white);
                    } else if (t > 0 && t <= scrollThreshold) {
                        //逻辑 : 当滚动的时候，改变toolbar的透明度；当比例超过0.3的时候，title和icon变成黑色
                        float radio = (float) t / scrollThreshold;
                        int alpha = Math.round(255 * radio);
                        toolbar.getBackground().setAlpha(alpha);
                        if (radio > 0.3) {
                            toolbar.setNavigationLeftIcon(R.mipmap.icon_back_black);
                            toolbar.setTitleColor(Color.parseColor("#40353d"));
                            toolbar.setNavigationRightTitleColor(Color.parseColor("#40353d"));
                        } else {
                            toolbar.setNavigationLeftIcon(R.mipmap.icon_back_white);
                            toolbar.setTitleColor(Color.parseColor("#ffffff"));
                            toolbar.setNavigationRightTitleColor(Color.parseColor("#ffffff"));
                        }
                    } else {
                        // Offsets above the threshold keep the fully opaque style, the same as
                        // reaching the bottom.
                        toolbar.setNavigationLeftIcon(R.mipmap.icon_back_black);
                        toolbar.getBackground().setAlpha(255);
                        toolbar.setTitleColor(Color.parseColor("#40353d"));
                        toolbar.setNavigationRightTitleColor(Color.parseColor("#40353d"));
                    }

                }
            }
        });
    }


}
