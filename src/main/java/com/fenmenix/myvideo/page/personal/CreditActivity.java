package com.fenmenix.myvideo.page.personal;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fenmenix.myvideo.R;

/**
 * Credit mall page: shows the "url" extra in a WebView under a bar coloured by the "navColor" and
 * "titleColor" extras. The page's share, login, copy-code and refresh requests go to the static
 * {@link #creditsListener}, which the opening screen sets before starting this one.
 */
public class CreditActivity extends Activity {

    public static CreditsListener creditsListener;

    public interface CreditsListener {
        void onShareClick(WebView webView, String shareUrl, String shareThumbnail, String shareTitle, String shareSubtitle);

        void onLoginClick(WebView webView, String currentUrl);

        void onCopyCode(WebView webView, String code);

        void onLocalRefresh(WebView webView, String credits);
    }

    protected String url;
    protected WebView mWebView;
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit);
        url = getIntent().getStringExtra("url");
        String navColor = getIntent().getStringExtra("navColor");
        String titleColor = getIntent().getStringExtra("titleColor");
        View nav = findViewById(R.id.credit_nav);
        TextView back = (TextView) findViewById(R.id.credit_back);
        TextView share = (TextView) findViewById(R.id.credit_share);
        mTitle = (TextView) findViewById(R.id.credit_title);
        if (!TextUtils.isEmpty(navColor)) {
            nav.setBackgroundColor(Color.parseColor(navColor));
        }
        if (!TextUtils.isEmpty(titleColor)) {
            int color = Color.parseColor(titleColor);
            back.setTextColor(color);
            share.setTextColor(color);
            mTitle.setTextColor(color);
        }
        back.setOnClickListener(CreditViewClickListener.create(this));
        share.setOnClickListener(CreditSecondClickListener.create(this));

        mWebView = (WebView) findViewById(R.id.credit_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new JsBridge(), "duiba_app");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String u) {
                view.loadUrl(u);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String u) {
                mTitle.setText(view.getTitle());
            }
        });
        runOnUiThread(CreditFirstRunnable.create(this));
    }

    /** First load of the page named by the "url" extra. */
    void loadFirst() {
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    /** Reloads the page, e.g. after a login, so that it shows the new credits. */
    void loadSecond() {
        mWebView.reload();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        runOnUiThread(CreditSecondRunnable.create(this));
    }

    /** Back in the bar: steps back in the page history, or leaves the page. */
    void onCreditClick(View view) {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /** Share in the bar: hands the current page to the listener. */
    void onSecondClick(View view) {
        if (creditsListener != null) {
            creditsListener.onShareClick(mWebView, mWebView.getUrl(), "", mWebView.getTitle(), "");
        }
    }

    @Override
    public void onBackPressed() {
        onCreditClick(null);
    }

    /** Result of a script run in the page. */
    static void handleValue(String value) {
        Log.d("CreditActivity", "script result: " + value);
    }

    /** Object the page calls as window.duiba_app; each call is carried to the UI thread. */
    class JsBridge {
        @JavascriptInterface
        public void login() {
            runOnUiThread(CreditAnonFirstRunnable.create(this));
        }

        @JavascriptInterface
        public void copyCode(String code) {
            runOnUiThread(CreditAnonValueRunnable.create(this, code));
        }

        @JavascriptInterface
        public void localRefresh(String credits) {
            runOnUiThread(CreditAnonOtherRunnable.create(this, credits));
        }

        void loadAnonFirst() {
            if (creditsListener != null) {
                creditsListener.onLoginClick(mWebView, mWebView.getUrl());
            }
        }

        void handleAnonValue(String code) {
            if (creditsListener != null) {
                creditsListener.onCopyCode(mWebView, code);
            }
        }

        void handleAnonOther(String credits) {
            if (creditsListener != null) {
                creditsListener.onLocalRefresh(mWebView, credits);
            }
        }
    }
}
