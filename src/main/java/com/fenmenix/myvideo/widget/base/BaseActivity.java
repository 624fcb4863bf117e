/*
 * Gives every screen a fixed onCreate sequence of overridable hooks, plus helpers the screens
 * share. The helpers cover status bar and screen queries, throttled toasts through the application
 * context, soft keyboard control, activity launching, permission checks, and Rx lifecycle and
 * scheduler transformers. Whether the status bar is translucent is decided once in onCreate, right
 * after initConfig, and every status bar query reads that one flag. For a full screen window a
 * system UI visibility listener is installed, and onSystemUiVisibilityChanged posts a delayed task
 * on a main-thread handler that onDestroy empties.
 */
package com.fenmenix.myvideo.widget.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Activity 基类
 * onCreate runs, in this order: before() and the window hooks, the content view from the layout id
 * (layoutID, getLayoutId, getLayoutResId or getContentLayoutId, the first that is not 0),
 * initContentView(), after(), view binding (xUtils @ViewInject and ButterKnife), initTitle(),
 * init(), initViews(), initSpinners(), the listener hooks and data().
 */
public abstract class BaseActivity extends RxAppCompatActivity implements View.OnClickListener {

    /**
     * mActivity, mContext and context all point at this activity from the start of onCreate;
     * before that they are null.
     */
    public Activity mActivity;
    public Context mContext;
    public Context context;
    /** 下拉刷新的颜色 */
    protected int[] mColors;

    /** 为 false 时不设置透明状态栏 (在 initConfig 中设置) */
    protected boolean configEnabled = true;
    /**
     * Set only in onCreate. It stays false before onCreate, when configEnabled was turned off, or
     * below KITKAT.
     */
    private boolean translucentStatus;
    /**
     * Bound to the main looper, so posted tasks run on the UI thread; each activity has its own
     * handler, emptied in onDestroy.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    /** 隐藏系统栏时用的标志 */
    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /** Screens pass themselves to setOnClickListener and override this. */
    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        context = this;
        // Loaded before before() and the other hooks, so all of them can already use the refresh
        // colors.
        mColors = getResources().getIntArray(R.array.colors_refresh);
        before();
        setupWindowFlags();
        applyFullscreenFlags();
        setWindowFlags();
        initWindow();
        initConfig();
        // initConfig runs just before this check, so a subclass that sets configEnabled to false
        // there keeps the status bar opaque; setting it later has no effect on the window.
        if (configEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            translucentStatus = true;
        }
        // A full screen window keeps its system bars hidden: they come back on a touch and are
        // hidden again shortly after.
        if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            // Installed only when an earlier hook, such as applyFullscreenFlags, added
            // FLAG_FULLSCREEN; other windows keep the default system bar behavior.
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(UiVisibilityListener.create(this));
        }
        // The four layout hooks are asked in this order and the first non-zero id wins. For
        // example, if layoutID() returns 0 and getLayoutId() returns a layout, that layout is used
        // and the last two hooks are not called. When all four return 0, no content view is set
        // and the screen must build one in initContentView.
        int layoutId = layoutID();
        if (layoutId == 0) {
            layoutId = getLayoutId();
        }
        if (layoutId == 0) {
            layoutId = getLayoutResId();
        }
        if (layoutId == 0) {
            layoutId = getContentLayoutId();
        }
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        // Called whether or not a layout id was set.
        initContentView();
        after();
        // Binding comes after the content view and after(), so the views they add are in place; a
        // required ButterKnife view that is still missing here makes bind throw.
        ViewUtils.inject(this);
        ButterKnife.bind(this);
        initTitle();
        init();
        initViews();
        initSpinners();
        initListener();
        bindListeners();
        data();
    }

    @Override
    protected void onDestroy() {
        // Drops every pending callback on this handler, including the delayed re-hide task, so
        // nothing touches the window of a destroyed activity.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** 布局id, 为0时不设置布局 */
    public int layoutID() {
        return 0;
    }

    /** 布局id, 为0时不设置布局 */
    public int getLayoutId() {
        return 0;
    }

    /** 布局id, 为0时不设置布局 */
    public int getLayoutResId() {
        return 0;
    }

    /** 布局id, 为0时不设置布局 */
    public int getContentLayoutId() {
        return 0;
    }

    /** 设置布局之前调用 */
    public void before() {
    }

    /** 设置窗口标志 (设置布局之前) */
    public void setupWindowFlags() {
    }

    /** 设置全屏标志 (设置布局之前) */
    public void applyFullscreenFlags() {
    }

    /** 设置窗口标志 (设置布局之前) */
    public void setWindowFlags() {
    }

    /** 初始化窗口 (设置布局之前) */
    public void initWindow() {
    }

    /** 初始化配置 (设置布局之前) */
    public void initConfig() {
    }

    /** 代码创建布局 (布局id为0时) */
    public void initContentView() {
    }

    /** 设置布局之后调用 */
    protected void after() {
    }

    /** 初始化标题 */
    public void initTitle() {
    }

    /** 初始化 */
    public abstract void init();

    /** init 之后设置视图 */
    public void initViews() {
    }

    /** 初始化下拉框 */
    public void initSpinners() {
    }

    /** 设置监听 */
    public void initListener() {
    }

    /** 设置监听 */
    public void bindListeners() {
    }

    /** 初始化之后加载数据 */
    public void data() {
    }

    /** 重试 */
    public void onRetry() {
    }

    /** onResume 时刷新 (子类调用) */
    protected void onResumeRefresh() {
    }

    /** 退出进程之前调用: 结束直播进程 */
    protected void releaseBeforeExit() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Either the service or its process list can be null, and then nothing is killed.
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am == null ? null : am.getRunningAppProcesses();
        if (processInfoList == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
            // A plain substring match on the process name; only the first match is killed, then
            // the loop stops.
            if (info.processName.contains(":live")) {
                android.os.Process.killProcess(info.pid);
                break;
            }
        }
    }

    /** 状态恢复 */
    protected void resetState() {
    }

    public void onSizeChanged(int width, int height) {
    }

    public Context getContext() {
        return this;
    }

    // ---------------------------------------------------------------- status bar

    /** 状态栏是否透明 */
    public boolean isTranslucentStatus() {
        return translucentStatus;
    }

    /**
     * These aliases all call isTranslucentStatus, so overriding that one method changes every one
     * of them.
     */
    public boolean isTranslucentStatusEnabled() {
        return isTranslucentStatus();
    }

    public boolean isTranslucentStatusBar() {
        return isTranslucentStatus();
    }

    public boolean isStatusBarTranslucent() {
        return isTranslucentStatus();
    }

    public boolean isImmersiveStatusBar() {
        return isTranslucentStatus();
    }

    public boolean isImmersiveMode() {
        return isTranslucentStatus();
    }

    public boolean shouldCloseFitSystemWindows() {
        return isTranslucentStatus();
    }

    /** 关闭 fitsSystemWindows, 布局延伸到透明的状态栏下 */
    public void closeFitSystemWindows(View view) {
        if (view != null) {
            // Lets the view draw under the translucent status bar instead of being padded below
            // it; null is ignored.
            view.setFitsSystemWindows(false);
        }
    }

    /** 状态栏高度 */
    public int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when it does not exist, and the height is then reported as 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /** 屏幕宽度 */
    public int getDisplayWidth() {
        // Width in pixels for the current orientation, so it changes when the screen rotates.
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenWidth() {
        return getDisplayWidth();
    }

    final void onSystemUiVisibilityChanged(int visibility) {
        // A cleared FULLSCREEN bit means the bars are showing. Every earlier task on uiHandler is
        // removed first, so repeated changes restart the 3000 ms wait instead of stacking tasks.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler.postDelayed(ActivityRunnable.create(this), 3000);
        }
    }

    final void runPostedAction() {
        // Skipped while finishing, so no flags are set on a window that is being torn down.
        if (!isFinishing()) {
            getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
        }
    }

    // ---------------------------------------------------------------- toast

    public void showToast(String msg) {
        // The application context is used, so the toast does not depend on this activity staying
        // alive; with no application context the message is dropped.
        Context ctx = Appli.getContext();
        if (ctx != null) {
            CommonUtils.showThrottledToast(ctx, msg);
        }
    }

    public void showToastRes(int resId) {
        // getString throws Resources.NotFoundException for an unknown id.
        showToast(getString(resId));
    }

    public void showToastById(int resId) {
        showToastRes(resId);
    }

    public void showTip(int resId) {
        showToastRes(resId);
    }

    public void showMessage(int resId) {
        showToastRes(resId);
    }

    // ---------------------------------------------------------------- keyboard

    public void hideKeyBoard() {
        // With nothing focused, the decor view's window token is used, so the keyboard can still
        // be hidden.
        View view = getCurrentFocus();
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void hideKeyboard() {
        hideKeyBoard();
    }

    public void showKeyBoard(View view) {
        // Focus is requested first because the input method serves the focused view; SHOW_IMPLICIT
        // lets the system decline to show the keyboard.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // ---------------------------------------------------------------- navigation

    public void openActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }

    /** bundle 为 null 时不带参数 */
    public void openActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityWithBundle(Class<?> clazz, Bundle bundle) {
        openActivity(clazz, bundle);
    }

    public void startActivityWithBundle(Class<?> clazz, Bundle bundle) {
        openActivity(clazz, bundle);
    }

    // ---------------------------------------------------------------- permissions

    /** 是否缺少某个权限 */
    public boolean lacksPermission(String permission) {
        // Only PERMISSION_DENIED counts as lacking.
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED;
    }

    /** 是否缺少其中任一权限 */
    public boolean lacksPermissions(String... permissions) {
        // Returns true at the first missing permission; an empty argument list gives false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    /** 未授予的权限 */
    public List<String> getDeniedPermissions(String... permissions) {
        // Keeps the order and any duplicates of the input; the list is empty when all permissions
        // are granted.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    // ---------------------------------------------------------------- rx

    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Ends the stream at the lifecycle event opposite to the one current at subscription; for
        // example, a stream subscribed in onCreate ends in onDestroy.
        return bindToLifecycle();
    }

    public <T> LifecycleTransformer<T> lifecycleTransformer() {
        return bindToLifecycle();
    }

    /** io 线程订阅, 主线程回调 */
    public <T> Observable.Transformer<T, T> applySchedulers() {
        // A new transformer on each call, meant for compose. Upstream work subscribes on the io
        // pool and results arrive on the main thread, so subscribers may touch views.
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
