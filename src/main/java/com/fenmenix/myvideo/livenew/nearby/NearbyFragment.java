/*
 * Hosts two child fragments in one tabbed view, a track feed shown by default and a nearby-people
 * list, plus a location prompt that is added on demand; tabs switch by hiding every child of the
 * child FragmentManager and showing one. Opening the people tab goes through two gates. Location
 * service must be on, or the prompt and the location menu are shown and the tab is retried on the
 * next resume. The photo status, fetched on every resume, must also allow it, or
 * UploadPhotoActivity is started and the tab is re-checked from its OK result. Gender filter
 * choices go to both children, and tab visibility is announced to the header and bottom bar
 * through event bus strings.
 */
package com.fenmenix.myvideo.livenew.nearby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.data.net.RetrofitClientFactory;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.livenew.basepage.BaseFragment;
import com.fenmenix.myvideo.livenew.nearby.entity.NearbyPhotoStatus;
import com.fenmenix.myvideo.livenew.nearby.human.HumanFragment;
import com.fenmenix.myvideo.livenew.nearby.human.LocationToastFragment;
import com.fenmenix.myvideo.livenew.nearby.human.UploadPhotoActivity;
import com.fenmenix.myvideo.livenew.nearby.track.TrackFragment;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.model.GenderFilterMenu;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.model.LocationMenu;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.BottomMenu;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.BottomMenuFactory;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.MenuItemClickListener;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.anotation.MenuModel;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.EventBusHolder;

import java.util.List;

/**
 * 附近页面
 */
public class NearbyFragment extends BaseFragment implements MenuItemClickListener {

    /**
     * 修改头像的请求code
     */
    public static final int     REQUEST_CODE_UPLOAD_PHOTO = 1;
    public static final String  KEY_CONTENT_HEIGHT        = "content_height";
    private static final boolean DEBUG                    = false;

    private RadioButton         trackRadioButton;
    private RadioButton         humanRadioButton;

    private TrackFragment       trackFragment;
    private HumanFragment       humanFragment;

    private LocationToastFragment locationToastFragment;

    /**
     * Has no assignment in this class; it is already used in initViews right after
     * BottomMenuFactory.bindFragment(this) runs.
     */
    @MenuModel(LocationMenu.class)
    private BottomMenu          filterMenu;
    private GenderFilterMenu filterDialog;

    private TextView            allTextView;
    private TextView            femaleTextView;
    private TextView            maleTextView;

    /**
     * Starts at 3, the case in checkPhotoUpload that launches the upload screen, so the people tab
     * stays closed until a fetched status or an upload result replaces it.
     */
    private int                 photoStatus               = 3;
    private String              homePicUrl;

    private FragmentManager     mFragmentManager;

    private rx.Subscription     statusSubscription;

    /**
     * Set when the people tab was asked for while location was off, so onResume retries it; any
     * hideAllFragments call clears it.
     */
    private boolean             pendingHumanTab           = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_nearby, null);
        initViews(rootView);
        initChildFragments();
        return rootView;
    }

    @Override
    public void onResume() {
        // Retries the people tab, for example after the user returns from the location settings
        // screen, and runs before the status refresh below.
        if (pendingHumanTab) {
            switchTab(R.id.tab_human_tv);
        }
        // Re-fetches the photo status on every resume; onPause cancels it, so each visible period
        // holds at most one subscription.
        subscribeHeaderStatus();
        super.onResume();
    }

    @Override
    public void onPause() {
        if (statusSubscription != null) {
            // Unsubscribing stops onPhotoStatusLoaded or onStatusError from running while the
            // fragment is paused.
            statusSubscription.unsubscribe();
            statusSubscription = null;
        }
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When shown, the bottom bar is hidden if either the people list or the location prompt is
        // visible; when this fragment is hidden the bar is always restored.
        if (!hidden) {
            if (!humanFragment.isHidden()) {
                EventBusHolder.EventBus.getInstance().post("change_bottom_bar_status", false);
            }
            //当位置服务关闭时同样需要隐藏
            if (locationToastFragment != null && !locationToastFragment.isHidden()) {
                EventBusHolder.EventBus.getInstance().post("change_bottom_bar_status", false);
            }
        } else {
            EventBusHolder.EventBus.getInstance().post("change_bottom_bar_status", true);
        }
    }

    private void initViews(View rootView) {
        // Must run before the next line, which calls a method on filterMenu.
        BottomMenuFactory.bindFragment(this);
        filterMenu.setListener(this);//绑定监听
        trackRadioButton = (RadioButton) rootView.findViewById(R.id.tab_track_tv);
        humanRadioButton = (RadioButton) rootView.findViewById(R.id.tab_human_tv);

        ((RadioGroup) rootView.findViewById(R.id.tab_group_rg)).setOnCheckedChangeListener(this::onTabChecked);
        rootView.findViewById(R.id.filter_iv).setOnClickListener(this::onSizerClick);
    }

    void onTabChecked(RadioGroup group, int checkedId) {
        switchTab(checkedId);
    }

    final void onSizerClick(View v) {
        AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "sizer_button");
        filterDialog.showAsDialog(getActivity());
    }

    private void initChildFragments() {
        CommonUtils.logTimeCost("nearby initMember start");
        // Both menus deliver clicks to onMenuItemClick, so the handler tells them apart by view
        // id.
        filterDialog = BottomMenuFactory.createMenu(getContext(), GenderFilterMenu.class);
        filterDialog.setListener(this);
        trackFragment = new TrackFragment();
        trackFragment.setArguments(getArguments());
        humanFragment = new HumanFragment();
        // The arguments are only set when a photo URL is already known; otherwise
        // onPhotoStatusLoaded pushes the status and URL later through setters.
        if (!TextUtils.isEmpty(homePicUrl)) {
            Bundle bundle = new Bundle();
            bundle.putString("photo_url", homePicUrl);
            bundle.putInt("status", photoStatus);
            humanFragment.setArguments(bundle);
        }
        mFragmentManager = getChildFragmentManager();
        addFragment(mFragmentManager, humanFragment);        //添加human Fragment
        addFragment(mFragmentManager, trackFragment);                //添加动态页面, 默认显示
        // The hide-all transaction hides both children just added, then shows the track feed, so
        // it is the first visible tab.
        hideAllFragments(mFragmentManager).show(trackFragment).commitNowAllowingStateLoss();
        mFragmentManager.executePendingTransactions();
        CommonUtils.logTimeCost("nearby initMember ");
    }

    private void subscribeHeaderStatus() {
        statusSubscription = RetrofitClientFactory.getDefaultClient()
                .create(NearbyApi.class)
                .fetchPhotoStatus()
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onPhotoStatusLoaded, this::onStatusError);
    }

    final void onPhotoStatusLoaded(BaseResult result) {
        if (result.isOk()) {
            // A result is ignored unless isOk() is true and the payload is non-null, so a failed
            // or empty response keeps the previous status.
            NearbyPhotoStatus photoStatus = (NearbyPhotoStatus) result.getResult();
            if (photoStatus != null) {
                this.photoStatus = photoStatus.getStatus();
                this.homePicUrl = photoStatus.getHomePic();
                if (humanFragment != null) {
                    humanFragment.setStatus(this.photoStatus);
                    humanFragment.setPhotoUrl(this.homePicUrl);
                }
            }
        }
    }

    final void onStatusError(Throwable throwable) {
        String msg = "";
        throwable.printStackTrace();
        msg = throwable.getMessage();
        // Any Exception is shown as the fixed network message; only other Throwables show their
        // own message.
        if (throwable instanceof Exception) {
            msg = "当前网络异常";
        }

        CommonUtils.makeToast(getActivity(), msg).show();
    }

    //添加Fragment到FragmentManager里
    private void addFragment(FragmentManager fragmentManager, Fragment fragment) {
        // Each child is tagged with its simple class name, and commitNow adds it synchronously
        // before the caller shows or hides it.
        fragmentManager.beginTransaction().add(R.id.child_container_fl, fragment, fragment.getClass().getSimpleName()).commitNowAllowingStateLoss();
    }

    private FragmentTransaction hideAllFragments(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hides every fragment the manager holds, including the location prompt once it has been
        // added.
        for (Fragment fragment : fragments) {
            transaction.hide(fragment);
        }
        pendingHumanTab = false;  // 切换任意tab时, 把当前的pending重置掉
        return transaction;
    }

    private void switchTab(int checkedId) {
        // The returned transaction already hides everything; each case only adds the fragment to
        // show.
        FragmentTransaction transaction = hideAllFragments(mFragmentManager);
        switch (checkedId) {
            case R.id.tab_track_tv:
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "nearby_dynamic_state");
                transaction.show(trackFragment);

                //设置下面的导航条是显示的
                EventBusHolder.EventBus.getInstance().post("show_header_bottom_bar", true);
                break;
            case R.id.tab_human_tv:
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "people_nearby_button");
                if (!isLocationEnabled()) {  //位置服务未开启时先提示
                    showLocationToast();
                    // Returns without committing, so the hide-all transaction is dropped;
                    // showLocationToast has already committed its own.
                    return;
                }

                //检查头像
                boolean uploadAllowed = checkPhotoUpload();
                if (uploadAllowed) {
                    // Height left for the list is the view height minus the top bar height from
                    // arguments, the view's top offset and the tab bar height; for example 1800 -
                    // 150 - 0 - 120 = 1530.
                    humanFragment.adjustLayout(getView().getHeight() - getArguments().getInt("top_bar_height") - getView().getTop() - trackRadioButton.getHeight());
                    transaction.show(humanFragment);
                    humanFragment.loadIfEmpty();

                    //隐藏头部和下面的导航条
                    EventBusHolder.EventBus.getInstance().post("hide_header_bottom_bar", true);

                    transaction.show(humanFragment);
                } else {// 如果上传头像不允许的话,那么立刻调回去
                    // Checking the track button fires the RadioGroup listener, which calls
                    // switchTab for the track tab and puts the feed back on screen.
                    trackRadioButton.setChecked(true);
                    return;
                }
                break;
            default:
                transaction.show(humanFragment);
                break;
        }

        // Committed with state loss allowed, then flushed at once so the new visibility is in
        // place before the method returns.
        transaction.commitAllowingStateLoss();
        mFragmentManager.executePendingTransactions();
    }

    private void showLocationToast() {
        if (locationToastFragment == null) {
            locationToastFragment = new LocationToastFragment();
            addFragment(mFragmentManager, locationToastFragment);
        }
        // The prompt is shown through its own committed transaction, separate from the one
        // switchTab discards.
        hideAllFragments(mFragmentManager).show(locationToastFragment).commitNowAllowingStateLoss();
        filterMenu.showDialog(getActivity());  // 弹窗

        // Must come after hideAllFragments, which resets this flag.
        pendingHumanTab = true;
    }

    //如果不不允许上传,返回不允许
    private boolean checkPhotoUpload() {
        // Statuses 0 to 2 allow the tab; status 3 starts the upload screen and then falls through
        // to default, so it also returns false, as does any other value.
        boolean uploadAllowed = false;
        switch (photoStatus) {
            case 0:
            case 1:
            case 2:
                uploadAllowed = true;
                break;
            case 3:
                //没有头像时先去上传, 随后按不允许处理
                Intent intent = new Intent(getActivity(), UploadPhotoActivity.class);
                intent.putExtra("status", photoStatus);
                startActivityForResult(intent, REQUEST_CODE_UPLOAD_PHOTO);
            default:
                uploadAllowed = false;
                break;
        }
        return uploadAllowed;
    }

    private boolean isLocationEnabled() {
        return CommonUtils.isLocationEnabled();
    }

    @Override
    public void onMenuItemClick(View v) {
        // Handles clicks from both menus: cancel and the gender rows come from the gender dialog,
        // and the settings entry comes from the location menu.
        switch (v.getId()) {
            case R.id.cancel_tv:
                filterDialog.dismiss();
                break;
            case R.id.to_setting_tv://去设置项
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                filterMenu.dismiss();
                break;
            case R.id.male_ll:
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "click_man_lable");
                // Each gender row sends the same value to the track feed and the people list,
                // redraws the highlight and closes the dialog.
                trackFragment.setDataCallback(Gender.MALE);
                humanFragment.setGender(Gender.MALE);
                updateFilterBackground(v);
                filterDialog.dismiss();
                break;
            case R.id.all_ll:
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "click_all");
                trackFragment.setDataCallback(Gender.ALL);
                humanFragment.setGender(Gender.ALL);
                updateFilterBackground(v);
                filterDialog.dismiss();
                break;
            case R.id.female_ll:
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "click_woman_label");
                trackFragment.setDataCallback(Gender.FEMALE);
                humanFragment.setGender(Gender.FEMALE);
                updateFilterBackground(v);
                filterDialog.dismiss();
                break;

        }
    }

    private void updateFilterBackground(View v) {

        // findViewById searches only the clicked row and its children, so each cached TextView is
        // filled the first time a row containing it is clicked.
        if (allTextView == null) {
            allTextView = (TextView) v.findViewById(R.id.all_tv);
        }
        if (femaleTextView == null) {
            femaleTextView = (TextView) v.findViewById(R.id.female_tv);
        }
        if (maleTextView == null) {
            maleTextView = (TextView) v.findViewById(R.id.male_tv);
        }

        if (allTextView != null) {
            // Colour 0 clears every known label's background before the clicked one gets its
            // drawable.
            allTextView.setBackgroundColor(0);
        }
        if (femaleTextView != null) {
            femaleTextView.setBackgroundColor(0);
        }
        if (maleTextView != null) {
            maleTextView.setBackgroundColor(0);
        }

        switch (v.getId()) {
            case R.id.male_ll:
                maleTextView.setBackgroundResource(R.drawable.male_bg);
                break;
            case R.id.all_ll:
                allTextView.setBackgroundResource(R.drawable.all_bg);
                break;
            case R.id.female_ll:
                femaleTextView.setBackgroundResource(R.drawable.female_bg);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_UPLOAD_PHOTO && resultCode == Activity.RESULT_OK) {
            // Falls back to 3 when the extra is missing, which keeps the people tab closed.
            photoStatus = data.getIntExtra("status", 3);
            homePicUrl = data.getStringExtra("photo_url");
            // Checking the people button fires the tab listener, so switchTab runs the location
            // and photo checks again with the new status.
            humanRadioButton.setChecked(true);
        }
    }
}
