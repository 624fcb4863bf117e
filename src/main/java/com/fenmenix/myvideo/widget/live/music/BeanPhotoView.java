/*
 * Builds a small avatar: a square photo with a tiny status badge pinned to its bottom-right
 * corner, both made in code rather than inflated. The constructors only convert the two sizes (18
 * dp photo, 8 dp badge) to pixels. initViews must then be called once before setPhotoImg or
 * setVipSign, since both write into the image views it creates.
 */
package com.fenmenix.myvideo.widget.live.music;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.glide.ImageLoader;

public class BeanPhotoView extends RelativeLayout {

    private int photoSize;
    private int vipSize;

    private ImageView photoIv;
    private ImageView vipIv;

    public BeanPhotoView(Context context) {
        super(context);
        photoSize = CommonUtils.dp2pxSigned(getContext(), 18.0F);
        vipSize = CommonUtils.dp2pxSigned(getContext(), 8.0F);
    }

    public BeanPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        photoSize = CommonUtils.dp2pxSigned(getContext(), 18.0F);
        vipSize = CommonUtils.dp2pxSigned(getContext(), 8.0F);
    }

    public void initViews() {
        LayoutParams photoLp = new LayoutParams(photoSize, photoSize);
        photoIv = new ImageView(getContext());
        photoIv.setLayoutParams(photoLp);
        this.addView(photoIv);

        // The badge is added after the photo, so the RelativeLayout draws it on top of the photo's
        // corner.
        LayoutParams vipLp = new LayoutParams(vipSize, vipSize);
        vipLp.addRule(ALIGN_PARENT_BOTTOM);
        vipLp.addRule(ALIGN_PARENT_RIGHT);
        vipIv = new ImageView(getContext());
        vipIv.setLayoutParams(vipLp);
        this.addView(vipIv);
    }

    public void setPhotoImg(String photoUrl) {
        ImageLoader.loadImage(getContext(), photoUrl, photoSize, photoIv);
    }

    public void setVipSign(String status) {
        CommonUtils.setVipIcon(status, vipIv);
    }
}
