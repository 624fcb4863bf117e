/*
 * Lists point-detail records under a single header row. The count is mList plus one, so position 0
 * is the header and position n shows mList[n-1]. Every position inflates the same item_intergral
 * layout, which holds both a header block and an item block, and binding shows one block and hides
 * the other. The header takes the total from the sum field of the hosting IntegralActivity, so the
 * Context passed in must be that activity; its link opens IntegralRuleWebActivity.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.IntegralActivity;
import com.fenmenix.myvideo.activity.IntegralRuleWebActivity;
import com.fenmenix.myvideo.entity.IntegraDetaillEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

/**
 * 积分明细Adapter
 */

public class IntegralItemListAdapter extends
        BaseRecyclerAdapter<IntegraDetaillEntity.ResultEntity.DetailEntity, RecyclerView.ViewHolder> {

    /**
     * Must be an IntegralActivity, because the header bind casts it to read sum; it also starts
     * the rule page.
     */
    private Context mContext;
    private OnRecItemFunctionListener mOnRecItemFunctionListener;

    public IntegralItemListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row's layout params apply and
        // RecyclerView does the attaching itself.
        return new HeadHolder(LayoutInflater.from(mContext).inflate(R.layout.item_intergral, parent, false));
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header, so an empty mList still yields one row showing only the
        // total.
        return mList.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // onCreateViewHolder only creates HeadHolder, so this check holds for every row.
        if (viewHolder instanceof HeadHolder) {
            HeadHolder holder = (HeadHolder) viewHolder;
            if (position == 0) {
                //设置总积分
                String sum = ((IntegralActivity) mContext).sum;
                // Falls back to "0" while the activity has no total yet.
                holder.tv_current.setText(sum == null ? "0" : sum);
                holder.ll_title.setVisibility(View.VISIBLE);
                // The item block is hidden because the same holder type also serves detail rows.
                holder.rl_item.setVisibility(View.GONE);
                //如何获取更多积分
                holder.tv_getintegral.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext,IntegralRuleWebActivity.class);
                    mContext.startActivity(intent);
                });
            } else {
                // Shifted by one for the header, e.g. position 3 binds mList[2]. The date shown
                // below is createTime cut at its first space; a createTime with no space makes
                // indexOf return -1 and substring throw.
                IntegraDetaillEntity.ResultEntity.DetailEntity resultEntity = mList.get(position - 1);
                IntegraDetaillEntity.ResultEntity resent = new IntegraDetaillEntity.ResultEntity();
                //设置标题
                holder.tv_sendMsg.setText(resultEntity.description);
                //设置日期
                holder.tv_date.setText(resultEntity.createTime.substring(0, mList.get(position - 1).createTime.indexOf(" ")));
                holder.ll_title.setVisibility(View.GONE);
                holder.rl_item.setVisibility(View.VISIBLE);
                // Values that already carry a minus are shown unchanged; others get a plus, so "5"
                // shows as "+5" and "-3" stays "-3".
                if (resultEntity.integralNumber.contains("-")) {
                    holder.tv_count.setText(resultEntity.integralNumber);
                } else {
                    holder.tv_count.setText("+" + resultEntity.integralNumber);
                }
            }
        }
    }

    class HeadHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_title;//title
        public RelativeLayout rl_item;//每一项进行隐藏
        public TextView tv_current;//当前总积分
        public TextView tv_getintegral;//如何获取更多积分
        public TextView tv_sendMsg;//描述
        public TextView tv_date;
        public TextView tv_count;

        public HeadHolder(View itemView) {
            super(itemView);
            ll_title = (LinearLayout) itemView.findViewById(R.id.ll_title);
            rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            tv_current = (TextView) itemView.findViewById(R.id.tv_current);
            tv_getintegral = (TextView) itemView.findViewById(R.id.tv_getintegral);
            tv_sendMsg = (TextView) itemView.findViewById(R.id.tv_sendMsg);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);

        }
    }

    public void setOnRecItemFunctionListener(OnRecItemFunctionListener onRecItemFunctionListener) {
        mOnRecItemFunctionListener = onRecItemFunctionListener;
    }

    /**
     * Callback contract for item and avatar taps, registered through setOnRecItemFunctionListener.
     */
    public interface OnRecItemFunctionListener {
        void onItemClickListener(int position, VideoInfo videobean);

        void onPhotoClickListener(String touid);
    }
}
