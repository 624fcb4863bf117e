/*
 * Delivers the result of an exchange request to the activity's onExchangeResult together with the
 * RechargeItemEntity and Intent captured when the action was built, so the handler knows which
 * item and intent the result belongs to.
 */
package com.fenmenix.myvideo.livenew.my;

import android.content.Intent;

import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.entity.RechargeItemEntity;

final class ExchangeRechargeAction implements rx.functions.Action1 {
    private final ExchangeGoldActivity activity;
    /**
     * Set once in the constructor and never replaced, so a later change of the selected item on
     * screen does not affect a pending result.
     */
    private final RechargeItemEntity entity;
    private final Intent intent;

    private ExchangeRechargeAction(ExchangeGoldActivity activity, RechargeItemEntity entity, Intent intent) {
        this.activity = activity;
        this.entity = entity;
        this.intent = intent;
    }

    private static rx.functions.Action1 create(ExchangeGoldActivity activity, RechargeItemEntity entity, Intent intent) {
        return new ExchangeRechargeAction(activity, entity, intent);
    }

    public static rx.functions.Action1 of(ExchangeGoldActivity activity, RechargeItemEntity entity, Intent intent) {
        return new ExchangeRechargeAction(activity, entity, intent);
    }

    @Override
    public void call(Object value) {
        // The argument order is entity, then intent, then the NewBaseResult; a value of any other
        // type throws ClassCastException at the cast.
        this.activity.onExchangeResult(this.entity, this.intent, (NewBaseResult) value);
    }
}
