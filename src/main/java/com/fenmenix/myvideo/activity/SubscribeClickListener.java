package com.fenmenix.myvideo.activity;

import android.view.View;

import com.fenmenix.myvideo.entity.FansEntity;

/**
 * Subscribe button of a fan row: follows the fan (request 0) or, when already followed,
 * unfollows (request 1).
 */
final class SubscribeClickListener implements View.OnClickListener {
    private final MessageCotentActivity.MessageAdapter adapter;
    private final FansEntity fans;

    SubscribeClickListener(MessageCotentActivity.MessageAdapter adapter, FansEntity fans) {
        this.adapter = adapter;
        this.fans = fans;
    }

    @Override
    public void onClick(View v) {
        ((MessageCotentActivity) v.getContext()).requestAttention(fans.fansId,
                "0".equals(fans.isAttention) ? 0 : 1);
    }
}
