/*
 * Action1 that delivers a delete result to the fragment together with the row position captured
 * when the action was built.
 */
package com.fenmenix.myvideo.page.star;

import com.fenmenix.myvideo.entity.BaseResult;
import rx.functions.Action1;


final class ResultAction implements Action1 {
    private final FirstPageAttentionFragment fragment;

    /**
     * Fixed at construction; onDeleteResult receives this value, not the row's current index.
     */
    private final int position;

    private ResultAction(FirstPageAttentionFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    private static Action1 create(FirstPageAttentionFragment fragment, int position) {
        return new ResultAction(fragment, position);
    }

    public static Action1 newInstance(FirstPageAttentionFragment fragment, int position) {
        return new ResultAction(fragment, position);
    }

    @Override
    public void call(Object obj) {
        this.fragment.onDeleteResult(this.position, (BaseResult) obj);
    }
}
