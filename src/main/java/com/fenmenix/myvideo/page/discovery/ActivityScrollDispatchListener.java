package com.fenmenix.myvideo.page.discovery;

/**
 * Holds a strong reference to the activity, which is passed on with every scroll call.
 */
final class ActivityScrollDispatchListener implements com.malinskiy.superrecyclerview.OnMoreListener {
    private final NewLiveActivityListDetailActivity activity;

    private ActivityScrollDispatchListener(NewLiveActivityListDetailActivity activity) {
        this.activity = activity;
    }
    private static com.malinskiy.superrecyclerview.OnMoreListener wrap(NewLiveActivityListDetailActivity activity) {
        return new ActivityScrollDispatchListener(activity);
    }

    public static com.malinskiy.superrecyclerview.OnMoreListener create(NewLiveActivityListDetailActivity activity) {
        return new ActivityScrollDispatchListener(activity);
    }

    /**
     * The activity comes first, then the three ints unchanged and in the same order, as
     * access$5800 takes them.
     */
    @Override
    public void onMoreAsked(int i, int i1, int i2) {
        NewLiveActivityListDetailActivity.access$5800(activity, i, i1, i2);
    }
}
