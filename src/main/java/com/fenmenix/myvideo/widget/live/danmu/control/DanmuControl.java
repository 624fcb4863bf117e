/*
 * Drives a DanmakuFlameMaster view that scrolls live chat messages across the screen. The
 * constructor converts the dp sizes to pixels and builds the DanmakuContext with the custom
 * stuffer and proxy. setDanmakuView then attaches a view, which starts drawing once its prepare
 * call reports back. showDanmu turns each DanmuMessage into a scrolling item and queues it on that
 * view. pause, resume, show, hide and destroy forward lifecycle calls and do nothing once destroy
 * has cleared the view. Taps on an item reach the registered OnUserClickListener as the sender id.
 */
package com.fenmenix.myvideo.widget.live.danmu.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.widget.live.danmu.model.DanmuMessage;
import com.fenmenix.myvideo.widget.live.danmu.span.CachedImageSpan;
import com.fenmenix.myvideo.widget.live.danmu.util.DanmuDimens;
import com.fenmenix.myvideo.widget.text.CommentTextHelper;

import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * 弹幕模块
 * <p>
 * 弹幕模块采用：bilibili 开源框架 DanmakuFlameMaster
 */

public class DanmuControl {

    /**
     * Integer division: 1000 / 30 yields 33 ms, roughly one frame at 30 frames per second.
     */
    private static final long FRAME_INTERVAL = 1000 / 30;

    private static final String TAG = "DanmuControl";

    /**
     * 用于绘制弹幕的显示控件
     */
    private IDanmakuView danmakuView;

    /**
     * 上下文对象
     */
    private Context mContext;
    /**
     * 弹幕框架的控制器
     */
    private DanmakuContext danmakuContext;

    /**
     * 顶部的 padding (dp)
     */
    private int topPadding = 18;
    /**
     * 底部的 padding (dp)
     */
    private int bottomPadding = 18;
    /**
     * 文字的大小 (dp)
     */
    private float textSize = 14f;
    /**
     * 文字的 padding (dp)
     */
    private int textPadding = 8;
    /**
     * 背景的水平 padding (dp)
     */
    private int backgroundPadding = 7;

    /**
     * 圆角半径 (dp)
     */
    private int cornerRadius = 11;
    /**
     * Color for the mention parts of nickname-style items, read once from the app's primary color.
     */
    private int mTextColor;


    public DanmuControl(Context context) {
        this.mContext = context;
        this.mTextColor = this.mContext.getResources().getColor(R.color.colorPrimary);
        // Runs before configureDanmakuContext, so the size fields already hold pixels when the
        // stuffer draws with them.
        applyDimensions(context);
        // stufferProxy is a field initializer, so it is already set when this runs even though it
        // is declared further down.
        configureDanmakuContext();
    }

    /**
     * Overwrites each dp field in place with its pixel value, so it must run only once; a second
     * call would scale already converted numbers again.
     */
    private void applyDimensions(Context context) {
        topPadding = DanmuDimens.dpToPx(context, bottomPadding);
        bottomPadding = DanmuDimens.dpToPx(context, bottomPadding);
        textPadding = DanmuDimens.dpToPx(context, textPadding);
        backgroundPadding = DanmuDimens.dpToPx(context, backgroundPadding);
        cornerRadius = DanmuDimens.dpToPx(context, cornerRadius);
        textSize = DanmuDimens.textSizeToPx(context, textSize);
    }

    /**
     * 设置控制容器的相关属性
     */
    private void configureDanmakuContext() {
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(1, 2);
        // Keys are danmaku types (1 is the scrolling type showDanmu creates); true asks the
        // library to keep items of those types from overlapping.
        HashMap<Integer, Boolean> overlapping = new HashMap<>();
        overlapping.put(1, true);
        overlapping.put(5, true);
        danmakuContext = DanmakuContext.create();
        danmakuContext
                .setDanmakuStyle(2, 3.0f)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f)
                .setCacheStuffer(new CustomStuffer(), stufferProxy)
                .preventOverlapping(overlapping);
    }

    /**
     * 设置弹幕显示的控件
     *
     * @param danmakuView 绘制显示的控件
     */
    public void setDanmakuView(IDanmakuView danmakuView) {
        this.danmakuView = danmakuView;
        bindDanmakuView();
    }

    /**
     * The callback is registered before prepare() so that the prepared notification, which starts
     * playback, has a listener to reach.
     */
    private void bindDanmakuView() {
        if (danmakuView != null) {
            //绑定控制回调
            danmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void prepared() {
                    // Playback begins only here, after the view has finished preparing with the
                    // parser and context given below.
                    danmakuView.start();
                }

                @Override
                public void updateTimer(DanmakuTimer danmakuTimer) {

                }

                @Override
                public void danmakuShown(BaseDanmaku baseDanmaku) {

                }

                @Override
                public void drawingFinished() {

                }
            });
        }

        //绑定点击弹幕事件
        danmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
            @Override
            public void onDanmakuClick(BaseDanmaku baseDanmaku) {
                // Items without a sender id are ignored; userHash is copied from
                // DanmuMessage.userId in showDanmu.
                if (null != clickListener && !TextUtils.isEmpty(baseDanmaku.userHash)) {
                    clickListener.onUserClick(baseDanmaku.userHash);
                }
            }

            @Override
            public void onDanmakuClick(IDanmakus iDanmakus) {
            }
        });

        //设置数据解析器
        danmakuView.prepare(new BaseDanmakuParser() {
            @Override
            protected Danmakus parse() {
                // Returns no items, so the view starts empty and everything shown arrives later
                // through addDanmaku.
                return new Danmakus();
            }
        }, danmakuContext);

        //绘制是否显示弹幕阴影效果（会损耗性能）
        danmakuView.enableDanmakuDrawingCache(false);
    }


    /**
     * 暂停
     */
    public void pause() {
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.pause();
        }
    }

    public void hide() {
        if (danmakuView != null) {
            danmakuView.hide();
        }
    }

    public void show() {
        if (danmakuView != null) {
            danmakuView.show();
        }
    }

    /**
     * 恢复
     */
    public void resume() {
        // Resumes only a prepared view that is actually paused, so a call on a running or
        // unprepared view has no effect.
        if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused()) {
            danmakuView.resume();
        }
    }

    /**
     * 销毁
     */
    public void destroy() {
        if (danmakuView != null) {
            danmakuView.release();
            // Clearing the field makes later pause, resume, show and hide calls no-ops through
            // their null checks.
            danmakuView = null;
        }
    }


    private BaseCacheStuffer.Proxy stufferProxy = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {

        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            Object tag = danmaku.text;
            // When the library releases an item, spanned text and any image spans it holds are
            // replaced so the item no longer keeps them alive; plain strings are left untouched.
            if (tag instanceof Spanned) {
                danmaku.text = "";
            }
        }
    };


    /**
     * 在弹幕列表中显示文字弹幕
     *
     * @param message      消息实体
     * @param currentTime  弹幕上屏的时间偏移（毫秒）
     */
    public void showDanmu(DanmuMessage message, long currentTime) {
        // 通过上下文工厂创建一个 类型，1 标识滚动弹幕
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
        // 确保弹幕不为空
        if (danmaku != null) {
            // 设置文字内容
            if (message.showNickName) {
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                // The string handed to CommentTextHelper is "@" + sender label + "@" + content.
                // The label is the localized "you" string for the current user, otherwise the
                // nickname plus a full-width colon; for nickname Ann and content hi it reads
                // @Ann：@hi.
                CommentTextHelper.appendMentions(mContext, ssb, mTextColor, "@" + (CommonUtils.isCurrentUser(mContext, message.userId) ? mContext.getString(R.string.live_comment_you) : (message.nickName + "：")) + "@" + message.content);
                // The sender id set here is what the click listener later receives. This item uses
                // priority 1 and appears currentTime ms after the view's clock, so clock 5000 plus
                // offset 300 gives 5300. A textColor of 0 falls back to white.
                danmaku.userHash = message.userId;
                danmaku.text = ssb;
                //设置内容与八个边的间隔
                danmaku.padding = textPadding;
                // 设置弹幕的优先级,较高的会覆盖较低优先级的弹幕
                danmaku.priority = 1;
                // 表示是否是直播弹幕
                danmaku.isLive = false;
                // 获取弹幕上屏时间，毫秒数 ,这边当前时间加上传入的偏移量
                danmaku.time = danmakuView.getCurrentTime() + currentTime;
                // 设置文字大小
                danmaku.textSize = textSize;
                // 设置文字颜色
                danmaku.textColor = message.textColor == 0 ? Color.WHITE : message.textColor;
                // 设置文字描边效果颜色，设置后强制非描边的阴影
                danmaku.textShadowColor = 0;
                // 添加弹幕到列表
                danmakuView.addDanmaku(danmaku);
                CommonUtils.logDebug("Danmu", "显示弹幕，偏移时间 " + currentTime);
            } else {
                // Without the nickname the raw content is shown at priority 0 and the currentTime
                // argument is ignored: the item always appears 1200 ms after the view's current
                // clock.
                danmaku.userHash = message.userId;
                danmaku.text = message.content;
                //设置内容与八个边的间隔
                danmaku.padding = textPadding;
                // 设置弹幕的优先级,较高的会覆盖较低优先级的弹幕
                danmaku.priority = 0;
                // 表示是否是直播弹幕
                danmaku.isLive = false;
                // 获取弹幕上屏时间，毫秒数 ,这边当前时间加上1200毫秒的偏移量
                danmaku.time = danmakuView.getCurrentTime() + 1200;
                // 设置文字大小
                danmaku.textSize = textSize;
                // 设置文字颜色
                danmaku.textColor = message.textColor != 0 ? message.textColor : Color.WHITE;
                // 设置文字描边效果颜色，设置后强制非描边的阴影
                danmaku.textShadowColor = 0;
                // 添加弹幕到列表
                danmakuView.addDanmaku(danmaku);
            }

        }
    }

    // 图片转弹幕
    private SpannableStringBuilder buildPhotoText(Drawable drawable, DanmuMessage message) {
        SpannableStringBuilder ssb = new SpannableStringBuilder("photo");
        // The image span covers the five placeholder characters of "photo", so the image is drawn
        // in place of that text; SPAN_INCLUSIVE_EXCLUSIVE extends the span over text inserted at
        // its start but not at its end.
        ssb.setSpan(new CachedImageSpan(drawable), 0, "photo".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(message.content)) {
            // Three spaces separate the image from the text that follows, which uses the same
            // @label@content format as showDanmu.
            ssb.append("   ");
            CommentTextHelper.appendMentions(mContext, ssb, mTextColor, "@" + (CommonUtils.isCurrentUser(mContext, message.userId) ? mContext.getString(R.string.live_comment_you) : (message.nickName + "：")) + "@" + message.content);
        }
        return ssb;
    }

    /**
     * Holds at most one listener; setOnDanmuClickListener replaces it, and passing null turns
     * click forwarding off.
     */
    private OnUserClickListener clickListener;

    public interface OnUserClickListener {
        void onUserClick(String userHash);
    }

    public void setOnDanmuClickListener(OnUserClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Draws each item with the text layout of SpannedCacheStuffer, a custom rounded background and
     * no text stroke.
     */
    private class CustomStuffer extends SpannedCacheStuffer {
        final Paint paint = new Paint();

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            super.measure(danmaku, paint, fromWorkerThread);
        }

        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            paint.setAntiAlias(true);
            paint.setColor(Color.TRANSPARENT);

            // The rectangle is inset by backgroundPadding pixels on the left and top, but only by
            // backgroundPadding − 6 on the right and bottom; with left 0, paintWidth 200 and
            // backgroundPadding 7 it spans x from 7 to 199.
            canvas.drawRoundRect(new RectF(left + backgroundPadding, top + backgroundPadding,
                            left + danmaku.paintWidth - backgroundPadding + 6, top + danmaku.paintHeight - backgroundPadding + 6),
                    cornerRadius, cornerRadius, paint);
        }

        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
            // 禁用描边绘制
        }
    }
}
