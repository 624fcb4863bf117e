/*
 * Groups draft videos into month sections and shows each section as a month heading above a grid
 * of draft views, three per row. setDataSource rebuilds two maps and then refreshes the list: the
 * first maps section position to a month label formatted from each draft's creation time, and the
 * second maps that label to the drafts in it. getItemCount, getItem and onBindViewHolder all look
 * up the label by position in the first map, then the drafts by label in the second.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.VideoDraftEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.widget.UploadFileView;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的草稿
 */
public class MyDraftAdapter2 extends BaseRecyclerAdapter<ArrayList<VideoDraftEntity>, MyDraftAdapter2.DownHolder> {

    private Context mContext;

    /**
     * Section position to month label; positions run 0, 1, 2… with no gaps, so size() equals the
     * number of sections.
     */
    private Map<Integer, String> mGroupDataMap;

    /**
     * Month label to every draft whose creation time formats to that label.
     */
    private Map<String, ArrayList<VideoDraftEntity>> mDataMap;

    /**
     * Both maps start empty, so the list shows no sections until setDataSource is called.
     */
    public MyDraftAdapter2(Context context) {
        mContext = context;
        mGroupDataMap = new HashMap<>();
        mDataMap = new HashMap<>();
    }

    public void setDataSource(List<VideoDraftEntity> dataList) {
        mGroupDataMap = new HashMap<>();
        mDataMap = new HashMap<>();

        // pos is the next free section position. Each label is compared only with the last one
        // stored, so a new section begins whenever the month changes from one draft to the next.
        // Example: drafts from March, March and February give sections 0 = March and 1 = February.
        // The same month in two separate runs gets two positions, and both show every draft of
        // that month.
        int pos = 0;
        for (int i = 0; i < dataList.size(); i++) {
            VideoDraftEntity entity = dataList.get(i);
            String date = Utils.getDateTime(entity.getCreateTime(), "yyyy年MM月");
            if (i == 0) {
                mGroupDataMap.put(pos, date);
                pos++;
            } else {
                if (!TextUtils.equals(mGroupDataMap.get(pos - 1), date)) {
                    mGroupDataMap.put(pos, date);
                    pos++;
                }
            }
        }

        for (int i = 0; i < mGroupDataMap.size(); i++) {
            ArrayList<VideoDraftEntity> list = new ArrayList<>();
            String groupName = mGroupDataMap.get(i);

            // Scans all drafts once per section. The list is put into the map on every pass, but
            // it is the same object each time, so the final entry holds all matches.
            for (int j = 0; j < dataList.size(); j++) {
                VideoDraftEntity entity = dataList.get(j);
                String date = Utils.getDateTime(entity.getCreateTime(), "yyyy年MM月");
                if (TextUtils.equals(groupName, date)) {
                    list.add(entity);
                }
                mDataMap.put(groupName, list);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts month sections, not drafts.
        return mGroupDataMap.size();
    }

    @Override
    public ArrayList<VideoDraftEntity> getItem(int position) {
        return mDataMap.get(mGroupDataMap.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public DownHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownHolder(View.inflate(mContext, R.layout.adapter_my_draft_list_item, null));
    }

    @Override
    public void onBindViewHolder(DownHolder holder, int position) {
        String groupName = mGroupDataMap.get(position);
        ArrayList<VideoDraftEntity> entityList = mDataMap.get(groupName);
        holder.my_draft_timeTv.setText(groupName);
        // Holders are reused, so old rows are cleared before this section's drafts are laid out
        // again.
        holder.my_draft_tableLayout.removeAllViews();

        // id numbers the rows 0, 1, 2…, and size counts the views in the row being filled.
        int id = 0;
        int size = 0;
        TableRow tableRow = new TableRow(mContext);
        tableRow.setId(id);
        for (int i = 0; i < entityList.size(); i++) {
            size++;
            UploadFileView uploadFileView = new UploadFileView(mContext);
            uploadFileView.setTag(entityList.get(i).getCreateTime());//设置标记
            uploadFileView.setDataSource(entityList.get(i));

            tableRow.addView(uploadFileView);
            // 每行三个
            if (i > 0 && (i + 1) % 3 == 0) {
                // A row is closed after every third view. Example: 7 drafts close rows after
                // indexes 2 and 5, which leaves one view for the last row.
                holder.my_draft_tableLayout.addView(tableRow, new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                id++;
                size = 0;
                tableRow = new TableRow(mContext);
                tableRow.setId(id);
            }
        }

        // Adds the last, partly filled row. When the count is a multiple of three, size is 0 here
        // and the empty row is not added.
        if (size > 0) {
            holder.my_draft_tableLayout.addView(tableRow, new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        }

    }

    /**
     * Holder for one month section: the month heading and the table that receives the rows.
     */
    class DownHolder extends RecyclerView.ViewHolder {

        private TextView my_draft_timeTv;

        private TableLayout my_draft_tableLayout;

        public DownHolder(View itemView) {
            super(itemView);

            my_draft_timeTv = (TextView) Utils.findViewById(itemView, R.id.my_draft_timeTv);
            my_draft_tableLayout = (TableLayout) Utils.findViewById(itemView, R.id.my_draft_tableLayout);
        }

    }
}
