/*
 * Fills the twenty-one view fields of a HolderPic from its item layout and clears them again. bind
 * hands the finder, holder and source to PicUnbinder, whose constructor does every lookup in order
 * and keeps the holder as target. unbind then nulls the same fields and drops target. Every lookup
 * is required, so a layout lacking one id stops binding with an exception at that line.
 */
package com.fenmenix.myvideo.livenew.my.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.medal.LevelView;

public class HolderPic_ViewBinder<T extends com.fenmenix.myvideo.livenew.my.adapter.holder.HolderPic> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new PicUnbinder<>(target, finder, source);
  }

  /**
   * PicUnbinder holds the holder between bind and unbind; a null target is how it knows unbind
   * already ran.
   */
  protected static class PicUnbinder<T extends com.fenmenix.myvideo.livenew.my.adapter.holder.HolderPic> implements Unbinder {
    protected T target;

    protected PicUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The class argument both checks and casts the found view, so a view of another class under
      // this id makes the lookup throw rather than assign.
      target.ais_pl = finder.findRequiredViewAsType(source, R.id.ais_pl, "field 'ais_pl'", FrameLayout.class);
      target.ais_photo = finder.findRequiredViewAsType(source, R.id.ais_photo, "field 'ais_photo'", ImageView.class);
      target.ais_name = finder.findRequiredViewAsType(source, R.id.ais_name, "field 'ais_name'", TextView.class);
      target.ais_time = finder.findRequiredViewAsType(source, R.id.ais_time, "field 'ais_time'", TextView.class);
      target.ais_more = finder.findRequiredViewAsType(source, R.id.ais_more, "field 'ais_more'", ImageView.class);
      target.rl_level = finder.findRequiredViewAsType(source, R.id.rl_level, "field 'rl_level'", LevelView.class);
      // From here the field names and ids differ: rv_morepic takes recyclerview_pics and
      // rv_morecomment takes recyclerview_comment. Renaming a layout id therefore means editing
      // this argument, not the field.
      target.rv_morepic = finder.findRequiredViewAsType(source, R.id.recyclerview_pics, "field 'rv_morepic'", RecyclerView.class);
      target.rv_morecomment = finder.findRequiredViewAsType(source, R.id.recyclerview_comment, "field 'rv_morecomment'", RecyclerView.class);
      // Likewise, tv_commnet_title reads tv_comment_title and tv_checkstate reads ais_checkstate.
      // The quoted text is only the name used in the lookup's error message.
      target.tv_commnet_title = finder.findRequiredViewAsType(source, R.id.tv_comment_title, "field 'tv_commnet_title'", TextView.class);
      target.tv_checkstate = finder.findRequiredViewAsType(source, R.id.ais_checkstate, "field 'tv_checkstate'", TextView.class);
      target.ll_container = finder.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
      target.tv_time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
      target.iv_like = finder.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
      target.tv_likenum = finder.findRequiredViewAsType(source, R.id.tv_likenum, "field 'tv_likenum'", TextView.class);
      target.iv_comment = finder.findRequiredViewAsType(source, R.id.iv_comment, "field 'iv_comment'", ImageView.class);
      target.tv_commentnum = finder.findRequiredViewAsType(source, R.id.tv_commentnum, "field 'tv_commentnum'", TextView.class);
      target.iv_shared = finder.findRequiredViewAsType(source, R.id.iv_shared, "field 'iv_shared'", ImageView.class);
      target.tv_sharednum = finder.findRequiredViewAsType(source, R.id.tv_sharednum, "field 'tv_sharednum'", TextView.class);
      target.iv_more = finder.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
      target.ll_bottomcontainer = finder.findRequiredViewAsType(source, R.id.ll_bottomcontainer, "field 'll_bottomcontainer'", LinearLayout.class);
      // view_null is found without a class argument, so it is bound as a plain view with no type
      // check.
      target.view_null = finder.findRequiredView(source, R.id.view_null, "field 'view_null'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind a second time throws here, because the first call already set target to
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling each field means the holder no longer references views from this layout. This list
      // must match the constructor's so that no field is left behind.
      target.ais_pl = null;
      target.ais_photo = null;
      target.ais_name = null;
      target.ais_time = null;
      target.ais_more = null;
      target.rl_level = null;
      target.rv_morepic = null;
      target.rv_morecomment = null;
      target.tv_commnet_title = null;
      target.tv_checkstate = null;
      target.ll_container = null;
      target.tv_time = null;
      target.iv_like = null;
      target.tv_likenum = null;
      target.iv_comment = null;
      target.tv_commentnum = null;
      target.iv_shared = null;
      target.tv_sharednum = null;
      target.iv_more = null;
      target.ll_bottomcontainer = null;
      target.view_null = null;

      // Dropping target last also releases the holder from this unbinder.
      this.target = null;
    }
  }
}
