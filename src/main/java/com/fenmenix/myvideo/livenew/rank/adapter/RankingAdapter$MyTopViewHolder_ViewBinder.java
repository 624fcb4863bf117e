/*
 * Connects one ranking card's photo, name, level view, content, points, container and follow
 * button to fields on RankingAdapter.MyTopViewHolder. bind builds TopViewHolderBinding, which
 * looks up every view in source inside its constructor, so a missing id makes the whole bind fail.
 * unbind reverses this field by field and then drops the holder, so a repeat call throws.
 */
package com.fenmenix.myvideo.livenew.rank.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.medal.LevelView;

public class RankingAdapter$MyTopViewHolder_ViewBinder<T extends RankingAdapter.MyTopViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new TopViewHolderBinding<>(target, finder, source);
  }

  protected static class TopViewHolderBinding<T extends RankingAdapter.MyTopViewHolder> implements Unbinder {
    protected T target;

    protected TopViewHolderBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.mIvOnePhoto = finder.findRequiredViewAsType(source, R.id.iv_one_photo, "field 'mIvOnePhoto'", ImageView.class);
      target.mTvOneName = finder.findRequiredViewAsType(source, R.id.tv_one_name, "field 'mTvOneName'", TextView.class);
      // mRlOneLevel is typed LevelView, so the view at rl_one_level must be that class or the cast
      // inside the lookup fails.
      target.mRlOneLevel = finder.findRequiredViewAsType(source, R.id.rl_one_level, "field 'mRlOneLevel'", LevelView.class);
      target.mTvOneContent = finder.findRequiredViewAsType(source, R.id.tv_one_content, "field 'mTvOneContent'", TextView.class);
      target.mTvOnePoint = finder.findRequiredViewAsType(source, R.id.tv_one_point, "field 'mTvOnePoint'", TextView.class);
      target.mRlOne = finder.findRequiredViewAsType(source, R.id.rl_one, "field 'mRlOne'", RelativeLayout.class);
      target.mBtRankingAtt = finder.findRequiredViewAsType(source, R.id.bt_ranking_att, "field 'mBtRankingAtt'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Checking before clearing means a second unbind reports the misuse instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mIvOnePhoto = null;
      target.mTvOneName = null;
      target.mRlOneLevel = null;
      target.mTvOneContent = null;
      target.mTvOnePoint = null;
      target.mRlOne = null;
      target.mBtRankingAtt = null;

      // Dropping the holder last keeps the null check above meaningful for any later call.
      this.target = null;
    }
  }
}
