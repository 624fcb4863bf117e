/*
 * Binds the nine views of a PrivateChatHodler row and clears them on unbind. Most are typed
 * lookups, one is a LevelView and one is a plain View used for head clicks. bind creates a
 * ViewUnbinder that holds the row until unbind, which must come after bind and runs only once.
 */
package com.fenmenix.myvideo.privatechat.common;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.medal.LevelView;

public class PrivateChatHodler_ViewBinder<T extends PrivateChatHodler> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewHolderUnbinder<>(target, finder, source);
  }

  protected static class ViewHolderUnbinder<T extends PrivateChatHodler> implements Unbinder {
    protected T target;

    protected ViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted text only names the field in the IllegalStateException thrown when alpc_rl is
      // missing or is not a RelativeLayout.
      target.alpc_rl = finder.findRequiredViewAsType(source, R.id.alpc_rl, "field 'alpc_rl'", RelativeLayout.class);
      target.alpc_head_img = finder.findRequiredViewAsType(source, R.id.alpc_head_img, "field 'alpc_head_img'", ImageView.class);
      target.alpc_read_state_iv = finder.findRequiredViewAsType(source, R.id.alpc_read_state_iv, "field 'alpc_read_state_iv'", ImageView.class);
      target.alpc_edit_cb = finder.findRequiredViewAsType(source, R.id.alpc_edit_cb, "field 'alpc_edit_cb'", CheckBox.class);
      target.alpc_nickname_tv = finder.findRequiredViewAsType(source, R.id.alpc_nickname_tv, "field 'alpc_nickname_tv'", TextView.class);
      target.alpc_new_message_tv = finder.findRequiredViewAsType(source, R.id.alpc_new_message_tv, "field 'alpc_new_message_tv'", TextView.class);
      target.alpc_message_time_tv = finder.findRequiredViewAsType(source, R.id.alpc_message_time_tv, "field 'alpc_message_time_tv'", TextView.class);
      // rl_level must be a LevelView from the app's medal package, not a plain layout.
      target.rl_level = finder.findRequiredViewAsType(source, R.id.rl_level, "field 'rl_level'", LevelView.class);
      // findRequiredView skips the class check and returns a plain View, so any view type under
      // head_click_view fits. It still throws when the id is absent.
      target.headClickView = finder.findRequiredView(source, R.id.head_click_view, "field 'headClickView'");
    }

    @Override public void unbind() {
      T target = this.target;
      // Calling unbind twice throws, because the last line below clears target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.alpc_rl = null;
      target.alpc_head_img = null;
      target.alpc_read_state_iv = null;
      target.alpc_edit_cb = null;
      target.alpc_nickname_tv = null;
      target.alpc_new_message_tv = null;
      target.alpc_message_time_tv = null;
      target.rl_level = null;
      target.headClickView = null;

      // Releasing the row here is what the null check above detects.
      this.target = null;
    }
  }
}
