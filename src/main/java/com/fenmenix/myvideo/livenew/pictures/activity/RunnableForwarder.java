package com.fenmenix.myvideo.livenew.pictures.activity;

/**
 * Runnable that calls the activity's onDeleteFinished when run. Each create call returns a new
 * instance.
 */
final class RunnableForwarder implements Runnable {
  private final BaseDetailsActivity activity;

  private RunnableForwarder(BaseDetailsActivity activity) {
    this.activity = activity;
  }

  private static Runnable newInstance(BaseDetailsActivity activity) {
    return new RunnableForwarder(activity);
  }

  public static Runnable create(BaseDetailsActivity activity) {
    return new RunnableForwarder(activity);
  }

  @Override
  public void run() {
    activity.onDeleteFinished();
  }
}
