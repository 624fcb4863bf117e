/*
 * Drives a fixed five-row ranking page in a RecyclerView: row 0 is a banner header, row 1 an
 * activity strip, and rows 2 to 4 show ranking entries from the adapter's list. Banner and
 * activity data arrive separately through setBannerDataList and setRankList, and each call
 * refreshes only its own row. Ranking rows read mList with an offset of two, so list index 0
 * appears at row 2 as "No.1". Taps on a row's photos or its more button go to the
 * ItemClickListener given to the constructor, together with the row position and that row's list
 * item.
 */
package com.fenmenix.myvideo.livenew.rank.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.BannerData;
import com.fenmenix.myvideo.livenew.rank.bean.MixtureRankEntity;
import com.fenmenix.myvideo.livenew.rank.bean.RankItemEntity;
import com.fenmenix.myvideo.livenew.rank.view.RankHotAcitivityView;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.BannerView;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

import java.util.List;

public class MainRankAdapter extends BaseListAdapter<RankItemEntity, RecyclerView.ViewHolder> {

    /**
     * Row kinds; their ordinals are the view-type ints returned by getItemViewType and tested in
     * onCreateViewHolder, so reordering the constants changes both together.
     */
    public enum ItemType {
        ITEM_TYPE_HEAD,
        ITEM_TYPE_SECOND,
        ITEM_TYPE_BOTTOM_LIST
    }

    /**
     * Null until setBannerDataList is called; while null, the header hides the banner and shrinks
     * to one pixel tall.
     */
    private List<BannerData> bannerList;
    /**
     * Null until setRankList is called; while null, the activity row is bound without data.
     */
    private List<MixtureRankEntity.MixtureRank> rankList;

    private Context context;
    /**
     * Receives every tap from ItemViewHolder without a null check, so it must be set before any
     * row can be tapped.
     */
    private ItemClickListener<RankItemEntity> itemClickListener;

    public MainRankAdapter(Context context, ItemClickListener listener) {
        super();
        this.context = context;
        this.itemClickListener = listener;
    }

    /**
     * Position 0 maps to the header, 1 to the activity row and anything else to a ranking row; for
     * example, position 3 gives ITEM_TYPE_BOTTOM_LIST.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ?
                ItemType.ITEM_TYPE_HEAD.ordinal() : (position == 1 ? ItemType.ITEM_TYPE_SECOND.ordinal() : ItemType.ITEM_TYPE_BOTTOM_LIST.ordinal());
    }

    /**
     * Replaces the banner data and rebinds only row 0, so the other rows are not redrawn.
     */
    public void setBannerDataList(List<BannerData> data) {
        bannerList = data;
        notifyItemChanged(0);
    }

    /**
     * Replaces the activity data and rebinds only row 1.
     */
    public void setRankList(List<MixtureRankEntity.MixtureRank> data) {
        rankList = data;
        notifyItemChanged(1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == ItemType.ITEM_TYPE_HEAD.ordinal()) {
            // The header is inflated without a parent, unlike the other two kinds, which inflate
            // against parent without attaching to it.
            View view = View.inflate(parent.getContext(), R.layout.view_square_header, null);
            viewHolder = new HeaderViewHolder(view);
        } else if (viewType == ItemType.ITEM_TYPE_SECOND.ordinal()) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.adapter_rank_center, parent, false);
            viewHolder = new CenterViewHolder(view);
        } else {
            View view = LayoutInflater.from(this.context).inflate(R.layout.adapter_rank_main_page_item, parent, false);
            viewHolder = new ItemViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // The container height is set again on every bind, so it follows whether banner data
            // is present.
            if (bannerList != null) {
                headerViewHolder.banner.setData(bannerList);
                headerViewHolder.banner.setVisibility(View.VISIBLE);
                // With getItemCount fixed at 5, the height is screen width times 0.24; on a
                // 1080-pixel-wide screen that is 259 pixels, the same height HeaderViewHolder
                // gives the banner.
                headerViewHolder.adContainer.setLayoutParams(new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        getItemCount() != 1 ? (int) (CommonUtils.getScreenWidth(context) * 0.24) : RecyclerView.LayoutParams.WRAP_CONTENT));
            } else {
                headerViewHolder.banner.setVisibility(View.GONE);
                // Without banners, the container collapses to a height of 1 pixel rather than 0.
                headerViewHolder.adContainer.setLayoutParams(new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        getItemCount() != 1 ? 1 : RecyclerView.LayoutParams.WRAP_CONTENT));
            }
        } else if (holder instanceof CenterViewHolder) {
            CenterViewHolder centerViewHolder = (CenterViewHolder) holder;
            // While rankList is null, the activity view keeps whatever it last showed.
            if (rankList != null) {
                centerViewHolder.activityList.setDataList(rankList);
            }
        } else {
            ItemViewHolder itemViewHolder = ((ItemViewHolder) holder);
            itemViewHolder.setPosition(position);
            // The label counts from row 2: position 2 shows No.1 and position 4 shows No.3.
            itemViewHolder.numText.setText("No." + (position - 1));
            // A row past the end of the list updates only the number, title and footer views. The
            // name, point and photo views keep what they already held.
            if (mList.size() > position - 2) {
                // the first two rows are the banner and the activity list
                RankItemEntity entity = mList.get(position - 2);
                // A null or empty name shows the placeholder text instead.
                itemViewHolder.leftNameText.setText(TextUtils.isEmpty(entity.leftName) ? "虚位以待" : entity.leftName);
                itemViewHolder.rightNameText.setText(TextUtils.isEmpty(entity.rightName) ? "虚位以待" : entity.rightName);

                // Left points are labelled as coins and right points as beans; an empty value
                // shows the placeholder without a label.
                itemViewHolder.leftPointText.setText(TextUtils.isEmpty(entity.leftCoins) ? "虚位以待" : "金币 | " + entity.leftCoins);
                itemViewHolder.rightPointText.setText(TextUtils.isEmpty(entity.rightBeans) ? "虚位以待" : "金豆 | " + entity.rightBeans);

                // A missing avatar loads the default photo resource directly; the same resource
                // also serves as the placeholder and error image, and 82 dp sets the target size.
                ImageLoader.loadCircleImage(context, TextUtils.isEmpty(entity.leftAvatar) ? R.mipmap.photo_default : entity.leftAvatar,
                        CommonUtils.dp2pxInt(context, 82),
                        itemViewHolder.leftPhoto,
                        R.mipmap.photo_default, R.mipmap.photo_default);

                ImageLoader.loadCircleImage(context,
                        TextUtils.isEmpty(entity.rightAvatar) ? R.mipmap.photo_default : entity.rightAvatar,
                        CommonUtils.dp2pxInt(context, 82),
                        itemViewHolder.rightPhoto,
                        R.mipmap.photo_default, R.mipmap.photo_default);
            }
            // Only the first ranking row shows the section title image.
            if (position == 2) {
                itemViewHolder.bottomTitleImage.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.bottomTitleImage.setVisibility(View.GONE);
            }
            // The last row, position 4, swaps its bottom line for the more button and a shadow.
            // Both branches set all three views because holders are recycled between rows.
            if (position == 4) {
                itemViewHolder.bottomLine.setVisibility(View.GONE);
                itemViewHolder.moreButton.setVisibility(View.VISIBLE);
                itemViewHolder.bottomShadow.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.bottomLine.setVisibility(View.VISIBLE);
                itemViewHolder.moreButton.setVisibility(View.GONE);
                itemViewHolder.bottomShadow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The page always has five rows, whatever the list holds, which is why onBindViewHolder guards
     * the list lookup.
     */
    @Override
    public int getItemCount() {
        return 5;
    }

    /**
     * Holds a banner that is added in code to the layout's advertising container.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout adContainer;
        public BannerView banner;
        Context context;

        HeaderViewHolder(View view) {
            super(view);
            context = view.getContext();
            adContainer = ((LinearLayout) view.findViewById(R.id.ll_square_advertising_layout));
            banner = new BannerView(view.getContext(), "MainPageRankFragment");
            // The banner height is 24% of screen width, the same value onBindViewHolder gives the
            // container when banners exist.
            double h = (CommonUtils.getScreenWidth(context)) * 0.24;
            CommonUtils.dp2px(context, (float) (h / 4));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) h);
            adContainer.addView(banner, layoutParams);
        }
    }

    /**
     * Wraps the activity list view that receives rankList when row 1 is bound.
     */
    class CenterViewHolder extends RecyclerView.ViewHolder {

        private RankHotAcitivityView activityList;

        public CenterViewHolder(View view) {
            super(view);
            activityList = (RankHotAcitivityView) view.findViewById(R.id.rl_rank_activity_list);
        }

    }

    /**
     * One ranking row, which listens for taps on both photos and on the more button.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Set by onBindViewHolder through setPosition on each bind; onClick uses this value rather
         * than asking the holder.
         */
        private int position;
        private ImageView bottomTitleImage;
        private Button moreButton;
        private TextView numText;
        private TextView leftNameText;
        private TextView rightNameText;
        private TextView leftPointText;
        private TextView rightPointText;
        private ImageView leftPhoto;
        private ImageView rightPhoto;
        private View bottomShadow;
        private View bottomLine;

        public ItemViewHolder(View view) {
            super(view);
            bottomTitleImage = (ImageView) view.findViewById(R.id.iv_bottom_title);
            moreButton = (Button) view.findViewById(R.id.btn_more);
            numText = (TextView) view.findViewById(R.id.tv_num);
            leftNameText = (TextView) view.findViewById(R.id.tv_left_name);
            rightNameText = (TextView) view.findViewById(R.id.tv_right_name);
            leftPointText = (TextView) view.findViewById(R.id.tv_left_ponit);
            rightPointText = (TextView) view.findViewById(R.id.tv_right_ponit);
            leftPhoto = (ImageView) view.findViewById(R.id.iv_photo_left);
            rightPhoto = (ImageView) view.findViewById(R.id.iv_photo_right);

            bottomShadow = view.findViewById(R.id.view_bottom_shadow);
            bottomLine = view.findViewById(R.id.view_bottom_line);

            rightPhoto.setOnClickListener(this);
            leftPhoto.setOnClickListener(this);
            moreButton.setOnClickListener(this);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Each tap passes the tapped view, the row position and the list item two places
            // earlier; for example, a tap at row 3 sends item 1. Other view ids are ignored.
            switch (v.getId()) {
                case R.id.iv_photo_left:
                    itemClickListener.onItemClick(leftPhoto, position, getItem(position - 2));
                    break;
                case R.id.iv_photo_right:
                    itemClickListener.onItemClick(rightPhoto, position, getItem(position - 2));
                    break;
                case R.id.btn_more:
                    itemClickListener.onItemClick(moreButton, position, getItem(position - 2));
                    break;
                default:
                    break;
            }
        }
    }
}
