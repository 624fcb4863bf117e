/*
 * Renders comment rows for an attention feed entry. Each row shows the commenter, and the reply
 * target if there is one, in bold, followed by the comment text. onBindViewHolder trims the
 * comment and builds the styled text through ExpressionUtils. It then resets the text view's
 * height to wrap content and re-arms the holder's global layout listener, which afterwards raises
 * the text height to at least the level view's height. Clicks on the row or the text go to the
 * listener passed to setListener.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.FirstPageAttentionListEntity;
import com.fenmenix.myvideo.livenew.medal.LevelView;
import com.fenmenix.myvideo.util.ExpressionUtils;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

public class AttentionForComentAdapter extends BaseListAdapter<FirstPageAttentionListEntity.EvaluationEntity, RecyclerView.ViewHolder> {
    private Context mContext;

    public AttentionForComentAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_firstpage_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FirstPageAttentionListEntity.EvaluationEntity attentionListIteam = mList.get(position);
        if (holder instanceof CommentViewHolder) {
            final CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
            // The shortened text is written back into the entity, and trimming stays stable across
            // binds. A 200-character comment becomes its first 150 characters plus "...", 153 in
            // all; a rebind cuts that back to the same 150 plus "...".
            if (attentionListIteam.content != null && attentionListIteam.content.length() > 150) {
                attentionListIteam.content = attentionListIteam.content.substring(0, 150) + "...";
            }
            String name = attentionListIteam.creatorName;
            String target = attentionListIteam.targetName;
            String str_target = "";
            // Without a target the prefix is the name, a colon and two spaces. With a target it is
            // the name, "回复 ", the target, a colon and two spaces.
            if (TextUtils.isEmpty(target)) {
                str_target = name + ":" + "  ";
            } else {
                str_target = name + "回复 " + target + ":" + "  ";
            }
            int nameWidth = (int) commentViewHolder.nameText.getPaint().measureText(str_target);
            int maxWidth = mContext.getResources().getDimensionPixelSize(R.dimen.dimens_dp_42);
            // Prefix and comment are joined before conversion, so the span offsets below are
            // positions in the joined string.
            SpannableString ss = ExpressionUtils.createExpressionText(mContext, str_target + attentionListIteam.content, 14);
            if (TextUtils.isEmpty(target)) {
                StyleSpan span = new StyleSpan(Typeface.BOLD);
                ss.setSpan(span, 0, str_target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // With name "Ann" and target "Bo", the prefix "Ann回复 Bo:  " has 11 characters.
                // Bold covers 0 to 3 ("Ann") and 6 to 11 ("Bo:  "), leaving "回复 " plain.
                StyleSpan span = new StyleSpan(Typeface.BOLD);
                ss.setSpan(span, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span = new StyleSpan(Typeface.BOLD);
                ss.setSpan(span, "回复 ".length() + name.length(), str_target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            commentViewHolder.commentText.setText(ss);
            // Clears any fixed height the layout listener set on an earlier bind, so the new text
            // is measured at its own height.
            ViewGroup.LayoutParams lp = commentViewHolder.commentText.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            commentViewHolder.commentText.setLayoutParams(lp);
            // Removing before adding keeps a single registration, and re-arms a listener that
            // removed itself after its last run.
            commentViewHolder.commentText.getViewTreeObserver().removeOnGlobalLayoutListener(commentViewHolder.layoutListener);
            commentViewHolder.commentText.getViewTreeObserver().addOnGlobalLayoutListener(commentViewHolder.layoutListener);
        }
    }

    /**
     * Applies LeadingMarginSpan.Standard over the whole text: the first line is indented by
     * indentPx pixels, later lines by 0.
     */
    public static SpannableString createIndentedText(String text, int indentPx) {
        SpannableString result = new SpannableString(text);
        result.setSpan(new LeadingMarginSpan.Standard(indentPx, 0), 0, result.length(), 0);
        return result;
    }


    @Override
    public int getItemCount() {
        // Caps the rows at three: a list of five entries shows its first three, and an empty list
        // shows none.
        return mList.size() > 3 ? 3 : mList.size();
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView commentText;
        public LevelView rl_level;
        public RelativeLayout commentContainer;
        public TextView nameText;
        /**
         * One instance per holder, shared by the constructor and onBindViewHolder, so the same
         * object can be removed and added again on each bind.
         */
        ViewTreeObserver.OnGlobalLayoutListener layoutListener;

        public CommentViewHolder(View itemView) {
            super(itemView);
            commentText = (TextView) itemView.findViewById(R.id.tv_commentofattention);
            rl_level = (LevelView) itemView.findViewById(R.id.rl_level);
            commentContainer = (RelativeLayout) itemView.findViewById(R.id.ll_commentcontainer);
            nameText = (TextView) itemView.findViewById(R.id.tv_commentname);

            // Once laid out, make the comment text at least as tall as the level view
            commentText.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the resize runs once per bind. Setting layout params
                    // starts another layout pass, which would call this listener again.
                    commentText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Text 40 px tall beside a 56 px level view is set to 56 px, while text 80 px
                    // tall keeps 80 px.
                    int textH = commentText.getHeight();
                    int topH = rl_level.getHeight();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Math.max(textH, topH));
                    commentText.setLayoutParams(params);
                }
            });
            bindClickListeners();
        }

        public void bindClickListeners() {
            commentContainer.setOnClickListener(this);
            commentText.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_commentcontainer:
                case R.id.tv_commentofattention:
                    // listener is null until setListener is called, so a click before that throws
                    // NullPointerException.
                    listener.onCommentClick();
                    break;
            }
        }
    }

    private AttentionCommentListener listener;

    public void setListener(AttentionCommentListener listener) {
        this.listener = listener;
    }

    public interface AttentionCommentListener {
        public void onHeadClick();

        void onNameClick();

        public void onCommentClick();
    }

}
