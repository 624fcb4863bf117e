/*
 * Hosts the star page, made of a toolbar camera button, a horizontal strip of tags and a content
 * area that shows one fragment for the selected tag. A fixed attention tag and an
 * AttentionFragment are set up first, and the server's tags are added when they arrive. Clicking a
 * tag moves the check mark, records selectedIndex and swaps the content through switchFragment.
 * Clicking the selected city tag again opens a city picker instead; the choice renames the tag and
 * reloads the current tag page. The camera button opens a bottom dialog whose single entry starts
 * the live trailer screen.
 */
package com.fenmenix.myvideo.page.star;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.StarTagListEntity;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.page.MainPageControl;
import com.fenmenix.myvideo.page.center.VideoLiveTrailerActivity;
import com.fenmenix.myvideo.page.discovery.adapter.StarTagAdapter;
import com.fenmenix.myvideo.util.AppState;
import com.fenmenix.myvideo.util.AppUtils;
import com.fenmenix.myvideo.util.api.DiscoveryApi;
import com.fenmenix.myvideo.util.prefs.UserManager;
import com.fenmenix.myvideo.widget.BottomDialog;
import com.fenmenix.myvideo.widget.base.BaseFragment;
import com.fenmenix.myvideo.widget.dialog.CityPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class StarNewFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener {
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.star_tag_recycle)
    RecyclerView starTagRv;
    @BindView(R.id.fl_star_content)
    FrameLayout flStarContent;
    //城市弹窗
    private CityPopupWindow cityDialog;

    private StarTagAdapter tagAdapter;
    /**
     * Position of the checked tag in tagAdapter. Its default of 0 matches the fixed attention tag
     * and the AttentionFragment added in init.
     */
    private int selectedIndex;

    //Fragment 切换
    private Fragment currentFragment;
    /**
     * The activity's fragment manager, not a child manager, runs every transaction into
     * fl_star_content.
     */
    private FragmentManager mFragmentManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_star;
    }

    @Override
    public void init(View view) {
        if(isImmersiveMode()){
            closeFitSystemWindows(coordinatorLayout);
        }


        /**
         * toolbar
         */
        toolbar.inflateMenu(R.menu.menu_item);
        toolbar.getMenu().findItem(R.id.menu_item).setIcon(R.mipmap.ic_camera_white_24dp);
        toolbar.setOnMenuItemClickListener(this);
        pageControl = new MainPageControl(getContext());
        menuTitles = new String[]{getString(R.string.person_home_pic)};

        bottomDialog = new BottomDialog(getContext());
        setupBottomDialog();


        /**
         * tag
         */
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // The adapter's last constructor argument is a quarter of the screen width.
        tagAdapter = new StarTagAdapter(new ItemClickListener<StarTagListEntity.StarTagEntity>() {
            @Override
            public void onItemClick(View v, int index, StarTagListEntity.StarTagEntity data) {
                scrollTagIntoView(v);
                // a second click on the selected city tag opens the city picker
                if(selectedIndex == index && data.tagType == 0){
                    showCityDialog(v, data);
                    return;
                }
                // Reaching here with index equal to selectedIndex (a non-city tag) unchecks and
                // rechecks the same entity and still builds a new fragment, so the page is
                // replaced by a fresh instance.
                List<StarTagListEntity.StarTagEntity> list = tagAdapter.getList();
                StarTagListEntity.StarTagEntity oldEntity = list.get(selectedIndex);
                oldEntity.isCheck = false;
                StarTagListEntity.StarTagEntity newEntity = list.get(index);
                newEntity.isCheck = true;
                tagAdapter.setItem(selectedIndex, oldEntity);
                tagAdapter.setItem(index, newEntity);
                tagAdapter.notifyDataSetChanged();
                selectedIndex = index;
                Fragment fragment = null;
                if (index == 0) {
                    fragment = new AttentionFragment();
                }else {
                    int tagId = newEntity.tagId;
                    fragment = new OtherStarForAddReliveFragment();
                    Bundle args = new Bundle();
                    // The whole clicked tag entity travels under "tagobj", not just its id.
                    args.putSerializable("tagobj", data);
                    fragment.setArguments(args);
                }
                switchFragment(fragment);
            }
        }, AppUtils.getScreenWidth(Appli.getContext()) / 4);

        starTagRv.setLayoutManager(layoutManager);
        starTagRv.setAdapter(tagAdapter);
        starTagRv.setItemAnimator(new jp.wasabeef.recyclerview.animators.FadeInAnimator());

        // Added before the server tags are requested, so it sits at position 0, which the click
        // handler maps to AttentionFragment.
        tagAdapter.append(new StarTagListEntity.StarTagEntity(0, "2130837844", "关注", true, 1));

        loadTags(tagAdapter);

        mFragmentManager = getActivity().getSupportFragmentManager();
        // The first page uses the same fade animations as switchFragment; commitAllowingStateLoss
        // lets the commit go through even after state has been saved.
        FragmentTransaction transaction = mFragmentManager.beginTransaction().setCustomAnimations(R.anim.home_fade_in, R.anim.home_fade_out);
        currentFragment = new AttentionFragment();
        transaction.add(R.id.fl_star_content, currentFragment);
        transaction.commitAllowingStateLoss();
    }

    private void showCityDialog(View tagView, final StarTagListEntity.StarTagEntity tagEntity){
        // Without any cities, nothing is shown.
        if (tagEntity.cityList != null && tagEntity.cityList.size() >0) {
            // A new popup is built on each call and kept in cityDialog so its click listener can
            // hide it.
            cityDialog = new CityPopupWindow(getActivity(), tagView, tagEntity.cityList);
            cityDialog.setOnCityClickListener(new CityPopupWindow.OnCityClickListener() {
                @Override
                public void onCityClick(int position, StarTagListEntity.CityProxyEntity entity) {
                    cityDialog.hide();
                    // Position 0 is the reset choice: it clears the saved city and puts back the
                    // default tag name. Any other position saves that city and shows its name on
                    // the tag.
                    if (position > 0) {
                        UserManager.saveCity(getContext(), entity);
                        tagEntity.tagName = entity.cityName;
                    }else {
                        tagEntity.tagName = "城市";
                        UserManager.saveCity(getContext(), (StarTagListEntity.CityProxyEntity) null);
                    }
                    // Only an OtherStarForAddReliveFragment page is reloaded, with a clearing
                    // load, and the renamed tag is redrawn only in that case.
                    if (currentFragment instanceof OtherStarForAddReliveFragment) {
                        ((OtherStarForAddReliveFragment) currentFragment).loadVideos(true);
                        tagAdapter.notifyDataSetChanged();
                    }
                }
            });
            if (!cityDialog.isShowing()) {
                cityDialog.show();
            } else {
                cityDialog.hide();
                cityDialog = null;
            }
        }
    }

    private void scrollTagIntoView(View v) {
        // x is the tag's offset inside the strip. If its right edge passes the screen width, the
        // strip scrolls right by the overflow: with a screen of 1080, x 900 and width 270 it moves
        // 90. If the tag starts left of the screen, x = -50 scrolls 50 to the left.
        int x = (int) v.getX();
        int width = v.getWidth();
        int screenWidth = AppUtils.getScreenWidth(getContext());

        if (screenWidth - x < width) {
            int moveCount = x + width - screenWidth;
            starTagRv.scrollBy(moveCount, 0);
        } else if (x < 0) {
            starTagRv.scrollBy(x, 0);
        }
    }

    private void loadTags(final StarTagAdapter adapter){
        // Bound to the fragment's lifecycle. A null result adds nothing and a failure is only
        // logged, so the strip keeps just the attention tag.
        DiscoveryApi.getStarTagList().compose(bindToLifecycle()).subscribe(result -> fillTags(adapter, result), StarNewFragment::onTagsError);
    }

    private static void fillTags(StarTagAdapter adapter, StarTagListEntity.ResultTagList result){
        if(result != null) {
            adapter.addAll(result.tagList);
        }
    }

    static void onTagsError(Throwable throwable) {
        AppUtils.log("StarNewFragment", "获取星球标签失败：" + throwable.getMessage());
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Toolbar & Menu
     */
    private MainPageControl pageControl;
    private BottomDialog bottomDialog;
    /**
     * Paired by position with menuTitles; 4160 is the id that onMenuSelected matches.
     */
    private static int[] menuIds = new int[]{ 4160 };
    private String[] menuTitles;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_item:
                MobclickAgent.onEvent(getContext(), "CameraToolbar");
                bottomDialog.show();
                break;
        }
        // Returns false even after handling the camera item.
        return false;
    }

    private void setupBottomDialog() {
        bottomDialog.setItems(menuTitles, menuIds);
        bottomDialog.setOnItemClickListener(this::onMenuSelected);
    }

    final void onMenuSelected(int id) {
        Intent intent = new Intent();
        switch (id){
            case 4160:
                pageControl.startActivityWithAvatar(VideoLiveTrailerActivity.class, AppState.INSTANCE.currentState);
                break;
        }
        // The dialog is closed for any id, including ids that match no case.
        bottomDialog.close();
    }

    private void switchFragment(Fragment fragment) {
        // Switching to the same instance does nothing. The outgoing fragment is removed, so it
        // does not stay attached.
        if (currentFragment != fragment) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction().setCustomAnimations(R.anim.home_fade_in, R.anim.home_fade_out);
            // A fragment not yet attached is added, while one already attached is only shown; both
            // paths remove the current fragment first.
            if (!fragment.isAdded()) {
                transaction.remove(currentFragment).add(R.id.fl_star_content, fragment).commitAllowingStateLoss();
            } else {
                transaction.remove(currentFragment).show(fragment).commitAllowingStateLoss();
            }

            currentFragment = fragment;
        }
    }
}
