/*
 * Binds seven views of one list row onto GuardianRankAdapter.MyViewHolder: four text views, two
 * images and a LevelView. ViewHolderUnbinder stores the holder in holder and finds every view in
 * the given root during construction. On unbind it nulls the fields and then holder, after which
 * another unbind throws.
 */
package com.fenmenix.myvideo.page.center.guardian;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.medal.LevelView;

public class GuardianRankAdapter$MyViewHolder_ViewBinder<T extends GuardianRankAdapter.MyViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ViewHolderUnbinder<>(target, finder, source);
    }

    protected static class ViewHolderUnbinder<T extends GuardianRankAdapter.MyViewHolder> implements Unbinder {
        protected T holder;

        /**
         * The source parameter is named view here but goes to the finder just as source does
         * elsewhere, and it must contain every id below.
         */
        protected ViewHolderUnbinder(T target, Finder finder, Object view) {
            this.holder = target;

            target.mTvLeft = finder.findRequiredViewAsType(view, R.id.tv_left, "field 'mTvLeft'", TextView.class);
            target.mUserPhotoView = finder.findRequiredViewAsType(view, R.id.user_photo_view, "field 'mUserPhotoView'", ImageView.class);
            target.mTvMyName = finder.findRequiredViewAsType(view, R.id.tv_my_name, "field 'mTvMyName'", TextView.class);
            target.mImgBottomSex = finder.findRequiredViewAsType(view, R.id.img_bottom_sex, "field 'mImgBottomSex'", ImageView.class);
            target.mTvBottomJindou = finder.findRequiredViewAsType(view, R.id.tv_bottom_jindou, "field 'mTvBottomJindou'", TextView.class);
            target.mTvBottomRight = finder.findRequiredViewAsType(view, R.id.tv_bottom_right, "field 'mTvBottomRight'", TextView.class);
            // mRlLevel is a LevelView even though its name reads like a layout. The lookup casts
            // to LevelView and fails on any other class.
            target.mRlLevel = finder.findRequiredViewAsType(view, R.id.rl_level, "field 'mRlLevel'", LevelView.class);
        }

        @Override
        public void unbind() {
            T target = this.holder;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.mTvLeft = null;
            target.mUserPhotoView = null;
            target.mTvMyName = null;
            target.mImgBottomSex = null;
            target.mTvBottomJindou = null;
            target.mTvBottomRight = null;
            target.mRlLevel = null;

            this.holder = null;
        }
    }
}
