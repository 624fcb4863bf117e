/*
 * Holds four ranking entries (today, week, gold and berry), each with an id, a name and a picture
 * string.
 */
package com.fenmenix.myvideo.livenew.rank.bean;

import com.fenmenix.myvideo.mvp.ViewMarker;

public class MixtureRankEntity implements ViewMarker {
    public MixtureRank today;
    public MixtureRank week;
    public MixtureRank gold;
    public MixtureRank berry;

    public class MixtureRank implements ViewMarker {
        public String id;
        public String name;
        public String pic;
    }
}
