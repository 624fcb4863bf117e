/*
 * Lists invited friends in a RecyclerView. Entries with isWopaiUser == 1 show a nickname, an
 * avatar and a follow (attention) toggle; all other entries show the third-party nickname and an
 * invitation button. A tap on the attention toggle calls toAttention, which posts to the attention
 * endpoint and, on success, flips the isAttention flag of every matching entry in mList and
 * updates the stored count. A tap on the invitation button opens an SMS composer prefilled with
 * allKeybtn, which must be supplied first through isAllKey. Row taps go to the
 * OnRecycleItemClickListener.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.AttentionEntity;
import com.fenmenix.myvideo.entity.InvitationFriendEntity;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendListAdapter extends BaseRecyclerAdapter<InvitationFriendEntity.Result,FriendListAdapter.ViewHolder> {

    private Context context;
    private OnRecycleItemClickListener listener;
    private boolean isShowSub = true;
    private String allKeybtn;
    private  List<InvitationFriendEntity.Result> dataList;
    public FriendListAdapter(Context context, OnRecycleItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final InvitationFriendEntity.Result friendInfo = mList.get(position);

        // For app users, the avatar is loaded from NetConfig.PIC_IP plus the entry's relative
        // picture path, with a default photo shown as placeholder.
        if(friendInfo.isWopaiUser==1) {
            holder.name.setText(friendInfo.wopaiNickname);
            String photoUrl = NetConfig.PIC_IP + friendInfo.wopaiPic;
            Uri uri = Uri.parse(photoUrl);
            GlideConfig.getInstance(context).display(
                    photoUrl, holder.imgIv, R.mipmap.photo_default_48, true, 4);
            holder.invitationBtn.setVisibility(View.GONE);
            holder.addtentionBtn.setVisibility(View.VISIBLE);

        }
        else{
            holder.name.setText(friendInfo.thirdPartNickname);
            holder.invitationBtn.setVisibility(View.VISIBLE);
            holder.addtentionBtn.setVisibility(View.GONE);

        }

        // The checkbox state is set on every bind from isAttention, where "1" means checked, so
        // recycled rows match their entry.
        if(friendInfo.isAttention.equalsIgnoreCase("1")) {
            holder.addtentionBtn.setChecked(true);
        }else {
            holder.addtentionBtn.setChecked(false);
        }

        // The click reads friendInfo.isAttention when the tap happens, not at bind time, so after
        // a successful toggle the next tap sends the updated state.
        holder.addtentionBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toAttention(friendInfo.id +"", friendInfo.isAttention);
            }
        });
        holder.invitationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!holder.invitationBtn.isChecked()){
                    invitationListener(friendInfo);
                }

            }
        });


    }

    public void invitationListener(InvitationFriendEntity.Result friendInfo) {
        // Only entries that came from contacts can be invited; any other dataFrom value makes this
        // a no-op. The NEW_TASK flag allows the SMS screen to start from a context that is not an
        // Activity.
        if (TextUtils.equals(friendInfo.dataFrom, "contacts")) {

            Uri uri = Uri.parse("smsto:" + friendInfo.thirdUsername);
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
            sendIntent.putExtra("sms_body", allKeybtn);
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(sendIntent);
        }
    }

    /**
     * isAttention is the entry's current state, as sent to the server. On success, "0" shows the
     * follow toast and each entry with a matching id is flipped to "1"; any other value flips it
     * to "0". The views are not refreshed here. A failed response or an error shows its message as
     * a toast.
     */
    public void toAttention(String attentionId, final String isAttention) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("attentionId", attentionId);
        param.put("dataFrom", "");
        param.put("isAttention", "" + isAttention);
        ApiClient.optionAttention(context, param, NetConfig.Find.ADD_ATTENTION).subscribe(
                attentionEntity -> {
                    if (attentionEntity.isOk()) {
                        if (isAttention.equalsIgnoreCase("0")) {
                            Toast.makeText(context,
                                    R.string.myattention_attentionsucces, Toast.LENGTH_SHORT)
                                    .show();
                        }
                        // The stored count is updated with the state as it was before the toggle.
                        SettingPreference.setAttentionCount(context, isAttention);
                        for (InvitationFriendEntity.Result item : mList) {
                            if (TextUtils.equals(item.id + "", attentionId)) {
                                item.isAttention = isAttention.equalsIgnoreCase("0") ? "1" : "0";
                            }
                        }
                    } else {
                        Toast.makeText(context, attentionEntity.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }
                }, throwable -> {
                    Toast.makeText(context,
                            throwable.getMessage(), Toast.LENGTH_SHORT).show();
                });
    }
    /**
     * A rebind of every row follows, so later invitations use the new SMS text.
     */
    public void isAllKey(String allkey){
        allKeybtn = allkey;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = View.inflate(context, R.layout.item_phone, null);
        return new ViewHolder(view, listener);
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnRecycleItemClickListener listener;

        public ImageView imgIv;
        public TextView name;
        public CheckBox addtentionBtn;
        public CheckBox invitationBtn;

        public ViewHolder(View itemView, OnRecycleItemClickListener listener) {
            super(itemView);
            this.listener = listener;

            imgIv = (ImageView) itemView.findViewById(R.id.photoIv);
            addtentionBtn = (CheckBox) itemView.findViewById(R.id.addtentionBtn);
            invitationBtn = (CheckBox) itemView.findViewById(R.id.invitationBtn);
            name = (TextView) itemView.findViewById(R.id.name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The listener gets the clicked view, the row position and that row's item, and
                // then every row is rebound.
                listener.onItemClick(v, getPosition(), getItem(getPosition()));
                notifyDataSetChanged();
            }
        }
    }

}
