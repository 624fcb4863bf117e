/*
 * Binds one feed entry (a TrackEntity) into a RecyclerView row: the author's avatar and name,
 * distance or city with a relative time, a description, up to three evaluation lines, and counts
 * for comments, shares and likes. initView must run first, because it looks up every child view
 * and registers the holder as their click listener. bind then writes the text and stores the
 * entity or user id as view tags, and onClick reads those tags back to call the matching
 * TrackActionListener method. A payload list lets the adapter refresh only the like state without
 * a full rebind, and subclasses add their own content into contentGroup through setContentView.
 */
package com.fenmenix.myvideo.livenew.nearby.track.holder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.nearby.LocationHeader;
import com.fenmenix.myvideo.livenew.nearby.entity.TrackEntity;
import com.fenmenix.myvideo.livenew.nearby.track.TrackActionListener;
import com.fenmenix.myvideo.page.center.recorder.FileUtils;
import com.fenmenix.myvideo.page.personal.adapter.BaseViewHolder;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.ExpressionUtils;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.text.CommentTextHelper;

import java.util.List;

public class BaseTrackHolder extends BaseViewHolder implements View.OnClickListener {

    /**
     * Payload value for bind that refreshes only the like icon and like count and then returns.
     */
    public static final String LIKED_PAYLOAD = "liked";

    /**
     * Payload value for bind that refreshes the share count text; unlike the like payload, the
     * full bind still runs after it.
     */
    public static final String SHARE_COUNT_PAYLOAD = "share_count";
    protected ImageView avatarView;
    protected TextView nickView;
    protected TextView distanceView;
    protected TextView commentCountView;
    protected TextView shareCountView;
    protected TextView contentView;
    protected TextView likeCountView;
    protected RelativeLayout contentGroup;
    protected ImageView moreView;
    protected ImageView likeView;
    protected View infoLayout;
    protected View evaluationTitleView;
    protected View commentGroupLayout;
    protected View likeGroupLayout;
    protected TrackActionListener listener;
    /**
     * Three fixed slots for evaluation lines, filled in order by bindEvaluations.
     */
    protected TextView[] evaluationViews;

    public BaseTrackHolder(View view, TrackActionListener listener) {
        super(view);
        this.listener = listener;
    }

    @Override
    public void initView() {
        // The cast assumes the item is attached to a RecyclerView; each horizontal margin is 16dp
        // converted to pixels, minus 10 pixels.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        lp.leftMargin = lp.rightMargin = FileUtils.dpToPx(itemView.getContext(), 16) - 10;

        contentGroup = (RelativeLayout) findViewById(R.id.content_group_rl);
        infoLayout = findViewById(R.id.ll);
        evaluationTitleView = findViewById(R.id.text1);
        commentGroupLayout = findViewById(R.id.comment_group_ll);
        avatarView = (ImageView) findViewById(R.id.avatar_iv);
        moreView = (ImageView) findViewById(R.id.more_iv);
        likeView = (ImageView) findViewById(R.id.like_iv);
        nickView = (TextView) findViewById(R.id.nick_tv);
        distanceView = (TextView) findViewById(R.id.distance_tv);
        contentView = (TextView) findViewById(R.id.track_content_tv);
        commentCountView = (TextView) findViewById(R.id.comment_count_tv);
        shareCountView = (TextView) findViewById(R.id.share_count_tv);

        likeCountView = (TextView) findViewById(R.id.like_count_iv);
        likeGroupLayout = findViewById(R.id.like_group_ll);

        // The array length sets how many evaluation lines a row can show.
        evaluationViews = new TextView[3];
        evaluationViews[0] = (TextView) findViewById(R.id.evaluation_first_tv);
        evaluationViews[1] = (TextView) findViewById(R.id.evaluation_second_tv);
        evaluationViews[2] = (TextView) findViewById(R.id.evaluation_third_tv);

        // All clickable children report to this holder, and onClick tells them apart by view id.
        shareCountView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        likeGroupLayout.setOnClickListener(this);

        moreView.setOnClickListener(this);
        commentCountView.setOnClickListener(this);

        // itemView has no case of its own in onClick, so a tap on the row falls to the default
        // branch and opens comments.
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindData(Object data) {
        // This is the full rebind with no payloads; because it goes through bindEntity, subclass
        // overrides of bindEntity also run.
        bindEntity((TrackEntity) data);
    }

    @Override
    public void bind(Object data, List payload) {
        // This goes straight to the typed bind and skips subclass bindEntity overrides, so payload
        // updates leave subclass content as it was.
        bind((TrackEntity) data, payload);
    }

    /**
     * Applies the payloads first when there are any; otherwise, or after a share-count payload, it
     * rebinds every view from item.
     */
    public void bind(TrackEntity item, List<Object> payloads) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // The row at adapter position 1 has 10 pixels subtracted from its top margin and every
        // other row has 20. At a density of 3, 10dp is 30 px, which gives 20 px for position 1 and
        // 10 px for the rest.
        if (item.getPositionInAdapter() == 1) {
            lp.topMargin = FileUtils.dpToPx(itemView.getContext(), 10) - 10;
        } else {
            lp.topMargin = FileUtils.dpToPx(itemView.getContext(), 10) - 20;
        }

        if (payloads != null) {
            for (int i = 0; i < payloads.size(); i++) {
                // A liked payload ends the bind here, so any later payloads in the list are not
                // looked at.
                if (LIKED_PAYLOAD.equals(payloads.get(i))) {
                    int res = item.isLiked() ?
                        R.drawable.near_btn_like_on : R.drawable.near_btn_like_off;
                    likeView.setImageResource(res);
                    likeCountView.setText(praiseText(item));
                    return;
                } else if (SHARE_COUNT_PAYLOAD.equals(payloads.get(i))) {
                    shareCountView.setText(item.getShareCount() == 0 ?
                        "分享" : String.valueOf(item.getShareCount()));
                }
            }
        }
        // These tag keys must match what onClick reads: the row and the comment button use
        // R.id.default_key, while share, like and more use the plain tag.
        itemView.setTag(R.id.default_key, item);
        commentCountView.setTag(R.id.default_key, item);
        shareCountView.setTag(item);
        likeGroupLayout.setTag(item);
        moreView.setTag(item);
        if (item.getUser() != null) {
            // The avatar carries the user id rather than the entity, and onClick casts that tag to
            // Long.
            avatarView.setTag(R.id.default_key, item.getUser().getId());
        }
        // A zero count shows a fixed label in place of the number; shares and likes follow the
        // same rule.
        commentCountView.setText(item.getEvaluationCount() == 0 ? "评论" :
            String.valueOf(item.getEvaluationCount()));
        shareCountView.setText(item.getShareCount() == 0 ? "分享" :
            String.valueOf(item.getShareCount()));
        likeCountView.setText(praiseText(item));
        nickView.setText(item.getUser() != null ? item.getUser().getName() : "");
        bindDistance(item);

        RelativeLayout.LayoutParams commentParams = (RelativeLayout.LayoutParams) commentCountView
            .getLayoutParams();
        RelativeLayout.LayoutParams shareParams = (RelativeLayout.LayoutParams) shareCountView
            .getLayoutParams();
        // With no description, the comment and share buttons are centred vertically in their
        // parent. With a description, the centring rule is removed and their other layout rules
        // place them.
        if (TextUtils.isEmpty(item.getDescription())) {
            contentView.setVisibility(View.GONE);
            commentParams.addRule(RelativeLayout.CENTER_VERTICAL);
            shareParams.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            contentView.setVisibility(View.VISIBLE);
            commentParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            shareParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            CommentTextHelper.showPlainTopics(itemView.getContext(), contentView, item.getDescription());
        }
        // Setting the params back is what makes each view apply the rule that was added or
        // removed.
        commentCountView.setLayoutParams(commentParams);
        shareCountView.setLayoutParams(shareParams);
        bindEvaluations(item);
        // like
        int res = item.isLiked() ?
            R.drawable.near_btn_like_on : R.drawable.near_btn_like_off;
        likeView.setImageResource(res);
        // The avatar URL is made absolute before loading; when there is no user, null is passed in
        // its place.
        ImageLoader.init(itemView.getContext())
            .displayBitmapCropped(CommonUtils.toAbsoluteUrl(item.getUser() != null ? item.getUser().getPic() : null), avatarView, R.mipmap.photo_default, true, 22);
    }

    @NonNull
    private String praiseText(TrackEntity item) {
        return item.getPraiseCount() == 0 ? "点赞" :
            String.valueOf(item.getPraiseCount());
    }

    private void bindDistance(TrackEntity item) {
        // The distance is shown only when the current location's city name contains the item's
        // city; otherwise the item's city is shown in its place. Both forms end with a separator
        // and the relative publish time.
        if (LocationHeader.getCurrentLocation().getCity().contains(item.getCity())) {
            String distance = item.getDistance();
            // 如果是星球不显示 "距我"
            String preffix = distance.contains("星球") ? "" : "距我";
            distanceView.setText(preffix + item.getDistance() + " - " + formatTime(item.getPublishTime()));
        } else {
            distanceView.setText(item.getCity() + " - " + formatTime(item.getPublishTime()));
        }
    }

    public void bindEntity(TrackEntity item) {
        bind(item, null);
    }

    /**
     * Inflates the layout with contentGroup as parent so it gets RelativeLayout params, then adds
     * it. Call this after initView, which sets contentGroup.
     */
    public void setContentView(int resId) {
        View contentView = LayoutInflater.from(itemView.getContext()).inflate(resId, contentGroup, false);
        contentGroup.addView(contentView);
    }

    /**
     * Turns a publish time in epoch milliseconds into a label based on its age: under a minute,
     * minutes, hours, days up to 30, or a fixed label beyond that. Each count is the age divided
     * by the unit and truncated, so 5,400,000 ms (90 minutes) is under a day and 5,400,000 /
     * 3,600,000 = 1.5 becomes 1 hour. A publish time in the future gives a negative age and so the
     * first label.
     */
    public String formatTime(long publishTime) {
        long currentTimeMillis = System.currentTimeMillis();
        long dddTime = currentTimeMillis - publishTime;

        // 一分钟 以内 显示刚刚
        if (dddTime < 1 * 60 * 1000) {
            return "刚刚";
        } else if (dddTime < 60 * 60 * 1000) {
            return (int) (dddTime / (60 * 1000.0)) + "分钟前";
        } else if (dddTime < 24 * 60 * 60 * 1000) {
            return (int) (dddTime / (60 * 60 * 1000.0)) + "小时前";
        } else if (dddTime < 30L * 24 * 60 * 60 * 1000) {
            return (int) (dddTime / (24 * 60 * 60 * 1000.0)) + "天前";
        } else {
            return "很久以前";
        }
    }

    /**
     * Shows the evaluation header and group only when there are evaluations, then fills the slots
     * in order.
     */
    private void bindEvaluations(TrackEntity item) {
        List<TrackEntity.Evaluation> evaluations = item.getEvaluation();
        int size = evaluations == null ? 0 : evaluations.size();

        if (size == 0) {
            evaluationTitleView.setVisibility(View.GONE);
            commentGroupLayout.setVisibility(View.GONE);
        } else {
            evaluationTitleView.setVisibility(View.VISIBLE);
            commentGroupLayout.setVisibility(View.VISIBLE);
        }

        // Evaluation i goes into slot i, so the list is expected to hold no more entries than
        // there are slots.
        for (int i = 0; i < size; i++) {
            TrackEntity.Evaluation evaluation = evaluations.get(i);
            SpannableStringBuilder ssb = buildEvaluationText(evaluation);
            evaluationViews[i].setText(ssb);
            evaluationViews[i].setVisibility(View.VISIBLE);
        }

        // Clears and hides the slots past the end of the list, so a recycled row does not keep
        // lines from an earlier entity.
        for (int i = size; i < evaluationViews.length; i++) {
            evaluationViews[i].setText("");
            evaluationViews[i].setVisibility(View.GONE);
        }
    }

    @NonNull
    private SpannableStringBuilder buildEvaluationText(TrackEntity.Evaluation evaluation) {
        String creatorName = evaluation.getCreatorName();
        String targetName = evaluation.getTargetName();

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#40353d"));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);

        ssb.append(creatorName);
        ssb.setSpan(colorSpan, 0, creatorName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(styleSpan, 0, creatorName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (!TextUtils.isEmpty(targetName)) {
            ssb.append("回复");
            ssb.append(targetName);
            // targetName was just appended, so its last occurrence is the one at the end.
            int begin = ssb.toString().lastIndexOf(targetName);
            // Fresh span objects are needed here: setting a span object that is already attached
            // only moves its range, which would take the style off the creator name.
            colorSpan = new ForegroundColorSpan(Color.parseColor("#40353d"));
            styleSpan = new StyleSpan(Typeface.BOLD);

            ssb.setSpan(colorSpan, begin, begin + targetName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(styleSpan, begin, begin + targetName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ssb.append("：");
        ssb.append(ExpressionUtils.createDefaultExpressionText(itemView.getContext(), evaluation.getContent()));
        return ssb;
    }

    @Override
    public void onClick(View v) {
        // Each branch reads the kind of tag that bind stored on that view; the share tap goes to
        // the listener without an analytics event.
        switch (v.getId()) {
            case R.id.comment_count_tv:
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "comment_button");
                listener.onComment((TrackEntity) v.getTag(R.id.default_key));
                break;
            case R.id.share_count_tv:
                listener.onShare((TrackEntity) v.getTag());
                break;
            case R.id.like_group_ll:
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "dynamic_page_praise");
                listener.onLike((TrackEntity) v.getTag());
                break;
            case R.id.avatar_iv:
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "click_anchor_icon");
                listener.onUserClick((Long) v.getTag(R.id.default_key));
                break;
            case R.id.more_iv:
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "omit_button");
                listener.onMoreClick((TrackEntity) v.getTag());
                break;
            // The row itself lands here, and so does any other view without its own case; the
            // entity is read from R.id.default_key.
            default:
                //itemView
                listener.onComment((TrackEntity) v.getTag(R.id.default_key));
        }
    }
}
