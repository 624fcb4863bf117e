/*
 * A centred TextView with white 30 sp text on a semi-transparent black background. It starts
 * hidden (GONE). TouchScrollBar calls showLetter while a letter is pressed and hideLetter when the
 * touch ends or is cancelled.
 */
package com.fenmenix.myvideo.widget.sideBar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 索引提示: shows the letter being touched on the side bar.
 */
public class CustomIndicator extends TextView {

    public CustomIndicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(30);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x88000000);
        setVisibility(GONE);
    }

    public void showLetter(String letter) {
        setText(letter);
        setVisibility(VISIBLE);
    }

    public void hideLetter() {
        setVisibility(GONE);
    }
}
