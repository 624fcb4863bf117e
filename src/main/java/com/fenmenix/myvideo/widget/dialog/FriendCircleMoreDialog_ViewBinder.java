package com.fenmenix.myvideo.widget.dialog;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class FriendCircleMoreDialog_ViewBinder<T extends FriendCircleMoreDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new FriendCircleMoreDialogBinding<T>(target, finder, source);
  }

  protected static class FriendCircleMoreDialogBinding<T extends FriendCircleMoreDialog> implements Unbinder {
    protected T target;

    protected FriendCircleMoreDialogBinding(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws when the id is missing from the layout or the view has
      // another type, so dialog_friendcirclemore must contain all eight views.
      target.rl_container = finder.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
      target.ll_top = finder.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
      target.ll_collandreport = finder.findRequiredViewAsType(source, R.id.ll_collandreport, "field 'll_collandreport'", LinearLayout.class);
      target.tv_collect = finder.findRequiredViewAsType(source, R.id.tv_collection, "field 'tv_collect'", TextView.class);
      target.tv_report = finder.findRequiredViewAsType(source, R.id.tv_report, "field 'tv_report'", TextView.class);
      target.tv_delete = finder.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
      target.tv_cancel = finder.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
      // Bound as a plain View, so no type check applies.
      target.view_line = finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind is one-shot; a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rl_container = null;
      target.ll_top = null;
      target.ll_collandreport = null;
      target.tv_collect = null;
      target.tv_report = null;
      target.tv_delete = null;
      target.tv_cancel = null;
      target.view_line = null;

      // Drops the dialog reference so the binding no longer holds it.
      this.target = null;
    }
  }
}
