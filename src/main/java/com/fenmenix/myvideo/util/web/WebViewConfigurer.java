/*
 * Applies one fixed set of WebView settings, which turns on JavaScript, file access, DOM storage
 * and the database, and fits the page to the screen width.
 */
package com.fenmenix.myvideo.util.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.util.CommonUtils;

/** The app's WebView settings: scripts, storage and the app's version in the user agent. */
public class WebViewConfigurer {

    public static void configure(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Adds " live/" and the app's version name to the existing user agent. Each call to
        // configure adds it again.
        settings.setUserAgentString(settings.getUserAgentString() + " live/" + CommonUtils.getVersionName(Appli.getContext()));
    }
}
