/*
 * Lays out the pictures of one parent item as square thumbnails and sends picture taps to an
 * OnMyPageActionListener. addPics appends URLs, picks spanCount from the new total and works out
 * the shared itemSize. It must run before binding, because HolderMorePic sizes its views from
 * itemSize and picPadding. A tap reports both the parentPosition given to the constructor and the
 * tapped picture's index.
 */
package com.fenmenix.myvideo.livenew.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.livenew.my.listener.OnMyPageActionListener;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MorePicsAdapter extends RecyclerView.Adapter{

    public Context mContext;
    public List<String> picUrls;
    private OnMyPageActionListener picClickListener;
    /**
     * Chosen by addPics from the picture count: one picture gives 1, two or four give 2, any other
     * count gives 3.
     */
    public int spanCount = 2;
    /**
     * Side length in pixels of every thumbnail. It stays 0 until addPics has run.
     */
    private int itemSize;
    private int picPadding;
    private int parentPosition;

    public MorePicsAdapter(Context context,OnMyPageActionListener listener,int parentPosition){
        this.mContext = context;
        this.picClickListener = listener;
        this.parentPosition = parentPosition;
        picUrls = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_morepics_anything,null);
        return new HolderMorePic(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof HolderMorePic){
            ((HolderMorePic) holder).bindData(position,picUrls.get(position));
            ((HolderMorePic) holder).setListeners();
        }
    }

    @Override
    public int getItemCount() {
        return picUrls.size();
    }

    /**
     * 添加多个图片
     */
    public int addPics(String urls,int spansize){
        // A comma-separated string is split into several URLs. String.split drops trailing empty
        // parts, so "a,b," adds two entries. The list is appended to, not replaced, so repeat
        // calls add up. urls must be non-null.
        if(urls.contains(",")){
            String[] arrs = urls.split(",");
            List<String> mlist = Arrays.asList(arrs);
            picUrls.addAll(mlist);
        }else{
            picUrls.add(urls);
        }
        // Based on the total after appending. Adding "x,y,z" to an empty adapter gives 3 and
        // spanCount 3; adding "x" to one existing URL gives 2 and spanCount 2.
        if(picUrls.size() == 1){
            spanCount = 1;
        }else if(picUrls.size() == 2 || picUrls.size() == 4){
            spanCount = 2;
        }else{
            spanCount = 3;
        }
        itemSize = calculateItemSize();
        return picUrls.size();
    }


    public int calculateItemSize(){
        int screenWith = CommonUtils.getScreenWidth(mContext);
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.dimens_marginleft16);
        int contaner_margin_left = mContext.getResources().getDimensionPixelSize(R.dimen.dimens_marginleft15);
        int contaner_margin_padding = mContext.getResources().getDimensionPixelSize(R.dimen.dimens_picbg_space);
        int realAvalableWith = 0;
        // Below density 2 the container padding is also taken off the width. From density 2 up, 5
        // px is added instead. Both branches leave picPadding at 0.
        if(CommonUtils.getDensity(mContext) < 2){
            realAvalableWith = screenWith - 2*margin - contaner_margin_padding;
            picPadding = 0;
        }else{
            realAvalableWith = screenWith - 2*margin;
            picPadding = 0;
            realAvalableWith +=5;
        }

        // A single picture ignores the screen math and uses the fixed large picture dimension.
        if(spanCount == 1){
            return mContext.getResources().getDimensionPixelSize(R.dimen.dimens_pic_widthbig);
        }

        int itemSpace = mContext.getResources().getDimensionPixelSize(R.dimen.dimens_pic_space);
        // The width is divided by three for both two and three columns, with two item gaps taken
        // off. With width 1080, margin 48 and gap 12 at density 3, this gives (1080-96+5-24)/3 =
        // 321.
        int width = ((realAvalableWith - 2*itemSpace)/3);
        return width;
    }

    class HolderMorePic extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.iv_publishpic)
        ImageView iv;
        @BindView(R.id.rl_container)
        RelativeLayout rl_container;
        /**
         * Index of the bound picture inside picUrls, later reported on click.
         */
        private int mPosition;

        public HolderMorePic(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bindData(int position,String pic){
            mPosition = position;
            updateLayoutParams(position);
            GlideWrapper.forContext(mContext).loadDrawable(ImageUrls.buildAltImageUrl(pic, ImageUrls.ImageSize.NORMAL))
                    .setPlaceholderRes(R.mipmap.photo_default_square)
                    .setErrorRes(R.mipmap.photo_default_square)
                    .into(iv);
        }

        public void updateLayoutParams(int position){
            RelativeLayout.LayoutParams lps = null;
            // Makes the image a square of itemSize.
            lps = new RelativeLayout.LayoutParams(itemSize, itemSize);
            iv.setLayoutParams(lps);

            RelativeLayout.LayoutParams layoutParams_righ = new RelativeLayout.LayoutParams(picPadding, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams_righ.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            RelativeLayout.LayoutParams layoutParams_bottom = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, picPadding);
            layoutParams_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Sizes the cell itemSize plus picPadding each way. With picPadding 0, the cell
            // matches the image.
            RecyclerView.LayoutParams containParams = new RecyclerView.LayoutParams(itemSize+picPadding, itemSize + picPadding);
            rl_container.setLayoutParams(containParams);
        }

        public void setListeners(){
            iv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.iv_publishpic:
                    // Reports which parent item and which picture inside it were tapped.
                    picClickListener.onContentClick(parentPosition,mPosition);
                    break;
            }
        }
    }
}
