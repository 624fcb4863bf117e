/*
 * Shows vote items as read-only rows of name and total count: each row's checkbox is hidden and
 * its click handler does nothing. RecyclerView reaches newItemHolder and bindItem through the two
 * overrides. Rows come from mList of BaseListAdapter, cast to VoteListEntity.VoteItem.
 */
package com.fenmenix.myvideo.live.vote.push;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.live.vote.mode.VoteListEntity;
import com.fenmenix.myvideo.widget.SmoothCheckBox;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

public class VoteAnchorAdapter extends BaseListAdapter {

    private Context context;

    public VoteAnchorAdapter(Context context) {
        this.context = context;
    }


    public VoteItemHolder newItemHolder(ViewGroup parent, int viewType) {
        // Inflates with a null parent, so the root's layout attributes from the XML are not
        // applied against the RecyclerView.
        return new VoteItemHolder(LayoutInflater.from(context).inflate(R.layout.view_vote_list_item, null));
    }

    public void bindItem(VoteItemHolder holder, int position) {
        // mList must hold VoteItem objects, or the cast fails. The count text is totalNum followed
        // by the 票 suffix; for example, 12 becomes "12票".
        VoteListEntity.VoteItem voteItem = (VoteListEntity.VoteItem) mList.get(position);
        holder.nameText.setText(voteItem.name);
        holder.numText.setText(voteItem.totalNum + "票");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rcholder, int i) {
        VoteAnchorAdapter.VoteItemHolder holder = (VoteAnchorAdapter.VoteItemHolder) rcholder;
        bindItem(holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newItemHolder(parent, viewType);
    }

    public class VoteItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameText;
        private TextView numText;
        private RelativeLayout itemLayout;
        private SmoothCheckBox checkBox;

        public VoteItemHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_vore_item);
            nameText = (TextView) itemView.findViewById(R.id.tv_vote_name);
            numText = (TextView) itemView.findViewById(R.id.tv_vote_num);
            checkBox = (SmoothCheckBox) itemView.findViewById(R.id.cb_vote);
            // The checkbox in the item layout is hidden, so rows cannot be selected here.
            checkBox.setVisibility(View.GONE);
            itemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }

}
