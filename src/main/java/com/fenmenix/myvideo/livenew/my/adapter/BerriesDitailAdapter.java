/*
 * Shows a user's berry records in a RecyclerView, or a single "no data" row when there are none.
 * getItemCount and getItemViewType both look at the inherited mList. An empty list yields one row
 * of TYPE_EMPTY, bound to an ErrorHolder. Otherwise every row is TYPE_BERRY, and
 * HolderBerries.bindData fills it with a circular avatar, a shortened name, the creation time and
 * the description.
 */
package com.fenmenix.myvideo.livenew.my.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.my.bean.BerriesListEntity.BerriesEntity;
import com.fenmenix.myvideo.page.personal.holders.ErrorHolder;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

public class BerriesDitailAdapter extends BaseListAdapter<BerriesEntity, RecyclerView.ViewHolder> {
    public static final int TYPE_BERRY = 1;
    public static final int TYPE_EMPTY = 2;

    private int flag;
    private Activity activity;


    public BerriesDitailAdapter(Activity activity, int flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type from getItemViewType picks the layout: the berry row for TYPE_BERRY, and
        // the no-data layout for any other value.
        return viewType == TYPE_BERRY ? new HolderBerries(View.inflate(activity, R.layout.adapter_berry_list, null))
                : new ErrorHolder(View.inflate(activity,R.layout.layout_no_data,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is chosen by holder class rather than by position, so the single empty-state row
        // never reads mList.
        if(holder instanceof HolderBerries){
            ((HolderBerries)holder).bindData(mList.get(position));
        }else if(holder instanceof ErrorHolder){
            ((ErrorHolder)holder).errorView.setErrorType(32);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one type, decided only by whether the list has entries, so a list is
        // never shown mixed with the empty row.
        return mList.size()>0?TYPE_BERRY:TYPE_EMPTY;
    }

    @Override
    public int getItemCount() {
        // Reports one placeholder row for an empty list; for example, 0 entries give 1 row and 3
        // entries give 3 rows.
        return mList.size()>0?mList.size():1;
    }

    public class HolderBerries extends RecyclerView.ViewHolder {
        @BindView(R.id.abl_photo_iv)
        ImageView iv_headimg;
        @BindView(R.id.abl_vip_iv)
        ImageView iv_headvip;
        @BindView(R.id.abl_nickname_tv)
        TextView tv_name;
        @BindView(R.id.abl_plan_berr)
        TextView tv_desc;
        @BindView(R.id.abl_berry_iv)
        ImageView iv_berries;
        @BindView(R.id.abl_time_tv)
        TextView tv_time;

         /**
          * Holds 36dp converted to pixels once per holder, and is passed to the image loader as
          * the target avatar size.
          */
         public int avatarSize;

        public HolderBerries(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            avatarSize = CommonUtils.dp2pxSigned(activity, 36.0F);
        }

        public void bindData(BerriesEntity item) {
            // Requests the small variant of the picture URL, and shows photo_default as both the
            // placeholder and the error image.
            String avatar = ImageUrls.buildImageUrl(item.pic,ImageUrls.ImageSize.SMALL);
            ImageLoader.loadCircleImage(activity, avatar, avatarSize, iv_headimg, R.mipmap.photo_default, R.mipmap.photo_default);
            // Names longer than five characters keep their first five and get "...", so "abcdefg"
            // shows as "abcde...". Empty or null names are set as they are.
            if (!TextUtils.isEmpty(item.name)&&item.name.length()>5){
                tv_name.setText(item.name.substring(0,5)+"...");
            }else {
                tv_name.setText(item.name);
            }

            tv_time.setText(item.createDate);
            tv_desc.setText(item.desc);
        }
    }
}
