/*
 * Shows one video draft as a tile: its cover image sits inside a square progress bar, and tapping
 * the upload button hands the draft to an upload service. The view listens to UploadVideoManager
 * for upload events, keeps only those for its own draft, and turns start, progress, success and
 * failure into a progress value. When an upload ends it reports the outcome to an
 * OnUploadListener, using its tag as the identifier. setDataSource should run before the button is
 * tapped: while no draft is set, a tap does nothing and every upload event is ignored.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.UploadVideoEntity;
import com.fenmenix.myvideo.entity.VideoDraftEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.uploadvideo.UploadVideoManager;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.squareProgress.SquareProgressBar;

import java.io.File;

public class UploadFileView extends RelativeLayout implements UploadVideoManager.UploadFileListener {
    private Context mContext;
    private View mParent;
    private RelativeLayout mUploadBtn;
    private RelativeLayout mEnterBtn;
    private SquareProgressBar mSquareProgressBar;
    private ImageView mEnterIv;

    /**
     * The draft shown and uploaded. It is null until setDataSource runs, and while it is null the
     * button and all upload callbacks do nothing.
     */
    private VideoDraftEntity mVideoDraftEntity;

    private OnUploadListener mOnUploadListener;

    public UploadFileView(Context context) {
        super(context);
        init(context);
        data();
    }

    public UploadFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        data();
    }

    public UploadFileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        data();
    }

    /**
     * Inflates the layout with this view as root, so the children attach directly to it, then
     * caches the progress bar, both buttons and the edit icon.
     */
    private void init(Context context) {
        mContext = context;
        mParent = LayoutInflater.from(mContext).inflate(R.layout.widget_upload_view, this);

        mSquareProgressBar = (SquareProgressBar) Utils.findViewById(mParent, R.id.sprogressbar);
        mUploadBtn = (RelativeLayout) Utils.findViewById(mParent, R.id.uploadBtn);
        mEnterBtn = (RelativeLayout) Utils.findViewById(mParent, R.id.enterBtn);
        mEnterIv = (ImageView) Utils.findViewById(mParent, R.id.enterIv);
    }

    private void data() {
        // Registered on construction, and again on each attach; a detached view is taken off the
        // list. Every registered view hears each upload event, and the callbacks below act only on
        // the one for this view's draft.
        UploadVideoManager.addListener(this);

        mUploadBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mVideoDraftEntity != null) {
                    UploadVideoEntity uploadVideoEntity = new UploadVideoEntity();
                    // A draft with no description is sent as "#原创#"; one the user wrote is kept.
                    if (TextUtils.isEmpty(mVideoDraftEntity.getDescription())) {
                        mVideoDraftEntity.setDescription("#原创#");
                    }
                    // The draft is attached after the default description is filled in, and that
                    // change stays on this view's own draft object.
                    uploadVideoEntity.setDraftEntity(mVideoDraftEntity);
                    Intent intent = new Intent();
                    intent.setAction("com.fenmenix.myvideo.uploadvideo.UploadVideoIntentService");
                    // The service is addressed by action, and setPackage limits it to this app;
                    // from API 21 on, startService throws on a service intent that is implicit.
                    intent.setPackage(mContext.getPackageName());
                    intent.putExtra("data", uploadVideoEntity);
                    mContext.startService(intent);

                }

            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        UploadVideoManager.addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        UploadVideoManager.removeListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * Shows the edit control. closeEdit uses GONE, so the hidden control takes no layout space.
     */
    public void openEdit() {
        mEnterBtn.setVisibility(VISIBLE);
    }

    public void closeEdit() {
        mEnterBtn.setVisibility(GONE);
    }

    /**
     * Swaps the edit icon: one image when isSelect is true, the other otherwise.
     */
    public void checkEdit(boolean isSelect) {
        if (isSelect) {
            mEnterIv.setImageResource(R.mipmap.edit_btn_select);
        } else {
            mEnterIv.setImageResource(R.mipmap.program_btn_complete);
        }
    }

    /**
     * Stores the draft and loads its cover into the progress bar's image view. The chosen path
     * must not be null, because it is wrapped in a File.
     */
    public void setDataSource(VideoDraftEntity videoDraftEntity) {

        mVideoDraftEntity = videoDraftEntity;

        String screenShotFilePath;
        //优先使用缩略图，其次原图，最后视频截图
        if (mVideoDraftEntity.getVideoPictureEntity() != null) {
            if (mVideoDraftEntity.getVideoPictureEntity().getThumbPicturePath() != null) {
                screenShotFilePath = mVideoDraftEntity.getVideoPictureEntity().getThumbPicturePath();
            } else {
                if (mVideoDraftEntity.getVideoPictureEntity().getSrcPicturePath() != null) {
                    screenShotFilePath = mVideoDraftEntity.getVideoPictureEntity().getSrcPicturePath();
                } else {
                    screenShotFilePath = mVideoDraftEntity.getVideoCapture();
                }
            }
        } else {
            screenShotFilePath = mVideoDraftEntity.getVideoCapture();
        }

        // If loading fails, a colour resource is shown instead of the picture.
        Glide.with(mContext)
                .asBitmap()
                .load(new File(screenShotFilePath))
                .skipMemoryCache(true)//不缓存内存
                .error(R.color.cccccc)
                .into(mSquareProgressBar.getImageView());
    }

    @Override
    public void onStart(UploadVideoEntity uploadVideoEntity) {
        if (!isOwnUpload(uploadVideoEntity)) {
            return;
        }

        // A new upload restarts the bar at zero.
        mSquareProgressBar.setProgress(0);

    }

    @Override
    public void onLoading(UploadVideoEntity uploadVideoEntity, long total, long current, boolean isUploading) {
        if (!isOwnUpload(uploadVideoEntity)) {
            return;
        }

        // Progress is a percentage, so current 250 of total 1000 gives 25.0.
        double persent = (double) current / total * 100;
        mSquareProgressBar.setProgress(persent);

    }

    @Override
    public void onSuccess(UploadVideoEntity uploadVideoEntity, VideoInfo uploadedVideoInfo) {
        if (!isOwnUpload(uploadVideoEntity)) {
            return;
        }

        // Success pins the bar at 100 before the listener is told, so the tile ends full even if
        // the last onLoading fell short. The view needs a tag set, because the tag is passed on
        // through toString().
        mSquareProgressBar.setProgress(100);
        if (mOnUploadListener != null) {
            mOnUploadListener.complete(true, getTag().toString());
        }
    }

    @Override
    public void onFailure(UploadVideoEntity uploadVideoEntity) {
        if (!isOwnUpload(uploadVideoEntity)) {
            return;
        }

        // Failure resets the bar to 0 and reports false with the same tag.
        mSquareProgressBar.setProgress(0);
        if (mOnUploadListener != null) {
            mOnUploadListener.complete(false, getTag().toString());
        }
    }

    /**
     * Drafts are matched by id, as UploadVideoManager keys them; the service gets a copy of the
     * entity, not this view's object.
     */
    private boolean isOwnUpload(UploadVideoEntity uploadVideoEntity) {
        // A view with no draft never matches, so it ignores every event.
        return mVideoDraftEntity != null && mVideoDraftEntity.getId() == uploadVideoEntity.getDraftEntity().getId();
    }

    /**
     * Receives the end of this view's upload: true on success, false on failure, plus the view's
     * tag as a string.
     */
    public interface OnUploadListener {
        void complete(boolean isSuccess, String tag);
    }

    public void setOnUploadListener(OnUploadListener onUploadListener) {
        mOnUploadListener = onUploadListener;
    }
}
