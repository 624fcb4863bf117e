package com.fenmenix.myvideo.page.other;

import android.content.Context;
import android.content.Intent;

import com.fenmenix.myvideo.page.live.CertificationActivity;

/**
 * Opens the identity certification form (实名认证) for a user whose certification is not passed
 * yet. The form works on the logged-in user, so it reads neither the user id nor the flag.
 */
public final class IdentifyNavigator {

    private IdentifyNavigator() {
    }

    public static void start(Context context, String userId, boolean fromLive) {
        Intent intent = new Intent(context, CertificationActivity.class);
        context.startActivity(intent);
    }
}
