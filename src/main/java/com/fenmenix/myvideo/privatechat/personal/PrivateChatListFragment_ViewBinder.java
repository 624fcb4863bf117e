/*
 * Binds the toolbar, message list, select-all and delete texts and edit bar of a
 * PrivateChatListFragment, then nulls them on unbind. The ViewBinding returned by bind keeps the
 * fragment in its fragment field between bind and the single allowed unbind.
 */
package com.fenmenix.myvideo.privatechat.personal;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;
import com.fenmenix.myvideo.widget.RefRecyclerNobarView;

@SuppressWarnings("unchecked")
public class PrivateChatListFragment_ViewBinder<T extends PrivateChatListFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new ViewBinding<>(target, finder, source);
    }

    protected static class ViewBinding<T extends PrivateChatListFragment> implements Unbinder {
        protected T fragment;

        protected ViewBinding(final T fragment, Finder finder, Object source) {
            this.fragment = fragment;

            // The toolbar is found under R.id.toolbar and must be a LiveToolbar, and the list must
            // be a RefRecyclerNobarView. A missing id or another class throws an
            // IllegalStateException naming the field.
            fragment.tool_bar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'tool_bar'", LiveToolbar.class);
            fragment.msg_list_rv = finder.findRequiredViewAsType(source, R.id.msg_list_rv, "field 'msg_list_rv'", RefRecyclerNobarView.class);
            fragment.selete_all_tv = finder.findRequiredViewAsType(source, R.id.selete_all_tv, "field 'selete_all_tv'", TextView.class);
            fragment.delete_tv = finder.findRequiredViewAsType(source, R.id.delete_tv, "field 'delete_tv'", TextView.class);
            fragment.edit_ll = finder.findRequiredViewAsType(source, R.id.edit_ll, "field 'edit_ll'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            T fragment = this.fragment;
            // fragment is null only after an earlier unbind, so a second call throws.
            if (fragment == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            fragment.tool_bar = null;
            fragment.msg_list_rv = null;
            fragment.selete_all_tv = null;
            fragment.delete_tv = null;
            fragment.edit_ll = null;

            // Releasing the fragment last keeps the null check above meaningful and stops the
            // binding from holding the fragment.
            this.fragment = null;
        }
    }
}
