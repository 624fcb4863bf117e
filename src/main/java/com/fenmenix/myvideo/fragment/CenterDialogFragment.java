/*
 * Shows one video in a dialog whose content area grows from zero to full height when it first
 * starts, then may auto-play on Wi-Fi. getInstance packs either a full VideoInfo or only a video
 * id into the arguments. With a VideoInfo, onCreateView fills the views at once and re-fetches
 * only to refresh the like icon. With an id, it fetches the video first and fills the views
 * through data() when the result arrives. Clicks open the detail page, toggle playback or send a
 * like request, and an RxBus event under "ref_center_videoinfo" replaces the shown info. Closing
 * the dialog posts RxBus events and releases the player.
 */
package com.fenmenix.myvideo.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.LoginActivity;
import com.fenmenix.myvideo.activity.VideoDetailActivity;
import com.fenmenix.myvideo.entity.VideoEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.Constant;
import com.fenmenix.myvideo.util.ListHolder;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.rxJava.RxBus;
import com.fenmenix.myvideo.widget.CacheMediaView;
import com.fenmenix.myvideo.entity.BaseEntity;
import com.fenmenix.myvideo.widget.label.LabelUtil;
import com.fenmenix.myvideo.widget.listener.AnimListener;
import com.umeng.analytics.MobclickAgent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Acts as the single click listener for the four views wired up in init, dispatching on view id in
 * onClick.
 */
public class CenterDialogFragment extends DialogFragment implements View.OnClickListener,Constant {
    private Context mContext;
    private VideoInfo mVideoInfo;
    private CacheMediaView mCacheMediaView;
    private ImageView mAttentionIv;
    private TextView mContentTv;
    private LinearLayout mRightBtn;
    private int mPosition;
    private String mVideoId;
    //是否可以收缩
    private static boolean mIsCouldShrink=false;
    private RelativeLayout mCenterLayout;

    //view宽高
    private int mViewWidth;
    private int mViewHeight;
    private ValueAnimator mValueAnimator;
    //当前view高度
    private int mViewNowHeight;

    private Observable<VideoInfo> mInfoRefObservable;

    private String mActionId;

    /**
     * Created in onCreateView; it carries the delayed dismiss posted from onClick, which onDestroy
     * clears.
     */
    private Handler mHandler;

    /**
     * Set in onPause and never cleared there, so a later onStart skips both the grow animation and
     * auto-play.
     */
    private boolean isOnPause=false;

    /**
     * Expects an Object[] of at least three entries. Index 1 is a VideoInfo (stored as "entity")
     * or a String id (stored as "videoId"), index 2 an optional Integer position, index 0 an
     * optional Integer. The shrink flag becomes false only when index 0 is at least 5 and position
     * at least 3: {5, info, 3} gives false, {5, info, 2} or {4, info, 10} gives true. If index 0
     * is not an Integer, the flag keeps its previous value.
     */
    public static CenterDialogFragment getInstance(Object object){
        CenterDialogFragment fragment = new CenterDialogFragment();
        Bundle bundle = new Bundle();
        Object[] values = (Object[]) object;
        // Defaults to -1, so a missing position never passes the position test and the flag ends
        // up true.
        int postion = -1;
        if(values[1] instanceof VideoInfo){
            bundle.putSerializable("entity", (VideoInfo) values[1]);
        }else if(values[1] instanceof String){
            bundle.putString("videoId", values[1].toString());
        }
        if(values[2] instanceof Integer){
            postion = (int) values[2];
        }
        if(values[0] instanceof Integer){
            if(((int)values[0])>=5&&postion>=3){
                mIsCouldShrink = false;
            }else{
                mIsCouldShrink = true;
            }
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity; all later toasts, preference checks and startActivity calls go
        // through it.
        this.mContext = getActivity();
        mHandler=new Handler();
        // Must run before the dialog's content is set, which happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getInstance sets only one of the two arguments; both are checked so whichever exists is
        // kept.
        if(getArguments().getSerializable("entity")!=null){
            mVideoInfo = (VideoInfo) getArguments().getSerializable("entity");
        }
        if(getArguments().getString("videoId")!=null){
            mVideoId = getArguments().getString("videoId");
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.widget_center_video, container, false);
        init(view);
        // Until getVideoInfo's result arrives, the id-only path leaves the player and text empty.
        if(mVideoInfo!=null){
            data();
            getVideoInfo1();
        }else{
            getVideoInfo();
        }
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style and theme are applied in onCreate, before the dialog itself is created, so they
        // take effect.
        this.setCancelable(true);
        this.setStyle(STYLE_NO_TITLE,R.style.CenterCompatDialogTheme);
    }



    @Override
    public void onStart() {
        super.onStart();
        mViewWidth = Utils.getScreenWidth(mContext);
        mViewHeight = mViewWidth + Utils.convertDipOrPx(mContext, 60);
        // The window is sized to the full screen width by the same height that startAnim grows the
        // center layout to.
        getDialog().getWindow().setLayout(Utils.getScreenWidth(mContext), mViewHeight);
        // Runs on the first start only, since onPause sets the flag true for good.
        if(isOnPause==false) {
            isOnPause=false;
            startAnim();
            // The 300 ms delay matches the 300 ms grow animation, so playback begins once the
            // layout reaches full height. It uses a fresh Handler rather than mHandler, so
            // onDestroy does not cancel it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Auto-plays only when info is already present, the Wi-Fi auto-play setting is
                    // on and Wi-Fi is connected. Info is present if the dialog was built with a
                    // VideoInfo, or if the fetch finished within 300 ms.
                    if (mVideoInfo!=null) {
                        if (SettingPreference.isWifiAutoPlay(mContext) && Utils
                                .isWifiConnect(mContext)) {
                            mCacheMediaView.start0pause();
                        }
                    }
                }
            }, 300 );
        }
    }

    private void init(View view){
        mCenterLayout = (RelativeLayout) view.findViewById(R.id.centerLayout);
        mCacheMediaView = (CacheMediaView) view.findViewById(R.id.cacheMediaView);
        mAttentionIv = (ImageView) view.findViewById(R.id.attentionIv);
        mContentTv = (TextView) view.findViewById(R.id.contentTv);
        mRightBtn = (LinearLayout) view.findViewById(R.id.rightBtn);
        // The same observable is unregistered under the same tag in onDestroy; registration
        // happens each time the view is created.
        mInfoRefObservable = RxBus.get().register("ref_center_videoinfo", VideoInfo.class);

        mAttentionIv.setOnClickListener(this);
        mContentTv.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        mCacheMediaView.setOnClickListener(this);
        // Delivered on the main thread because the handler touches views. It replaces mVideoInfo
        // entirely but redraws only the like icon, not the video or text. The error handler is
        // empty, so bus errors are dropped.
        mInfoRefObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<VideoInfo>() {
                                                                                  @Override
                                                                                  public void call(VideoInfo videoInfo) {
                                                                                      mVideoInfo=videoInfo;
                                                                                      // Logged-out users always see the unlike icon,
                                                                                      // whatever isPraise says.
                                                                                      if (SettingPreference.isLogin(mContext)) {
                                                                                          if (mVideoInfo.isPraise()) {
                                                                                              mAttentionIv
                                                                                                      .setImageResource
                                                                                                              (R.mipmap.icon_activity_like);
                                                                                          } else {
                                                                                              mAttentionIv
                                                                                                      .setImageResource
                                                                                                              (R.mipmap.icon_activity_unlike);
                                                                                          }
                                                                                      } else {
                                                                                          mAttentionIv.setImageResource
                                                                                                  (R.mipmap.icon_activity_unlike);
                                                                                      }
                                                                                  }
                                                                              }
                ,
                                              new Action1<Throwable>() {
                                                  @Override
                                                  public void call(Throwable throwable) {

                                                  }
                                              });
    }

    /**
     * Fills every view from mVideoInfo. It runs after the initial load and again after each
     * successful like toggle, so each toggle also calls setDataSource again with the same URLs.
     */
    private void data(){
        // With no info, it shows a toast saying the video does not exist and closes the dialog if
        // it is showing.
        if (mVideoInfo ==null)  {
            Toast.makeText(mContext, "视频不存在", Toast.LENGTH_SHORT).show();
            if(getDialog().isShowing()){
                getDialog().dismiss();
            }
        }else {
            String mStartVideoPicUrl;
            // Without a videoPic, the cover is VIDEO_URL + playKey + ".jpg", for example playKey
            // "abc" gives VIDEO_URL + "abc.jpg"; otherwise it is WEL_PIC + videoPic.
            if (TextUtils.isEmpty(mVideoInfo.getVideoPic())) {
                mStartVideoPicUrl = NetConfig.VIDEO_URL + mVideoInfo.getPlayKey()+".jpg";
            } else {
                mStartVideoPicUrl = NetConfig.WEL_PIC + mVideoInfo.getVideoPic();
            }

            // The stream URL is VIDEO_URL + playKey with no extension, alongside the cover URL and
            // the video id.
            mCacheMediaView.setDataSource(NetConfig.VIDEO_URL + mVideoInfo.getPlayKey(), mStartVideoPicUrl,mVideoInfo.getId());
            // The logo is shown only when isLogo is exactly "1"; empty, "0" or any other value
            // hides it.
            if (TextUtils.isEmpty(mVideoInfo.getIsLogo())) {
                mCacheMediaView.setLogoVisable(View.GONE);
            } else if (mVideoInfo.getIsLogo().equals("0")) {
                mCacheMediaView.setLogoVisable(View.GONE);
            } else if (mVideoInfo.getIsLogo().equals("1")) {
                mCacheMediaView.setLogoVisable(View.VISIBLE);
            } else {
                mCacheMediaView.setLogoVisable(View.GONE);
            }
            // Sets the player height to the screen width, making it square with the dialog's
            // width.
            ViewGroup.LayoutParams lp = mCacheMediaView.getLayoutParams();
            lp.height = Utils.getScreenWidth(mContext);
            mCacheMediaView.setLayoutParams(lp);

            if (SettingPreference.isLogin(mContext)) {
                if (mVideoInfo.isPraise()) {
                    mAttentionIv
                            .setImageResource
                                    (R.mipmap.icon_activity_like);
                } else {
                    mAttentionIv
                            .setImageResource
                                    (R.mipmap.icon_activity_unlike);
                }
            } else {
                mAttentionIv.setImageResource
                        (R.mipmap.icon_activity_unlike);
            }
            LabelUtil.createFace(mContext,mContentTv,mVideoInfo.getDescription(),true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the delayed dismiss posted from onClick so it cannot run after destruction. The
        // player is then released and the bus subscription dropped.
        mHandler.removeCallbacksAndMessages(null);
        mCacheMediaView.release2();
        RxBus.get().unregister("ref_center_videoinfo",mInfoRefObservable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume under the same page name, so analytics time the
        // visible period.
        MobclickAgent.onPageEnd("中间页面");
        isOnPause=true;
        // Stops the player whenever the host leaves the foreground, for example when a detail or
        // login activity opens.
        mCacheMediaView.release2();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("中间页面");
    }

    @Override
    public void onClick(View v) {
        // One Intent is shared by all cases; each case sets its own target class.
        Intent intent = new Intent();
        switch (v.getId()) {

            // Both views open the detail page. The id comes from mVideoInfo if loaded, else from
            // the id argument. isCenterDialogShow is cleared and the shrink flag posted before the
            // dialog closes. The dismiss itself waits 1000 ms on mHandler.
            case R.id.contentTv:
            case R.id.rightBtn:
                mCacheMediaView.release2();
                intent.setClass(mContext, VideoDetailActivity.class);
                intent.putExtra("videoId", mVideoInfo != null ? mVideoInfo.getId() : mVideoId);
                mContext.startActivity(intent);
                ListHolder.INSTANCE.isCenterDialogShow=false;
                RxBus.get().post("scroll_iscould_shrink", mIsCouldShrink);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDialog().dismiss();
                    }
                },1000);
                break;
            case R.id.cacheMediaView:
                // Tapping the video toggles play and pause; the same call starts auto-play in
                // onStart.
                mCacheMediaView.start0pause();
                break;
            case R.id.attentionIv:
                // Logged out: stop the player and open login. Logged in: send the like request
                // only when the network check passes, otherwise show a toast asking to check the
                // network.
                if (!SettingPreference.isLogin(mContext)) {
                    mCacheMediaView.release2();
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    if (Utils.checkNetWork(mContext)) {
                        toPraiseVideo();
                    }else{
                        Toast.makeText(mContext,"请检测您的网络",Toast.LENGTH_SHORT).show();
                    }
                }
                break;

        }
    }



    /**
     * Used when only an id was passed. A non-null result is stored and drawn through data(). A
     * null result with code "400_5" opens LoginActivity, and any other code does nothing. Errors
     * show the throwable's message as a toast.
     */
    private void getVideoInfo() {
        ApiClient.findVideoById(mContext, mVideoId)
                .subscribe(new Action1<VideoEntity>() {
                               @Override
                               public void call(VideoEntity videoEntity) {
                                   VideoInfo videoInfo=videoEntity.getResult();
                                   if(videoInfo!=null){
                                       mVideoInfo=videoInfo;
                                       data();
                                   }else{
                                       if(TextUtils.equals(videoEntity.getCode(),"400_5")){
                                           Intent intent = new Intent();
                                           intent.setClass(mContext, LoginActivity.class);
                                           startActivity(intent);
                                       }

                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Toast.makeText(mContext, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });

    }

    /**
     * Same request, keyed by the id of the passed VideoInfo, but it only redraws the like icon
     * from the fresh result; mVideoInfo keeps the values it was passed with.
     */
    private void getVideoInfo1() {
        ApiClient.findVideoById(mContext, mVideoInfo.getId())
                .subscribe(new Action1<VideoEntity>() {
                               @Override
                               public void call(VideoEntity videoEntity) {
                                   VideoInfo videoInfo=videoEntity.getResult();
                                   if(videoInfo!=null){
                                       if(SettingPreference.isLogin(mContext)){
                                           if(videoInfo.isPraise()){
                                               mAttentionIv.setImageResource(R.mipmap.icon_activity_like);
                                           }else{
                                               mAttentionIv.setImageResource(R.mipmap.icon_activity_unlike);
                                           }
                                       }else{
                                           mAttentionIv.setImageResource(R.mipmap.icon_activity_unlike);
                                       }
                                   }else{
                                       if(TextUtils.equals(videoEntity.getCode(),"400_5")){
                                           Intent intent = new Intent();
                                           intent.setClass(mContext, LoginActivity.class);
                                           startActivity(intent);
                                       }

                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Toast.makeText(mContext, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
    }

    /**
     * Sends the current isPraise with the id, so the request covers both liking and unliking. The
     * result code decides the outcome: "200" applies the change locally, "201" and "337" show
     * toasts, and "400_5" opens login. Other codes are ignored.
     */
    private void toPraiseVideo() {
        if (mVideoInfo == null) {
            return;
        }
        ApiClient.requestPraise(mContext, mVideoInfo.getId(), mVideoInfo.isPraise())
                .subscribe(new Action1<BaseEntity>() {
                               @Override
                               public void call(BaseEntity baseEntity) {
                                   if (TextUtils.equals(baseEntity.getCode(), "200")) {
                                       long num = Long.parseLong(mVideoInfo.getPraiseCount());
                                       boolean isLike;
                                       // Flips the like state locally. Liked becomes unliked, with
                                       // the count minus one floored at zero: "7" becomes 6, "1"
                                       // and "0" become 0. Unliked becomes liked, with the count
                                       // plus one: "7" becomes 8.
                                       if (mVideoInfo.isPraise()) {
                                           isLike = false;
                                           if (num - 1 < 1) {
                                               num=0;
                                           } else {
                                               num = num - 1;
                                           }
                                       } else {
                                           num = num + 1;
                                           isLike = true;
                                       }
                                       mVideoInfo.setPraise(isLike);
                                       mVideoInfo.setPraiseCount("" + num);
                                       // After the state changes, the heart animation plays and
                                       // data() redraws the icon from the updated mVideoInfo.
                                       Utils.heartAnim(mAttentionIv);
                                       data();
                                   } else if (TextUtils.equals(baseEntity.getCode(), "201")) {
                                       Toast.makeText(mContext,"视频已经赞过",Toast.LENGTH_SHORT).show();
                                   } else if (TextUtils.equals(baseEntity.getCode(), "337")) {
                                       Toast.makeText(mContext,"您还未赞过本视频",Toast.LENGTH_SHORT).show();
                                   } else if(TextUtils.equals(baseEntity.getCode(), "400_5")){
                                       Intent intent = new Intent();
                                       intent.setClass(mContext, LoginActivity.class);
                                       startActivity(intent);
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Toast.makeText(mContext, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
    }



    @Override
    public void dismiss() {
        super.dismiss();
        mCacheMediaView.release();

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if(getDialog().isShowing()){
            getDialog().dismiss();
        }
        ListHolder.INSTANCE.isCenterDialogShow=false;
        mCacheMediaView.release();
        RxBus.get().post("scroll_iscould_shrink", mIsCouldShrink);
        RxBus.get().post("set_floating_view_show", 4);
        RxBus.get().post("set_floating_view_show", 1);
    }

    /**
     * 开始动画
     */
    private void startAnim() {
        int start = 0;
        int end = mViewHeight;

        // Cancels a running animator so two animators never write heights to the same layout at
        // once.
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }

        mValueAnimator = ValueAnimator.ofInt(start, end);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mViewNowHeight = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = mCenterLayout.getLayoutParams();
                lp.height = mViewNowHeight;
                mCenterLayout.setLayoutParams(lp);
            }
        });

        // The end listener only calls super and adds no behavior.
        mValueAnimator.addListener(new AnimListener() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

        });

        mValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mValueAnimator.setDuration(300);
        mValueAnimator.start();
    }
}
