/*
 * Shows one gift at a time in a strip that slides in from the left, pops the gift count, and
 * queues the rest. addTask starts the slide-in only when idle; otherwise tasks wait in taskQueue.
 * When the slide ends, the count text scales down from 3x. When that pop ends, the finished task
 * leaves the queue. Then either a next task with the same sender and gift reuses the strip with
 * its own count and another pop, or run() is posted two seconds later to hide the strip and slide
 * in the queue head.
 */
package com.fenmenix.myvideo.live.gift.giftanim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.livenew.medal.MedalUtil;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.widget.MagicTextView;
import com.fenmenix.myvideo.widget.UserPhotoView;
import com.fenmenix.myvideo.widget.AnimatorEndListener;

import java.util.LinkedList;

public class GiftSmallLeftAnimView extends RelativeLayout implements Runnable{
    private View blackLayout;
    private RelativeLayout leftGiftLayout;
    private UserPhotoView user_photo_view;
    private TextView userNameView;
    private MagicTextView tv_gift_black_gift_num;
    private ImageView giftIconView;

    /**
     * Turns false when an enter slide starts and true again only in run(); isIdle also requires an
     * empty queue.
     */
    private boolean idle = true;
    private boolean animationFinished = false;
    private GiftAnimTask currentTask;
    /**
     * Carries the delayed run() that resets the strip two seconds after a pop ends.
     */
    private WeakHandler handler;
    /**
     * Pending and current tasks in arrival order; the task on screen stays queued until its pop
     * ends, so the head is normally currentTask.
     */
    private LinkedList<GiftAnimTask> taskQueue;

    private Context mContext;
    private String mTag;

    private ValueAnimator enterAnimator;
    private ValueAnimator exitAnimator;

    /**
     * Read once at construction; the strip starts one screen width off to the left.
     */
    private int screenWidth;

    private LeftAnimListener leftAnimListener;

    public GiftSmallLeftAnimView(Context context) {
        this(context, null);
    }

    public GiftSmallLeftAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0x0);
    }

    /**
     * Every constructor ends here; screen width, handler and queue exist before init inflates the
     * layout.
     */
    public GiftSmallLeftAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        screenWidth = CommonUtils.getScreenWidth(mContext);
        this.handler = new WeakHandler();
        taskQueue = new LinkedList<GiftAnimTask>();
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.widget_gift_black_anim, this);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Lets the 3x count pop and the off-screen strip draw outside this view's bounds.
        this.setClipChildren(false);
        initViews();
    }

    private void initViews() {
        leftGiftLayout = (RelativeLayout) CommonUtils.findView(this, R.id.left_gift_layout);
        blackLayout = CommonUtils.findView(this, R.id.rl_gift_black_layout);
        user_photo_view = (UserPhotoView) CommonUtils.findView(this, R.id.user_photo_view);
        userNameView = (TextView) CommonUtils.findView(this, R.id.tv_gift_black_user);
        giftIconView = (ImageView) CommonUtils.findView(this, R.id.iv_gift_black_gift);
        tv_gift_black_gift_num  = (MagicTextView) CommonUtils.findView(this.getRootView(), R.id.tv_gift_black_gift_num);
        tv_gift_black_gift_num.addInnerShadow(0f, -1f, 0, 0xffffffff);
        tv_gift_black_gift_num.addShadow(0f, -1f, 0, 0xff000000);
        tv_gift_black_gift_num.setStroke(4f,0xffff0000);
        // Screens narrower than 720 pixels get 10dp of extra top padding and 5dp of right padding
        // on the count text.
        if (screenWidth < 720){
            tv_gift_black_gift_num.setPadding(0, CommonUtils.dp2pxSigned(mContext,10f),CommonUtils.dp2pxSigned(mContext,5f),0);
        }
        // Hardware layers for the moving strip and the scaling count text, so animation frames can
        // reuse the rendered layer.
        leftGiftLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        tv_gift_black_gift_num.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public void setStringTag(String data) {
        this.mTag = data;
    }

    public String getStringTag() {
        return this.mTag;
    }

    public LinkedList<GiftAnimTask> getGiftAdminTaskList(){
        return taskQueue;
    }

    public GiftAnimTask getLastTask() {
        // Returns null for an empty queue instead of letting getLast throw NoSuchElementException.
        return taskQueue.size() == 0 ? null : taskQueue.getLast();
    }

    /**
     * 添加礼物任务到队列里,空闲时立即开始入场动画
     */
    public void addTask(GiftAnimTask task) {
        // Checked before adding: when idle the queue is empty, so the new task becomes both
        // currentTask and the queue head that the end of its pop removes. A busy strip only
        // appends.
        if (isIdle()) {
            this.currentTask = task;
            startEnterAnimation();
        }
        taskQueue.addLast(task);
    }

    /**
     * True only while the strip is busy and the task has the current sender and gift; null ids on
     * both sides match.
     */
    public boolean isSameAsCurrent(GiftAnimTask task) {
        return (!this.idle) && (this.currentTask != null) && (TextUtils.equals(this.currentTask.getSenderId(), task.getSenderId())) && (TextUtils.equals(this.currentTask.getGiftId(), task.getGiftId()));
    }

    public boolean isIdle() {
        return (this.idle) && (this.taskQueue.isEmpty());
    }

    public GiftAnimTask getCurrentGiftAdminTask() {
        return currentTask;
    }

    private void bindCurrentTask() {
        // Any exception while building URLs or binding views is printed and the rest of the
        // binding is skipped; the slide still starts.
        if (currentTask != null) {
            try {
                // 头像
                String userFace = ImageUrls.buildImageUrl(currentTask.getAvatarUrl(), ImageUrls.ImageSize.SMALL);
                // 礼物图
                String giftIconUrl = ImageUrls.buildAltImageUrl(currentTask.getGiftIconUrl(), ImageUrls.ImageSize.SMALL);

                GlideWrapper.forContext(mContext).loadBitmap(giftIconUrl).into(giftIconView);

                // 用户昵称
                String userName = currentTask.getSenderName();
                // Names longer than six characters are cut to six plus an ellipsis, so a
                // nine-character name shows its first six and then …; a null or empty name shows
                // nothing.
                if(!TextUtils.isEmpty(userName)){
                    if (userName.length() > 6){
                        userName = userName.substring(0,6) + "…";
                    }
                }else {
                    userName = "";
                }
                userNameView.setText(userName);
                // Cleared here and filled with the count only when the slide starts, so an old
                // count never shows next to a new sender.
                tv_gift_black_gift_num.setText("");
                // With no prefix, the avatar is bound at 62dp with the task's medals. Otherwise
                // the prefix picks a badge image and text: n1 shows Lv plus lv, i1 and i2 show no
                // text, and any other prefix shows mname.
                if (TextUtils.isEmpty(currentTask.getPrefix())){
                    CommonUtils.bindMedalPhoto(user_photo_view, CommonUtils.dp2pxInt(Appli.getContext(), 62), userFace, currentTask.getMedal(), 11, UserPhotoView.modeFour);
                }else {
                    String photoUrl = ImageUrls.prefixBaseUrl(MedalUtil.getImagePath(currentTask.getPrefix(), MedalUtil.TYPE_PHOTO));
                    String text;
                    if (TextUtils.equals("n1",currentTask.getPrefix())){
                        text = "Lv" + currentTask.getLv();
                    }else if (TextUtils.equals("i1",currentTask.getPrefix()) || TextUtils.equals("i2",currentTask.getPrefix())){
                        text = "";
                    }else  {
                        text = currentTask.getMname();
                    }
                    user_photo_view.setUserInfo(userFace,CommonUtils.dp2pxInt(Appli.getContext(), 62),photoUrl,text,11);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void startEnterAnimation() {
        // Marks the strip busy first, so addTask calls made during the slide only queue.
        idle = false;
        // Slides the left margin from minus the screen width to 0. On a 1080-pixel screen the
        // strip moves from -1080 to 0 over 500 ms, accelerating.
        int startX = -screenWidth;
        int endX = 0;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)leftGiftLayout.getLayoutParams();
        // The off-screen margin is applied before the view is made visible, so the first visible
        // frame shows the strip outside the screen.
        params.setMargins(startX, 0, 0, 0);
        leftGiftLayout.setLayoutParams(params);

        bindCurrentTask();

        this.setVisibility(View.VISIBLE);

        enterAnimator = ValueAnimator.ofInt(startX, endX);
        enterAnimator.addUpdateListener(this::onMarginUpdate);
        enterAnimator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                //入场动画开始时设置数量文字
                tv_gift_black_gift_num.setText("X" + currentTask.getGiftCount());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The count becomes visible only after the slide, and then pops.
                tv_gift_black_gift_num.setVisibility(View.VISIBLE);
                startExitAnimation();
            }
        });

        enterAnimator.setInterpolator(new AccelerateInterpolator());
        enterAnimator.setDuration(500);
        enterAnimator.start();
    }

    /**
     * Each frame writes the animated int into the left margin and sets the params again to
     * relayout the strip.
     */
    void onMarginUpdate(ValueAnimator animation) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)leftGiftLayout.getLayoutParams();
        params.setMargins(((Integer) animation.getAnimatedValue()).intValue(), 0, 0, 0);
        leftGiftLayout.setLayoutParams(params);
    }

    private void startExitAnimation() {
        // Drops a pending delayed reset, so a pop restarted for a chained task is not cut short by
        // an earlier reset.
        this.handler.removeCallbacks(this);
        this.animationFinished = false;
        // At most one pop animator runs at a time; a running one is cancelled before its
        // replacement is created.
        if ((this.exitAnimator != null) && (this.exitAnimator.isRunning())) {
            this.exitAnimator.cancel();
        }
        // Scales the count text from 3x down to 0.8x over 400 ms.
        this.exitAnimator = ValueAnimator.ofFloat(3f, 0.8f);
        this.exitAnimator.addUpdateListener(this::onScaleUpdate);
        this.exitAnimator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                GiftSmallLeftAnimView.this.animationFinished = true;
                GiftAnimTask finishedTask = GiftSmallLeftAnimView.this.currentTask;
                // Removes by identity, since GiftAnimTask does not override equals.
                GiftSmallLeftAnimView.this.taskQueue.remove(GiftSmallLeftAnimView.this.currentTask);
                if (GiftSmallLeftAnimView.this.taskQueue.size() > 0) {
                    GiftAnimTask nextTask = GiftSmallLeftAnimView.this.taskQueue.getFirst();
                    // Compares against the finished task here, because currentTask is reassigned
                    // only in the chained branch. Example: queue A then B, both sender 1 and gift
                    // 7. After A's pop, B becomes current and pops with its own count without a
                    // new slide. If B's gift were 8, the strip would reset after two seconds and
                    // slide B in.
                    if ((!TextUtils.equals(nextTask.getSenderId(), GiftSmallLeftAnimView.this.currentTask.getSenderId())) || (!TextUtils.equals(nextTask.getGiftId(), GiftSmallLeftAnimView.this.currentTask.getGiftId()))) {
                        GiftSmallLeftAnimView.this.handler.postDelayed(GiftSmallLeftAnimView.this, 2000L);
                    } else {
                        GiftSmallLeftAnimView.this.currentTask = nextTask;
                        GiftSmallLeftAnimView.this.tv_gift_black_gift_num.setText("X" + nextTask.getGiftCount());
                        GiftSmallLeftAnimView.this.startExitAnimation();
                    }
                } else {
                    GiftSmallLeftAnimView.this.handler.postDelayed(GiftSmallLeftAnimView.this, 2000L);
                }
                // The listener receives the task that finished, even when currentTask is already
                // the chained next task.
                if (leftAnimListener != null){
                    leftAnimListener.onTaskFinished(finishedTask);
                }
            }
        });
        this.exitAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.exitAnimator.setDuration(400L);
        this.exitAnimator.start();
    }

    void onScaleUpdate(ValueAnimator animation) {
        float scale = ((Float) animation.getAnimatedValue()).floatValue();
        this.tv_gift_black_gift_num.setScaleX(scale);
        this.tv_gift_black_gift_num.setScaleY(scale);
    }

    @Override
    public void run() {
        // Resets the strip to hidden and empty and marks it idle, then slides in the queue head if
        // there is one; finished tasks were removed when their pops ended, so the head is the next
        // task.
        this.animationFinished = false;
        this.setVisibility(View.GONE);
        this.tv_gift_black_gift_num.setText("");
        this.tv_gift_black_gift_num.setVisibility(View.GONE);

        // Clears the previous gift icon so it does not show while the next one loads.
        this.giftIconView.setImageResource(R.color.transparent);

        this.idle = true;
        this.currentTask = null;
        if (this.taskQueue.size() > 0) {
            this.currentTask = this.taskQueue.getFirst();
            startEnterAnimation();
        }
    }

    /**
     * Stops both animators if they are running and drops every queued task.
     */
    public void release() {
        if ((this.enterAnimator != null) && (this.enterAnimator.isRunning())) {
            this.enterAnimator.cancel();
        }
        if ((this.exitAnimator != null) && (this.exitAnimator.isRunning())) {
            this.exitAnimator.cancel();
        }
        if (this.taskQueue != null) {
            this.taskQueue.clear();
        }
    }

    public void setLeftAnimListener(LeftAnimListener leftAnimListener){
        this.leftAnimListener = leftAnimListener;
    }

    public interface LeftAnimListener {
        void onTaskFinished(GiftAnimTask task);
    }
}
