package com.fenmenix.myvideo.fragment;

import android.support.v4.app.Fragment;

/**
 * Fragment 基类. Subclasses create their own views in onCreateView.
 */
public class BaseFragment extends Fragment {
}
