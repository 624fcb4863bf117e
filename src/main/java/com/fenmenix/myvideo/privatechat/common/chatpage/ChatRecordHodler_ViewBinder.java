/*
 * Binds eight views of a ChatRecordHodler: the record time, text, head image and its FrameLayout,
 * plus the office container, upgrade text and view-more text and layout. unbind nulls all eight.
 * The ViewUnbinder returned by bind holds the holder between the two calls, and unbind works only
 * once.
 */
package com.fenmenix.myvideo.privatechat.common.chatpage;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class ChatRecordHodler_ViewBinder<T extends com.fenmenix.myvideo.privatechat.common.chatpage.ChatRecordHodler> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends com.fenmenix.myvideo.privatechat.common.chatpage.ChatRecordHodler> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Lookups run in this order. The first id that source lacks, or whose view is of another
      // class, throws an IllegalStateException naming the field, and the fields after it stay
      // unset.
      target.chat_page_record_time = finder.findRequiredViewAsType(source, R.id.chat_page_record_time, "field 'chat_page_record_time'", TextView.class);
      target.chat_page_record_content_text = finder.findRequiredViewAsType(source, R.id.chat_page_record_content_text, "field 'chat_page_record_content_text'", TextView.class);
      target.chat_page_record_content_headimg = finder.findRequiredViewAsType(source, R.id.chat_page_record_content_headimg, "field 'chat_page_record_content_headimg'", ImageView.class);
      // The head image and the FrameLayout around it are separate lookups, so the row layout must
      // contain both ids.
      target.chat_page_record_content_headimg_layout = finder.findRequiredViewAsType(source, R.id.chat_page_record_content_headimg_layout, "field 'chat_page_record_content_headimg_layout'", FrameLayout.class);
      target.ll_officecontainer = finder.findRequiredViewAsType(source, R.id.ll_officecontainer, "field 'll_officecontainer'", LinearLayout.class);
      target.tv_upgrademsg = finder.findRequiredViewAsType(source, R.id.tv_upgrademsg, "field 'tv_upgrademsg'", TextView.class);
      target.tv_viewmore = finder.findRequiredViewAsType(source, R.id.tv_viewmore, "field 'tv_viewmore'", TextView.class);
      // tv_viewmore and ll_viewmore are two ids, a TextView and the LinearLayout bound apart from
      // it.
      target.ll_viewmore = finder.findRequiredViewAsType(source, R.id.ll_viewmore, "field 'll_viewmore'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means an earlier unbind already cleared the bindings.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.chat_page_record_time = null;
      target.chat_page_record_content_text = null;
      target.chat_page_record_content_headimg = null;
      target.chat_page_record_content_headimg_layout = null;
      target.ll_officecontainer = null;
      target.tv_upgrademsg = null;
      target.tv_viewmore = null;
      target.ll_viewmore = null;

      // Clearing the reference lets the check above catch a second unbind and stops the unbinder
      // from keeping the holder.
      this.target = null;
    }
  }
}
