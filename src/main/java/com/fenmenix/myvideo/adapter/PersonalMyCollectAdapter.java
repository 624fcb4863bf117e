/*
 * Binds each VideoGroupInfo, a publish-time label plus a list of videos, to a row holding that
 * label and a nested grid backed by MyCollectGridViewAdapter with three cells per grid row. The
 * row height is computed from the video count so the nested grid can show every cell. Callers set
 * the select, select-all and delete-forward flags on this adapter. Each bind copies them into a
 * freshly created grid adapter, so a flag change reaches the grids only when rows are bound again.
 * Tapping a cell opens VideoDetailActivity with that video's id, gated by the shared
 * ListHolder.INSTANCE flag.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.PersonalMyCollectActivity;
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
 * 个人中心--我的收藏
 */
public class PersonalMyCollectAdapter extends BaseRecyclerAdapter<VideoGroupInfo, RecyclerView.ViewHolder> {
    private Context mContext;
    private int[] images = null;
    private String[] videoLen = null;
    private int[] ids = null;
    private int mFlag = -1;
    private int mAllSelectFlag = -1;
    private int mPosition;
    private boolean mIsDeleteForward = false;
    private VideoGroupInfo mGroupInfo;
    private OnRecycleItemClickListener<ActionEntity> listener;
    private PersonalMyCollectActivity mCollectActivity;


    public PersonalMyCollectAdapter(Context context) {
        this.mContext = context;

        // The cast makes the constructor throw ClassCastException unless the context is a
        // PersonalMyCollectActivity.
        this.mCollectActivity = (PersonalMyCollectActivity)context;
    }

    /**
     * Only stores the flag; once true, every later bind calls DeleteForward(true) on the new grid
     * adapter, and while false the new grid adapter is told nothing.
     */
    public void DeleteForward(boolean isDeleteForward) {
        mIsDeleteForward = isDeleteForward;
    }

    /**
     * mGroupInfo is not read during binding, since rows come from getItem, so this call only
     * triggers a redraw of the items already held.
     */
    public void setPersonalProgramData(VideoGroupInfo GroupInfo) {
        mGroupInfo = GroupInfo;
        notifyDataSetChanged();
    }

    /**
     * -1 is the initial unset value; onBindViewHolder forwards only 0 and 1 to the grid adapters
     * and ignores any other value.
     */
    public void setSelect(int flag) {
        //设置标志位
        mFlag = flag;
    }

    public void setAllSelect(int AllSelectFlag) {
        //设置全选标志位
        mAllSelectFlag = AllSelectFlag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new ViewHolder(View.inflate(mContext, R.layout.personal_my_program_list_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        VideoGroupInfo videoInfo = getItem(position);
        ((ViewHolder)holder).mPublistIime.setText(videoInfo.videopublishTime);

        // A new grid adapter is built on every bind, so state held by the previous one is dropped
        // and comes back only from this adapter's flags.
        MyCollectGridViewAdapter adapter = new MyCollectGridViewAdapter(mContext);
        ((ViewHolder)holder).mMyGridView.setSelector(new ColorDrawable(0));
        ((ViewHolder)holder).mMyGridView.setAdapter(adapter);

        adapter.setData(videoInfo.videos);

        //1行3个，根据数据源计算行数，并根据行数计算网格高度
        final int spanNum = (int) Math.ceil(videoInfo.videos.size() * 1.0f / 3);
        // Example: 7 videos give spanNum = ceil(7/3) = 3, so the height is 3×90dp + 2×5dp + 10dp =
        // 290dp in px; an empty list gives spanNum 0 and a negative spanHeight, leaving about 5dp.
        final int itemHeight = Utils.convertDipOrPx(mContext, 90);
        final int spanHeight = (spanNum - 1) * Utils.convertDipOrPx(mContext, 5);
        final int gridMargin = Utils.convertDipOrPx(mContext, 10);
        final int gridHeight = itemHeight * spanNum + spanHeight + gridMargin;

        // The computed height goes on downLineLayout, the row container that holds the grid.
        ViewGroup.LayoutParams lp = ((ViewHolder)holder).downLineLayout.getLayoutParams();
        lp.height = gridHeight;
        ((ViewHolder)holder).downLineLayout.setLayoutParams(lp);
        // The flags are pushed after setData so the grid adapter already has its videos when it
        // redraws.
        if (mFlag == 1 || mFlag == 0) {
            adapter.setSelect(mFlag);
            adapter.notifyDataSetChanged();
        }

        if (mAllSelectFlag == 1 || mAllSelectFlag == 0) {
            adapter.setAllSelect(mAllSelectFlag);
            adapter.notifyDataSetChanged();
        }

        if (mIsDeleteForward) {
            adapter.DeleteForward(true);
            adapter.notifyDataSetChanged();
        }

        ((ViewHolder)holder).mMyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                // The shared ListHolder flag lets only one tap launch the detail screen; it is set
                // true before the videoId check and this adapter never sets it back to false.
                if (ListHolder.INSTANCE.isJumpVideoDetail == false) {
                    ListHolder.INSTANCE.isJumpVideoDetail = true;

                    // Uses the position captured at bind time rather than the holder's current
                    // position; pos indexes that group's videos list.
                    VideoGroupInfo data = getItem(position);
                    MyVideoInfo info = data.videos.get(pos);
                    if (info.videoId != null) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, VideoDetailActivity.class);
                        intent.putExtra("videoId",info.videoId);
                        mContext.startActivity(intent);
                    }
                }

            }
        });
        // Holds the position of the most recently bound row, which follows scrolling and
        // recycling, not user choice.
        mPosition = position;

    }
    public int getItemPostion()
    {
        return mPosition;
    }
    /**
     * onClick is empty and is never registered, so taps are handled only by the grid's item
     * listener.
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
