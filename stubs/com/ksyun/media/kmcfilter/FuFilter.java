// Stand-in for the KSYun KMC filter library (not served; KMCAuthManager and KMCFilter stand in the tree).
package com.ksyun.media.kmcfilter;

import android.content.Context;

import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterBase;
import com.ksyun.media.streamer.util.gles.GLRender;

/** The FaceUnity filters of the KMC library. */
public final class FuFilter {

    private FuFilter() {
    }

    /**
     * The FaceUnity beauty and sticker filter. The FaceUnity renderer is not here: frames pass
     * through unchanged; the settings are kept.
     */
    public static class ImgFaceunityFilter extends ImgTexFilterBase {
        private KMCArMaterial material;
        private int beautyType;
        private float colorLevel;
        private float blurLevel;
        private float cheekLevel;
        private float eyeLevel;
        private float redLevel;
        private int faceShape;
        private float faceShapeLevel;

        public ImgFaceunityFilter(Context context, GLRender glRender) {
            super(glRender);
        }

        public void startShowingMaterial(KMCArMaterial material) {
            this.material = material;
        }

        public void setBeautyType(int type) {
            beautyType = type;
        }

        public void setBeautyColorLevel(float level) {
            colorLevel = level;
        }

        public void setBeautyBlurLevel(float level) {
            blurLevel = level;
        }

        public void setBeautyCheekLevel(float level) {
            cheekLevel = level;
        }

        public void setBeautyEyeLevel(float level) {
            eyeLevel = level;
        }

        public void setBeautyRedLevel(float level) {
            redLevel = level;
        }

        public void setFaceShape(int shape) {
            faceShape = shape;
        }

        public void setFaceShapeLevel(float level) {
            faceShapeLevel = level;
        }
    }
}
