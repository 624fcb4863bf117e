/*
 * A vertical strip of letter views that, on construction, adds itself beside a RecyclerView inside
 * that view's parent. attachIndicator puts a CustomIndicator into the same parent, and setData
 * builds one equal-height TextView per letter. onTouchEvent maps the touch height to a letter and
 * shows it in the indicator. When the adapter is a CountryListAdapter and the layout manager a
 * LinearLayoutManager, it also scrolls that letter's first row to the top. Only FrameLayout and
 * RelativeLayout parents get the bar or the indicator added.
 */
package com.fenmenix.myvideo.widget.sideBar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 侧边索引栏: a column of index letters placed over the right (or left) edge of a list. Touching
 * a letter scrolls the list to its first row (through a CountryListAdapter) and shows the letter
 * in the attached indicator.
 */
public class TouchScrollBar extends LinearLayout {

    private final RecyclerView recyclerView;
    private CustomIndicator indicator;
    private List<String> letters;

    public TouchScrollBar(Context context, RecyclerView recyclerView, boolean leftSide) {
        super(context);
        this.recyclerView = recyclerView;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The bar goes into the list's parent, so the RecyclerView must already have a parent when
        // this is built. With any other parent type neither branch runs and the bar is not added
        // to any layout.
        ViewGroup parent = (ViewGroup) recyclerView.getParent();
        if (parent instanceof FrameLayout) {
            // Full height and wrap-content width, held to the chosen edge by the layout gravity.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, leftSide ? Gravity.LEFT : Gravity.RIGHT);
            parent.addView(this, lp);
        } else if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // RelativeLayout params take no gravity, so an align-parent rule holds the bar to the
            // edge instead.
            lp.addRule(leftSide ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
            parent.addView(this, lp);
        }
    }

    /** 添加索引提示, centered over the list when center is true */
    public TouchScrollBar attachIndicator(CustomIndicator indicator, boolean center) {
        this.indicator = indicator;
        ViewGroup parent = (ViewGroup) recyclerView.getParent();
        if (parent instanceof FrameLayout) {
            // A fixed 200 by 200 pixels, not converted from dp. Without center the indicator sits
            // at the top in a FrameLayout; in a RelativeLayout it gets no rule and sits top-left.
            parent.addView(indicator, new FrameLayout.LayoutParams(200, 200, center ? Gravity.CENTER : Gravity.TOP));
        } else if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(200, 200);
            if (center) {
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
            parent.addView(indicator, lp);
        }
        return this;
    }

    public TouchScrollBar setData(List<String> letters) {
        this.letters = letters;
        // Old letter views are removed first, so calling setData again replaces the letters
        // instead of adding to them.
        removeAllViews();
        for (String letter : letters) {
            TextView view = new TextView(getContext());
            view.setText(letter);
            view.setGravity(Gravity.CENTER);
            view.setPadding(12, 0, 12, 0);
            // Height 0 with weight 1 splits the bar's height equally among the letters.
            // onTouchEvent relies on this when it finds a letter by dividing the height.
            addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1));
        }
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters, or a height of 0 before layout, no index can be computed, so the event
        // goes to default handling.
        if (letters == null || letters.isEmpty() || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        // Lifting or cancelling only hides the indicator and does not scroll. Down and move events
        // go on to pick a letter.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (indicator != null) {
                indicator.hideLetter();
            }
            return true;
        }
        // Example: height 520 px with 26 letters makes each letter 20 px tall. A touch at y 250
        // gives 250 / 520 * 26 = 12.5, cast to 12, the letter M.
        int index = (int) (event.getY() / getHeight() * letters.size());
        // Clamps a finger dragged past the bar: y -40 gives -2, raised to 0; y 520 gives 26,
        // lowered to 25.
        index = Math.max(0, Math.min(letters.size() - 1, index));
        String letter = letters.get(index);
        if (indicator != null) {
            indicator.showLetter(letter);
        }
        if (recyclerView.getAdapter() instanceof CountryListAdapter) {
            int position = ((CountryListAdapter) recyclerView.getAdapter()).getPositionForLetter(letter);
            // A letter with no rows gives -1 and no scroll, though the indicator still shows it.
            // Offset 0 puts the first row at the very top.
            if (position >= 0 && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }
        }
        // Returning true keeps the touch stream coming to this view, so the following moves and
        // the final up arrive here.
        return true;
    }
}
