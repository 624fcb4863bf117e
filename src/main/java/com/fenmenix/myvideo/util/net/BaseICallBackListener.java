/*
 * Bridges the network callbacks to an RxJava Subscriber. Success emits the reply and then
 * completes the stream. Each failure callback ends the stream with onError and a message for the
 * user. Each call into the subscriber is wrapped, so an exception it throws is logged rather than
 * passed on. With a null subscriber every callback does nothing, including the logout steps in
 * loginFail.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.LoginActivity;
import com.fenmenix.myvideo.util.Constant;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.rxJava.RxBus;
import com.fenmenix.myvideo.entity.BaseEntity;
import com.fenmenix.myvideo.entity.IBaseResult;

import rx.Subscriber;

@SuppressWarnings("rawtypes")
public class BaseICallBackListener<T extends IBaseResult> implements ICallBackListener<T>, Constant {
    /**
     * A raw type, hence the rawtypes suppression; onNext gets netData without a type check.
     */
    Subscriber subscriber;

    public BaseICallBackListener(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void success(T netData) {
        if (subscriber != null) {
            try {
                // onNext and onCompleted are guarded separately, so an exception in onNext still
                // lets the stream complete.
                subscriber.onNext(netData);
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
    public void jsonError(String resultStr) {
        if (subscriber != null) {
            try {
                subscriber.onError(new Throwable("无法获取数据，请检测您的网络"));
            } catch (Exception e) {
                Log.e("request", "onError Is Not implements");
            }
        }
    }

    @Override
    public void noNet(String resultStr) {
        if (subscriber != null) {
            try {
                subscriber.onError(new Throwable("无法获取数据，请检测您的网络"));
            } catch (Exception e) {
                Log.e("request", "onError Is Not implements");
            }
        }
    }

    @Override
    public void timeOut(String resultStr) {
        if (subscriber != null) {
            try {
                subscriber.onError(new Throwable("无法获取到数据, 请检测您的网络"));
            } catch (Exception e) {
                Log.e("request", "onError Is Not implements");
            }
        }
    }

    @Override
    public void loginFail(Object netData) {
        if (subscriber != null) {
            // The reply is a BaseEntity or a BaseResult; both give their code as IBaseResult.
            IBaseResult entity = (IBaseResult) netData;

            // Clears the current user's recommended flag only when logged in with stored user
            // info; the logged-out flag below is set in every case.
            if (SettingPreference.isLogin(Appli.getContext())
                    && SettingPreference.getUserInfoData(Appli.getContext()) != null) {// 重置推荐状态
                SettingPreference.setRecommended(Appli.getContext(),
                        SettingPreference.getUserInfoData(Appli.getContext()).getId(), false);
            }
            SettingPreference.saveLoginFlag(Appli.getContext(), false);

            // 调转到主页面
            RxBus.get().post("goto_main_page", new int[]{R.id.bottom_home, R.id.bottom_individual});

            // With code "400_8" the subscriber gets the account-banned message and no login screen
            // opens. Any other code gets the expired-login message and also launches
            // LoginActivity.
            if (TextUtils.equals(entity.getCode(), "400_8")) {
                try {
                    subscriber.onError(new Throwable("账号已被查封"));
                } catch (Exception e) {
                    Log.e("request", "onError Is Not implements");
                }
            } else {
                try {
                    subscriber.onError(new Throwable("登录失效,请重新登录..."));
                } catch (Exception e) {
                    Log.e("request", "onError Is Not implements");
                }
                Intent loginIntent = new Intent(Appli.getContext(), LoginActivity.class);
                // NEW_TASK lets the activity start from a context that is not an Activity.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Appli.getContext().startActivity(loginIntent);
            }
        }

    }

    @Override
    public void error(String resultStr) {
        if (subscriber != null) {
            try {
                subscriber.onError(new Throwable("未知错误"));
            } catch (Exception e) {
                Log.e("request", "onError Is Not implements");
            }
        }
    }

}
