/*
 * Fills a horizontal strip of video frame thumbnails for trimming and converts offsets on the
 * strip into times and frames. The constructor splits the free width (allwidth minus rightWidth)
 * into ten slots and derives the item count and mRate, the seconds per slot, from the duration and
 * longTime. onBindViewHolder tags each ImageView with its position and asks MediaUtil, on a shared
 * pool, for the frame at position times mRate. The result comes back through mHandler, which sets
 * the image only if the tag still matches. getTime, getPic and getReal read the first visible item
 * and the first child's left edge to turn a strip offset into a time or a frame.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.VideoMediaEntity;
import com.fenmenix.myvideo.util.File.MagicFileChooser;
import com.fenmenix.myvideo.util.File.MediaUtil;
import com.fenmenix.myvideo.util.Utils;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoMediaTailoringAdapter extends RecyclerView.Adapter<VideoMediaTailoringAdapter.ViewHolder> {
    private int mCount;
    private float mOneWidth;
    private float mAllWidth;
    private VideoMediaEntity mVideoMediaEntity;
    private HashMap<Integer, String> mVideoMsPicDataList;
    private MediaUtil mMediaUtil;
    private Context mContext;
    private RecyclerView mRecyclerView;
    /**
     * Static, so every adapter instance shares these five worker threads.
     */
    private static ExecutorService executorService = Executors.newFixedThreadPool(5);

    public float getmRate() {
        return mRate;
    }

    /**
     * Seconds of video covered by one thumbnail slot.
     */
    private float mRate;

    public VideoMediaTailoringAdapter(Context context, VideoMediaEntity videoMediaEntity, float allwidth, float rightWidth, RecyclerView recyclerView, float longTime) {
        this.mVideoMediaEntity = videoMediaEntity;
        this.mVideoMsPicDataList = new HashMap<>();
        this.mMediaUtil = new MediaUtil();
        this.mRecyclerView = recyclerView;
        this.mContext = context;
        this.mAllWidth = allwidth - rightWidth;
        // Ten slots always fill the free width: allwidth 800 and rightWidth 80 give 720, so each
        // slot is 72 px.
        this.mOneWidth = mAllWidth / 10f;
        float fullDuration = videoMediaEntity.getDuration() / 1000;
        Log.d("dbg", "duration = " + fullDuration);
        // Longer clips spread over more slots, so ten slots always span longTime. For example, 60
        // s with longTime 15 gives mCount 40 and mRate 1.5. An 8 s clip gives mCount 10 and mRate
        // 0.8.
        if (fullDuration > longTime) {
            this.mCount = (int) (fullDuration / longTime * 10);
            this.mRate = longTime / 10f;
        } else {
            this.mCount = 10;
            this.mRate = fullDuration / 10f;
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(viewGroup.getContext(), R.layout.view_video_media_list_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = (int) mOneWidth;
        layoutParams.height = Utils.dip2px(mContext, 120);
        imageView.setLayoutParams(layoutParams);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The tag records which position this view now shows, so a late frame for an earlier
        // position can be ignored.
        viewHolder.imageView.setTag(position);

        // Despite its name, the value is in microseconds: position 3 at mRate 1.5 gives 4,500,000.
        int toMs = (int) (position * mRate * 1000f * 1000f);
        mMediaUtil.get(mContext, executorService, mVideoMediaEntity.getDisName(), mVideoMediaEntity.getUrl(), viewHolder.imageView, toMs, new MediaUtil.OnCompleteListener<Object>() {
            @Override
            public void onComplete(Object result) {
                // The result is posted to mHandler so the ImageView is touched on the thread that
                // created the adapter. message.what carries the position for the tag check.
                Message message = new Message();
                message.obj = result;
                message.what = position;
                mHandler.sendMessage(message);
            }

            @Override
            public void onEnd() {

            }
        });
    }

    /**
     * Loads a frame path through an AsyncTask, with the same tag check, showing a default image
     * until the frame arrives.
     */
    class AsyncImageTask extends AsyncTask<Void, Void, String> {
        private ImageView view;
        private String url;
        private int position;

        public AsyncImageTask(ImageView view, String url, int position) {
            this.view = view;
            this.url = url;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            view.setTag(position);
            view.setImageResource(R.mipmap.video_media_list_define);
        }

        @Override
        protected String doInBackground(Void... params) {
            int toMs = (int) (position * mRate * 1000f * 1000f);
            String videoName = mVideoMediaEntity.getDisName();
            return MagicFileChooser.getVideoPicAsMs(mContext, videoName, url, toMs);
        }

        @Override
        protected void onPostExecute(String pic) {
            Object obj = view.getTag();
            int transFlag = -1;
            if (obj != null) {
                transFlag = (int) obj;
            }
            // A recycled view whose tag now holds another position keeps its image.
            if (position == transFlag) {
                String photoUrl = "file://" + pic;
                Uri uri = Uri.parse(photoUrl);
                view.setImageURI(uri);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageview);
        }
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    // msg.obj holds {ImageView, picture path}; only applied if the view still shows that position
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Object[] objects = (Object[]) msg.obj;
            ImageView iv = (ImageView) objects[0];
            String path = (String) objects[1];
            if (((int) iv.getTag()) == msg.what) {
                String photoUrl = "file://" + path;
                Uri uri = Uri.parse(photoUrl);
                iv.setImageURI(uri);
            }
        }


    };


    /**
     * dem is a time in microseconds, as getFrameAtTime expects. Any runtime failure yields null.
     * Because kind is fixed to MINI_KIND, a frame whose longer side exceeds 512 is scaled down, so
     * 1920x1080 becomes 512x288.
     */
    public Bitmap getThumbs(String url, long dem) {
        Bitmap bitmap = null;
        int kind = MediaStore.Images.Thumbnails.MINI_KIND;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url);
            bitmap = retriever.getFrameAtTime(dem);
        } catch (IllegalArgumentException ex) {
        } catch (RuntimeException ex) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
            }
        }

        if (bitmap == null) return null;
        if (kind == MediaStore.Images.Thumbnails.MINI_KIND) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int max = Math.max(w, h);
            if (max > 512) {
                float scale = 512f / max;
                w = Math.round(scale * w);
                h = Math.round(scale * h);
                bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            }
        } else if (kind == MediaStore.Images.Thumbnails.MICRO_KIND) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, 96, 96, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    /**
     * If getReal throws, the raw offset is used without the scroll offset.
     */
    public Bitmap getPic(float position) {
        try{
            position = getReal(position);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // Rounded down to the start of the thumbnail: an absolute offset of 200 with mOneWidth 72
        // gives 2.78, then 2, then 3 s at mRate 1.5.
        float wholePost = position / mOneWidth;
        return getThumbs(mVideoMediaEntity.getUrl(), (long) (Math.floor(wholePost) * mRate * 1000f * 1000f));
    }

    /**
     * Takes the first visible index times mRate plus the pixel offset in slots. For example, first
     * visible 2 at mRate 1.5 gives 3 s; left -30 and position 100 add 130/72*1.5 ≈ 2.71 s, for
     * 5.71 s. Negative results clamp to 0.
     */
    public float getTime(float position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        float nowTime = firstVisiblePos * mRate;
        View view = mRecyclerView.getChildAt(0);
        float left = Math.abs(view.getLeft());
        left += position;
        float noTime = (left / mOneWidth) * mRate;
        nowTime += noTime;
        if (nowTime < 0) nowTime = 0;
        return nowTime;
    }

    /**
     * Converts a view offset into an absolute strip offset: first visible index times mOneWidth,
     * plus the first child's hidden width, plus position. For example, 2*72 + 30 + 26 gives 200,
     * which is the input to getPic. It returns 0 when no layout manager is set.
     */
    private float getReal(float position) {
        float v = 0;
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return 0;
        } else {
            int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
            v = firstVisiblePos * mOneWidth;
        }
        position += v;
        View view = mRecyclerView.getChildAt(0);
        float left = Math.abs(view.getLeft());
        position += left;
        return position;
    }
}
