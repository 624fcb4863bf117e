/*
 * Drives autoplay among the first three attached children of a vertical list, each holding a
 * NewReLiveView found by childViewId. On every scroll, onScrolled re-reads those children into
 * three fields, binds a click listener per slot and stops any video scrolled about two thirds out
 * of the visible area. It also records in pendingRelease whether the first or the second slot
 * should play. When scrolling goes idle on Wi-Fi with autoplay enabled, onScrollStateChanged
 * starts that slot and stops the others. Taps, lifecycle calls and reset act on the same three
 * cached views, so they reach only the views seen in the last onScrolled.
 */
package com.fenmenix.myvideo.page.other.relive;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenmenix.myvideo.live.relive.reliveview.NewReLiveView;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.cache.SettingPreference;

public class ReLiveScrollManager {

    /**
     * Used for the status bar and screen height at construction and for the Wi-Fi and autoplay
     * checks.
     */
    private Activity activity;

    private LinearLayoutManager layoutManager;
    private int childViewId;

    private NewReLiveView firstLiveView = null;
    private NewReLiveView secondLiveView = null;
    private NewReLiveView thirdLiveView = null;

    /**
     * headerOffset is the line the first item's top is measured against; footerOffset is
     * subtracted from the visible height.
     */
    private int headerOffset;
    private int footerOffset;
    private int statusBarHeight;
    /**
     * Bottom limit for the second and third slots, fixed at construction from the real screen
     * height minus the status bar and both offsets. For example, a 1920 px screen with a 60 px
     * status bar and both offsets at 0 gives 1860.
     */
    private int visibleHeight;

    /**
     * Holds the listener created most recently; each slot's view keeps its own.
     */
    private View.OnClickListener clickListener;
    private boolean pendingRelease;

    /**
     * Slot ids passed through click listeners and updateItemState; each names child index 0, 1 or
     * 2.
     */
    private final int firstItemAction = 0x101;
    private final int secondItemAction = 0x102;
    private final int thirdItemAction = 0x103;

    public ReLiveScrollManager(Activity activity, LinearLayoutManager layoutManager, int childViewId) {
        this.activity = activity;
        this.layoutManager = layoutManager;
        this.childViewId = childViewId;

        statusBarHeight = CommonUtils.getStatusBarHeightFromWindow(activity);
        visibleHeight = CommonUtils.getScreenRealHeight(activity) - statusBarHeight - headerOffset - footerOffset;
    }

    /**
     * 发现item像上滑动时播放下一条，向下滑动播放上一条；
     * 只有当item向上移动超过item本身高度三分之二时才释放视频
     */
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Bounds stay 0 for a slot whose child or live view is absent this pass.
        int firstTop = 0, firstBottom = 0, firstHeight = 0;
        int secondTop = 0, secondBottom = 0, secondHeight = 0;
        int thirdTop = 0, thirdBottom = 0, thirdHeight = 0;

        // getItemCount counts adapter items while getChildAt indexes attached children, so the
        // null check covers an index with no attached child.
        if (layoutManager.getItemCount() > 0) {
            View view = layoutManager.getChildAt(0);
            if (view != null) {
                // The field is replaced on every pass, so it follows whichever item currently sits
                // in this child slot.
                firstLiveView = (NewReLiveView) CommonUtils.findView(view, childViewId);
                if (firstLiveView != null) {
                    firstTop = view.getTop();
                    firstBottom = view.getBottom();
                    firstHeight = firstBottom - firstTop;
                    // A new listener is bound on every pass so the slot id stays tied to the view
                    // now in that position.
                    firstLiveView.setOnClickListener(createClickListener(firstItemAction));
                } else {
                    firstLiveView = null;
                }
            }
        }

        if (layoutManager.getItemCount() > 1) {
            View view = layoutManager.getChildAt(1);
            if (view != null) {
                secondLiveView = (NewReLiveView) CommonUtils.findView(view, childViewId);
                if (secondLiveView != null) {
                    secondTop = view.getTop();
                    secondBottom = view.getBottom();
                    secondHeight = secondBottom - secondTop;
                    secondLiveView.setOnClickListener(createClickListener(secondItemAction));
                } else {
                    secondLiveView = null;
                }
            }
        }

        if (layoutManager.getItemCount() > 2) {
            View view = layoutManager.getChildAt(2);
            if (view != null) {
                thirdLiveView = (NewReLiveView) CommonUtils.findView(view, childViewId);
                if (thirdLiveView != null) {
                    thirdTop = view.getTop();
                    thirdBottom = view.getBottom();
                    thirdHeight = thirdBottom - thirdTop;
                    thirdLiveView.setOnClickListener(createClickListener(thirdItemAction));
                } else {
                    thirdLiveView = null;
                }
            }
        }

        if (firstLiveView != null) {
            if (firstTop < headerOffset) {
                // Playback stops once the part above headerOffset reaches two thirds of the
                // height, using integer division. A height of 600 gives 400, so with headerOffset
                // 0 a top of -400 stops and a top of -399 does not.
                if (headerOffset - firstTop >= firstHeight * 2 / 3) {
                    firstLiveView.stopPlayback();
                    // pendingRelease tells the idle handler which item to autoplay. It is set
                    // to true while the first item's top is at or below headerOffset.
                    pendingRelease = false;
                } else {
                    pendingRelease = true;
                }
            } else {
                pendingRelease = true;
            }
        }

        if (secondLiveView != null) {
            // The second and third slots are checked at the bottom edge instead. With
            // visibleHeight 1860 and a height of 600, a bottom of 2260 overhangs by 400 and stops
            // playback.
            if (secondBottom > visibleHeight) {
                if (secondBottom - visibleHeight >= secondHeight * 2 / 3) {
                    secondLiveView.stopPlayback();
                }
            }
        }

        if (thirdLiveView != null) {
            if (thirdBottom > visibleHeight) {
                if (thirdBottom - visibleHeight >= thirdHeight * 2 / 3) {
                    thirdLiveView.stopPlayback();
                }
            }
        }
    }

    private View.OnClickListener createClickListener(int actionId) {
        return (clickListener = ItemClickListener.create(this, actionId));
    }

    /**
     * Unlike updateItemState, the tapped view is toggled rather than started; the other two are
     * always stopped first.
     */
    final void dispatchItemClick(int actionId, View view) {
        switch (actionId) {
            case firstItemAction:
                if (secondLiveView != null) {
                    secondLiveView.stopPlayback();
                }

                if (thirdLiveView != null) {
                    thirdLiveView.stopPlayback();
                }

                if (firstLiveView != null) {
                    firstLiveView.togglePlayback();
                }
                break;
            case secondItemAction:
                if (firstLiveView != null) {
                    firstLiveView.stopPlayback();
                }

                if (thirdLiveView != null) {
                    thirdLiveView.stopPlayback();
                }

                if (secondLiveView != null) {
                    secondLiveView.togglePlayback();
                }
                break;
            case thirdItemAction:
                if (firstLiveView != null) {
                    firstLiveView.stopPlayback();
                }

                if (secondLiveView != null) {
                    secondLiveView.stopPlayback();
                }

                if (thirdLiveView != null) {
                    thirdLiveView.togglePlayback();
                }
                break;
        }
    }

    /**
     * Only the idle state acts; dragging and settling have no effect here.
     */
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE: {
                // Without Wi-Fi nothing autoplays; on Wi-Fi, the saved autoplay setting must also
                // be on.
                if (CommonUtils.isWifiConnected(activity)) {
                    if (!SettingPreference.isWifiAutoPlay(activity))
                        return;

                    // True means the first item is still mostly in view, so it plays; false means
                    // it was scrolled past two thirds and the second item takes over.
                    if (pendingRelease) {
                        updateItemState(firstItemAction);
                    } else {
                        updateItemState(secondItemAction);
                    }
                }
            }
            break;
        }
    }

    /**
     * Starts one slot and stops the other two, stopping them before starting it.
     */
    private void updateItemState(int id) {
        switch (id) {
            case firstItemAction:
                if (secondLiveView != null) {
                    secondLiveView.stopPlayback();
                }

                if (thirdLiveView != null) {
                    thirdLiveView.stopPlayback();
                }

                if (firstLiveView != null) {
                    firstLiveView.startPlayback();
                }
                break;
            case secondItemAction:
                if (firstLiveView != null) {
                    firstLiveView.stopPlayback();
                }

                if (thirdLiveView != null) {
                    thirdLiveView.stopPlayback();
                }

                if (secondLiveView != null) {
                    secondLiveView.startPlayback();
                }
                break;
            case thirdItemAction:
                if (firstLiveView != null) {
                    firstLiveView.stopPlayback();
                }

                if (secondLiveView != null) {
                    secondLiveView.stopPlayback();
                }

                if (thirdLiveView != null) {
                    thirdLiveView.startPlayback();
                }
                break;
        }
    }

    public void stopAll() {
        if (firstLiveView != null) {
            firstLiveView.stopPlayback();
        }

        if (secondLiveView != null) {
            secondLiveView.stopPlayback();
        }

        if (thirdLiveView != null) {
            thirdLiveView.stopPlayback();
        }
    }

    /**
     * Mirrors onResume, which calls resume on the same three views.
     */
    public void onPause() {
        if (firstLiveView != null) {
            firstLiveView.pausePlayback();
            firstLiveView.runInBackground(false);
        }

        if (secondLiveView != null) {
            secondLiveView.pausePlayback();
            secondLiveView.runInBackground(false);
        }

        if (thirdLiveView != null) {
            thirdLiveView.pausePlayback();
            thirdLiveView.runInBackground(false);
        }
    }

    public void onResume() {
        if (firstLiveView != null) {
            firstLiveView.resume();
        }

        if (secondLiveView != null) {
            secondLiveView.resume();
        }

        if (thirdLiveView != null) {
            thirdLiveView.resume();
        }
    }

    /**
     * Releases the views but keeps the references; reset also clears them.
     */
    public void releaseAll() {
        if (firstLiveView != null) {
            firstLiveView.release();
        }

        if (secondLiveView != null) {
            secondLiveView.release();
        }

        if (thirdLiveView != null) {
            thirdLiveView.release();
        }
    }

    public void reset() {
        releaseAll();

        // Clearing the references turns later stopAll, onPause and click calls into no-ops until
        // onScrolled finds the views again.
        firstLiveView = null;
        secondLiveView = null;
        thirdLiveView = null;
    }
}
