/*
 * Lists phone-contact friends, with an optional header row. When mIsHasHead is true, position 0 is
 * a header holding one button and each later position maps to mList[position-1]; otherwise
 * positions map one to one. Friends with isWopaiUser equal to 1 show the in-app avatar, nickname
 * and username plus a follow-state icon, and their button and avatar report follow and profile
 * taps. Friends with isWopaiUser equal to 0 show the third-party avatar and nickname with an
 * invite button. Taps go to OnInvitationPhoneListener with the list index, not the adapter
 * position.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.InvitationFriendEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

/**
 * 邀请好友Adapter
 */

public class InvitationListAdatper extends BaseRecyclerAdapter<InvitationFriendEntity.Result, RecyclerView.ViewHolder> {
    private Context mContext;
    private OnInvitationPhoneListener mOnInvitationPhoneListener;

    /**
     * When true, every data row sits one position lower and the count grows by one.
     */
    private boolean mIsHasHead = false;

    public enum ITEM_TYPE {
        ITEM_TYPE_HEAD,
        ITEM_TYPE_LIST
    }

    public InvitationListAdatper(Context context) {
        mContext = context;
    }

    public void setHasHead(boolean b) {
        mIsHasHead = b;
        // A full refresh is needed because toggling the header shifts every position and changes
        // the count.
        notifyDataSetChanged();
    }

    public boolean getHasHead() {
        return mIsHasHead;
    }

    @Override
    public int getItemCount() {
        // Adds the header slot to the base class count only while the header is on.
        return mIsHasHead ? super.getItemCount() + 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Type ordinals are 0 for the header and 1 for list rows; with the header on, position 0
        // yields 0 and every other position yields 1.
        return (mIsHasHead && position == 0) ? ITEM_TYPE.ITEM_TYPE_HEAD.ordinal()
                : ITEM_TYPE.ITEM_TYPE_LIST.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type inflates its own layout, so header and data rows are never recycled into each
        // other.
        return (viewType == ITEM_TYPE.ITEM_TYPE_HEAD.ordinal()) ? new HeadHolder(View.inflate(mContext,
                R.layout.adapter_invitation_phone_head_item_old, null)) : new DownHolder(View.inflate(mContext,
                R.layout.adapter_invitation_down_item_old, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Header holders need no binding here because their button listener is wired once in their
        // constructor.
        if (holder instanceof DownHolder) {

            final DownHolder downHolder = (DownHolder) holder;

            // Converts the adapter position to a list index, e.g. with the header on, position 4
            // binds mList[3].
            final InvitationFriendEntity.Result friendInfo = mList.get(mIsHasHead ? position - 1 : position);

            //已是用户时显示关注状态
            if (friendInfo.isWopaiUser == 1) {
                // isAttention is compared as a string; any value other than "0" or "1" leaves the
                // icon as it was on a recycled holder.
                if (TextUtils.equals(friendInfo.isAttention, "0")) {
                    //未关注
                    downHolder.invitationBtn.setImageResource(R.mipmap.unattention);
                } else if (TextUtils.equals(friendInfo.isAttention, "1")) {
                    //已关注
                    downHolder.invitationBtn.setImageResource(R.mipmap.follow_already);
                }
            } else if (friendInfo.isWopaiUser == 0) {
                //处理普通的邀请按钮逻辑
                downHolder.invitationBtn.setImageResource(R.mipmap.btn_invite);
            }

            if (friendInfo.isWopaiUser == 1) {
                // Avatar paths are relative and are prefixed with NetConfig.PIC_IP;
                // photo_default_36 is the placeholder.
                GlideConfig.getInstance(mContext).display(NetConfig.PIC_IP + friendInfo.wopaiPic, downHolder.photoIv,
                        R.mipmap.photo_default_36, true,4);
                downHolder.nickNameTv.setText(friendInfo.wopaiNickname);
                downHolder.realNameTv.setText("(" + friendInfo.username + ")");
            } else {
                GlideConfig.getInstance(mContext).display(NetConfig.PIC_IP + friendInfo.thirdPartPic, downHolder.photoIv,
                        R.mipmap.photo_default_36, true,4);
                downHolder.nickNameTv.setText(friendInfo.thirdPartNickname);
                // Cleared so a holder recycled from a user row does not keep the old username.
                downHolder.realNameTv.setText("");
            }

            //邀请关注好友
            downHolder.invitationBtn.setOnClickListener(v -> {
                // The listener is read at tap time, so one set after binding still receives taps;
                // isWopaiUser values other than 0 and 1 make the button do nothing.
                if (mOnInvitationPhoneListener != null) {
                    //已是用户则关注
                    if (friendInfo.isWopaiUser == 1) {
                        // Like the other callbacks, this passes the mList index with the header
                        // slot already removed.
                        mOnInvitationPhoneListener.attentionClick(mIsHasHead ? position - 1 : position);

                    } else if (friendInfo.isWopaiUser == 0) {
                        //邀请的逻辑
                        mOnInvitationPhoneListener.invistationClick(mIsHasHead ? position - 1 : position);
                    }
                }
            });

            if (friendInfo.isWopaiUser == 1) {
                //点击头像进入个人页
                downHolder.photoIv.setOnClickListener(v -> {
                    if (mOnInvitationPhoneListener != null) {
                        mOnInvitationPhoneListener.photoClick(mIsHasHead ? position - 1 : position);
                    }
                });
            } else {
                // The avatar listener is removed so a holder recycled from a user row no longer
                // opens a profile for a non-user.
                downHolder.photoIv.setOnClickListener(null);
            }
        }
    }

    /**
     * 头布局Holder
     */
    class HeadHolder extends RecyclerView.ViewHolder {
        private ImageView allKeyBtn;

        public HeadHolder(View itemView) {
            super(itemView);

            allKeyBtn = (ImageView) Utils.findViewById(itemView, R.id.allKeyBtn);

            // Wired once per holder; the null check runs on each tap, so a listener registered
            // later is still used.
            allKeyBtn.setOnClickListener(v -> {
                if (mOnInvitationPhoneListener != null) {
                    mOnInvitationPhoneListener.allKeyClick();
                }
            });
        }
    }

    /**
     * 下面内容布局Holder
     */
    class DownHolder extends RecyclerView.ViewHolder {
        private ImageView photoIv;
        private ImageView vipIv;
        private TextView nickNameTv;
        private TextView realNameTv;
        private ImageView invitationBtn;

        public DownHolder(View itemView) {
            super(itemView);

            photoIv = (ImageView) Utils.findViewById(itemView, R.id.photoIv);
            vipIv = (ImageView) Utils.findViewById(itemView, R.id.vipIv);
            nickNameTv = (TextView) Utils.findViewById(itemView, R.id.nickNameTv);
            realNameTv = (TextView) Utils.findViewById(itemView, R.id.realNameTv);
            // The invite/follow button is the view with id attentionIv.
            invitationBtn = (ImageView) Utils.findViewById(itemView, R.id.attentionIv);

        }
    }

    /**
     * May be called before or after binding, because every tap handler reads this field when it
     * fires.
     */
    public void setOnInvitationPhoneListener(OnInvitationPhoneListener onInvitationPhoneListener) {
        mOnInvitationPhoneListener = onInvitationPhoneListener;
    }

    /**
     * 通讯录好友点击事件监听器
     */
    public interface OnInvitationPhoneListener {
        /**
         * allKeyClick comes from the header button. invistationClick fires for non-users and
         * attentionClick for users. photoClick fires only for users' avatars. Each position
         * argument is an mList index.
         */
        void allKeyClick();

        void invistationClick(int position);

        void attentionClick(int position);

        void photoClick(int position);
    }
}
