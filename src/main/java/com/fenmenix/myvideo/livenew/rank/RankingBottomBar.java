/*
 * A horizontal bar built in code, holding three equal-width text views: the rank, the current
 * points, and the gap to the next rank up. The last two get the unit name appended. Text is
 * formatted at the moment setRankData runs, so setPointName must be called first for the unit to
 * appear.
 */
package com.fenmenix.myvideo.livenew.rank;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;

/**
 * 排行榜底部栏：当前用户的名次、数值以及距上一名的差值
 */
public class RankingBottomBar extends LinearLayout {

    private TextView rankView;
    private TextView pointsView;
    private TextView needPointsView;
    /**
     * Empty by default, so numbers appear with no unit.
     */
    private String pointName = "";

    public RankingBottomBar(Context context) {
        this(context, null);
    }

    public RankingBottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankingBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        rankView = new TextView(context);
        pointsView = new TextView(context);
        needPointsView = new TextView(context);
        // Width 0 with weight 1 on each of the three views splits the bar into equal thirds.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        addView(rankView, params);
        addView(pointsView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(needPointsView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * 数值单位，如“金豆”“金币”
     */
    public void setPointName(String pointName) {
        // null becomes an empty string, so the concatenations below never print "null".
        this.pointName = pointName == null ? "" : pointName;
    }

    /**
     * @param rank       名次，0 及以下为未上榜
     * @param points     当前数值
     * @param needPoints 距上一名的差值，负数表示不显示
     */
    public void setRankData(int rank, long points, long needPoints) {
        // For example, rank 3 shows "3", while 0 or any negative rank shows the not-ranked string.
        rankView.setText(rank > 0 ? String.valueOf(rank) : getContext().getString(R.string.act_rank_outside));
        pointsView.setText(points + pointName);
        // A gap of zero is still shown, as "0" plus the unit. INVISIBLE keeps the third slot's
        // space, so the other two views do not widen.
        if (needPoints >= 0) {
            needPointsView.setText(needPoints + pointName);
            needPointsView.setVisibility(VISIBLE);
        } else {
            needPointsView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Delegates directly to setRankData with the same arguments.
     */
    public void setRankInfo(int rank, long points, long needPoints) {
        setRankData(rank, points, needPoints);
    }
}
