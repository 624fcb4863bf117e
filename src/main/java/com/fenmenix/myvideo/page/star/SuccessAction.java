/*
 * Action1 that delivers a share-notice result to the fragment, paired with the item captured when
 * the action was created.
 */
package com.fenmenix.myvideo.page.star;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.FirstPageAttentionListEntity;
import rx.functions.Action1;


final class SuccessAction implements Action1 {
    private final FirstPageAttentionFragment fragment;
    /**
     * Fixed per instance, so each item shared needs its own SuccessAction.
     */
    private final FirstPageAttentionListEntity.SigleItemAttentionInfo info;

    private SuccessAction(FirstPageAttentionFragment fragment, FirstPageAttentionListEntity.SigleItemAttentionInfo sigleItemAttentionInfo) {
        this.fragment = fragment;
        this.info = sigleItemAttentionInfo;
    }

    private static Action1 create(FirstPageAttentionFragment fragment, FirstPageAttentionListEntity.SigleItemAttentionInfo sigleItemAttentionInfo) {
        return new SuccessAction(fragment, sigleItemAttentionInfo);
    }

    public static Action1 newInstance(FirstPageAttentionFragment fragment, FirstPageAttentionListEntity.SigleItemAttentionInfo sigleItemAttentionInfo) {
        return new SuccessAction(fragment, sigleItemAttentionInfo);
    }

    @Override
    public void call(Object obj) {
        // Casts the emission to BaseResult before forwarding; other types throw
        // ClassCastException.
        this.fragment.onShareNoticeResult(this.info, (BaseResult) obj);
    }
}
