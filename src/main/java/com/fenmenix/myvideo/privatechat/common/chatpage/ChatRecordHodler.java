/*
 * Holds the views of one chat record row, bound by ButterKnife in the constructor, and fills them
 * from a PrivateChatEntity. bindContent switches between a plain text view and a separate
 * container used for type 1 entities. Click handling reads only the entity passed to
 * setCurrentEntity, which bindContent does not set, so that call is needed for avatar and
 * view-more taps to do anything.
 */
package com.fenmenix.myvideo.privatechat.common.chatpage;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.PrivateChatEntity;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.page.other.WebPageLauncher;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.widget.text.CommentTextHelper;

public class ChatRecordHodler extends RecyclerView.ViewHolder implements View.OnClickListener{
    @BindView(R.id.chat_page_record_time)
    TextView chat_page_record_time;
    @BindView(R.id.chat_page_record_content_text)
    TextView chat_page_record_content_text;
    @BindView(R.id.chat_page_record_content_headimg)
    ImageView chat_page_record_content_headimg;
    @BindView(R.id.chat_page_record_content_headimg_layout)
    FrameLayout chat_page_record_content_headimg_layout;
    @BindView(R.id.ll_officecontainer)
    LinearLayout ll_officecontainer;
    @BindView(R.id.tv_upgrademsg)
    TextView tv_upgrademsg;
    @BindView(R.id.tv_viewmore)
    TextView tv_viewmore;
    @BindView(R.id.ll_viewmore)
    LinearLayout ll_viewmore;

    public ChatRecordHodler(final View itemView, View.OnLongClickListener longClickListener, boolean isSelfMessage) {
        super(itemView);
        // isSelfMessage is fixed for the holder's lifetime. The long-click listener goes only on
        // the plain text content view.
        this.isSelfMessage = isSelfMessage;
        ButterKnife.bind(this, itemView);
        this.mContext = itemView.getContext();
        chat_page_record_content_text.setOnLongClickListener(longClickListener);

        bindClickListeners();

    }

    public void bindClickListeners(){
        ll_viewmore.setOnClickListener(this);
        chat_page_record_content_headimg_layout.setOnClickListener(this);
    }

    public void bindContent(PrivateChatEntity chatEntity) {
        // Type 1 entities show their content in the container's message text and hide the plain
        // text view; all other types do the reverse.
        if (chatEntity.type == 1) {
            chat_page_record_content_text.setVisibility(View.GONE);
            ll_officecontainer.setVisibility(View.VISIBLE);
            CommentTextHelper.showMentions(mContext, tv_upgrademsg, chatEntity.content, "");
        } else {
            chat_page_record_content_text.setVisibility(View.VISIBLE);
            ll_officecontainer.setVisibility(View.GONE);
            CommentTextHelper.showMentions(mContext, chat_page_record_content_text, chatEntity.content, "");

            // The raw content is stored as the tag of the view that carries the long-click
            // listener, so that listener can read the unformatted text.
            chat_page_record_content_text.setTag(chatEntity.content);
        }
    }

    private Context mContext;
    private boolean isSelfMessage = false;

    private PrivateChatEntity currentEntity;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_page_record_content_headimg_layout:
                // Opens the sender's profile screen only when an entity was set, its userId is not
                // ApiConfig.appId, and the holder was not created for self messages.
                if (currentEntity != null && !ApiConfig.appId.equals(currentEntity.userId) && !isSelfMessage) {
                    Intent intent = new Intent(mContext, OtherFriendCircleActivity.class);
                    intent.putExtra("userId", currentEntity.userId);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.ll_viewmore:
                // View more opens the user level page only for type 1 entities, using the text
                // view's context.
                if(currentEntity !=null && currentEntity.type==1){
                    WebPageLauncher.openUserLevelPage(chat_page_record_content_text.getContext());
                }
                break;
        }
    }

    public void setCurrentEntity(PrivateChatEntity currentEntity) {
        this.currentEntity = currentEntity;
    }
}
