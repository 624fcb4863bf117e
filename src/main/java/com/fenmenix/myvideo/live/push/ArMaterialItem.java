/*
 * Holds one AR sticker entry for a selectable list: the KMC material, its thumbnail bitmap, and a
 * selected flag that starts false and is changed only through setSelected.
 */
package com.fenmenix.myvideo.live.push;

import android.graphics.Bitmap;

import com.ksyun.media.kmcfilter.KMCArMaterial;

/**
 * 贴纸数据
 */
public class ArMaterialItem {
    public KMCArMaterial material;
    public Bitmap thumbnail;
    public boolean selected;

    public ArMaterialItem(KMCArMaterial material, Bitmap thumbnail) {
        this.material = material;
        this.thumbnail = thumbnail;
        this.selected = false;
    }

    public void setSelected(boolean value) {
        selected = value;
    }
}
