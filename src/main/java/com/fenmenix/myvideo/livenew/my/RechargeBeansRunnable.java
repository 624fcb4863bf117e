package com.fenmenix.myvideo.livenew.my;

/**
 * Runs onDismiss on the activity it was built for. It keeps a reference to that activity
 * for as long as it is held.
 */
final class RechargeBeansRunnable implements Runnable {
    private final RechargeBeansActivity activity;

    private RechargeBeansRunnable(RechargeBeansActivity rechargeBeansActivity) {
        this.activity = rechargeBeansActivity;
    }

    private static Runnable createAction(RechargeBeansActivity rechargeBeansActivity) {
        return new RechargeBeansRunnable(rechargeBeansActivity);
    }

    public static Runnable of(RechargeBeansActivity rechargeBeansActivity) {
        return new RechargeBeansRunnable(rechargeBeansActivity);
    }

    @Override
    public void run() {
        this.activity.onDismiss();
    }
}
