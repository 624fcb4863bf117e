// Stand-in for xUtils 2 (not served): the handle of one running HttpUtils request.
package com.lidroid.xutils.http;

public class HttpHandler<T> {

    public enum State {
        WAITING(0), STARTED(1), LOADING(2), FAILURE(3), CANCELLED(4), SUCCESS(5);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static State valueOf(int value) {
            for (State state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return FAILURE;
        }
    }

    private volatile State state = State.WAITING;
    private volatile boolean cancelled;

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    /**
     * Only sets the flag; unlike xUtils, state stays unchanged and no onCancelled callback
     * follows.
     */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
