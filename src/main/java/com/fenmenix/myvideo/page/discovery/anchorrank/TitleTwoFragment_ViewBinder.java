/*
 * Binds eight views of a TitleTwoFragment and sends clicks on the title anchor layout to the
 * fragment's onClick. The constructor fills the fields from source, keeps the anchor view in
 * titleAnchorView and gives it a DebouncingOnClickListener. unbind nulls every field, detaches the
 * listener through titleAnchorView and clears its own target, after which another unbind throws.
 */
package com.fenmenix.myvideo.page.discovery.anchorrank;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class TitleTwoFragment_ViewBinder<T extends TitleTwoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new TitleTwoBinding<>(target, finder, source);
  }

  protected static class TitleTwoBinding<T extends TitleTwoFragment> implements Unbinder {
    protected T target;

    private View titleAnchorView;

    protected TitleTwoBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.imgTitleTwoIcon = finder.findRequiredViewAsType(source, R.id.img_title_two_icon, "field 'imgTitleTwoIcon'", ImageView.class);
      // The field imgPic is bound from R.id.iv_pic, so the field name and the layout id differ.
      target.imgPic = finder.findRequiredViewAsType(source, R.id.iv_pic, "field 'imgPic'", ImageView.class);
      target.tvTitleTwoTime = finder.findRequiredViewAsType(source, R.id.tv_title_two_time, "field 'tvTitleTwoTime'", TextView.class);
      target.tvTitleTwoName = finder.findRequiredViewAsType(source, R.id.tv_title_two_name, "field 'tvTitleTwoName'", TextView.class);
      target.tvRankingContent = finder.findRequiredViewAsType(source, R.id.tv_ranking_content, "field 'tvRankingContent'", TextView.class);
      // Looked up as a plain View first; castView then checks it is a RelativeLayout, and its
      // error text names the field.
      view = finder.findRequiredView(source, R.id.rl_title_anchor, "field 'rlTitleAnchor' and method 'onClick'");
      target.rlTitleAnchor = (RelativeLayout) finder.castView(view, R.id.rl_title_anchor, "field 'rlTitleAnchor'", RelativeLayout.class);
      titleAnchorView = view;
      // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, rather
      // than calling onClick again for each.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      target.rlTitleContent = finder.findRequiredViewAsType(source, R.id.rl_title_content, "field 'rlTitleContent'", RelativeLayout.class);
      target.rlLayout = finder.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgTitleTwoIcon = null;
      target.imgPic = null;
      target.tvTitleTwoTime = null;
      target.tvTitleTwoName = null;
      target.tvRankingContent = null;
      target.rlTitleAnchor = null;
      target.rlTitleContent = null;
      target.rlLayout = null;

      // titleAnchorView is used because rlTitleAnchor was nulled above; removing the listener
      // frees the view's reference to target.
      titleAnchorView.setOnClickListener(null);
      titleAnchorView = null;

      this.target = null;
    }
  }
}
