/*
 * A bottom navigation bar that inflates widget_bottom_menu into itself and caches four tab
 * containers, their icons and labels, a record check box and a notification dot. Every constructor
 * goes through init, and all other methods rely on the views it looks up. checked resets all four
 * tabs to their plain icon and gray text, then highlights the tab whose container id matches.
 * hideView alternates between sliding the bar to a 60-unit offset and back to y 0, tracking which
 * way to go in isHide. Click listeners can be set on all five buttons at once or one by one, and
 * setEnabled passes the flag to each button.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.Utils;

public class BottomMenu extends LinearLayout {
    private Context mContext;
    private RelativeLayout buttonHome, buttonRanking, buttonActivity, buttonIndividual;
    private CheckBox buttonRecord;
    private ImageView bottom_home_iv, bottom_ranking_iv, bottom_activity_iv, bottom_individual_iv, notifyIv;
    private TextView bottom_home_tv, bottom_ranking_tv, bottom_activity_tv, bottom_individual_tv;

    /**
     * Starts false, meaning the bar is shown. Each hideView call flips it after starting its
     * animation, so calls alternate between hiding and showing.
     */
    private boolean isHide = false;

    public BottomMenu(Context context) {
        super(context);
        init(context);
    }

    public BottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Passing this as the root attaches the layout's children directly to the bar, which lets
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.widget_bottom_menu, this);
        buttonHome = (RelativeLayout) findViewById(R.id.bottom_home);
        buttonRanking = (RelativeLayout) findViewById(R.id.bottom_ranking);
        buttonActivity = (RelativeLayout) findViewById(R.id.bottom_activity);
        buttonIndividual = (RelativeLayout) findViewById(R.id.bottom_individual);

        buttonRecord = (CheckBox) findViewById(R.id.bottom_record);

        bottom_home_iv = (ImageView) findViewById(R.id.bottom_home_iv);
        bottom_ranking_iv = (ImageView) findViewById(R.id.bottom_ranking_iv);
        bottom_activity_iv = (ImageView) findViewById(R.id.bottom_activity_iv);
        bottom_individual_iv = (ImageView) findViewById(R.id.bottom_individual_iv);

        bottom_home_tv = (TextView) findViewById(R.id.bottom_home_tv);
        bottom_ranking_tv = (TextView) findViewById(R.id.bottom_ranking_tv);
        bottom_activity_tv = (TextView) findViewById(R.id.bottom_activity_tv);
        bottom_individual_tv = (TextView) findViewById(R.id.bottom_individual_tv);
        notifyIv = (ImageView) findViewById(R.id.notifyIv);
    }

    /**
     * id should be one of the four container ids. Any other value, including the record box id,
     * leaves every tab in its plain gray state.
     */
    public void checked(int id) {
        bottom_home_iv.setImageResource(R.mipmap.ico_home);
        bottom_ranking_iv.setImageResource(R.mipmap.ico_rank);
        bottom_activity_iv.setImageResource(R.mipmap.ico_action);
        bottom_individual_iv.setImageResource(R.mipmap.ico_person);

        bottom_home_tv.setTextColor(mContext.getResources().getColor(R.color.font_gary));
        bottom_ranking_tv.setTextColor(mContext.getResources().getColor(R.color.font_gary));
        bottom_activity_tv.setTextColor(mContext.getResources().getColor(R.color.font_gary));
        bottom_individual_tv.setTextColor(mContext.getResources().getColor(R.color.font_gary));

        // Resetting all tabs first means only one tab is highlighted after each call, whatever was
        // selected before.
        switch (id) {
            case R.id.bottom_home:
                bottom_home_iv.setImageResource(R.mipmap.ico_home_select);
                bottom_home_tv.setTextColor(mContext.getResources().getColor(R.color.font_green));
                break;
            case R.id.bottom_ranking:
                bottom_ranking_iv.setImageResource(R.mipmap.ico_rank_select);
                bottom_ranking_tv.setTextColor(mContext.getResources().getColor(R.color.font_green));
                break;
            case R.id.bottom_activity:
                bottom_activity_iv.setImageResource(R.mipmap.ico_action_select);
                bottom_activity_tv.setTextColor(mContext.getResources().getColor(R.color.font_green));
                break;
            case R.id.bottom_individual:
                bottom_individual_iv.setImageResource(R.mipmap.ico_person_select);
                bottom_individual_tv.setTextColor(mContext.getResources().getColor(R.color.font_green));
                break;
        }
    }

    public void hideView() {
        if (isHide) {
            // Hidden state: the animation ends with the bar at absolute y 0 inside its parent,
            // over 500 ms.
            animate().yBy(getY()).y(0).setDuration(500).start();
        } else {
            // Shown state: the bar animates over 500 ms to the y given by Utils.convertDipOrPx for
            // 60.
            animate().yBy(0).y(Utils.convertDipOrPx(mContext, 60f)).setDuration(500).start();
        }
        isHide = !isHide;
    }

    /**
     * The value goes straight to setVisibility, so callers pass View.VISIBLE, INVISIBLE or GONE.
     */
    public void setMsgVisable(int visable) {
        notifyIv.setVisibility(visable);
    }

    /**
     * One shared listener has to tell buttons apart by view id. Because each view holds a single
     * click listener, this replaces any listener set by the single-button setters.
     */
    public void setMenuClickListener(View.OnClickListener listener) {
        buttonHome.setOnClickListener(listener);
        buttonRanking.setOnClickListener(listener);
        buttonRecord.setOnClickListener(listener);
        buttonActivity.setOnClickListener(listener);
        buttonIndividual.setOnClickListener(listener);
    }

    /**
     * Each single-button setter replaces only that button's listener and leaves the others as they
     * are.
     */
    public void setHomeOnClickListener(View.OnClickListener listener) {
        buttonHome.setOnClickListener(listener);
    }

    public void setRankingOnClickListener(View.OnClickListener listener) {
        buttonRanking.setOnClickListener(listener);
    }

    public void setRecordOnClickListener(View.OnClickListener listener) {
        buttonRecord.setOnClickListener(listener);
    }

    public void setActivityOnClickListener(View.OnClickListener listener) {
        buttonActivity.setOnClickListener(listener);
    }

    public void seIndividualOnClickListener(View.OnClickListener listener) {
        buttonIndividual.setOnClickListener(listener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling the ViewGroup alone would not stop its children taking clicks, so each button
        // is set here before the parent.
        buttonHome.setEnabled(enabled);
        buttonRanking.setEnabled(enabled);
        buttonRecord.setEnabled(enabled);
        buttonActivity.setEnabled(enabled);
        buttonIndividual.setEnabled(enabled);
        super.setEnabled(enabled);
    }
}
