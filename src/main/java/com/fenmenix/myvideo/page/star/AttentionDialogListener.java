/*
 * Bottom-dialog click listener bound to one attention item. The fragment, the item and its row
 * position are fixed at construction, and each click index is forwarded with them to the
 * fragment's handleMenuItem. Because nothing can be changed after creation, each item shown needs
 * a fresh instance.
 */
package com.fenmenix.myvideo.page.star;

import com.fenmenix.myvideo.entity.FirstPageAttentionListEntity;
import com.fenmenix.myvideo.widget.BottomDialog;


final class AttentionDialogListener implements BottomDialog.ItemClickListener {
    private final FirstPageAttentionFragment fragment;
    private final FirstPageAttentionListEntity.SigleItemAttentionInfo info;

    private final int position;

    private AttentionDialogListener(FirstPageAttentionFragment fragment, FirstPageAttentionListEntity.SigleItemAttentionInfo sigleItemAttentionInfo, int position) {
        this.fragment = fragment;
        this.info = sigleItemAttentionInfo;
        this.position = position;
    }

    private static BottomDialog.ItemClickListener create(FirstPageAttentionFragment fragment, FirstPageAttentionListEntity.SigleItemAttentionInfo sigleItemAttentionInfo, int position) {
        return new AttentionDialogListener(fragment, sigleItemAttentionInfo, position);
    }

    public static BottomDialog.ItemClickListener newInstance(FirstPageAttentionFragment fragment, FirstPageAttentionListEntity.SigleItemAttentionInfo sigleItemAttentionInfo, int position) {
        return new AttentionDialogListener(fragment, sigleItemAttentionInfo, position);
    }

    @Override
    public void onItemClick(int i) {
        // The clicked index i is passed through unchanged; the fragment decides what each index
        // means.
        this.fragment.handleMenuItem(this.info, this.position, i);
    }
}
