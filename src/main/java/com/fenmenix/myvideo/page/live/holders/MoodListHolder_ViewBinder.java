/*
 * Binds the seven views of a MoodListHolder row from source and clears them on unbind. bind
 * returns a HolderUnbinder whose constructor does the lookups, and that object must be kept to
 * undo them.
 */
package com.fenmenix.myvideo.page.live.holders;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class MoodListHolder_ViewBinder<T extends MoodListHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new HolderUnbinder<>(target, finder, source);
  }

  protected static class HolderUnbinder<T extends MoodListHolder> implements Unbinder {
    /**
     * Named holder rather than target; it is null once unbind has run, which is what the guard in
     * unbind checks.
     */
    protected T holder;

    protected HolderUnbinder(T holder, Finder finder, Object source) {
      this.holder = holder;

      // Lookups are typed: aml_photo_rank_tv must be a TextView and aml_photo_iv an ImageView, for
      // example, or the finder throws with the quoted field name.
      holder.aml_photo_rank_tv = finder.findRequiredViewAsType(source, R.id.aml_photo_rank_tv, "field 'aml_photo_rank_tv'", TextView.class);
      holder.aml_photo_iv = finder.findRequiredViewAsType(source, R.id.aml_photo_iv, "field 'aml_photo_iv'", ImageView.class);
      holder.aml_photo_font_iv = finder.findRequiredViewAsType(source, R.id.aml_photo_font_iv, "field 'aml_photo_font_iv'", ImageView.class);
      holder.aml_vip_iv = finder.findRequiredViewAsType(source, R.id.aml_vip_iv, "field 'aml_vip_iv'", ImageView.class);
      holder.aml_name_tv = finder.findRequiredViewAsType(source, R.id.aml_name_tv, "field 'aml_name_tv'", TextView.class);
      holder.aml_sex_iv = finder.findRequiredViewAsType(source, R.id.aml_sex_iv, "field 'aml_sex_iv'", ImageView.class);
      holder.aml_mood_value_tv = finder.findRequiredViewAsType(source, R.id.aml_mood_value_tv, "field 'aml_mood_value_tv'", TextView.class);
    }

    @Override
    public void unbind() {
      T holder = this.holder;
      if (holder == null) throw new IllegalStateException("Bindings already cleared.");

      // Every field the constructor set is reset, so the row's holder keeps no view references
      // after unbind.
      holder.aml_photo_rank_tv = null;
      holder.aml_photo_iv = null;
      holder.aml_photo_font_iv = null;
      holder.aml_vip_iv = null;
      holder.aml_name_tv = null;
      holder.aml_sex_iv = null;
      holder.aml_mood_value_tv = null;

      this.holder = null;
    }
  }
}
