/*
 * Shows user search results and switches to a single no-result row when the list is empty. Each
 * result row has a shortened name, a round avatar, a level, a gender icon and a follow-state icon.
 * Items come from the base class's mList. getItemViewType returns TYPE_FAN for every position when
 * mList has items and TYPE_NO_RESULT otherwise, and onCreateViewHolder and onBindViewHolder branch
 * on that. The three follow-state drawables are loaded once in the constructor, and every row
 * shares those same instances.
 */
package com.fenmenix.myvideo.livenew.my.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.my.bean.SearchAtt_fanEntity;
import com.fenmenix.myvideo.page.other.appbar.ItemClickListener;
import com.fenmenix.myvideo.page.personal.holders.ErrorHolder;
import com.fenmenix.myvideo.page.personal.holders.FansHolder;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

import java.util.List;

public class FansAdapter extends BaseListAdapter<SearchAtt_fanEntity.SearchResult, RecyclerView.ViewHolder> {

    public static final int TYPE_FAN = 1;
    public static final int TYPE_NO_RESULT = 2;

    /**
     * Points to mList itself, set each time a non-null row is bound, and stays null until the
     * first such bind.
     */
    public List<SearchAtt_fanEntity.SearchResult> results;

    private Context context;
    private ItemClickListener listener;

    private Drawable followedIcon;
    private Drawable mutualIcon;
    private Drawable unfollowedIcon;


    public FansAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;

        followedIcon = context.getResources().getDrawable(R.drawable.my_fans_btn_followed);//已关注
        unfollowedIcon = context.getResources().getDrawable(R.drawable.my_fans_btn_followed_no);//未关注
        mutualIcon = context.getResources().getDrawable(R.drawable.my_fans_btn_eachother);//互相关注

        followedIcon.setBounds(0, 0, followedIcon.getMinimumWidth(), followedIcon.getMinimumHeight());
        unfollowedIcon.setBounds(0, 0, unfollowedIcon.getMinimumWidth(), unfollowedIcon.getMinimumHeight());
        mutualIcon.setBounds(0, 0, mutualIcon.getMinimumWidth(), mutualIcon.getMinimumHeight());
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType other than TYPE_FAN gets the no-data holder; FansHolder gets the click
        // listener at creation time.
        return viewType == TYPE_FAN ? new FansHolder(View.inflate(parent.getContext(), R.layout.adapter_fansnew, null),listener) :
                new ErrorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_no_data, null));
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FansHolder) {
            FansHolder userHolder = (FansHolder) holder;
            // Each bind reads its row from the base class's mList, so the adapter shows whatever
            // that list holds at the time.
            SearchAtt_fanEntity.SearchResult searchResult = mList.get(position);
            if (searchResult != null) {
                results = mList;

                if (!TextUtils.isEmpty(searchResult.name)) {
                    // Names longer than five characters are cut to their first five plus "...", so
                    // "abcdefgh" shows "abcde...". An empty or null name clears the text.
                    if (searchResult.name.length() > 5) {
                        userHolder.af_title_tv.setText(searchResult.name.substring(0, 5) + "...");
                    } else {
                        userHolder.af_title_tv.setText(searchResult.name);
                    }
                } else {
                    userHolder.af_title_tv.setText("");
                }

                // The avatar address is the DATA_URL prefix joined directly to the result's pic
                // path.
                String url = ApiConfig.DATA_URL + searchResult.pic;
                ImageLoader.loadCircleImage(userHolder.context, url, userHolder.iconSize, userHolder.af_photo_iv, R.mipmap.photo_default, R.mipmap.photo_default);

                //设置用户等级
                userHolder.rl_level.setLevel(searchResult.mname, searchResult.prefix, searchResult.lv);
                CommonUtils.setGenderIcon(searchResult.sex, userHolder.iv_sex);

                // 0 shows the not-followed icon, 1 the followed icon and 2 the mutual icon. Any
                // other value leaves whatever image the view already holds, which may come from a
                // recycled row.
                if (searchResult.attention == 0) {
                    userHolder.af_right_iv.setImageDrawable(unfollowedIcon);
                } else if (searchResult.attention == 1) {
                    userHolder.af_right_iv.setImageDrawable(followedIcon);
                } else if (searchResult.attention == 2) {
                    userHolder.af_right_iv.setImageDrawable(mutualIcon);
                }

            }
        } else if (holder instanceof ErrorHolder) {
            ((ErrorHolder) holder).errorView.setMessage("没有搜到结果!");
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row so the no-result message has a place to appear.
        return mList.size() > 0 ? mList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return mList != null && mList.size() > 0 ? TYPE_FAN : TYPE_NO_RESULT;
    }
}
