package com.fenmenix.myvideo.fragment;

/**
 * The message tab of the older "me" page. The page builds it but shows only the video tab, so it
 * has no content of its own.
 */
public class MessageFragment extends BaseFragment {
}
