/*
 * Runs the live-room comment feed inside a CommentRecyclerView. append adds a comment at the end,
 * scrolls to it when the view can scroll, and grows the view by 40dp steps while it is shorter
 * than 120dp. Binding treats any user name containing "系统" as a system notice with its own
 * background and colours. Ordinary comments get a name prefix coloured by user id modulo 6. Both
 * kinds are rendered through LabelUtil.createLiveFace. The ViewHolder gives the item animator a
 * slide-and-fade for adds and removes, and taps on the name, content or row layout go to the
 * listener.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.CommentEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.widget.CommentRecyclerView;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;
import com.fenmenix.myvideo.widget.label.LabelClickSpan;
import com.fenmenix.myvideo.widget.label.LabelUtil;

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

/**
 * 直播评论
 */
public class CommentAdapter extends BaseRecyclerAdapter<CommentEntity, CommentAdapter.ViewHolder> {
    private Context context;
    private OnRecycleItemClickListener<CommentEntity> onRecycleItemClickListener;
    private LabelClickSpan.OnSpanClickListener listener;
    /**
     * The list these rows are shown in; append both scrolls and resizes it, so it has to be laid
     * out inside a RelativeLayout.
     */
    private CommentRecyclerView commentRecyclerView;

    public CommentAdapter(Context context, CommentRecyclerView commentRecyclerView, OnRecycleItemClickListener<CommentEntity> onRecycleItemClickListener) {
        this.context = context;
        this.commentRecyclerView = commentRecyclerView;
        this.onRecycleItemClickListener = onRecycleItemClickListener;
    }

    @Override
    public void append(CommentEntity commentEntity) {
        super.append(commentEntity);
        // The target index getItemCount() - 1 is the comment just appended.
        if (commentRecyclerView.canScroll()) {
            commentRecyclerView.getLayoutManager().smoothScrollToPosition(commentRecyclerView, null, getItemCount() - 1);
        }
        // The check uses the current measured height, so growth can overshoot: if dip2px gives 240
        // for 120 and 80 for 40, a 200px list grows to 280px and then stops growing.
        if (commentRecyclerView.getHeight() < Utils.dip2px(context, 120)) {
            RelativeLayout.LayoutParams finalLayoutParams = (RelativeLayout.LayoutParams) commentRecyclerView.getLayoutParams();
            finalLayoutParams.height+=Utils.dip2px(context,40);
            commentRecyclerView.setLayoutParams(finalLayoutParams);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, R.layout.item_speaker, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CommentEntity commentEntity = getItem(position);

        if (commentEntity != null) {
            //文字颜色
            if (!TextUtils.isEmpty(commentEntity.commentColor)) {
                // The colour string is parsed as a decimal int, so "-16777216" is opaque black and
                // a non-numeric value throws NumberFormatException.
                holder.commentContent.setTextColor(Integer.valueOf(commentEntity.commentColor));
            }

            // Used when the comment has no user or the user's name is empty.
            String username = "无名氏";
            if (commentEntity.user != null && !TextUtils.isEmpty(commentEntity.user.name)) {
                username = commentEntity.user.name;
            }

            if (username.contains("系统")) {
                //系统公告
                holder.userName.setText("");
                // The background resource id comes from Utils.setText given commentBGColor and the
                // speaker_bg id as a string, then parsed back to an int; a non-numeric result
                // would throw NumberFormatException.
                holder.ll_speaker_bg.setBackgroundResource(Integer.valueOf(Utils.setText(commentEntity.commentBGColor, String.valueOf(R.drawable.speaker_bg))));
                //文字颜色
                holder.commentContent.setTextColor(TextUtils.isEmpty(commentEntity.commentBGColor) ? 0xFF537704 : 0xFFffffff);
                LabelUtil.createLiveFace(context, holder.commentContent, !TextUtils.isEmpty(commentEntity.commentBGColor) ? 0xFFffffff : 0xFF537704, commentEntity.commentContent, commentEntity, null);
            } else {
                //普通评论
                holder.userName.setText(Boolean.valueOf(commentEntity.isYourself) ? "你：" : (username + "：" ));
                holder.ll_speaker_bg.setBackgroundResource(R.drawable.speaker_bg);
                holder.commentContent.setTextColor(context.getResources().getColor(R.color.color_333333));//文字颜色
                // For example, user id "15" gives 15 % 6 = 3 and the blue 0xFF08A4D7; -1 from
                // userIdMod falls through to purple 0xFF904BAA.
                int idMod = userIdMod(commentEntity);
                LabelUtil.createLiveFace(context, holder.commentContent,
                        //id 6个颜色分
                        idMod == 0 ? 0xFFFF4444 :
                                idMod == 1 ? 0xFF129B53 :
                                        idMod == 2 ? 0xFFff6600 :
                                                idMod == 3 ? 0xFF08A4D7 :
                                                        idMod == 4 ? 0xFFFD778C :
                                                                0xFF904BAA,
                        "@" + (Boolean.valueOf(commentEntity.isYourself) ? "你：" : (username + "：" )) + "@" + commentEntity.commentContent, commentEntity, null);

            }

        }

    }

    /**
     * Returns -1 when the id is missing, non-numeric or too large for an int; a negative id such
     * as "-7" gives -1 as well, since Java's remainder keeps the dividend's sign.
     */
    private int userIdMod(CommentEntity commentEntity) {
        if (commentEntity.user == null || TextUtils.isEmpty(commentEntity.user.id)) {
            return -1;
        }
        try {
            return Integer.valueOf(commentEntity.user.id) % 6;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Extends AnimateViewHolder so the recyclerview-animators item animator calls the three Impl
     * methods below for this row's add and remove.
     */
    class ViewHolder extends AnimateViewHolder implements View.OnClickListener {

        private TextView userName, commentContent;
        private FrameLayout ll_speaker_bg;
        private FrameLayout item_speaker_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_speaker_bg = (FrameLayout) itemView.findViewById(R.id.ll_speaker_bg);
            userName = (TextView) itemView.findViewById(R.id.tv_speaker_name);
            // The tags travel with v into onItemClick, so the listener can tell whether the name
            // or the content was tapped.
            userName.setTag("userName");
            commentContent = (TextView) itemView.findViewById(R.id.tv_speaker_content);
            commentContent.setTag("commentContent");
            this.item_speaker_layout = (FrameLayout) itemView.findViewById(R.id.item_speaker_layout);
            userName.setOnClickListener(this);
            commentContent.setOnClickListener(this);
            item_speaker_layout.setOnClickListener(this);
        }

        @Override
        public void animateRemoveImpl(ViewPropertyAnimatorListener listener) {
            // The row slides down by 30% of its own height while fading out over 300ms; the
            // listener has to be passed on so the animator learns when the removal ends.
            ViewCompat.animate(itemView)
                    .translationY(itemView.getHeight() * 0.3f)
                    .alpha(0)
                    .setDuration(300)
                    .setListener(listener)
                    .start();
        }

        @Override
        public void preAnimateAddImpl() {
            // Puts a new row in the end state of a removal before it appears; a 60px row starts
            // 18px lower and fully transparent.
            ViewCompat.setTranslationY(itemView, itemView.getHeight() * 0.3f);
            ViewCompat.setAlpha(itemView, 0);
        }

        @Override
        public void animateAddImpl(ViewPropertyAnimatorListener listener) {
            // Returns the row to its laid-out position and full opacity over the same 300ms as the
            // removal.
            ViewCompat.animate(itemView)
                    .translationY(0)
                    .alpha(1)
                    .setDuration(300)
                    .setListener(listener)
                    .start();
        }

        @Override
        public void onClick(View v) {
            if (onRecycleItemClickListener != null) {
                // Any exception from the getItem lookup or the listener is printed instead of
                // crashing the tap; for example, during a removal getAdapterPosition can report
                // RecyclerView.NO_POSITION (-1).
                try {
                    onRecycleItemClickListener.onItemClick(v, this.getAdapterPosition(), getItem(getAdapterPosition()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
