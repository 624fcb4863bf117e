/*
 * Fluent wrapper over Glide that builds one image request per instance. A factory picks what
 * Glide.with receives, loadDrawable or loadBitmap (never both) creates the request builder, the
 * setters accumulate one RequestOptions, and into applies those options and starts the load.
 * loadCircle, loadRound and loadRoundWithPlaceholder are presets that chain setters on this same
 * instance and then load into an ImageView or, for any other view, into a target that sets the
 * view background, falling back to a rounded placeholder bitmap when no error drawable arrives. A
 * load method must run before a preset or into, because into starts nothing when neither request
 * exists.
 */
package com.fenmenix.myvideo.livenew.image;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.glide.GlideCircleTransform;
import com.fenmenix.myvideo.util.glide.GlideRoundTransform;
import com.fenmenix.myvideo.util.ImageUtils;

/**
 * 内部包含所有的请求参数设置
 *
 * @param <TranscodeType>
 */
public class GlideWrapper<TranscodeType> {

    private static final String TAG = "GlideWrapper";

    /**
     * Manager returned by Glide.with for the factory's argument; both request builders are created
     * from it, so every load follows that scope.
     */
    private RequestManager requestManager;

    /**
     * Set only by loadDrawable; while it is non-null, loadBitmap throws.
     */
    private RequestBuilder<Drawable> drawableRequest;

    /**
     * Set only by loadBitmap; while it is non-null, loadDrawable throws.
     */
    private RequestBuilder<Bitmap> bitmapRequest;

    /**
     * Null until the first setter runs, so into skips apply when no option was set; the same
     * options serve whichever request was loaded.
     */
    private RequestOptions requestOptions;


    /**
     * The factories differ only in what Glide.with receives; only the Context variant also logs
     * the manager at debug level.
     */
    public static GlideWrapper forContext(Context context) {
        return new GlideWrapper<>(context);
    }

    public static GlideWrapper forActivity(Activity activity) {
        return new GlideWrapper<>(activity);
    }

    public static GlideWrapper forFragmentActivity(FragmentActivity activity) {
        return new GlideWrapper<>(activity);
    }

    public static GlideWrapper forFragment(Fragment fragment) {
        return new GlideWrapper<>(fragment);
    }


    private GlideWrapper(Context context) {
        requestManager = Glide.with(context);
        CommonUtils.logDebug(TAG, "requestManager-address: " + requestManager);
    }

    private GlideWrapper(Activity activity) {
        requestManager = Glide.with(activity);
    }

    private GlideWrapper(FragmentActivity activity) {
        requestManager = Glide.with(activity);
    }

    private GlideWrapper(Fragment fragment) {
        requestManager = Glide.with(fragment);
    }

    /**
     * Throws if loadBitmap already ran; a second loadDrawable replaces the earlier drawable
     * request.
     */
    public GlideWrapper loadDrawable(Object resouce){
        if (bitmapRequest != null){
            throw new RuntimeException("you have repeat load");
        }
        drawableRequest = requestManager.load(resouce);
        return this;
    }

    /**
     * Starts a Bitmap request and throws if loadDrawable ran first. Calling it again replaces the earlier
     * bitmap request.
     */
    public GlideWrapper loadBitmap(Object resouce){
        if (drawableRequest != null){
            throw new RuntimeException("you have repeat load");
        }
        bitmapRequest = requestManager.asBitmap().load(resouce);
        return this;
    }

    /**
     * Returns a future for a Bitmap of width by height; throws unless loadBitmap ran first, and
     * requestOptions is not applied on this path.
     */
    public FutureTarget<Bitmap> submitBitmap(int width,int height){
        if (bitmapRequest == null){
            throw new RuntimeException("please call loadAsBitmap method before call this method");
        }
        return bitmapRequest.submit(width,height);
    }

    /**
     * Requires loadDrawable first, otherwise throws. Options set on this wrapper are not applied here
     * either.
     */
    public FutureTarget<Drawable> submitDrawable(int width,int height){
        if (drawableRequest == null){
            throw new RuntimeException("please call load method before call this method");
        }
        return drawableRequest.submit(width,height);
    }

    /**
     * Each setter creates requestOptions on first use and reassigns the returned options, so calls
     * chain and accumulate: setOverrideSize(100, 50).centerCrop() leaves both settings in one
     * object that into applies.
     */
    public GlideWrapper setOverrideSize(int w, int h) {
        if (requestOptions ==  null){
            requestOptions = new RequestOptions();
        }
        requestOptions = requestOptions.override(w, h);
        return this;
    }

    public GlideWrapper setPlaceholderRes(int resId) {
        if (requestOptions ==  null){
            requestOptions = new RequestOptions();
        }
        requestOptions = requestOptions.placeholder(resId);
        return this;
    }

    public GlideWrapper setPlaceholder(Drawable resDrawable) {
        if (requestOptions ==  null){
            requestOptions = new RequestOptions();
        }
        requestOptions = requestOptions.placeholder(resDrawable);
        return this;
    }

    public GlideWrapper setErrorRes(int resId) {
        if (requestOptions ==  null){
            requestOptions = new RequestOptions();
        }
        requestOptions = requestOptions.error(resId);
        return this;
    }

    public GlideWrapper setError(Drawable resDrawable) {
        if (requestOptions ==  null){
            requestOptions = new RequestOptions();
        }
        requestOptions = requestOptions.error(resDrawable);
        return this;
    }

    public GlideWrapper centerCrop() {
        if (requestOptions ==  null){
            requestOptions = new RequestOptions();
        }
        requestOptions = requestOptions.centerCrop();
        return this;
    }

    public GlideWrapper fitCenter() {
        if (requestOptions ==  null){
            requestOptions = new RequestOptions();
        }
        requestOptions = requestOptions.fitCenter();
        return this;
    }

    public GlideWrapper setDiskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        if (requestOptions ==  null){
            requestOptions = new RequestOptions();
        }
        requestOptions = requestOptions.diskCacheStrategy(diskCacheStrategy);
        return this;
    }

    /**
     * Applies a Bitmap transformation; the presets pass their circle or round transform through
     * here.
     */
    public GlideWrapper setTransformation(@NonNull Transformation<Bitmap> transformation) {
        if (requestOptions ==  null){
            requestOptions = new RequestOptions();
        }
        requestOptions = requestOptions.transform(transformation);
        return this;
    }

    /**
     * Variant that binds the transformation to the given resource class, for results other than
     * Bitmap.
     */
    public <T> GlideWrapper setTransformation(Class<T> transcodeClass, Transformation<T> transformation) {
        if (requestOptions ==  null){
            requestOptions = new RequestOptions();
        }
        requestOptions = requestOptions.transform(transcodeClass, transformation);
        return this;
    }



    /**
     * Applies requestOptions, if any, to whichever request exists and loads into the ImageView;
     * with no prior load call nothing starts. Returns this so the caller keeps the wrapper.
     */
    public GlideWrapper into(ImageView imageView){
        if (drawableRequest != null){
            if (requestOptions != null){
                drawableRequest.apply(requestOptions);
            }
            drawableRequest.into(imageView);
        }
        if (bitmapRequest != null){
            if (requestOptions != null){
                bitmapRequest.apply(requestOptions);
            }
            bitmapRequest.into(imageView);
        }

        return this;
    }

    /**
     * Same flow as the ImageView overload but delivers to a Glide Target; the presets use it for
     * views that are not ImageViews.
     */
    public GlideWrapper into(Target target){
        if (drawableRequest != null){
            if (requestOptions != null){
                drawableRequest.apply(requestOptions);
            }
            drawableRequest.into(target);
        }
        if (bitmapRequest != null){
            if (requestOptions != null){
                bitmapRequest.apply(requestOptions);
            }
            bitmapRequest.into(target);
        }

        return this;
    }

    /**
     * A Bitmap becomes a BitmapDrawable built with the context's resources; any other result is
     * cast to Drawable.
     */
    private static Drawable toDrawable(Context context, Object resource) {
        return resource instanceof Bitmap
                ? new BitmapDrawable(context.getResources(), (Bitmap) resource)
                : (Drawable) resource;
    }


    /**
     * Circular preset: disk cache for all variants, placeId as placeholder and error image, circle
     * transform and a w by h override. Needs a prior load call; an ImageView gets the image
     * directly, any other view gets it as its background.
     */
    public void loadCircle(final Context context, final int w, final int h, final View view, final int placeId){
        final boolean isImageView = view instanceof ImageView;
        // These setters mutate this wrapper, so options set before the call stay alongside these.
        GlideWrapper glideWrapper =  this.setDiskCacheStrategy(DiskCacheStrategy.ALL)
                .setErrorRes(placeId).setPlaceholderRes(placeId)
                .setTransformation(new GlideCircleTransform(context)).setOverrideSize(w, h);
        if (isImageView) {
            glideWrapper.into((ImageView) view);
        } else {
            // This target takes Drawable or Bitmap results, so it matches either load method.
            glideWrapper.into(new SimpleTarget<Object>() {
                @Override
                public void onResourceReady(@NonNull Object resource,
                                            @Nullable Transition<? super Object> transition) {
                    // The result is declared as Object, so it is converted before reaching
                    // setDrawable, which gets a null transition.
                    setDrawable(toDrawable(context, resource), null);
                }

                // Plain helper rather than a Glide override; it only sets the view background.
                public void setDrawable(Drawable drawable, Transition<? super Drawable> transition) {
                    view.setBackground(drawable);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // Keeps SimpleTarget's own failure handling before the background is replaced.
                    super.onLoadFailed(errorDrawable);
                    Drawable drawable = errorDrawable;
                    if (drawable == null) {
                        //根据placeId转换bitmap-->转换为圆角-->背景
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), placeId);
                        // Radius h/2: with w = h = 60 the radius is 30, so the fallback is a
                        // circle like the loaded image.
                        bitmap = ImageUtils.scaleRoundedBitmap(bitmap, w, h, h/2);
                        drawable = new BitmapDrawable(context.getResources(), bitmap);
                    }
                    // Either Glide's error drawable or the decoded fallback becomes the
                    // background.
                    view.setBackground(drawable);
                }
            });
        }
    }


    //圆角模式
    public void loadRound(final Context context, final int w, final int h, final View view, final int placeId, int corner){
        // Same flow as loadCircle, but the transform is GlideRoundTransform with corner;
        // placeholder, error, disk cache and the w by h override are set the same way.
        final boolean isImageView = view instanceof ImageView;
        GlideWrapper glideWrapper =  this.setDiskCacheStrategy(DiskCacheStrategy.ALL)
                .setErrorRes(placeId).setPlaceholderRes(placeId)
                .setTransformation(new GlideRoundTransform(context, corner)).setOverrideSize(w, h);
        if (isImageView) {
            glideWrapper.into((ImageView) view);
        } else {
            glideWrapper.into(new SimpleTarget<Object>() {
                @Override
                public void onResourceReady(@NonNull Object resource,
                                            @Nullable Transition<? super Object> transition) {
                    setDrawable(toDrawable(context, resource), null);
                }

                public void setDrawable(Drawable drawable, Transition<? super Drawable> transition) {
                    view.setBackground(drawable);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    Drawable drawable = errorDrawable;
                    if (drawable == null) {
                        //根据placeId转换bitmap-->转换为圆角-->背景
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), placeId);
                        // The fallback radius is h/2, for example 20 when h = 40, the same rule
                        // loadCircle uses.
                        bitmap = ImageUtils.scaleRoundedBitmap(bitmap, w, h, h/2);
                        drawable = new BitmapDrawable(context.getResources(), bitmap);
                    }
                    view.setBackground(drawable);
                }
            });
        }
    }

    /**
     * Rounded preset without an override size. corner goes to GlideRoundTransform as given, while
     * the fallback passes it through CommonUtils.dp2pxInt before rounding the decoded placeholder.
     */
    public void loadRoundWithPlaceholder(final Context context, final View view, final int placeHolderId, int corner){
        final boolean isImageView = view instanceof ImageView;
        GlideWrapper glideWrapper =  this.setDiskCacheStrategy(DiskCacheStrategy.ALL)
                .setErrorRes(placeHolderId).setPlaceholderRes(placeHolderId)
                .setTransformation(new GlideRoundTransform(context, corner));
        if (isImageView) {
            glideWrapper.into((ImageView) view);
        } else {
            glideWrapper.into(new SimpleTarget<Object>() {
                @Override
                public void onResourceReady(@NonNull Object resource,
                                            @Nullable Transition<? super Object> transition) {
                    setDrawable(toDrawable(context, resource), null);
                }

                public void setDrawable(Drawable drawable, Transition<? super Drawable> transition) {
                    view.setBackground(drawable);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    Drawable drawable = errorDrawable;
                    if (drawable == null) {
                        //根据placeHolderId转换bitmap-->转换为圆角-->背景
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), placeHolderId);
                        bitmap = ImageUtils.toRoundedCorners(bitmap, CommonUtils.dp2pxInt(context, corner));
                        drawable = new BitmapDrawable(context.getResources(), bitmap);
                    }
                    view.setBackground(drawable);
                }
            });
        }
    }



}
