package com.fenmenix.myvideo.page.star;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.FirstPageAttentionListEntity;
import rx.functions.Action1;


/**
 * Captures every argument when the request is built, so the result is matched to that item and
 * position.
 */
final class AttentionResultAction implements Action1 {
    private final FirstPageAttentionFragment fragment;
    private final boolean collected;
    private final FirstPageAttentionListEntity.SigleItemAttentionInfo info;
    private final int position;

    private AttentionResultAction(FirstPageAttentionFragment fragment, boolean collected, FirstPageAttentionListEntity.SigleItemAttentionInfo sigleItemAttentionInfo, int i) {
        this.fragment = fragment;
        this.collected = collected;
        this.info = sigleItemAttentionInfo;
        this.position = i;
    }

    private static Action1 create(FirstPageAttentionFragment fragment, boolean collected, FirstPageAttentionListEntity.SigleItemAttentionInfo sigleItemAttentionInfo, int i) {
        return new AttentionResultAction(fragment, collected, sigleItemAttentionInfo, i);
    }

    public static Action1 newInstance(FirstPageAttentionFragment fragment, boolean collected, FirstPageAttentionListEntity.SigleItemAttentionInfo sigleItemAttentionInfo, int i) {
        return new AttentionResultAction(fragment, collected, sigleItemAttentionInfo, i);
    }

    @Override
    public void call(Object obj) {
        // Calls onCollectResult with the arguments in this order: collected, item, position,
        // result.
        FirstPageAttentionFragment firstPageAttentionFragment = this.fragment;
        boolean collected = this.collected;
        FirstPageAttentionListEntity.SigleItemAttentionInfo sigleItemAttentionInfo = this.info;
        int i = this.position;
        firstPageAttentionFragment.onCollectResult(collected, sigleItemAttentionInfo, i, (BaseResult) obj);
    }
}
