/*
 * Callback for a PaletteImageView palette being changed or cleared.
 */
package com.fenmenix.myvideo.livenew.widget;

public interface PaletteChangeListener {

    public void onPaletteChanged(PaletteImageView view);

    public void onPaletteCleared();
}
