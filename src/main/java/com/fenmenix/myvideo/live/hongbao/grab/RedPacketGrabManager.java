/*
 * Queues incoming red packet room messages and shows them one at a time. The head of the queue is
 * pushed to the view, and a timer task removes it after 5 seconds unless an open reply removes it
 * first; each removal pushes the next head. A full-screen dialog holds back new pushes until it
 * closes. Opening and the later share-complete step call the server, turn the reply code into
 * success or a fail reason, and send the result to the view. A luckyType 2 open keeps its
 * luckyDetailId for the complete call.
 */
package com.fenmenix.myvideo.live.hongbao.grab;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.im.RoomMessage;
import com.fenmenix.myvideo.live.component.BasePresenter;
import com.fenmenix.myvideo.live.component.EventListener;
import com.fenmenix.myvideo.live.component.LiveRoomView;
import com.fenmenix.myvideo.live.hongbao.mode.OpenRedPacketResult;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiClient2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscription;
import rx.functions.Action1;

public final class RedPacketGrabManager extends BasePresenter {

    /**
     * The head is the packet on screen or waiting to be shown.
     */
    private LinkedList<RoomMessage> messageQueue;
    private Timer mTimer;
    
    private Subscription openRequest;
    private Subscription openCompleteRequest;
    private RemoveTask removeTask;
    
    /**
     * Cleared by the full-screen dialog event and set again when the dialog closes. While it is
     * false, showNextPacket does nothing and the queue just grows.
     */
    private boolean canShowNext = true;
    
    /**
     * Set by the latest successful open: its luckyDetailId for luckyType 2, otherwise 0. The
     * share-complete request sends whatever value is here at that moment.
     */
    private long luckyDetailId;
    
    public RedPacketGrabManager(final LiveRoomView liveRoomView) {
        super(liveRoomView);
        messageQueue = new LinkedList<>();
        mTimer = new Timer();
    }

    /**
     * These callbacks do nothing; the queue moves only through the events registered below.
     */
    @Override
    public void onChatRoomConnected() {}

    @Override
    public void onChatRoomDisconnected() {}
    
    @Override
    public void showLoading() {}

    @Override
    public void hideLoading() {}

    @Override
    public Map<String, EventListener> createEventListeners() {
        Map<String, EventListener> maps = super.createEventListeners();
        maps.put("put_in_redpacket_msg", putInListener);
        maps.put("put_out_redpacket_msg", putOutListener);
        maps.put("open_redpacket_msg", openMsgListener);
        maps.put("open_full_screen_dialog", openDialogListener);
        maps.put("close_full_screen_dialog", closeDialogListener);
        maps.put("share_redpacket_suc_msg", shareListener);
        return maps;
    }

    private final EventListener putInListener = new EventListener() {
        @Override
        public void onEvent(final String eventName, final Object data) {
            synchronized (messageQueue) {
                if ("put_in_redpacket_msg".equals(eventName)) {
                    final RoomMessage message = (RoomMessage) data;
                    messageQueue.addLast(message);
                    // Only the first arrival into an empty queue triggers a push, and later ones
                    // wait behind it. Example: A arrives and is shown with a 5-second removal, B
                    // arrives and waits, and once A is removed, B is pushed.
                    if (messageQueue.size() == 1) {
                        showNextPacket();
                    }
                }
            }
        }
    };

    private final EventListener putOutListener = new EventListener() {
        @Override
        public void onEvent(final String eventName, final Object data) {
            synchronized (messageQueue) {
                if ("put_out_redpacket_msg".equals(eventName)) {
                    // Pushes the current head again with another 5-second removal. Whichever task
                    // fires first removes it, and the later one finds it gone.
                    showNextPacket();
                }
            }
        }
    };

    private final EventListener openMsgListener = new EventListener() {
        @Override
        public void onEvent(final String eventName, final Object data) {
            if ("open_redpacket_msg".equals(eventName)) {
                RoomMessage msg = (RoomMessage) data;
                if (msg != null) {
                    openRedPacket(msg);
                }
            }
        }
    };
    
    private final EventListener shareListener = new EventListener() {
        @Override
        public void onEvent(final String eventName, final Object data) {
            if ("share_redpacket_suc_msg".equals(eventName)) {
                RoomMessage msg = (RoomMessage) data;
                if (msg != null) {
                    openCompleteRedPacket(msg);
                }
            }
        }
    };

    private final EventListener openDialogListener = new EventListener() {

        @Override
        public void onEvent(String eventName, Object data) {
            if ( "open_full_screen_dialog".equals(eventName)) {
            	// Only stops later pushes; a packet already on screen stays, and its removal task
            	// still runs.
            	canShowNext = false;
            }
        }
    };
    
    private final EventListener closeDialogListener = new EventListener() {

        @Override
        public void onEvent(String eventName, Object data) {
            synchronized (messageQueue) {
                if ( "close_full_screen_dialog".equals(eventName)) {
                	// Acts only if a dialog actually blocked pushes, so a close without a matching
                	// open does not push the head a second time.
                	if (!canShowNext) {
                		canShowNext = true;
                		showNextPacket();
                	}
                }
            }
        }
    };
    
    /**
     * Leaves the message in the queue; it is taken out later only by removeMessage, called from
     * the timer task or an open reply.
     */
    private void showNextPacket() {
    	if (canShowNext) {
    		if (messageQueue != null && messageQueue.size() > 0) {
    			RoomMessage message = messageQueue.getFirst();
    			if (message != null) {
    				view.sendToView("push_red_packet_to_view", message);
    				removeTask = new RemoveTask(message);
    				// java.util.Timer runs the task on its own background thread after 5000 ms, so
    				// the removal and the next push start from that thread.
    				mTimer.schedule(removeTask, 5000);
    			}
    		}
    	}
    }
    
    class RemoveTask extends TimerTask {
        
        private RoomMessage message;
        
        RemoveTask(RoomMessage message) {
            this.message = message;
        }

    	@Override
    	public void run() {
    		removeMessage(message);
    	}
    }
    
    private void removeMessage(RoomMessage currentMessage) {
        // The contains check makes removal happen once: whichever of the timer or an open reply
        // comes second finds the message gone and does nothing. The timer's thread, the reply
        // and the listeners all reach the queue under its own lock.
        synchronized (messageQueue) {
            if (messageQueue != null && messageQueue.size() > 0 && messageQueue.contains(currentMessage)) {
                messageQueue.remove(currentMessage);
                view.sendToView("remove_red_packet_to_view", null);
                // The next packet is pushed right after the remove event, unless a full-screen
                // dialog has pushes blocked.
                if (messageQueue != null && messageQueue.size() > 0) {
                    RoomMessage message = messageQueue.getFirst();
                    if (message != null) {
                        showNextPacket();
                    }
                }
            }
        }
    }
    
    /**
     * 打开红包
     * @param currentMessage
     */
    private void openRedPacket(final RoomMessage currentMessage) {
        HashMap<String, String> param = new HashMap<>();
        //房间号
        param.put("roomId", currentMessage.roomId);
        //红包Id
        param.put("luckyId", currentMessage.extra.luckyId);
        param.put("luckyType", String.valueOf(currentMessage.extra.luckyType));
        
        openRequest = ApiClient2.openRedPacket(param).subscribe(new Action1<BaseResult<OpenRedPacketResult>>() {
            @Override
            public void call(final BaseResult<OpenRedPacketResult> result) {
                String code = result.code;
                // Every branch writes into result.result, so the reply must carry a result object
                // even when the code is a failure.
                result.result.luckyId = currentMessage.extra.luckyId;
                // Code 1000 is taken as success. Each listed failure code gets its own fixed
                // reason, 4800 uses the server's message, and any other code gets a generic reason
                // and is logged.
                if ("1000".equals(code)) {
                    result.result.isSuccess = true;
                    if (result.result.luckyType == 2) {
                        luckyDetailId = result.result.luckyDetailId;
                    } else {
                        luckyDetailId = 0;
                    }
                } else if ("4005".equals(code)) {
                    result.result.isSuccess = false;
                    result.result.failReason = "红包已抢完";
                } else if ("4006".equals(code)) {
                    result.result.isSuccess = false;
                    result.result.failReason = "已经抢过红包";
                } else if ("4001".equals(code)) {
                    result.result.isSuccess = false;
                    result.result.failReason = "用户不在当前房间";
                } else if ("4800".equals(code)) {
                	result.result.isSuccess = false;
                    result.result.failReason = result.getMsg();
                } else {
                    result.result.isSuccess = false;
                    result.result.failReason = "您的手有点慢哦";
                    CommonUtils.logError("RedPacket", "打开红包失败，错误码 = " + code);
                }
                // The result is sent first; then the packet leaves the queue and the next one is
                // pushed.
                view.sendToView("opened_red_packet_result", result.result);
                removeMessage(currentMessage);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(final Throwable throwable) {
            	// On a request error only the luckyId is sent and the queue is not touched, so the
            	// packet leaves when its 5-second task fires.
            	view.sendToView("opend_red_packet_fail", currentMessage.extra.luckyId);
            }
        });
        
    }
    
    
    /**
     * 打开红包
     * @param currentMessage
     */
    private void openCompleteRedPacket(final RoomMessage currentMessage) {
    	 HashMap<String, String> param = new HashMap<>();
         //房间号
         param.put("roomId", currentMessage.roomId);
         //红包Id
         param.put("luckyId", currentMessage.extra.luckyId);
         param.put("luckyType", String.valueOf(currentMessage.extra.luckyType));
         // This is 0 unless the last successful open was luckyType 2.
         param.put("luckyDetailId", String.valueOf(luckyDetailId));
         
         openCompleteRequest = ApiClient2.openRedPacketV2(param).subscribe(new Action1<BaseResult<OpenRedPacketResult>>() {
             @Override
             public void call(final BaseResult<OpenRedPacketResult> result) {
                 String code = result.code;
                 result.result.luckyId = currentMessage.extra.luckyId;
                 // Same code handling as openRedPacket, but without the 4800 case and without
                 // changing luckyDetailId.
                 if ("1000".equals(code)) {
                     result.result.isSuccess = true;
                 } else if ("4005".equals(code)) {
                     result.result.isSuccess = false;
                     result.result.failReason = "红包已抢完";
                 } else if ("4006".equals(code)) {
                     result.result.isSuccess = false;
                     result.result.failReason = "已经抢过红包";
                 } else if ("4001".equals(code)) {
                     result.result.isSuccess = false;
                     result.result.failReason = "用户不在当前房间";
                 } else {
                     result.result.isSuccess = false;
                     result.result.failReason = "您的手有点慢哦";
                     CommonUtils.logError("RedPacket", "打开红包失败，错误码 = " + code);
                 }
                 view.sendToView("opened_Complete_red_packet_result", result.result);
                 // Removal here does nothing when the packet has already left the queue, for
                 // example after its open reply or its timer.
                 removeMessage(currentMessage);
             }
         }, new Action1<Throwable>() {
             @Override
             public void call(final Throwable throwable) {
             	view.sendToView("opened_Complete_red_packet_fail", currentMessage.extra.luckyId);
             }
         });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
        	// Cancelling the timer discards pending removal tasks. The queue is then cleared, and
        	// the stored open and complete subscriptions are unsubscribed so their handlers do not
        	// run.
        	mTimer.cancel();
        }
        if (messageQueue != null) {
            messageQueue.clear();
        }
        if (openRequest != null) {
            openRequest.unsubscribe();
        }
        if (openCompleteRequest != null) {
        	openCompleteRequest.unsubscribe();
        }
    }
}
