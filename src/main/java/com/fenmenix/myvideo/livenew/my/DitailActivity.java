/*
 * Two-tab detail screen for income and cost. Each tab is an IncomeFragment told its tab type and
 * given the fromwhich intent extra. Tab labels, the ViewPager and a red indicator bar are kept in
 * step: a label tap calls selectPage and a swipe calls onPageSelected, and both reach
 * moveIndicator, which animates the bar and recolours the labels. The bar's width is taken once
 * from the measured income label, so every move assumes both tabs share that width.
 */
package com.fenmenix.myvideo.livenew.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.livenew.my.fragment.IncomeFragment;

import java.util.ArrayList;
import java.util.List;

public class DitailActivity extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.viewpager_content)
	ViewPager viewPager;

	@BindView(R.id.tv_ditail_income)
	TextView tv_income;
	@BindView(R.id.tv_ditail_cost)
	TextView tv_cost;

	@BindView(R.id.rl_redline)
	RelativeLayout rl_redline;


	/**
	 * Measured width of the income label, zero until the first layout pass; it is also how far the
	 * bar moves per tab.
	 */
	private int indicatorWidth = 0;

	/**
	 * lastPosition is the current tab index, totalOffset the bar's summed x offset, and lastOffset
	 * the x where the next animation starts.
	 */
	private float lastPosition;
	private float totalOffset;
	private float lastOffset;

	/**
	 * Given to both fragments; 0 when the intent has no such extra.
	 */
	private int fromWhich = 0;
	public static final String FROM_WHICH = "fromwhich";
	public static final int TAB_INCOME = 1;
	public static final int TAB_COST = 2;
	public static final int TAB_OTHER = 3;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the layout and pager are built, because setupViewPager passes it to the
		// fragments.
		fromWhich = getIntent().getIntExtra(FROM_WHICH,0);
		setContentView(R.layout.activity_moneyditail);
		// Binding must come before initData and initListener, which use the bound views.
		ButterKnife.bind(this);
		initView();
		initData();
		initListener();
	}

	public void initView() {
	}

	public void initData() {
		initIndicatorWidth();
		setupViewPager(viewPager);
	}

	public void initListener() {
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_income.setOnClickListener(this);
		tv_cost.setOnClickListener(this);


		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				moveIndicator(position, 100);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}


	/**
	 * Tab order is fixed: index 0 is income and 1 is cost, matching the indexes in onClick and
	 * moveIndicator. An offscreen limit of 2 keeps both fragments alive.
	 */
	private void setupViewPager(ViewPager viewPager) {
		TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

		IncomeFragment isr_fragment = new IncomeFragment();
		isr_fragment.setType(TAB_INCOME);
		isr_fragment.setFromWhich(fromWhich);
		IncomeFragment istr_fragment = new IncomeFragment();
		istr_fragment.setType(TAB_COST);
		istr_fragment.setFromWhich(fromWhich);
		adapter.addFragment(isr_fragment);
		adapter.addFragment(istr_fragment);
		viewPager.setAdapter(adapter);
		viewPager.setOffscreenPageLimit(2);

	}


	/**
	 * Pages are served in the order addFragment is called.
	 */
	static class TabPagerAdapter extends FragmentPagerAdapter {
		private final List<Fragment> fragments = new ArrayList<>();
		private final List<String> titles = new ArrayList<>();

		public TabPagerAdapter(FragmentManager fm) {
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

		public void addFragment(Fragment fragment) {
			fragments.add(fragment);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}
	}

	/**
	 * The listener removes itself after the first layout, so the bar width is copied from the
	 * income label only once.
	 */
	private void initIndicatorWidth() {
		lastPosition = 0;
		totalOffset = 0;
		lastOffset = 0;
		final ViewTreeObserver vto = tv_income.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				tv_income.getMeasuredHeight();
				indicatorWidth = tv_income.getMeasuredWidth();
				ViewGroup.LayoutParams lp = rl_redline.getLayoutParams();
				lp.width = indicatorWidth;
				rl_redline.setLayoutParams(lp);
				ViewTreeObserver vto = tv_income.getViewTreeObserver();
				vto.removeGlobalOnLayoutListener(this);
			}
		});
	}

	/**
	 * Moves the bar, then switches pages; if the page changes, onPageSelected calls moveIndicator
	 * again with the same index, which adds no offset.
	 */
	private void selectPage(int pageIndex,int anim_time) {
		moveIndicator(pageIndex,anim_time);
		viewPager.setCurrentItem(pageIndex);
	}


	/**
	 * The animation runs from lastOffset to indicatorWidth times the index. With a width of 200,
	 * going from tab 0 to 1 adds 200 to totalOffset and animates from 0 to 200, after which
	 * lastOffset is 200. setFillAfter keeps the bar at its end point. Only indexes 0 and 1
	 * highlight a label.
	 */
	private void moveIndicator(int curIndex,int time) {
		if (curIndex > lastPosition) {
			totalOffset = totalOffset + indicatorWidth * (curIndex - lastPosition);
		} else {
			totalOffset = totalOffset - indicatorWidth * (lastPosition - curIndex);
		}
		TranslateAnimation mTranslateAnimation = new TranslateAnimation(lastOffset , indicatorWidth * curIndex , 0, 0);
		mTranslateAnimation.setDuration(time);
		mTranslateAnimation.setFillAfter(true);
		rl_redline.startAnimation(mTranslateAnimation);
		lastOffset = totalOffset;
		lastPosition = curIndex;
		resetTabColors();
		if (curIndex == 0) {
			setTabTextColor(tv_income, true);
		} else if(curIndex ==1) {
			setTabTextColor(tv_cost, true);
		}
	}

	private void resetTabColors() {
		setTabTextColor(tv_income, false);
		setTabTextColor(tv_cost, false);
	}


	private void setTabTextColor(TextView tabTextView, boolean seleced) {
		if (seleced) {
			tabTextView.setTextColor(getResources().getColor(R.color.color_ff1568));
		} else {
			tabTextView.setTextColor(getResources().getColor(R.color.color_9a9a9a));
		}

	}

	/**
	 * Label taps animate over 100 ms, the same duration used for swipe selection.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_ditail_income :
				selectPage(0, 100);
				break;
			case R.id.tv_ditail_cost:
				selectPage(1, 100);
				break;
		}
	}

	@Override
	public void finish() {
		super.finish();
	}
}
