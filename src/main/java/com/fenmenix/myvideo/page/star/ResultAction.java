package com.fenmenix.myvideo.page.star;

import com.fenmenix.myvideo.entity.BaseResult;


/**
 * Keeps the list position of the item being deleted, so onDeleteResult receives it together with
 * the result.
 */
final class ResultAction implements rx.c.c_2 {
    private final FirstPageAttentionFragment fragment;

    private final int position;

    private ResultAction(FirstPageAttentionFragment fragment, int i) {
        this.fragment = fragment;
        this.position = i;
    }

    private static rx.c.c_2 create(FirstPageAttentionFragment fragment, int i) {
        return new ResultAction(fragment, i);
    }

    public static rx.c.c_2 newInstance(FirstPageAttentionFragment fragment, int i) {
        return new ResultAction(fragment, i);
    }

    @Override
    public void m(Object obj) {
        this.fragment.onDeleteResult(this.position, (BaseResult) obj);
    }
}
