package com.fenmenix.myvideo.util.manager;

/** Another name of util.cache.PageTracker. */
public class PageTracker extends com.fenmenix.myvideo.util.cache.PageTracker {
}
