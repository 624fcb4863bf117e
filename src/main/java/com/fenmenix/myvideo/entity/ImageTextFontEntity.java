/*
 * Mutable text style holding the text, a Typeface and a color, with an index field next to the
 * font and the color.
 */
package com.fenmenix.myvideo.entity;

import android.graphics.Color;
import android.graphics.Typeface;

public class ImageTextFontEntity {
	/**
	 * text starts empty and both indexes start at 0; the constructor sets only the font and the
	 * color.
	 */
	public String text = "";
	public Typeface textFont;
	public int textFontIndex = 0;
	/**
	 * The constructor always overwrites this white default with its argument.
	 */
	public int textColor = Color.WHITE;
	public int textColorIndex = 0;

	public ImageTextFontEntity(Typeface textFont, int textColor) {
		this.textFont = textFont;
		this.textColor = textColor;
	}

	@Override
	public String toString() {
		return "ImageTextFontEntity [text=" + text + ", textFont=" + textFont
				+ ", textFontIndex=" + textFontIndex + ", textColor="
				+ textColor + ", textColorIndex=" + textColorIndex + "]";
	}

}
