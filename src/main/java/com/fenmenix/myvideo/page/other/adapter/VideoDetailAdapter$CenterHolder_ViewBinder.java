/*
 * Binds the four views of a VideoDetailAdapter.CenterHolder from source and clears them on unbind.
 * The CenterHolderBinding constructor does the lookups, so bind returns with the holder filled and
 * the returned object as its undo handle.
 */
package com.fenmenix.myvideo.page.other.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.widget.HorizontalUserView;

public class VideoDetailAdapter$CenterHolder_ViewBinder<T extends VideoDetailAdapter.CenterHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new CenterHolderBinding<>(target, finder, source);
  }

  protected static class CenterHolderBinding<T extends VideoDetailAdapter.CenterHolder> implements Unbinder {
    protected T target;

    protected CenterHolderBinding(T target, Finder finder, Object source) {
      this.target = target;

      // A missing id or a view of another class makes the finder throw with the quoted field name,
      // leaving the earlier fields set.
      target.centerLayout = finder.findRequiredViewAsType(source, R.id.centerLayout, "field 'centerLayout'", LinearLayout.class);
      // video_detail_userlist_huv must be a HorizontalUserView in the layout, not just any view,
      // for the typed lookup to pass.
      target.video_detail_userlist_huv = finder.findRequiredViewAsType(source, R.id.video_detail_userlist_huv, "field 'video_detail_userlist_huv'", HorizontalUserView.class);
      target.video_detail_comment_num_tv = finder.findRequiredViewAsType(source, R.id.video_detail_comment_num_tv, "field 'video_detail_comment_num_tv'", TextView.class);
      target.video_detail_like_num_tv = finder.findRequiredViewAsType(source, R.id.video_detail_like_num_tv, "field 'video_detail_like_num_tv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a repeat unbind: target is nulled at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Mirrors the constructor's four assignments.
      target.centerLayout = null;
      target.video_detail_userlist_huv = null;
      target.video_detail_comment_num_tv = null;
      target.video_detail_like_num_tv = null;

      this.target = null;
    }
  }
}
