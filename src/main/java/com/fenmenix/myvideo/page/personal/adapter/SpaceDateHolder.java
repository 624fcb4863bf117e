/*
 * Holder for a date row in the personal space list. initView finds the date text view, and
 * bindData casts the item to UserSpace and shows its date string.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.view.View;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.data.modle.UserSpace;

public class SpaceDateHolder extends BaseViewHolder {

    TextView dateTv;

    @Override
    public void bindData(Object data) {
        bindSpace((UserSpace) data);
    }

    public SpaceDateHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        dateTv = (TextView) itemView.findViewById(R.id.personal_space_item_date_content_tv);
    }

    public void bindSpace(UserSpace item){
        dateTv.setText(item.getDate());
    }
}
