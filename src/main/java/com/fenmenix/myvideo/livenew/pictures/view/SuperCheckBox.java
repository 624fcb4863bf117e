/*
 * A CheckBox that plays the standard click sound itself whenever the base performClick returns
 * false, and returns that result unchanged.
 */
package com.fenmenix.myvideo.livenew.pictures.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.widget.CheckBox;

public class SuperCheckBox extends CheckBox {

    public SuperCheckBox(Context context) {
        super(context);
    }

    public SuperCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean performClick() {
        // The base call toggles the checked state. It returns true only when an OnClickListener
        // ran, and in that case the sound has already been played.
        boolean result = super.performClick();
        // play sound effect when the superclass did not handle the click
        if (!result) {
            playSoundEffect(SoundEffectConstants.CLICK);
        }
        return result;
    }
}
