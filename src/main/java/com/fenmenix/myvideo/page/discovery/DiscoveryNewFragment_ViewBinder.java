/*
 * Connects the discovery screen's views to the fragment and wires four "more" views to
 * moreRankList, moreRecommend, moreNews and moreNear. FragmentBinding looks up ten fields and the
 * four clickable views in its constructor, and each listener captures the target. It keeps the
 * four clickable views in its own fields so that unbind can detach their listeners after nulling
 * the fragment's fields. Only then is target dropped, and any later unbind throws.
 */
package com.fenmenix.myvideo.page.discovery;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class DiscoveryNewFragment_ViewBinder<T extends DiscoveryNewFragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new FragmentBinding<>(target, finder, source);
  }

  protected static class FragmentBinding<T extends DiscoveryNewFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can reach this view's listener; the fragment has no field for it.
     */
    private View moreNewsView;

    private View moreNearView;

    /**
     * target is final because each anonymous listener below captures it.
     */
    protected FragmentBinding(final T target, Finder finder, Object source) {
      this.target = target;

      target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
      target.srl_discovery_ref = finder.findRequiredViewAsType(source, R.id.srl_discovery_ref, "field 'srl_discovery_ref'", SwipeRefreshLayout.class);
      target.rv_discovery_recommend = finder.findRequiredViewAsType(source, R.id.rv_discovery_recommend, "field 'rv_discovery_recommend'", RecyclerView.class);
      target.rv_discovery_news = finder.findRequiredViewAsType(source, R.id.rv_discovery_news, "field 'rv_discovery_news'", RecyclerView.class);
      target.rv_discovery_near = finder.findRequiredViewAsType(source, R.id.rv_discovery_near, "field 'rv_discovery_near'", RecyclerView.class);
      target.rv_discovery_ranklist = finder.findRequiredViewAsType(source, R.id.rv_discovery_ranklist, "field 'rv_discovery_ranklist'", RecyclerView.class);
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      // The tabLayout field is read from id tablayou_ranklist, and that id spelling must match the
      // layout exactly.
      target.tabLayout = finder.findRequiredViewAsType(source, R.id.tablayou_ranklist, "field 'tabLayout'", TabLayout.class);
      // tv_ranklist_more is both a field and a click target. It is found once as a View, cast for
      // the field, and kept uncast so its listener can be removed later.
      View view = finder.findRequiredView(source, R.id.tv_ranklist_more, "field 'tv_ranklist_more' and method 'moreRankList'");
      target.tv_ranklist_more = finder.castView(view, R.id.tv_ranklist_more, "field 'tv_ranklist_more'", TextView.class);
      moreRankListView = view;
      // The debounced listener forwards the click to the fragment with no argument; moreRankList
      // takes no view.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.moreRankList();
        }
      });
      // The description string names only the method, since the fragment has no field for this
      // view.
      moreRecommendView = finder.findRequiredView(source, R.id.tv_recommend_more, "method 'moreRecommend'");
      moreRecommendView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.moreRecommend();
        }
      });
      moreNewsView = finder.findRequiredView(source, R.id.tv_news_more, "method 'moreNews'");
      moreNewsView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.moreNews();
        }
      });
      // The last of the four click targets; each one is required, so a layout missing any of them
      // fails the whole bind.
      moreNearView = finder.findRequiredView(source, R.id.tv_near_more, "method 'moreNear'");
      moreNearView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.moreNear();
        }
      });
    }

    /**
     * These instance fields exist before the constructor runs even though they are declared after
     * it, and the constructor assigns them like the two fields above.
     */
    private View moreRecommendView;

    private View moreRankListView;

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.coordinatorLayout = null;
      target.srl_discovery_ref = null;
      target.rv_discovery_recommend = null;
      target.rv_discovery_news = null;
      target.rv_discovery_near = null;
      target.rv_discovery_ranklist = null;
      target.scrollView = null;
      target.toolbar = null;
      target.tabLayout = null;
      target.tv_ranklist_more = null;

      // Each listener captured target, so detaching all four stops the views from calling into the
      // fragment once it has been unbound. All four are non-null here because the constructor set
      // every one.
      moreRankListView.setOnClickListener(null);
      moreRankListView = null;
      moreRecommendView.setOnClickListener(null);
      moreRecommendView = null;
      moreNewsView.setOnClickListener(null);
      moreNewsView = null;
      moreNearView.setOnClickListener(null);
      moreNearView = null;

      // Cleared after the listeners so that the null check above still guards any repeated unbind.
      this.target = null;
    }
  }
}
