/*
 * Wraps Glide to load images as Bitmaps into ImageViews, with optional rounded corners and a
 * placeholder. It can also download a picture and save a small JPEG thumbnail of it in the app
 * cache. getInstance keeps one instance but refreshes the static application Context and
 * RequestManager on every call. load builds a request into the static mBitmapRequestBuilder, and
 * display(ImageView) and listener act on that shared builder. So load must run before them, and
 * each later load replaces the builder. Every request built by load skips the memory cache and
 * keeps only the transformed resource on disk.
 */
package com.fenmenix.myvideo.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.File.ConfigManager;
import com.fenmenix.myvideo.util.ImageUtils;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.proxy.ProxyUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class GlideConfig {

    private static RequestManager mRequestManager;
    private static RequestBuilder<Bitmap> mBitmapRequestBuilder;
    private static GlideConfig mInstance;
    private static Context mContext;

    public static GlideConfig getInstance(Context context) {

        // The application context keeps the static field from holding a screen, and Glide.with
        // ties requests to the application lifecycle.
        mContext = context.getApplicationContext();

        if (mInstance == null) {
            synchronized (GlideConfig.class) {
                if (mInstance == null) {
                    mInstance = new GlideConfig();
                }
            }
        }

        // Reassigned on every call, even when the instance already exists.
        mRequestManager = Glide.with(mContext);

        return mInstance;
    }

    private GlideConfig() {
    }

    public GlideConfig load(Object url, boolean isCenterCrop) {
        RequestBuilder<Bitmap> mDrawableTypeRequest = null;

        // String, byte[], File, Uri and Integer are handled by type. Any other type, or null, is
        // passed to Glide as a plain model.
        if (url instanceof String) {
            mDrawableTypeRequest = mRequestManager.asBitmap().load(url.toString());
        } else if (url instanceof byte[]) {
            mDrawableTypeRequest = mRequestManager.asBitmap().load((byte[]) url);
        } else if (url instanceof File) {
            mDrawableTypeRequest = mRequestManager.asBitmap().load((File) url);
        } else if (url instanceof Uri) {
            mDrawableTypeRequest = mRequestManager.asBitmap().load((Uri) url);
        } else if (url instanceof Integer) {
            mDrawableTypeRequest = mRequestManager.asBitmap().load((Integer) url);
        } else {
            mDrawableTypeRequest = mRequestManager.asBitmap().load(url);
        }

        if (isCenterCrop) {
            mBitmapRequestBuilder = mDrawableTypeRequest.apply(RequestOptions.centerCropTransform());
        } else {
            mBitmapRequestBuilder = mDrawableTypeRequest.apply(RequestOptions.fitCenterTransform());
        }

        // Glide merges applied options, so the crop or fit transform set just above is kept
        // alongside these cache settings.
        mBitmapRequestBuilder = mBitmapRequestBuilder.apply(new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE));

        return mInstance;
    }

    public void display(ImageView imageView) {
        // Does nothing if load has never been called.
        if (mBitmapRequestBuilder != null) {
            mBitmapRequestBuilder.into(imageView);
        }
    }

    public GlideConfig listener(RequestListener<Bitmap> requestListener) {
        // The builder is null until load has run, so load must come first; the listener attaches
        // to the request from the most recent load.
        mBitmapRequestBuilder.listener(requestListener);
        return mInstance;
    }

    public void display(Object url, final ImageView imageView) {
        display(url, imageView, true);
    }

    public void display(Object url, final ImageView imageView, boolean isRound) {
        // Defaults to R.color.cccccc as placeholder and error image and a 4 dp corner radius, and
        // goes through the five-argument overload, which always center-crops.
        display(url, imageView, R.color.cccccc, isRound, 4);
    }

    public void display(Object url, final ImageView imageView, int holderResId, boolean isRound, final int dp, boolean isCenterCrop) {

        load(url, isCenterCrop);

        // A holderResId of 0 or less sets neither placeholder nor error image.
        if (holderResId > 0) {
            mBitmapRequestBuilder = mBitmapRequestBuilder.apply(new RequestOptions().error(holderResId).placeholder(holderResId));
        }

        if (isRound) {
            // The custom target swaps in a rounded copy of the bitmap before it reaches the view,
            // with dp converted to pixels through the stored application context.
            mBitmapRequestBuilder.into(new BitmapImageViewTarget(imageView) {

                @Override
                protected void setResource(Bitmap resource) {
                    super.setResource(ImageUtils.getRoundedCornerBitmap(resource, Utils.dip2px(mContext, dp)));
                }
            });
        } else {
            mBitmapRequestBuilder.into(imageView);
        }


    }

    public void display(Object url, final ImageView imageView, int holderResId, boolean isRound, final int dp) {

        // Always center-crops, and unlike the six-argument overload it applies holderResId without
        // checking that it is positive.
        load(url, true);

        mBitmapRequestBuilder = mBitmapRequestBuilder.apply(new RequestOptions().error(holderResId).placeholder(holderResId));

        if (isRound) {
            mBitmapRequestBuilder.into(new BitmapImageViewTarget(imageView) {

                @Override
                protected void setResource(Bitmap resource) {
                    super.setResource(ImageUtils.getRoundedCornerBitmap(resource, Utils.dip2px(mContext, dp)));
                }
            });
        } else {
            mBitmapRequestBuilder.into(imageView);
        }
    }

    /**
     * 下载图片并将48x48的缩略图保存到缓存目录
     */
    public void downloadPic(final Context context, final String url) {
        // Uses the caller's context rather than the stored one, and DiskCacheStrategy.ALL keeps
        // both the source data and the decoded result on disk.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(new SimpleTarget<Bitmap>(Utils.getScreenWidth(context), Utils.getScreenWidth(context)) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        String mPicPath = ConfigManager.getCachePath(context, 1024);
                        File mediaStorageDir = new File(mPicPath);
                        boolean success = true;
                        // Creates the directory when it is missing. With a null bitmap and an
                        // existing directory, mkdirs returns false, so success becomes false and
                        // nothing is written.
                        if (!mediaStorageDir.exists() || bitmap == null) {
                            success = mediaStorageDir.mkdirs();
                        }
                        String filePath = "";
                        if (success) {
                            String picFileName = ProxyUtils.getValidFileName(url);
                            // The name from ProxyUtils is appended to the cache path with no
                            // separator added between them.
                            filePath = mPicPath + picFileName;
                            try {
                                File file = new File(filePath);
                                if (file != null) {
                                    // extractThumbnail scales and center-crops to 48x48, and the
                                    // result is saved as JPEG at quality 65, independent of the
                                    // screen-sized decode.
                                    Bitmap temp = ThumbnailUtils.extractThumbnail(bitmap, 48, 48);
                                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file.getAbsolutePath()));
                                    temp.compress(Bitmap.CompressFormat.JPEG, 65, bos);
                                    bos.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

}
