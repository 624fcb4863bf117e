/*
 * Builds a bottom-of-screen comment dialog holding a text field and a send button, and wires the
 * button to the listener. The constructor assembles the layout and the Dialog once, and later
 * calls reuse them. showInput sets the hint, shows the dialog and pins its window to the bottom
 * with the keyboard raised. A send, or a direct call to hide, closes the keyboard and then
 * dismisses the dialog.
 */
package com.fenmenix.myvideo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Comment input shown at the bottom of the screen over the keyboard: a text field and a send
 * button. Sending hands the text to the listener and closes the bar.
 */
public class CommentInputBar {

    /** Receives the text of a sent comment. */
    public interface OnInputListener {
        void onSend(String text);
    }

    private final Activity activity;
    private final OnInputListener listener;
    private final Dialog dialog;
    private final EditText input;
    /**
     * Until setScreenWidth is called, the bar's window is laid out at MATCH_PARENT width.
     */
    private int screenWidth = ViewGroup.LayoutParams.MATCH_PARENT;

    public CommentInputBar(Activity activity, OnInputListener listener) {
        this.activity = activity;
        this.listener = listener;
        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        input = new EditText(activity);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(activity);
        send.setText("发送");
        bar.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is checked, so a field holding only spaces sends nothing and
                // leaves the bar open.
                String text = input.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // The field is cleared and the bar closed before the listener runs, so the
                // listener can reopen the bar with showInput and get an empty field. With a null
                // listener the text is dropped.
                input.setText("");
                hide();
                if (CommentInputBar.this.listener != null) {
                    CommentInputBar.this.listener.onSend(text);
                }
            }
        });
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(bar);
    }

    /** Width of the bar in pixels (the screen width). */
    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /** Opens the bar with {@code hint} in the empty field (e.g. the user being answered). */
    public void showInput(String hint) {
        input.setHint(hint);
        // Gravity, width and soft-input mode are applied to the window after show(), on every
        // opening.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        // The field takes focus before the keyboard is requested, because showSoftInput works on
        // the view that has focus.
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hide() {
        // The keyboard is hidden through the field's window token while the dialog is still
        // showing, and only then is the dialog dismissed.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
        dialog.dismiss();
    }
}
