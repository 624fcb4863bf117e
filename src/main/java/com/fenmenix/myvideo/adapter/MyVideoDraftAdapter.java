/*
 * Lists video drafts grouped by creation date: each RecyclerView row shows a group's date and a
 * nested grid backed by a new MyDraftAdapter built on every bind. The delete, select and
 * select-all modes set on this adapter are copied into each inner adapter as its row binds.
 * setDraftData and setDelete refresh the list at once, while setSelect and setAllSelect take
 * effect only after the caller refreshes. The context must be a PersonalMyDraftActivity: it
 * receives the inner adapters' callbacks, and tapping a draft opens the release or edit screen and
 * then finishes that activity.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.PersonalMyDraftActivity;
import com.fenmenix.myvideo.activity.VideoEditActivity;
import com.fenmenix.myvideo.activity.VideoReleaseActivity;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.ActionEntity;
import com.fenmenix.myvideo.entity.VideoDraftEntity;
import com.fenmenix.myvideo.entity.VideoDraftGroupInfo;
import com.fenmenix.myvideo.widget.MyGridView;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

public class MyVideoDraftAdapter extends BaseRecyclerAdapter<VideoDraftGroupInfo, RecyclerView.ViewHolder> {
    private Context mContext;
    private PersonalMyDraftActivity mActivity;
    private PersonalMyDraftActivity mDraftActivity;
    /**
     * -1 means no mode has been set; only 0 and 1 are passed on to the inner adapters, and the
     * same holds for mAllSelectFlag below.
     */
    private int mFlag = -1;
    private int mAllSelectFlag = -1;
    /**
     * Once setDelete sets this flag, it stays true; nothing here resets it.
     */
    private boolean mDelete = false;
    private VideoDraftGroupInfo mGroupInfo;
    private OnRecycleItemClickListener<ActionEntity> listener;

    public MyVideoDraftAdapter(Context context) {
        // Both activity fields hold the same cast context, and the cast throws unless the context
        // is a PersonalMyDraftActivity.
        mDraftActivity = (PersonalMyDraftActivity) context;
        mContext = context;
        mActivity = (PersonalMyDraftActivity) context;
    }

    public void setDraftData(VideoDraftGroupInfo GroupInfo) {
        mGroupInfo = GroupInfo;
        notifyDataSetChanged();
    }

    public void setDelete() {
        mDelete = true;
        notifyDataSetChanged();
    }

    public void setSelect(int flag) {
        mFlag = flag;
    }

    public void setAllSelect(int AllSelectFlag) {
        mAllSelectFlag = AllSelectFlag;
    }

    public void setViewItemTag(int pos) {
        RecyclerView.ViewHolder v = new ViewHolder(View.inflate(mContext, R.layout.personal_my_program_list_item, null));
        ImageView img = (ImageView) ((ViewHolder) v).mMyGridView.findViewWithTag(pos);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mPublistIime;
        private MyGridView mMyGridView;

        public ViewHolder(View itemView) {
            super(itemView);
            mPublistIime = (TextView) itemView.findViewById(R.id.profother_my_date);
            mMyGridView = (MyGridView) itemView.findViewById(R.id.bus_my_gridview);
        }

        @Override
        public void onClick(View v) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(mContext, R.layout.personal_my_program_list_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoDraftGroupInfo videoInfo = getItem(position);
        ((ViewHolder) holder).mPublistIime.setText(videoInfo.draftCreateDate);
        // A new inner adapter is built on each bind, so no state carries over from the row's
        // previous group, and each mode has to be applied again below.
        MyDraftAdapter adapter = new MyDraftAdapter(mContext);
        // The draft activity is registered as the inner adapter's listener.
        adapter.setOnPersonalFunctionListener(mDraftActivity);
        ((ViewHolder) holder).mMyGridView.setSelector(new ColorDrawable(0));
        ((ViewHolder) holder).mMyGridView.setAdapter(adapter);
        // The group's videos list is handed over after setAdapter.
        adapter.setData(videoInfo.videos);

        // Delete mode reaches each row bound after setDelete has refreshed the list.
        if (mDelete) {
            adapter.setDelete();
            adapter.notifyDataSetChanged();
        }
        // The -1 default is skipped, so an unset mode leaves the inner adapter's own default in
        // place.
        if (mFlag == 1 || mFlag == 0) {
            adapter.setSelect(mFlag);
            adapter.notifyDataSetChanged();

        }
        if (mAllSelectFlag == 1 || mAllSelectFlag == 0) {
            adapter.setAllSelect(mAllSelectFlag);
            adapter.notifyDataSetChanged();
        }
        ((ViewHolder) holder).mMyGridView.setOnItemClickListener((parents, view, pos, id) -> {
            // position is the group row captured at bind, and pos is the cell inside that group's
            // grid.
            VideoDraftGroupInfo info = getItem(position);
            VideoDraftEntity data = info.videos.get(pos);
            Intent intent = null;
            // srcType 1 opens the release screen with the whole entity; srcType 0 opens the editor
            // with the file path, its MD5 and the entity under "DATA".
            if (data.getSrcType() == 1) {
                intent = new Intent(mContext, VideoReleaseActivity.class);
                intent.putExtra("data", data);
                intent.putExtra("is336", true);
            } else if (data.getSrcType() == 0) {
                intent = new Intent(mContext, VideoEditActivity.class);
                intent.putExtra("filename", data.getFilePath());
                intent.putExtra("md5", data.getFileMD5());
                intent.putExtra("DATA", data);
            }
            mContext.startActivity(intent);

            // The draft list is finished after the next screen starts, so it leaves the back
            // stack.
            mDraftActivity.finish();
        });
    }
}
