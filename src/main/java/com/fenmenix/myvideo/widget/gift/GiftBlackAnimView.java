/*
 * Shows a small gift banner for each GiftAnimData posted on RxBus under
 * "live_push_small_anim_data". It fills in the sender and gift details, slides the inner layout in
 * from the left, then counts the number label up in pop steps until it reaches the gift count.
 * About 2 s later it hides itself and tells the OnSmallAnimRunningComplete listener. The gift
 * image view and the number view come from outside through the two setters and are used once an
 * event arrives, so those setters need to be called first. destory stops the counting loop and
 * unregisters from the bus.
 */
package com.fenmenix.myvideo.widget.gift;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.Constant;
import com.fenmenix.myvideo.util.ImageUtils;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.rxJava.RxBus;
import com.fenmenix.myvideo.widget.MagicTextView;
import com.fenmenix.myvideo.widget.listener.AnimListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class GiftBlackAnimView extends RelativeLayout implements Constant {

    private Context mContext;

    private View rl_gift_black_layout;
    private ImageView iv_gift_black_photo;
    private TextView tv_gift_black_name;
    private TextView tv_gift_black_content;
    /**
     * Not inflated by init; filled by setAnimImageView, and tv_gift_black_gift_num by
     * setNumTextView.
     */
    ImageView iv_gift_black_gift;
    MagicTextView tv_gift_black_gift_num;
    /**
     * Kept so a new event can cancel a slide that is still running.
     */
    private ValueAnimator mValueLayoutAnimator;
    private ValueAnimator mValueNumAnimator;
    /**
     * Current left margin of the inner layout during the slide, going from minus the screen width
     * up to 0.
     */
    private int mViewNowWidth;
    /**
     * Counter shared by successive numAnim passes: the value the next pass will display.
     */
    int numStep = 0;
    /**
     * Set only by destory and never reset, so once the view is destroyed no later numAnim pass
     * runs.
     */
    private boolean isAnimStop = false;

    public GiftBlackAnimView(Context context) {
        super(context);
        init(context);
    }

    public GiftBlackAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftBlackAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private final SpringSystem mSpringSystem = SpringSystem.create();
    private final Spring mSpring = mSpringSystem.createSpring();

    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.widget_gift_black_anim, this);
        rl_gift_black_layout = Utils.findViewById(this, R.id.rl_gift_black_layout);
        iv_gift_black_photo = (ImageView) Utils.findViewById(this, R.id.iv_gift_black_photo);
        tv_gift_black_name = (TextView) Utils.findViewById(this, R.id.tv_gift_black_name);
        tv_gift_black_content = (TextView) Utils.findViewById(this, R.id.tv_gift_black_content);
        // Stays hidden until the first event arrives.
        setVisibility(View.GONE);
        mWeakHandler = new WeakHandler();
        mSmallObservable = RxBus.get().register("live_push_small_anim_data", GiftAnimData.class);
        // The subscriber touches views, so events are delivered on the main thread.
        mSmallObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(giftAnimData -> {
                    // When the app is not in the foreground, the banner is skipped and the
                    // listener is told at once that this gift is done.
                    if (Utils.isTopApp(mContext)) {
                        startBlackAnim(giftAnimData);
                    } else {
                        if (mOnSmallAnimRunningComplete != null) {
                            mOnSmallAnimRunningComplete.smallAnimRunningComplete();
                        }
                    }
                }, throwable -> {
                });
    }


    public void setNumTextView(MagicTextView textView) {
        tv_gift_black_gift_num = textView;
        tv_gift_black_gift_num.addInnerShadow(0, -1, 0, Color.WHITE);
        tv_gift_black_gift_num.addOuterShadow(0, -1, 0, Color.BLACK);
        tv_gift_black_gift_num.setStroke(4, 0xffff0000); //   a,r,g,b
        // On screens narrower than 720 px, the label gets 10 dp top padding and 5 dp right
        // padding.
        if (Utils.getScreenWidth(mContext) < 720) tv_gift_black_gift_num.setPadding(0, Utils.convertDipOrPx(mContext, 10), Utils.convertDipOrPx(mContext, 5), 0);
    }

    public void setAnimImageView(ImageView imageView) {
        this.iv_gift_black_gift = imageView;
    }

    /**
     * Data is bound before the view is made visible, so the previous gift's details are not shown
     * for a frame.
     */
    private void startBlackAnim(GiftAnimData gad) {
        setBlackData(gad);
        setVisibility(View.VISIBLE);
        // Starting the margin at minus the screen width puts the layout fully off-screen to the
        // left; on a 1080 px screen the margin goes from -1080 to 0 over 1000 ms.
        int f = -Utils.getScreenWidth(mContext);
        int t = 0;
        // Listeners are removed before cancel because cancel also delivers onAnimationEnd, which
        // would otherwise start counting for the old gift.
        if (mValueLayoutAnimator != null && mValueLayoutAnimator.isRunning()) {
            mValueLayoutAnimator.removeAllListeners();
            mValueLayoutAnimator.cancel();
        }
        mValueLayoutAnimator = ValueAnimator.ofInt(f, t);
        mValueLayoutAnimator.addUpdateListener(animation -> {
            mViewNowWidth = (int) animation.getAnimatedValue();
            // Setting the margin through setLayoutParams re-lays out the inner layout on every
            // frame.
            RelativeLayout.LayoutParams lp = (LayoutParams) rl_gift_black_layout.getLayoutParams();
            lp.setMargins(mViewNowWidth, 0, 0, 0);
            rl_gift_black_layout.setLayoutParams(lp);
        });
        mValueLayoutAnimator.addListener(new AnimListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                tv_gift_black_gift_num.setText("X" + 1);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tv_gift_black_gift_num.setVisibility(View.VISIBLE);
                int num = 1;
                // When Utils.isNumber rejects giftNum, the count falls back to 1.
                if (Utils.isNumber(gad.giftNum)) num = Integer.parseInt(gad.giftNum);
                numStep = 1;
                numAnim(numStep, num);
            }
        });
        mValueLayoutAnimator.setInterpolator(new AccelerateInterpolator());
        mValueLayoutAnimator.setDuration(1000);
        mValueLayoutAnimator.start();
    }

    /**
     * Each pass runs a 400 ms scale animation on the label. When it ends, the pass shows the
     * current step, advances numStep, and either schedules the next pass 300 ms later or schedules
     * the hide.
     */
    final void numAnim(int step, final int giftNum) {
        if (isAnimStop) {
            return;
        }
        final int st = step;
        tv_gift_black_gift_num.animate().scaleXBy(10).scaleX(0.8f).scaleYBy(10).scaleY(0.8f).setDuration(400).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                int nowStep = 0;
                // Step size depends on the value just shown: 1 below 100, 100 from 100 to 999, and
                // 1000 from 1000 up. For a count of 250 the label shows 1 through 99, then 100 and
                // 200, then a clamped 250.
                if (st < 100) {
                    nowStep = 1;
                } else if (st >= 100 && st < 1000) {
                    nowStep = 100;
                } else if (st >= 1000) {
                    nowStep = 1000;
                }

                numStep = numStep + nowStep;
                // Clamps the display so an overshooting step shows the final count. With giftNum
                // 3, step 4 still shows X3.
                int tvNum = (st > giftNum ? giftNum : st);
                tv_gift_black_gift_num.setText("X" + tvNum);
                // Finishes only after numStep passes giftNum by more than one step, which means
                // the clamped final value has been displayed. With giftNum 3, the passes show 1,
                // 2, 3 and 3 again, and at that point numStep 5 is greater than 4.
                if (numStep > giftNum + nowStep) {
                    mWeakHandler.postDelayed(() -> {
                        setVisibility(View.GONE);
                        tv_gift_black_gift_num.setVisibility(View.GONE);
                        // Clears the shared gift image so the next banner does not start with this
                        // gift's picture.
                        iv_gift_black_gift.setImageResource(R.color.transparent);
                        if (mOnSmallAnimRunningComplete != null) {
                            mOnSmallAnimRunningComplete.smallAnimRunningComplete();
                        }
                    }, 2000);
                } else {
                    // Resets the scale to 1.8 before each pass so every number pops in from a
                    // larger size.
                    tv_gift_black_gift_num.setScaleX(1.8f);
                    tv_gift_black_gift_num.setScaleY(1.8f);
                    mWeakHandler.postDelayed(() -> numAnim(numStep, giftNum), 300);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }).start();
    }

    /**
     * Posts the delayed count passes and the delayed hide step.
     */
    WeakHandler mWeakHandler;

    /**
     * 赋值部分
     */
    private void setBlackData(GiftAnimData data) {
        // Any exception skips the remaining assignments. The name, content and count text then
        // keep the previous gift's values. A null userPic shows the default photo.
        try {
            String photoUrl = data.userPic;
            if (photoUrl != null && !photoUrl.startsWith("http://") && !photoUrl.startsWith("https://")) photoUrl = NetConfig.PIC_IP + photoUrl;
            Glide.with(mContext).asBitmap().load(photoUrl).apply(new RequestOptions().placeholder(R.mipmap.photo_default).error(R.mipmap.photo_default)).into(new BitmapImageViewTarget(iv_gift_black_photo) {
                @Override
                protected void setResource(Bitmap resource) {
                    // The loaded photo is drawn with 4 dp rounded corners.
                    super.setResource(ImageUtils.getRoundedCornerBitmap(resource, Utils.dip2px(mContext, 4)));
                }
            });
            // Unlike the photo, the gift picture path always gets NetConfig.PIC_IP in front, with
            // no check for an absolute URL.
            Glide.with(mContext).asBitmap().load(NetConfig.PIC_IP + data.giftPic).into(iv_gift_black_gift);
            String name = data.userName;
            if (!TextUtils.isEmpty(name)) {
                // Names longer than 6 characters are cut to 6 plus an ellipsis, so "abcdefgh"
                // becomes "abcdef…".
                if (name.length() > 6) {
                    name = name.substring(0, 6) + "…";
                }
            } else {
                name = "";
            }
            tv_gift_black_name.setText(name);
            tv_gift_black_content.setText("送" + data.giftName);
            // The count is blanked here; onAnimationStart in the slide sets it to X1.
            tv_gift_black_gift_num.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Observable<GiftAnimData> mSmallObservable;

    /**
     * Counting stops at its next numAnim pass; the slide animator is not cancelled here.
     */
    public void destory() {
        isAnimStop = true;
        // Unregisters with the same tag and Observable that init registered.
        RxBus.get().unregister("live_push_small_anim_data", mSmallObservable);
    }


    public void setOnSmallAnimRunningComplete(OnSmallAnimRunningComplete onSmallAnimRunningComplete) {
        this.mOnSmallAnimRunningComplete = onSmallAnimRunningComplete;
    }

    OnSmallAnimRunningComplete mOnSmallAnimRunningComplete;

    /**
     * Called when a banner has finished, and also right away when a gift is skipped because the
     * app is not in the foreground.
     */
    public interface OnSmallAnimRunningComplete {
        void smallAnimRunningComplete();
    }

    /**
     * Inner (non-static) class, so constructing one needs an enclosing GiftBlackAnimView instance.
     * giftNum is kept as text and parsed only when counting starts.
     */
    public class GiftAnimData {
        public String userPic;
        public String userName;
        public String giftName;
        public String giftPic;
        public String giftNum;

        public GiftAnimData(String userPic, String userName, String giftName, String giftPic, String giftNum) {
            this.userPic = userPic;
            this.userName = userName;
            this.giftName = giftName;
            this.giftPic = giftPic;
            this.giftNum = giftNum;
        }
    }
}
