package com.fenmenix.myvideo.fragment;

/**
 * The message tab of the older "me" page: the pager's second page, with no content of its own.
 */
public class MessageFragment extends BaseFragment {
}
