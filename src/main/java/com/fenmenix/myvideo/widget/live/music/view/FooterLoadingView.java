/*
 * Shows a list footer with a progress bar and text for one of four loading states, and enables
 * itself only in the load-more and failed states. After inflation it finds its child views and
 * starts in the end state. setLoadState then updates visibility, text and the enabled flag
 * together, and getLoadState reports the last value stored.
 */
package com.fenmenix.myvideo.widget.live.music.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;

public class FooterLoadingView extends RelativeLayout {

    public static final int STATE_LOAD_MORE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOAD_FAILED = 2;
    public static final int STATE_LOADING_END = 3;
    private ProgressBar progressBar;
    private TextView loadingText;
    /**
     * Starts at 0, the same as STATE_LOAD_MORE, so a first call with that state would be ignored;
     * onFinishInflate moves it to STATE_LOADING_END first.
     */
    private int loadState;
    public FooterLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FooterLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        progressBar = (ProgressBar)findViewById(R.id.pz_loading_progress_bar);
        loadingText = (TextView)findViewById(R.id.pz_loading_text);
        setEnabled(false);
        // The child views must be bound before this call, because setLoadState uses them.
        setLoadState(STATE_LOADING_END);
    }



    public void setLoadState(int state) {
        // A repeated state is skipped, while an unknown value changes no views but is still
        // stored.
        if (state != loadState) {
            if (state == STATE_LOADING) {
                setEnabled(false);
                progressBar.setVisibility(VISIBLE);
                loadingText.setText(R.string.live_music_loading);
            } else if (state == STATE_LOAD_FAILED) {
                setEnabled(true);
                progressBar.setVisibility(GONE);
                loadingText.setText(R.string.live_music_loading_failed);
            } else if (state == STATE_LOADING_END) {
                setEnabled(false);
                progressBar.setVisibility(GONE);
                loadingText.setText(R.string.live_music_loading_end);
            } else if (state == STATE_LOAD_MORE) {
                setEnabled(true);
                progressBar.setVisibility(GONE);
                loadingText.setText(R.string.live_music_load_more);
            }
            this.loadState = state;
        }
    }

    public int getLoadState() {
        return loadState;
    }

}
