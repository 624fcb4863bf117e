/*
 * Binds user search results into a RecyclerView, or a single no-results row once a search has
 * finished with nothing. Each UserListEntity.Result in the inherited mList becomes one row. The
 * row shows name, ID, cropped avatar, level, gender and a follow-state button, and the button is
 * hidden on the signed-in user's own row. The caller sets the loading flag, which decides whether
 * an empty list shows nothing or the placeholder. Taps on a row or its avatar go to the one
 * ItemClickListener with the row's position and item.
 */
package com.fenmenix.myvideo.page.live.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.UserListEntity;
import com.fenmenix.myvideo.livenew.medal.LevelView;
import com.fenmenix.myvideo.page.personal.holders.ErrorHolder;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.ImageUrls.ImageSize;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

/**
 * 搜索用户列表
 *
 */
public class SearchUserAdapter extends BaseListAdapter<UserListEntity.Result, RecyclerView.ViewHolder> {

    /**
     * View type for a result row, while TYPE_EMPTY marks the single placeholder row;
     * getItemViewType only ever returns one of these two values.
     */
    public static final int TYPE_DATA = 1;
    public static final int TYPE_EMPTY = 2;
    private Context context;
    private ItemClickListener<UserListEntity.Result> itemClickListener;
    /**
     * The three follow-state icons are loaded once per adapter and shared by every bound row,
     * chosen by the result's attention value 0, 1 or 2.
     */
    private Drawable unfollowedDrawable;
    private Drawable followedDrawable;
    private Drawable eachOtherDrawable;

    // 当前登陆用户信息对象
    private UserInfoData currentUser;

    /**
     * Starts true so an empty list shows no placeholder until the caller reports, through
     * setLoading(false), that the search has returned.
     */
    private boolean loading = true;

    public SearchUserAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.itemClickListener = listener;
        // The signed-in user is read once here, so a login or logout after construction is not
        // seen; while it is null, no row counts as the user's own.
        if (SettingPreference.isLoggedIn(context)) {
            currentUser = SettingPreference.getUserInfo(context);
        }
        unfollowedDrawable = context.getResources().getDrawable(
                R.drawable.my_fans_btn_followed_no);
        followedDrawable = context.getResources().getDrawable(
                R.drawable.my_fans_btn_followed);
        eachOtherDrawable = context.getResources().getDrawable(
                R.drawable.my_fans_btn_eachother);
        unfollowedDrawable.setBounds(0, 0,
                unfollowedDrawable.getMinimumWidth(),
                unfollowedDrawable.getMinimumHeight());
        followedDrawable.setBounds(0, 0, followedDrawable.getMinimumWidth(),
                followedDrawable.getMinimumHeight());
        eachOtherDrawable.setBounds(0, 0, eachOtherDrawable.getMinimumWidth(),
                eachOtherDrawable.getMinimumHeight());
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {

        // Any view type other than TYPE_DATA gets the no-results holder.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_DATA) {
            holder = new UserResultViewHolder(View.inflate(context,
                    R.layout.search_userviewonly_item, null));
        } else {
             holder = new ErrorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_no_data, null));
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are told apart by class, not by position. An ErrorHolder only exists while mList
        // is empty, so the else branch never indexes the list.
        if (holder instanceof UserResultViewHolder) {
            UserResultViewHolder userHolder = (UserResultViewHolder) holder;
            final UserListEntity.Result result = mList.get(position);
            if (result != null) {
                userHolder.nameText.setText(Html.fromHtml(result.getName()));
                userHolder.dateText.setText("ID:"+ Html.fromHtml(result.getLightId()));
                String url = ImageUrls.buildImageUrl(result.getPic(),
                        ImageSize.SMALL);
                com.fenmenix.myvideo.util.glide.ImageLoader
                        .init(context)
                        .displayBitmapCropped(url,
                                userHolder.photoView,
                                R.mipmap.photo_default, true, 40);
                userHolder.rl_level.setLevel(result.getMname(),result.getPrefix(),result.getLv()); // 等级
               CommonUtils.setGenderIcon(result.getSex(),userHolder. iv_sex);
                // TextUtils.equals also matches two nulls. The follow button is hidden only on the
                // row whose id matches the signed-in user.
                if (currentUser != null
                        && TextUtils.equals(result.getId(), currentUser.getId())) {

                    userHolder.attentionButton
                            .setVisibility(View.GONE);
                } else {
                    userHolder.attentionButton
                            .setVisibility(View.VISIBLE);
                    // Attention 0, 1 and 2 pick the not-followed, followed and mutual icons; other
                    // values set no icon here.
                    if (result.getAttention() == 0) {
                        userHolder.attentionButton
                                .setImageDrawable(unfollowedDrawable);
                    } else if (result.getAttention() == 1) {
                        userHolder.attentionButton
                                .setImageDrawable(followedDrawable);
                    } else if (result.getAttention() == 2) {
                        userHolder.attentionButton
                                .setImageDrawable(eachOtherDrawable);
                    }

                }
            }
        } else {
            ErrorHolder eHolder = (ErrorHolder) holder;
            // Fills the placeholder with the fixed no-results message, passing a dimension
            // resource and zero as the first two arguments, then paints the row white.
            eHolder.errorView.showError(context.getResources().getDimensionPixelSize(R.dimen.dimen_search_noresulttips),
                    0, "很抱歉,没有搜到符合的结果!");
            eHolder.rootView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        // Three cases: a non-empty list counts its rows, and an empty list counts 0 while loading
        // and 1 afterwards. For example, loading=false with no results gives one TYPE_EMPTY row.
        return  mList.size()>0?mList.size(): loading?0:1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, because results and the placeholder never appear
        // together.
        return mList.size()>0? TYPE_DATA: TYPE_EMPTY;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Only stores the flag; the caller has to refresh the adapter before getItemCount reflects the
     * change.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * 搜索用户条目的ViewHolder
     *
     */
    public class UserResultViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        public ImageView attentionButton;
        public ImageView photoView;
        public TextView nameText;
        public TextView dateText;
        private LevelView rl_level; // 等级
        public ImageView iv_sex;
        /**
         * Looks up the row's views once. The whole row and the avatar both report through onClick,
         * and the follow button gets its listener from ItemClickForwarder.
         */
        public UserResultViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.name);
            attentionButton = (ImageView) view
                    .findViewById(R.id.subscribeBtn);
            photoView = (ImageView) view.findViewById(R.id.photoIv);
            dateText = (TextView) view.findViewById(R.id.dateTv);
            rl_level = (LevelView) view.findViewById(R.id.rl_level); // 等级
            iv_sex = (ImageView) view.findViewById(R.id.iv_sex); // 性别

            attentionButton.setOnClickListener(
                    ItemClickForwarder.wrap(this));
            view.setOnClickListener(this);
            photoView.setOnClickListener(this);
        }

        /**
         * Reports the click with the adapter position read at tap time, so a row that has moved
         * reports where it is now, together with the item at that position.
         */
        final void onAttentionClicked(View v) {
           if(itemClickListener!=null){
               itemClickListener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
           }
        }

        @Override
        public void onClick(View v) {
            // The clicked view is passed along so the listener can tell a tap on the row from a
            // tap on the avatar.
            if(itemClickListener!=null){
                itemClickListener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
            }
        }

    }
}
