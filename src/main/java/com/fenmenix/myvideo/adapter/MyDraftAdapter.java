/*
 * Binds draft videos to list rows that show a local thumbnail, a select mark for deletion and a
 * publish button, and it follows the resulting uploads. The activity sets the list and the modes
 * through setData, setSelect, setAllSelect and setDelete, and getView reads these together with
 * the activity's isSelectOP. Tapping a select mark toggles the draft and updates the activity's
 * mDelVideoNumber and delUploadEntity. Tapping publish shows a loading dialog, remembers that
 * row's publish image and progress bar, and starts the upload service with an Intent that carries
 * the draft. Because the constructor registers the adapter with UploadVideoManager, upload
 * callbacks then move that progress bar, update the dialog and refresh the activity's draft list.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.PersonalMyDraftActivity;
import com.fenmenix.myvideo.entity.UploadVideoEntity;
import com.fenmenix.myvideo.entity.VideoDraftEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.uploadvideo.UploadVideoManager;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.headUp.HeadsUpUtils;
import com.fenmenix.myvideo.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public  class MyDraftAdapter extends BaseAdapter implements View.OnClickListener,
        UploadVideoManager.UploadFileListener {
    private List<VideoDraftEntity> mNameList = new ArrayList<VideoDraftEntity>();
    private Context mContext;
    private PersonalMyDraftActivity mActivity;
    private boolean mDelete = false;
    private boolean mIsDeleteForward = false;
    /**
     * Starts at -1. getView shows the select marks for 1 and hides them for 0, and select taps act
     * only when the value is neither -1 nor 0.
     */
    private int mFlag = -1;
    /**
     * A value of 1 selects every draft, 0 clears every draft, and -1 leaves them alone; it is
     * applied only while the activity's isSelectOP is true.
     */
    private int mAllSelectFlag = -1;
    /**
     * These public fields are reassigned on every getView call, so they point at the row bound
     * most recently, not at any particular draft.
     */
    public ImageView videoPublishImg;
    public ProgressBar mProgress;
    /**
     * Set only when publish is tapped, these fields hold the views of the row whose upload
     * callbacks will update them.
     */
    private ImageView mUploadPublishImg;
    private ProgressBar mUploadProgress;
    private View view;
    private ImageView viewSelect;
    private ImageView imgVideoView;
    /**
     * This is the only message code that mInnerHnadler handles.
     */
    protected static final int GET_CHINA_WEATHER_DATA_FAILED = 1;
    private static HeadsUpUtils headsUp;
    private boolean isSelectOp = false;
    private InterfaceDraftAdapter interfaceAdapter;
    private LoadingDialog mLoading;

    public MyDraftAdapter(Context context) {
        this.mContext = context;
        // The cast throws ClassCastException unless the context is a PersonalMyDraftActivity,
        // whose public fields this adapter writes directly.
        this.mActivity = (PersonalMyDraftActivity) context;
        // Registering here makes UploadVideoManager deliver onStart, onLoading, onSuccess and
        // onFailure to this adapter.
        UploadVideoManager.addListener(this);
        // One dialog is created per adapter and reused for every upload started from it.
        mLoading=LoadingDialog.getLoadingDialog(mContext,"",false,false);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * No method here sets mDelete back to false, so after this call every later bind hides the
     * select mark.
     */
    public void setDelete() {
        this.mDelete = true;
    }

    public void setSelect(int flag) {
        this.mFlag = flag;
    }

    public void setAllSelect(int allSelectFlag) {
        this.mAllSelectFlag = allSelectFlag;
    }

    /**
     * Only the reference is kept, so the adapter and the caller share the same list and the same
     * drafts.
     */
    public void setData(List<VideoDraftEntity> mNameList) {
        this.mNameList = mNameList;
    }

    @Override
    public int getCount() {
        return mNameList.size();
    }

    @Override
    public Object getItem(int position) {
        return mNameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no convertView is given. Binding happens on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.video_draft_view_item, null);
        }
        {
            final VideoDraftEntity info = mNameList.get(position);
            view = convertView;
            viewSelect = (ImageView) convertView.findViewById(R.id.view_select_flag);
            imgVideoView = (ImageView) convertView.findViewById(R.id.img_video_view);
            videoPublishImg = (ImageView) convertView.findViewById(R.id.video_publish_img);
            mProgress = (ProgressBar) convertView.findViewById(R.id.pb_main_progress);
            // The tag records the position the row is bound to.
            convertView.setTag(position);
            // The thumbnail comes from the source picture first, then the thumbnail picture, and
            // last the video capture. A null path clears the image so that a recycled row does not
            // keep the previous draft's picture.
            String picPath = null;
            if (info.getVideoPictureEntity() != null) {
                if (info.getVideoPictureEntity().getSrcPicturePath() != null) {
                    picPath = info.getVideoPictureEntity().getSrcPicturePath();
                } else if (info.getVideoPictureEntity().getThumbPicturePath() != null) {
                    picPath = info.getVideoPictureEntity().getThumbPicturePath();
                } else {
                    picPath = info.getVideoCapture();
                }
            } else {
                picPath = info.getVideoCapture();
            }
            if (picPath != null) {
                GlideConfig.getInstance(mContext).display(new File(picPath), imgVideoView, false);
            } else {
                imgVideoView.setImageDrawable(null);
            }
            viewSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFlag != -1 && mFlag != 0) {

                        if (mNameList.get(position).videoSelect == false) {
                            // View.setBackground exists from API 16, so older devices fall back to
                            // setBackgroundDrawable.
                            if (Build.VERSION.SDK_INT >= 16) {
                                v.setBackground(mContext.getResources().getDrawable(R.mipmap.edit_btn_select));
                            } else {
                                v.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.edit_btn_select));
                            }

                            mNameList.get(position).videoSelect = true;

                            mActivity.mDelVideoNumber++;
                            // Selecting a draft adds the entity object itself, and deselecting it
                            // later removes that same object.
                            mActivity.delUploadEntity.add(mNameList.get(position));
                        } else {
                            if (Build.VERSION.SDK_INT >= 16) {
                                v.setBackground(mContext.getResources().getDrawable(R.mipmap.edit_btn_disable));
                            } else {
                                v.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.edit_btn_disable));
                            }
                            mNameList.get(position).videoSelect = false;
                            mActivity.mDelVideoNumber--;
                            // The count is kept at zero or above.
                            if (mActivity.mDelVideoNumber <= 0)
                                mActivity.mDelVideoNumber = 0;

                            mActivity.delUploadEntity.remove(mNameList.get(position));
                        }
                        mActivity.displayDeleteNumberInDeleleBtn(mActivity.mDelVideoNumber);
                    }
                }
            });
            // The loops reset videoSelect for the whole list each time any row is bound, not only
            // for this row.
            if (mActivity.isSelectOP) {
                if (mFlag == 1) {
                    viewSelect.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= 16) {
                        viewSelect.setBackground(mContext.getResources().getDrawable(R.mipmap.edit_btn_disable));
                    } else {
                        viewSelect.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.edit_btn_disable));
                    }
                    for (int i = 0; i < mNameList.size(); i++) {
                        mNameList.get(i).videoSelect = false;
                    }
                } else if (mFlag == 0) {
                    viewSelect.setVisibility(View.GONE);
                    for (int i = 0; i < mNameList.size(); i++) {
                        mNameList.get(i).videoSelect = false;
                    }
                }
            }

            // Runs after the block above, so select-all overrides the reset for the background and
            // for every draft's videoSelect.
            if (mActivity.isSelectOP) {
                if (mAllSelectFlag == 1) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        viewSelect.setBackground(mContext.getResources().getDrawable(R.mipmap.edit_btn_select));
                    } else {
                        viewSelect.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.edit_btn_select));
                    }
                    for (int i = 0; i < mNameList.size(); i++) {
                        mNameList.get(i).videoSelect = true;
                    }
                } else if (mAllSelectFlag == 0) {
                    for (int i = 0; i < mNameList.size(); i++) {
                        if (Build.VERSION.SDK_INT >= 16) {
                            viewSelect.setBackground(mContext.getResources().getDrawable(R.mipmap.edit_btn_disable));
                        } else {
                            viewSelect.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.edit_btn_disable));
                        }
                        mNameList.get(i).videoSelect = false;
                    }
                }
            }

            // This runs last, so delete mode hides the select mark even when the mode blocks above
            // made it visible.
            if (mDelete) {
                viewSelect.setVisibility(View.GONE);
            }

            // Final copies tie the publish listener to this row's views, because the public fields
            // are overwritten by later binds before the tap happens.
            final ImageView publishImg = videoPublishImg;
            final ProgressBar progress = mProgress;
            videoPublishImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A draft with srcType 0 is not uploaded, and the toast asks the user to add a
                    // description and other details before publishing.
                    if(info.getSrcType()==0){
                        Toast.makeText(mActivity, "您的视频尚未添加描述等信息，请添加完整后再发布", Toast.LENGTH_SHORT).show();
                    }else {
                        mLoading.show();
                        // The activity is told which row is being published before the upload
                        // begins.
                        mActivity.setGridViewItemTag(position);
                        mUploadPublishImg = publishImg;
                        mUploadProgress = progress;
                        // The bar jumps to 80 straight away and stays there until an onLoading
                        // callback sets the real share.
                        mUploadProgress.setProgress(80);
                        UploadVideoEntity uploadVideoEntity = new UploadVideoEntity();
                        // An empty description with no tags becomes "#原创#". With tags, an empty
                        // description is set to "" and the tags are put in front of it below. For
                        // example, tags "#a#" with description "hi" end as "#a#hi".
                        if (info.getDescription() == null || info.getDescription().length() == 0) {
                            if (TextUtils.isEmpty(info.getTags())) {
                                info.setDescription("#原创#");
                            }
                        }
                        if (!TextUtils.isEmpty(info.getTags()) && TextUtils.isEmpty(info.getDescription())) {
                            info.setDescription("");
                        }
                        Log.d("draftdev", "length:" + info.getDuration());
                        uploadVideoEntity.setDraftEntity(info);

                        Intent i = new Intent();
                        i.setAction("com.fenmenix.myvideo.uploadvideo.UploadVideoIntentService");
                        // Setting the package limits the action to services inside this app.
                        i.setPackage(mContext.getPackageName());
                        String tag = uploadVideoEntity.getDraftEntity().getTags();
                        String content = uploadVideoEntity.getDraftEntity().getDescription();
                        // A description that already starts with the tags (a second tap, or a
                        // draft saved back after a failed upload) gets them only once.
                        if (!TextUtils.isEmpty(tag) && !content.startsWith(tag)) {
                            uploadVideoEntity.getDraftEntity().setDescription(tag + content);
                        }
                        // The whole entity travels as the "data" extra, so the service gets the
                        // description as it was adjusted above.
                        i.putExtra("data", uploadVideoEntity);
                        mContext.startService(i);
                    }
                }
            });

        }
        return convertView;
    }

    @Override
    public void onStart(UploadVideoEntity entity) {
        // The dialog shown on the tap switches to its uploading text when the service reports the
        // start.
        mLoading.setLoading("视频上传中...");
    }

    @Override
    public void onLoading(UploadVideoEntity entity, long total, long current,
                          boolean isUploading) {
        if (this.mUploadProgress != null) {
            // The percentage is computed in long arithmetic before the cast, so 512 of 2048 bytes
            // gives 25. A total of 0 makes the long division throw ArithmeticException.
            this.mUploadProgress.setProgress((int) (100 * current / total));
        }
    }

    @Override
    public void onSuccess(UploadVideoEntity entity, VideoInfo uploadedVideoInfo) {
        // mUploadPublishImg and mUploadProgress belong to the row whose publish button was clicked last.
        if (mUploadPublishImg != null) {
            mUploadPublishImg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.program_btn_complete));
        }
        // The activity reloads its draft list after the row is marked complete and before the
        // dialog shows success.
        mActivity.refreshMyDraftList();
        mLoading.setResult(true,"视频上传成功",1000);

    }

    @Override
    public void onFailure(UploadVideoEntity entity) {
        Log.d("draftdev", "onFailure............");
        // On failure only the dialog changes, so the row keeps its progress and its publish image.
        mLoading.setResult(false,"视频上传失败",1000);
    }

    public interface InterfaceDraftAdapter {
        void publishClickListener(int position, View view);
    }


    public void setOnPersonalFunctionListener(InterfaceDraftAdapter interfaceAdapter) {
        this.interfaceAdapter = interfaceAdapter;
    }

    /**
     * The no-argument Handler runs on the looper of the thread that builds the adapter. A message
     * with this code shows msg.obj's text as a result on the loading dialog, so msg.obj must not
     * be null.
     */
    private Handler mInnerHnadler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_CHINA_WEATHER_DATA_FAILED:
                    mLoading.setResult(true,msg.obj.toString(),1000);
                    break;
            }
        }
    };
}
