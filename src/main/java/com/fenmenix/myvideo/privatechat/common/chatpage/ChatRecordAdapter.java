/*
 * Shows a private chat's messages in a RecyclerView. The signed-in user's messages use one layout
 * and all other rows another, and each row may show a time stamp and the sender's rounded avatar.
 * Long-pressing a view opens a one-item menu, and picking that item copies the pressed view's tag
 * text to the clipboard. The long-click and menu listeners call back into the adapter, which
 * builds the menu lazily and stores the pressed view's tag on the menu until an item is picked.
 */
package com.fenmenix.myvideo.privatechat.common.chatpage;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.PrivateChatEntity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUtils;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.ActionSheet;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 负责显示聊天界面的聊天记录，支持复制文字
 */

public class ChatRecordAdapter extends BaseListAdapter<PrivateChatEntity, RecyclerView.ViewHolder> {

    /**
     * Returned for a null entry or one with an empty userId; such rows get the own-message layout.
     */
    public static final int VIEW_TYPE_UNKNOWN = 1000;
    
    public static final int VIEW_TYPE_MINE = 1001;

    public static final int VIEW_TYPE_OTHER = 1002;

    public static final int VIEW_TYPE_SYSTEM = 1003;

    private static final String TAG = "ChatRecordAdapter";

    /**
     * A row shows its time when it is more than one minute (60000 ms) away from the previous row.
     */
    private static final long TIME_GAP_MILLIS = 1 * 60 * 1000;

    /**
     * Passed to every holder that is created.
     */
    private boolean                 showAvatar;

    private ClipboardManager clipboardManager;

    /**
     * One listener shared by all holders; it carries the extraTopPadding given to the constructor.
     */
    private View.OnLongClickListener longClickListener;

    private ViewGroup mContainer;

    private Context mContext;
    
    /**
     * Built on the first long press and reused afterwards.
     */
    private ActionSheet menuDialog;
    
    private View.OnClickListener itemClickListener;

    /**
     * Uses no extra top padding and no avatar flag.
     */
    public ChatRecordAdapter(ViewGroup container) {
        this(container, 0, false);
    }

    public ChatRecordAdapter(ViewGroup container, int extraTopPadding, boolean showAvatar) {
        this.showAvatar = showAvatar;
        this.mContainer = container;
        this.mContext = container.getContext();
        initClipboard(mContext);
        longClickListener = ChatRecordLongClickListener.create(this, extraTopPadding);
    }

    public void initClipboard(Context context) {
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Creates the menu only once, so the extraTopPadding of later calls has no effect on the
     * reused sheet.
     */
    private void showMenu(int extraTopPadding) {
        if (menuDialog == null) {
            menuDialog = new ActionSheet(mContainer);
            menuDialog.addItems(new String[]{"复制"});
            menuDialog.setOnItemClickListener(ChatRecordMenuListener.create(this));
            menuDialog.setWindowFlags(extraTopPadding);
        }
    }

    /**
     * Stores the pressed view's tag on the menu so onMenuItemClick can copy it. The tag must be
     * null or a String, because it is cast to String there. Returning false leaves the long press
     * unconsumed.
     */
    final boolean onItemLongClick(int extraTopPadding, View view) {
        showMenu(extraTopPadding);
        menuDialog.setAttachedData(view.getTag());
        menuDialog.show();
        return false;
    }

    /**
     * Only item 0, the copy entry, is handled; the menu is dismissed after copying.
     */
    final void onMenuItemClick(int menuId) {
        switch (menuId) {
            case 0:
                copyToClipboard(mContext, (String)menuDialog.getAttachedData());
                menuDialog.dismiss();
                break;
        }
    }

    /**
     * When the manager is null, this call only fetches it and copies nothing. Otherwise the text
     * becomes the primary clip and a throttled toast confirms the copy.
     */
    public void copyToClipboard(Context context, String chatMessage) {
        if (clipboardManager == null) {
            initClipboard(context);
        } else {
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, chatMessage));
            CommonUtils.showThrottledToast(context, "已复制聊天内容。");
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Compares the sender id with the stored user's id, ignoring case. A match gives
     * VIEW_TYPE_MINE; any other non-empty id gives VIEW_TYPE_OTHER.
     */
    @Override
    public int getItemViewType(int i) {

        if (mList != null) {
            PrivateChatEntity chatMsg = mList.get(i);
            if (chatMsg != null && !TextUtils.isEmpty(chatMsg.userId)) {
                return chatMsg.userId.equalsIgnoreCase(SettingPreference.getUserInfo(mContext).id) ? VIEW_TYPE_MINE
                        : VIEW_TYPE_OTHER;
            }
        }
        return VIEW_TYPE_UNKNOWN;
    }

    /**
     * Only VIEW_TYPE_OTHER gets the partner layout; own and unknown rows both use the own-message
     * layout.
     */
    public ChatRecordHodler createChatRecordHolder(ViewGroup viewGroup, int type) {
        if (VIEW_TYPE_OTHER == type) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_chat_page_record_dialog, viewGroup, false);
            return new ChatRecordHodler(view, longClickListener, showAvatar);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_chat_page_record_my, viewGroup, false);
            return new ChatRecordHodler(view, longClickListener, showAvatar);
        }
    }

    /**
     * Binds row i in this order: time label, content, then avatar. The avatar layout is tagged
     * with the sender id before the image load starts, so a recycled holder can tell whether a
     * late image still belongs to it.
     */
    public void bindChatRecord(final ChatRecordHodler hodler, final int i) {

        if (mList != null) {

            PrivateChatEntity chatMsg = mList.get(i);
            hodler.setCurrentEntity(chatMsg);
            if (chatMsg != null) {
                CommonUtils.logDebug(TAG, "UserID: " + chatMsg.getUserId() 
                        + ", ChatTime" + chatMsg.createTime);
                // 是否显示聊天时间
                if (shouldShowTime(chatMsg.createTime, i)) {
                    hodler.chat_page_record_time.setVisibility(View.VISIBLE);
                    String chatTime = formatTime(chatMsg.createTime);
                    hodler.chat_page_record_time.setText(chatTime);
                } else {
                    // INVISIBLE keeps the label's space in the layout, unlike GONE.
                    hodler.chat_page_record_time.setVisibility(View.INVISIBLE);
                }

                hodler.bindContent(chatMsg);

                hodler.chat_page_record_content_headimg_layout.setTag(chatMsg.getUserId());

                // The avatar is decoded at 50 dp square and rounded with a 50 dp radius.
                final int headSize = CommonUtils.dp2pxSigned(mContext, 50.0F);

                String imageUrl = ApiConfig.ossDataUrl + chatMsg.userPic;
                final String headUserId = chatMsg.getUserId();
                // Reset first, so a recycled row does not keep showing the previous sender's
                // avatar while the new one loads.
                hodler.chat_page_record_content_headimg.setImageResource(R.mipmap.photo_default);
                Glide.with(mContext)
                     .asBitmap()
                        .load(imageUrl)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.photo_default)
                        )
                        .into(new SimpleTarget<Bitmap>(headSize, headSize) {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // Dropped when the holder has meanwhile been rebound to a
                                // different sender.
                                if (!isHeadCurrent(hodler, headUserId)) {
                                    return;
                                }
                                Bitmap bitmap = ImageUtils.scaleRoundedBitmap(resource,
                                        headSize, headSize, CommonUtils.dp2pxInt(mContext, 50));
                                hodler.chat_page_record_content_headimg.setImageBitmap(bitmap);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                // On failure, the default picture is decoded and rounded the same
                                // way.
                                if (!isHeadCurrent(hodler, headUserId)) {
                                    return;
                                }
                                Bitmap bitmap = ImageUtils.scaleRoundedBitmap(BitmapFactory.decodeResource(mContext.getResources(),
                                        R.mipmap.photo_default), headSize, headSize, CommonUtils.dp2pxInt(mContext, 50));
                                hodler.chat_page_record_content_headimg.setImageBitmap(bitmap);
                            }
                        });
            }
        }
    }

    /**
     * True when the layout's tag is a String equal to userId. Two null ids also match, as
     * TextUtils.equals allows.
     */
    private boolean isHeadCurrent(ChatRecordHodler hodler, String userId) {
        Object tag = hodler.chat_page_record_content_headimg_layout.getTag();
        return TextUtils.equals(userId, tag instanceof String ? (String) tag : null);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bindChatRecord((ChatRecordHodler) holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return createChatRecordHolder(viewGroup, type);
    }

    /**
     * Compares this row's createTime with the previous row's; the first row compares with 0, so it
     * shows its time for any stamp above 60000. For example, previous 100000 and current 130000
     * give a gap of 30000, so no time is shown, while 100000 and 200000 give 100000, so the time
     * is shown. A non-numeric stamp makes parseLong throw NumberFormatException.
     */
    private boolean shouldShowTime(String diffTime, int position) {

        long diffgap = Long.parseLong(diffTime) - (position > 0 ? Long.parseLong(mList.get(position - 1).createTime)
                                                                : 0L);

        return Math.abs(diffgap) > TIME_GAP_MILLIS;
    }

    /**
     * Returns HH:mm for a stamp inside today (from local midnight to 24 hours later) and MM-dd
     * otherwise. An unparsable stamp leaves the default 00-00.
     */
    private String formatTime(String createTime) {
        String showTimeDate = "00-00";

        try {
            long createTimeMillis = Long.parseLong(createTime);
            Date now = new Date();
            SimpleDateFormat dateFormt = new SimpleDateFormat("yyyy-MM-dd");
            // Formatting to a date and parsing it back drops the time of day, which gives today's
            // local midnight.
            long nowTimeStart = dateFormt.parse(dateFormt.format(now)).getTime();
            long nowTimeEnd = nowTimeStart + 3600 * 1000 * 24;// 今天的开始与结束时间

            if (createTimeMillis >= nowTimeStart && createTimeMillis < nowTimeEnd) {
                // 是今天的时间
                dateFormt = new SimpleDateFormat("HH:mm");
                showTimeDate = dateFormt.format(new Date(createTimeMillis));
            } else {
                dateFormt = new SimpleDateFormat("MM-dd");
                showTimeDate = dateFormt.format(new Date(createTimeMillis));
            }

        } catch (Exception e) {

        }

        return showTimeDate;
    }

}
