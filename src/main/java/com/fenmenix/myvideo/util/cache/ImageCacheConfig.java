package com.fenmenix.myvideo.util.cache;

/** How a cached image is shown and which cache it is kept in. */
public class ImageCacheConfig {

    public enum ShowType {
        /** Square corners, scaled and cropped to the view. */
        IMAGE_CORNER_CENTERCROP,
        /** Square corners, the centre of the image. */
        IMAGE_CORNER_EQUALITY,
        /** Scaled keeping its proportions. */
        IMAGE_SCALE_ZOOM
    }

    public enum CacheType {
        IMAGE_IMPORTANCE,
        IMAGE_UNIMPORTANCE,
        IMAGE_GIF
    }
}
