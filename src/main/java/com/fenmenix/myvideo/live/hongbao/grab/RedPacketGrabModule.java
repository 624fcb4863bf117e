/*
 * Turns red packet events from the grab manager into calls on a RedPacketMsgView. A push shows a
 * packet and a remove hides it. Open and share-complete results update the packet and add the
 * amount won to the money shown, while failures of either request pass only the luckyId. Each
 * result event shares one listener with its failure event, and the listener branches on the event
 * name.
 */
package com.fenmenix.myvideo.live.hongbao.grab;

import com.fenmenix.myvideo.im.RoomMessage;
import com.fenmenix.myvideo.live.component.BaseUiPresenter;
import com.fenmenix.myvideo.live.component.EventListener;
import com.fenmenix.myvideo.live.component.EventSink;
import com.fenmenix.myvideo.live.hongbao.mode.OpenRedPacketResult;
import com.fenmenix.myvideo.util.Preconditions;

import java.util.Map;

public final class RedPacketGrabModule extends BaseUiPresenter {

    private RedPacketMsgView messageView;
    private boolean isAnchor;
    
    public RedPacketGrabModule(final EventSink eventSink, final RedPacketMsgView view,boolean isAnchor) {
        super(eventSink);
        messageView = Preconditions.requireNonNull(view, "redPacketMsgView view should not be empty");
        this.isAnchor = isAnchor;
        // The anchor flag is handed to the view once, at construction.
        messageView.setIsAnchor(isAnchor);
    }

    @Override
    public Map<String, EventListener> createEventListeners() {
        final Map<String, EventListener> listeners = super.createEventListeners();
        listeners.put("push_red_packet_to_view", pushListener);
        listeners.put("remove_red_packet_to_view", removeListener);
        listeners.put("opened_red_packet_result", openResultListener);
        // Event names must match what the manager sends letter for letter, including
        // opend_red_packet_fail and the capital C in the complete events.
        listeners.put("opend_red_packet_fail", openResultListener);
        listeners.put("opened_Complete_red_packet_result", openCompleteListener);
        listeners.put("opened_Complete_red_packet_fail", openCompleteListener);
        return listeners;
    }

    private final EventListener pushListener = new EventListener() {
        @Override
        public void onEvent(final String eventName, final Object data) {
            if ("push_red_packet_to_view".equals(eventName)) {
                RoomMessage msg = (RoomMessage) data;
                if (msg != null) {
                    messageView.showRedPacket(msg);
                }
            }
        }
    };

    private final EventListener removeListener = new EventListener() {
        @Override
        public void onEvent(final String eventName, final Object data) {
            if ("remove_red_packet_to_view".equals(eventName)) {
                messageView.hideRedPacket();
            }
        }
    };

    private final EventListener openResultListener = new EventListener() {
        @Override
        public void onEvent(final String eventName, final Object data) {
            if ("opened_red_packet_result".equals(eventName)) {
                if (data != null) {
                    final OpenRedPacketResult result = (OpenRedPacketResult) data;
                    messageView.updateOpenResultDirect(result.isSuccess, result.openAmount, 
                            result.failReason, result.luckyId, result.luckyType);
                    // A luckyType 2 amount is not added here; for that type, addMoney runs in the
                    // complete-result handler, after the share step.
                    if (result.luckyType != 2) {
                        messageView.addMoney(result.openAmount);
                    }
                }
            } else if ("opend_red_packet_fail".equals(eventName)) {
                // Failure data is the packet's luckyId string, not a result object.
                String luckyId = (String) data;
                messageView.onOpenFailed(luckyId);
            }
        }
    };
    
    private final EventListener openCompleteListener = new EventListener() {
        @Override
        public void onEvent(final String eventName, final Object data) {
            if ("opened_Complete_red_packet_result".equals(eventName)) {
            	 if (data != null) {
                     final OpenRedPacketResult result = (OpenRedPacketResult) data;
                     // Unlike the direct open, this path uses updateOpenResult and adds the amount
                     // for every luckyType.
                     messageView.updateOpenResult(result.isSuccess, result.openAmount, 
                             result.failReason, result.luckyId, result.luckyType);
                     messageView.addMoney(result.openAmount);
                 }
            } else if ("opened_Complete_red_packet_fail".equals(eventName)) {
            	String luckyId = (String) data;
                messageView.onOpenFailed(luckyId);
            }
        }
    };
}
