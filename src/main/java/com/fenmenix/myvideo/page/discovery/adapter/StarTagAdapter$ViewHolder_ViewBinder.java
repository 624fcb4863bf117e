/*
 * Binds six views of a StarTagAdapter.ViewHolder from a layout source and releases them later.
 * bind builds a Binding, whose constructor looks up each view by id and stores it on the holder,
 * throwing if one is missing or has the wrong type; unbind nulls those fields and then the target,
 * so it works only once.
 */
package com.fenmenix.myvideo.page.discovery.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class StarTagAdapter$ViewHolder_ViewBinder<T extends StarTagAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends StarTagAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      // Field names differ from the layout ids, and the quoted description names the field, not
      // the id, in any lookup error.
      target.tagPic = finder.findRequiredViewAsType(source, R.id.iv_tag_pic, "field 'tagPic'", ImageView.class);
      target.tagName = finder.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'tagName'", TextView.class);
      // tagFlag is looked up as a plain View with no type check, matching its View field.
      target.tagFlag = finder.findRequiredView(source, R.id.view_flag, "field 'tagFlag'");
      target.ll_arrowcontainer = finder.findRequiredViewAsType(source, R.id.ll_startag_arrowcontainer, "field 'll_arrowcontainer'", LinearLayout.class);
      target.iv_arrow = finder.findRequiredViewAsType(source, R.id.iv_startag_arrow, "field 'iv_arrow'", ImageView.class);
      target.iv_selectcity = finder.findRequiredViewAsType(source, R.id.iv_selectproxycity, "field 'iv_selectcity'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind may run only once per binding; a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Each field set in the constructor is nulled here, so a field added there needs a matching
      // line.
      target.tagPic = null;
      target.tagName = null;
      target.tagFlag = null;
      target.ll_arrowcontainer = null;
      target.iv_arrow = null;
      target.iv_selectcity = null;

      // Clearing the target last marks this binding as released.
      this.target = null;
    }
  }
}
