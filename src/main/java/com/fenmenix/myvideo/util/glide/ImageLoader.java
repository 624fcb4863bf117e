/*
 * Loads images into views through Glide in two styles. The instance style uses one shared loader:
 * init creates it and stores the application context, load3 fills the requestBuilder and
 * requestOptions fields, size and setListener change them, and into2 or a display method starts
 * the load. Each load3 overwrites those fields, so one chain must finish before the next begins.
 * The static methods take their own context and build fresh options with a GlideCircleTransform.
 * They take the GIF path only when a String URL ends in gif, and they draw into an ImageView or
 * onto a view's background.
 */
package com.fenmenix.myvideo.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUtils;

import java.io.File;

/**
 * Glide Image Loader
 */

public class ImageLoader {
    /**
     * Replaced on every init call; every chaining method returns this field, so a chain always
     * continues on the most recently created loader.
     */
    private static ImageLoader instance;
    /**
     * Application context set by init and used by load3 and by the dp-to-pixel radius conversion;
     * it is null until init runs, so init must come before any instance call.
     */
    private static Context mContext;

    /**
     * Request built by the latest load3; size, setListener, into2 and the display methods all act
     * on it.
     */
    private RequestBuilder<Bitmap> requestBuilder;
    private RequestOptions requestOptions;

    /**
     * A repeated call discards the builder and options held by the earlier instance.
     */
    public static ImageLoader init(Context context) {
        instance = new ImageLoader();
        mContext = context.getApplicationContext();
        return instance;
    }

    private ImageLoader() {

    }

    /**
     * url地址
     *
     * @param model 参数仅支持，String,byte[],File,Uri,Integer
     */
    public ImageLoader load3(Object model, boolean isCrop) {
        // Any other model, including null, is handed to Glide as is and shows the error image.
        if (model instanceof String) {
            requestBuilder = Glide.with(mContext).asBitmap()
                    .load(model.toString());
        } else if (model instanceof byte[]) {
            requestBuilder = Glide.with(mContext).asBitmap()
                    .load((byte[]) model);
        } else if (model instanceof File) {
            requestBuilder = Glide.with(mContext).asBitmap()
                    .load((File) model);
        } else if (model instanceof Uri) {
            requestBuilder = Glide.with(mContext).asBitmap()
                    .load((Uri) model);
        } else if (model instanceof Integer) {
            requestBuilder = Glide.with(mContext).asBitmap()
                    .load((Integer) model);
        } else {
            requestBuilder = Glide.with(mContext).asBitmap()
                    .load(model);
        }

        // Every branch above sets requestBuilder, so this check does not return here.
        if (requestBuilder == null) {
            return instance;
        }

        //裁剪方式
        requestOptions = new RequestOptions();
        // centerCrop fills the target and trims the overflow; fitCenter keeps the whole image
        // inside the target.
        if (isCrop) {
            requestOptions.centerCrop();
        } else {
            requestOptions.fitCenter();
        }
        //缓存设置
        requestOptions.skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // The same options object is applied again by into2 and the display methods, after size or
        // placeholder changes have been made to it.
        requestBuilder.apply(requestOptions);

        return instance;
    }

    /**
     * 图片大小
     *
     * @param width  宽
     * @param height 高
     */
    public ImageLoader size(int width, int height) {
        // Without a prior load3 there are no options, so the size is silently ignored.
        if (requestOptions != null) {
            requestOptions.override(width, height);
        }
        return instance;
    }

    /**
     * 显示
     */
    public void into2(ImageView imageView) {
        // Does nothing when load3 has not run; it applies requestOptions again so a size set after
        // load3 takes part.
        if (requestBuilder != null) {
            requestBuilder.apply(requestOptions).into(imageView);
        }

    }

    /**
     * 监听
     */
    public ImageLoader setListener(RequestListener<Bitmap> listener) {
        // Affects only the request from the most recent load3, so it must be called after load3
        // and before into2.
        if (requestBuilder != null) {
            requestBuilder
                    .listener(listener);
        }
        return instance;
    }


    ////////////////////////////////////////////////////
    public void display(Object urlOrFileOrUri, ImageView imageView) {

        // Shows the banner placeholder, centre-cropped, with 4 dp rounded corners.
        displayWithCrop(urlOrFileOrUri, imageView, true);
    }

    public void displayWithCrop(Object urlOrFileOrUri, ImageView imageView, boolean doCropping) {
        int defaultResource = R.mipmap.hold_bg_banner;
        // doCropping is passed as the rounded flag: true rounds the corners by 4 dp. Cropping is
        // always centre crop in displayBitmapCropped.
        displayBitmapCropped(urlOrFileOrUri, imageView, defaultResource, doCropping, 4);
    }

    public void displayBitmap(Object urlOrFileOrUri, final ImageView imageView, int defaultResource, boolean rounded, final int radius, boolean doCropping) {
        // load3 replaces both fields, so anything set on the loader before this call is dropped.
        load3(urlOrFileOrUri, doCropping);
        if (requestBuilder == null) {
            return;
        }

        //异常和占位符设置
        if (requestOptions != null && defaultResource > 0) {
            // Reached only for a positive defaultResource; the same image serves as both
            // placeholder and error image.
            requestOptions.error(defaultResource)
                    .placeholder(defaultResource);
        }

        // A rounded result goes through a BitmapImageViewTarget that reshapes each loaded bitmap
        // before display. The radius is in dp and is converted to pixels with the stored
        // application context.
        if (rounded) {
            requestBuilder.
                    apply(requestOptions)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            super.setResource(ImageUtils.toRoundedCorners(resource, CommonUtils.dp2pxInt(mContext, radius)));
                        }
                    });
        } else {
            requestBuilder.apply(requestOptions).into(imageView);
        }
    }

    public void displayBitmapCropped(Object urlOrFileOrUri, final ImageView imageView, int defaultResource, boolean rounded, final int radius) {

        // The crop flag of load3 is fixed to true, so this method always centre-crops.
        load3(urlOrFileOrUri, true);
        if (requestBuilder == null) {
            return;
        }

        //异常和占位符设置
        if (requestOptions != null) {
            // Unlike displayBitmap, defaultResource is applied here without a positive check.
            requestOptions.error(defaultResource)
                    .placeholder(defaultResource);
        }

        // Uses the same rounding target as displayBitmap.
        if (rounded) {
            requestBuilder
                    .apply(requestOptions)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            super.setResource(ImageUtils.toRoundedCorners(resource, CommonUtils.dp2pxInt(mContext, radius)));
                        }
                    });
        } else {
            requestBuilder
                    .apply(requestOptions)
                    .into(imageView);
        }
    }


    /**
     * 加载图片
     *
     * @param ctx  上下文
     * @param url  图片地址
     * @param iv   控件
     * @param wAnd 宽高
     */
    public static void loadImage(Context ctx, String url, int wAnd, ImageView iv) {
        // photo_default is the placeholder, and no error image is set.
        loadImageWithPlaceholder(ctx, url, wAnd, iv, R.mipmap.photo_default);
    }

    /**
     * 加载图片
     *
     * @param ctx         上下文
     * @param url         图片地址
     * @param iv          控件
     * @param resourcesId 占位图
     * @param wAnd        宽高
     */
    public static void loadImageWithPlaceholder(Context ctx, String url, int wAnd, ImageView iv, int resourcesId) {
        // An errId of -1 fails the > 0 check, so a failed load shows no error image.
        loadCircleImage(ctx, url, wAnd, iv, resourcesId, -1);
    }

    /**
     * <p>加载图片，可以加载gif</p>
     *
     * @param ctx         上下文
     * @param url         图片地址
     * @param iv          控件
     * @param holdId      占位图
     * @param errId       加载错误的显示图
     * @param targetWhAnd 宽高
     */
    public static void loadCircleImage(Context ctx, @NonNull Object url, int targetWhAnd, ImageView iv, int holdId, int errId) {
        // With a null context the call does nothing.
        if (ctx != null) {
            RequestManager requestManager = Glide.with(ctx);

            boolean gif = false;

            if (url instanceof String) {
                // Only String models can take the GIF path. The extension is lower-cased, so
                // cat.GIF and cat.gif both count as GIF, while a URL with no readable extension
                // gives an empty string and loads as a bitmap.
                String loadUrlIsGif = MimeTypeMap.getFileExtensionFromUrl(url.toString()).toLowerCase();
                if (TextUtils.equals(loadUrlIsGif, "gif")) {
                    gif = true;
                }
            }

            // Options are fresh on each call, so static loads never share state with the instance
            // fields.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

            // A holdId of zero or less leaves the placeholder unset; the same holds for errId
            // below.
            if (holdId > 0) {
                // 设置图片加载成功之前占位图
                requestOptions.placeholder(holdId);
            }

            if (errId > 0) {
                //指定图片未找到时显示的图片
                requestOptions.error(errId);
            }

            // The target is square, with both dimensions taken from targetWhAnd.
            requestOptions.transform(new GlideCircleTransform(ctx)).override(targetWhAnd, targetWhAnd);

            // GIF URLs load as an animated GifDrawable; everything else loads as a static bitmap.
            if (!gif) {
                requestManager.asBitmap().load(url).apply(requestOptions).into(iv);
            } else {
                requestManager.asGif().load(url).apply(requestOptions).into(iv);
            }
        }
    }

    /**
     * <p>加载图片，可以加载gif</p>
     *
     * @param ctx    上下文
     * @param url    图片地址
     * @param width  宽
     * @param height 高
     * @param iv     控件
     * @param holdId 占位图
     * @param errId  加载错误的显示图
     */
    public static void loadIntoView(final Context ctx, @NonNull Object url, int width, int height, final View iv, int holdId, int errId) {
        // With a null context the call does nothing.
        if (ctx != null) {
            RequestManager requestManager = Glide.with(ctx);

            boolean imgView = false;
            // Decides whether the image can be set as content or must go onto the view's
            // background.
            if (iv instanceof ImageView) {
                imgView = true;
            }

            boolean gif = false;
            if (url instanceof String) {
                String loadUrlIsGif = MimeTypeMap.getFileExtensionFromUrl(url.toString()).toLowerCase();
                if (TextUtils.equals(loadUrlIsGif, "gif")) {
                    gif = true;
                }
            }

            RequestOptions requestOptions = new RequestOptions();
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

            if (holdId > 0) {
                // 设置图片加载成功之前占位图
                requestOptions.placeholder(holdId);
            }

            if (errId > 0) {
                //指定图片未找到时显示的图片
                requestOptions.error(errId);
            }

            // The circle transform and the size apply on every path, including the background
            // target.
            requestOptions.transform(new GlideCircleTransform(ctx)).override(width, height);

            // Any target that is not an ImageView gets the image, GIF or still, as its background.
            if (!gif && imgView) {
                // The request has no asBitmap or asGif call, so it yields a Drawable, which the
                // background target below relies on too.
                requestManager.load(url).apply(requestOptions).into((ImageView) iv);
            } else {
                // The target is given width and height directly, so the load does not wait for the
                // view to be measured.
                requestManager.load(url).apply(requestOptions).into(new SimpleTarget(width, height) {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        // Both branches set the resource as the background; the GifDrawable branch
                        // only narrows the type.
                        if (resource instanceof GifDrawable) {
                            setGifResource((GifDrawable) resource, transition);
                        } else {
                            iv.setBackground((Drawable) resource);
                        }
                    }

                    public void setGifResource(GifDrawable resource, Transition<? super GifDrawable> transition) {
                        iv.setBackground(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // errorDrawable is null when errId was not positive. A fallback is then
                        // built from photo_default, scaled to width by height with a corner radius
                        // of height / 2; for example, a height of 80 gives a radius of 40.
                        if (errorDrawable == null) {
                            Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(),
                                    R.mipmap.photo_default);
                            Bitmap newBitmap = ImageUtils.scaleRoundedBitmap(bitmap, width, height, height / 2);
                            Drawable drawable = new BitmapDrawable(ctx.getResources(), newBitmap);
                            errorDrawable = drawable;
                        }
                        iv.setBackground(errorDrawable);
                    }
                });
            }
        }
    }

    /**
     * <p>加载图片，可以加载gif</p>
     *
     * @param ctx  上下文
     * @param url  图片地址
     * @param iv   控件
     * @param errId 加载错误的显示图
     */
    public static void loadIntoViewDefault(final Context ctx, @NonNull Object url, int width, int height, final View iv, int errId) {
        // Works like loadIntoView, except that errId also serves as the placeholder, and GIF loads
        // and non-ImageView targets get separate background targets.
        if (ctx != null) {
            RequestManager requestManager = Glide.with(ctx);

            boolean imgView = false;
            if (iv instanceof ImageView) {
                imgView = true;
            }

            boolean gif = false;
            if (url instanceof String) {
                String loadUrlIsGif = MimeTypeMap.getFileExtensionFromUrl(url.toString()).toLowerCase();
                if (TextUtils.equals(loadUrlIsGif, "gif")) {
                    gif = true;
                }
            }

            RequestOptions requestOptions = new RequestOptions();
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

            // An errId of zero or less leaves both the placeholder and the error image unset.
            if (errId > 0) {
                //指定图片未找到时显示的图片
                requestOptions.error(errId)
                        .placeholder(errId);
            }

            requestOptions.transform(new GlideCircleTransform(ctx)).override(width, height);


            if (!gif && imgView) {
                requestManager.load(url).apply(requestOptions).into((ImageView) iv);
            } else if(gif) {

                // GIF URLs use asGif even when iv is an ImageView, so the animation is set as the
                // view's background, not as its image.
                requestManager.asGif().load(url).apply(requestOptions).into(new SimpleTarget(width, height) {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        // The cast holds because an asGif request delivers a GifDrawable.
                        setGifResource((GifDrawable) resource, transition);
                    }

                    public void setGifResource(GifDrawable resource, Transition<? super GifDrawable> transition) {
                        iv.setBackground(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (errorDrawable == null) {
                            Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(),
                                    R.mipmap.photo_default);
                            Bitmap newBitmap = ImageUtils.scaleRoundedBitmap(bitmap, width, height, height / 2);
                            Drawable drawable = new BitmapDrawable(ctx.getResources(), newBitmap);
                            errorDrawable = drawable;
                        }
                        iv.setBackground(errorDrawable);
                    }
                });
            } else {
                // Covers non-GIF loads into views that are not ImageViews. This target has no size
                // of its own, but override(width, height) above still sets the load size.
                requestManager.load(url).apply(requestOptions)
                        .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        setDrawableResource(resource, transition);
                    }

                    public void setDrawableResource(final Drawable resource, Transition<? super Drawable> transition) {
                        iv.setBackground(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // Same photo_default fallback as the GIF branch when there is no error
                        // drawable.
                        if (errorDrawable == null) {
                            Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(),
                                    R.mipmap.photo_default);
                            Bitmap newBitmap = ImageUtils.scaleRoundedBitmap(bitmap, width, height, height / 2);
                            Drawable drawable = new BitmapDrawable(ctx.getResources(), newBitmap);
                            errorDrawable = drawable;
                        }
                        iv.setBackground(errorDrawable);
                    }
                });
            }
        }
    }
}
