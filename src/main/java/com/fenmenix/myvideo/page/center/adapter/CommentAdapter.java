/*
 * Shows the live comment feed, choosing a row layout for each item from its messageType string.
 * Six codes map to custom-message, subscribe, upgrade and rank-assistant holders, and every other
 * code falls to the speaker row, whose binding branches again on messageType. Rows are styled with
 * spans, text colors and a LevelView, filled either from the user's prefix fields or from the
 * medal list. Appending single comments or batches scrolls the owning CommentRecyclerView to the
 * bottom. Custom messages are parsed from HTML once and the result is cached on the entity, while
 * clickTypeOf classifies clicked views by their tag.
 */
package com.fenmenix.myvideo.page.center.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.CommentEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.medal.LevelView;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.HtmlContentParser;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.CommentRecyclerView;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;
import com.fenmenix.myvideo.widget.text.CommentTextHelper;

import java.util.List;

public class CommentAdapter extends BaseListAdapter<CommentEntity, RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType. Any messageType not mapped to one of these yields 0,
     * which onCreateViewHolder and onBindViewHolder treat as the speaker row.
     */
    private static final int VIEW_TYPE_CUSTOM_MESSAGE = 1000;
    private static final int VIEW_TYPE_SUBSCRIBE = 1001;
    private static final int VIEW_TYPE_USER_NAME_SUBSCRIBE = 1002;
    private static final int VIEW_TYPE_PLAIN_SUBSCRIBE = 1003;
    private static final int VIEW_TYPE_UPGRADE=1004;
    private static final int VIEW_TYPE_UPGRADE_NAME=1005;
    /**
     * Tags put on the name and content views so clickTypeOf can tell which part of a row was
     * clicked.
     */
    private static final String USER_NAME_TAG = "userName";
    private static final String COMMENT_CONTENT_TAG = "commentContent";

    private Context context;
    private CommentRecyclerView commentList;
    private ItemClickListener<CommentEntity> listener;
    /**
     * Content colors for the three subscribe variants, in the order subscribe, user-name
     * subscribe, plain subscribe.
     */
    private int colorPink = Color.parseColor("#ff566e");
    private int colorYellow = Color.parseColor("#ffef46");
    private int colorGreen = Color.parseColor("#adff56");

    /**
     * Resolved from resources in the constructor and used as the name color for custom HTML
     * messages.
     */
    private int mainColor;

    public enum CommentClickType {
        USER_NAME,
        COMMENT_CONTENT,
        SYSTEM_MESSAGE,
        OTHER
    }

    /**
     * Row holder for ordinary comments and base of the subscribe holders. The name, the content
     * and the whole layout all report clicks to the listener.
     */
    class SpeakerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView;
        TextView contentView;
        TextView extraView;
        LevelView rl_level;
        FrameLayout speakerLayout;

        public SpeakerViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_speaker_name);
            nameView.setTag(USER_NAME_TAG);
            contentView = (TextView) itemView.findViewById(R.id.tv_speaker_content);
            rl_level = (LevelView) itemView.findViewById(R.id.rl_level);
            contentView.setTag(COMMENT_CONTENT_TAG);
            speakerLayout = (FrameLayout) itemView.findViewById(R.id.item_speaker_layout);
            nameView.setOnClickListener(this);
            contentView.setOnClickListener(this);
            speakerLayout.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (listener != null) {
                try {
                    // The item is looked up at the holder's current position; any exception from
                    // that lookup or from the listener is printed instead of propagated.
                    listener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Shared by the upgrade and rank-assistant view types, which use the same layout with
     * different bind methods. Both hide the separate name view and put all the text into the
     * content view.
     */
    class UserUpgradeViewHolder extends RecyclerView.ViewHolder {

        private LevelView levelView;
        private TextView nameView;
        private TextView contentView;

        public UserUpgradeViewHolder(View itemView) {
            super(itemView);
            levelView = (LevelView) itemView.findViewById(R.id.lv_level);
            nameView = (TextView) itemView.findViewById(R.id.tv_speaker_name);
            contentView = (TextView) itemView.findViewById(R.id.tv_speaker_content);
        }

        public void bindUpgrade(CommentEntity entity) {

            // isYourself is a string. Boolean.valueOf returns true only for "true" in any letter
            // case, and false for null or any other text. The own-user branch reads stored user
            // info and expects it to be non-null.
            if (Boolean.valueOf(entity.isYourself)) {
                UserInfoData userInfo = SettingPreference.getUserInfo(Appli.getContext());
                levelView.setLevelInfo(userInfo.mname,userInfo.prefix,userInfo.lv);
            } else if (entity.user != null) {
                // An empty prefix makes the level view show the medal name and picture with an
                // empty third value; otherwise it shows mname, prefix and lv. The same choice
                // recurs in the binds below.
                if(TextUtils.isEmpty(entity.user.prefix)){
                    levelView.setLevelInfo(entity.user.medalName,entity.user.medalPic,"");
                }else{
                    levelView.setLevelInfo(entity.user.mname,entity.user.prefix,entity.user.lv);
                }
            }
            nameView.setVisibility(View.GONE);
            contentView.setText(buildSpannableContent(entity));
        }
        public void bindRankAssistant(CommentEntity entity) {
            levelView.setVisibility(View.GONE);
            nameView.setVisibility(View.GONE);
            String content = entity.commentContent;
            // The literal prefix and colon are white and the rest is cyan. For content "abc" the
            // text has 8 characters, with white over 0..5 and cyan over 5..8.
            SpannableString spanStr = new SpannableString("榜单助手"+":" + content);
            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#5afdff")),"榜单助手".length()+1,("榜单助手"+":"+content).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")),0,"榜单助手".length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(spanStr);
        }

        public String getDisplayName(CommentEntity entity){
            // Uses the user name plus a space, or the anonymous string plus a space when there is
            // no user or name. isYourself replaces it with the you_ string, which gets no added
            // space.
            String userName = entity.user != null && !TextUtils.isEmpty(entity.user.name) ? entity.user.name + " " : context.getString(R.string.live_anonym) + " ";
            if (Boolean.valueOf(entity.isYourself)) {
                userName = context.getString(R.string.you_);
            }
            return userName;
        }

        public SpannableString buildSpannableContent(CommentEntity entity){
            String userName = getDisplayName(entity);
            // The name already ends in a space and another is added here. The cyan span starts
            // right after the name, so for the name "Tom " the white part covers 0..4 and the cyan
            // part covers the extra space and the comment.
            String content = userName + " "+entity.commentContent;
            SpannableString spanStr = new SpannableString(content);
            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#5afdff")),userName.length(),content.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")),0,userName.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spanStr;
        }

    }

    public CommentAdapter(Context context, CommentRecyclerView commentList, ItemClickListener<CommentEntity> listener) {
        this.context = context;
        this.commentList = commentList;
        this.listener = listener;
        mainColor = context.getResources().getColor(R.color.main_style_color);
    }

    @Override
    public void append(CommentEntity entity) {
        appendComment(entity);
    }

    public void appendComment(CommentEntity entity) {
        super.append(entity);
        commentList.scrollToBottom();
    }

    @Override
    public void addAllLast(List<CommentEntity> list) {
        super.addAllLast(list);
        commentList.scrollToBottom();
    }

    /**
     * Receives the parsed HTML segments for one custom message and stores them on the entity, so
     * later binds skip parsing. It then renders them with the name and color captured at bind
     * time.
     */
    private class ContentListCallback implements HtmlContentParser.ContentCallback {

        private CommentEntity entity;
        private TextView contentView;
        private String userName;
        private int color;

        public ContentListCallback(CommentEntity entity, TextView contentView, String userName, int color) {
            this.entity = entity;
            this.contentView = contentView;
            this.userName = userName;
            this.color = color;
        }

        @Override
        public void onContentParsed(List<HtmlContentParser.ContentSegment> contentSegments) {
            entity.setContentList(contentSegments);
            try {
                HtmlContentParser.setStyledText(contentView, userName, color, entity.getContentList());
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * messageType must be non-null, because a switch on a null String throws NullPointerException,
     * and the position must hold a non-null item.
     */
    @Override
    public int getItemViewType(int position) {
        switch (getItem(position).messageType) {
            case "0016":
                return VIEW_TYPE_CUSTOM_MESSAGE;
            case "0017":
                return VIEW_TYPE_SUBSCRIBE;
            case "0018":
                return VIEW_TYPE_USER_NAME_SUBSCRIBE;
            case "0019":
                return VIEW_TYPE_PLAIN_SUBSCRIBE;
            case "1010":
                return VIEW_TYPE_UPGRADE;
            case "0020":
                return VIEW_TYPE_UPGRADE_NAME;
            default:
                return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // The three subscribe types share one layout and differ only in holder class. The two
        // upgrade types share both layout and class, and onBindViewHolder picks the bind method.
        switch (viewType) {
            case VIEW_TYPE_CUSTOM_MESSAGE:
                viewHolder = new CustomMessageViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_message_item, null));
                break;
            case VIEW_TYPE_SUBSCRIBE:
                viewHolder = new SubscribeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_subscribe, null));
                break;
            case VIEW_TYPE_USER_NAME_SUBSCRIBE:
                viewHolder = new UserNameSubscribeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_subscribe, null));
                break;
            case VIEW_TYPE_PLAIN_SUBSCRIBE:
                viewHolder = new PlainSubscribeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_subscribe, null));
                break;
            case VIEW_TYPE_UPGRADE:
                viewHolder = new UserUpgradeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_userupgrade, null));
                break;
            case VIEW_TYPE_UPGRADE_NAME:
                viewHolder = new UserUpgradeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_userupgrade, null));
                break;
            default:
                viewHolder = new SpeakerViewHolder(View.inflate(context, R.layout.item_speaker, null));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        CommentEntity entity = getItem(position);

        // The subscribe variants differ in content color and, through their holder class, in the
        // tag on the content view.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_CUSTOM_MESSAGE:
                bindCustomMessage((CustomMessageViewHolder) holder, entity);
                break;

            case VIEW_TYPE_SUBSCRIBE:
                bindSubscribe((SubscribeViewHolder) holder, entity, colorPink);
                break;

            case VIEW_TYPE_USER_NAME_SUBSCRIBE:
                bindSubscribe((UserNameSubscribeViewHolder) holder, entity, colorYellow);
                break;

            case VIEW_TYPE_PLAIN_SUBSCRIBE:
                bindSubscribe((PlainSubscribeViewHolder) holder, entity, colorGreen);
                break;
            case VIEW_TYPE_UPGRADE:
                ((UserUpgradeViewHolder)holder).bindUpgrade(entity);
                break;
            case VIEW_TYPE_UPGRADE_NAME:
                ((UserUpgradeViewHolder)holder).bindRankAssistant(entity);
                break;
            default:
                SpeakerViewHolder sHolder = (SpeakerViewHolder) holder;
                // A null entity leaves the recycled row as it was last bound.
                if (entity != null) {
                    if (!TextUtils.isEmpty(entity.commentColor)) {
                        // commentColor is parsed as a decimal int, so a non-numeric string throws
                        // NumberFormatException. For example, "-65536" gives 0xFFFF0000, opaque
                        // red.
                        sHolder.contentView.setTextColor(Integer.valueOf(entity.commentColor));
                    }
                    String name;
                    if (entity.user != null && !TextUtils.isEmpty(entity.user.name)) {
                        name = entity.user.name;
                    } else {
                        name = context.getString(R.string.live_anonym);
                    }

                    // The name's length sets how many '@' placeholders the default branch writes
                    // into the name view.
                    int size = name.length();
                    // The level view is made visible first because holders are recycled; each
                    // branch below hides it again if it does not use it.
                    sHolder.rl_level.setVisibility(View.VISIBLE);
                    String star = "";
                    // These six codes show only the content, with an empty name and no level view.
                    switch (entity.messageType) {
                        case "3002":
                        case "4001":
                        case "0006":
                        case "2001":
                        case "4004":
                        case "4002":

                            int color = 0xffe2e9ef; //白色
                            // commentContent must be non-null here. Content containing either
                            // phrase switches the color from the first value to the second.
                            if (entity.commentContent.contains("投了一票") || entity.commentContent.contains("人气好旺")) {
                                color = 0xffb092fe; //淡紫色
                            }
                            sHolder.nameView.setText("");
                            sHolder.contentView.setTextColor(color);
                            sHolder.rl_level.setVisibility(View.GONE);
                            CommentTextHelper.showCommentText(context, sHolder.contentView, color, entity.commentContent, entity, null);
                            break;
                        case "5001":
                            sHolder.nameView.setText("");
                            sHolder.contentView.setTextColor(0xfffff77a);
                            // The 5001 and 0010 branches read entity.user without a null check, so
                            // these messages need a user.
                            if(TextUtils.isEmpty(entity.user.prefix)){

                                CommonUtils.bindMedalLevels(sHolder.rl_level,entity.user.medal);
                            }else {
                                sHolder.rl_level.setLevelInfo(entity.user.mname,entity.user.prefix,entity.user.lv);
                            }
                            CommentTextHelper.showCommentText(context, sHolder.contentView, 0xffff6479, entity.commentContent, entity, null);
                            break;
                        case "0010":
                            sHolder.nameView.setText("");
                            sHolder.contentView.setTextColor(0xff9fe9a4);
                            if(TextUtils.isEmpty(entity.user.prefix)) {
                                CommonUtils.bindMedalLevels(sHolder.rl_level,entity.user.medal);
                            }else {
                                sHolder.rl_level.setLevelInfo(entity.user.mname,entity.user.prefix,entity.user.lv);
                            }
                            CommentTextHelper.showCommentText(context, sHolder.contentView, 0xffff6479, entity.commentContent, entity, null);
                            break;

                        case "1005":
                            sHolder.nameView.setText("");
                            sHolder.contentView.setTextColor(0xff9fe9a4);
                            sHolder.rl_level.setVisibility(View.GONE);
                            CommentTextHelper.showCommentText(context, sHolder.contentView, 0xfffff77a, entity.commentContent, entity, null);
                            break;
                        case "0015":
                            sHolder.nameView.setText("");
                            sHolder.contentView.setTextColor(context.getResources().getColor(R.color.color_7e57c2));
                            sHolder.rl_level.setVisibility(View.GONE);
                            CommentTextHelper.showCommentText(context, sHolder.contentView, context.getResources().getColor(R.color.color_7e57c2), entity.commentContent, entity, null);
                            break;
                        default:
                            // Writes one '@' per name character, so the name "Tom" gives "@@@".
                            // For the user's own comment it is a single "@" whatever the name
                            // length.
                            for (int i = 0; i < size; i++) {
                                star += "@";
                            }
                            if (Boolean.valueOf(entity.isYourself)) {
                                star = "@";
                            }

                            sHolder.nameView.setText(star);
                            sHolder.nameView.setVisibility(View.VISIBLE);

                            // A missing user hides the level view. Code 1004 uses the medal name
                            // and picture when there is no prefix, and any other code binds the
                            // medal list.
                            if (entity.user == null) {
                                sHolder.rl_level.setVisibility(View.GONE);
                            } else if (entity.messageType.equals("1004")) {
                                if(TextUtils.isEmpty(entity.user.prefix)) {
                                    sHolder.rl_level.setLevelInfo(entity.user.medalName,entity.user.medalPic,"");
                                }else {
                                    sHolder.rl_level.setLevelInfo(entity.user.mname,entity.user.prefix,entity.user.lv);
                                }
                            } else {
                                // For each medal with isShow == 1 whose mediumPic contains
                                // "_out.png", that part is replaced by ".png", so "x_out.png"
                                // becomes "x.png". The change is written into the entity, so it
                                // persists and a later bind finds nothing to replace. The medal
                                // list must be non-null here.
                                if(TextUtils.isEmpty(entity.user.prefix)) {
                                    int medalSize = entity.user.medal.size();
                                    for (int i = 0; i < medalSize; i++) {
                                        if (entity.user.medal.get(i).isShow==1&&entity.user.medal.get(i).mediumPic.contains("_out.png")) {
                                           entity.user.medal.get(i).mediumPic =  entity.user.medal.get(i).mediumPic.replace("_out.png",".png");
                                        }
                                    }
                                    CommonUtils.bindMedalLevels(sHolder.rl_level,entity.user.medal);
                                }else {
                                    sHolder.rl_level.setLevelInfo(entity.user.mname,entity.user.prefix,entity.user.lv);
                                }
                            }

                            // Code 8005 gets its own content color; all other codes use the white
                            // resource.
                            if (entity.messageType.equals("8005")) {
                                sHolder.contentView.setTextColor(0xfff8ee85);
                            } else {
                                sHolder.contentView.setTextColor(context.getResources().getColor(R.color.white));
                            }

                            // The text passed on is "@", then either the live_comment_you string
                            // or the name followed by a full-width colon, then "@" and the
                            // comment. The name "Tom" with the comment "hi" gives "@Tom：@hi".
                            CommentTextHelper.showCommentText(context, sHolder.contentView, 0xffff6479, ("@" + (Boolean.valueOf(entity.isYourself) ? context.getString(R.string.live_comment_you) : name + "：")) + "@" + entity.commentContent, entity, null);
                    }
                }
        }
    }

    /**
     * A view without a tag is OTHER and the user-name tag is USER_NAME. Any other tag gives
     * SYSTEM_MESSAGE when the entity's user id is "000" and COMMENT_CONTENT otherwise, so such
     * views need entity.user to be non-null.
     */
    public static CommentClickType clickTypeOf(View view, CommentEntity entity) {
        CommentClickType commentClickType;

        if (view.getTag() != null) {
            String tag = view.getTag().toString();
            tag = TextUtils.isEmpty(tag) ? "" : tag;

            if (TextUtils.equals(tag, USER_NAME_TAG)) {
                commentClickType = CommentClickType.USER_NAME;
            } else if (!TextUtils.equals("000", entity.user.id)) {
                commentClickType = CommentClickType.COMMENT_CONTENT;
            } else {
                commentClickType = CommentClickType.SYSTEM_MESSAGE;
            }

        } else {
            commentClickType = CommentClickType.OTHER;
        }

        return commentClickType;
    }

    /**
     * The name gets a trailing space, or is empty when there is no user or name. On the first bind
     * the HTML is parsed and ContentListCallback caches the segments on the entity; later binds
     * render the cached list directly. Checked exceptions from setStyledText are printed.
     */
    private void bindCustomMessage(CustomMessageViewHolder holder, CommentEntity entity) {
        String name = "";
        if (entity.user != null && !TextUtils.isEmpty(entity.user.name)) {
            name = entity.user.name + " ";
        }

        if (entity.getContentList() == null) {
            HtmlContentParser.parseHtml(entity.commentContent, new ContentListCallback(entity, holder.contentView, name, mainColor));
        } else {
            try {
                HtmlContentParser.setStyledText(holder.contentView, name, mainColor, entity.getContentList());
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds "name + content". The name part is a clickable span drawn white without underline,
     * which reports the row at the holder's current position to the listener. The rest is drawn in
     * the variant's color.
     */
    private void bindSubscribe(final SubscribeViewHolder holder, CommentEntity entity, int color) {
        String userName = (entity.user != null && !TextUtils.isEmpty(entity.user.name)) ? entity.user.name + " " : context.getString(R.string.live_anonym) + " ";
        if (Boolean.valueOf(entity.isYourself)) {
            userName = context.getString(R.string.you_);
        }
        holder.rl_level.setVisibility(View.VISIBLE);
        // A null user hides the level view that was just made visible for the recycled row.
        if (entity.user == null) {
            holder.rl_level.setVisibility(View.GONE);
        } else if(TextUtils.isEmpty(entity.user.prefix)) {
            CommonUtils.bindMedalLevels(holder.rl_level,entity.user.medal);
        }else {
            holder.rl_level.setLevelInfo(entity.user.mname,entity.user.prefix,entity.user.lv);
        }

        String content = userName + entity.commentContent;

        SpannableStringBuilder spanStr = new SpannableStringBuilder(content);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onItemClick(widget, holder.getAdapterPosition(), getItem(holder.getAdapterPosition()));
                }
            }

            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.WHITE);
                ds.setUnderlineText(false);
            }
        };

        // content starts with userName, so indexOf returns 0 and the clickable span covers exactly
        // the name. For "Tom " and "followed" it covers 0..4, and the color span covers 4..12.
        int startIndex = content.indexOf(userName);
        int endIndex = content.indexOf(userName) + userName.length();

        spanStr.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_COMPOSING);
        spanStr.setSpan(new ForegroundColorSpan(color), endIndex, content.length(), Spannable.SPAN_COMPOSING);
        holder.contentView.setText(spanStr);
    }

    private class CustomMessageViewHolder extends RecyclerView.ViewHolder {

        TextView contentView;

        public CustomMessageViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.custom_message_item_content);
        }
    }

    /**
     * Adds nothing to SpeakerViewHolder; the separate classes let onBindViewHolder cast each
     * subscribe type to its own holder.
     */
    private class SubscribeViewHolder extends SpeakerViewHolder {

        public SubscribeViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class UserNameSubscribeViewHolder extends SubscribeViewHolder {

        public UserNameSubscribeViewHolder(View itemView) {
            super(itemView);

            // The content view is also tagged as the user name, so clickTypeOf reports USER_NAME
            // for clicks on either text view in this variant.
            contentView.setTag(USER_NAME_TAG);
        }
    }

    private class PlainSubscribeViewHolder extends SubscribeViewHolder {

        public PlainSubscribeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
