/*
 * Coin-tab recharge list: inherits all list behavior and only supplies a coin-specific presenter.
 */
package com.fenmenix.myvideo.page.personal.recharge.fragment;

import com.fenmenix.myvideo.page.personal.recharge.CoinRechargePresenter;
import com.fenmenix.myvideo.page.personal.recharge.RechargePresenter;

/**
 * 金币充值tab的列表
 */

public class CoinListFragment extends RechargeListFragment{

    /**
     * Invoked from setupViews each time the view is built.
     */
    @Override
    public RechargePresenter createPresenter() {
        CoinRechargePresenter source=new CoinRechargePresenter();
        return source;
    }
}
