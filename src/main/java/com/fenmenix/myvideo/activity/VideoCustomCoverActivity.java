/*
 * Lets the user pick a video frame as a cover and crop a horizontal band from it. A horizontal
 * list of frames, supplied by VideoCustomCoverAdapter, and the SelectCoverView slider both set
 * mPlayImg, which is then shown in the square preview. A draggable band, half as tall as the
 * preview and dimmed above and below by shadow views, marks the crop. The confirm menu item runs
 * clipPic, which saves the full frame and the cropped band as JPEGs in the background. It then
 * records their paths and the crop rectangle on the draft and returns the draft as the "data"
 * result.
 */
package com.fenmenix.myvideo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.VideoCustomCoverAdapter;
import com.fenmenix.myvideo.entity.VideoDraftEntity;
import com.fenmenix.myvideo.entity.VideoPictureEntity;
import com.fenmenix.myvideo.util.ImageUtils;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.SelectCoverView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

/**
 * 编辑封面页面
 */
public class VideoCustomCoverActivity extends BaseActivity implements VideoCustomCoverAdapter.OnImageLoadCompletedListener {


    @ViewInject(R.id.recyclerview_horizontal)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.video_thumb_cut_iamge)
    private ImageView mImageView;
    @ViewInject(R.id.layout_video_thumb_cut)
    private RelativeLayout cutThumbLayout;
    @ViewInject(R.id.cut_cursor)
    private ImageView mCutCursor;
    @ViewInject(R.id.toolBar)
    private Toolbar mToolBar;
    @ViewInject(R.id.selectView)
    private SelectCoverView mSelectCoverView;
    @ViewInject(R.id.top_shadow)
    private ImageView topShadow;

    private VideoCustomCoverAdapter mAdapter;
    private VideoDraftEntity mVideoDraftEntity;

    private int screenWidth;
    private Bitmap mPlayImg;
    /**
     * Index of the frame in the preview. onCompleted replaces the preview only when a newly loaded
     * bitmap's position matches this value.
     */
    private int currentPosition;
    /**
     * The crop rectangle is held in fields, not locals, because clipPic computes it on the UI
     * thread and its background task reads it later.
     */
    private int clipX;
    private int clipY;
    private int clipW;
    private int clipH;
    private int x;
    private int y;
    /**
     * Horizontal position in the strip. mAdapter.getPosition maps it to a frame index, both on
     * scroll and when the slider moves.
     */
    private int currentX;  //当前图片的 x 坐标
    LoadingDialog mLoadingDialog;

    /**
     * Serves as both the band height as a fraction of the square preview and the crop height as a
     * fraction of the frame height, so the crop matches what the band covers.
     */
    public static final float PROPORTION = 0.5f;
    private PointF mPointF = new PointF();  //记录touch点
    @Override
    public int layoutID() {
        return R.layout.activity_video_custom_cover;
    }

    @Override
    public void init() {
        initView();
        initData();
    }

    private void initView() {
        mToolBar.inflateMenu(R.menu.menu_ok);
        mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.confirmBtn:
                        clipPic();
                        break;

                }
                return false;
            }
        });

        // The container and the image are both forced to a square with the screen width as its
        // side. That is why clipPic can scale screen offsets to bitmap pixels by dividing by the
        // screen width alone.
        RelativeLayout.LayoutParams cutThumbLayoutParams = (RelativeLayout.LayoutParams) cutThumbLayout.getLayoutParams();
        cutThumbLayoutParams.width = Utils.getScreenWidth(mActivity);
        cutThumbLayoutParams.height = Utils.getScreenWidth(mActivity);
        cutThumbLayout.setLayoutParams(cutThumbLayoutParams);

        RelativeLayout.LayoutParams thumbParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        thumbParams.width = Utils.getScreenWidth(mActivity);
        thumbParams.height = Utils.getScreenWidth(mActivity);
        mImageView.setLayoutParams(thumbParams);

        RelativeLayout.LayoutParams cutCursorParams = (RelativeLayout.LayoutParams) mCutCursor.getLayoutParams();
        cutCursorParams.width = Utils.getScreenWidth(mActivity);
        // For a 1080 px screen, the band is 540 px tall and is centred with a top margin of (1080
        // - 540) / 2 = 270.
        cutCursorParams.height = (int) (Utils.getScreenWidth(mActivity) * PROPORTION);
        cutCursorParams.topMargin = (thumbParams.height - cutCursorParams.height) / 2;
        mCutCursor.setLayoutParams(cutCursorParams);

        // The x and y fields hold the band's offset in screen pixels. clipPic reads them. They
        // change again on ACTION_UP.
        x = cutCursorParams.leftMargin;
        y = cutCursorParams.topMargin;

        RelativeLayout.LayoutParams topShadowParams = (RelativeLayout.LayoutParams) topShadow.getLayoutParams();
        topShadowParams.width = Utils.getScreenWidth(mActivity);
        // The top shadow's height equals the band's top margin, so it dims exactly the strip of
        // preview above the band.
        topShadowParams.height = cutCursorParams.topMargin;
        topShadow.setLayoutParams(topShadowParams);

        mCutCursor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes ACTION_DOWN, which Android requires before it delivers
                // the later MOVE and UP events of the same gesture to this listener.
                boolean rel = true;
                RelativeLayout.LayoutParams thumbParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                RelativeLayout.LayoutParams cutCursorParams = (RelativeLayout.LayoutParams) mCutCursor.getLayoutParams();
                ImageView topShadow = (ImageView) findViewById(R.id.top_shadow);
                RelativeLayout.LayoutParams topShadowParams = (RelativeLayout.LayoutParams) topShadow.getLayoutParams();
                ImageView bottomShadow = (ImageView) findViewById(R.id.bottom_shadow);
                RelativeLayout.LayoutParams bottomShadowParams = (RelativeLayout.LayoutParams) bottomShadow.getLayoutParams();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPointF.set(event.getRawX(), event.getRawY());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Each MOVE takes its delta from the last recorded raw point and then
                        // resets that point, so the band follows the finger step by step rather
                        // than from where the gesture began.
                        int i = (int) (event.getRawX() - mPointF.x);
                        int dy = (int) (event.getRawY() - mPointF.y);
                        int nTop = cutCursorParams.topMargin + dy;
                        // nTop is clamped to the range 0 to screen width minus band height. With a
                        // 1080 px screen and a 540 px band, a margin of 500 dragged by +100 gives
                        // 600, which is cut back to 540.
                        if (nTop < 0) {
                            nTop = 0;
                        }
                        if (nTop > Utils.getScreenWidth(mActivity)-cutCursorParams.height ) {
                            nTop = Utils.getScreenWidth(mActivity)-cutCursorParams.height;
                        }
                        cutCursorParams.setMargins(cutCursorParams.leftMargin, nTop,
                                cutCursorParams.rightMargin, cutCursorParams.bottomMargin);
                        mCutCursor.setLayoutParams(cutCursorParams);
                        topShadowParams.height = cutCursorParams.topMargin;
                        topShadow.setLayoutParams(topShadowParams);
                        // The bottom shadow fills the space from the band's lower edge to the
                        // preview's bottom. At the lowest band position, 540 px, its height is
                        // 1080 - (540 + 540) = 0 and it starts at 1080.
                        bottomShadowParams.height = thumbParams.height - (cutCursorParams.topMargin + cutCursorParams.height);
                        bottomShadowParams.topMargin = cutCursorParams.topMargin + cutCursorParams.height;
                        bottomShadow.setLayoutParams(bottomShadowParams);
                        mPointF.set(event.getRawX(), event.getRawY());
                        break;
                    case MotionEvent.ACTION_UP:
                        // The final band offset is saved only when the finger lifts, so clipPic
                        // uses where the drag ended and not an intermediate MOVE position.
                        x = cutCursorParams.leftMargin;
                        y = cutCursorParams.topMargin;
                        if (mPlayImg != null) {




                            Log.d("lhc", "x = " + clipX);
                            Log.d("lhc", "y = " + clipY);
                            Log.d("lhc", "w = " + clipW);
                            Log.d("lhc", "h = " + clipH);

                        }
                        break;
                }
                return rel;
            }
        });
    }

    private void initData() {
        // The draft arrives as a Serializable extra under "data", the same key under which it is
        // returned in onPostExecute.
        mVideoDraftEntity = (VideoDraftEntity) getIntent().getSerializableExtra("data");


        screenWidth = Utils.getScreenWidth(mActivity);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth;

        //设置横向排列
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);

        mAdapter = new VideoCustomCoverAdapter(this, mVideoDraftEntity, mRecyclerView);
        mAdapter.setmImageLoadCompletedListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // On every scroll the frame under currentX is looked up again and pushed to both the
        // preview and the slider, so scrolling changes the cover without a click.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                currentPosition = mAdapter.getPosition(currentX);
                mPlayImg = mAdapter.getItem(currentPosition);

                mImageView.setImageBitmap(mPlayImg);
                mSelectCoverView.setBitmap(mPlayImg);

            }


        });

        mAdapter.setOnItemClickListener(new VideoCustomCoverAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object object) {
                currentPosition = position;
                // currentX is moved to the centre of the clicked item: its x value from the
                // adapter plus half an item width. Later scrolls then resolve back to this item.
                int x = mAdapter.getReal(position);
                currentX = x + mAdapter.getOneWidth() / 2;
                mPlayImg = object != null ? (Bitmap) object : null;

                mImageView.setImageBitmap(mPlayImg);
                mSelectCoverView.setCoverPosition(x, mPlayImg);


            }
        });

        mSelectCoverView.setTouchListener(new SelectCoverView.TouchListener() {
            @Override
            public void onPositionChanged(int x) {
                currentX = x;
                currentPosition = mAdapter.getPosition(currentX);
                mPlayImg = mAdapter.getItem(currentPosition);
                mImageView.setImageBitmap(mPlayImg);
                mSelectCoverView.setBitmap(mPlayImg);
            }
        });

    }


    @Override
    public void onClick(View v) {

    }

    private void clipPic() {
        // Without a chosen frame there is nothing to crop, so no dialog appears and the activity
        // stays open.
        if (mPlayImg == null) {
            return;
        }
        mLoadingDialog = LoadingDialog.getLoadingDialog(this, "截取中", false, false);
        mLoadingDialog.show();
        // The band offset is scaled from screen pixels to bitmap pixels. With y = 270, a 1080 px
        // screen and a 720 px tall frame, clipY is 180. The crop is the full bitmap width and half
        // the bitmap height in height, a region that matches the on-screen band. mPlayImg must
        // already be set here, because its size is read directly.
        clipX =  x * mPlayImg.getWidth() / Utils.getScreenWidth(mActivity);
        clipY =  y * mPlayImg.getHeight() / Utils.getScreenWidth(mActivity);
        clipW = mPlayImg.getWidth();
        clipH = (int) (mPlayImg.getHeight() * PROPORTION);
        final VideoPictureEntity videoPictureEntity = new VideoPictureEntity();

        AsyncTask<Void, Void, Void> getImgAsy = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // The full frame is saved first as the source picture. Names come from
                // System.nanoTime, which keeps this file distinct from the thumbnail saved just
                // after it.
                if (mPlayImg != null) {
                    String newPath = Utils.getAppVideoDirectory() + "thumb/" + System.nanoTime() + ".jpg";
                    try {
                        Utils.saveImageToSD(null, newPath, mPlayImg, 80);
                        videoPictureEntity.setSrcPicturePath(newPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // The crop is saved, and the entity attached to the draft, only when
                // clipRectBitmap returns a bitmap and the save does not throw. If either step
                // fails, the draft keeps whatever picture entity it had before.
                Bitmap pic = ImageUtils.clipRectBitmap(mPlayImg, clipX ,clipY  , clipW, clipH);
                String thumbnailPath = Utils.getAppVideoDirectory() + "thumb/" + System.nanoTime() + ".jpg";
                if (pic != null) {
                    try {
                        Utils.saveImageToSD(null, thumbnailPath, pic, 80);
                        videoPictureEntity.setThumbPicturePath(thumbnailPath);
                        videoPictureEntity.setX(clipX);
                        videoPictureEntity.setY(clipY);
                        videoPictureEntity.setWidth(clipW);
                        videoPictureEntity.setHeight(clipH);
                        mVideoDraftEntity.setVideoPictureEntity(videoPictureEntity);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // onPostExecute runs on the UI thread after the background work, whether or not
                // the saves succeeded. The caller therefore gets RESULT_OK with the draft in every
                // case, and this activity finishes.
                mLoadingDialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("data", mVideoDraftEntity);
                setResult(RESULT_OK, intent);
                finish();
                super.onPostExecute(aVoid);
            }
        };
        getImgAsy.execute();

    }

    @Override
    public void onCompleted(int position, Bitmap object) {
        // The first frame to load at position 0 becomes the initial cover when none has been
        // chosen yet. Later loads update the preview only for the currently selected position.
        if (mPlayImg == null && position == 0) {
            mPlayImg = object;
            mImageView.setImageBitmap(mPlayImg);
            mSelectCoverView.setBitmap(mPlayImg);
            Log.d("request", "mPlayImg:" + mPlayImg.toString());
        } else if (position == currentPosition) {
            Bitmap temp = null;
            if (mPlayImg != null) {
                temp = mPlayImg;
            }
            mPlayImg = object;
            mImageView.setImageBitmap(mPlayImg);
            mSelectCoverView.setBitmap(mPlayImg);

            // The previous bitmap is recycled only after both views have been handed the new one.
            if (temp != null) {
                temp.recycle();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //统计设置封面页面
        MobclickAgent.onPageStart("设置封面页面");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //统计设置封面页面
        MobclickAgent.onPageEnd("设置封面页面");
        MobclickAgent.onPause(this);
    }

}
