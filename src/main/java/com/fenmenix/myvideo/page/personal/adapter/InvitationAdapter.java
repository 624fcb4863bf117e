/*
 * Shows invite-friend rows from a list of maps, each holding a name and a drawable resource id.
 * createHolder supplies a FriendViewHolder, and bindHolder casts the holder and passes the raw
 * list to bindFriend.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.annotation.Hold;
import com.fenmenix.myvideo.util.annotation.It;
import com.fenmenix.myvideo.widget.base.BaseAdapter;

import java.util.HashMap;
import java.util.List;

public class InvitationAdapter extends BaseAdapter {

    @Override
    public void bindHolder(List list, Object holder, int position) {
        bindFriend(list, (FriendViewHolder) holder, position);
    }

    @Override
    public Object createHolder() {
        return createHolder2();
    }

    public InvitationAdapter(Context context) {
        super(context);
    }

    public void bindFriend(List<HashMap<String, Object>> mList, FriendViewHolder holder, int position) {

        // Each map needs a "name" and an "id" key; a missing key throws NullPointerException from
        // toString.
        holder.nameText.setText(mList.get(position).get("name").toString());
        // The "id" text is parsed as an int and used as a drawable resource id. Text that is not a
        // number throws NumberFormatException.
        holder.imageView.setImageResource(Integer.parseInt(mList.get(position).get("id").toString()));


    }

    @Override
    public int getLayoutId() {
        return R.layout.item_invitationfriend;
    }


    public FriendViewHolder createHolder2() {
        return new FriendViewHolder();
    }

    @Hold
    public static class FriendViewHolder {
        @It(R.id.textView)
        public TextView nameText;
        @It(R.id.imageView)
        public ImageView imageView;

    }

}
