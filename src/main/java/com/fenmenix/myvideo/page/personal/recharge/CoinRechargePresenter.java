/*
 * Requests the gold exchange list on the io scheduler and handles the reply on the main thread,
 * converting each entry to a RechargeItemEntity before passing the list to setItems; request
 * errors go to onLoadError.
 */
package com.fenmenix.myvideo.page.personal.recharge;

import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.entity.RechargeItemEntity;
import com.fenmenix.myvideo.livenew.my.bean.ExchangGoldListEntity;
import com.fenmenix.myvideo.util.api.ApiClient2;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 金币充值: the same grid, filled from the gold exchange list.
 */
public class CoinRechargePresenter extends RechargePresenter {

    @Override
    public void loadData() {
        ApiClient2.getExchangeGoldList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGoldListLoaded, this::onLoadError);
    }

    private void onGoldListLoaded(NewBaseResult<ExchangGoldListEntity> result) {
        // A null reply, a non-ok status, a null payload or a null objs list all end in
        // postMessage(null) without calling setItems.
        if (result == null || !result.isOk() || result.getResult() == null || result.getResult().objs == null) {
            postMessage(null);
            return;
        }
        List<RechargeItemEntity> list = new ArrayList<>();
        for (ExchangGoldListEntity.GoldItem item : result.getResult().objs) {
            // Items keep the order of objs, so an empty objs list still reaches setItems as an
            // empty list.
            list.add(RechargeItemEntity.createObjectFromTransactionDetailsListEntity(item));
        }
        setItems(list);
    }
}
