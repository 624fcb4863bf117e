/*
 * Binds the eleven views of one ranking row onto RankingAdapter.MyViewHolder and nulls them on
 * unbind. ViewHolderBinding does all lookups in its constructor and keeps the holder until unbind,
 * which clears the fields and then the holder, so a second call throws. Seven of the ids are the
 * same ones the top-holder binder in this package uses.
 */
package com.fenmenix.myvideo.livenew.rank.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.medal.LevelView;

public class RankingAdapter$MyViewHolder_ViewBinder<T extends RankingAdapter.MyViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewHolderBinding<>(target, finder, source);
  }

  protected static class ViewHolderBinding<T extends RankingAdapter.MyViewHolder> implements Unbinder {
    protected T target;

    protected ViewHolderBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.mTvRankingNum = finder.findRequiredViewAsType(source, R.id.tv_ranking_num, "field 'mTvRankingNum'", TextView.class);
      // findRequiredView without a class returns a plain View, so mViewBottomLine needs no cast;
      // the same holds for mViewPhotoBg below.
      target.mViewBottomLine = finder.findRequiredView(source, R.id.view_bottom_line, "field 'mViewBottomLine'");
      // iv_one_photo through bt_ranking_att are the ids the top holder binder also looks up, so
      // both row layouts must define them with matching view classes.
      target.mIvOnePhoto = finder.findRequiredViewAsType(source, R.id.iv_one_photo, "field 'mIvOnePhoto'", ImageView.class);
      target.mTvOneName = finder.findRequiredViewAsType(source, R.id.tv_one_name, "field 'mTvOneName'", TextView.class);
      target.mRlOneLevel = finder.findRequiredViewAsType(source, R.id.rl_one_level, "field 'mRlOneLevel'", LevelView.class);
      target.mTvOneContent = finder.findRequiredViewAsType(source, R.id.tv_one_content, "field 'mTvOneContent'", TextView.class);
      target.mBtRankingAtt = finder.findRequiredViewAsType(source, R.id.bt_ranking_att, "field 'mBtRankingAtt'", Button.class);
      target.mIvItemLive = finder.findRequiredViewAsType(source, R.id.iv_item_live, "field 'mIvItemLive'", ImageView.class);
      target.mTvPoint = finder.findRequiredViewAsType(source, R.id.tv_point, "field 'mTvPoint'", TextView.class);
      // sex_sign_view keeps its underscore name and is bound and cleared like the other fields.
      target.sex_sign_view = finder.findRequiredViewAsType(source, R.id.sex_sign_view, "field 'sex_sign_view'", ImageView.class);
      target.mViewPhotoBg = finder.findRequiredView(source, R.id.view_photo_bg, "field 'mViewPhotoBg'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Fields are cleared in the order they were bound. Every field set in the constructor needs
      // a matching null here, or the holder keeps that view after unbind.
      target.mTvRankingNum = null;
      target.mViewBottomLine = null;
      target.mIvOnePhoto = null;
      target.mTvOneName = null;
      target.mRlOneLevel = null;
      target.mTvOneContent = null;
      target.mBtRankingAtt = null;
      target.mIvItemLive = null;
      target.mTvPoint = null;
      target.sex_sign_view = null;
      target.mViewPhotoBg = null;

      this.target = null;
    }
  }
}
