/*
 * Shows a live room list behind a fixed header row. Position 0 is the header, holding a horizontal
 * strip of trailers and a trailer button; every later position n shows mList entry n − 1 with
 * preview, title, viewer count, duration and anchor avatar. Setters supply the trailers, a caption
 * for the first live row, and a click listener shared by the header button, the strip's adapter
 * and the caption bar. Row taps reach OnRecycleItemClickListener with the index into mList, and
 * avatar taps open the anchor's home page.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.PersonalHomePageActivity;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.LiveItemEntity;
import com.fenmenix.myvideo.entity.TrailerListEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MyLiveItemListAdapter extends BaseRecyclerAdapter<LiveItemEntity.ResultEntity, RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Caption shown in brackets above the first live row; null or empty hides it.
     */
    private String contentStr;

    private OnRecycleItemClickListener<Object> onItemClick;

    /**
     * Trailers for the header strip; the strip gets no adapter here while this is null or empty.
     */
    private List<TrailerListEntity> trailerEntitys;

    /**
     * Read when holders are created and when the header is bound. setOnClickListener must
     * therefore be called before holders are created, or views already built keep the earlier
     * listener.
     */
    private View.OnClickListener onClickListener;

    public MyLiveItemListAdapter(Context context, OnRecycleItemClickListener<Object> onItemClick) {
        this.context = context;
        this.onItemClick = onItemClick;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public void setTrailerEntitys(List<TrailerListEntity> trailerEntitys) {
        this.trailerEntitys = trailerEntitys;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getItemViewType(int position) {

        // View type 0 for the header and 1 for every live row.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // One slot more than the base count for the header, so the header is still shown when
        // there are no live rooms.
        return super.getItemCount() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 0 ? new TopHolder(View.inflate(context, R.layout.item_live_trailer_top, null)) : new LiveHolder(View.inflate(context, R.layout.item_live, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        if (viewHolder instanceof TopHolder) {
            TopHolder holder = (TopHolder) viewHolder;
            // A new trailer adapter is built on each header bind, with the shared click listener
            // as it is at that moment.
            if (trailerEntitys != null) {

                if (trailerEntitys.size() > 0) {

                    LiveListTrailersAdapter listTrailersAdapter = new LiveListTrailersAdapter(context, onClickListener);
                    listTrailersAdapter.appendToList(trailerEntitys);
                    holder.rv_live_top_trailers.setAdapter(listTrailersAdapter);

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.rv_live_top_trailers.getLayoutParams();
                    // Width grows with the trailer count at 36 dp each: 5 trailers give 180 dp,
                    // converted to pixels by dip2px. The cast requires the strip's layout params
                    // to be RelativeLayout params.
                    layoutParams.width = trailerEntitys.size() * Utils.dip2px(context, 36);
                    holder.rv_live_top_trailers.setLayoutParams(layoutParams);
                }
            }
        } else {
            // 根据position获取直播列表中的数据,第0项为顶部
            if (mList.size() > 0) {
                // Offset by one for the header, so position 1 reads mList index 0.
                LiveItemEntity.ResultEntity model = mList.get(position - 1);
                if (model != null) {
                    LiveHolder holder = (LiveHolder) viewHolder;
                    holder.tvdescription.setText(Utils.setText(model.title));
                    holder.tvcount.setText(Utils.setText(model.onlineNumber + "在看"));

                    holder.tvname.setText(Utils.setText(model.anchorName));
                    // 第一条数据显示顶部标题
                    if (position == 1 && !TextUtils.isEmpty(contentStr)) {
                        // Only position 1, the first live room, can show the caption bar. Every
                        // other row hides it because holders are reused.
                        holder.ll_live_item_top.setVisibility(View.VISIBLE);
                        holder.tv_live_item_top.setText("(" + contentStr + ")");
                    } else {
                        holder.ll_live_item_top.setVisibility(View.GONE);
                    }

                    // duration must be a numeric string of milliseconds; any other value makes
                    // Long.parseLong throw.
                    holder.tvtime.setText(Utils.secToTime(Long.parseLong(model.duration), TimeUnit.MILLISECONDS));
                    // Both images load from NetConfig.WEL_PIC followed by the path held in the
                    // model.
                    String ivpreviewUrl = NetConfig.WEL_PIC + model.roomPic;
                    GlideConfig.getInstance(context).display(ivpreviewUrl, holder.ivpreview, R.color.cccccc, true, 4, true);

                    String ivphotoUrl = NetConfig.WEL_PIC + model.anchorPic;
                    GlideConfig.getInstance(context).display(ivphotoUrl, holder.ivphoto, R.mipmap.photo_default_24, true, 4, true);
                    Utils.setVip(model.anchorVstat, holder.vipIv);

                    // Opens the anchor's home page and passes creatorId as userId.
                    holder.ivphoto.setOnClickListener(view -> {
                        Intent intent = new Intent(context, PersonalHomePageActivity.class);
                        intent.putExtra("userId", model.creatorId);
                        context.startActivity(intent);
                    });
                }
            }
        }

    }

    class TopHolder extends RecyclerView.ViewHolder {

        private RecyclerView rv_live_top_trailers;

        private RelativeLayout rl_live_list_top;

        private Button btn_live_trailer;

        public TopHolder(View itemView) {
            super(itemView);

            rv_live_top_trailers = (RecyclerView) itemView.findViewById(R.id.rv_live_top_trailers);

            rl_live_list_top = (RelativeLayout) itemView.findViewById(R.id.rl_live_list_top);

            btn_live_trailer = (Button) itemView.findViewById(R.id.btn_live_trailer);

            // Makes the trailer strip scroll horizontally.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_live_top_trailers.setLayoutManager(linearLayoutManager);

            // Takes onClickListener as it is when this holder is created.
            btn_live_trailer.setOnClickListener(onClickListener);
        }
    }

    class LiveHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvdescription;
        private ImageView tvlive;
        // 预览图
        private ImageView ivpreview;
        // 观看图
        private ImageView ivwatch;
        // 观看数量
        private TextView tvcount;
        // 视频时间
        private TextView tvtime;
        // 直播标题
        private TextView tv_live_item_top;

        private TextView tvname;
        // 头像
        private ImageView ivphoto;

        private LinearLayout ll_live_item_top;

        private ImageView vipIv;

        public LiveHolder(View itemView) {
            super(itemView);

            tvdescription = (TextView) itemView.findViewById(R.id.tv_description);
            tvlive = (ImageView) itemView.findViewById(R.id.tv_live);
            ivpreview = (ImageView) itemView.findViewById(R.id.iv_preview);
            ivwatch = (ImageView) itemView.findViewById(R.id.iv_watch);
            tvcount = (TextView) itemView.findViewById(R.id.tv_count);
            tvtime = (TextView) itemView.findViewById(R.id.tv_time);
            tv_live_item_top = (TextView) itemView.findViewById(R.id.tv_live_item_top);
            tvname = (TextView) itemView.findViewById(R.id.tv_name);
            ivphoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            vipIv = (ImageView) itemView.findViewById(R.id.vipIv);
            ll_live_item_top = (LinearLayout) itemView.findViewById(R.id.ll_live_item_top);
            // Like the header button, the caption bar keeps the listener it had when the holder
            // was created.
            ll_live_item_top.setOnClickListener(onClickListener);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClick != null) {
                // Subtracts one so the listener gets the mList index and entry, matching the
                // offset used in onBindViewHolder.
                onItemClick.onItemClick(v, getAdapterPosition() - 1, getItem(getAdapterPosition() - 1));
            }
        }
    }

}
