/*
 * Common base for the app's activities. After super.setContentView(int) it binds ButterKnife
 * fields, and it also provides full-screen control, throttled toasts, delayed soft-keyboard
 * display, launching, permission checks and RxJava helpers. The keyboard path stores the target
 * view and posts a delayed runnable on a main-looper Handler; runPostedAction later consumes the
 * stored view, and onDestroy clears both. setWindowMode(true) applies the immersive flags, and
 * onSystemUiVisibilityChange re-applies them whenever the status bar reappears.
 */
package com.fenmenix.myvideo.livenew.basepage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.util.CommonUtils;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Activity 基类. Subclasses set their layout in onCreate; setContentView(int) binds their
 * ButterKnife fields.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    public Context mContext;
    /** 下拉刷新的颜色 */
    protected int[] mColors;

    /** 全屏时隐藏系统栏的标志 */
    private static final int FULLSCREEN_FLAGS = View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * The Handler is bound to the main looper, so posted runnables run on the UI thread. onDestroy
     * removes whatever is still queued.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /** 等待弹出软键盘的输入框 */
    private View keyboardTarget;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binding runs after the layout is inflated, because the lookups need the views to exist.
        // The setContentView(View) overloads do not bind.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, so a queued keyboard request
        // cannot run after destruction.
        uiHandler.removeCallbacksAndMessages(null);
        keyboardTarget = null;
        super.onDestroy();
    }

    /** 页面显示/隐藏时调用 */
    protected void onPageShown(boolean shown) {
    }

    // ---------------------------------------------------------------- window

    /**
     * true: 全屏, 系统栏被唤出后再次隐藏; false: 恢复系统栏
     */
    public void setWindowMode(boolean fullScreen) {
        View decorView = getWindow().getDecorView();
        if (fullScreen) {
            decorView.setSystemUiVisibility(FULLSCREEN_FLAGS);
            decorView.setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener.create(decorView));
        } else {
            decorView.setOnSystemUiVisibilityChangeListener(null);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    static void onSystemUiVisibilityChange(View view, int visibility) {
        // This acts only when the FULLSCREEN bit has been cleared, meaning the status bar came
        // back; otherwise the flags stay as they are.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            view.setSystemUiVisibility(FULLSCREEN_FLAGS);
        }
    }

    // ---------------------------------------------------------------- toast

    public void showToast(String msg) {
        // The application context from Appli is used, not the activity; when that context is null,
        // no toast is shown.
        Context context = Appli.getContext();
        if (context != null) {
            CommonUtils.showThrottledToast(context, msg);
        }
    }

    public void showToastRes(int resId) {
        showToast(getString(resId));
    }

    public void showToastById(int resId) {
        showToastRes(resId);
    }

    // ---------------------------------------------------------------- keyboard

    /** 输入框获得焦点, 布局完成后弹出软键盘 */
    public void showKeyBoard(View view) {
        view.requestFocus();
        keyboardTarget = view;
        // Each call posts another runnable after 200 ms and replaces keyboardTarget, so only the
        // last requested view is kept.
        uiHandler.postDelayed(ActivityRunnable.create(this), 200);
    }

    final void runPostedAction() {
        View view = keyboardTarget;
        // The target is read and cleared together, so a second run for the same request finds null
        // and returns.
        keyboardTarget = null;
        if (view == null || isFinishing()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // ---------------------------------------------------------------- navigation

    public void openActivity(Class<?> clazz) {
        startActivityWithBundle(clazz, null);
    }

    /** bundle 为 null 时不带参数 */
    public void startActivityWithBundle(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    // ---------------------------------------------------------------- permissions

    /** 是否缺少某个权限 */
    public boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED;
    }

    /** 是否缺少其中任一权限 */
    public boolean lacksPermissions(String... permissions) {
        // An empty list returns false, because nothing is lacking.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- rx

    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    /** io 线程订阅, 主线程回调 */
    public <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn moves the subscription onto the io pool, and observeOn delivers
                // items on the main thread.
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
