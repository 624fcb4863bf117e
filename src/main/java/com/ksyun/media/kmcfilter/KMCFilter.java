/*
 * Wraps ImgFaceunityFilter as a streamer filter. Frames enter through inputAdapter's sink pin,
 * pass through the wrapped filter and leave through outputAdapter's source pin, all wired once in
 * the constructor. Each setter first asks the shared KMCAuthManager whether beauty (or stickers,
 * for materials) is enabled and drops the call otherwise. If it is enabled, the setter records the
 * value in a field and forwards it to the wrapped filter. Getters return those fields, which hold
 * their initial values until a setter succeeds, and never read back from the wrapped filter.
 */
package com.ksyun.media.kmcfilter;

import android.content.Context;

import com.ksyun.media.kmcfilter.FuFilter.ImgFaceunityFilter;
import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.PinAdapter;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.util.gles.GLRender;

/**
 * 一个KSYStreamer滤镜，使用faceunity SDK实现美颜和贴纸特效，包含内置滤镜实现
 */
public class KMCFilter extends BaseFilter {
    private static final String TAG = "KMCFilter";

    private ImgFaceunityFilter faceunityFilter = null;

    private PinAdapter<ImgTexFrame> inputAdapter;
    private PinAdapter<ImgTexFrame> outputAdapter;
    private final Context context;
    private final GLRender glRender;

    /**
     * These initial values are only what the getters report. The constructor does not push them to
     * faceunityFilter, so the wrapped filter uses its own settings until a setter succeeds.
     */
    private int filterType = -1;
    private float faceBeautyColorLevel = 0.3f;
    private float faceBeautyRedLevel = 0.3f;
    private float faceBeautyBlurLevel = 6.0f;
    private float faceBeautyCheekThin = 1.0f;
    private float faceBeautyEnlargeEye = 0.5f;
    private int faceShape = 3;
    private float faceShapeLevel = 1.f;


    public KMCFilter(Context context, GLRender glRender) {
        this.context = context;
        this.glRender = glRender;
        this.inputAdapter = new PinAdapter<>();
        this.outputAdapter = new PinAdapter<>();
        faceunityFilter = new ImgFaceunityFilter(this.context, this.glRender);
        // Outside code connects only to the adapters, which are linked here to the wrapped
        // filter's pins, so the pins this class exposes never change.
        inputAdapter.mSrcPin.connect(faceunityFilter.getSinkPin());
        faceunityFilter.getSrcPin().connect(outputAdapter.mSinkPin);
    }

    @Override
    public int getSinkPinNum() {
        // faceunityFilter is set in the constructor and never reassigned in this class, so this
        // returns the wrapped filter's count.
        return faceunityFilter != null ? faceunityFilter.getSinkPinNum() : 1;
    }

    @Override
    public SinkPin<ImgTexFrame> getSinkPin(int index) {
        // Every index maps to the same single input pin; the index is ignored.
        return inputAdapter.mSinkPin;
    }

    @Override
    public SrcPin<ImgTexFrame> getSrcPin() {
        return outputAdapter.mSrcPin;
    }

    /**
     * 启动贴纸特效, 如果KMCAuthManager.getInstance().isStickEnabled()为false, 不会启用特效
     */
    @Override
    public void startShowingMaterial(final KMCArMaterial material) {
        // Checked at call time. If stickers are not enabled, the call is dropped with no error or
        // callback.
        if (KMCAuthManager.getInstance().isStickEnabled()) {
            faceunityFilter.startShowingMaterial(material);
        }
    }

    /**
     * 滤镜常量，自然滤镜
     */
    public final static int FILTER_NATURE               = 0;
    /**
     * 滤镜常量，使用三角洲滤镜
     */
    public final static int FILTER_DELTA                = 1;
    /**
     * 滤镜常量，使用电光滤镜
     */
    public final static int FILTER_ELECTRIC             = 2;
    /**
     * 滤镜常量，使用慢活滤镜
     */
    public final static int FILTER_SLOWLIVED            = 3;
    /**
     * 滤镜常量，使用东京滤镜
     */
    public final static int FILTER_TOKYO                = 4;
    /**
     * 滤镜常量，使用暖色滤镜
     */
    public final static int FILTER_WARM                 = 5;


    /**
     * 设置滤镜, 当KMCAuthManager.getInstance().isBeautyEnabled()为false时不能设置
     */
    public void setFilterType(int type) {
        // Any int is stored and forwarded as given; nothing checks it against the FILTER_
        // constants.
        if (KMCAuthManager.getInstance().isBeautyEnabled()) {
            this.filterType = type;
            faceunityFilter.setBeautyType(type);
        }
    }

    /**
     * 获取当前使用的美颜滤镜
     */
    public int getFilterType() {
        return filterType;
    }

    /**
     * 获取美肤级别
     */
    public float getFaceBeautyColorLevel() {
        return faceBeautyColorLevel;
    }

    /**
     * 设置美肤级别, 当KMCAuthManager.getInstance().isBeautyEnabled()为false时不能设置
     */
    public void setFaceBeautyColorLevel(float colorLevel) {
        // The check goes through isAuthorized, which reloads AuthCache. An expired entry sets the
        // manager's state to 0, after which every setter in this class is ignored.
        if (KMCAuthManager.getInstance().isBeautyEnabled()) {
            this.faceBeautyColorLevel = colorLevel;
            faceunityFilter.setBeautyColorLevel(colorLevel);
        }
    }

    /**
     * 获取磨皮级别
     */
    public float getFaceBeautyBlurLevel() {
        return faceBeautyBlurLevel;
    }

    /**
     * 设置磨皮级别, 当KMCAuthManager.getInstance().isBeautyEnabled()为false时不能设置
     */
    public void setFaceBeautyBlurLevel(float blurLevel) {
        if (KMCAuthManager.getInstance().isBeautyEnabled()) {
            this.faceBeautyBlurLevel = blurLevel;
            faceunityFilter.setBeautyBlurLevel(blurLevel);
        }
    }

    /**
     * 获取瘦脸级别值
     */
    public float getFaceBeautyCheeckThin() {
        return faceBeautyCheekThin;
    }

    /**
     * 设置瘦脸级别, 当KMCAuthManager.getInstance().isBeautyEnabled()为false时不能设置
     */
    public void setFaceBeautyCheeckThin(float cheekThin) {
        if (KMCAuthManager.getInstance().isBeautyEnabled()) {
            this.faceBeautyCheekThin = cheekThin;
            faceunityFilter.setBeautyCheekLevel(cheekThin);
        }
    }

    /**
     * 获取大眼级别
     */
    public float getFaceBeautyEnlargeEye() {
        return faceBeautyEnlargeEye;
    }

    /**
     * 设置大眼级别, 当KMCAuthManager.getInstance().isBeautyEnabled()为false时不能设置
     */
    public void setFaceBeautyEnlargeEye(float enlargeEye) {
        if (KMCAuthManager.getInstance().isBeautyEnabled()) {
            this.faceBeautyEnlargeEye = enlargeEye;
            faceunityFilter.setBeautyEyeLevel(enlargeEye);
        }
    }

    /**
     * 获取红润级别
     */
    public float getFaceBeautyRedLevel() {
        return faceBeautyRedLevel;
    }

    /**
     * 设置红润级别, 当KMCAuthManager.getInstance().isBeautyEnabled()为false时不能设置
     */
    public void setFaceBeautyRedLevel(float redLevel) {
        if (KMCAuthManager.getInstance().isBeautyEnabled()) {
            this.faceBeautyRedLevel = redLevel;
            faceunityFilter.setBeautyRedLevel(redLevel);
        }
    }

    /**
     * 获取脸型大类
     */
    public int getFaceShape() {
        return faceShape;
    }

    /**
     * 设置脸型大类, 当KMCAuthManager.getInstance().isBeautyEnabled()为false时不能设置
     */
    public void setFaceShape(int faceShape) {
        // A successful shape change also resets the level to 1 through setFaceShapeLevel, which
        // repeats the beauty check. Example: after setFaceShapeLevel(0.4f) and then
        // setFaceShape(2), getFaceShapeLevel returns 1.
        if (KMCAuthManager.getInstance().isBeautyEnabled()) {
            this.faceShape = faceShape;
            faceunityFilter.setFaceShape(this.faceShape);
            setFaceShapeLevel(1f);
        }
    }

    /**
     * 获取当前脸型程度
     */
    public float getFaceShapeLevel() {
        return faceShapeLevel;
    }

    /**
     * 设置当前脸型程度, 当KMCAuthManager.getInstance().isBeautyEnabled()为false时不能设置
     */
    public void setFaceShapeLevel(float faceShapeLevel) {
        if (KMCAuthManager.getInstance().isBeautyEnabled()) {
            // Forwarded unchanged; no range is enforced here or in the other setters.
            this.faceShapeLevel = faceShapeLevel;
            faceunityFilter.setFaceShapeLevel(this.faceShapeLevel);
        }
    }

}
