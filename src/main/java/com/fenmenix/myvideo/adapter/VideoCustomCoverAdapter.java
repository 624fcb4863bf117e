/*
 * Shows a strip of eight frames sampled evenly across a draft video in a RecyclerView, and
 * converts between item indexes and pixel offsets within the strip. Each bind starts an
 * AsyncImageTask on a shared five-thread pool. The task tags the ImageView with its position,
 * pulls and downscales a frame through getThumbs, and shows, caches and reports the result only if
 * the tag still matches. Cached frames sit in a soft-reference map that getItem and item clicks
 * read back. getReal and getPosition read the layout manager and the first attached child, so the
 * list must already be laid out.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.VideoDraftEntity;
import com.fenmenix.myvideo.util.File.MediaUtil;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.widget.SelectCoverView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoCustomCoverAdapter extends RecyclerView.Adapter<VideoCustomCoverAdapter.ViewHolder> {
    /**
     * Static, so every adapter instance shares it: at most five frame extractions run at once and
     * any further tasks wait in its queue.
     */
    private static final ExecutorService executorService = Executors.newFixedThreadPool(5);
    private OnItemClickListener onItemClickListener;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager manager;
    /**
     * Pixel width of one item (55dp), the unit getReal and getPosition use to convert between an
     * index and an offset.
     */
    private int mOneWidth;
    private int mAllWidth;
    private int mCount;
    private float mRate;
    private VideoDraftEntity mVideoMediaEntity;
    private Context mContext;
    private MediaUtil mediaUtil;
    private OnImageLoadCompletedListener mImageLoadCompletedListener;

    // 用来储存的缓存
    private HashMap<Integer, SoftReference<Bitmap>> mSoftImageCache = null;

    public VideoCustomCoverAdapter(Context context, VideoDraftEntity videoMediaEntity, RecyclerView mRecyclerView) {
        this.mVideoMediaEntity = videoMediaEntity;
        this.mRecyclerView = mRecyclerView;
        manager = (LinearLayoutManager) this.mRecyclerView.getLayoutManager();
        this.mContext = context;
        mOneWidth = Utils.dip2px(mContext, 55);
        long duration = videoMediaEntity.getDuration();
        mCount = 8;
        // Seconds of video per item, taking duration as milliseconds spread over the same eight
        // items as mCount: 16000 ms gives 2.0, so item 3 is sampled at 6 s.
        mRate = duration * 1.0f / (8 * 1000) * 1.0f;
        mSoftImageCache = new HashMap<Integer, SoftReference<Bitmap>>();
        mediaUtil = new MediaUtil();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = View.inflate(parent.getContext(), R.layout.view_video_custom_cover_item, null);
        return new ViewHolder(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // A new task runs on every bind, so a recycled holder may still have an older task in
        // flight; onPostExecute drops that older result by checking the tag.
        new AsyncImageTask(holder.imageView, this.mVideoMediaEntity.getFilePath(), position).executeOnExecutor(executorService);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {

        // mCount is set to 8 in the constructor, so this returns 8; the fallback keeps at least
        // one item.
        return mCount > 0 ? mCount : 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener onItemClickListener;
        private ImageView imageView;

        public ViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageview);
            this.onItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // Passes the adapter position and that item's cached frame, which is null if it
                // has not loaded yet or its soft reference was cleared.
                onItemClickListener.onItemClick(v, getPosition(), getItem(getPosition()));
            }
        }
    }

    class AsyncImageTask extends AsyncTask<Void, Void, Bitmap> {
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
            // Runs on the main thread before the background work; the tag records which position
            // owns this view, and a later bind to another position overwrites it.
            view.setTag((Integer) position);
            view.setImageResource(R.mipmap.video_media_list_define);
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {

            Bitmap bitmap;
            if (position == 0) {
                // Item 0 is taken at 1 s (1,000,000 µs) rather than time 0; getFrameAtTime takes
                // microseconds.
                bitmap = getThumbs(url, 1000000);
            } else {
                // Position times seconds-per-item, converted to microseconds: 3 × 2.0 × 1,000,000
                // = 6,000,000 µs.
                bitmap = getThumbs(url, (long) (position * mRate * 1000 * 1000));
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            Object bePosition = view.getTag();
            int be;
            if (bePosition == null) {
                be = -1;
            } else {
                be = (int) bePosition;
            }

            // If the view was rebound meanwhile, the result is neither shown, cached nor reported.
            // When the tag matches, a null result from a failed extraction is still shown, cached
            // and reported.
            if (position == be) {
                view.setImageBitmap(bitmap);
                mSoftImageCache.put(position, new SoftReference<>(bitmap));
                if (mImageLoadCompletedListener != null) {
                    mImageLoadCompletedListener.onCompleted(position, bitmap);
                }
            }
        }
    }

    private Bitmap getThumbs(String filePath, long first) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Any failure opening the file or decoding a frame, including running out of memory,
        // leaves bitmap null so the method returns null; the retriever is released either way.
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime(first);
            Log.d("request", "timeUs" + first);
        } catch (IllegalArgumentException ex) {
        } catch (RuntimeException ex) {
        } catch (OutOfMemoryError ex) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
            }
        }

        if (bitmap == null) return null;
        int kind = MediaStore.Images.Thumbnails.MINI_KIND;
        if (kind == MediaStore.Images.Thumbnails.MINI_KIND) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int max = Math.max(width, height);
            // Caps the longer side at 512 px while keeping the aspect ratio: 1920×1080 scales by
            // 0.2667 to 512×288. Smaller frames are returned as they are.
            if (max > 512) {
                float scale = 512f / max;
                int w = Math.round(scale * width);
                int h = Math.round(scale * height);
                bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            }
        } else if (kind == MediaStore.Images.Thumbnails.MICRO_KIND) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap,
                    96, 96, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;

    }

    public int getOneWidth() {
        return mOneWidth;
    }

    public Bitmap getItem(int position) {
        return getBitmapFromSoftCache(position);
    }

    /**
     * Returns the left-edge x of item position, measured from the first child's left edge and
     * clamped to 0..SelectCoverView.getW(). With mOneWidth 110 and first visible item 2 at left
     * -20, position 4 gives -20 + 2 × 110 = 200. At least one child must be attached.
     */
    public int getReal(int position) {
        int lefts = manager.findFirstVisibleItemPosition();
        if (lefts > 0) {
            position = position - lefts;
        }
        View childView = mRecyclerView.getChildAt(0);
        int firstLeft = childView.getLeft();
        int right = firstLeft + mOneWidth * position;

        if (right < 0) {
            right = 0;
        } else if (SelectCoverView.getW() < right) {
            right = SelectCoverView.getW();
        }
        return right;
    }

    /**
     * Inverse of getReal: clamps rights to 0..SelectCoverView.getW(), adds back how far the first
     * child is scrolled off, divides by the item width and rounds up, then shifts by the first
     * visible index and makes it zero-based. With mOneWidth 110 and first visible 2 at left -20,
     * rights 90 gives ceil(110/110) = 1, plus 2, minus 1, so item 2; an x on a boundary belongs to
     * the left item.
     */
    public int getPosition(int rights) {

        if (rights < 0) {
            rights = 0;
        } else if (SelectCoverView.getW() < rights) {
            rights = SelectCoverView.getW();
        }

        View childView = mRecyclerView.getChildAt(0);
        int firstLeft = childView.getLeft();
        firstLeft = Math.abs(firstLeft);
        int p1 = (int) Math.ceil((rights + firstLeft) * 1.0f / mOneWidth);

        int lefts = manager.findFirstVisibleItemPosition();
        if (lefts > 0) {
            p1 = p1 + lefts;
        }
        p1 = p1 - 1;

        // With the first child flush left, x = 0 gives ceil(0) - 1 = -1, which is clamped here to
        // 0.
        if (p1 < 0) {
            p1 = 0;
        }
        return p1;
    }


    /**
     * 从软引用缓存中获取Bitmap
     */
    private Bitmap getBitmapFromSoftCache(int id) {

        Bitmap bitmap = null;
        // 缓存中是否有该Bitmap
        SoftReference<Bitmap> softReference = mSoftImageCache.get(id);

        if (softReference != null) {

            // 取出Bitmap对象，如果没有被回收，则直接返回，否则清除该对象
            bitmap = softReference.get();
            // A cleared reference is removed from the map and the caller gets null.
            if (bitmap == null) mSoftImageCache.remove(id);

        }
        return bitmap;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * id receives the item's cached Bitmap from getItem, or null.
         */
        public void onItemClick(View view, int position, Object id);
    }

    public OnImageLoadCompletedListener getmImageLoadCompletedListener() {
        return mImageLoadCompletedListener;
    }

    public void setmImageLoadCompletedListener(OnImageLoadCompletedListener mImageLoadCompletedListener) {
        this.mImageLoadCompletedListener = mImageLoadCompletedListener;
    }

    public interface OnImageLoadCompletedListener {
        /**
         * Called on the main thread each time a frame is shown for the position that still owns
         * its view.
         */
        public void onCompleted(int position, Bitmap bitmap);
    }
}
