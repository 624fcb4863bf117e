/*
 * Shows a live-room task panel as a frameless dialog pinned to the bottom of the screen. The panel
 * is full width, as tall as its inflated layout, and has a transparent background and custom
 * window animations. The presenter arrives through setPresenter or bindPresenter, and
 * onDestroyView tells it to destroy. Window settings are applied in onStart because the dialog's
 * window exists by then.
 */
package com.fenmenix.myvideo.live.task.contentWindow;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.fenmenix.myvideo.R;

public class LiveRoomTaskFragment extends DialogFragment implements LiveRoomTaskContract.View2 {

    private LiveRoomTaskContract.Presenter mPresenter;


    @Override
    public void setPresenter(LiveRoomTaskContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    public void bindPresenter(LiveRoomTaskContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the default dialog frame, and the given theme supplies the rest of
        // the look.
        setStyle(android.support.v4.app.DialogFragment.STYLE_NO_FRAME, R.style.lm_store_page_theme);
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        //SET THE SIZE OF DIALOG
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // setWindowAnimations further down replaces this value, so bottom_in_out_anim is the
        // animation that takes effect.
        attributes.windowAnimations = R.style.right_dialog;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        // Writing the params back is what applies them; editing the returned object alone doesn't
        // notify the window.
        dialog.getWindow().setAttributes(attributes);
        // here the dialog display full screen.
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // A transparent background means only the inflated layout draws around the panel.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.bottom_in_out_anim);
        // Returning false leaves every key, back included, to the dialog's default handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                }
                return false;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        View root = inflater.inflate(R.layout.live_task_frag_layout, container, false);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A presenter may never have been bound, so destroy is called only when one is set.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }
}
