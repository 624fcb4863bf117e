/*
 * Routes guardian events from the event sink to a GuardiansView and a name label. A guardians gift
 * event starts the view's countdown and sets the label, but only while the room is neither full
 * screen nor paused. A send-gift event is handed to the view, which either toasts the time left or
 * forwards the gift. The full-screen event records the mode and hides or restores the container,
 * and onDestroy cancels the view's countdown.
 */
package com.fenmenix.myvideo.live.guardians;

import android.text.TextUtils;
import android.widget.TextView;

import com.fenmenix.myvideo.live.component.BaseUiPresenter;
import com.fenmenix.myvideo.live.component.EventListener;
import com.fenmenix.myvideo.live.component.EventSink;
import com.fenmenix.myvideo.util.Preconditions;

import java.util.Map;

public class GuardiansModule extends BaseUiPresenter {

    private GuardiansView mGuardiansView;
    private TextView mGuardiansName;
    /**
     * Set only by the full-screen event; while true, incoming guardian gifts are dropped rather
     * than held for later.
     */
    private boolean fullScreen = false;
    private boolean paused;

    public GuardiansModule(final EventSink eventSink, final GuardiansView view, TextView name) {
        super(eventSink);
        mGuardiansView = Preconditions.requireNonNull(view, "guardiansView can't be null");
        mGuardiansName = name;
    }

    @Override
    public Map<String, EventListener> createEventListeners() {
        final Map<String, EventListener> listeners = super.createEventListeners();
        listeners.put("guardians_gift", guardiansGiftListener);
        listeners.put("send_guardians_gift", sendGiftListener);
        listeners.put("live_room_full_screen", fullScreenListener);
        return listeners;
    }

    private final EventListener guardiansGiftListener = new EventListener() {
        @Override
        public void onEvent(final String eventName, final Object data) {
            if (TextUtils.equals(eventName, "guardians_gift")) {
                // Gifts arriving while paused or in full screen are discarded, not queued. The
                // name label must be non-null by the time an event passes this check.
                if (data != null && !fullScreen && !paused) {
                    mGuardiansView.setGuardiansData((GuardiansEntity) data);
                    mGuardiansName.setText(
                            ((GuardiansEntity) data).guardianName + "的守护");
                }
            }
        }
    };

    private final EventListener sendGiftListener = new EventListener() {
        @Override
        public void onEvent(final String eventName, final Object data) {
            if (TextUtils.equals(eventName, "send_guardians_gift")) {
                if (data != null) {
                    mGuardiansView.sendGuardianGift(data);
                }
            }
        }
    };

    private final EventListener fullScreenListener = new EventListener() {
        @Override
        public void onEvent(final String eventName, final Object data) {
            if ("live_room_full_screen".equals(eventName)) {
                // The event data must be a Boolean, since unboxing null would throw. Leaving full
                // screen shows the container again only if the view's countdown is still running.
                fullScreen = (boolean) data;
                mGuardiansView.setContainerVisible(!fullScreen);
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGuardiansView.destroy();
    }
}
