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

    /** The system recreates the fragment with this constructor and its saved arguments. */
    public GuideFragment() {
    }

    /**
     * showButton decides whether the button is shown and gets a listener. backgroundRes is set as
     * the image's background. Both go in the arguments, so a recreated fragment keeps them.
     */
    public GuideFragment(boolean showButton, int backgroundRes) {
        Bundle args = new Bundle();
        args.putBoolean("showButton", showButton);
        args.putInt("backgroundRes", backgroundRes);
        setArguments(args);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        showButton = getArguments().getBoolean("showButton");
        backgroundRes = getArguments().getInt("backgroundRes");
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
