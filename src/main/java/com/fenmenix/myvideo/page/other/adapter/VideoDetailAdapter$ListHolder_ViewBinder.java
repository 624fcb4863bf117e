/*
 * Binds the six views of a VideoDetailAdapter.ListHolder from source and clears them on unbind.
 * bind returns a ListHolderBinding whose constructor performs each lookup in order, so the
 * holder's fields are ready once bind returns.
 */
package com.fenmenix.myvideo.page.other.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class VideoDetailAdapter$ListHolder_ViewBinder<T extends VideoDetailAdapter.ListHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ListHolderBinding<>(target, finder, source);
  }

  protected static class ListHolderBinding<T extends VideoDetailAdapter.ListHolder> implements Unbinder {
    protected T target;

    protected ListHolderBinding(T target, Finder finder, Object source) {
      this.target = target;

      // A missing id or a view of another class makes the finder throw with the quoted field name;
      // the fields assigned before that stay set.
      target.commentLayout = finder.findRequiredViewAsType(source, R.id.commentLayout, "field 'commentLayout'", RelativeLayout.class);
      target.photoIv = finder.findRequiredViewAsType(source, R.id.photoIv, "field 'photoIv'", ImageView.class);
      target.vipIv = finder.findRequiredViewAsType(source, R.id.vipIv, "field 'vipIv'", ImageView.class);
      target.userNameTv = finder.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
      target.timeTv = finder.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
      target.contentTv = finder.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Only one unbind per binding: target is cleared last, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Each of the six fields set above goes back to null, so the holder keeps no views.
      target.commentLayout = null;
      target.photoIv = null;
      target.vipIv = null;
      target.userNameTv = null;
      target.timeTv = null;
      target.contentTv = null;

      this.target = null;
    }
  }
}
