/*
 * Plays a three-phase intro over a full-screen background, then waits for a tap to enter the main
 * page. init creates five image views in code, sizes them from the real screen height, stacks them
 * in fl_main_bg and builds three AnimatorSets chained by listeners. First the background zooms out
 * from 1.3x, then white panels slide in from top and bottom, and 300 ms later the background
 * slides down while the live icon, text and round button drop into place with a bounce. Tapping
 * the button records the first launch and opens MainPageActivity.
 */
package com.fenmenix.myvideo.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.utils.SharePreferenceUtils;
import com.fenmenix.myvideo.util.rxJava.RxBus;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

public class AnimWelcomActivity extends BaseActivity {
    /**
     * Overlay panels created in code rather than inflated; they stay GONE until the second phase
     * starts.
     */
    ImageView fl_top_white, fl_bottom_white;
    @ViewInject(R.id.fl_main_bg)
    private FrameLayout fl_main_bg;
    @ViewInject(R.id.iv_anim_bg)
    private ImageView imageView;
    /**
     * Created in init and revealed together when the third phase starts; only iv_go listens for
     * clicks.
     */
    private ImageView iv_live, iv_text, iv_go;

    @Override
    public int layoutID() {
        return R.layout.activity_anim_welcome;
    }

    @Override
    public void init() {
        Utils.initApplication(this);

        fl_top_white = new ImageView(this);
        fl_top_white.setScaleType(ImageView.ScaleType.FIT_XY);
        fl_top_white.setVisibility(View.GONE);
        // Unlike the other overlays, the top panel's picture is set as its background instead of
        // being loaded through Glide.
        fl_top_white.setBackgroundResource(R.mipmap.white_pic_above);

        fl_bottom_white = new ImageView(this);
        fl_bottom_white.setScaleType(ImageView.ScaleType.FIT_XY);
        fl_bottom_white.setVisibility(View.GONE);

        //中间的直播图标
        iv_live = new ImageView(this);
        iv_live.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iv_live.setVisibility(View.GONE);

        //文字图标
        iv_text = new ImageView(this);
        iv_text.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_text.setVisibility(View.GONE);

        iv_go = new ImageView(this);
        iv_go.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_go.setVisibility(View.GONE);
        iv_go.setBackgroundResource(R.mipmap.enter_btn_round);
        // Clicks on the round button reach onClick below, which leaves the welcome screen.
        iv_go.setOnClickListener(this);

        Glide.with(this).load(R.mipmap.white_pic_below).into(fl_bottom_white);
        Glide.with(this).load(R.mipmap.live_text).into(iv_live);
        Glide.with(this).load(R.mipmap.wopai_tv).into(iv_text);
        Glide.with(this).load(R.mipmap.enter_btn_arrow).into(iv_go);
        Glide.with(this).load(R.mipmap.background).into(imageView);

        // Sizes are fractions of the real screen height; for a 2000 px screen that gives a 1040 px
        // top panel, a 480 px high live icon and a 240 px bottom panel.
        FrameLayout.LayoutParams topLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (Utils.getRealScreenHeight(this) * 0.52));
        FrameLayout.LayoutParams liveLayoutParams = new FrameLayout.LayoutParams((int) (Utils.getScreenWidth(this) * 0.5), (int) (Utils.getRealScreenHeight(this) * 0.24));
        // Gravity here is only horizontal, so each view starts at the top of the frame and its
        // vertical position comes entirely from the translationY animations below.
        liveLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        FrameLayout.LayoutParams bottomLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (Utils.getRealScreenHeight(this) * 0.12));

        FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        FrameLayout.LayoutParams goLayoutParams = new FrameLayout.LayoutParams(Utils.dip2px(this, 48), Utils.dip2px(this, 48));
        goLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        // Views are added in this order, so later ones draw above earlier ones: the live icon,
        // text and button sit over the white panels.
        fl_main_bg.addView(fl_top_white, topLayoutParams);
        fl_main_bg.addView(fl_bottom_white, bottomLayoutParams);
        fl_main_bg.addView(iv_live, liveLayoutParams);
        fl_main_bg.addView(iv_text, textLayoutParams);
        fl_main_bg.addView(iv_go, goLayoutParams);

        AnimatorSet anim = new AnimatorSet();
        AnimatorSet anim2 = new AnimatorSet();

        AnimatorSet anim3 = new AnimatorSet();

        // setDuration on an AnimatorSet is applied to each child animator, so all animations in
        // one phase share that length.
        anim.setDuration(1500);
        anim2.setDuration(600);
        anim3.setDuration(800);

        //第一步 背景缩放
        ObjectAnimator rootX = ObjectAnimator.ofFloat(imageView, "scaleX", 1.3f, 1f);
        ObjectAnimator rootY = ObjectAnimator.ofFloat(imageView, "scaleY", 1.3f, 1f);
        anim.playTogether(rootX, rootY);

        //第二步 上下白色图片移入
        ObjectAnimator white_root = ObjectAnimator.ofFloat(fl_top_white, "translationY", -Utils.getRealScreenHeight(this) * 0.52f, 0);
        // The top panel starts one panel height above the screen and ends at 0; with a 2000 px
        // screen the bottom panel moves from 2000 to 1760, so its 240 px height ends flush with
        // the bottom edge.
        ObjectAnimator white_root2 = ObjectAnimator.ofFloat(fl_bottom_white, "translationY", Utils.getRealScreenHeight(this), Utils.getRealScreenHeight(this) - Utils.getRealScreenHeight(this) * 0.12f);
        anim2.playTogether(white_root,white_root2);

        //第三步 背景向下平移 图标移入
        ObjectAnimator img_root = ObjectAnimator.ofFloat(imageView, "translationY", imageView.getTranslationY(), Utils.getRealScreenHeight(this) * 0.25f);

        // The live icon drops from above and bounces around 7% of the height: for 2000 px the
        // keyframes are -1040, 160, 105, 165, 120, 150, overshooting before it settles at 150.
        ObjectAnimator live_root = ObjectAnimator.ofFloat(iv_live, "translationY", -Utils.getRealScreenHeight(this) * 0.52f,
                Utils.getRealScreenHeight(this) * 0.07f + 20, (Utils.getRealScreenHeight(this) * 0.07f) - 35,
                Utils.getRealScreenHeight(this) * 0.07f + 25,(Utils.getRealScreenHeight(this) * 0.07f) - 20,
                Utils.getRealScreenHeight(this) * 0.07f + 10);

        // The text enters from 500 px below the screen and wobbles between 76% and 78% of the
        // height, ending at 77%, which is 1540 px for a 2000 px screen.
        ObjectAnimator text_root = ObjectAnimator.ofFloat(iv_text, "translationY", Utils.getRealScreenHeight(this) + 500,
                Utils.getRealScreenHeight(this) * 0.78f,Utils.getRealScreenHeight(this) * 0.76f,
                Utils.getRealScreenHeight(this) * 0.78f,Utils.getRealScreenHeight(this) * 0.77f);

        // The button rises from 700 px below the screen to 83% of the height, placing it under the
        // text.
        ObjectAnimator go_root = ObjectAnimator.ofFloat(iv_go, "translationY", Utils.getRealScreenHeight(this) + 700, Utils.getRealScreenHeight(this) * 0.83f);

        // img_root's start value was read from the background's translationY when it was built, so
        // the background slides from there down by a quarter of the screen while the icons arrive.
        anim3.playTogether(img_root,live_root,text_root,go_root);

        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The second phase starts only once the 1500 ms zoom has ended.
                anim2.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        anim2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                fl_top_white.setVisibility(View.VISIBLE);
                fl_bottom_white.setVisibility(View.VISIBLE);
                // The panels become visible as their slide begins, and the third phase is posted
                // 300 ms into the 600 ms slide so the two phases overlap instead of running back
                // to back.
                new Handler().postDelayed(() -> anim3.start(), 300);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        anim3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Icons stay GONE until their drop-in begins, so they are never seen at their
                // untranslated positions at the top of the screen.
                iv_live.setVisibility(View.VISIBLE);
                iv_text.setVisibility(View.VISIBLE);
                iv_go.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // Only the first phase is started directly; the other two follow through the listeners
        // above.
        anim.start();
    }

    @Override
    public void onClick(View v) {
        // Marks the welcome as seen under the key is_already_launch before moving on; finish()
        // then removes this screen from the back stack.
        SharePreferenceUtils.putBoolean(mActivity, "is_already_launch", true);
        SettingPreference.setCacheVersion(this);//第一次启动的时候就将当前的版本号保存 只用来记录版本
        openActivity(MainPageActivity.class);
        finish();
    }

    @Override
    public void before() {
        // Full-screen mode and translucent bars let the background and the panels, which are sized
        // from the real screen height, cover the whole display.
        super.before();
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //透明导航栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Announces on the RxBus, under the tag need_finish_welcome with the value true, that the
        // welcome screen has been destroyed.
        RxBus.get().post("need_finish_welcome", true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the analytics can
        // pair the start and end of each visit.
        MobclickAgent.onPageStart("动画欢迎页面"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("动画欢迎页面");
        MobclickAgent.onPause(this);
    }
}
