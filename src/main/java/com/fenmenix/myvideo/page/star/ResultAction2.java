/*
 * Action1 that hands a praise result to the fragment with what it needs to update one row in
 * place. It carries the item, the row's ImageView and TextView, and its position, all captured
 * when the request was made.
 */
package com.fenmenix.myvideo.page.star;

import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.FirstPageAttentionListEntity;
import rx.functions.Action1;


final class ResultAction2 implements Action1 {
    private final FirstPageAttentionFragment fragment;
    private final FirstPageAttentionListEntity.SigleItemAttentionInfo info;
    /**
     * The same view objects given at construction are passed to onPraiseResult.
     */
    private final ImageView imageView;
    private final TextView textView;
    private final int position;

    private ResultAction2(FirstPageAttentionFragment fragment, FirstPageAttentionListEntity.SigleItemAttentionInfo sigleItemAttentionInfo, ImageView imageView, TextView textView, int position) {
        this.fragment = fragment;
        this.info = sigleItemAttentionInfo;
        this.imageView = imageView;
        this.textView = textView;
        this.position = position;
    }

    private static Action1 create(FirstPageAttentionFragment fragment, FirstPageAttentionListEntity.SigleItemAttentionInfo sigleItemAttentionInfo, ImageView imageView, TextView textView, int position) {
        return new ResultAction2(fragment, sigleItemAttentionInfo, imageView, textView, position);
    }

    public static Action1 newInstance(FirstPageAttentionFragment fragment, FirstPageAttentionListEntity.SigleItemAttentionInfo sigleItemAttentionInfo, ImageView imageView, TextView textView, int position) {
        return new ResultAction2(fragment, sigleItemAttentionInfo, imageView, textView, position);
    }

    @Override
    public void call(Object obj) {
        // Casts the emission to BaseResult; a different type throws ClassCastException before the
        // fragment is reached.
        this.fragment.onPraiseResult(this.info, this.imageView, this.textView, this.position, (BaseResult) obj);
    }
}
