/*
 * Takes batches of gift animation tasks from the event bus and spreads them over the left and
 * right lanes of a GiftAnimView. createEventListeners registers two listeners by event name. The
 * task listener drops whole batches while the presenter is paused (from onPause until onResume) or
 * while the room is in full screen. The full-screen listener stores the new flag and empties both
 * the local pending list and the view's queue. onDestroy unsubscribes any subscription, clears the
 * list and releases the view.
 */
package com.fenmenix.myvideo.live.gift.giftanim;

import android.text.TextUtils;

import com.fenmenix.myvideo.live.component.BaseUiPresenter;
import com.fenmenix.myvideo.live.component.EventListener;
import com.fenmenix.myvideo.live.component.EventSink;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.Preconditions;
import com.fenmenix.myvideo.widget.gift.GiftAnimView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

import rx.Subscription;

public class GiftAnimComponentView extends BaseUiPresenter {
    public static final String LOG_TAG = "gift_anim_component_view";

    private GiftAnimView giftAnimView;
    private LinkedList<GiftAnimTask> pendingTasks;
    private Subscription subscription;
    private boolean paused = false;
    private boolean fullScreen = false;

    public GiftAnimComponentView(EventSink eventSink, GiftAnimView giftAnimView) {
        super(eventSink);
        this.giftAnimView = Preconditions.requireNonNull(giftAnimView, "giftAnimView should not be empty");
        this.pendingTasks = new LinkedList<>();
    }

    /**
     * Each task first joins the lane whose last task has the same sender id and gift id, checking
     * left before right, so a run of the same gift from one sender stays in one lane. Only when
     * neither lane matches does the task go to the lane with fewer queued tasks.
     */
    private void enqueueTasks(ArrayList<GiftAnimTask> tasks){
        for(GiftAnimTask task: tasks){
            GiftAnimTask left_task = giftAnimView.leftAnimView.getLastTask();
            if(left_task != null &&
                    TextUtils.equals(task.getSenderId(),left_task.getSenderId()) &&
                    TextUtils.equals(task.getGiftId(),left_task.getGiftId())){
                giftAnimView.leftAnimView.addTask(task);
            }else{
                GiftAnimTask right_task = giftAnimView.rightAnimView.getLastTask();
                if(right_task != null &&
                        TextUtils.equals(task.getSenderId(),right_task.getSenderId()) &&
                        TextUtils.equals(task.getGiftId(),right_task.getGiftId())){
                    giftAnimView.rightAnimView.addTask(task);
                }else{
                    // Ties go to the left lane. For example, with 2 tasks on the left and 3 on the
                    // right, a new sender's gift goes left, and with 3 on each side it also goes
                    // left.
                    if(giftAnimView.leftAnimView.getGiftAdminTaskList().size() <=
                            giftAnimView.rightAnimView.getGiftAdminTaskList().size()){
                        giftAnimView.leftAnimView.addTask(task);
                    }else{
                        giftAnimView.rightAnimView.addTask(task);
                    }
                }
            }
        }
    }

    private final EventListener adminTaskListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            if ("putin_show_gift_admin_task".equals(event)) {
                if(data == null){
                    CommonUtils.logError(LOG_TAG, "动画数据参数为空");
                }else {
                    // Batches that arrive in full screen or while paused are thrown away, not held
                    // for later.
                    if(!fullScreen && !paused){
                        // The cast is unchecked, so data must be an ArrayList of GiftAnimTask or a
                        // ClassCastException is thrown here.
                        ArrayList<GiftAnimTask> taskList = (ArrayList<GiftAnimTask>) data;
                        CommonUtils.logError(LOG_TAG, "taskListSize: "+taskList.size());
                        if(taskList.size() > 0){
                            enqueueTasks(taskList);
                        }
                    }
                }
            }
        }
    };

    private final EventListener fullScreenListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            if("live_room_full_screen".equals(event)){
                // data must be a non-null Boolean, because unboxing null would throw a
                // NullPointerException.
                fullScreen = (Boolean) data;
                // Both queues are cleared on every change, entering or leaving full screen, so the
                // lanes restart empty either way.
                synchronized (pendingTasks) {
                    pendingTasks.clear();
                    giftAnimView.clearQueue();
                }
            }
        }
    };

    @Override
    public Map<String, EventListener> createEventListeners() {
        // Starts from the base class map so any listeners registered there stay in place beside
        // these two.
        Map<String, EventListener> listenerMap = super.createEventListeners();
        listenerMap.put("putin_show_gift_admin_task", adminTaskListener);
        listenerMap.put("live_room_full_screen", fullScreenListener);
        return listenerMap;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (pendingTasks != null) {
            pendingTasks.clear();
        }
        if(giftAnimView != null){
            giftAnimView.release();
        }
    }

}
