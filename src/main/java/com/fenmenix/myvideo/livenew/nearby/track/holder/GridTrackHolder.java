/*
 * Shows a multi-picture entry as a grid of up to nine square images below the base row content.
 * initView works out the square size, runs the base set-up, then adds nine ImageViews into
 * contentGroup, placed by RelativeLayout rules. bindEntity fills them from the entity's
 * comma-separated picture list and hides the slots it does not use. Image clicks go through
 * GridImageClickListener to the inherited dispatchImageClick.
 */
package com.fenmenix.myvideo.livenew.nearby.track.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.nearby.entity.TrackEntity;
import com.fenmenix.myvideo.livenew.nearby.track.TrackActionListener;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图动态
 */
public class GridTrackHolder extends ImageTrackHolder {

    private List<ImageView> imageViews;
    private int itemSize;

    private static final int GRID_SIZE = 9;
    private static final int SPECIAL_COUNT = 4;

    public GridTrackHolder(View view, TrackActionListener listener) {
        super(view, listener);
    }


    @Override
    public void initView() {
        // This runs before super.initView, so the margins it subtracts are the ones the layout
        // params hold before the base class sets them.
        itemSize = computeItemSize();
        super.initView();
        // This needs contentGroup, which super.initView looks up.
        createImageViews();
    }

    @Override
    public void bindEntity(TrackEntity item) {
        super.bindEntity(item);
        // Only bindData reaches this; payload binds skip it and keep the current images.
        bindImages(item);
    }

    // width - content - padding - (self - margin)
    private int computeItemSize() {
        int widthPlaceholset = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightPlaceholset = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        itemView.measure(widthPlaceholset, heightPlaceholset);
        // Doubles the measured width, subtracts the paddings, the side margins, 10dp and two 4dp
        // gaps, and splits the rest into three. For example, a measured width of 540 px at density
        // 3 with no padding or margin gives (1080 - 30 - 24) / 3 = 342 px.
        int recyclerViewWidth = itemView.getMeasuredWidth() * 2;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        return (int) ((recyclerViewWidth - itemView.getPaddingLeft() - itemView.getPaddingRight() - layoutParams.leftMargin - layoutParams.rightMargin - CommonUtils.dp2pxInt(itemView.getContext(),
            10) - com.fenmenix.myvideo.util.fancycoverflow.CoverflowUtils.dp2px(itemView.getContext(), 4) * 2.0) / 3.0);
    }

    private RelativeLayout.LayoutParams buildLayoutParams(int position, int size) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        // Images in columns 1 and 2 sit right of the previous image with a 4dp gap, and images in
        // rows 1 and 2 sit below the first image of the row above. Position 7 is in column 1 and
        // row 2, so it goes right of image 6 and below image 3.
        if (position % 3 != 0) {
            layoutParams.addRule(RelativeLayout.RIGHT_OF, imageViews.get(position - 1).getId());
            layoutParams.leftMargin = com.fenmenix.myvideo.util.fancycoverflow.CoverflowUtils.dp2px(itemView.getContext(), 4);
        }
        int div = position / 3;
        if (div > 0) {
            layoutParams.topMargin = com.fenmenix.myvideo.util.fancycoverflow.CoverflowUtils.dp2px(itemView.getContext(), 4);
            div--;
            layoutParams.addRule(RelativeLayout.BELOW, imageViews.get(div * 3).getId());
        }
        return layoutParams;
    }

    private ImageView createImageView(int id, Context context) {
        ImageView view = new ImageView(context);
        view.setId(id);
        view.setOnClickListener(GridImageClickListener.wrap(this));
        return view;
    }

    final void onImageClick(View v) {
        dispatchImageClick(v);
    }

    private void createImageViews() {
        imageViews = new ArrayList<>();
        for (int i = 0; i < GRID_SIZE; i++) {
            // Generated ids give the RelativeLayout rules distinct anchors. Each rule points only
            // at earlier indices, which are already in the list.
            ImageView view = createImageView(View.generateViewId(), itemView.getContext());
            view.setLayoutParams(buildLayoutParams(i, itemSize));
            imageViews.add(view);
            contentGroup.addView(imageViews.get(i));
        }
    }

    private void bindImages(TrackEntity item) {
        int j = 0;
        String[] pics = item.getImageUrlArrayTemp();
        if (pics == null) {
            // The split result is cached on the entity, so later binds of the same item reuse it.
            pics = item.getCoverPic().split(",");
            item.setImageUrlArrayTemp(pics);
        }
        // j counts pictures placed and i counts slots; the two differ only after the skipped slot
        // of a four-picture grid. With four pictures, slots 0, 1, 3 and 4 take pictures 0 to 3,
        // slot 2 stays invisible but keeps its space, and slots 5 to 8 are gone, which makes a
        // two-by-two grid.
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView view = imageViews.get(i);
            // 小于九个的显示到前面, 后面生成的隐藏
            if (j < pics.length) {
                // 特殊,四宫格 , 显示 四个, 第三个空出
                if (pics.length == SPECIAL_COUNT && i == 2) {
                    resetImage(view, true);
                } else {
                    view.setVisibility(View.VISIBLE);
                    view.setClickable(true);
                    // j, not i, is stored as the position, so a click reports the index into pics.
                    tagImage(item, j, view);
                    ImageLoader.init(itemView.getContext())
                        .displayBitmapCropped(ImageUrls.buildAltImageUrl(pics[j], ImageUrls.ImageSize.SCALE), imageViews.get(i), R.mipmap.photo_default_square, false, 0);
                    j++;
                }
            } else {
                resetImage(view, false);
            }
        }
    }

    private void resetImage(ImageView view, boolean forInvisible) {
        view.setImageResource(R.mipmap.photo_default);
        // INVISIBLE keeps the cell's space for the gap in the four-picture grid; GONE removes
        // trailing cells from the layout.
        view.setVisibility(forInvisible ? View.INVISIBLE : View.GONE);
        view.setClickable(false);
        view.setTag(null);
    }

}
