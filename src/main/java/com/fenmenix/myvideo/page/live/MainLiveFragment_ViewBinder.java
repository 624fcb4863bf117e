/*
 * Binds four views of a MainLiveFragment and releases them. bind returns a FragmentBinding whose
 * constructor resolves each id in source with a type check and writes it to the fragment; unbind
 * sets the four fields and its own target to null, so only the first call succeeds.
 */
package com.fenmenix.myvideo.page.live;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class MainLiveFragment_ViewBinder<T extends MainLiveFragment>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new FragmentBinding<>(target, finder, source);
    }

    protected static class FragmentBinding<T extends MainLiveFragment> implements Unbinder {
        protected T target;

        protected FragmentBinding(T target, Finder finder, Object source) {
            this.target = target;

            // srv_list is filled from R.id.srv_main_list, not an id named after the field, so the
            // layout must contain srv_main_list.
            target.srv_list = finder.findRequiredViewAsType(source, R.id.srv_main_list, "field 'srv_list'", SuperRecyclerView.class);
            target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
            target.iv_live_type = finder.findRequiredViewAsType(source, R.id.iv_live_type, "field 'iv_live_type'", ImageView.class);
            target.rl_live_type = finder.findRequiredViewAsType(source, R.id.rl_live_type, "field 'rl_live_type'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran; the check turns a repeat call into an
            // exception.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.srv_list = null;
            target.toolbar = null;
            target.iv_live_type = null;
            target.rl_live_type = null;

            this.target = null;
        }
    }
}
