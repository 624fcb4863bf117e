/*
 * Plain holder for one queued update: a bean count, an anchor id and gift points, all kept as
 * strings.
 */
package com.fenmenix.myvideo.widget.live;

public class BeanMessage {
        public String beans;
        public String anchorId;
        public String point;
    }
