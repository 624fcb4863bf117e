/*
 * Lists user search results. Each row shows a name and light id rendered as HTML, a cropped
 * avatar, a level badge and a follow-state button. The constructor reads the logged-in user once
 * and prepares three follow icons that all rows share. Binding hides the button on the signed-in
 * user's own row and otherwise picks an icon from isAttention. Tapping the avatar opens the
 * other-user activity directly. Taps on the row or the button go to the ItemClickListener, which
 * tells them apart by the view it receives.
 */
package com.fenmenix.myvideo.page.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.UserListEntity;
import com.fenmenix.myvideo.livenew.medal.LevelView;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.StringFormatUtil;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

/**
 * 用户搜索列表
 */

public class UserSearchAdapter extends BaseListAdapter<UserListEntity.Result, RecyclerView.ViewHolder> {
    private Context context;
    private ItemClickListener<UserListEntity.Result> itemClickListener;
    private StringFormatUtil stringFormatter;
    private Drawable addIcon;
    private Drawable beenFollowedIcon;
    private Drawable eachFollowIcon;
    private UserInfoData userInfo;
    private String keyword;

    public UserSearchAdapter(Context context, ItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        // userInfo is captured only once, here. It stays null when nobody is logged in, and later
        // login changes are not seen by this adapter.
        if (SettingPreference.isLoggedIn(context)) {
            userInfo = SettingPreference.getUserInfo(context);
        }
        // The three icons are loaded and given their minimum-size bounds once, then reused for
        // every row instead of being reloaded on each bind.
        addIcon = context.getResources().getDrawable(R.mipmap.pub_rship_add);
        beenFollowedIcon = context.getResources().getDrawable(R.mipmap.pub_rship_been);
        eachFollowIcon = context.getResources().getDrawable(R.mipmap.pub_rship_each);
        addIcon.setBounds(0, 0, addIcon.getMinimumWidth(), addIcon.getMinimumHeight());
        beenFollowedIcon.setBounds(0, 0, beenFollowedIcon.getMinimumWidth(), beenFollowedIcon.getMinimumHeight());
        eachFollowIcon.setBounds(0, 0, eachFollowIcon.getMinimumWidth(), eachFollowIcon.getMinimumHeight());
        stringFormatter = new StringFormatUtil(context);
    }

    public UserViewHolder createUserViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the parent argument is ignored.
        View view = View.inflate(context, R.layout.listview_search_item, null);
        return new UserViewHolder(view);
    }

    public void bindUserItem(UserViewHolder holder, final int position) {
        UserListEntity.Result item = mList.get(position);
        if (item != null) {
            // The heading block is visible only at position 0. It is reset on every bind because
            // holders are recycled.
            holder.topTitleLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            holder.nameView.setText(Html.fromHtml(item.getName()));
            // The view named dateView is filled with the item's light id, rendered as HTML.
            holder.dateView.setText(Html.fromHtml(item.getLightId()));
            String alt = ImageUrls.buildImageUrl(item.getPic(), ImageUrls.ImageSize.SMALL);
            // The avatar uses a SMALL-size URL and shows photo_default as its placeholder.
            ImageLoader.init(context).displayBitmapCropped(alt,holder.photoView, R.mipmap.photo_default,true,40);

            holder.rl_level.setLevelInfo(item.getMname(),item.getPrefix(),item.getLv());
            // The lambda captures this bind's item. Each rebind replaces the listener, so a
            // recycled avatar opens the user it now displays.
            holder.photoView.setOnClickListener(v -> openFriendCircle(item,v));

            // TextUtils.equals compares without throwing on null and treats two null ids as equal.
            // In that case the button is hidden as well.
            if (userInfo !=null && TextUtils.equals(item.getId(),userInfo.getId())){
                holder.subscribeButton.setVisibility(View.GONE);
            }else{
                holder.subscribeButton.setVisibility(View.VISIBLE);
                // 0 shows addIcon, 1 shows beenFollowedIcon and 2 shows eachFollowIcon. Any other
                // value leaves whatever icon the recycled holder last had.
                if (item.isAttention ==0) {
                    holder.subscribeButton.setImageDrawable(addIcon);
                }else if (item.isAttention ==1){
                    holder.subscribeButton.setImageDrawable(beenFollowedIcon);
                }else if (item.isAttention ==2){
                    holder.subscribeButton.setImageDrawable(eachFollowIcon);
                }
            }
        }
    }

    /**
     * 显示其它好友主页
     */
    private void openFriendCircle(UserListEntity.Result item, View v) {
        Intent intent = new Intent(context, OtherFriendCircleActivity.class);
        intent.putExtra("userId",item.getId());
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the stored context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUserViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only creates UserViewHolder instances.
        bindUserItem((UserViewHolder) holder, position);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameView;
        public ImageView subscribeButton;
        public ImageView photoView;
        public TextView dateView;
        public LinearLayout topTitleLayout;
        private LevelView rl_level;

        public UserViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.name);
            subscribeButton = (ImageView) view.findViewById(R.id.subscribeBtn);
            photoView = (ImageView) view.findViewById(R.id.photoIv);
            dateView = (TextView) view.findViewById(R.id.dateTv);
            topTitleLayout = (LinearLayout) view.findViewById(R.id.ly_top_title);
            rl_level = (LevelView) view.findViewById(R.id.rl_level);
            // The button and the whole row both send the same position and item to the listener.
            // Only the v argument separates a follow tap from a row tap.
            subscribeButton.setOnClickListener(v -> onSubscribeClick(v));
            view.setOnClickListener(this);
        }

        final void onSubscribeClick(View v) {
            if (itemClickListener != null) {
                // The position is resolved when the click happens, so it matches the item
                // currently shown in this holder.
                itemClickListener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
            }
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
            }
        }
    }
}
