/*
 * Shows a static location prompt layout and, like HumanFragment, posts its hidden state under the
 * bottom bar event name on the shared bus.
 */
package com.fenmenix.myvideo.livenew.nearby.human;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.basepage.BaseFragment;
import com.fenmenix.myvideo.util.EventBusHolder;

public class LocationToastFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment manager adds the view to the
        // container.
        return inflater.inflate(R.layout.activity_loaction_toast, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        EventBusHolder.getEventBus().post("change_bottom_bar_status", hidden);
    }
}
