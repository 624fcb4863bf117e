/*
 * Hosts two tabs, favorites and drafts, and switches between them through a radio group. Each
 * tab's fragment is created and added to the container the first time its tab is chosen. Every
 * later switch hides all fragments the manager holds and shows the chosen one. The starting tab
 * comes from the launching intent, and checking that button in init fires the listener that builds
 * the first fragment.
 */
package com.fenmenix.myvideo.page.personal.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.page.personal.view.DraftFragment;
import com.fenmenix.myvideo.page.personal.view.FavoriteFragment;

import java.util.List;

/**
 * Title: FavoriteAndDraftActivity
 * <p/>
 * Description: 收藏草稿的TabActivity
 */

public class FavoriteAndDraftActivity extends BaseActivity {

    /**
     * Intent extra key read in init. Its values are TAG_FAVORITE or TAG_DRAFT, and the same two
     * strings are used as the fragment manager tags when the fragments are added.
     */
    public static final String EXTRA_SHOW_TAG = "show_tag";
    public static final String TAG_FAVORITE = "favorite";
    public static final String TAG_DRAFT = "draft";

    @BindView(R.id.favorite_tv)
    RadioButton mFavoriteTv;
    @BindView(R.id.draft_tv)
    RadioButton mDraftTv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tab_group_nsv)
    RadioGroup mTabGroup;

    /**
     * Each fragment is created lazily on the first switch to its tab and then kept, so later
     * switches reuse the instance instead of adding another copy to the container.
     */
    private Fragment favoriteFragment;
    private Fragment draftFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        init();
    }

    public int getLayoutId() {
        return R.layout.activity_favorite_and_draft;
    }

    final void onBackClicked(View view) {
        finish();
    }

    public void init() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked(v);
            }
        });
        // An empty title keeps the toolbar from showing any text.
        mToolbar.setTitle("");

        // This listener is registered before the initial check below, so that check already runs
        // switchTab and puts the first fragment on screen.
        mTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switchTab(group, checkedId);
            }
        });
        String tag = getIntent().getStringExtra(EXTRA_SHOW_TAG);
        // TextUtils.equals accepts a null extra. A missing or unknown tag, for example null or
        // "other", falls through to the favorite tab.
        if (TextUtils.equals(tag, TAG_DRAFT)) {
            mDraftTv.setChecked(true);
        } else {
            mFavoriteTv.setChecked(true);
        }
    }

    /**
     * On first use the fragment is added under its tag in its own committed transaction, then
     * showFragment runs a second transaction. Ids other than the two buttons do nothing.
     */
    private void switchTab(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.favorite_tv:
                if (favoriteFragment == null) {
                    favoriteFragment = new FavoriteFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.container_fl, favoriteFragment, TAG_FAVORITE).commit();
                }
                showFragment(favoriteFragment);
                break;
            case R.id.draft_tv:
                if (draftFragment == null) {
                    draftFragment = new DraftFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.container_fl, draftFragment, TAG_DRAFT).commit();
                }
                showFragment(draftFragment);
                break;
        }

    }

    /**
     * Hides every fragment the manager currently lists, the target included, then shows the target
     * in the same transaction, so the chosen fragment is left shown. getFragments may return null,
     * hence the check.
     */
    private synchronized void showFragment(Fragment fragment) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                fm.hide(fragments.get(i));
            }
        }
        fm.show(fragment).commit();
    }
}
