/*
 * Binds a DiamondListEntity result entry to a row view: bindData passes the item straight to
 * bindEntity, and neither bindEntity nor initView changes the view.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.view.View;

import com.fenmenix.myvideo.entity.DiamondListEntity;

public class DiamondListHolder extends BaseViewHolder<DiamondListEntity.ResultEntity> {

    @Override
    public void bindData(DiamondListEntity.ResultEntity item) {
        bindEntity(item);
    }

    public DiamondListHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
    }

    public void bindEntity(DiamondListEntity.ResultEntity entity) {
    }

}
