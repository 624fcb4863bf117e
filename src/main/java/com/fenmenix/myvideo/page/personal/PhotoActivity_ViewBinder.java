/*
 * Binds PhotoActivity's views by id and wires three rows to its click handlers, then undoes this
 * on unbind. bind builds a PhotoActivityUnbinder, and its constructor assigns the activity's
 * fields and listeners. The unbinder keeps the three clickable views so that unbind can detach
 * their listeners after nulling the fields. unbind must follow bind, and it may be called only
 * once.
 */
package com.fenmenix.myvideo.page.personal;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;

public class PhotoActivity_ViewBinder<T extends PhotoActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        // Each call returns a new unbinder for this target, and binding is complete when the
        // constructor returns.
        return new PhotoActivityUnbinder<>(target, finder, source);
    }

    /**
     * Holds the binding state for one target from construction until unbind.
     */
    protected static class PhotoActivityUnbinder<T extends PhotoActivity> implements Unbinder {
        protected T target;

        /**
         * The clickable views are kept here, apart from the target's fields, so unbind can still
         * reach them after those fields are nulled.
         */
        private View toCameraView;

        private View toPhotoView;

        private View saveSdcardView;

        /**
         * findRequiredView fails if the layout lacks any of these ids. The string argument names
         * the field in that error.
         */
        protected PhotoActivityUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
            target.toolBar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", LiveToolbar.class);
            target.ap_photo_iv = finder.findRequiredViewAsType(source, R.id.ap_photo_iv, "field 'ap_photo_iv'", ImageView.class);
            target.ap_btn_ll = finder.findRequiredViewAsType(source, R.id.ap_btn_ll, "field 'ap_btn_ll'", LinearLayout.class);
            View view = finder.findRequiredView(source, R.id.ap_to_camera_rl, "field 'ap_to_camera_rl' and method 'toCameraClick'");
            // castView checks that the found view is a RelativeLayout. Any other type fails,
            // naming the field in the message.
            target.ap_to_camera_rl = (RelativeLayout) finder.castView(view, R.id.ap_to_camera_rl, "field 'ap_to_camera_rl'", RelativeLayout.class);
            toCameraView = view;
            // DebouncingOnClickListener drops further taps until the next frame, so a double tap
            // starts the camera only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.toCameraClick();
                }
            });
            // The save row is bound the same way, and its clicks go to toSaveClick.
            view = finder.findRequiredView(source, R.id.ap_save_sdcard_rl, "field 'ap_save_sdcard_rl' and method 'toSaveClick'");
            target.ap_save_sdcard_rl = (RelativeLayout) finder.castView(view, R.id.ap_save_sdcard_rl, "field 'ap_save_sdcard_rl'", RelativeLayout.class);
            saveSdcardView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.toSaveClick();
                }
            });
            // The photo row follows the same pattern, and its clicks go to toPhotoClick.
            view = finder.findRequiredView(source, R.id.ap_to_photo_rl, "field 'ap_to_photo_rl' and method 'toPhotoClick'");
            target.ap_to_photo_rl = (RelativeLayout) finder.castView(view, R.id.ap_to_photo_rl, "field 'ap_to_photo_rl'", RelativeLayout.class);
            toPhotoView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.toPhotoClick();
                }
            });
        }

        @Override public void unbind() {
            T target = this.target;
            // unbind can run only once, because target is cleared at the end and a second call
            // throws.
            if(target == null) throw new IllegalStateException("Bindings already cleared.");

            // Nulling the fields stops the activity from using views after unbind.
            target.coordinatorLayout = null;
            target.toolBar = null;
            target.ap_photo_iv = null;
            target.ap_btn_ll = null;
            target.ap_to_camera_rl = null;
            target.ap_save_sdcard_rl = null;
            target.ap_to_photo_rl = null;

            // Listeners are removed so the views no longer reference the activity.
            toCameraView.setOnClickListener(null);
            toCameraView = null;
            saveSdcardView.setOnClickListener(null);
            saveSdcardView = null;
            toPhotoView.setOnClickListener(null);
            toPhotoView = null;
            // Clearing target last makes any later unbind call hit the check above.
            this.target = null;
        }
    }
}
