/*
 * Gives a HolderUserInfo its sixteen views and takes them away again. bind constructs an
 * InnerUnbinder that finds each view by id in source, assigns it to the holder and keeps the
 * holder. unbind then sets those fields and the stored holder to null. It reads the same ids as
 * the HolderUserInfoSelf binding, except iv_editinfo, which is not bound here. A missing id or
 * wrong view class throws at bind.
 */
package com.fenmenix.myvideo.livenew.my.adapter.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.medal.LevelView;

public class HolderUserInfo_ViewBinder<T extends HolderUserInfo> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * target is non-null from construction until the first unbind.
   */
  protected static class InnerUnbinder<T extends HolderUserInfo> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Field and id names differ for iv_headbg (iv_friendcircle_pic), iv_headview (iv_headimg)
      // and levelView (lv_level).
      target.iv_headbg = finder.findRequiredViewAsType(source, R.id.iv_friendcircle_pic, "field 'iv_headbg'", ImageView.class);
      target.iv_headview = finder.findRequiredViewAsType(source, R.id.iv_headimg, "field 'iv_headview'", ImageView.class);
      target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
      target.levelView = finder.findRequiredViewAsType(source, R.id.lv_level, "field 'levelView'", LevelView.class);
      target.tv_uid = finder.findRequiredViewAsType(source, R.id.tv_uid, "field 'tv_uid'", TextView.class);
      target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
      target.tv_signature = finder.findRequiredViewAsType(source, R.id.tv_signature, "field 'tv_signature'", TextView.class);
      target.tv_attentionnum = finder.findRequiredViewAsType(source, R.id.tv_attentionnum, "field 'tv_attentionnum'", TextView.class);
      target.tv_fansnum = finder.findRequiredViewAsType(source, R.id.tv_fansnum, "field 'tv_fansnum'", TextView.class);
      // tv_sendNum and tv_receiveNum read tv_sendnum and tv_receivesnum; ids are matched exactly.
      target.tv_sendNum = finder.findRequiredViewAsType(source, R.id.tv_sendnum, "field 'tv_sendNum'", TextView.class);
      target.tv_receiveNum = finder.findRequiredViewAsType(source, R.id.tv_receivesnum, "field 'tv_receiveNum'", TextView.class);
      target.tv_berriesNum = finder.findRequiredViewAsType(source, R.id.tv_berriesnum, "field 'tv_berriesNum'", TextView.class);
      // tv_fans_reddot is looked up before the title views here. The order only decides which
      // fields are already set when a lookup throws.
      target.tv_fans_reddot = finder.findRequiredViewAsType(source, R.id.tv_fans_reddot, "field 'tv_fans_reddot'", TextView.class);
      target.tv_attention_title = finder.findRequiredViewAsType(source, R.id.tv_attention_title, "field 'tv_attention_title'", TextView.class);
      target.tv_fans_title = finder.findRequiredViewAsType(source, R.id.tv_fans_title, "field 'tv_fans_title'", TextView.class);
      target.rl_middle_whitecontainer = finder.findRequiredViewAsType(source, R.id.rl_middle_whitecontainer, "field 'rl_middle_whitecontainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeated unbind throws here instead of failing on the null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iv_headbg = null;
      target.iv_headview = null;
      target.tv_name = null;
      target.levelView = null;
      target.tv_uid = null;
      target.iv_sex = null;
      target.tv_signature = null;
      target.tv_attentionnum = null;
      target.tv_fansnum = null;
      target.tv_sendNum = null;
      target.tv_receiveNum = null;
      target.tv_berriesNum = null;
      target.tv_fans_reddot = null;
      target.tv_attention_title = null;
      target.tv_fans_title = null;
      target.rl_middle_whitecontainer = null;

      // After this the unbinder holds nothing, and any further unbind throws.
      this.target = null;
    }
  }
}
