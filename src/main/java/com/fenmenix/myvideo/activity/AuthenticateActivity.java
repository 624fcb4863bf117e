package com.fenmenix.myvideo.activity;

import com.fenmenix.myvideo.page.personal.CreditActivity;

/**
 * Anchor identity check: the server's verification page ("url" extra, with "navColor" and
 * "titleColor") in the app's web screen with a coloured bar.
 */
public class AuthenticateActivity extends CreditActivity {
}
