/*
 * Builds the media area of a detail screen in one of three shapes, chosen by videoType: a 3x3
 * thumbnail grid ("6"), a single 214dp cover ("3"), or a full-width square cover inside an
 * inflated layout ("2"). onCreate creates the empty views, and onVideoDetailLoaded fills them once
 * from the loaded detail, picking a branch by the numeric videoDetail.type, so the two type values
 * must agree for the views to exist. Tapping an image sends its index tag and the detail's fields
 * to PictureActivity. Tapping the type-2 layout opens ReLiveActivity with videoId.
 */
package com.fenmenix.myvideo.livenew.pictures.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.live.relive.ReLiveActivity;
import com.fenmenix.myvideo.livenew.nearby.entity.LPictureEntity;
import com.fenmenix.myvideo.livenew.nearby.track.PictureActivity;
import com.fenmenix.myvideo.livenew.pictures.bean.DetailEntity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.fancycoverflow.CoverflowUtils;
import com.fenmenix.myvideo.util.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageDetailsActivity extends BaseDetailsActivity {
    /**
     * Number of grid cells created up front; showImageUrls fills at most this many, so URLs past
     * the ninth are not shown.
     */
    private static final int GRID_IMAGE_COUNT = 9;
    /**
     * With exactly this many images, cell 2 is skipped, so the images fill cells 0, 1, 3 and 4 and
     * form a 2x2 block.
     */
    private static final int SPECIAL_IMAGE_COUNT = 4;
    private int cellSize;
    private ImageView coverImageView;
    /**
     * Lets only the first non-null detail fill the views; later callbacks are ignored.
     */
    private boolean detailPending = true;
    private View detailLayoutView;
    private List<ImageView> gridImageViews;
    private int imageSize;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(TextUtils.equals(videoType, "6")){//缩略组图
            // Computed before setupFullWidthLayout because createGridViews reads cellSize when it
            // builds each cell.
            cellSize = calculateCellSize();
            setupFullWidthLayout();
        }else if(TextUtils.equals(videoType, "3")){
            imageSize = CommonUtils.dp2pxInt(getApplicationContext(), 214);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSize,imageSize);
            coverImageView = new ImageView(getApplicationContext());
            coverImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            coverImageView.setLayoutParams(params);
            // Index 0 makes openPicture open the single cover as the first picture.
            coverImageView.setTag(R.id.default_key, 0);
            viewVideoOrImage.addView(coverImageView);
        }else if(TextUtils.equals(videoType, "2")){//直播数据
            imageSize = CommonUtils.getScreenWidth(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSize,imageSize);
            viewVideoOrImage.setLayoutParams(params);
            detailLayoutView = View.inflate(mContext, R.layout.layout_commentditail, null);
            // The inflated layout's image is resized to the same screen-width square as its
            // container.
            coverImageView = (ImageView) detailLayoutView.findViewById(R.id.ais_live_iv);
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(imageSize, imageSize);
            coverImageView.setLayoutParams(params1);
            viewVideoOrImage.addView(detailLayoutView);
        }
    }

    @Override
    public void onVideoDetailLoaded(DetailEntity.VideoDetail videoDetail) {
        super.onVideoDetailLoaded(videoDetail);
        if (detailPending && videoDetail != null) {
            detailPending = false;
            if (videoDetail.type == 3){
                ImageLoader.init(getApplicationContext()).displayBitmapCropped(ImageUrls.buildAltImageUrl(videoDetail.videoPic, ImageUrls.ImageSize.SCALE), coverImageView, R.mipmap.hold_bg_banner,false,0);
                coverImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPicture(v);
                    }
                });
            }else if(videoDetail.type == 6){
                // Comma-separated list; each entry goes into one grid cell.
                String[] images = videoDetail.videoPic.split(",");
                if(images != null)
                    showImageUrls(images);
            } else if(videoDetail.type == 2){
                //直播
                if (detailLayoutView != null && videoId != null) {
                    // Registered only when the type-2 layout was inflated in onCreate and a
                    // videoId is known.
                    detailLayoutView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, ReLiveActivity.class);
                            intent.putExtra("videoId", videoId);
                            mContext.startActivity(intent);
                        }
                    });
                }
                ImageLoader.init(getApplicationContext()).displayBitmapCropped(ImageUrls.buildAltImageUrl(videoDetail.videoPic, ImageUrls.ImageSize.BIG), coverImageView, R.mipmap.hold_bg_banner,false,0);
            }
        }
    }

    private void setupFullWidthLayout() {
        // Hides the existing children so only the grid shows; WRAP_CONTENT lets the height follow
        // the number of visible rows.
        viewVideoOrImage.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < viewVideoOrImage.getChildCount(); i++) {
            viewVideoOrImage.getChildAt(i).setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        viewVideoOrImage.setLayoutParams(params);
        createGridViews();
    }

    private int calculateCellSize() {
        int widthMeasure = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasure = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        viewVideoOrImage.measure(widthMeasure, heightMeasure);
        // Screen width minus a 32dp margin and the two 4dp gaps between three columns. Example:
        // 1080px at density 3 gives 1080 - 96 - 24 = 960, so each cell is 320px.
        int size = CommonUtils.getScreenWidth(getApplicationContext()) - CommonUtils.dp2pxInt(getApplicationContext(), 32) - 2 * CoverflowUtils.dp2px(viewVideoOrImage.getContext(), (float) 4.0);
        return (int) ((double) size / 3);
    }
    private RelativeLayout.LayoutParams createGridParams(int position, int cellSize) {
        RelativeLayout.LayoutParams params;
        params = new RelativeLayout.LayoutParams(cellSize, cellSize);
        // Cells after the first in a row sit right of their left neighbour with a 4dp gap. Rows
        // after the first sit below the first cell of the previous row. Example: position 5 goes
        // right of 4 and below 0.
        if (position % 3 != 0) {
            // Relies on gridImageViews already holding every earlier cell, which the loop in
            // createGridViews ensures.
            params.addRule(RelativeLayout.RIGHT_OF, gridImageViews.get(position - 1).getId());
            params.leftMargin = CoverflowUtils.dp2px(viewVideoOrImage.getContext(), (float) 4.0);
        }
        if (position / 3 > 0) {
            params.topMargin = CoverflowUtils.dp2px(viewVideoOrImage.getContext(), (float) 4.0);
            params.addRule(RelativeLayout.BELOW, gridImageViews.get((position / 3 - 1) * 3).getId());
        }
        return params;
    }

    private ImageView createImageView(int id, Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setId(id);
        return imageView;
    }
    private void createGridViews() {
        gridImageViews = new ArrayList<>();
        for (int i = 0; i < GRID_IMAGE_COUNT; i++) {
            // generateViewId gives each cell a unique id for the RIGHT_OF and BELOW rules to refer
            // to.
            ImageView imageView = createImageView(View.generateViewId(), viewVideoOrImage.getContext());
            imageView.setLayoutParams(createGridParams(i, cellSize));
            gridImageViews.add(imageView);
            viewVideoOrImage.addView(gridImageViews.get(i));
        }
    }

    private void showImageUrls(String[] images) {
        // j indexes images and i indexes cells; they differ once a cell is skipped. Example with
        // four images: cells 0, 1, 3 and 4 get images 0 to 3, cell 2 is invisible, and cells 5 to
        // 8 are hidden.
        int j = 0;
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPicture(v);
            }
        };
        for (int i = 0; i < GRID_IMAGE_COUNT; i++) {
            ImageView imageView = gridImageViews.get(i);
            if (j < images.length) {
                if (images.length == SPECIAL_IMAGE_COUNT && i == 2) {
                    resetImageView(imageView, true);
                } else {
                    String image = images[j];
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setClickable(true);
                    // The image's index in the list, not the cell's, so PictureActivity opens at
                    // the tapped picture.
                    imageView.setTag(R.id.default_key, j);
                    imageView.setOnClickListener(onClickListener);
                    ImageLoader.init(getApplicationContext()).displayBitmapCropped(ImageUrls.buildAltImageUrl(image, ImageUrls.ImageSize.NORMAL), gridImageViews.get(i), R.mipmap.hold_bg_banner, false, 0);
                    j++;
                }
            } else {
                resetImageView(imageView, false);
            }
        }
    }

    private void resetImageView(ImageView imageView, boolean invisible) {
        imageView.setImageResource(R.mipmap.hold_bg_banner);
        // INVISIBLE keeps the cell's space, which holds the four-image layout; GONE removes unused
        // cells.
        imageView.setVisibility(invisible ? View.INVISIBLE : View.GONE);
        imageView.setClickable(false);
        imageView.setTag(null);
    }

    private void openPicture(View v) {
        /**打开图片界面*/
        LPictureEntity pictureEntity = new LPictureEntity();
        // The whole comma-separated videoPic goes as the path, and the tagged index picks the
        // entry; id must be a numeric string.
        pictureEntity.setId(Long.parseLong(videoDetail.id));
        pictureEntity.setPraiseCount(videoDetail.praiseCount);
        pictureEntity.setPraise(videoDetail.praise);
        pictureEntity.setIndex((Integer) v.getTag(R.id.default_key));
        pictureEntity.setPath(videoDetail.videoPic);
        Intent intent = new Intent(getApplicationContext(), PictureActivity.class);
        intent.putExtra("params", pictureEntity);
        startActivityForResult(intent, 1002);
    }
}
