// Stand-in for RecyclerViewEnhanced's RecyclerTouchListener (not served): swiping a row's foreground
// view left uncovers its background options; tapping an option view reports its id and the row.
package com.nikhilpanju.recyclerviewenhanced;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private static final long ANIMATION_MS = 200;

    private final RecyclerView recyclerView;
    private final int touchSlop;
    private final List<Integer> optionViews = new ArrayList<>();
    private boolean swipeable = true;
    private int foregroundId;
    private int backgroundId;
    private OnSwipeOptionsClickListener optionsListener;

    private View touchedRow;
    private View touchedForeground;
    private int touchedPosition = RecyclerView.NO_POSITION;
    private float downX;
    private float downY;
    private boolean swiping;
    private View openForeground;
    private View openRow;
    private int openPosition = RecyclerView.NO_POSITION;

    public RecyclerTouchListener(Activity activity, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public RecyclerTouchListener setSwipeOptionViews(Integer... viewIds) {
        optionViews.clear();
        optionViews.addAll(Arrays.asList(viewIds));
        return this;
    }

    public RecyclerTouchListener setSwipeable(int foregroundId, int backgroundId, OnSwipeOptionsClickListener listener) {
        this.foregroundId = foregroundId;
        this.backgroundId = backgroundId;
        this.optionsListener = listener;
        this.swipeable = true;
        return this;
    }

    public RecyclerTouchListener setSwipeable(boolean value) {
        this.swipeable = value;
        if (!value) {
            closeOpen();
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return handle(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        handle(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private boolean handle(MotionEvent e) {
        if (!swipeable || foregroundId == 0) {
            return false;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = e.getX();
                downY = e.getY();
                swiping = false;
                touchedRow = recyclerView.findChildViewUnder(e.getX(), e.getY());
                touchedForeground = touchedRow == null ? null : touchedRow.findViewById(foregroundId);
                touchedPosition = touchedRow == null ? RecyclerView.NO_POSITION
                        : recyclerView.getChildAdapterPosition(touchedRow);
                if (openRow != null && touchedRow == openRow) {
                    int optionId = optionUnder(openRow, e.getRawX(), e.getRawY());
                    if (optionId != 0) {
                        int position = openPosition;
                        closeOpen();
                        if (optionsListener != null && position != RecyclerView.NO_POSITION) {
                            optionsListener.onSwipeOptionClicked(optionId, position);
                        }
                        return true;
                    }
                } else if (openRow != null) {
                    closeOpen();
                    return true;
                }
                // A tap on a closed row is not reported to any listener here; the library's row
                // click listener, set through setClickable, has no counterpart in this stub, so
                // such taps just pass on to the RecyclerView.
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (touchedForeground == null) {
                    return false;
                }
                float dx = e.getX() - downX;
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                    swiping = true;
                    recyclerView.requestDisallowInterceptTouchEvent(true);
                }
                if (swiping) {
                    float base = touchedRow == openRow ? -maxSwipe(touchedRow) : 0;
                    float tx = Math.max(-maxSwipe(touchedRow), Math.min(0, base + dx));
                    touchedForeground.setTranslationX(tx);
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!swiping || touchedForeground == null) {
                    return false;
                }
                swiping = false;
                float max = maxSwipe(touchedRow);
                if (max > 0 && -touchedForeground.getTranslationX() > max / 2) {
                    touchedForeground.animate().translationX(-max).setDuration(ANIMATION_MS);
                    openRow = touchedRow;
                    openForeground = touchedForeground;
                    openPosition = touchedPosition;
                } else {
                    touchedForeground.animate().translationX(0).setDuration(ANIMATION_MS);
                    if (touchedRow == openRow) {
                        openRow = null;
                        openForeground = null;
                        openPosition = RecyclerView.NO_POSITION;
                    }
                }
                return true;
            }
            default:
                return false;
        }
    }

    private float maxSwipe(View row) {
        View background = row == null ? null : row.findViewById(backgroundId);
        if (background == null) {
            return 0;
        }
        int width = 0;
        for (Integer id : optionViews) {
            View option = background.findViewById(id);
            if (option != null && option.getVisibility() == View.VISIBLE) {
                width += option.getWidth();
            }
        }
        return width > 0 ? width : background.getWidth();
    }

    private int optionUnder(View row, float rawX, float rawY) {
        Rect rect = new Rect();
        int[] location = new int[2];
        for (Integer id : optionViews) {
            View option = row.findViewById(id);
            if (option == null || option.getVisibility() != View.VISIBLE) {
                continue;
            }
            option.getLocationOnScreen(location);
            rect.set(location[0], location[1], location[0] + option.getWidth(), location[1] + option.getHeight());
            if (rect.contains((int) rawX, (int) rawY)) {
                return id;
            }
        }
        return 0;
    }

    private void closeOpen() {
        if (openForeground != null) {
            openForeground.animate().translationX(0).setDuration(ANIMATION_MS);
        }
        openRow = null;
        openForeground = null;
        openPosition = RecyclerView.NO_POSITION;
    }

    public interface OnSwipeOptionsClickListener {
        void onSwipeOptionClicked(int viewID, int position);
    }
}
