/*
 * Opens WebActivity with "url" and "pageName" extras for one of three pages. Each method builds
 * the Intent, fills in the extras, and starts it from the given context.
 */
package com.fenmenix.myvideo.page.other;

import android.content.Context;
import android.content.Intent;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.api.ApiConfig;

public class WebPageLauncher {
    public static void openUserLevelPage(Context context) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", ApiConfig.withinUrl + "/user_level/index.html");
        intent.putExtra("pageName", context.getString(R.string.mine_level));
        context.startActivity(intent);
    }

    public static void openAnchorLevelPage(Context context) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", ApiConfig.withinUrl + "/user_level/zhubo.html");
        intent.putExtra("pageName", context.getString(R.string.anchor_level));
        context.startActivity(intent);
    }

    public static void openRealNameAuthPage(Context context, String itemPage, boolean isGoLive2) {
        Intent intent = new Intent(context, WebActivity.class);
        // The URL ends in "?", and any itemPage goes after it as a fragment. For example, itemPage
        // "x" yields ".../alipaySign/index.html?#x"; with null, the URL keeps the bare "?".
        String url = ApiConfig.withinUrl + "/alipaySign/index.html?";
        if (itemPage != null) {
            intent.putExtra("url", url + "#" + itemPage);
        } else {
            intent.putExtra("url", url);
        }
        // Here the page name is a fixed literal, whereas the other two methods read theirs from a
        // string resource.
        intent.putExtra("pageName", "实名认证");
        intent.putExtra("is_go_live", isGoLive2);
        context.startActivity(intent);
    }
}
