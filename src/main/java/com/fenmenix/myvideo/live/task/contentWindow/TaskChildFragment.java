/*
 * A child fragment that adds no behaviour to BaseFragment.
 */
package com.fenmenix.myvideo.live.task.contentWindow;

import com.fenmenix.myvideo.livenew.basepage.BaseFragment;

public class TaskChildFragment extends BaseFragment {

}
