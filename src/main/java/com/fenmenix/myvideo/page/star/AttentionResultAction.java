package com.fenmenix.myvideo.page.star;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.FirstPageAttentionListEntity;


/**
 * Captures every argument when the request is built, so the result is matched to that item and
 * position.
 */
final class AttentionResultAction implements rx.c.c_2 {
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

    private static rx.c.c_2 create(FirstPageAttentionFragment fragment, boolean collected, FirstPageAttentionListEntity.SigleItemAttentionInfo sigleItemAttentionInfo, int i) {
        return new AttentionResultAction(fragment, collected, sigleItemAttentionInfo, i);
    }

    public static rx.c.c_2 newInstance(FirstPageAttentionFragment fragment, boolean collected, FirstPageAttentionListEntity.SigleItemAttentionInfo sigleItemAttentionInfo, int i) {
        return new AttentionResultAction(fragment, collected, sigleItemAttentionInfo, i);
    }

    @Override
    public void m(Object obj) {
        // Calls onCollectResult with the arguments in this order: collected, item, position,
        // result.
        FirstPageAttentionFragment firstPageAttentionFragment = this.fragment;
        boolean collected = this.collected;
        FirstPageAttentionListEntity.SigleItemAttentionInfo sigleItemAttentionInfo = this.info;
        int i = this.position;
        firstPageAttentionFragment.onCollectResult(collected, sigleItemAttentionInfo, i, (BaseResult) obj);
    }
}
