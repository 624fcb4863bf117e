/*
 * Adapter for a three-column grid of recommended users, with an optional full-width banner row at
 * adapter position 0. The banner row exists only while bannerDataList is non-empty, and
 * hasBannerData drives getHeaderCount, getRawItemViewType and bindItem together, so user rows sit
 * one position later while a banner is shown. The fragment's banner request feeds
 * setBannerDataList, while user pages arrive through the base class's setItems and appendPage.
 * Clicks on user rows go to the ItemClickListener given to the constructor, and destroy passes
 * teardown on to the kept banner view.
 */
package com.fenmenix.myvideo.livenew.homerecommend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.BannerData;
import com.fenmenix.myvideo.entity.RecommendUserEntity;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.livenew.medal.LevelView;
import com.fenmenix.myvideo.livenew.widget.scalebanner.NewBannerView;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.ImageUtils;
import com.fenmenix.myvideo.widget.base.BaseLoadMoreAdapter;

import java.util.List;

public class HomeRecommendAdapter extends BaseLoadMoreAdapter<RecyclerView.ViewHolder, RecommendUserEntity.ResultEntity> {
    /**
     * Null until the first non-empty list arrives; after that it is only replaced by another
     * non-empty list, since setBannerDataList ignores null and empty input.
     */
    private List<BannerData> bannerDataList;
    private static final int VIEW_TYPE_NORMAL = 103;

    private ItemClickListener<RecommendUserEntity.ResultEntity> listener = null;

    public HomeRecommendAdapter(ItemClickListener<RecommendUserEntity.ResultEntity> l) {
        listener = l;
    }

    private static final int BANNER_VIEW_TYPE = 101;

    public void setBannerDataList(List<BannerData> list) {
        // Null or empty input is ignored, so a request that returns no banners leaves any banner
        // already shown in place.
        if (list == null || list.size() <= 0) {
            return;
        }
        // Read before the field is replaced. With a banner already present the row is only
        // changed; otherwise a new row appears at 0 and every user row shifts down by one, which
        // notifyItemInserted tells the RecyclerView.
        boolean hadBanner = hasBannerData();
        bannerDataList = list;
        if (hadBanner) {
            notifyItemChanged(0);
        } else {
            notifyItemInserted(0);
        }
    }

    @Override
    public int getHeaderCount() {
        return getBannerCount();
    }

    public boolean hasBannerData() {
        return bannerDataList != null && bannerDataList.size() > 0;
    }

    private int getBannerCount() {
        // The banner counts as one header row however many entries the list holds, since all of
        // them go to a single banner view.
        return hasBannerData() ? 1 : 0;
    }

    @Override
    public int getSpanSizeForType(int itemType) {
        // Three equals the fragment's span count, so the banner fills a whole row; every other
        // type uses the base class's span size.
        return itemType == BANNER_VIEW_TYPE ? 3 : super.getSpanSizeForType(itemType);
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.view_empty_view;
    }

    @Override
    protected void onFooterCreated(View view) {
        ImageView imageView = (ImageView) view.findViewById(R.id.view_empty_img);
        TextView textView = (TextView) view.findViewById(R.id.tv_empty_text);
        imageView.setImageResource(R.drawable.gift_rank_empty);
        textView.setText("当前没有推荐用户");
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == BANNER_VIEW_TYPE) {
            // The banner holder is reused while it is detached, so destroy() can reach its banner
            // view. A second request while it is attached (a change animation) gets a new one.
            if (bannerHolder == null || bannerHolder.itemView.getParent() != null) {
                bannerHolder = new BannerViewHolder(View.inflate(parent.getContext(), R.layout.home_live_banner_header_layout, null));
            }
            holder = bannerHolder;
        } else {
            holder = (new RecommendViewHolder(View.inflate(parent.getContext(), R.layout.home_live_recommend, null)));
        }
        return holder;
    }


    private BannerViewHolder bannerHolder;

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, RecommendUserEntity.ResultEntity item, int position) {
        // Position 0 is the banner only while banner data exists; otherwise it is the first user
        // row and falls through to the code below.
        if (position == 0 && hasBannerData()) {
            BannerViewHolder bannerHolder = (BannerViewHolder) holder;
            if (bannerDataList != null) {
                bannerHolder.itemView.setVisibility(View.VISIBLE);
                bannerHolder.bannerView.setBannerDataListNew(bannerDataList);
            } else {
                bannerHolder.itemView.setVisibility(View.GONE);
            }
            return;
        }
        if (holder instanceof RecommendViewHolder) {
            // Index of the user within the grid, not counting the banner row; for example, with a
            // banner shown, adapter position 4 gives index 3.
            int index = position - getBannerCount();
            RecommendViewHolder itemViewHolder = (RecommendViewHolder) holder;

            String url = "";
            if (item != null) {
                url = ImageUrls.buildAltImageUrl(item.pic, ImageUrls.ImageSize.NORMAL);
            }
            // Built once, on the first user row bound, from the default square image with 3 dp
            // rounded corners, then shared by every row as both placeholder and error image.
            if (defaultDrawable == null) {
                Bitmap defaultBitmap = BitmapFactory.decodeResource(Appli.getContext().getResources(), R.mipmap.photo_default_square);
                defaultBitmap = ImageUtils.toRoundedCorners(defaultBitmap, CommonUtils.dp2pxInt(Appli.getContext(), 3));
                defaultDrawable = ImageUtils.bitmapToDrawable(defaultBitmap);
            }
            // The requested size is a third of the screen width in both directions, matching the
            // square the holder gives coverImage.
            GlideWrapper.forContext(itemViewHolder.context).loadDrawable(url).setPlaceholder(defaultDrawable)
                    .setError(defaultDrawable)
                    .setOverrideSize(CommonUtils.getScreenWidth(itemViewHolder.context) / 3, CommonUtils.getScreenWidth(itemViewHolder.context) / 3)
                    .into(itemViewHolder.coverImage);
            // Only the string "1" shows the live badge and any other value hides it, which matters
            // because holders are reused.
            if (item.isLive.equals("1")) {
                itemViewHolder.liveBadge.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.liveBadge.setVisibility(View.GONE);
            }
            itemViewHolder.rl_level.setLevel(item.mname, item.prefix, item.lv);
            itemViewHolder.tv_name.setEllipsize(TextUtils.TruncateAt.END); //将字符串省略  用...代替
            // Names longer than five characters are cut to five plus "...", so "abcdefg" becomes
            // "abcde..."; a null or empty name clears the text so a recycled row shows no old
            // name.
            if (!TextUtils.isEmpty(item.name)) {
                if (item.name.length() > 5) {
                    itemViewHolder.tv_name.setText(item.name.substring(0, 5) + "...");
                } else {
                    itemViewHolder.tv_name.setText(item.name);
                }

            } else {
                itemViewHolder.tv_name.setText("");
            }
            CommonUtils.setWorkTypeSign(((RecommendViewHolder) holder).iv_live_position, "", "", false);
            // Uses the grid index rather than the adapter position, so columns line up whether or
            // not the banner row is present.
            itemViewHolder.applyPadding(index);
            itemViewHolder.bindEntity(item);
            // The adapter position, banner row included, is what onClick later reports to the
            // listener.
            itemViewHolder.setPosition(position);

        }
    }

    /*****
     * 获取item type
     */
    @Override
    public int getRawItemViewType(int position) {
        // Must agree with bindItem and getHeaderCount: all three treat position 0 as the banner
        // only while hasBannerData is true.
        return position == 0 && hasBannerData() ? BANNER_VIEW_TYPE : VIEW_TYPE_NORMAL;
    }

    public void destroy() {
        // Does nothing if no banner holder has been created yet.
        if (bannerHolder != null && bannerHolder.bannerView != null) {
            bannerHolder.bannerView.destroy();
        }
    }

    /**
     * Holder for one user cell; it keeps the bound entity and position so a click can report both.
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public Context context;
        private ImageView coverImage;
        private ImageView liveBadge;
        private ImageView iv_live_position;
        private LevelView rl_level;
        private TextView tv_name;
        private RecommendUserEntity.ResultEntity boundEntity;
        private int position;
        private View itemView;

        public RecommendViewHolder(View v) {
            super(v);
            this.itemView = v;
            context = v.getContext();
            coverImage = (ImageView) v.findViewById(R.id.iv_protagonist_bg);
            liveBadge = (ImageView) v.findViewById(R.id.iv_live_position);
            iv_live_position = (ImageView) v.findViewById(R.id.iv_live_position);
            rl_level = (LevelView) v.findViewById(R.id.rl_level);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            // Makes the cover image a square a third of the screen wide, one column of the
            // three-column grid.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
            params.height = params.width = CommonUtils.getScreenWidth(coverImage.getContext()) / 3;
            coverImage.setLayoutParams(params);

            v.setOnClickListener(this);
        }

        public void applyPadding(int position) {
            Context context = itemView.getContext();
            int padding = CommonUtils.dp2pxInt(context, 2);
            // Every cell gets 2 dp of top padding, and every column except the first gets a 2 dp
            // left gap; indices 0, 3 and 6 get no left padding, while 1 and 2 do.
            itemView.setPadding(position % 3 != 0 ? padding : 0, padding, 0, 0);
        }

        public void setPosition(int splitsAndPosition) {
            this.position = splitsAndPosition;
        }

        public void bindEntity(RecommendUserEntity.ResultEntity boundEntity) {
            this.boundEntity = boundEntity;
        }

        @Override
        public void onClick(View v) {
            // Clicks that come before binding, or when there is no listener, are ignored.
            if (listener == null || boundEntity == null) {
                return;
            }
            listener.onItemClick(v, position, boundEntity);
        }
    }


    class BannerViewHolder extends RecyclerView.ViewHolder {
        NewBannerView bannerView;
        Context context;

        public BannerViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            bannerView = (NewBannerView) itemView.findViewById(R.id.home_live_bannerview);
            bannerView.setTag("HomeRecommendFragment");
        }
    }

    private Drawable defaultDrawable;
}
