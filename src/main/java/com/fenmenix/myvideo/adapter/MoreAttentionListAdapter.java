/*
 * Feeds a RecyclerView with recommended friends, optionally preceded by a single head row. While
 * the head flag is on, every adapter position is one ahead of the backing list: getItemCount adds
 * one, getItemViewType marks position 0 as the head, and getItem and onBindViewHolder subtract one
 * before reading the list. onCreateViewHolder picks the head or list layout from that view type.
 * Binding wires the head button and each row's follow button to the listener registered through
 * setMoreAttentionListener, and a tap on a row's avatar opens the personal home page for that
 * friend's id.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.PersonalHomePageActivity;
import com.fenmenix.myvideo.entity.RecommendFriendEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

/**
 * 更多关注列表
 */
public class MoreAttentionListAdapter extends BaseRecyclerAdapter<RecommendFriendEntity.Friend, RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * When true, adapter position 0 is the head row and friend i sits at position i + 1; it starts
     * false, so by default there is no offset.
     */
    private boolean mIsHasHead = false;
    /**
     * Optional; both click handlers check it for null at click time, so it may be set before or
     * after rows are bound.
     */
    private MoreAttentionListener mMoreAttentionListener;

    public MoreAttentionListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 是否显示头部
     * @param isHasHead 是否有头部
     */
    public void setIsHasHead(boolean isHasHead) {
        this.mIsHasHead = isHasHead;
        // A full refresh is needed because toggling the head changes the count and shifts every
        // row's position.
        notifyDataSetChanged();
    }

    /**
     * 返回数组长度
     * @return 数组长度
     */
    @Override
    public int getItemCount() {
        // Example: with 5 friends there are 5 rows without the head and 6 with it.
        return !mIsHasHead ? super.getItemCount() : super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the head only while the flag is on; otherwise every position, including 0,
        // is a list row.
        return mIsHasHead && position == 0 ? ITEM_TYPE.ITEM_TYPE_HEAD.ordinal() : ITEM_TYPE.ITEM_TYPE_LIST.ordinal();
    }

    /**
     * 获取当前集合其中的一个
     */
    @Override
    public RecommendFriendEntity.Friend getItem(int position) {
        // Converts an adapter position to a list index, e.g. with the head on, position 3 reads
        // list index 2; callers must not pass the head position 0 while the head is on.
        return !this.mIsHasHead ? super.getItem(position) : super.getItem(position - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type chosen by getItemViewType selects the layout, and the holder class it
        // creates then decides which instanceof branch onBindViewHolder takes.
        return viewType == ITEM_TYPE.ITEM_TYPE_HEAD.ordinal()
                ? new HeadHolder(View.inflate(mContext, R.layout.adapter_more_attention_head_item, null))
                : new DownHolder(View.inflate(mContext, R.layout.adapter_like_list_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeadHolder) {
            HeadHolder mHeadHolder = (HeadHolder)holder;
            // The head carries no data, so binding it only routes the button click to the
            // listener.
            mHeadHolder.allAttentionBtn.setOnClickListener(v -> {
                if (mMoreAttentionListener != null) {
                    mMoreAttentionListener.allAttentionListener();
                }
            });
        } else if (holder instanceof DownHolder) {
            DownHolder mDownHolder = (DownHolder)holder;
            // Reads mList directly with the same head offset that getItem applies.
            final RecommendFriendEntity.Friend entity = mList.get(!mIsHasHead ? position : position - 1);
            // 显示头像
            GlideConfig.getInstance(mContext).display(NetConfig.PIC_IP + entity.pic, mDownHolder.photoIv,
                    R.mipmap.photo_default_36, true, 4);
            // 点击头像
            mDownHolder.photoIv.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.setClass(mContext, PersonalHomePageActivity.class);
                intent.putExtra("userId", entity.id);
                mContext.startActivity(intent);
            });
            // 判断是否Vip
            int vipStat = 0;
            // A null or empty vipStat counts as level 0; a non-empty value that is not an integer
            // makes parseInt throw NumberFormatException.
            if (!TextUtils.isEmpty(entity.vipStat)) {
                vipStat = Integer.parseInt(entity.vipStat);
            }
            Utils.setVip(vipStat, mDownHolder.vipIv);
            mDownHolder.userNameTv.setText(entity.name);
            // Utils builds the second line of text from the signature, address, age and sex
            // fields.
            String headNumStr = Utils.createSignatureStr(entity.signature, entity.addr, entity.age, entity.sex);
            mDownHolder.contentTv.setText(headNumStr);

            // 显示关注
            if (TextUtils.equals(entity.isAttention, "1")) {
                // Only the exact string "1" shows the followed icon; any other value, null
                // included, shows the unfollowed one.
                mDownHolder.attentionBtn.setImageResource(R.mipmap.attention);
            } else {
                mDownHolder.attentionBtn.setImageResource(R.mipmap.unattention);
            }
            // Hides the follow button on the row for the logged-in user's own account; when nobody
            // is logged in or no user info is stored, the button keeps the visibility the view
            // already had.
            if (SettingPreference.isLogin(mContext)) {
                UserInfoData userInfoData = SettingPreference.getUserInfoData(mContext);
                if (userInfoData != null) {
                    if (TextUtils.equals(userInfoData.getId(), entity.id)) {
                        mDownHolder.attentionBtn.setVisibility(View.GONE);
                    } else {
                        mDownHolder.attentionBtn.setVisibility(View.VISIBLE);
                    }
                }
            }
            mDownHolder.attentionBtn.setOnClickListener(v -> {
                if (mMoreAttentionListener != null) {
                    // Passes the adapter position, not the list index: with the head shown, the
                    // friend is at list index position - 1.
                    mMoreAttentionListener.attentionListener(position);
                }
            });
        }
    }

    /**
     * Holds a list row's views, looked up once when the holder is created.
     */
    class DownHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private ImageView photoIv;
        private ImageView vipIv;
        private TextView userNameTv;
        private TextView contentTv;
        private ImageView attentionBtn;

        public DownHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout)Utils.findViewById(itemView, R.id.itemLayout);
            photoIv = (ImageView)Utils.findViewById(itemView, R.id.photoIv);
            vipIv = (ImageView)Utils.findViewById(itemView, R.id.vipIv);
            userNameTv = (TextView)Utils.findViewById(itemView, R.id.userNameTv);
            contentTv = (TextView)Utils.findViewById(itemView, R.id.contentTv);
            attentionBtn = (ImageView)Utils.findViewById(itemView, R.id.attentionBtn);
        }
    }

    /**
     * Holds the head row's only view, its button.
     */
    class HeadHolder extends RecyclerView.ViewHolder {
        private RelativeLayout allAttentionBtn;

        public HeadHolder(View itemView) {
            super(itemView);
            allAttentionBtn = (RelativeLayout)Utils.findViewById(itemView, R.id.allAttentionBtn);
        }
    }

    /**
     * 视图的类型
     */
    public enum ITEM_TYPE {
        /**
         * Only the ordinals serve as view types, so the head is 0 and a list row is 1; reordering
         * the constants changes those numbers.
         */
        ITEM_TYPE_HEAD, ITEM_TYPE_LIST
    }

    /**
     * Callback for the head button and for each row's follow button.
     */
    public interface MoreAttentionListener{
        void allAttentionListener();
        void attentionListener(int position);
    }

    /**
     * Replaces any earlier listener; passing null makes both clicks do nothing.
     */
    public void setMoreAttentionListener(MoreAttentionListener moreAttentionListener) {
        mMoreAttentionListener = moreAttentionListener;
    }
}
