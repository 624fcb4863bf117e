/*
 * Groups the gift feature's two MVP interfaces. One lists the view-side calls a panel makes to
 * show gifts, counts, tabs, pages, loading states and messages. The other lists the queue,
 * animation and send-result calls. GiftView ties itself to GiftPresenter through PresenterView's
 * type parameter.
 */
package com.fenmenix.myvideo.live.gift;

import com.fenmenix.myvideo.entity.LiveGiftEntity;
import com.fenmenix.myvideo.live.gift.giftanim.GiftAnimTask;
import com.fenmenix.myvideo.mvp.PresenterView;
import com.fenmenix.myvideo.mvp.ProgressView;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物的MVP接口
 */
public class GiftContract {

    public interface GiftPresenter extends ProgressView {
        void showGiftQueue(String giftType, ArrayList<GiftAnimTask> giftQuenes);

        void showGiftAnimation(String giftType, int giftId, ArrayList<GiftAnimTask> pageGiftDatas);

        /**
         * Fully qualified because the nested GiftPresenter interface shadows the top-level
         * GiftPresenter class that declares GiftCallback.
         */
        void showGiftSendResult(String message, com.fenmenix.myvideo.live.gift.GiftPresenter.GiftCallback callback);
    }


    public interface GiftView extends PresenterView<GiftPresenter> {
        void showGiftPanel(List<LiveGiftEntity.Result> giftResults);

        void showComboGifts(List<LiveGiftEntity.Result> giftResults);

        void showGift(LiveGiftEntity.Result giftResult);

        void showSelectedGift(LiveGiftEntity.Result giftResult);

        void setGiftCount(int count);

        void setTabIndex(int tabIndex);

        void hideLoading();

        public void showLoading();

        public void showEmpty();

        public void setPageIndex(int pageIndex);

        public void showGiftWithCount(LiveGiftEntity.Result index, int giftCount);

        void showMessage(String message);

    }
}
