/*
 * Shows the shop as a web page inside a WebView and connects that page to native code. init builds
 * a signed shop URL from the current user's profile, configures the WebView and registers a script
 * object named "NATIVE". Through that object the page can change back-key handling, report updated
 * points and open the diamond screen. State set through the bridge (backBehavior, jumpUrl,
 * pointsUpdated) is read later by handleBackBehavior and finish, so the page has to call the
 * bridge before the user presses back or leaves. When the diamond screen returns RESULT_OK, the
 * shop URL is loaded again.
 */
package com.fenmenix.myvideo.page.other;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.live.game.common.api.GameApiClient;
import com.fenmenix.myvideo.page.personal.MyDiamondActivity;
import com.fenmenix.myvideo.util.AppUtils;
import com.fenmenix.myvideo.util.DiamondUtil;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.common.PageTracker;
import com.fenmenix.myvideo.util.common.UserManager;
import com.fenmenix.myvideo.util.event.RxBus;
import com.fenmenix.myvideo.http.ApiUrls;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class WebShopActivity extends BaseActivity {

    private static final String LOG_TAG = "WebShopActivity";
    /**
     * Back-key modes the page can choose through setBackBehavior: 0 steps back in web history or
     * closes, 1 closes at once, 2 loads a URL the page supplies.
     */
    private static final int MODE_DEFAULT = 0;
    private static final int MODE_FINISH = 1;
    private static final int MODE_JUMP = 2;

    /**
     * Marks the diamond screen's result in onActivityResult.
     */
    private static final int REQUEST_CODE_DIAMOND = 1000;

    @ViewInject(R.id.coordinatorLayout)
    private CoordinatorLayout coordinatorLayout;
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.webView)
    private WebView webView;
    @ViewInject(R.id.tv_webshop_title)
    private TextView titleView;
    @ViewInject(R.id.tv_webshop_exchange)
    private TextView exchangeView;

    /**
     * Current back mode, one of the MODE_ values. handleBackBehavior resets it to MODE_DEFAULT
     * after every back press, so a mode the page picks applies to a single press only.
     */
    private int backBehavior = 0;
    private int lastBackMode = 0;
    /**
     * Target for MODE_JUMP. The page writes it together with the mode, and it is cleared after
     * each back press.
     */
    private String jumpUrl;

    private WebSettings webSettings;

    /** 是否更新过金币数 */
    private boolean pointsUpdated = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_webofshop;
    }

    /**
     * Signed shop address from buildSignedUrl. It is loaded at the end of init and again when the
     * diamond screen returns RESULT_OK.
     */
    private String url;

    /** 是否跳转到了第二个url */
    private boolean jumpLoaded = false;

    /**
     * 初始化
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void init() {

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // url must exist before loadUrl at the end of init, so it is built first. The only checked
        // exception comes from URLEncoder with "UTF-8", a charset every Java platform must
        // support.
        try {
            buildSignedUrl();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Remote debugging of page content needs API 19 or later, and it is switched on only for
        // debug builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (AppUtils.isDebug()) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        // 设置不用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The user agent becomes the WebView default followed by " live/" and the app's version
        // name, so every request from this screen carries that tag.
        String userAgent = webSettings.getUserAgentString();
        webSettings.setUserAgentString(userAgent
                + " live" + "/" + AppUtils.getVersionName(Appli.getContext()));
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        // Every link is loaded into this same WebView and true is returned, so navigation never
        // leaves the activity. When each page finishes, its title is copied into the toolbar title
        // view.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                titleView.setText(view.getTitle());
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // Exposed to page scripts as window.NATIVE. Its @JavascriptInterface methods are called by
        // the WebView on a background thread, not the UI thread.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void setBackBehavior(int type, String jumpUrl) {
                switch (type) {
                    case MODE_DEFAULT://默认操作
                    case MODE_FINISH://finish
                        WebShopActivity.this.backBehavior = type;
                        AppUtils.log("Shop", "配置跳转模式为 " + type);
                        break;
                    case MODE_JUMP:
                        WebShopActivity.this.backBehavior = type;
                        WebShopActivity.this.jumpUrl = jumpUrl;
                        AppUtils.log("Shop", "配置为跳转到 " + jumpUrl);
                        break;
                    default:
                        AppUtils.log("Shop", "setBackBehavior收到不支持的参数，type = " + type);
                        break;
                }
            }

            @JavascriptInterface
            public void updateGamePoints(int points, int gameType) {
                if (gameType == 2) {
                    UserManager.updatePoints(WebShopActivity.this, points);
                    pointsUpdated = true;
                }
            }

            @JavascriptInterface
            public void buyGems() {
                if (DiamondUtil.isExchangeOpen()) {
                    Intent intent = new Intent();
                    intent.setClass(WebShopActivity.this, MyDiamondActivity.class);
                    intent.putExtra("SHOW_EXCHANGE",true);
                    intent.putExtra("FROMWEBSHOP",true);
                    startActivityForResult(intent, REQUEST_CODE_DIAMOND);
                } else {
                    AppUtils.log("WebShopActivity", "钻石兑换未开放");
                }
            }
        }, "NATIVE");
        webView.loadUrl(url);
        exchangeView.setOnClickListener(this);
    }

    /**
     * Sets url to the shop base URL followed by the sid, avatar, name, time and sign query
     * parameters. GameApiClient signs the raw values held in the map, while only the name is
     * URL-encoded in the final string. time is the current epoch in milliseconds, so each call
     * signs a fresh value. A signing failure is rethrown as a RuntimeException.
     */
    public void buildSignedUrl() throws UnsupportedEncodingException {
        String baseUrl = ApiUrls.SHOP_BASE_URL;
        UserInfoData userInfo = UserManager.getUserInfo(this);
        Map<String, String> params = new HashMap<>();
        params.put("sid", userInfo.getId());
        String originUrl = userInfo.getPic();
        // The avatar is converted to its SMALL image URL before it is signed and sent.
        String avatar = ImageUrls.buildImageUrl(originUrl, ImageUrls.ImageSize.SMALL);
        params.put("avatar", avatar);
        params.put("name", userInfo.getName());
        String time = Long.toString(System.currentTimeMillis());
        params.put("time", time);

        String sign;
        try {
            sign = GameApiClient.sign("GET", params);
        } catch (Exception e) {
            throw new RuntimeException("签名失败", e);
        }

        String paramStr = "sid=" + userInfo.getId()
                + "&avatar=" + avatar
                + "&name=" + URLEncoder.encode(userInfo.getName(), "UTF-8")
                + "&time=" + time
                + "&sign=" + sign;
        url = baseUrl + paramStr;
    }

    /**
     * handleBackBehavior returns true on every path, so the back key is always consumed there and
     * super.onBackPressed is not reached.
     */
    @Override
    public void onBackPressed() {
        if (!handleBackBehavior()) {
            super.onBackPressed();
        }

    }

    /**
     * 处理后退键的行为
     * @return 是否处理了
     */
    private boolean handleBackBehavior() {

        // Example: after the page calls setBackBehavior(2, u), one back press loads u and sets
        // jumpLoaded; if u is null, only a log line is written. A second press runs MODE_DEFAULT
        // because of the reset below.
        switch (backBehavior) {
            case MODE_DEFAULT://默认行为，有上页则返回，否则finish
                lastBackMode = MODE_DEFAULT;
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case MODE_FINISH:
                lastBackMode = MODE_FINISH;
                finish();
                break;
            case MODE_JUMP:
                lastBackMode = MODE_JUMP;
                if (jumpUrl != null) {
                    AppUtils.log("Shop", "跳转的url为" + jumpUrl);
                    webView.loadUrl(jumpUrl);
                    jumpLoaded = true;
                } else {
                    AppUtils.log("Shop", "跳转的url为空");
                }
                break;
        }
        //复原跳转配置
        backBehavior = MODE_DEFAULT;
        jumpUrl = null;
        return true;
    }

    @Override
    public void onClick(View view) {
        // Only the exchange label is routed here. It opens the diamond screen through
        // MyDiamondActivity.launch without asking for a result, unlike buyGems.
        switch (view.getId()) {
            case R.id.tv_webshop_exchange:
                MyDiamondActivity.launch();
                break;
        }
    }

    /**
     * 界面可见时
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page timing starts here and ends in onPause under the same page name, so the
        // two strings have to match.
        MobclickAgent.onPageStart("钻石商城页面");
        MobclickAgent.onResume(this);
        PageTracker.trackPage(WebShopActivity.class.getName());
        webView.onResume();
    }

    /**
     * 界面不可见时
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("钻石商城页面");
        MobclickAgent.onPause(this);
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the activity teardown; the WebView must not be used once destroy has been
        // called.
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public void finish() {
        // The toolbar, back key and default mode all close through finish. So whenever the page
        // has reported points, the "main_double_click_bottom_navigation_user" event is posted with
        // true on the way out.
        if (pointsUpdated) {
            RxBus.getInstance().post("main_double_click_bottom_navigation_user", true);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the diamond screen triggers a reload. The reload reuses the URL
        // signed in init, including its original time value.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_DIAMOND:
                    webView.loadUrl(url);
                    break;
                default:
                    break;
            }
        }
    }
}
