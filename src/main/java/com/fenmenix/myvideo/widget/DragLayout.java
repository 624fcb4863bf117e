/*
 * Shows a swipeable stack of ranking cards above a bottom bar that shows the signed-in user's own
 * ranking. setData builds the bar and the first two CardView children. The top card can be dragged
 * freely through ViewDragHelper, and releasing it far enough from the center flings it off screen
 * with an animation. When that animation ends, the card's player is released, the card is removed,
 * the card below becomes the top, and a new card built from the head of dataList is placed beneath
 * it. When three items remain, more data is requested by posting on RxBus, and the host appends it
 * with addData.
 */
package com.fenmenix.myvideo.widget;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.ViewDragHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.PersonalHomePageActivity;
import com.fenmenix.myvideo.activity.VideoDetailActivity;
import com.fenmenix.myvideo.entity.RankingEntity;
import com.fenmenix.myvideo.util.Constant;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.rxJava.RxBus;

import java.util.List;

public class DragLayout extends RelativeLayout implements Constant {

    /**
     * Routes touch events to DragHelperCallback; every constructor ends up creating it once in the
     * three-argument constructor.
     */
    private final ViewDragHelper mDragHelper;
    /**
     * Rest position of a card, in px, that a card released near the center settles back to; x is
     * half the leftover horizontal space and y is the cards' top margin.
     */
    private Point originPoint;
    private View.OnClickListener listener;
    int count = 0;
    private FrameLayout bottom;
    private TextView tv_pr_ranking;
    private TextView tv_pr_hot;
    private TextView bt_rb_up;
    RelativeLayout.LayoutParams layoutParams;
    /**
     * Holds the caller's list itself, so the removals below also shrink the list the caller passed
     * in; its head is always the item for the next card to be made.
     */
    List<RankingEntity> dataList;
    int width;
    /**
     * Limits more-data requests: rank_data_add is only posted while this is 5 or less.
     */
    private int requestCount = 0;

    /**
     * Must be called before setData, since the login button and every CardView take the listener
     * as it is at that moment.
     */
    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends more ranking items behind those not yet shown; count grows by dataList's size after
     * the append.
     */
    public void addData(List<RankingEntity> list) {
        this.dataList.addAll(list);
        this.count += dataList.size();
    }

    /**
     * Rebuilds the stack from scratch and needs at least two items, since items 0 and 1 become the
     * first two cards and are then taken off the list.
     */
    public void setData(List<RankingEntity> list) {
        this.removeAllViews();
        originPoint = new Point();
        dataList = list;
        count = list.size();
        // Card width is the screen width less 32dp; with a 1080px screen at 3x density that is
        // 1080 - 96 = 984px.
        width = Utils.getScreenWidth(getContext()) - Utils.dip2px(getContext(), 32);
        removeConunt = 1;
        CardView view;

        //添加底部人气排行榜
        LayoutParams linlayParams = new LayoutParams(width - Utils.convertDipOrPx(getContext(), 32), Utils.convertDipOrPx(getContext(), 60));
        bottom = (FrameLayout) View.inflate(getContext(), R.layout.view_ranking_bottom, null);
        bottom.setTag("bottom");
        // Cards start 28dp down and are width + 60dp tall, so their bottom edge is at width +
        // 88dp, exactly where this bar starts.
        linlayParams.topMargin = width + Utils.convertDipOrPx(getContext(), 88);
        linlayParams.leftMargin = (Utils.getScreenWidth(getContext()) - width) / 2 + Utils.convertDipOrPx(getContext(), 14);
        // Index 0 puts the bar under every card, and it keeps that place because later cards are
        // added at the end.
        addView(bottom, Math.abs(0), linlayParams);
        initBottom();

        // Shared by every card, including those added after a swipe, so all cards get the same
        // size and position.
        layoutParams = new RelativeLayout.LayoutParams(width, width + Utils.convertDipOrPx(getContext(), 60));
        view = new CardView(getContext(), listener);
        // removeConunt starts at 1 here, the rank index given to the card under the top one.
        view.setData(removeConunt, list.get(1));
        layoutParams.topMargin = Utils.convertDipOrPx(getContext(), 28);
        layoutParams.leftMargin = Utils.dip2px(getContext(), 16);
        originPoint.set((Utils.getScreenWidth(getContext()) - width) / 2, layoutParams.topMargin);
        view.setTag("0");
        addView(view, layoutParams);

        // The top card is added last and brought to front, giving the child order bar, second
        // card, top card; tryCaptureView relies on the second card being child 1.
        CardView topView = new CardView(getContext(), listener);
        topView.setData(0, list.get(0));
        originPoint.set((Utils.getScreenWidth(getContext()) - width) / 2, layoutParams.topMargin);
        view.setTag("1");
        addView(topView, layoutParams);
        bringChildToFront(topView);
        requestLayout();
        invalidate();
        // Both shown items leave the list, so dataList.get(0) is now the item for the third card.
        dataList.remove(0);
        dataList.remove(0);
    }

    private LinearLayout rl_rb_islogin;
    private LinearLayout ll_rb_notlogin;
    private TextView bt_rb_login;
    private ImageView sdv_rb_headimg;
    private TextView tv_ranking_bottom_no_video;
    private LinearLayout ll_ranking_bottom_content;

    /**
     * Some views are found through this layout and others through bottom; both work because bottom
     * has just been added as a child.
     */
    private void initBottom() {
        rl_rb_islogin = (LinearLayout) findViewById(R.id.rl_rb_islogin);
        ll_ranking_bottom_content = (LinearLayout) findViewById(R.id.ll_ranking_bottom_content);
        sdv_rb_headimg = (ImageView) bottom.findViewById(R.id.sdv_rb_headimg);
        tv_pr_ranking = (TextView) bottom.findViewById(R.id.tv_rb_ranking);
        tv_pr_hot = (TextView) bottom.findViewById(R.id.tv_rb_hot);
        bt_rb_up = (TextView) bottom.findViewById(R.id.tv_rb_up);
        view_vip_status = bottom.findViewById(R.id.view_vip_status);
        ll_rb_notlogin = (LinearLayout) findViewById(R.id.ll_rb_notlogin);
        bt_rb_login = (TextView) bottom.findViewById(R.id.tv_rb_login);
        tv_ranking_bottom_no_video = (TextView) bottom.findViewById(R.id.tv_ranking_bottom_no_video);

        bt_rb_login.setOnClickListener(listener == null ? null : listener);
    }

    private View view_vip_status;

    /**
     * Fills the bottom bar in one of three ways. Signed in with no entity, it shows the user's own
     * avatar and a no-video note. Signed in with an entity, it shows that entity's hot value and
     * rank and makes the avatar and bar clickable. Otherwise it shows the not-signed-in layout.
     */
    public void setBottomData(final RankingEntity entity, final int type) {
        if (SettingPreference.isLogin(getContext()) && SettingPreference.getUserInfoData(getContext()) != null && entity == null) {
            GlideConfig.getInstance(getContext()).display(NetConfig.PIC_IP + SettingPreference.getUserInfoData(getContext()).getPic(), sdv_rb_headimg, R.mipmap.head_defult_img, true, 4);
            Utils.setVip(SettingPreference.getUserInfoData(getContext()).getVipStat(), view_vip_status);
            tv_ranking_bottom_no_video.setVisibility(VISIBLE);
            ll_ranking_bottom_content.setVisibility(GONE);
            // type picks the message: each of 0 to 3 shows its own toast, and any other type does
            // nothing.
            bt_rb_up.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (type) {
                        case 0:
                            Toast.makeText(getContext(), R.string.drag_need_video_hour, Toast.LENGTH_SHORT).show();
                            break;
                        case 1:
                            Toast.makeText(getContext(), R.string.drag_need_video_week, Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            Toast.makeText(getContext(), R.string.drag_need_video_month, Toast.LENGTH_SHORT).show();
                            break;
                        case 3:
                            Toast.makeText(getContext(), R.string.drag_need_video_total, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                }
            });
        } else if (SettingPreference.isLogin(getContext()) && SettingPreference.getUserInfoData(getContext()) != null && entity != null) {
            GlideConfig.getInstance(getContext()).display(NetConfig.PIC_IP + entity.user.getPic(), sdv_rb_headimg, R.mipmap.head_defult_img, true, 4);
            tv_ranking_bottom_no_video.setVisibility(GONE);
            bt_rb_up.setVisibility(VISIBLE);
            bt_rb_up.setOnClickListener(listener == null ? null : listener);
            ll_ranking_bottom_content.setVisibility(VISIBLE);
            tv_pr_hot.setText(TextUtils.isEmpty(entity.dayHotValue) ? "" : entity.dayHotValue);
            // A hotRank of "0" shows the not-ranked text instead of a number.
            tv_pr_ranking.setText(TextUtils.equals("0", entity.hotRank) ? "未上榜" : entity.hotRank);
            rl_rb_islogin.setVisibility(VISIBLE);
            ll_rb_notlogin.setVisibility(GONE);
            sdv_rb_headimg.setOnClickListener(new OnClickListener() {
                @Override

                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), PersonalHomePageActivity.class);
                    intent.putExtra("userId", entity.user.getId());
                    getContext().startActivity(intent);
                }
            });
            rl_rb_islogin.setOnClickListener(new OnClickListener() {
                @Override

                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), VideoDetailActivity.class);
                    intent.putExtra("videoId", entity.id);
                    getContext().startActivity(intent);
                }
            });
            Utils.setVip(entity.user.getVipStat(), view_vip_status);

        } else {
            // Reached when not signed in or when the stored user info is null, whatever the
            // entity.
            rl_rb_islogin.setVisibility(GONE);
            ll_rb_notlogin.setVisibility(VISIBLE);
        }
    }


    public DragLayout(Context context) {
        this(context, null);
    }


    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public DragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragHelperCallback());
    }

    private float mDragOffset;

    /**
     * Stops intercepting and resets the helper when a gesture ends or is cancelled; otherwise the
     * helper decides whether a drag has begun, so a child does not keep the events.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        boolean b;

        if ((action == MotionEvent.ACTION_CANCEL) || (action == MotionEvent.ACTION_UP)) {
            mDragHelper.cancel();
            b = false;
        } else {
            b = mDragHelper.shouldInterceptTouchEvent(ev);
        }
        return b;
    }


    private int downX;
    private int downY;

    private boolean unLock = true;

    /**
     * Feeds every event to the drag helper, then treats a release that moved less than the touch
     * slop as a tap on the top card.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            mDragHelper.processTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final int currentX = (int) event.getX();
        final int currentY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = currentX;
                downY = currentY;
                break;

            case MotionEvent.ACTION_UP:
                int deltaX = currentX - downX;
                int deltaY = currentY - downY;
                final int slop = mDragHelper.getTouchSlop();
                // Compares squared distances to avoid a square root: with slop 8, moving 3 by 4
                // gives 9 + 16 = 25 < 64, so it counts as a tap and toggles play or pause.
                if (Math.pow(deltaX, 2.0d) + Math.pow(deltaY, 2.0d) < Math.pow(slop, 2.0d) && getChildAt(getChildCount() - 1) instanceof CardView) {
                    ((CardView) getChildAt(getChildCount() - 1)).setPlayOrPause();
                }
                break;

            default:
                break;
        }
        // This is false while a card is flying off, so the rest of that gesture is not consumed.
        return unLock;
    }

    /**
     * Slides the card over 300ms to an off-screen position up and to the left, then replaces it on
     * the stack.
     */
    private void removeViewAnim(final View view) {
        view.animate().setDuration(300).xBy(view.getX()).x(-getWidth()).yBy(view.getY()).y(-getHeight()).setInterpolator(new LinearInterpolator()).setListener(new Animator.AnimatorListener() {
            @Override

            public void onAnimationStart(Animator animation) {
                // Locks touches for the length of the animation; onAnimationEnd unlocks them.
                unLock = false;
                ((CardView) view).setPlayStatus();
            }

            @Override

            public void onAnimationRepeat(Animator animation) {
            }

            @Override

            public void onAnimationEnd(Animator animation) {

                //在动画结束时释放掉播放器
                if (getChildAt(getChildCount() - 1) instanceof CardView) {
                    ((CardView) getChildAt(getChildCount() - 1)).release();
                }

                // The top child is the animated card, because only the last child can be captured.
                final View removeView = getChildAt(getChildCount() - 1);
                ((CardView) removeView).releaseView();//释放播放器

                DragLayout.this.removeView(removeView);
                unLock = true;
                //添加播放器到顶层
                try {

                    /** 判断移动动画完成，后是否需要播放视频 */
                    if (Utils.isWifiConnect(getContext()) && SettingPreference.isWifiAutoPlay(getContext())) {
                        ((CardView) getChildAt(getChildCount() - 1)).setPlayerStart();
                    }
                    // With the usual three children, the removal leaves two, so the new top is the
                    // former second card and index count-2 is the bar; the try covers a top child
                    // that is not a CardView.
                    getChildAt(getChildCount() - 2).setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (dataList.size() >= 0) {
                    final View childAt = getChildAt(getChildCount() - 1);
                    CardView nextView = new CardView(getContext(), DragLayout.this.listener);
                    // The new card's rank index is one past the current one. Once the list is
                    // empty it gets a null entity, which tryCaptureView refuses to drag, so the
                    // stack stops there.
                    nextView.setData(removeConunt + 1, dataList.size() == 0 ? null : dataList.get(0));
                    DragLayout.this.addView(nextView, layoutParams);
                    // childAt is the new top card; bringing it to front keeps the fresh card
                    // beneath it as child 1.
                    bringChildToFront(childAt);
                    requestLayout();
                    invalidate();
                    // removeConunt only advances while items remain, so a null placeholder reuses
                    // the last index.
                    if (dataList.size() > 0) {
                        dataList.remove(0);
                        removeConunt++;
                    }
                    // Asks for more once exactly three items are left, only while requestCount is
                    // 5 or less and removeConunt is below 46.
                    if (dataList.size() == 3 && requestCount <= 5 && removeConunt < 46) {
                        Log.d("lcg", requestCount + ":Draglayout");
                        RxBus.get().post("rank_data_add", 1);
                    }
                }

            }

            @Override

            public void onAnimationCancel(Animator animation) {
            }
        }).start();
    }

    /**
     * Rank index of the last card placed under the top; setData resets it to 1.
     */
    private int removeConunt = 1;

    class DragHelperCallback extends ViewDragHelper.Callback {
        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mDragOffset = (float) top / changedView.getHeight();
            super.onViewPositionChanged(changedView, left, top, dx, dy);
        }

        /**
         * Only a CardView that is not child 1 (the card under the top), is not the bar and has an
         * entity can be dragged; with the usual child order that is the top card.
         */
        @Override
        public boolean tryCaptureView(View view, int pointerId) {
            return view instanceof CardView && view != getChildAt(1) && !"bottom".equals(view.getTag() == null ? "" : view.getTag().toString()) && ((CardView) view).getRankingEntity() != null;
        }

        /**
         * Returning the proposed position unchanged lets the card move freely on both axes.
         */
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return top;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            switch (state) {
                case ViewDragHelper.STATE_DRAGGING:
                    break;
                case ViewDragHelper.STATE_IDLE:
                    break;
                case ViewDragHelper.STATE_SETTLING:
                    break;
                default:
                    break;
            }
            super.onViewDragStateChanged(state);
        }

        /**
         * Flings the card off when its center is more than a quarter of the layout's width or
         * height from the layout's center. For example, with width 1080 the limit is 270, so a
         * center at x 900 is 360 away and the card is removed.
         */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (Math.abs(getWidth() / 2 - (releasedChild.getX() + releasedChild.getWidth() / 2)) > getWidth() / 4 || Math.abs(getHeight() / 2 - (releasedChild.getY() + releasedChild.getHeight() / 2)) > getHeight() / 4) {
                removeViewAnim(releasedChild);
            } else {
                // settleCapturedViewAt starts a settle that computeScroll drives frame by frame.
                mDragHelper.settleCapturedViewAt(originPoint.x, originPoint.y);
                invalidate();
            }
        }
    }


    /**
     * Keeps redrawing until the helper finishes settling the released card.
     */
    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            invalidate();
        }
    }


    /**
     * Set by the host and read by the more-data check in removeViewAnim.
     */
    public void setRequestCount(int count) {
        this.requestCount = count;
    }

}
