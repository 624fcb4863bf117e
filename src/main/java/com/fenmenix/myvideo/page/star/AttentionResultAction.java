/*
 * RxJava Action1 that delivers a collect result to the fragment. It passes along the state
 * captured when the request was made: whether it was a collect, the item and its row position.
 */
package com.fenmenix.myvideo.page.star;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.FirstPageAttentionListEntity;
import rx.functions.Action1;


final class AttentionResultAction implements Action1 {
    private final FirstPageAttentionFragment fragment;
    /**
     * Captured flag passed back unchanged, so onCollectResult can tell which way the request went.
     */
    private final boolean collected;
    private final FirstPageAttentionListEntity.SigleItemAttentionInfo info;
    private final int position;

    private AttentionResultAction(FirstPageAttentionFragment fragment, boolean collected, FirstPageAttentionListEntity.SigleItemAttentionInfo sigleItemAttentionInfo, int position) {
        this.fragment = fragment;
        this.collected = collected;
        this.info = sigleItemAttentionInfo;
        this.position = position;
    }

    private static Action1 create(FirstPageAttentionFragment fragment, boolean collected, FirstPageAttentionListEntity.SigleItemAttentionInfo sigleItemAttentionInfo, int position) {
        return new AttentionResultAction(fragment, collected, sigleItemAttentionInfo, position);
    }

    public static Action1 newInstance(FirstPageAttentionFragment fragment, boolean collected, FirstPageAttentionListEntity.SigleItemAttentionInfo sigleItemAttentionInfo, int position) {
        return new AttentionResultAction(fragment, collected, sigleItemAttentionInfo, position);
    }

    @Override
    public void call(Object obj) {
        // The emitted value is cast to BaseResult, so any other type throws ClassCastException
        // here; null passes the cast.
        this.fragment.onCollectResult(this.collected, this.info, this.position, (BaseResult) obj);
    }
}
