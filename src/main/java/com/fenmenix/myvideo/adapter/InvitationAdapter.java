/*
 * Binds simple rows from maps, each of which supplies a "name" shown as text and an "id" used as
 * an image resource. getLayoutId and createHolder hand the row layout and an empty holder to the
 * BaseAdapter base class. The holder's fields carry @It annotations naming their view ids.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.annotation.Hold;
import com.fenmenix.myvideo.util.annotation.It;
import com.fenmenix.myvideo.widget.base.BaseAdapter;

import java.util.HashMap;
import java.util.List;

public class InvitationAdapter extends BaseAdapter<HashMap<String, Object>, InvitationAdapter.ViewHolder> {

    public InvitationAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindHolder(List<HashMap<String, Object>> list, ViewHolder viewHolder, int position) {
        viewHolder.textView.setText(list.get(position).get("name").toString());
        // "id" is turned into a string and then parsed, so it can be stored as an Integer or as a
        // numeric String; a missing key makes toString throw NullPointerException.
        viewHolder.imageView.setImageResource(Integer.parseInt(list.get(position).get("id").toString()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_invitationfriend;
    }

    @Override
    public ViewHolder createHolder() {
        return new ViewHolder();
    }

    @Hold
    public static class ViewHolder {
        @It(R.id.textView)
        public TextView textView;
        @It(R.id.imageView)
        public ImageView imageView;
    }
}
