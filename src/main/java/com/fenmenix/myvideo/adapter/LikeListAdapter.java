/*
 * Shows the users who liked a video as a RecyclerView list, where each row binds avatar, VIP
 * badge, name, signature and a follow-state icon from one VideoPraiseListEntity.ResultEntity held
 * in the base adapter's list. Tapping the avatar opens PersonalHomePageActivity for that user's
 * id. Tapping the follow icon is only passed on to the OnLikeListListener the owner registers with
 * setOnLikeListListener, and the adapter never changes the follow state itself.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.PersonalHomePageActivity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoPraiseListEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

/**
 * 点赞列表适配器
 *
 */
public class LikeListAdapter extends BaseRecyclerAdapter<VideoPraiseListEntity.ResultEntity, LikeListAdapter.LikeListHolder> {

    /**
     * Used to inflate rows, load avatars, read the login settings and start the profile screen.
     */
    private Context mContext;
    private OnLikeListListener mOnLikeListListener;

    public LikeListAdapter(Context c) {
        this.mContext = c;
    }

    @Override
    public LikeListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the RecyclerView is not used to resolve the root
        // view's layout params from the XML.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_like_list_item, null);
        return new LikeListHolder(view);
    }

    @Override
    public void onBindViewHolder(LikeListHolder holder, int position) {
        VideoPraiseListEntity.ResultEntity entity = mList.get(position);
        GlideConfig.getInstance(mContext).display(NetConfig.PIC_IP + entity.pic, holder.photoIv, R.mipmap.photo_default_36, true, 4);
        // vipStat arrives as a string, so an empty or null value counts as level 0; otherwise a
        // value such as "1" is parsed to 1 and handed to Utils.setVip.
        int vipStatus = 0;
        if (!TextUtils.isEmpty(entity.vipStat)) {
            vipStatus = Integer.parseInt(entity.vipStat);
        }
        Utils.setVip(vipStatus, holder.vipIv);
        holder.userNameTv.setText(entity.name);
        String contentStr = entity.signature;
        // An empty or null signature is replaced with a fixed default text, so the line is never
        // blank.
        if (TextUtils.isEmpty(contentStr)) {
            contentStr = "懒人没前途O(∩_∩)O哈哈~";
        }
        holder.contentTv.setText(contentStr);
        // attention "0", "1" and "2" select the not-followed, followed and mutual-follow icons;
        // any other value leaves whatever icon the recycled holder last showed.
        if (TextUtils.equals(entity.attention, "0")) {
            holder.attentionBtn.setImageResource(R.mipmap.unattention);
        } else if (TextUtils.equals(entity.attention, "1")) {
            holder.attentionBtn.setImageResource(R.mipmap.attention);
        } else if (TextUtils.equals(entity.attention, "2")) {
            holder.attentionBtn.setImageResource(R.mipmap.follow_mutual);
        }
        // The follow button is hidden only on the row whose user id equals the logged-in user's
        // id, so the viewer's own entry has no follow button; when logged out or without stored
        // user data, the visibility is left as it was.
        if (SettingPreference.isLogin(mContext)) {
            UserInfoData userInfoData = SettingPreference.getUserInfoData(mContext);
            if (userInfoData != null) {
                if (TextUtils.equals(userInfoData.getId(), entity.id)) {
                    holder.attentionBtn.setVisibility(View.GONE);
                } else {
                    holder.attentionBtn.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    class LikeListHolder extends RecyclerView.ViewHolder {
        private ImageView photoIv, vipIv, attentionBtn;
        private TextView userNameTv, contentTv;
        private RelativeLayout itemLayout;

        public LikeListHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) Utils.findViewById(itemView, R.id.itemLayout);
            photoIv = (ImageView) Utils.findViewById(itemView, R.id.photoIv);
            vipIv = (ImageView) Utils.findViewById(itemView, R.id.vipIv);
            userNameTv = (TextView) Utils.findViewById(itemView, R.id.userNameTv);
            contentTv = (TextView) Utils.findViewById(itemView, R.id.contentTv);
            attentionBtn = (ImageView) Utils.findViewById(itemView, R.id.attentionBtn);

            // The position is read at click time, not at bind time, so the id matches the row's
            // current place after the list changes.
            photoIv.setOnClickListener(v -> {
                if (getItem(getAdapterPosition()) != null) {
                    Intent intent = new Intent();
                    intent.putExtra("userId", getItem(getAdapterPosition()).id);
                    intent.setClass(mContext, PersonalHomePageActivity.class);
                    mContext.startActivity(intent);
                }
            });
            attentionBtn.setOnClickListener(v -> {
                if (mOnLikeListListener != null) {
                    VideoPraiseListEntity.ResultEntity entity = getItem(getAdapterPosition());
                    // Passes the row user's id and current attention value, and the listener
                    // decides what the tap means; for example, "1" means the user is currently
                    // followed.
                    mOnLikeListListener.attentionListener(entity.id, entity.attention);
                }
            });
        }

    }

    public void setOnLikeListListener(OnLikeListListener likeListListener) {
        this.mOnLikeListListener = likeListListener;
    }

    public interface OnLikeListListener {
        void attentionListener(String userId, String type);
    }
}
