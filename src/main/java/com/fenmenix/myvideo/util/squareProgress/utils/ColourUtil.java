package com.fenmenix.myvideo.util.squareProgress.utils;

import java.util.ArrayList;

/**
 * 获取颜色资源
 */
public class ColourUtil {
    static ArrayList<Integer> colourArray = new ArrayList<Integer>();

    /**
     * Refills one static list with ten holo colour resource IDs on every call, so the list always holds
     * ten entries. The values are resource IDs, not colour ints.
     */
    public static ArrayList<Integer> getColourArray() {
        colourArray.clear();
        colourArray.add(android.R.color.holo_blue_bright);
        colourArray.add(android.R.color.holo_blue_dark);
        colourArray.add(android.R.color.holo_blue_light);
        colourArray.add(android.R.color.holo_green_dark);
        colourArray.add(android.R.color.holo_green_light);
        colourArray.add(android.R.color.holo_orange_dark);
        colourArray.add(android.R.color.holo_orange_light);
        colourArray.add(android.R.color.holo_purple);
        colourArray.add(android.R.color.holo_red_dark);
        colourArray.add(android.R.color.holo_red_light);
        return colourArray;
    }
}
