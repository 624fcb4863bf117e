/*
 * Drives a two-page screen: a video list and a message page, each with a tab label, plus an
 * unread-message dot, a daily sign-in button and an upload progress bar. onCreate subscribes to
 * upload callbacks. onCreateView wires the views, registers a broadcast receiver, builds the pager
 * and subscribes to the event bus; onDestroyView and onDestroy undo these in turn. A failed upload
 * is stored in failedEntity so the retry button can resend it. The nested helper classes hold a
 * reference to the fragment and reach its package-visible views to change the sign-in and upload
 * widgets.
 */
package com.fenmenix.myvideo.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.cache.UserSession;
import com.fenmenix.myvideo.activity.MessageActivity;
import com.fenmenix.myvideo.activity.SettingMoreActivity;
import com.fenmenix.myvideo.activity.VideoDraftListActivity;
import com.fenmenix.myvideo.adapter.MyFragmentAdapter;
import com.fenmenix.myvideo.http.ApiUrls;
import com.fenmenix.myvideo.util.http.HttpRequester;
import com.fenmenix.myvideo.util.http.ResponseCallback;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.entity.SignInEntity;
import com.google.gson.Gson;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.entity.UploadVideoEntity;
import com.fenmenix.myvideo.uploadvideo.UploadVideoManager;
import com.fenmenix.myvideo.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MyFragment extends BaseFragment implements View.OnClickListener, UploadVideoManager.UploadFileListener {

    private static final String TAG = "MyFragment";

    /**
     * Set in initViews; setupPager reads it for the sign-in check, so initViews must run first.
     */
    Context activityContext;

    TextView actionText;

    TextView messageText;

    private ViewPager viewPager;

    /**
     * Page order is relied on. Index 0 holds the video list that refreshVideoList and
     * reloadVideoLists use, and index 1 holds the message page. setupPager replaces this with a
     * fresh list.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    private ImageView notifyIcon;
    private MessageReceiver messageReceiver;
    /**
     * The receiver only matches this action and then rereads the unread flag from the session, not
     * from any intent extra.
     */
    private String NEW_MESSAGE_ACTION = "hasNewMessage";

    RelativeLayout uploadFrame;
    private ProgressBar uploadProgress;
    private TextView uploadProgressText;

    private View errorView;
    private ImageView updateIcon;
    private View closeView;
    private View retryView;

    View calendarView;

    LinearLayout signInLayout;
    TextView signScoreText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeListener in onDestroy.
        UploadVideoManager.addListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.home_my, container, false);
        initViews(rootView);
        // setupPager reads calendarView, actionText and viewPager, so it must follow initViews.
        setupPager();

        // Paired with unregister in onDestroyView; it lets refreshSignStatus receive events tagged
        // event_mine_ref_sign.
        EventBus.getDefault().register(this);

        return rootView;
    }

    private void initViews(View rootView) {
        activityContext = getActivity();

        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        actionText = (TextView) rootView.findViewById(R.id.my_action);
        messageText = (TextView) rootView.findViewById(R.id.my_message);
        ImageView moreButton = (ImageView) Utils.findViewById(rootView, R.id.moreBtn);
        ImageView msgButton = (ImageView) Utils.findViewById(rootView, R.id.msgBtn);
        notifyIcon = (ImageView) Utils.findViewById(rootView, R.id.notifyIv);
        signInLayout = (LinearLayout) Utils.findViewById(rootView, R.id.signInLayout);
        signScoreText = (TextView) Utils.findViewById(rootView, R.id.signScoreTv);


        actionText.setOnClickListener(new TabClickListener(0));
        messageText.setOnClickListener(new TabClickListener(1));
        moreButton.setOnClickListener(this);
        msgButton.setOnClickListener(this);
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(NEW_MESSAGE_ACTION);
        // Registered on the activity and released in onDestroyView, so each view creation
        // registers a new receiver instance.
        getActivity().registerReceiver(messageReceiver, filter);

        // Sets the dot from the stored flag at creation; later changes arrive through
        // MessageReceiver.
        if (UserSession.hasUnreadMessage(getActivity())) {
            notifyIcon.setVisibility(View.VISIBLE);
        } else {
            notifyIcon.setVisibility(View.GONE);
        }

        uploadFrame = (RelativeLayout) rootView.findViewById(R.id.rl_main_uploadframe);
        uploadProgress = (ProgressBar) rootView.findViewById(R.id.pb_main_progress);
        uploadProgressText = (TextView) rootView.findViewById(R.id.tv_main_progress);
        errorView = rootView.findViewById(R.id.view_progress_error);
        updateIcon = (ImageView) rootView.findViewById(R.id.iv_main_updateIcon);
        closeView = rootView.findViewById(R.id.view_upload_close);
        retryView = rootView.findViewById(R.id.view_upload_retry);
        calendarView = rootView.findViewById(R.id.iv_mine_calendar);
        // All three clicks go to onClick, which dispatches on the view id.
        closeView.setOnClickListener(this);
        retryView.setOnClickListener(this);
        calendarView.setOnClickListener(this);
    }

    private void setupPager() {
        // Restores the checked calendar icon when today's sign-in was already recorded; otherwise
        // the layout default stays.
        if (UserSession.isSignedToday(activityContext)) {
            calendarView.setBackgroundResource(R.drawable.btn_mine_calendar_check);
        }
        fragments = new ArrayList<>();
        final MyVideoListFragment localFragment = MyVideoListFragment.newInstance(UserSession.getUser(getActivity()), 1);
        final MessageFragment messageFragment = new MessageFragment();
        fragments.add(localFragment);
        fragments.add(messageFragment);
        viewPager.setAdapter(new MyFragmentAdapter(getChildFragmentManager(), fragments));
        // Only the first tab is coloured here. The second keeps its layout colour until
        // PageChangeListener recolours both on a page change.
        actionText.setTextColor(getResources().getColor(R.color.color_ffffff));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Any Integer payload shows the checked icon. Any other object, null included, resets the icon
     * to unchecked.
     */
    @Subscriber(tag = "event_mine_ref_sign")
    private void refreshSignStatus(Object result) {
        if (result instanceof Integer){
            calendarView.setBackgroundResource(R.drawable.btn_mine_calendar_check);
        }else{
            calendarView.setBackgroundResource(R.drawable.btn_mine_calendar);
        }


    }


    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("我");

        // In compact mode the first tab label becomes a single line, ellipsized at the end once it
        // is wider than 200 dp.
        if (UserSession.isCompactMode(getActivity())) {//紧凑模式
            actionText.setEllipsize(TextUtils.TruncateAt.END);
            actionText.setSingleLine();
            actionText.setMaxWidth(Utils.dip2px(getActivity(), 200.0F));
            actionText.setText("我");
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics page opened in onResume under the same page name.
        com.umeng.analytics.MobclickAgent.onPageEnd("我");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The catch keeps teardown going so super.onDestroyView still runs.
        try {
            getActivity().unregisterReceiver(messageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UploadVideoManager.removeListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each page receives every result whatever its request code, and is left to filter it; the
        // base class handles it afterwards.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.moreBtn:
                Intent i = new Intent(getActivity(), SettingMoreActivity.class);
                startActivity(i);
                break;
            case R.id.msgBtn:
                Intent msgIntent = new Intent(getActivity(), MessageActivity.class);
                startActivity(msgIntent);
                break;
            case R.id.iv_mine_calendar:
                // "1" is sent as the type parameter of the sign-in request, and SignInCallback
                // handles the reply.
                signIn("1");
                break;
            case R.id.view_upload_close:
                uploadFrame.setVisibility(View.GONE);
                break;
            case R.id.view_upload_retry:
                // Retry restores the in-progress look: error, close and retry are hidden, and the
                // progress bar is reset to 0 and shown.
                closeView.setVisibility(View.GONE);
                retryView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                uploadProgress.setProgress(0);
                uploadProgress.setVisibility(View.VISIBLE);

                // The service is addressed by action name and limited to this app's package by
                // setPackage. It receives failedEntity, stored by the last onFailure, under the
                // extra "data".
                Intent intent = new Intent();
                intent.setAction("com.fenmenix.myvideo.uploadvideo.UploadVideoIntentService");
                intent.setPackage(getActivity().getPackageName());
                intent.putExtra("data", failedEntity);
                getActivity().startService(intent);
                break;
        }
    }

    public void refreshVideoList() {
        Fragment fragment = fragments.get(0);
        // Scrolls only when page 0 is the video list; otherwise nothing happens.
        if (fragment instanceof MyVideoListFragment) {
            ((MyVideoListFragment) fragment).scrollToTop();
        }
    }

    /**
     * Casts page 0 without a check, relying on the order set in setupPager; stops playback, then
     * pauses every player.
     */
    public void reloadVideoLists() {
        ((MyVideoListFragment) fragments.get(0)).stopPlayback();
        ((MyVideoListFragment) fragments.get(0)).pauseAllPlayers();
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores other actions, and broadcasts that arrive once the fragment has no activity.
            if (intent != null && NEW_MESSAGE_ACTION.equals(intent.getAction())) {
                if (getActivity() != null) {
                    if (UserSession.hasUnreadMessage(getActivity())) {
                        notifyIcon.setVisibility(View.VISIBLE);
                    } else {
                        notifyIcon.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    /**
     * 开始上传
     *
     * @param draftEntity
     */
    @Override
    public void onStart(UploadVideoEntity draftEntity) {
        Log.e(TAG, "onStart");
        errorView.setVisibility(View.GONE);
        uploadFrame.setVisibility(View.VISIBLE);
        uploadProgress.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.GONE);
        retryView.setVisibility(View.GONE);

        // Alpha is reset because an earlier success faded the frame to 0 and hid it.
        uploadProgress.setProgress(0);
        uploadFrame.setAlpha(1);
        uploadProgressText.setText("视频上传中...");
        String videoCapture = draftEntity.getDraftEntity().getVideoCapture();
        // With a null or empty thumbnail path, the icon keeps whatever image it showed before.
        if (videoCapture != null && !"".equals(videoCapture)) {
            Bitmap bitmap = BitmapFactory.decodeFile(videoCapture);
            updateIcon.setImageBitmap(bitmap);
        }
        Toast.makeText(getActivity(), "开始上传", Toast.LENGTH_SHORT).show();
    }

    /**
     * 上传中
     *
     * @param draftEntity
     * @param count
     * @param current
     * @param progress
     */
    @Override
    public void onLoading(UploadVideoEntity draftEntity, long count, long current, boolean progress) {
        Log.e(TAG, "upload: " + current + "/" + count);
        // count must be non-zero. Example: 512 of 2048 gives 512*100/2048 = 25. Multiplying before
        // dividing keeps the percent: 2047 of 2048 gives 99, where 2047/2048 first would give 0.
        int percent = (int) (current * 100 / count);
        uploadProgress.setProgress(percent);

    }

    /**
     * 上传成功
     *
     * @param draftEntity
     * @param videoInfo
     */
    @Override
    public void onSuccess(UploadVideoEntity draftEntity, VideoInfo videoInfo) {
        uploadProgressText.setText("视频上传成功");
        // alpha(0) sets the end value, so the frame fades from its current alpha to 0 over 2 s.
        // UploadFadeListener then hides it.
        uploadFrame.animate().alphaBy(1).alpha(0).setDuration(2000).setListener(new UploadFadeListener(this));
        VideoDraftListActivity.sucessDraftEntry(getActivity(), draftEntity);
    }

    /**
     * 上传失败
     *
     * @param draftEntity
     */
    @Override
    public void onFailure(UploadVideoEntity draftEntity) {

        uploadProgressText.setText("视频上传失败 (已保存到草稿)");
        uploadProgress.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.VISIBLE);
        // Kept for the retry button, which resends it; a later failure replaces it.
        failedEntity = draftEntity;
    }

    class TabClickListener implements View.OnClickListener {

        /**
         * 0 selects the video list page and 1 the message page, matching the order in setupPager.
         */
        private int pageIndex = 0;

        public TabClickListener(int index) {
            this.pageIndex = index;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(pageIndex);
        }

    }

    private void signIn(String type) { //签到
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", type);
        // The outcome, success or failure, arrives in SignInCallback on this fragment.
        HttpRequester.getInstance(getActivity())
                .request(ApiUrls.SignInApi.url,
                        null,
                        ApiUrls.getBaseUrl(getActivity()), paramsMap,
                        new SignInCallback(this));
    }

    final void showSignInLayout() {
        // alpha(1) sets the end value, so the layout fades in over 1 s from its current alpha.
        // ShowSignInListener then chains the fade-out.
        signInLayout.animate().alphaBy(0).alpha(1).setDuration(1000).setListener(new ShowSignInListener(this)).start();
    }

    final void hideSignInLayout() {
        // Fades to 0 in 1 s; HideSignInListener takes the layout out at the end.
        signInLayout.animate().alphaBy(1).alpha(0).setDuration(1000).setListener(new HideSignInListener(this)).start();
    }

    /**
     * Set only in onFailure, and null until the first failure.
     */
    private UploadVideoEntity failedEntity;

    /** Keeps the two tab texts in step with the pager. */
    class PageChangeListener implements ViewPager.OnPageChangeListener {
        private final MyFragment fragment;

        PageChangeListener(MyFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // With these two pages exactly one label is white and the other grey. For example,
            // position 1 makes messageText white and actionText grey.
            int selected = getResources().getColor(R.color.color_ffffff);
            int normal = getResources().getColor(R.color.color_888888);
            fragment.actionText.setTextColor(position == 0 ? selected : normal);
            fragment.messageText.setTextColor(position == 1 ? selected : normal);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /** The sign-in reply: the points won show for a moment, and the calendar turns checked. */
    static final class SignInCallback implements ResponseCallback {
        private final MyFragment fragment;

        SignInCallback(MyFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void callBack(int retcode, Map<String, String> headers, Object data) {
            // Returns early once the fragment is detached, since the toast and the preference
            // write both need the activity.
            if (fragment.getActivity() == null) {
                return;
            }
            SignInEntity entity = null;
            // A non-success code, null data or JSON that Gson rejects each leave entity null,
            // which falls through to the failure toast.
            if (retcode == HttpRequester.SUCCESS && data != null) {
                try {
                    entity = new Gson().fromJson(data.toString(), SignInEntity.class);
                } catch (RuntimeException e) {
                    entity = null;
                }
            }
            if (entity != null && entity.isOk()) {
                // Records today's sign-in; the score text changes only when the reply carries a
                // result.
                SettingPreference.markSignedToday(fragment.getActivity());
                if (entity.result != null) {
                    fragment.signScoreText.setText("+" + entity.result.signNum);
                }
                fragment.calendarView.setBackgroundResource(R.drawable.btn_mine_calendar_check);
                fragment.showSignInLayout();
            } else {
                // Shows the server's message when it is non-empty, else the fixed failure text.
                Toast.makeText(fragment.getActivity(), entity != null && !TextUtils.isEmpty(entity.getMessage())
                        ? entity.getMessage() : "签到失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** The sign-in points fade in, stay a moment, then fade out. */
    static final class ShowSignInListener extends AnimatorListenerAdapter {
        private final MyFragment fragment;

        ShowSignInListener(MyFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // Made visible as the fade-in starts so the rising alpha can be seen.
            fragment.signInLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Waits 1 s after the fade-in ends before the fade-out, so the points show for about 3
            // s: 1 s in, 1 s hold, 1 s out.
            fragment.signInLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragment.hideSignInLayout();
                }
            }, 1000);
        }
    }

    static final class HideSignInListener extends AnimatorListenerAdapter {
        private final MyFragment fragment;

        HideSignInListener(MyFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // GONE after the fade, so the faded layout takes no space and gets no touches.
            fragment.signInLayout.setVisibility(View.GONE);
        }
    }

    /** The "uploaded" bar hides once it has faded out. */
    static final class UploadFadeListener extends AnimatorListenerAdapter {
        private final MyFragment fragment;

        UploadFadeListener(MyFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Takes the faded frame out of the layout; onStart makes it visible again for the next
            // upload.
            fragment.uploadFrame.setVisibility(View.GONE);
        }
    }
}
