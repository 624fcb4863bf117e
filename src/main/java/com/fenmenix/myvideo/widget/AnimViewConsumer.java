package com.fenmenix.myvideo.widget;

/**
 * Stateless, so one shared instance serves every subscription; each item goes to
 * AnimView.ignoreLoadResult.
 */
final class AnimViewConsumer implements rx.c.c_2
{
    private static final AnimViewConsumer INSTANCE = new AnimViewConsumer();

    private AnimViewConsumer() {
    }

    public static rx.c.c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void m(Object data) {
        AnimView.ignoreLoadResult(data);
    }
}
