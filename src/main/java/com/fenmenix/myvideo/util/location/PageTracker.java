package com.fenmenix.myvideo.util.location;

/** Another name of util.cache.PageTracker. */
public class PageTracker extends com.fenmenix.myvideo.util.cache.PageTracker {
}
