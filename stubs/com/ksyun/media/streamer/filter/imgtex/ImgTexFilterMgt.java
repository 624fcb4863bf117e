// Stand-in for the KSYun streamer (not served): no camera, encoder or network push here (see kit/KSYStreamer).
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Holds the filter chain of a streamer. */
public class ImgTexFilterMgt {

    /** Built-in filter types for setFilter(GLRender, int); 0 clears the chain. */
    public static final int KSY_FILTER_BEAUTY_DISABLE = 0;

    private final List<ImgFilterBase> filters = new ArrayList<>();
    private ImgFilterBase.OnErrorListener onErrorListener;

    public synchronized void setFilter(GLRender glRender, int type) {
        filters.clear();
        if (type != KSY_FILTER_BEAUTY_DISABLE) {
            filters.add(new ImgBeautyDenoiseFilter(glRender));
        }
    }

    public synchronized void setFilter(ImgFilterBase filter) {
        filters.clear();
        if (filter != null) {
            filters.add(filter);
        }
    }

    public synchronized void setFilter(List<? extends ImgFilterBase> list) {
        filters.clear();
        if (list != null) {
            filters.addAll(list);
        }
    }

    public synchronized List<ImgFilterBase> getFilter() {
        return Collections.unmodifiableList(new ArrayList<>(filters));
    }

    public void setOnErrorListener(ImgFilterBase.OnErrorListener listener) {
        onErrorListener = listener;
    }
}
