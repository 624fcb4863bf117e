package com.fenmenix.myvideo.live.task.contentWindow;

import com.fenmenix.myvideo.livenew.basepage.BaseFragment;

/**
 * SignInChildFragment　签到Fragment
 */

public class SignInChildFragment extends BaseFragment {
}
