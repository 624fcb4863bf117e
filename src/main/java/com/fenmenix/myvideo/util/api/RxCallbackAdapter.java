/*
 * Bridges StatusCallback outcomes to the RxJava Subscriber held in the subscriber field. Success
 * forwards the entity with onNext and then onCompleted. Parse, network, timeout and other errors
 * each become onError with a fixed message, and the text passed in is not used. onError for server
 * status codes also clears the user session and, except for one code, opens the login screen.
 * Every method does nothing while subscriber is null, and any exception from a subscriber call is
 * only logged.
 */
package com.fenmenix.myvideo.util.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.page.other.LoginBaseActivity;
import com.fenmenix.myvideo.util.AppConstants;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.bus.AppEventBus;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.cache.UserSession;
import com.fenmenix.myvideo.entity.BaseEntity;

import rx.Observable;
import rx.Subscriber;

public class RxCallbackAdapter<T> implements StatusCallback,AppConstants {

    Subscriber subscriber;

    public RxCallbackAdapter(Observable source) {
        if (subscriber != null) {
            source.subscribe(subscriber);
        }
    }

    @Override
    public void onNext(Object entity) {
        if (subscriber != null) {
            try {
                // onCompleted is still attempted when onNext throws, so the stream is always
                // ended.
                subscriber.onNext(entity);
            } catch (Exception e) {
                Log.e("request", "onNext Is Not implements");
            }
            try {
                subscriber.onCompleted();
            } catch (Exception e) {
                Log.e("request", "onCompleted Is Not implements");
            }
        }
    }

    @Override
    public void showTitle(String title) {

        if (subscriber != null) {
            Throwable err = new Throwable("\u65e0\u6cd5\u83b7\u53d6\u6570\u636e\uff0c\u8bf7\u68c0\u6d4b\u60a8\u7684\u7f51\u7edc");
            try {
                subscriber.onError(err);
            } catch (Exception e) {
                Log.e("request", "onError Is Not implements");
            }
        }
    }

    @Override
    public void showContent(String content) {

        if (subscriber != null) {
            Throwable err = new Throwable("\u65e0\u6cd5\u83b7\u53d6\u6570\u636e\uff0c\u8bf7\u68c0\u6d4b\u60a8\u7684\u7f51\u7edc");
            try {
                subscriber.onError(err);
            } catch (Exception e) {
                Log.e("request", "onError Is Not implements");
            }
        }
    }

    @Override
    public void showButtonText(String buttonText) {

        if (subscriber != null) {
            // Timeout uses its own literal, separate from the one shared by showTitle and
            // showContent.
            Throwable err = new Throwable("\u65e0\u6cd5\u83b7\u53d6\u5230\u6570\u636e, \u8bf7\u68c0\u6d4b\u60a8\u7684\u7f51\u7edc");
            try {
                subscriber.onError(err);
            } catch (Exception e) {
                Log.e("request", "onError Is Not implements");
            }
        }
    }

    @Override
    public void onError(Object entity) {


        if (subscriber != null) {
            BaseEntity baseEntity = (BaseEntity) entity;
            // Runs before clearSession, and only when the user is logged in and user info is
            // stored, so getId is never called on null.
            if (SettingPreference.isLoggedIn(Appli.getContext()) && SettingPreference.getUserInfo(Appli.getContext()) != null) {

                SettingPreference.setRecommended(Appli.getContext(), SettingPreference.getUserInfo(Appli.getContext()).getId(), false);
            }
            UserSession.clearSession(Appli.getContext());
            // For the codes dispatchResult sends here, 400_8 only reports an error; 401, 400_5 and
            // 503 also lead to the login screen.
            if (TextUtils.equals(baseEntity.getCode(), "400_8")) {

                Throwable err = new Throwable("\u8d26\u53f7\u5df2\u88ab\u67e5\u5c01");
                try {
                    subscriber.onError(err);
                } catch (Exception e) {
                    Log.e("request", "onError Is Not implements");
                }

            } else {
                Throwable err = new Throwable("\u767b\u5f55\u5931\u6548,\u8bf7\u91cd\u65b0\u767b\u5f55...");
                try {
                    subscriber.onError(err);
                } catch (Exception e) {
                    Log.e("request", "onError Is Not implements");
                }

                final Context context = Appli.getContext();

                String sessionId = AppPrefs.getSessionId();

                // Login is opened only when LoginBaseActivity is not on top and the stored session
                // id is not "login". The main page is closed first through the event bus, and
                // NEW_TASK is needed because the application context starts the activity.
                if (!CommonUtils.isTopActivity(context, "LoginBaseActivity")) {
                    if (!TextUtils.equals(sessionId, "login")) {
                        AppEventBus.getInstance().post("close_main_page", true);
                        Intent intent = new Intent(context, LoginBaseActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("isStartOpen", true);
                        Appli.getContext().startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public void showHint(String hint) {

        if (subscriber != null) {
            Throwable err = new Throwable("\u672a\u77e5\u9519\u8bef");
            try {
                subscriber.onError(err);
            } catch (Exception e) {
                Log.e("request", "onError Is Not implements");
            }
        }
    }
}
