/*
 * Builds a cover-flow strip of ten frames taken from a draft video. The constructor runs addImg at
 * once, which calls getImg ten times. Each call reads the video duration and has
 * alsalia.decode_one_frame write one frame, at a tenth step of the duration, to a new JPEG under
 * the app's thumb folder; the path is kept in listIcon. getCoverFlowItem decodes those files into
 * square thumbnails and stores the full decoded bitmap per position in mListImageCache, which
 * getItemImg reads back. deleteImage removes the JPEG files afterwards.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fenmenix.myvideo.entity.VideoDraftEntity;
import com.fenmenix.myvideo.utils.FileUtils;
import com.fenmenix.myvideo.util.File.MediaUtil;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.fancycoverflow.CoverFlowAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.alsalia.testsua.alsalia;

public class TemplateAdapter extends CoverFlowAdapter {

	private List<String> listIcon;
	/**
	 * Holds full-size bitmaps keyed by position, filled only for positions that getCoverFlowItem
	 * has shown.
	 */
	private HashMap<Integer, Bitmap> mListImageCache = null;
	private Context context;
	private MediaUtil mMediaUtil;
	private ExecutorService executorService = Executors.newFixedThreadPool(5);// 固定五个线程来执行任务
	private int mCount;
	private int mOneWidth;
	private VideoDraftEntity mVideoMediaEntity;
	private float mRate;

	static {
		// Runs once when the class is initialized; if either native library cannot be found,
		// loading the class fails with UnsatisfiedLinkError.
		System.loadLibrary("SDL2");
		System.loadLibrary("main");
	}

	public TemplateAdapter(Context context, VideoDraftEntity videoMediaEntity) {
		this.context = context;
		mVideoMediaEntity = videoMediaEntity;
		long duration = videoMediaEntity.getDuration() / 1000;
		mListImageCache = new HashMap<Integer, Bitmap>();
		// Matches the ten paths addImg builds, so getItem and getCoverFlowItem stay in range for
		// positions 0 to 9.
		mCount = 10;
		// The ten extractions run inside the constructor itself, on the calling thread.
		addImg();
	}

	@Override
	public View getCoverFlowItem(int position, View reuseableView, ViewGroup parent) {
		ImageView imageView;
		View view = reuseableView;

		if (view == null) {
			imageView = new ImageView(context);
		} else {
			imageView = (ImageView) view;
		}
		// Each cell is a square half the screen width; FIT_XY stretches the 120 dp thumbnail below
		// to fill it.
		imageView.setLayoutParams(new Gallery.LayoutParams(Utils.getScreenWidth(context) / 2, Utils.getScreenWidth(context) / 2));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		// 内存cache
		mListImageCache.put(position, BitmapFactory.decodeFile(listIcon.get(position)));

		// OPTIONS_RECYCLE_INPUT lets the source bitmap decoded here be recycled once the centred
		// 120 dp square is cut from it; the cached bitmap above is a separate decode.
		Bitmap bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(listIcon.get(position)), Utils.dip2px(context, 120), Utils.dip2px(context, 120), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		imageView.setImageBitmap(bitmap);
		return imageView;
	}

	@Override
	public int getCount() {
		return mCount;
	}

	@Override
	public Object getItem(int position) {
		return listIcon.get(position);

	}

	@Override
	public long getItemId(int position) {
		return 2;
	}

	private void addImg() {

		listIcon = new ArrayList<String>();
		// i runs from 1 to 10, so frames sit at 10%, 20% … 100% of the duration.
		for (int i = 1; i < 11; i++) {
			String imgpath = getImg(i);
			listIcon.add(imgpath);

		}
	}

	private String getImg(long count) {

		android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
		try {
			retriever.setDataSource(mVideoMediaEntity.getFilePath());
			String tmp = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
			// METADATA_KEY_DURATION is in milliseconds, and times 1000 gives microseconds. For
			// example, 20000 ms becomes 20,000,000 µs, and count 3 then asks for the frame at
			// 6,000,000 µs.
			long duration = Long.parseLong(tmp) * 1000;
			String imgPath = Utils.getAppVideoDirectory() + "thumb/";
			if (!Utils.isDirExist(imgPath)) {
				File file = new File(imgPath);
				file.mkdirs();
			}
			// The file is named after System.nanoTime so that repeated calls get new file names.
			imgPath = imgPath + System.nanoTime() + ".jpg";
			alsalia.decode_one_frame(mVideoMediaEntity.getFilePath(), duration * count / 10, imgPath);
			return imgPath;
		} catch (IllegalArgumentException ex) {
		} catch (RuntimeException ex) {
		} catch (OutOfMemoryError ex) {
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
			}
		}
		// Reached when any catch fires, for example on an unreadable file or an unparsable
		// duration; addImg still stores the null, which deleteImage skips.
		return null;
	}

	private Bitmap getThumbs(String path, long time) {
		Bitmap img = null;
		android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			String tmp = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
			long duration = Long.parseLong(tmp) * 1000;
			img = retriever.getFrameAtTime((duration * time) / 10);
			Log.d("request", "timeUs" + duration + " 截取：:" + (duration * time) / 10);
		} catch (IllegalArgumentException ex) {
		} catch (RuntimeException ex) {
		} catch (OutOfMemoryError ex) {
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
			}
		}
		if (img == null) {
			return null;
		}
		int kind = 1;
		if (kind == 1) {
			int width = img.getWidth();
			int height = img.getHeight();
			// The longest side is capped at 512 px with the aspect ratio kept; 1920x1080 gives a
			// scale of 512/1920, so 512x288.
			final int max = Math.max(width, height);
			if (max > 512) {
				final float scale = 512f / max;
				int w = Math.round(scale * width);
				int h = Math.round(scale * height);
				img = Bitmap.createScaledBitmap(img, w, h, true);
			}
		} else if (kind == 3) {
			img = ThumbnailUtils.extractThumbnail(img, 148, 148, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}
		return img;
	}

	private Bitmap getBitmapFromSoftCache(int msgId) {
		Bitmap result = mListImageCache.get(msgId);
		// A key mapped to null, such as when decodeFile could not read the file, is dropped;
		// positions never shown also come back null.
		if (result == null) {
			mListImageCache.remove(msgId);
		}
		return result;
	}

	public Bitmap getItemImg(int positon) {

		return getBitmapFromSoftCache(positon);
	}

	public void deleteImage() {
		// Only the JPEG files are removed; listIcon and the cached bitmaps are left as they are.
		for (int i = 0; i < listIcon.size(); i++) {
			// entries are null where no thumbnail could be extracted
			if (listIcon.get(i) == null) {
				continue;
			}
			File file = new File(listIcon.get(i));
			FileUtils.delete(file);
		}
	}
}
