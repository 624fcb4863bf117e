/*
 * Binds message items (likes, follows, comments and reposts) into rows that show the sender's
 * avatar, name, date and VIP badge, plus a selection toggle in edit mode. The adapter is tied to
 * the hosting MessageActivity: binding and selection taps read and write its isSelectOP,
 * isSelectAll, mDeleteMessage and mDelVideoNumber, then ask it to refresh the delete button's
 * count. Follow rows carry a button that calls toAttention, which sends the request through
 * ApiClient, copies the returned follow state onto every item from the same sender, and redraws
 * the list. Taps on the rest of a row go to the listener passed to the constructor.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.MessageActivity;
import com.fenmenix.myvideo.activity.PersonalHomePageActivity;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.AttentionEntity;
import com.fenmenix.myvideo.entity.MyMessageEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMessageAdapter extends BaseRecyclerAdapter<MyMessageEntity, MyMessageAdapter.ViewHolder>{

    private boolean option;
    private Context context;
    private OnRecycleItemClickListener listener;
    private MessageActivity mActivity;
    /**
     * Loaded once in the constructor and reused by every follow row, with bounds fixed at each
     * drawable's minimum size.
     */
    private Drawable attentionDrawable;
    private Drawable unAttentionDrawable, mulAttentionDrawable;
    /**
     * Points at mList from the first bind on, and toAttention walks it to sync follow state.
     * toAttention is only reached from a bound row's button, so by then this has been set.
     */
    List<MyMessageEntity> dataList = null;

    public MyMessageAdapter(Context context, OnRecycleItemClickListener listener){
        this.context = context;
        this.listener = listener;
        // The context must be a MessageActivity, or this cast throws ClassCastException and the
        // adapter cannot be built.
        mActivity = (MessageActivity) context;
        unAttentionDrawable = context.getResources().getDrawable(R.mipmap.unattention);
        attentionDrawable = context.getResources().getDrawable(R.mipmap.attention);
        mulAttentionDrawable = context.getResources().getDrawable(R.mipmap.follow_mutual);
        unAttentionDrawable.setBounds(0, 0, unAttentionDrawable.getMinimumWidth(), unAttentionDrawable.getMinimumHeight());
        attentionDrawable.setBounds(0, 0, attentionDrawable.getMinimumWidth(), attentionDrawable.getMinimumHeight());
        mulAttentionDrawable.setBounds(0, 0, mulAttentionDrawable.getMinimumWidth(), mulAttentionDrawable.getMinimumHeight());
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null entry skips all binding, so the recycled views keep what they showed before.
        final MyMessageEntity entity = mList.get(position);
        if (entity != null) {
            dataList = mList;
            holder.statusTv.setVisibility(View.VISIBLE);
            holder.name.setText(entity.name);
            // The entity holds only a relative avatar path, and the PIC_IP prefix is prepended to
            // it.
            String photoUrl = NetConfig.PIC_IP + entity.avatar;

            GlideConfig.getInstance(context).display(photoUrl, holder.imgTv, R.mipmap.photo_default_48, true, 4);

            // A tap on the avatar opens the sender's home page, with the sender's oid passed as
            // "userId".
            holder.imgTv.setOnClickListener(v -> {
                Intent intent = new Intent(context, PersonalHomePageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userId", entity.oid);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                context.startActivity(intent);
            });
            holder.dateTv.setText(entity.create_at);
            // When Utils.isNumber rejects vstat, 0 is passed instead, so parseInt only sees
            // numeric text, e.g. "3" gives 3 and "" gives 0.
            Utils.setVip(Utils.isNumber(entity.vstat) ? Integer.parseInt(entity.vstat) : 0, holder.view_search_user_vip);
            // The toggle's tag holds its state: 0 means unselected, 1 selected, and -1 hidden. The
            // click reads mList at the position captured when the row was bound.
            holder.select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.isSelectOP = false;
                    // HashMap equality compares contents, so a fresh map with the same type and id
                    // matches an entry already in mDeleteMessage for add, remove and contains.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", mList.get(position).type);
                    map.put("id", mList.get(position).id);
                    //选择
                    if ((Integer) v.getTag() == 0) {
                        v.setBackground(context.getResources().getDrawable(R.mipmap.edit_btn_select));
                        v.setTag(1);
                        /*私信删除*/
                        mActivity.mDeleteMessage.add(map);
                        mActivity.mDelVideoNumber++;
                        //取消
                    } else if ((Integer) v.getTag() == 1) {
                        v.setTag(0);
                        v.setBackground(context.getResources().getDrawable(R.mipmap.edit_btn_disable));

                        /*私信删除*/
                        mActivity.mDeleteMessage.remove(map);
                        mActivity.mDelVideoNumber--;
                        // Clamped so the count shown on the delete button never drops below zero.
                        if (mActivity.mDelVideoNumber <= 0) {
                            mActivity.mDelVideoNumber = 0;
                        }
                    }
                    mActivity.displayDeleteNumberInDeleleBtn(mActivity.mDelVideoNumber);
                }
            });

            // Edit mode decides whether the toggle is visible and gives it its starting tag.
            if (mActivity.isSelectOP) {
                holder.select.setTag(0);
                holder.select.setVisibility(View.VISIBLE);
                holder.select.setBackground(context.getResources().getDrawable(R.mipmap.edit_btn_disable));
            } else {
                holder.select.setTag(-1);
                holder.select.setVisibility(View.GONE);
            }

            // This runs after the step above and overwrites its tag. Select-all forces the
            // selected state, and otherwise the state is rebuilt from mDeleteMessage, so a
            // recycled row shows its own item's selection rather than the previous item's.
            if (mActivity.isSelectAll) {
                holder.select.setTag(1);
                holder.select.setBackground(context.getResources().getDrawable(R.mipmap.edit_btn_select));
            } else {
                HashMap<String, String> selected = new HashMap<>();
                selected.put("type", entity.type);
                selected.put("id", entity.id);
                boolean isSelected = mActivity.mDeleteMessage.contains(selected);
                holder.select.setTag(isSelected ? 1 : 0);
                holder.select.setBackground(context.getResources().getDrawable(isSelected ? R.mipmap.edit_btn_select : R.mipmap.edit_btn_disable));
            }

            // The type codes are 1 like, 2 follow, 3 comment and 4 repost. Any other number
            // matches no case and leaves the status text, thumbnail and follow button as the
            // recycled view had them.
            switch (Integer.valueOf(entity.type)) {

                case 1:

                    holder.statusTv.setText("赞了视频");
                    holder.imgvideo.setVisibility(View.VISIBLE);
                    holder.subscribeBtn.setVisibility(View.GONE);
                    // Like thumbnails are prefixed with WEL_PIC, while comment and repost
                    // thumbnails use IP_PIC.
                    String Url = NetConfig.WEL_PIC + entity.videoPic;
                    GlideConfig.getInstance(context).display(Url, holder.imgvideo, false);
                    break;
                case 2:

                    holder.imgvideo.setVisibility(View.GONE);
                    holder.subscribeBtn.setVisibility(View.VISIBLE);
                    holder.statusTv.setText("关注了你");

                    // The icon follows isAttend: "0" shows unattention, "1" attention and "2"
                    // follow_mutual. Any other value leaves the drawable the recycled view had.
                    if (entity.isAttend.equalsIgnoreCase("0")) {
                        holder.subscribeBtn.setImageDrawable(unAttentionDrawable);
                    } else if (entity.isAttend.equalsIgnoreCase("1")) {
                        holder.subscribeBtn.setImageDrawable(attentionDrawable);
                    } else if (entity.isAttend.equalsIgnoreCase("2")) {
                        holder.subscribeBtn.setImageDrawable(mulAttentionDrawable);
                    }

                    holder.subscribeBtn.setOnClickListener(v -> {
                        toAttention(position, entity);
                    });

                    break;
                case 3:

                    holder.imgvideo.setVisibility(View.VISIBLE);
                    holder.subscribeBtn.setVisibility(View.GONE);
                    String videoUrl = NetConfig.IP_PIC + entity.videoPic;
                    holder.statusTv.setText("评论了视频");

                    GlideConfig.getInstance(context).display(videoUrl, holder.imgvideo, false);

                    break;
                case 4:

                    holder.imgvideo.setVisibility(View.VISIBLE);
                    holder.subscribeBtn.setVisibility(View.GONE);
                    String videoUrl1 = NetConfig.IP_PIC + entity.videoPic;
                    holder.statusTv.setText("转发了视频");

                    GlideConfig.getInstance(context).display(videoUrl1, holder.imgvideo, false);

                    break;
            }
        }
    }

    /**
     * 关注或取消关注该消息的用户
     */
    public void toAttention(int position, MyMessageEntity entity) {
        // The sender's oid and current isAttend are sent with an empty dataFrom. The new state
        // comes back in the reply's result.
        Map<String, String> param = new HashMap<>();
        param.put("attentionId", entity.oid);
        param.put("dataFrom", "");
        param.put("isAttention",entity.isAttend);
        ApiClient.optionAttention(context, param, NetConfig.Find.ADD_ATTENTION)
                .subscribe(data -> {
                            // A result of "1" or "2" is reported as a successful follow and "0" as
                            // an unfollow. Any other result leaves isAttend unchanged, but the
                            // sync and redraw below still run.
                            if (data.isOk()) {
                                if (data.getResult().equals("1")) {
                                    entity.isAttend = "1";

                                    Toast.makeText(context, R.string.myattention_attentionsucces, Toast.LENGTH_SHORT).show();
                                } else if (data.getResult().equals("2")) {
                                    entity.isAttend = "2";
                                    Toast.makeText(context, R.string.myattention_attentionsucces, Toast.LENGTH_SHORT).show();
                                } else if (data.getResult().equals("0")) {
                                    entity.isAttend = "0";
                                    Toast.makeText(context, "取消关注成功", Toast.LENGTH_SHORT).show();
                                }
                                // One user can own several rows. For example, a user who liked two
                                // videos and followed you has three rows with the same oid, and
                                // all three get the new isAttend so their follow state matches.
                                int length = dataList.size();
                                MyMessageEntity entity1;
                                for (int index = 0; index < length; index++)
                                {
                                    entity1 = dataList.get(index);
                                    if (TextUtils.equals("" + entity1.oid, entity.oid))
                                    {
                                        entity1.isAttend = entity.isAttend;
                                    }
                                }
                                // indexOf returns -1 if the entity left mList while the request
                                // was pending, and then nothing is stored.
                                int current = mList.indexOf(entity);
                                if (current >= 0) {
                                    mList.set(current, entity);
                                }
                                // A full redraw is needed because the sync above may have changed
                                // rows other than the tapped one.
                                notifyDataSetChanged();
                                // The new state is also handed to
                                // SettingPreference.setAttentionCount. A network error only shows
                                // the throwable's message in a toast and changes nothing.
                                SettingPreference.setAttentionCount(context, entity.isAttend);
                            }else{
                                Toast.makeText(context, data.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        },
                        throwable ->
                                Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show());
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root attributes of the item layout's layout_* parameters are not
        // applied.
        View view = View.inflate(context, R.layout.listview_message_item, null);
        return new ViewHolder(view, listener);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView statusTv, name, dateTv;
        public ImageView imgTv, imgvideo, subscribeBtn, select;
        private OnRecycleItemClickListener listener;
        public View view_search_user_vip;

        public ViewHolder(View itemView, OnRecycleItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            statusTv = (TextView) itemView.findViewById(R.id.statusTv);
            name = (TextView) itemView.findViewById(R.id.name);
            subscribeBtn = (ImageView) itemView.findViewById(R.id.subscribeBtn);
            imgTv = (ImageView) itemView.findViewById(R.id.photoIv);
            dateTv = (TextView) itemView.findViewById(R.id.dateTv);
            imgvideo = (ImageView) itemView.findViewById(R.id.videoimg);
            view_search_user_vip = itemView.findViewById(R.id.view_search_user_vip);
            select = (ImageView) itemView.findViewById(R.id.select);
            // The whole row reports clicks through onClick. The avatar, follow and selection views
            // set their own listeners during binding.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position is read when the click happens, and the item is looked up through
                // the base adapter's getItem.
                listener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
            }
        }
    }

}
