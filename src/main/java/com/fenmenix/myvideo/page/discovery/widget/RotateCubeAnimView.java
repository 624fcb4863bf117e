/*
 * Shows two stacked ranking panels, one for anchors and one for rich users, in a single frame and
 * swaps them with a 3D rotation every four seconds while flipping is enabled. The constructor
 * builds both panels, starts the interval timer and fires both daily rank requests. Each request
 * maps the BaseResult to RankingData, keeps at most the top three entries and binds them to a
 * horizontal list, retrying up to three times on error. Tapping a poster opens a full ranking
 * screen and tapping an entry opens that user's page. The host drives resumeFlip, pauseFlip,
 * refresh and release.
 */
package com.fenmenix.myvideo.page.discovery.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.RankingData;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.page.discovery.RankingActivity;
import com.fenmenix.myvideo.page.discovery.Rotate3dAnimation;
import com.fenmenix.myvideo.page.discovery.anchorrank.NewAnchorRankingActivity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.glide.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RotateCubeAnimView extends FrameLayout implements View.OnClickListener {

    //主播/巨富布局
    private View anchorView, nabobView;
    //主播/巨富背景
    private ImageView anchorPoster, nabobPoster;
    private RecyclerView anchorList, nabobList;
    private TextView anchorEmpty, nabobEmpty;
    /**
     * Starts false, so the timer ticks from construction but nothing flips until resumeFlip is
     * called.
     */
    private boolean isFlipping = false;
    /**
     * Held so that release can stop the timer and the latest pending request of each board.
     */
    private Subscription flipSubscription, anchorRankSubscription, nabobRankSubscription;
    private Context mContext;
    /**
     * Created with no arguments, so it posts to the looper of the thread that built the view; the
     * timer and request callbacks route their view changes through it.
     */
    private WeakHandler handler;
    /**
     * Counts retries after the first failure, so one board is requested at most four times in a
     * row before the error is shown.
     */
    private static final int MAX_RETRY_COUNT = 3;
    /**
     * Each counter is reset to 0 on a non-empty result, so the retry budget refills after any
     * success.
     */
    private int anchorRetryCount = 0, nabobRetryCount = 0;

    /**
     * Each holds at most three entries and is kept between responses, so a later empty response
     * does not hide a list already on screen.
     */
    private List<RankingData.RankList> anchorRankList, nabobRankList;

    public RotateCubeAnimView(Context paramContext) {
        this(paramContext, null);
    }

    public RotateCubeAnimView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public RotateCubeAnimView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.mContext = paramContext;
        this.handler = new WeakHandler();
        // A hardware layer lets the rotating panels be drawn from a cached texture during the 3D
        // animation.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        initViews();
        // The timer starts idle because isFlipping is false, and the two requests fill their lists
        // whenever they answer, in either order.
        startAutoFlip();
        getAnchorRankList();
        getNabobRankList();
    }


    private void initViews() {
        // Inflated without a parent, so the root's layout params are dropped and addView later
        // gives it the FrameLayout default of match_parent in both directions.
        anchorView = LayoutInflater.from(mContext).inflate(R.layout.cube_anim_item_layout, null);
        anchorPoster = (ImageView) anchorView.findViewById(R.id.poster_view);
        anchorList = (RecyclerView) anchorView.findViewById(R.id.top3_list_view);
        anchorEmpty = (TextView) anchorView.findViewById(R.id.empty_view);
        anchorPoster.setImageResource(R.drawable.discovery_banner_anchor_bg);
        anchorPoster.setOnClickListener(this);
        //这里需要id来区分
        anchorPoster.setTag(1);
        // Horizontal layout so the top three entries sit side by side under the poster.
        anchorList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));


        nabobView = LayoutInflater.from(mContext).inflate(R.layout.cube_anim_item_layout, null);
        nabobPoster = (ImageView) nabobView.findViewById(R.id.poster_view);
        nabobList = (RecyclerView) nabobView.findViewById(R.id.top3_list_view);
        nabobEmpty = (TextView) nabobView.findViewById(R.id.empty_view);
        nabobPoster.setImageResource(R.drawable.discovery_banner_nabob_bg);
        nabobPoster.setOnClickListener(this);
        // Tag 2 sends clicks to the rich ranking in onClick; tag 1 above sends them to the anchor
        // ranking.
        nabobPoster.setTag(2);
        nabobList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        // Only the anchor panel starts visible, and being added last it also draws above the rich
        // panel.
        nabobView.setVisibility(GONE);
        this.addView(nabobView);
        this.addView(anchorView);
    }

    //自动翻转
    private void startAutoFlip() {
        // Observable.interval emits on RxJava's computation scheduler, which is why every view
        // change below is posted to the handler.
        flipSubscription = Observable.interval(4000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Ticks keep arriving while paused and are simply dropped, so after
                        // resumeFlip the next flip comes on the next tick rather than four seconds
                        // after resuming.
                        if (isFlipping) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Before animating, exactly one panel is made visible: if the
                                    // anchor panel shows, the rich one is forced gone; otherwise
                                    // the rich one is forced visible. animateView then rotates the
                                    // visible panel out and the hidden one in.
                                    if (anchorView.getVisibility() == View.VISIBLE) {
                                        nabobView.setVisibility(View.GONE);
                                    } else {
                                        nabobView.setVisibility(View.VISIBLE);
                                    }
                                    // Both panels use 800 ms, so one turns out while the other
                                    // turns in over the same span.
                                    animateView(anchorView, 800);
                                    animateView(nabobView, 800);
                                }
                            });
                        }
                    }
                }, new Action1<Throwable>() {
                    // An error ends the interval subscription, and nothing here starts it again.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

    }


    //旋转动画
    private void animateView(final View view, long flyTime) {
        // The visibility is captured before anything changes it; the listener uses this copy to
        // give the view the opposite visibility once the rotation ends.
        boolean isVisible = view.getVisibility() == View.VISIBLE;
        Rotate3dAnimation rotate3dAnimation = new Rotate3dAnimation(isVisible ? false : true, flyTime);
        final boolean isVisibleFinal = isVisible;
        rotate3dAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isVisibleFinal) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // A hidden view is shown first so its incoming rotation can be seen; a visible view stays
        // visible until onAnimationEnd hides it.
        if (!isVisible)
            view.setVisibility(View.VISIBLE);
        view.startAnimation(rotate3dAnimation);
    }


    private void getAnchorRankList() {
        Map<String, String> httpParam = new HashMap<String, String>();
        // Asks for the first page of ten rows, of which only the first three are shown.
        httpParam.put("page", String.valueOf(1));
        httpParam.put("rows", String.valueOf(10));
        // The raw Func1 unwraps BaseResult and the value goes to a RankingData callback, so the
        // result for the anchorDaily board is expected to be RankingData.
        anchorRankSubscription = ApiClient2.getRankLegacy(httpParam, "anchorDaily").map(AnchorRankFunc.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RankingData>() {

                    @Override
                    public void call(RankingData result) {
                        handleRankResult(result);
                    }

                    // Runs on the main thread because of observeOn; the extra post still defers
                    // the view update to a later message.
                    private void handleRankResult(RankingData result) {
                        List<RankingData.RankList> rankList = result.rankList;
                        // Example: a response of 10 entries keeps subList(0, 3), a view backed by
                        // the response list; a response of 2 entries is used as it is.
                        if (rankList != null && rankList.size() > 0) {
                            anchorRetryCount = 0;
                            if (rankList.size() > 3) {
                                anchorRankList = rankList.subList(0, 3);
                            } else {
                                anchorRankList = rankList;
                            }

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    anchorEmpty.setVisibility(GONE);
                                    // A fresh adapter is set on each success, replacing the one
                                    // from any earlier load.
                                    RankAdapter adapter = new RankAdapter();
                                    adapter.setRankList(anchorRankList);
                                    anchorList.setAdapter(adapter);
                                }
                            });

                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // For a missing or empty response, the empty view appears only
                                    // if nothing was shown before, so an earlier top three stays
                                    // on screen.
                                    if (anchorRankList == null || anchorRankList.size() == 0)
                                        anchorEmpty.setVisibility(VISIBLE);
                                }
                            });
                        }

                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(final Throwable e) {
                        handleError(e);
                    }

                    // 失败时重试，超过次数后显示空视图并提示
                    private void handleError(final Throwable e) {
                        // Example: consecutive failures raise the count to 1, 2 and 3 with a new
                        // request each time; the fourth failure in a row shows the empty view if
                        // needed and a toast with the error message.
                        if (anchorRetryCount < MAX_RETRY_COUNT) {
                            anchorRetryCount++;
                            // The new request replaces anchorRankSubscription, so release cancels
                            // the latest attempt.
                            getAnchorRankList();
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (anchorRankList == null || anchorRankList.size() == 0)
                                        anchorEmpty.setVisibility(VISIBLE);
                                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    }
                });
    }

    /**
     * Same flow as the anchor request but for the richDaily board, with its own list, retry
     * counter and panel.
     */
    private void getNabobRankList() {
        Map<String, String> httpParam = new HashMap<String, String>();
        httpParam.put("page", String.valueOf(1));
        httpParam.put("rows", String.valueOf(10));
        nabobRankSubscription = ApiClient2.getRankLegacy(httpParam, "richDaily").map(NabobRankFunc.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RankingData>() {

                    @Override
                    public void call(RankingData result) {
                        handleRankResult(result);
                    }

                    private void handleRankResult(RankingData result) {
                        List<RankingData.RankList> rankList = result.rankList;
                        if (rankList != null && rankList.size() > 0) {
                            nabobRetryCount = 0;
                            if (rankList.size() > 3) {
                                nabobRankList = rankList.subList(0, 3);
                            } else {
                                nabobRankList = rankList;
                            }
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    nabobEmpty.setVisibility(GONE);
                                    RankAdapter adapter = new RankAdapter();
                                    adapter.setRankList(nabobRankList);
                                    nabobList.setAdapter(adapter);
                                }
                            });

                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (nabobRankList == null || nabobRankList.size() == 0)
                                        nabobEmpty.setVisibility(VISIBLE);
                                }
                            });
                        }

                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(final Throwable e) {
                        handleError(e);
                    }

                    // 失败时重试，超过次数后显示空视图并提示
                    private void handleError(final Throwable e) {
                        // Shares MAX_RETRY_COUNT but not the counter, so one board's failures
                        // never use up the other's retries.
                        if (nabobRetryCount < MAX_RETRY_COUNT) {
                            nabobRetryCount++;
                            getNabobRankList();
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (nabobRankList == null || nabobRankList.size() == 0)
                                        nabobEmpty.setVisibility(VISIBLE);
                                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the two posters register this listener, and each carries the Integer tag set in
        // initViews.
        int id = (int) v.getTag();
        Intent intent = new Intent();
        switch (id) {
            case 1:
                intent.setClass(getContext(), NewAnchorRankingActivity.class);
                // Both branches pass isAnchor as false; they differ only in the activity they
                // open.
                intent.putExtra("isAnchor", false);
                mContext.startActivity(intent);
                break;
            case 2:
                intent.setClass(getContext(), RankingActivity.class);
                intent.putExtra("isAnchor", false);
                mContext.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * An inner class, so it can use the outer view's mContext; it shows whatever list it was last
     * given and holds that list by reference.
     */
    class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<RankingData.RankList> rankList;

        public void setRankList(List<RankingData.RankList> rankList) {
            this.rankList = rankList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RankViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.discovery_banner_top3_item_view, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RankingData.RankList item = rankList.get(position);
            RankViewHolder rankHolder = (RankViewHolder) holder;
            //设置头像
            String headUrl = ImageUrls.buildImageUrl(item.pic, ImageUrls.ImageSize.SMALL);
            // The 44dp size is converted to pixels with the outer view's context, while the image
            // loads with the holder's context.
            ImageLoader.loadImageWithPlaceholder(rankHolder.mContext, headUrl, CommonUtils.dp2pxInt(mContext, 44), rankHolder.headView, R.mipmap.photo_default);
            //设置昵称
            rankHolder.nicknameView.setText(item.name);
            // A new listener is made on every bind and captures this row's item, so a recycled row
            // opens the user it currently shows.
            rankHolder.itemView.setOnClickListener(new RankItemClickListener(item, position));
        }


        @Override
        public int getItemCount() {
            // Zero rows until setRankList receives a non-null list.
            return rankList != null ? rankList.size() : 0;
        }

        class RankViewHolder extends RecyclerView.ViewHolder {

            public Context mContext;
            public ImageView headView;
            public TextView nicknameView;

            public RankViewHolder(View view) {
                super(view);
                this.mContext = view.getContext();
                headView = (ImageView) view.findViewById(R.id.head_view);
                nicknameView = (TextView) view.findViewById(R.id.user_nickname_view);
            }
        }

        class RankItemClickListener implements OnClickListener {

            private RankingData.RankList rankItem;
            private int mPosition;

            public RankItemClickListener(RankingData.RankList rankItem, int mPosition) {
                this.rankItem = rankItem;
                this.mPosition = mPosition;
            }

            @Override
            public void onClick(View v) {
                // Opens the user page with the entry's id under the userId extra, started from the
                // outer view's context.
                Intent i = new Intent(mContext, OtherFriendCircleActivity.class);
                i.putExtra("userId", rankItem.id);
                mContext.startActivity(i);
            }
        }
    }


    /**
     * Retry counters are not reset here, so once a board has used up its three retries, a failed
     * refresh reports the error at once; lists already shown stay until new data arrives.
     */
    public void refresh() {
        getAnchorRankList();
        getNabobRankList();
    }

    public void resumeFlip() {
        // Takes effect on the next timer tick, up to four seconds later.
        isFlipping = true;
    }

    public void pauseFlip() {
        // An animation already running finishes; only later ticks are skipped.
        isFlipping = false;
    }

    /**
     * Only the timer field is set to null; unsubscribing the two rank subscriptions stops the
     * latest request of each board from delivering its result or error callbacks.
     */
    public void release() {
        if (flipSubscription != null) {
            flipSubscription.unsubscribe();
            flipSubscription = null;
        }
        if (anchorRankSubscription != null) {
            anchorRankSubscription.unsubscribe();
        }
        if (nabobRankSubscription != null) {
            nabobRankSubscription.unsubscribe();
        }
    }

}
