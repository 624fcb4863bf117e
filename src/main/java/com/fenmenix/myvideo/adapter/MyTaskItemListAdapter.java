/*
 * Binds task rows in a RecyclerView, each showing a task's title, its points with the 积分 unit, a
 * description, an icon under the NetConfig.WEL_PIC prefix and an action button. Rows come from the
 * base adapter's mList. A button tap is passed back through the listener given at construction,
 * together with the row's current position and its item.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.MyTaskDetailEntity;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

/**
 * item种类:
 * 1.任务:
 * * 任务显示
 *
 * @see TaskHolder
 */
public class MyTaskItemListAdapter extends BaseRecyclerAdapter<MyTaskDetailEntity.ResultEntity, RecyclerView.ViewHolder> {

    /**
     * May be null, in which case button taps are dropped.
     */
    private OnRecycleItemClickListener<MyTaskDetailEntity.ResultEntity> listener;
    private Context context;
    private TaskFunctionListener mTaskFunctionListener;

    public TaskFunctionListener getmTaskFunctionListener() {
        return mTaskFunctionListener;
    }

    public MyTaskItemListAdapter(Context context, OnRecycleItemClickListener<MyTaskDetailEntity.ResultEntity> listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Every view type gets the same layout; because it is inflated without a parent, the
        // root's layout params from XML are not applied.
        view = View.inflate(context, R.layout.item_my_task, null);
        return new TaskHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // mList belongs to the base adapter, and position must be within it.
        MyTaskDetailEntity.ResultEntity resultEntity = mList.get(position);
        TaskHolder viewHolder = (TaskHolder) holder;
        viewHolder.tv_theme_title.setText(resultEntity.title);
        // The points value is joined with the 积分 unit, so 20 shows as "20积分".
        viewHolder.tv_task_integral.setText(resultEntity.integral + "积分");
        viewHolder.tv_task_description.setText(resultEntity.description);
        String url = NetConfig.WEL_PIC + resultEntity.icon;
        GlideConfig.getInstance(context).display(url, viewHolder.iv_item_task, R.color.cccccc, true, 4, true);
        //0 未完成
        if (TextUtils.equals(resultEntity.isFinished, "0")) {
            viewHolder.bt_task_btn.setText("去完成");
        } else {
            // Any value other than "0", including null, labels the button for claiming the reward;
            // TextUtils.equals compares null without throwing.
            viewHolder.bt_task_btn.setText("领取奖励");
        }
    }

    class TaskHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_item_task;
        private Button bt_task_btn;
        private TextView tv_task_description;
        private TextView tv_theme_title;
        private TextView tv_task_integral;

        public TaskHolder(View itemView) {
            super(itemView);
            iv_item_task = (ImageView) itemView.findViewById(R.id.iv_item_task);
            tv_task_description = (TextView) itemView.findViewById(R.id.tv_task_description);
            tv_theme_title = (TextView) itemView.findViewById(R.id.tv_theme_title);
            tv_task_integral = (TextView) itemView.findViewById(R.id.tv_task_integral);
            bt_task_btn = (Button) itemView.findViewById(R.id.bt_task_btn);

            // The holder handles its own button taps, so the listener is attached once per holder
            // rather than on every bind.
            bt_task_btn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position is read at tap time rather than captured at bind, so it follows
                // rows that have moved; getAdapterPosition returns -1 if the row was removed
                // before the next layout.
                listener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
            }
        }
    }

    public void setTaskFunctionListener(TaskFunctionListener taskFunctionListener) {
        mTaskFunctionListener = taskFunctionListener;
    }

    /**
     * Callback taking a task entity and its position; it is set through setTaskFunctionListener
     * and read back through getmTaskFunctionListener.
     */
    public interface TaskFunctionListener {
        void getIntegral(MyTaskDetailEntity.ResultEntity mResultEntity, int position);
    }
}
