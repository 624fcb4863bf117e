/*
 * Fills GiftRankListView's view fields from the views under source, and clears them again. bind
 * returns a ViewUnbinder whose constructor does all 29 lookups at once, so a single missing id
 * makes the whole bind throw. The caller keeps the returned Unbinder and calls unbind when the
 * views are no longer needed.
 */
package com.fenmenix.myvideo.widget.live;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class GiftRankListView_ViewBinder<T extends GiftRankListView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Every bind call returns its own ViewUnbinder, which refills all of the target's fields.
    return new ViewUnbinder<>(target, finder, source);
  }

  /**
   * Keeps a reference to the target until unbind, so its view fields stay reachable until then.
   */
  protected static class ViewUnbinder<T extends GiftRankListView> implements Unbinder {
    /**
     * Non-null from construction until the first unbind, and null after that.
     */
    protected T target;

    /**
     * The Required lookups throw when an id is absent and use the description string to name the
     * field. The AsType variants also check the view's class.
     */
    protected ViewUnbinder(T target, Finder finder, Object source) {
      // Stored before the lookups, so if one lookup throws, the fields already assigned stay set
      // on the target.
      this.target = target;

      // topView stays a plain View. layoutWindow casts its params to AppBarLayout.LayoutParams, so
      // its parent must be an AppBarLayout.
      target.topView = finder.findRequiredView(source, R.id.topView, "field 'topView'");
      target.img_back = finder.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
      // The field name and the id differ here: mReFreshView comes from srl_gift_ranklist.
      target.mReFreshView = finder.findRequiredViewAsType(source, R.id.srl_gift_ranklist, "field 'mReFreshView'", SwipeRefreshLayout.class);
      // mRecyclerView comes from the id rc_ranklist.
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rc_ranklist, "field 'mRecyclerView'", RecyclerView.class);
      // The top three places use parallel ids, top1, top2 and top3, for the vip badge, container,
      // sex icon, image, name and jindou text, so the layout must hold all three sets.
      target.img_top1_vip = finder.findRequiredViewAsType(source, R.id.img_top1_vip, "field 'img_top1_vip'", ImageView.class);
      target.img_top2_vip = finder.findRequiredViewAsType(source, R.id.img_top2_vip, "field 'img_top2_vip'", ImageView.class);
      target.img_top3_vip = finder.findRequiredViewAsType(source, R.id.img_top3_vip, "field 'img_top3_vip'", ImageView.class);
      // img_my_vip goes with the my and bottom fields further down, not with the top1 to top3
      // sets.
      target.img_my_vip = finder.findRequiredViewAsType(source, R.id.img_my_vip, "field 'img_my_vip'", ImageView.class);
      // Containers for the three top places, all RelativeLayout.
      target.rl_top1_layout = finder.findRequiredViewAsType(source, R.id.rl_top1_layout, "field 'rl_top1_layout'", RelativeLayout.class);
      target.rl_top2_layout = finder.findRequiredViewAsType(source, R.id.rl_top2_layout, "field 'rl_top2_layout'", RelativeLayout.class);
      target.rl_top3_layout = finder.findRequiredViewAsType(source, R.id.rl_top3_layout, "field 'rl_top3_layout'", RelativeLayout.class);
      // Sex icons for the three top places.
      target.img_top1_sex = finder.findRequiredViewAsType(source, R.id.img_top1_sex, "field 'img_top1_sex'", ImageView.class);
      target.img_top2_sex = finder.findRequiredViewAsType(source, R.id.img_top2_sex, "field 'img_top2_sex'", ImageView.class);
      target.img_top3_sex = finder.findRequiredViewAsType(source, R.id.img_top3_sex, "field 'img_top3_sex'", ImageView.class);
      // Main images for the three top places.
      target.img_top1 = finder.findRequiredViewAsType(source, R.id.img_top1, "field 'img_top1'", ImageView.class);
      target.img_top2 = finder.findRequiredViewAsType(source, R.id.img_top2, "field 'img_top2'", ImageView.class);
      target.img_top3 = finder.findRequiredViewAsType(source, R.id.img_top3, "field 'img_top3'", ImageView.class);
      // Name texts for the three top places.
      target.tv_top1_name = finder.findRequiredViewAsType(source, R.id.tv_top1_name, "field 'tv_top1_name'", TextView.class);
      target.tv_top2_name = finder.findRequiredViewAsType(source, R.id.tv_top2_name, "field 'tv_top2_name'", TextView.class);
      target.tv_top3_name = finder.findRequiredViewAsType(source, R.id.tv_top3_name, "field 'tv_top3_name'", TextView.class);
      // Jindou texts for the three top places.
      target.tv_top1_jindou = finder.findRequiredViewAsType(source, R.id.tv_top1_jindou, "field 'tv_top1_jindou'", TextView.class);
      target.tv_top2_jindou = finder.findRequiredViewAsType(source, R.id.tv_top2_jindou, "field 'tv_top2_jindou'", TextView.class);
      target.tv_top3_jindou = finder.findRequiredViewAsType(source, R.id.tv_top3_jindou, "field 'tv_top3_jindou'", TextView.class);
      // The bottom group is its container, icon, name, sex icon and jindou text.
      target.rl_bottom_layout = finder.findRequiredViewAsType(source, R.id.rl_bottom_layout, "field 'rl_bottom_layout'", RelativeLayout.class);
      target.img_my_icon = finder.findRequiredViewAsType(source, R.id.img_my_icon, "field 'img_my_icon'", ImageView.class);
      target.tv_my_name = finder.findRequiredViewAsType(source, R.id.tv_my_name, "field 'tv_my_name'", TextView.class);
      target.img_bottom_sex = finder.findRequiredViewAsType(source, R.id.img_bottom_sex, "field 'img_bottom_sex'", ImageView.class);
      target.tv_bottom_jindou = finder.findRequiredViewAsType(source, R.id.tv_bottom_jindou, "field 'tv_bottom_jindou'", TextView.class);
      // This is the last required lookup, so a constructor that finishes leaves all 29 fields
      // non-null.
      target.tv_noData = finder.findRequiredViewAsType(source, R.id.tv_noData, "field 'tv_noData'", TextView.class);
    }

    /**
     * This can only run once: a second call throws. Afterwards every field is null, and only
     * stopRefresh checks for that.
     */
    @Override
    public void unbind() {
      // The field is read once into a local, so the null check and the clearing use the same
      // reference.
      T target = this.target;
      // Throwing, rather than returning quietly, makes a second unbind fail at once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Fields are cleared in the order they were bound, so the two lists stay parallel when a
      // view is added to both.
      target.topView = null;
      target.img_back = null;
      target.mReFreshView = null;
      target.mRecyclerView = null;
      target.img_top1_vip = null;
      target.img_top2_vip = null;
      target.img_top3_vip = null;
      target.img_my_vip = null;
      target.rl_top1_layout = null;
      target.rl_top2_layout = null;
      target.rl_top3_layout = null;
      target.img_top1_sex = null;
      target.img_top2_sex = null;
      target.img_top3_sex = null;
      target.img_top1 = null;
      target.img_top2 = null;
      target.img_top3 = null;
      target.tv_top1_name = null;
      target.tv_top2_name = null;
      target.tv_top3_name = null;
      target.tv_top1_jindou = null;
      target.tv_top2_jindou = null;
      target.tv_top3_jindou = null;
      target.rl_bottom_layout = null;
      target.img_my_icon = null;
      target.tv_my_name = null;
      target.img_bottom_sex = null;
      target.tv_bottom_jindou = null;
      target.tv_noData = null;

      // Clearing target is what makes a repeated unbind throw.
      this.target = null;
    }
  }
}
