/*
 * Draft tab placeholder that only inflates the no-data layout; it has no presenter and loads no
 * data, so the screen looks the same on every visit.
 */
package com.fenmenix.myvideo.page.personal.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmenix.myvideo.R;
import com.trello.rxlifecycle.components.support.RxFragment;

public class DraftFragment extends RxFragment{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.none_data_toast,container,false);


        return view;
    }
}
