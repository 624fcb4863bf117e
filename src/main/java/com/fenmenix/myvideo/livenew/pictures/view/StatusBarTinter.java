package com.fenmenix.myvideo.livenew.pictures.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

/**
 * A tint manager for a {@link Activity} that provides configurable status bar
 * and navigation bar tinting.
 */
public class StatusBarTinter {

    /**
     * 0x99 alpha is 153/255, about 60% black; both tint views start with it.
     */
    public static final int DEFAULT_SHADOW_COLOR = 0x99000000;

    /**
     * Emulator property value. Null when it is unreadable or the API level is below KitKat, which
     * means no override.
     */
    private static String navBarOverride;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // SystemProperties is a hidden framework class, reachable only by reflection. Any
                // failure is swallowed in favour of null.
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                navBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
                navBarOverride = null;
            }
        }
    }

    private boolean navBarVisible;
    private boolean statusBarVisible;
    private boolean translucentStatus;
    private View statusBarTintView;
    private boolean translucentNavigation;
    private View navBarTintView;
    private final SystemBarConfig config;

    /**
     * Constructor. Adds tint views to the activity's decor view for the bars
     * that are translucent.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public StatusBarTinter(Activity activity) {
        Window win = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Theme attributes are read first. The window flags below can only turn translucency
            // on, never off.
            TypedArray a = activity.obtainStyledAttributes(new int[]{
                    android.R.attr.windowTranslucentStatus,
                    android.R.attr.windowTranslucentNavigation
            });
            try {
                translucentStatus = a.getBoolean(0, false);
                translucentNavigation = a.getBoolean(1, false);
            } finally {
                a.recycle();
            }

            WindowManager.LayoutParams winParams = win.getAttributes();
            final int statusBitFlag = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if ((winParams.flags & statusBitFlag) != 0) {
                translucentStatus = true;
            }

            final int navBitFlag = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            if ((winParams.flags & navBitFlag) != 0) {
                translucentNavigation = true;
            }
        }
        // The config is built after the flags are merged, so its paddings use the final
        // translucency. It is built before the nav bar is cleared, but its nav sizes are 0 then
        // anyway.
        config = new SystemBarConfig(activity, translucentStatus, translucentNavigation);
        // Without a nav bar, no nav tint view is created, and the nav setters below stay no-ops.
        if (!config.hasNavBar()) {
            translucentNavigation = false;
        }

        // The status view is added after translucentNavigation is final, because its right margin
        // depends on it.
        if (translucentStatus) {
            addStatusBarView(activity, decorViewGroup);
        }

        if (translucentNavigation) {
            addNavBarView(activity, decorViewGroup);
        }
    }

    /**
     * Enable tinting of the system status bar.
     *
     * @param enabled True to enable tinting, false to disable it (default).
     */
    public void setStatusBarTintEnabled(boolean enabled) {
        // The flag is stored even when no tint view exists, so isStatusBarEnabled reports the
        // request.
        statusBarVisible = enabled;
        if (translucentStatus) {
            // The tint view exists only for a translucent status bar; this guard avoids touching a
            // null view.
            statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Enable tinting of the system navigation bar.
     *
     * @param enabled True to enable tinting, false to disable it (default).
     */
    public void setNavBarTintEnabled(boolean enabled) {
        navBarVisible = enabled;
        // The tint view exists only when the nav bar is translucent and present.
        if (translucentNavigation) {
            navBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Apply the specified color tint to all system UI bars.
     *
     * @param color The color of the background tint.
     */
    public void setTintColor(int color) {
        setStatusBarColor(color);
        setNavBarColor(color);
    }

    /**
     * Apply the specified drawable or color resource to all system UI bars.
     *
     * @param res The identifier of the resource.
     */
    public void setTintResource(int res) {
        setStatusBarResource(res);
        setNavBarResource(res);
    }

    /**
     * Apply the specified drawable to the system UI bars.
     *
     * @param drawable The drawable to use as the background, or null to remove it.
     */
    public void setTintDrawable(Drawable drawable) {
        setStatusBarDrawable(drawable);
        setNavBarDrawable(drawable);
    }

    /**
     * Apply the specified alpha to all system UI bars.
     *
     * @param alpha The alpha to use
     */
    public void setTintAlpha(float alpha) {
        setStatusBarAlpha(alpha);
        setNavBarAlpha(alpha);
    }

    /**
     * Apply the specified color tint to the system status bar.
     *
     * @param color The color of the background tint.
     */
    public void setStatusBarColor(int color) {
        if (translucentStatus) {
            statusBarTintView.setBackgroundColor(color);
        }
    }

    /**
     * Apply the specified drawable or color resource to the system status bar.
     *
     * @param res The identifier of the resource.
     */
    public void setStatusBarResource(int res) {
        if (translucentStatus) {
            statusBarTintView.setBackgroundResource(res);
        }
    }

    /**
     * Apply the specified drawable to the system status bar.
     *
     * @param drawable The drawable to use as the background, or null to remove it.
     */
    public void setStatusBarDrawable(Drawable drawable) {
        if (translucentStatus) {
            statusBarTintView.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Apply the specified alpha to the system status bar.
     *
     * @param alpha The alpha to use
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setStatusBarAlpha(float alpha) {
        // View.setAlpha needs Honeycomb; on older releases the alpha request is ignored.
        if (translucentStatus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            statusBarTintView.setAlpha(alpha);
        }
    }

    /**
     * Apply the specified color tint to the system navigation bar.
     *
     * @param color The color of the background tint.
     */
    public void setNavBarColor(int color) {
        if (translucentNavigation) {
            navBarTintView.setBackgroundColor(color);
        }
    }

    /**
     * Apply the specified drawable or color resource to the system navigation bar.
     *
     * @param res The identifier of the resource.
     */
    public void setNavBarResource(int res) {
        if (translucentNavigation) {
            navBarTintView.setBackgroundResource(res);
        }
    }

    /**
     * Apply the specified drawable to the system navigation bar.
     *
     * @param drawable The drawable to use as the background, or null to remove it.
     */
    public void setNavBarDrawable(Drawable drawable) {
        if (translucentNavigation) {
            navBarTintView.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Apply the specified alpha to the system navigation bar.
     *
     * @param alpha The alpha to use
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setNavBarAlpha(float alpha) {
        if (translucentNavigation && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            navBarTintView.setAlpha(alpha);
        }
    }

    /**
     * Get the system bar configuration.
     *
     * @return The system bar configuration for the current device configuration.
     */
    public SystemBarConfig getConfig() {
        return config;
    }

    /**
     * Is tinting enabled for the system status bar?
     *
     * @return True if enabled, False otherwise.
     */
    public boolean isStatusBarEnabled() {
        return statusBarVisible;
    }

    /**
     * Is tinting enabled for the system navigation bar?
     *
     * @return True if enabled, False otherwise.
     */
    public boolean isNavBarEnabled() {
        return navBarVisible;
    }

    private void addStatusBarView(Context context, ViewGroup decorViewGroup) {
        statusBarTintView = new View(context);
        // Spans the full width at the status bar's height, pinned to the top of the decor.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        // When the nav bar sits on the right, the strip stops short of it, e.g. 1920 px width
        // minus a 126 px bar.
        if (translucentNavigation && !config.isTablet()) {
            params.rightMargin = config.getNavBarWidth();
        }
        statusBarTintView.setLayoutParams(params);
        statusBarTintView.setBackgroundColor(DEFAULT_SHADOW_COLOR);
        // Starts hidden; setStatusBarTintEnabled(true) reveals it.
        statusBarTintView.setVisibility(View.GONE);
        decorViewGroup.addView(statusBarTintView);
    }

    private void addNavBarView(Context context, ViewGroup decorViewGroup) {
        navBarTintView = new View(context);
        FrameLayout.LayoutParams params;
        // Bottom strip of nav bar height when the bar sits at the bottom, otherwise a full-height
        // strip of nav bar width on the right.
        if (config.isTablet()) {
            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, config.getNavBarHeight());
            params.gravity = Gravity.BOTTOM;
        } else {
            params = new FrameLayout.LayoutParams(
                    config.getNavBarWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
        }

        navBarTintView.setLayoutParams(params);
        navBarTintView.setBackgroundColor(DEFAULT_SHADOW_COLOR);
        navBarTintView.setVisibility(View.GONE);
        decorViewGroup.addView(navBarTintView);
    }

    /**
     * Class which describes system bar sizing and other characteristics for the current
     * device configuration.
     */
    public static class SystemBarConfig {

        private static final String STATUS_BAR_HEIGHT_NAME = "status_bar_height";
        private static final String NAV_BAR_HEIGHT_NAME = "navigation_bar_height";
        private static final String NAV_BAR_HEIGHT_LANDSCAPE_NAME = "navigation_bar_height_landscape";
        private static final String NAV_BAR_WIDTH_NAME = "navigation_bar_width";
        private static final String SHOW_NAV_BAR_RES_NAME = "config_showNavigationBar";

        private final int statusBarHeight;
        private final int navBarHeight;
        private final int navBarWidth;
        private final boolean hasNavBar;
        private final float smallestWidthDp;
        private final boolean portrait;
        private final int mActionBarHeight;
        private final boolean translucentStatus;
        private final boolean translucentNavigation;

        /**
         * Field order matters: portrait must be set before calcNavBarHeight reads it.
         */
        private SystemBarConfig(Activity activity,
                                boolean translucentStatusBar, boolean translucentNavBar) {
            Resources res = activity.getResources();
            portrait = res.getConfiguration().orientation ==
                    Configuration.ORIENTATION_PORTRAIT;
            smallestWidthDp = calcSmallestWidthDp(activity);
            statusBarHeight = getInternalDimensionSize(res, STATUS_BAR_HEIGHT_NAME);
            mActionBarHeight = getActionBarSize(activity);
            navBarHeight = calcNavBarHeight(activity);
            navBarWidth = calcNavBarWidth(activity);
            // A missing height dimen counts as no nav bar, even if the device reports one.
            hasNavBar = navBarHeight > 0;
            translucentStatus = translucentStatusBar;
            translucentNavigation = translucentNavBar;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private int getActionBarSize(Context context) {
            // Stays 0 below Ice Cream Sandwich.
            int mActionBarHeight = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                final TypedValue tv = new TypedValue();
                context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
                // Converts the theme's dimension value to pixels for this display.
                mActionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
            }
            return mActionBarHeight;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private int calcNavBarHeight(Context context) {
            Resources res = context.getResources();
            int result = 0;
            // Below Ice Cream Sandwich, or without a nav bar, the height is 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                    && checkHasNavBar(context)) {
                String key;
                // Landscape uses its own framework dimen, which may differ from the portrait one.
                if (portrait) {
                    key = NAV_BAR_HEIGHT_NAME;
                } else {
                    key = NAV_BAR_HEIGHT_LANDSCAPE_NAME;
                }
                return getInternalDimensionSize(res, key);
            }
            return result;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private int calcNavBarWidth(Context context) {
            Resources res = context.getResources();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                    && checkHasNavBar(context)) {
                return getInternalDimensionSize(res, NAV_BAR_WIDTH_NAME);
            }
            return 0;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private boolean checkHasNavBar(Context context) {
            Resources res = context.getResources();
            // getIdentifier returns 0 when the framework lacks the resource.
            int resourceId = res.getIdentifier(SHOW_NAV_BAR_RES_NAME, "bool", "android");
            if (resourceId != 0) {
                boolean hasNav = res.getBoolean(resourceId);
                // the emulator property overrides the resource value
                if ("1".equals(navBarOverride)) {
                    hasNav = false;
                } else if ("0".equals(navBarOverride)) {
                    hasNav = true;
                }
                return hasNav;
            } else {
                // Fallback: a soft nav bar is assumed only when there is no hardware menu key.
                return !ViewConfiguration.get(context).hasPermanentMenuKey();
            }
        }

        private int getInternalDimensionSize(Resources res, String key) {
            int result = 0;
            int resourceId = res.getIdentifier(key, "dimen", "android");
            // A framework dimen that cannot be found yields 0 px.
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
            return result;
        }

        @SuppressLint("NewApi")
        private float calcSmallestWidthDp(Activity activity) {
            DisplayMetrics metrics = new DisplayMetrics();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Real metrics include the system bars. For example, 1080x1920 px at density 3.0
                // gives 360x640 dp, so the smallest width is 360.
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            } else {
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            }
            float widthDp = metrics.widthPixels / metrics.density;
            float heightDp = metrics.heightPixels / metrics.density;
            return Math.min(widthDp, heightDp);
        }

        /**
         * Should a navigation bar appear at the bottom of the screen in the current
         * device configuration? A navigation bar may appear on the right side of
         * the screen in certain configurations.
         *
         * @return True if navigation should appear at the bottom of the screen, False otherwise.
         */
        public boolean isTablet() {
            // True means the nav bar sits at the bottom. A 360 dp phone in landscape returns
            // false, with the bar on the right; a 600 dp tablet in landscape returns true.
            return smallestWidthDp >= 600 || portrait;
        }

        /**
         * Get the height of the system status bar.
         *
         * @return The height of the status bar (in pixels).
         */
        public int getStatusBarHeight() {
            return statusBarHeight;
        }

        /**
         * Get the height of the action bar.
         *
         * @return The height of the action bar (in pixels).
         */
        public int getActionBarHeight() {
            return mActionBarHeight;
        }

        /**
         * Does this device have a system navigation bar?
         *
         * @return True if this device uses soft key navigation, False otherwise.
         */
        public boolean hasNavBar() {
            return hasNavBar;
        }

        /**
         * Get the height of the system navigation bar.
         *
         * @return The height of the navigation bar (in pixels). If the device does not have
         * soft navigation keys, this will always return 0.
         */
        public int getNavBarHeight() {
            return navBarHeight;
        }

        /**
         * Get the width of the system navigation bar when it is placed vertically on the screen.
         *
         * @return The width of the navigation bar (in pixels). If the device does not have
         * soft navigation keys, this will always return 0.
         */
        public int getNavBarWidth() {
            return navBarWidth;
        }

        /**
         * Get the layout inset for any system UI that appears at the top of the screen.
         *
         * @param withActionBar True to include the height of the action bar, False otherwise.
         * @return The layout inset (in pixels).
         */
        public int getStatusBarPaddingTop(boolean withActionBar) {
            // With a translucent status bar and action bar, e.g. 72 + 168 = 240 px. Without
            // translucency, only 168.
            int inset = translucentStatus ? statusBarHeight : 0;
            if (withActionBar) {
                inset += mActionBarHeight;
            }
            return inset;
        }

        /**
         * Get the layout inset for any system UI that appears at the bottom of the screen.
         *
         * @return The layout inset (in pixels).
         */
        public int getNavBarPaddingBottom() {
            // Bottom and right insets are exclusive: isTablet decides which of the two can be
            // non-zero.
            int inset = (translucentNavigation && isTablet()) ? navBarHeight : 0;
            return inset;
        }

        /**
         * Get the layout inset for any system UI that appears at the right of the screen.
         *
         * @return The layout inset (in pixels).
         */
        public int getNavBarPaddingRight() {
            int inset = translucentNavigation && !isTablet() ? navBarWidth : 0;
            return inset;
        }

    }
}
