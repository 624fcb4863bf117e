package com.fenmenix.myvideo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.fenmenix.myvideo.R;

public class GuideFragment extends BaseFragment {

    private boolean showButton = false;
    private int backgroundRes;
    private Button button;

    /**
     * showButton decides whether the button is shown and gets a listener. backgroundRes is set as
     * the image's background.
     */
    public GuideFragment(boolean showButton, int backgroundRes) {
        this.backgroundRes = backgroundRes;
        this.showButton = showButton;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_guide_item, null);
        ((ImageView)view.findViewById(R.id.imageView)).setBackgroundResource(backgroundRes);
        button = (Button)view.findViewById(R.id.button);
        if(showButton){
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new GuideButtonListener(this));
        }else{
            // A hidden button gets no click listener.
            button.setVisibility(View.GONE);
        }
        return view;
    }

}
