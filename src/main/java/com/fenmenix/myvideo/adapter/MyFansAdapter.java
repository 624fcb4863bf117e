/*
 * Lists followers or followed users, each with avatar, name, VIP mark, monthly popularity and a
 * follow button whose icon shows the follow state. Rows are read from the base adapter's mList.
 * Tapping the follow button posts the current state through ApiClient; on success the entry's
 * state is updated, that row is rebound and the stored follow count is updated. Tapping the avatar
 * is forwarded to the OnRecycleItemClickListener with the row's position and item.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.AttentionEntity;
import com.fenmenix.myvideo.entity.FansEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class MyFansAdapter extends BaseRecyclerAdapter<FansEntity, MyFansAdapter.ViewHolder> {// 我的关注、粉丝列表

    /**
     * Refers to the same list as mList once any row has been bound, and is set again on every
     * bind.
     */
    public List<FansEntity> dataList;

    private Context context;

    private OnRecycleItemClickListener listener;

    private Drawable unAttentionDrawable;// 未被关注

    private Drawable attentionDrawable;// 已经关注

    private Drawable mulAttentionDrawable;// 互相关注的图标


    private UserInfoData mCurrentVideoInfo;

    public MyFansAdapter(Context context, OnRecycleItemClickListener listener) {

        this.context = context;
        this.listener = listener;
        // The three follow icons are loaded once here and shared by every row, with bounds set to
        // their minimum size.
        unAttentionDrawable = context.getResources().getDrawable(R.mipmap.unattention);
        attentionDrawable = context.getResources().getDrawable(R.mipmap.attention);
        mulAttentionDrawable = context.getResources().getDrawable(R.mipmap.follow_mutual);
        unAttentionDrawable.setBounds(0, 0, unAttentionDrawable.getMinimumWidth(), unAttentionDrawable.getMinimumHeight());
        attentionDrawable.setBounds(0, 0, attentionDrawable.getMinimumWidth(), attentionDrawable.getMinimumHeight());
        mulAttentionDrawable.setBounds(0, 0, mulAttentionDrawable.getMinimumWidth(), mulAttentionDrawable.getMinimumHeight());

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // A null entry leaves the recycled row as it was.
        final FansEntity fans = mList.get(position);

        if (fans != null) {

            dataList = mList;
            viewHolder.statusTv.setVisibility(View.GONE);// 隐藏

            viewHolder.name.setText(fans.name);

            final String photoUrl = NetConfig.PIC_IP + fans.pic;
            Uri.parse(photoUrl);

            GlideConfig.getInstance(context).display(photoUrl, viewHolder.imgTv, R.mipmap.photo_default_48, true, 4);

            Utils.setVip(fans.vstat, viewHolder.view_search_user_vip);

            // A missing popularity shows as 人气:0.0.
            if (fans.monthPopularity == null) {
                viewHolder.dateTv.setText("人气:" + 0 + ".0");
            } else {
                viewHolder.dateTv.setText("人气:" + fans.monthPopularity);
            }


            // The follow button is hidden when Utils.isMe matches fansId.
            if (Utils.isMe(context, fans.fansId)) {
                viewHolder.subscribeBtn.setVisibility(View.GONE);// 隐藏
            } else {
                viewHolder.subscribeBtn.setVisibility(View.VISIBLE);
            }

            // isAttention is a numeric string: 0 means not followed, 1 followed and 2 followed
            // both ways. A non-numeric value counts as 0, and numbers other than 0, 1 and 2 set no
            // icon here.
            int isAttent = 0;
            if (Utils.isNumber(fans.isAttention))
                isAttent = Integer.parseInt(fans.isAttention);
            if (isAttent == 0) {
                viewHolder.subscribeBtn.setImageDrawable(unAttentionDrawable);
            } else if (isAttent == 1) {
                viewHolder.subscribeBtn.setImageDrawable(attentionDrawable);
            } else if (isAttent == 2) {
                viewHolder.subscribeBtn.setImageDrawable(mulAttentionDrawable);
            }
            // position and fans are captured at bind time and passed to toAttention.
            viewHolder.subscribeBtn.setOnClickListener(view -> toAttention(position, fans));
        }

    }


    /**
     * Sends the follow request for one row and applies the reply. isAttention holds the state from
     * before the tap, and the reply together with that old state decides the new one.
     */
    public void toAttention(int position, FansEntity fans) {
        String attentionId = fans.fansId;
        String isAttention = fans.isAttention;
        Map<String, String> param = new HashMap<>();
        param.put("attentionId", attentionId);
        param.put("dataFrom", "");
        // Only one endpoint is called. The result in the reply tells whether a follow or an
        // unfollow took place.
        param.put("isAttention", isAttention);
        ApiClient.optionAttention(context, param, NetConfig.Find.ADD_ATTENTION).subscribe(new Action1<AttentionEntity>() {
            @Override
            public void call(AttentionEntity attentionEntity) {
                // Result "1" or "2" means the user is now followed, with 2 meaning both ways. Any
                // other result with an old state of 1 or 2 counts as an unfollow and sets the
                // state to "0". Example: old "1" with result "0" shows 取消关注成功 and stores "0". An
                // old state of 0 with another result leaves the state unchanged.
                if (attentionEntity.isOk()) {
                    if (attentionEntity.getResult().equals("1")) {
                        Toast.makeText(context, R.string.myattention_attentionsucces, Toast.LENGTH_SHORT).show();
                        fans.isAttention = "1";
                    } else if (attentionEntity.getResult().equals("2")) {
                        Toast.makeText(context, R.string.myattention_attentionsucces, Toast.LENGTH_SHORT).show();
                        fans.isAttention = "2";
                    } else if (isAttention.equals("1")) {
                        Toast.makeText(context, "取消关注成功", Toast.LENGTH_SHORT).show();
                        fans.isAttention = "0";
                    } else if (isAttention.equals("2")) {
                        Toast.makeText(context, "取消关注成功", Toast.LENGTH_SHORT).show();
                        fans.isAttention = "0";
                    }
                    // Writes the entry back and rebinds only this row so its icon matches the new
                    // state. The follow count below is updated with the old state value, not the
                    // new one.
                    mList.set(position, fans);
                    notifyItemChanged(position);
                    //设置关注数目的状态
                    SettingPreference.setAttentionCount(context, isAttention);
                } else {
                    // Failures reported by the server show the server's message; errors from the
                    // request itself show the throwable's message.
                    Toast.makeText(context, attentionEntity.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.listview_message_item, null);
        return new ViewHolder(view, listener);
    }

    /**
     * Holds one row's views; only the avatar forwards clicks to the listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView statusTv;
        public TextView name;
        public ImageView subscribeBtn;
        public ImageView imgTv;
        public TextView dateTv;
        public View view_search_user_vip;


        private OnRecycleItemClickListener listener;

        public ViewHolder(View itemView, OnRecycleItemClickListener lis) {
            super(itemView);
            listener = lis;
            statusTv = (TextView) itemView.findViewById(R.id.statusTv);
            name = (TextView) itemView.findViewById(R.id.name);
            subscribeBtn = (ImageView) itemView.findViewById(R.id.subscribeBtn);
            imgTv = (ImageView) itemView.findViewById(R.id.photoIv);
            view_search_user_vip = itemView.findViewById(R.id.view_search_user_vip);
            dateTv = (TextView) itemView.findViewById(R.id.dateTv);
            imgTv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Passes the holder's position and the base adapter's item at that position, then
                // rebinds every row.
                listener.onItemClick(v, getPosition(), getItem(getPosition()));
                notifyDataSetChanged();
            }
        }
    }

}
