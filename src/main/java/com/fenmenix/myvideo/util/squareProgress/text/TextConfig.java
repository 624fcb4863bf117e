/*
 * Holds the styling for a square progress bar's text label: alignment, text size, colour, a suffix
 * and a flag for showing the value as a percent. It has only getters and setters and no logic of
 * its own. The suffix starts as "%" and the colour starts as black.
 */
package com.fenmenix.myvideo.util.squareProgress.text;

import android.graphics.Color;
import android.graphics.Paint;

public class TextConfig {

    private float textSize;

    private Paint.Align align;

    private String suffix = "%";

    private boolean percentEnabled;

    private int textColor = Color.BLACK;

    /**
     * Leaves textSize at 0, align null and percentEnabled false until their setters run. The
     * colour and suffix keep their field defaults.
     */
    public TextConfig() {
    }

    /**
     * Sets only alignment, size and the percent flag. The suffix stays "%" and the colour stays
     * black.
     */
    public TextConfig(Paint.Align align, float textSize, boolean percentEnabled) {
        this.align = align;
        this.textSize = textSize;
        this.percentEnabled = percentEnabled;
    }

    public Paint.Align getAlign() {
        return align;
    }

    public void setAlign(Paint.Align align) {
        this.align = align;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public boolean isPercentEnabled() {
        return percentEnabled;
    }

    public void setPercentEnabled(boolean percentEnabled) {
        this.percentEnabled = percentEnabled;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
