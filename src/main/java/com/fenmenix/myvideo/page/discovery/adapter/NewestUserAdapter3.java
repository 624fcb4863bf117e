/*
 * Feeds a RecyclerView with a list of users, optionally topped by a collapsible group of hot
 * labels. When the label list is non-empty, adapter position 0 becomes a header row and every user
 * row shifts down by one, so item count, view type, binding and click handling all apply that one
 * offset. The header holder is built in onCreateViewHolder, kept in headerHolder, and filled with
 * whatever labels exist at that moment; refreshTagGroup and hideHeader act on it later from
 * outside. User rows show a square cover image and a live badge, and only non-plain styles also
 * show the user's name.
 */
package com.fenmenix.myvideo.page.discovery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.HotLabelsEntity;
import com.fenmenix.myvideo.entity.NewestUserEntity;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.widget.TagGroupView;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewestUserAdapter3 extends BaseListAdapter<NewestUserEntity.NewestUser, RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType; the header type is used only for position 0 while
     * labels is non-empty.
     */
    private static final int TYPE_HEADER = 1000;
    private static final int TYPE_PROTAGONIST = 1002;
    /**
     * Display styles passed to the constructor: STYLE_PLAIN hides the name text in user rows, and
     * any other value shows it.
     */
    public static final int STYLE_PLAIN = 0;
    public static final int STYLE_NUMBERED = 1;
    private ItemClickListener<NewestUserEntity.NewestUser> clickListener;
    private int displayMode;
    private List<HotLabelsEntity.HotLabels> labels = new ArrayList<>();
    /**
     * Holder of the header row, set whenever onCreateViewHolder builds one; it stays null until
     * then, which refreshTagGroup and hideHeader check for.
     */
    public TagGroupHolder headerHolder;

    public List<HotLabelsEntity.HotLabels> getLabels() {
        return labels;
    }

    /**
     * Appends labels and redraws the whole list; null or empty input is ignored, so the header row
     * appears only once at least one label has arrived. An existing header's tag group is not
     * refilled here, because bindLabels runs only when the header holder is created.
     */
    public void addLabels(List<HotLabelsEntity.HotLabels> data) {
        if (data != null && data.size() > 0) {
            labels.addAll(data);
            notifyDataSetChanged();
        }
    }

    public NewestUserAdapter3(ItemClickListener<NewestUserEntity.NewestUser> clickListener, int style) {
        this.clickListener = clickListener;
        this.displayMode = style;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The header receives the current labels at creation time; onBindViewHolder leaves it
        // untouched afterwards.
        if (viewType == TYPE_HEADER) {
            View view = View.inflate(parent.getContext(), R.layout.layout_newtaggroupcontainer, null);
            headerHolder = new TagGroupHolder(view);
            headerHolder.bindLabels();
            holder = headerHolder;
        } else {
            View view = View.inflate(parent.getContext(), R.layout.view_protagonist_item, null);
            holder = new ProtagonistHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemPosition = position;
        if (holder instanceof ProtagonistHolder) {
            if (labels != null && labels.size() > 0) {
                // Example: with labels present, adapter position 1 maps to mList index 0, because
                // position 0 is the header.
                itemPosition = position - 1;
            }
            ProtagonistHolder protagonistHolder = (ProtagonistHolder) holder;
            int dist = CommonUtils.dp2pxInt(protagonistHolder.context, 2);
            // Top padding is always 2dp; left padding is 0 for even list indexes and 2dp for odd
            // ones, so index 0 gets 0 and index 3 gets 2dp, leaving a gap between alternating
            // items.
            protagonistHolder.bgImage.setPadding(itemPosition % 2 == 0 ? 0 : dist, dist, 0, 0);
            NewestUserEntity.NewestUser entity = mList.get(itemPosition);
            // Left empty for a null entity; the load below then relies on the square placeholder
            // and error images.
            String imageUrl = "";
            if (entity != null) {
                imageUrl = ImageUrls.buildImageUrl(entity.roomPic, ImageUrls.ImageSize.NORMAL);
            }
            GlideWrapper.forContext(protagonistHolder.bgImage.getContext()).loadDrawable(imageUrl).setPlaceholderRes(R.mipmap.photo_default_square).setErrorRes(R.mipmap.photo_default_square).into(protagonistHolder.bgImage);
            // Both branches set visibility because holders are recycled, and a previous user's
            // live badge would otherwise stay visible.
            if (entity != null && entity.isLive.equals("1")) {
                protagonistHolder.liveIcon.setVisibility(View.VISIBLE);
            } else {
                protagonistHolder.liveIcon.setVisibility(View.GONE);
            }
            // Non-plain styles show the entity's name in the cityText view, with an 8dp left
            // indent and an end ellipsis for long names.
            if (displayMode == STYLE_PLAIN) {
                protagonistHolder.cityText.setVisibility(View.GONE);
            } else {
                protagonistHolder.cityText.setEllipsize(TextUtils.TruncateAt.END);
                protagonistHolder.cityText.setPadding(CommonUtils.dp2pxInt(protagonistHolder.context, 8), 0, 0, 0);
                protagonistHolder.cityText.setText(CommonUtils.nonNullText(entity != null ? entity.name : null));
            }
            // The name and beans views from the item layout are hidden in every style.
            protagonistHolder.tv_protagonist_name.setVisibility(View.GONE);
            protagonistHolder.liveBeans.setVisibility(View.GONE);
        } else if (holder instanceof TagGroupHolder) {
            TagGroupHolder tagGroupHolder = (TagGroupHolder) holder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 reports TYPE_HEADER when labels exist; every other position reports TYPE_PROTAGONIST.
        if (position == 0 && labels != null && labels.size() > 0) {
            return TYPE_HEADER;
        }
        return TYPE_PROTAGONIST;
    }

    @Override
    public int getItemCount() {
        // The header row comes on top of the users whenever labels exist.
        if (labels != null && labels.size() > 0) {
            return super.getItemCount() + 1;
        }
        return super.getItemCount();
    }

    class ProtagonistHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView bgImage;
        private View liveBeans;
        private TextView cityText;
        private TextView tv_protagonist_name;
        private ImageView liveIcon;
        Context context;

        public ProtagonistHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            bgImage = (ImageView) itemView.findViewById(R.id.iv_protagonist_bg);
            liveBeans = itemView.findViewById(R.id.view_live_beans);
            cityText = (TextView) itemView.findViewById(R.id.tv_city_name);
            tv_protagonist_name = (TextView) itemView.findViewById(R.id.tv_protagonist_name);
            liveIcon = (ImageView) itemView.findViewById(R.id.iv_live_position);

            int dist = CommonUtils.dp2pxInt(context, 2);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bgImage.getLayoutParams();
            // Makes the cover square at half the screen width, so a 1080 px wide screen gives 540
            // by 540 px.
            params.height = params.width = CommonUtils.getScreenWidth(bgImage.getContext()) / 2;
            bgImage.setLayoutParams(params);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // Every style subtracts one when labels exist, matching the offset applied in
                // onBindViewHolder.
                if (displayMode == STYLE_PLAIN) {
                    // getItem receives the list index after the header offset, so adapter position
                    // 3 with labels present becomes index 2.
                    int pos = (labels != null && labels.size() > 0) ? getAdapterPosition() - 1 : getAdapterPosition();
                    clickListener.onItemClick(v, pos, getItem(pos));
                } else {
                    if (labels != null && labels.size() > 0) {
                        clickListener.onItemClick(v, getAdapterPosition() - 1, getItem(getAdapterPosition() - 1));
                    } else {
                        clickListener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
                    }
                }
            }
        }
    }

    /**
     * Collapses the tag group and resets the arrow and text to the collapsed state; it does
     * nothing before the header holder exists.
     */
    public void refreshTagGroup() {
        if (headerHolder != null && headerHolder.tagGroup != null) {
            headerHolder.tagGroup.collapse();
            headerHolder.updateExpandLabel();
        }
    }

    /**
     * Hides the header row's view with GONE, but the row still counts in getItemCount, so user
     * positions keep the one-row offset.
     */
    public void hideHeader() {
        if (headerHolder != null && headerHolder.tagGroup != null) {
            headerHolder.hideView();
        }
    }

    public class TagGroupHolder extends RecyclerView.ViewHolder {
        public TagGroupView tagGroup;
        private View view;
        private RelativeLayout bottomContainer;
        private TextView expandLabel;
        private ImageView iv_arrow;


        public TagGroupHolder(View itemView) {
            super(itemView);
            view = itemView;
            tagGroup = (TagGroupView) view.findViewById(R.id.taggroupview);
            bottomContainer = (RelativeLayout) view.findViewById(R.id.rl_bottomcontainer);
            expandLabel = (TextView) view.findViewById(R.id.tv_newtag_name);
            iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
            setupListeners();
        }

        public void setupListeners() {
            // Runs after the first layout pass, when the tag group can report its collapsed
            // height, and pins the group to that height so it starts collapsed.
            tagGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first, so the height is fixed only once and the setLayoutParams call
                    // below does not trigger this listener again.
                    itemView.findViewById(R.id.taggroupview).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int height = tagGroup.getHeightUnExpand();
                    Log.d("HolderTag", "height = " + height);
                    Log.d("HolderTag", "mHeightUnExpend = " + tagGroup.getHeightUnExpand());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, height);
                    tagGroup.setLayoutParams(params);
                }
            });

            // Tapping the bottom bar toggles between the collapsed height and the full height of
            // all tags, flips the expand flag, then refreshes the arrow and label to match.
            bottomContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tagGroup.isExpand()) {
                        //折叠
                        ViewGroup.LayoutParams params = tagGroup.getLayoutParams();
                        params.height = tagGroup.getHeightUnExpand();
                        tagGroup.setLayoutParams(params);
                        tagGroup.setExpand(false);
                        updateExpandLabel();


                    } else {
                        //展开
                        ViewGroup.LayoutParams params = tagGroup.getLayoutParams();
                        params.height = tagGroup.getHeightTotal();
                        tagGroup.setLayoutParams(params);
                        tagGroup.setExpand(true);
                        updateExpandLabel();
                    }
                }
            });
        }

        public void bindLabels() {
            tagGroup.addData(labels);
        }

        public void hideView() {
            view.setVisibility(View.GONE);
        }

        /**
         * Keeps the arrow icon and its text in step with tagGroup.isExpand(), so it must run after
         * every setExpand call.
         */
        private void updateExpandLabel() {
            if (tagGroup.isExpand()) {
                iv_arrow.setImageResource(R.drawable.icon_tagarrow_fold);
                expandLabel.setText(tagGroup.getResources().getString(R.string.str_discover_unfold));
            } else {
                iv_arrow.setImageResource(R.drawable.icon_tagarrow_unfold);
                expandLabel.setText(tagGroup.getResources().getString(R.string.str_discover_moretopic));
            }
        }
    }
}
