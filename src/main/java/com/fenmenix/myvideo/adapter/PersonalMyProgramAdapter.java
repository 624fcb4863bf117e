/*
 * Renders the "my programs" list: each VideoGroupInfo becomes a row showing its publish time above
 * a nested three-column grid backed by MyProgramGridViewAdapter. The row height is derived from
 * the group's video count. Select and select-all flags set by callers are copied into the new grid
 * adapter made on each bind. A grid tap launches VideoDetailActivity with the tapped video's id,
 * but only while the shared ListHolder flag is still false.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.VideoDetailActivity;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.ActionEntity;
import com.fenmenix.myvideo.entity.MyVideoInfo;
import com.fenmenix.myvideo.entity.VideoGroupInfo;
import com.fenmenix.myvideo.util.ListHolder;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.widget.MyGridView;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

/**
 *  个人中心--我的节目
 */
public class PersonalMyProgramAdapter extends BaseRecyclerAdapter<VideoGroupInfo,RecyclerView.ViewHolder> {
    private Context mContext;
    private int[] images = null;
    private String[] videoLen = null;
    private int[] ids = null;
    private int mFlag = -1;
    private int mAllSelectFlag = -1;
    private int mPosition;
    private VideoGroupInfo mGroupInfo;
    private OnRecycleItemClickListener<ActionEntity> listener;

    /**
     * The type argument is not stored; the context is used only to inflate rows, build grid
     * adapters and start activities.
     */
    public PersonalMyProgramAdapter(Context context, int type) {
        this.mContext = context;
    }
    /**
     * The log call dereferences the argument after the notify, so passing null throws
     * NullPointerException; binding does not read mGroupInfo.
     */
    public void setPersonalProgramData(VideoGroupInfo GroupInfo) {
        mGroupInfo = GroupInfo;
        notifyDataSetChanged();
        Log.d("devtag", "setPersonalProgramData: "+mGroupInfo.videopublishTime);
    }
    /**
     * Stored until the next bind; only 0 and 1 are forwarded to the grid adapters.
     */
    public void setSelect(int flag )
    {//设置标志位
        mFlag = flag;
    }
    public  void setAllSelect(int AllSelectFlag)
    {
        //设置全选标志位
        mAllSelectFlag = AllSelectFlag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new ViewHolder(View.inflate(mContext, R.layout.personal_my_program_list_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Log.d("devtag", "size :" + position);

        // Rows come from the base class's item list, not from mGroupInfo.
        VideoGroupInfo videoInfo = getItem(position);
        ((ViewHolder)holder).mPublistIime.setText(videoInfo.videopublishTime);

        // A fresh grid adapter per bind discards any selection held by the one the recycled row
        // had before.
        MyProgramGridViewAdapter adapter = new MyProgramGridViewAdapter(mContext);
        ((ViewHolder)holder).mMyGridView.setSelector(new ColorDrawable(0));
        ((ViewHolder)holder).mMyGridView.setAdapter(adapter);

        adapter.setData(videoInfo.videos);

        //1行3个，根据数据源计算行数，并根据行数计算网格高度
        final int spanNum = (int) Math.ceil(videoInfo.videos.size() * 1.0f / 3);
        // Example: 4 videos give spanNum = ceil(4/3) = 2, so the height is 2×90dp + 1×5dp + 10dp =
        // 195dp converted to px.
        final int itemHeight = Utils.convertDipOrPx(mContext, 90);
        final int spanHeight = (spanNum - 1) * Utils.convertDipOrPx(mContext, 5);
        final int gridMargin = Utils.convertDipOrPx(mContext, 10);
        final int gridHeight = itemHeight * spanNum + spanHeight + gridMargin;

        // The height is set on downLineLayout, the container of the grid.
        ViewGroup.LayoutParams lp = ((ViewHolder)holder).downLineLayout.getLayoutParams();
        lp.height = gridHeight;
        ((ViewHolder)holder).downLineLayout.setLayoutParams(lp);
        // Both flags are checked separately, so a row can get both a select and a select-all state
        // in one bind.
        if (mFlag == 1 || mFlag == 0) {
            adapter.setSelect(mFlag);
            adapter.notifyDataSetChanged();
        }

        if (mAllSelectFlag == 1 || mAllSelectFlag == 0) {
            adapter.setAllSelect(mAllSelectFlag);
            adapter.notifyDataSetChanged();
        }
        ((ViewHolder)holder).mMyGridView.setOnItemClickListener((parent, view, pos, id) -> {

            // Set before the videoId check, so a tap on a cell without an id still blocks later
            // launches; this adapter never clears the flag.
            if (ListHolder.INSTANCE.isJumpVideoDetail == false) {
                ListHolder.INSTANCE.isJumpVideoDetail = true;

                // position is the bind-time row index captured by the lambda; pos indexes that
                // group's videos list.
                VideoGroupInfo data = getItem(position);
                MyVideoInfo info = data.videos.get(pos);
                if (info.videoId != null) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, VideoDetailActivity.class);
                    intent.putExtra("videoId",info.videoId);
                    mContext.startActivity(intent);
                }
            }

        });
        // Records the most recently bound row, which tracks scrolling order.
        mPosition = position;

    }
    public int getItemPostion()
    {
        return mPosition;
    }

    /**
     * The empty onClick is never registered as a listener; cell taps go through the grid's item
     * listener instead.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mPublistIime;
        private MyGridView mMyGridView;
        private RelativeLayout downLineLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            downLineLayout = (RelativeLayout) itemView.findViewById(R.id.downLineLayout);
            mPublistIime = (TextView) itemView.findViewById(R.id.profother_my_date);
            mMyGridView = (MyGridView) itemView.findViewById(R.id.bus_my_gridview);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
