/*
 * Shows a user-space entry that has a live-show start time. It reuses the picture holder's binding
 * and then writes the start time as month, day and hour:minute, followed by a start label.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.view.View;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.data.modle.UserSpace;

import java.util.Date;

public class LiveShowHolder extends UserSpacePicHolder{

    TextView liveDateView;

    @Override
    public void bindData(UserSpace data) {
        bindSpace(data);
    }

    public LiveShowHolder(View itemView, View.OnClickListener editListener, View.OnClickListener openFileListener, View.OnClickListener picItemListener, View.OnClickListener editPicListener, View.OnClickListener deleteListener) {
        super(itemView, editListener, openFileListener, picItemListener, editPicListener, deleteListener);

    }

    @Override
    public void initView(){
        super.initView();
        liveDateView = (TextView) itemView.findViewById(R.id.item_personal_space_item);
    }

    @Override
    public void bindSpace(UserSpace space) {
        super.bindSpace(space);
        // getLiveShowTime is read as epoch milliseconds, and the Date getters below interpret it
        // in the device's default time zone.
        Date date = new Date(space.getLiveShowTime());
        // getMonth is zero-based, hence the +1. Minutes below 10 get a leading zero, so 9:05
        // prints as 9:05 and not 9:5. Hours are not padded.
        liveDateView.setText((date.getMonth()+1)+"月"+date.getDate()+"日"+date.getHours()+":"+(date.getMinutes() < 10 ? "0" : "")+date.getMinutes() + " 开播");
    }
}
