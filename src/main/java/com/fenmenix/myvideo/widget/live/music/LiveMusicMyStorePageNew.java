/*
 * A full-screen, frameless dialog fragment for picking live-room music. It shows a toolbar and a
 * two-tab pager, and pushes a local-song page or an online-search page into R.id.fragment_layout
 * on the child back stack. Each back path (toolbar navigation, the back image and the hardware
 * key) goes through handleBack. That method pops one child page, or, when none is left, sends the
 * close event so the caller can hide the picker. Hiding keeps the fragment added, so show() can
 * bring back the same instance with its pages. setupAdapter hands whatever attachHost stored to
 * the my-song fragment.
 */
package com.fenmenix.myvideo.widget.live.music;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.live.component.MvpEventSender;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.fenmenix.myvideo.widget.live.music.mode.LiveRoomSongEntity;
import com.fenmenix.myvideo.widget.live.music.view.KLyricView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LiveMusicMyStorePageNew extends DialogFragment implements FragmentManager.OnBackStackChangedListener, View.OnClickListener{

    /**
     * Created once per view in initArguments; the isAdded checks in onClick and
     * onOptionsItemSelected decide between showing a page again and adding it.
     */
    private LiveMusicOnlinePageNew onlineSongPage;
    private LiveMusicLocalSongPage localSongPage;
    private LiveMusicOfMySongFragment mySongFragment;

    private boolean playing = false;
    private LiveRoomSongEntity currentSong;
    /**
     * The child fragment manager; its back-stack count is what handleBack and onBackStackChanged
     * test.
     */
    private FragmentManager mFragmentManager;
    private ArrayList<LiveRoomSongEntity> songList;
    private BaseActivity host;
    private Context mContext;
    private File lyricFile;
    private MenuItem musicMenuItem;
    private UserInfoData userInfo;
    private boolean unusedFlag = false;
    /**
     * Set only by destroy() and read by isDestroyed(); the lifecycle methods shown do not touch
     * it.
     */
    private boolean destroyed = false;
    private AppBarLayout app_bar_layout;
    private Toolbar mToolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private CoordinatorLayout coordinatorLayout;
    private ImageView backupButton;

    private RelativeLayout skipSearchLayout;
    private LinearLayout firstLayer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME removes the dialog frame; onStart then sizes the window to fill the
        // screen.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.lm_store_page_theme);
    }

    /**
     * Runs from initViews, so once each time the view is created; the stored user info is passed
     * only to the local-song page.
     */
    private void initArguments(){
        setHasOptionsMenu(true);

        userInfo= SettingPreference.getUserInfo(getContext());
        mFragmentManager = getChildFragmentManager();
        // Without this registration onBackStackChanged never fires, and the tabs and app bar would
        // stay over pushed pages.
        mFragmentManager.addOnBackStackChangedListener(this);
        localSongPage = new LiveMusicLocalSongPage();
        localSongPage.setUserInfo(userInfo);
        onlineSongPage = new LiveMusicOnlinePageNew();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_room_music_mystore_layoutnew, container, false);
    }
    private KLyricView lyricView;

    /**
     * Needs getView() to be non-null, which is why it is only called from onViewCreated.
     */
    private void initViews() {
        initArguments();
        View root = getView();
        coordinatorLayout= (CoordinatorLayout) root.findViewById(R.id.coordinatorLayout);
        app_bar_layout= (AppBarLayout) root.findViewById(R.id.app_bar_layout);
        mToolbar = (Toolbar) root.findViewById(R.id.toolbar);
        ((BaseActivity)getActivity()).setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(this::onBackClicked);

        skipSearchLayout= (RelativeLayout) root.findViewById(R.id.skip_online_search_layout);

        firstLayer= (LinearLayout) root.findViewById(R.id.ll_firstlayer);

        skipSearchLayout.setOnClickListener(this);


        tabLayout= (TabLayout) root.findViewById(R.id.tablayout_navigation);

        viewPager= (ViewPager) root.findViewById(R.id.viewpager_music_container);

        this.backupButton= (ImageView) root.findViewById(R.id.iv_music_backuppage);
        backupButton.setOnClickListener(this);

    }

    /**
     * A true result means a child page was popped and the picker stays open; false means
     * handleBack already sent the close event, so only the window is hidden.
     */
    final void onBackClicked(View v) {
        if (!handleBack()) {
            hideDialog();
        }
    }

    /**
     * Uses viewPager and tabLayout, so it must run after initViews; the custom tab views must
     * exist before the listener and the colour lines call getCustomView().
     */
    private void initTabs(){
        setupAdapter(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        setTabViews();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView= (TextView) tab.getCustomView().findViewById(R.id.tabtext);
                textView.setTextColor(Color.parseColor("#f3dd56"));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView= (TextView) tab.getCustomView().findViewById(R.id.tabtext);
                textView.setTextColor(Color.parseColor("#ffffff"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The listener only reacts to later changes, so tab 0, which starts selected, gets the
        // highlight colour by hand here.
        TextView firstTabText= (TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tabtext);
        TextView secondTabText= (TextView) tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tabtext);
        firstTabText.setTextColor(Color.parseColor("#f3dd56"));
        secondTabText.setTextColor(Color.parseColor("#ffffff"));
        
    }


    /**
     * Page order is fixed: index 0 is the my-song fragment and index 1 the recommended one, which
     * is the order setTabViews labels. With only two pages, an offscreen limit of 2 keeps both
     * alive while swiping.
     */
    private void setupAdapter(ViewPager viewPager) {
        pagerAdapter=new TabPagerAdapter(getChildFragmentManager());
        mySongFragment=new LiveMusicOfMySongFragment();
        mySongFragment.bindActivity(host,lyricView);
        RecommentSongOfFragment recommentSongFragment =new RecommentSongOfFragment();
        // Titles are empty because each tab shows a custom view instead of a title.
        pagerAdapter.addFragment(mySongFragment,"");
        pagerAdapter.addFragment(recommentSongFragment,"");
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(2);
    }


    private void setTabViews(){
        tabLayout.getTabAt(0).setCustomView(createTabView("我的歌曲",0));
        tabLayout.getTabAt(1).setCustomView(createTabView("推荐歌曲",0));

    }

    /**
     * An iconResId of 0 means no icon, and the image is then GONE; both callers pass 0, so no tab
     * shows an icon.
     */
    private View createTabView(String text, int iconResId){
        View convertView= LayoutInflater.from(getActivity()).inflate(R.layout.firstpage_tablayout_custom_iconview,null);
        TextView textView= (TextView) convertView.findViewById(R.id.tabtext);
        textView.setText(text);

        ImageView imageView= (ImageView) convertView.findViewById(R.id.tabicon);
        if (iconResId!=0){
            imageView.setImageResource(iconResId);
            imageView.setVisibility(View.VISIBLE);
        }else {
            imageView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        if (isAdded()) {
            if (getDialog() != null )
                getDialog().show();
            ft.show(this);
        }else{
            ft.add(this, tag);
        }
        ft.commit();
        MvpEventSender.sendToPresenter("open_full_screen_dialog", null);
    }

    /**
     * Public close path; it sends the close event itself because hideDialog does not.
     */
    public void hide(){
        hideDialog();
        MvpEventSender.sendToPresenter("close_full_screen_dialog", null);
    }

    /**
     * Hides the window and the fragment but keeps it in the manager, so a later show() restores it
     * and onStart can see isHidden().
     */
    private void hideDialog(){
        getDialog().hide();
        FragmentTransaction ft =  getFragmentManager().beginTransaction();
        ft.hide(this);
        ft.commit();
    }

    /**
     * Left empty without calling super, so the dialog window closing does not remove this
     * fragment.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (isHidden()) {
            dialog.hide();
        } else {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.windowAnimations = R.style.right_dialog;

            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.TOP;

            dialog.getWindow().setAttributes(params);
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

            dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    System.out.println("onkeydown..........1");
                    // Back is handled once, on key up. When no child page was popped, handleBack has
                    // already sent the close event and the picker is hidden.
                    if (KeyEvent.KEYCODE_BACK != event.getKeyCode())
                        return false;
                    // Returning true for the down event too keeps the dialog's own back handling
                    // from cancelling it.
                    if (event.getAction() == KeyEvent.ACTION_UP && !handleBack())
                        hideDialog();
                    return true;
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog=getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Context context = getContext();
        if (context==null)
            context=view.getContext();
        mContext = context == null ? Appli.getContext(): context;
        initViews();
        initTabs();

    }

    @Override
    public void onResume() {
        // Shown on every resume while the picker is visible, not just the first time.
        super.onResume();
        if (!isHidden())
            Toast.makeText(getContext(), R.string.live_music_headset_warn, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only reached because initArguments called setHasOptionsMenu(true); the item is kept so
        // onBackStackChanged can show it again.
        inflater.inflate(R.menu.menu_online_music, menu);
        musicMenuItem=menu.findItem(R.id.musicBtn);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result=false;
        if (item.getItemId()==R.id.musicBtn){
            // The first tap adds the local page under the back-stack name localSongPage, so the
            // count goes from 0 to 1 and the tabs hide. A pop removes the page again, so isAdded
            // is true only while it is still on the stack.
            FragmentTransaction localTransaction = mFragmentManager.beginTransaction().setCustomAnimations(R.anim.home_fade_in, R.anim.home_fade_out);
            if (localSongPage.isAdded()) {
                localTransaction.show(localSongPage).commit();
            } else {
                localTransaction.add(R.id.fragment_layout, localSongPage)
                        .addToBackStack("localSongPage")
                        .commitAllowingStateLoss();
            }
            result=true;
        }else {
            result= super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onBackStackChanged() {
        int backCount = mFragmentManager.getBackStackEntryCount();
        if (backCount == 0){
            musicMenuItem.setVisible(true);
            firstLayer.setVisibility(View.VISIBLE);
            app_bar_layout.setVisibility(View.VISIBLE);
        }
        else {
           firstLayer.setVisibility(View.GONE);
            app_bar_layout.setVisibility(View.GONE);
        }
    }

    /**
     * popBackStack runs asynchronously, so the count and onBackStackChanged update after this
     * returns; the result only says whether a pop was queued.
     */
    public boolean handleBack(){
        boolean flag = mFragmentManager.getBackStackEntryCount() > 0;
        if(flag)
            mFragmentManager.popBackStack();
        else
            MvpEventSender.sendToPresenter( "close_full_screen_dialog", null);

        return flag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.skip_online_search_layout:
                FragmentTransaction liveTransaction = mFragmentManager.beginTransaction().setCustomAnimations(R.anim.home_fade_in, R.anim.home_fade_out);

                if (onlineSongPage.isAdded()) {
                    liveTransaction.show(onlineSongPage).commit();
                } else {
                    liveTransaction.add(R.id.fragment_layout, onlineSongPage).addToBackStack("liveSongPage").commit();
                }
                break;
            case R.id.iv_music_backuppage:
                if (!handleBack())
                    hideDialog();
                break;

        }

    }


    /**
     * 绑定宿主 Activity 与歌词视图
     **/
    public void attachHost(Activity host, KLyricView lyricView) {
        // The cast requires a BaseActivity; setupAdapter passes both values on to the my-song
        // fragment.
        this.host = (BaseActivity)host;
        this.lyricView = lyricView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public boolean isDestroyed() {
        return destroyed;
    }





    /**
     * Keeps fragments and titles in two lists with matching indexes; addFragment appends to both,
     * so position n in getItem and getPageTitle refers to the same page.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments =new ArrayList<>();
        private final List<String> titles=new ArrayList<>();


        public TabPagerAdapter(FragmentManager fm){
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(Fragment fragment,String title){
            fragments.add(fragment);
            titles.add(title);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position){
            return super.instantiateItem(container, position);
        }
    }


    public boolean isPlaying() {
        return playing;
    }

    public void destroy(){
        destroyed =true;
    }


    /**
     * Null until initTabs has run setupAdapter, and replaced each time the view is created.
     */
    public LiveMusicOfMySongFragment getMySongFragment() {
        return mySongFragment;
    }
}
