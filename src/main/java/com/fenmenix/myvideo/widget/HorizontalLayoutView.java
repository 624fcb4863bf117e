/*
 * Builds a vertical block made of a header row with two text tabs above a content row, then fills
 * the content from a list of ItemData. populate sizes each tile from the screen width and
 * lineMaxNum. Each item becomes either a full-width inflated card with user details or a square
 * image tile with an optional live badge and a bottom bar. Tab clicks swap the highlight colors
 * and report 0 or 1 to the TypeSwitchListener. Card and tile clicks pass the item's fields to
 * whichever click listeners are registered. lineMaxNum and the placeholders take effect only on
 * the next populate call.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.glide.ImageLoader;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 *
 * 水平容器
 */
public class HorizontalLayoutView extends LinearLayout {

    /**
     * Kept from the constructor. It is used for inflating, pixel sizing, image loading and
     * starting the user page.
     */
    private Context mContext;
    private LinearLayout headerLayout;
    private TextView firstTypeButton;
    private TextView secondTypeButton;
    private LinearLayout contentLayout;

    /**
     * These pixel sizes are converted from dp once in init: the badge is 18dp high, the avatar and
     * badge width 36dp, and the padding 16dp.
     */
    private int angleHeight;
    private int photoSize;
    private int screenWidth;
    private int padding;
    /**
     * The selected tab uses the primary color and the other tab the default font color. The click
     * handlers swap them.
     */
    private int selectedColor;
    private int normalColor;

    private int lineMaxNum = -1; // 一行可展示的个数，默认为负数
    /**
     * These defaults apply to the square tile images only. Full-display cards always use the
     * banner image.
     */
    private int placeholderRes = R.mipmap.hold_bg_banner;
    private int errorRes = R.mipmap.hold_bg_banner;

    public HorizontalLayoutView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizontalLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here, so every instance has the same child tree: headerLayout
     * first, then contentLayout.
     */
    private void init(Context context) {
        this.mContext = context;
        selectedColor = getResources().getColor(R.color.colorPrimary);
        normalColor = getResources().getColor(R.color.font_default);

        padding = CommonUtils.dp2pxSigned(mContext, 16);
        photoSize = CommonUtils.dp2pxSigned(mContext, 36);
        screenWidth = CommonUtils.getScreenWidth(mContext);
        angleHeight = CommonUtils.dp2pxSigned(mContext, 18);

        setOrientation(VERTICAL);

        headerLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerLayout.setLayoutParams(headerParams);
        headerLayout.setPadding(padding, padding, padding, padding);
        addView(headerLayout);

        firstTypeButton = new TextView(mContext);
        firstTypeButton.setTextSize(16);
        firstTypeButton.setTextColor(selectedColor);
        // The first tab starts selected. Disabling it stops its click listener from firing again
        // while it is already selected.
        firstTypeButton.setEnabled(false);
        LinearLayout.LayoutParams firstTypeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        firstTypeButton.setLayoutParams(firstTypeParams);
        headerLayout.addView(firstTypeButton);

        secondTypeButton = new TextView(mContext);
        secondTypeButton.setTextSize(16);
        secondTypeButton.setTextColor(normalColor);
        LinearLayout.LayoutParams secondTypeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        secondTypeParams.setMargins(padding, 0, 0, 0);
        secondTypeButton.setLayoutParams(secondTypeParams);
        headerLayout.addView(secondTypeButton);

        // Its height is overwritten by each populate call.
        contentLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(contentParams);
        addView(contentLayout);
    }

    /**
     * 设置一行最大显示数
     *
     * @param lineMaxNum 一行最大显示数
     */
    public void setLineMaxNum(int lineMaxNum) {
        // Zero or a negative value means every item of the list shares one row.
        this.lineMaxNum = lineMaxNum;
    }

    /**
     * 设置占位图和错误图片
     *
     * @param placeholderRes 占位图
     * @param errorRes       错误图片
     */
    public void setPlaceholders(int placeholderRes, int errorRes) {
        this.placeholderRes = placeholderRes;
        this.errorRes = errorRes;
    }

    /**
     * 设置界面
     *
     * @param typeFirst      标签1描述，为空则不显示
     * @param typeSecond     标签2描述，为空则不显示
     * @param itemDatas      内容数据
     * @param isClearContent 是否先清空已有内容
     */
    public void populate(String typeFirst, String typeSecond, List<ItemData> itemDatas, boolean isClearContent) {
        // With false, new views are appended after those from earlier calls.
        if (isClearContent) {
            contentLayout.removeAllViews();
        }

        int itemSize = itemDatas.size();
        // Tile side length is the screen width divided by maxNum. On a 1080px screen with
        // lineMaxNum -1 and 4 items, the side is 270. With lineMaxNum 3 it is 360. An empty list
        // with no lineMaxNum gives 0 and avoids division by zero.
        int maxNum = lineMaxNum > 0 ? lineMaxNum : itemSize;
        int itemLength = maxNum > 0 ? CommonUtils.getScreenWidth(mContext) / maxNum : 0; // item宽高

        // 动态修改contentLayout 的高度
        LinearLayout.LayoutParams contentItemParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        // The row is fixed to one tile high before any items are added. A full-display item later
        // resets it.
        contentItemParams.height = itemLength;
        contentLayout.setLayoutParams(contentItemParams);


        // With both labels empty, the header is taken out of the view tree entirely, not just
        // hidden.
        if (TextUtils.isEmpty(typeFirst) && TextUtils.isEmpty(typeSecond)) {
            removeView(headerLayout);
        } else {
            // Puts the header back above the content if an earlier call removed it.
            if (headerLayout.getParent() == null) {
                addView(headerLayout, 0);
            }
            if (TextUtils.isEmpty(typeFirst)) {
                firstTypeButton.setVisibility(GONE);
            } else {
                firstTypeButton.setVisibility(VISIBLE);
                firstTypeButton.setText(typeFirst);
            }

            if (TextUtils.isEmpty(typeSecond)) {
                secondTypeButton.setVisibility(GONE);
            } else {
                secondTypeButton.setVisibility(VISIBLE);
                secondTypeButton.setText(typeSecond);
            }

            // Listeners are set again on each call that shows a header. Setting them replaces the
            // old ones, so they never stack.
            firstTypeButton.setOnClickListener(v -> onFirstTypeClick(v));
            secondTypeButton.setOnClickListener(v -> onSecondTypeClick(v));
        }

        // A first item whose id is "-1" stops the method after sizing and the header are done, so
        // no item from that list is added.
        if (itemDatas.size() > 0 && TextUtils.equals(itemDatas.get(0).id, "-1")) {//聊天
            return;
        }

        // Every item is one of two kinds: a full-display card or a square tile.
        for (int i = 0; i < itemSize; i++) {
            HorizontalLayoutView.ItemData data = itemDatas.get(i);

            // 直接全展示
            if (data.isOneRowOpenFullDisplay) {
                // Inflated without a parent, so the card keeps its root layout params from the XML
                // and then is added below.
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_horizontal_layout, null);
                ImageView photoImg = (ImageView) CommonUtils.findView(view, R.id.vhl_photo_iv);
                ImageView vipImg = (ImageView) CommonUtils.findView(view, R.id.vhl_vip_iv);
                TextView nameTxt = (TextView) CommonUtils.findView(view, R.id.vhl_name_tv);
                TextView timeTxt = (TextView) CommonUtils.findView(view, R.id.vhl_time_tv);
                TextView watchTxt = (TextView) CommonUtils.findView(view, R.id.vhl_watch_tv);
                ImageView backImg = (ImageView) CommonUtils.findView(view, R.id.vhl_back_iv);

                ImageView angleImg = (ImageView) CommonUtils.findView(view, R.id.vhl_angle_iv);
                TextView contentTxt = (TextView) CommonUtils.findView(view, R.id.vhl_content_tv);

                // The live badge is already in the inflated card and is only toggled here.
                if (data.isLive) {
                    angleImg.setVisibility(VISIBLE);
                } else {
                    angleImg.setVisibility(GONE);
                }

                ImageLoader.loadCircleImage(mContext, ApiConfig.dataUrl + data.photoPic, CommonUtils.dp2pxSigned(mContext, 36), photoImg, R.mipmap.photo_default, R.mipmap.photo_default);
                CommonUtils.setVipIcon(data.isVip, vipImg);
                nameTxt.setText(TextUtils.isEmpty(data.nickName) ? "非知名小拍" : data.nickName);
                // time must hold a millisecond count as decimal digits. Long.parseLong throws
                // NumberFormatException on null or other text, and that aborts the loop.
                timeTxt.setText(CommonUtils.formatTime(Long.parseLong(data.time), TimeUnit.MILLISECONDS));

                // A missing count shows as 0, so a live item reads "0人在看".
                String watchStr = TextUtils.isEmpty(data.watchStr) ? "0" : data.watchStr;
                if (data.isLive) {
                    watchStr += "人在看";
                } else {
                    watchStr += "人看过";
                }
                watchTxt.setText(watchStr);

                // Makes the background image a square as wide as the screen. The inflated layout
                // must give it RelativeLayout params.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) backImg.getLayoutParams();
                lp.height = CommonUtils.getScreenWidth(mContext);
                lp.width = CommonUtils.getScreenWidth(mContext);
                backImg.setLayoutParams(lp);

                GlideWrapper.forContext(mContext).loadDrawable(ApiConfig.dataUrl + data.pic).setPlaceholderRes(R.mipmap.hold_bg_banner).setErrorRes(R.mipmap.hold_bg_banner).into(backImg);
                contentTxt.setText(TextUtils.isEmpty(data.bottomStr) ? "" : data.bottomStr);

                // 图片点击,通知监听者
                backImg.setOnClickListener(v -> onItemClick(data, v));

                // 头像点击,跳转到用户页
                photoImg.setOnClickListener(v -> onUserClick(data, v));

                // After a card the row becomes WRAP_CONTENT so the card's own height applies.
                // Tiles added later in the same call then size the row by their own height.
                ViewGroup.LayoutParams contentParams = contentLayout.getLayoutParams();
                contentParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                contentLayout.setLayoutParams(contentParams);

                contentLayout.addView(view);
            } else {

                // Each tile is a square RelativeLayout of side itemLength, so several tiles fill
                // one screen-width row.
                RelativeLayout relativeLayout = new RelativeLayout(mContext);
                LinearLayout.LayoutParams relaParams = new LinearLayout.LayoutParams(itemLength, itemLength);
                relativeLayout.setLayoutParams(relaParams);
                contentLayout.addView(relativeLayout);

                ImageView theImageView = new ImageView(mContext);
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(itemLength, itemLength);
                theImageView.setLayoutParams(imageParams);
                // FIT_XY stretches the picture to the square and may distort it.
                theImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                relativeLayout.addView(theImageView);

                ImageView angleImg;
                // The live badge is created only for live items and is pinned to the tile's
                // top-right corner.
                if (data.isLive) {
                    angleImg = new ImageView(mContext);
                    RelativeLayout.LayoutParams angleParams = new RelativeLayout.LayoutParams(photoSize, angleHeight);
                    angleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    angleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    angleImg.setLayoutParams(angleParams);
                    angleImg.setScaleType(ImageView.ScaleType.FIT_XY);
                    angleImg.setImageResource(R.mipmap.angle_live);
                    relativeLayout.addView(angleImg);
                }

                // The bottom bar is pinned to the tile's bottom edge. It holds a small avatar with
                // a VIP mark at its bottom-right, then a single line of text.
                if (data.isHasBottom) {

                    LinearLayout bottomLayout = new LinearLayout(mContext);
                    bottomLayout.setOrientation(HORIZONTAL);
                    bottomLayout.setGravity(Gravity.CENTER_VERTICAL);
                    bottomLayout.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
                    RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    bottomLayout.setLayoutParams(bottomParams);
                    // Items typed "label" or "activity" get a translucent white bar with
                    // primary-colored text. All other types get a dark gradient with white text.
                    if (TextUtils.equals(data.type, "label") || TextUtils.equals(data.type, "activity")) {
                        bottomLayout.setBackgroundColor(0xafffffff);
                    } else {
                        bottomLayout.setBackgroundResource(R.drawable.gradient_black_down2up);
                    }
                    relativeLayout.addView(bottomLayout);

                    RelativeLayout bottomAngleLayout = new RelativeLayout(mContext);
                    LinearLayout.LayoutParams angleLayoutParams = new LinearLayout.LayoutParams(photoSize, photoSize);
                    bottomAngleLayout.setLayoutParams(angleLayoutParams);
                    ImageView bottomImage = new ImageView(mContext);
                    bottomImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                    ImageView vipImg = new ImageView(mContext);
                    RelativeLayout.LayoutParams theAphaLayoutParams = new RelativeLayout.LayoutParams(CommonUtils.dp2pxSigned(mContext, 12), CommonUtils.dp2pxSigned(mContext, 12));
                    theAphaLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    theAphaLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    vipImg.setScaleType(ImageView.ScaleType.FIT_XY);
                    vipImg.setLayoutParams(theAphaLayoutParams);

                    bottomAngleLayout.addView(bottomImage);
                    bottomAngleLayout.addView(vipImg);
                    bottomLayout.addView(bottomAngleLayout);

                    TextView bottomTxt = new TextView(mContext);
                    bottomTxt.setPadding(padding / 2, 0, 0, 0);
                    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    bottomTxt.setLayoutParams(textParams);
                    bottomTxt.setTextSize(14);
                    if (TextUtils.equals(data.type, "label") || TextUtils.equals(data.type, "activity")) {
                        bottomTxt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        bottomTxt.setTextColor(getResources().getColor(R.color.white));
                    }
                    bottomTxt.setSingleLine();
                    bottomLayout.addView(bottomTxt);

                    // With no bottom picture, the avatar is hidden and the text moves to the start
                    // of the bar.
                    if (!TextUtils.isEmpty(data.bottomPic)) {
                        bottomImage.setVisibility(VISIBLE);
                        ImageLoader.loadImage(mContext, ApiConfig.dataUrl + data.bottomPic, photoSize, bottomImage);
                        ImageLoader.loadCircleImage(mContext, ApiConfig.dataUrl + data.bottomPic, photoSize, bottomImage, R.mipmap.hold_bg_banner, R.mipmap.hold_bg_banner);
                    } else {
                        bottomImage.setVisibility(GONE);
                    }

                    // The VIP mark is shown for any non-empty isVip value. CommonUtils.setVipIcon
                    // decides which image it shows.
                    if (!TextUtils.isEmpty(data.isVip)) {
                        vipImg.setVisibility(VISIBLE);
                        CommonUtils.setVipIcon(data.isVip, vipImg);
                    } else {
                        vipImg.setVisibility(GONE);
                    }

                    // Text longer than 8 characters is cut and an ellipsis added. "abcdefghij"
                    // becomes "abcdefgh…".
                    String txt = TextUtils.isEmpty(data.bottomStr) ? "" : data.bottomStr;
                    if (txt.length() > 8) {
                        txt = txt.substring(0, 8) + "…";
                    }
                    bottomTxt.setText(txt);
                }
                // Unlike the card path, this load uses the placeholder and error images from
                // setPlaceholders.
                GlideWrapper.forContext(mContext).loadDrawable(ApiConfig.dataUrl + data.pic).setPlaceholderRes(placeholderRes).setErrorRes(errorRes).into(theImageView);
                // The whole square is clickable, not just the image.
                relativeLayout.setOnClickListener(v -> onContentClick(data, v));
            }
        }
    }

    /**
     * Moves the selection to the first tab and disables it so a repeat click does nothing. It then
     * reports type 0 if a listener is set.
     */
    final void onFirstTypeClick(View view) {
        firstTypeButton.setEnabled(false);
        secondTypeButton.setEnabled(true);
        firstTypeButton.setTextColor(selectedColor);
        secondTypeButton.setTextColor(normalColor);
        if (typeSwitchListener != null) {
            typeSwitchListener.onTypeChanged(0);
        }
    }

    /**
     * The reverse of onFirstTypeClick: the second tab becomes selected and disabled, and type 1 is
     * reported.
     */
    final void onSecondTypeClick(View view) {
        firstTypeButton.setEnabled(true);
        secondTypeButton.setEnabled(false);
        firstTypeButton.setTextColor(normalColor);
        secondTypeButton.setTextColor(selectedColor);
        if (typeSwitchListener != null) {
            typeSwitchListener.onTypeChanged(1);
        }
    }

    /**
     * Card background clicks notify both listeners, ItemClickListener first. Either may be absent.
     */
    final void onItemClick(ItemData itemData, View view) {

        if (itemClickListener != null) {
            itemClickListener.onItemClick(itemData.id, itemData.isLive);
        }

        if (contentClickListener != null) {
            contentClickListener.onContentClick(itemData.id, itemData.type, itemData.content, itemData.isLive);
        }
    }

    /**
     * Opens OtherFriendCircleActivity with the item's userId under the key "userId". It does not
     * notify any listener.
     */
    final void onUserClick(ItemData itemData, View view) {
        Intent intent = new Intent();
        intent.putExtra("userId", itemData.userId);
        intent.setClass(mContext, OtherFriendCircleActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Tile clicks report the same values in the same order as card clicks.
     */
    final void onContentClick(ItemData itemData, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(itemData.id, itemData.isLive);
        }
        if (contentClickListener != null) {
            contentClickListener.onContentClick(itemData.id, itemData.type, itemData.content, itemData.isLive);
        }
    }

    public void setTypeBtnClickListener(TypeSwitchListener typeSwitchListener) {
        this.typeSwitchListener = typeSwitchListener;
    }

    public void setOnHlvItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnHlvItemClickListener2(ContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    /**
     * All three listeners stay null until their setters are called. Each click handler checks for
     * null before use.
     */
    private HorizontalLayoutView.TypeSwitchListener typeSwitchListener;

    private HorizontalLayoutView.ItemClickListener itemClickListener;

    private HorizontalLayoutView.ContentClickListener contentClickListener;

    /**
     * Plain holder filled by callers. The first group of fields drives tiles, and the fields from
     * photoPic down are read only by full-display cards.
     */
    public static class ItemData {
        public String id; // id
        public String pic; // 图片地址
        public String bottomPic; // 底部图片地址
        public String bottomStr; // 底部中间字符串
        public boolean isHasBottom; // 是否有底部
        public boolean isLive; // 是否直播
        public String type; // 类型
        public String content; // 内容
        /**
         * When true, the item is drawn as a full-width card instead of a tile, and the pic,
         * isLive, bottomStr and user fields are read.
         */
        public boolean isOneRowOpenFullDisplay; // 一行是否全展示，默认为false

        // 全展示

        public String photoPic; // 头像地址
        public String nickName; // 昵称
        public String time; // 时间，毫秒为单位
        public String watchStr; // 观看次数
        public String userId;

        /**
         * A string, not a boolean. Empty or null hides the VIP mark on tiles.
         */
        public String isVip; // 是否是VIP

        @Override
        public String toString() {
            return "HLVData{" +
					"id='" + id + '\'' +
					", pic='" + pic + '\'' +
					", bottomPic='" + bottomPic + '\'' +
					", bottomStr='" + bottomStr + '\'' +
					", isHasBottom=" + isHasBottom +
					", isLive=" + isLive +
					", type='" + type + '\'' +
					", content='" + content + '\'' +
					", isOneRowOpenFullDisplay=" + isOneRowOpenFullDisplay +
					", photoPic='" + photoPic + '\'' +
					", nickName='" + nickName + '\'' +
					", time='" + time + '\'' +
					", watchStr='" + watchStr + '\'' +
					", userId='" + userId + '\'' +
                    ", isVip='" + isVip + '\'' +
					'}';
        }
    }

    /**
     * currentDataType is 0 for the first tab and 1 for the second.
     */
    public interface TypeSwitchListener {
        void onTypeChanged(int currentDataType);
    }

    public interface ItemClickListener {
        void onItemClick(String id, boolean isLive);
    }

    /**
     * title receives the item's content field.
     */
    public interface ContentClickListener {
        void onContentClick(String id, String infoType, String title, boolean isLive);
    }
}
