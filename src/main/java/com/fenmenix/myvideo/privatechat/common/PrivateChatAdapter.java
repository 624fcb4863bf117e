/*
 * Binds private chat entries to PrivateChatHodler rows and keeps an optional edit mode with a set
 * of checked positions. bindHolder fills the avatar, level, nickname, last message, a day-aware
 * time and the unread dot. It shows each row's checkbox only in edit mode, ticked from
 * checkedPositions. The edit and selection methods change that state and then call
 * notifyDataSetChanged or notifyItemChanged so that bound rows are redrawn. Row and head clicks go
 * through the holder to the ItemClickListener passed in here.
 */
package com.fenmenix.myvideo.privatechat.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.PrivateChatEntity;
import com.fenmenix.myvideo.page.other.appbar.ItemClickListener;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PrivateChatAdapter extends BaseListAdapter<PrivateChatEntity, RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Handed to every holder from createHolder; it receives row and head clicks with the adapter
     * position.
     */
    private ItemClickListener listener;

    /**
     * 是否是编辑模式
     */
    private boolean editMode;
    /**
     * 已选择的item
     */
    private SparseBooleanArray checkedPositions;

    /**
     * checkedPositions starts empty and its keys are adapter positions. Only true entries are
     * kept, because toggleChecked deletes on uncheck, so size() equals the checked count.
     */
    public PrivateChatAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        checkedPositions = new SparseBooleanArray();
    }

    /**
     * 状态是已读
     */
    public static final String READ = "1";

    /**
     * 状态是未读
     */
    public static final String UNREAD = "0";


    /**
     * Inflates with a null parent, so the parent does not supply layout params at inflate time.
     * viewType is ignored, and every row uses the same layout.
     */
    public PrivateChatHodler createHolder(ViewGroup parent, int viewType) {
        return new PrivateChatHodler(View.inflate(context, R.layout.adapter_live_private_chat, null), listener);
    }

    /**
     * Does nothing when the backing list is null or empty. The checkbox state is set on every bind
     * because holders are recycled and would otherwise keep an earlier row's tick.
     */
    public void bindHolder(PrivateChatHodler holder, int position) {
        if (mList != null && mList.size() > 0) {
            if (editMode) {
                //编辑模式显示复选框
                holder.alpc_edit_cb.setVisibility(View.VISIBLE);
                if (checkedPositions != null && checkedPositions.size() > 0 && checkedPositions.get(position)) {
                    //选中状态
                    holder.alpc_edit_cb.setChecked(true);
                } else {
                    holder.alpc_edit_cb.setChecked(false);
                }
            } else {
                holder.alpc_edit_cb.setVisibility(View.GONE);
            }
            PrivateChatEntity privateChatEntity = mList.get(position);
            if (privateChatEntity != null) {

                // The stored picture path is appended to ApiConfig.dataUrl, and the avatar is
                // requested at 40dp converted to pixels.
                String imageUrl = ApiConfig.dataUrl + privateChatEntity.userPic;
                int sizeDp = CommonUtils.dp2pxSigned(context, 40f);
                holder.rl_level.setLevel(privateChatEntity.mname,privateChatEntity.prefix,privateChatEntity.lv);
                ImageLoader.loadCircleImage(context, imageUrl, sizeDp, holder.alpc_head_img, R.mipmap.photo_default, R.mipmap.photo_default);
                holder.alpc_nickname_tv.setText(privateChatEntity.userName);
                holder.alpc_new_message_tv.setText(privateChatEntity.content);
                // ChatListDialog reads this tag as the userId of the profile it opens when the
                // avatar is tapped.
                holder.headClickView.setTag(privateChatEntity.getDialogUserId());
                //消息时间
                String chatTime = formatTime(Long.parseLong(privateChatEntity.createTime));
                // createTime is parsed as epoch milliseconds; non-numeric text makes
                // Long.parseLong throw NumberFormatException during bind.
                holder.alpc_message_time_tv.setText(chatTime);
                //消息是否已读 ： 0未读；1已读
                if (READ.equals(privateChatEntity.readStatus)) {
                    //已读
                    holder.alpc_read_state_iv.setVisibility(View.GONE);
                } else {
                    // Any readStatus other than READ, including null or UNREAD, shows the unread
                    // indicator.
                    holder.alpc_read_state_iv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 判断是否为同一天
     *
     * @param time 时间戳
     * @return
     * @throws ParseException
     */
    public boolean isToday(long time) throws ParseException {
        // Finds local midnight by formatting now as yyyy-MM-dd and parsing it back in the default
        // time zone, then accepts [midnight, midnight + 86,400,000 ms). For example, with midnight
        // at t, both t and t + 86,399,999 count as today, while t + 86,400,000 does not.
        Date today = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long todayStart = format.parse(format.format(today)).getTime();
        return time >= todayStart && time < todayStart + 24 * 60 * 60 * 1000;
    }

    /**
     * 格式化时间,如果是当天就返回小时分钟;不是当天就返回x月x日
     *
     * @param time 时间戳
     * @return
     */
    public String formatTime(long time) {
        // Example: a time earlier today renders like 09:05, while one from another day renders
        // month and day, such as 03月07日. If isToday throws ParseException, the month-day form is
        // used.
        Date date = new Date(time);
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("MM月dd日");
        SimpleDateFormat dateFormat3 = new SimpleDateFormat("HH:mm");
        // 判断是否当天
        try {
            boolean today = isToday(time);
            if (today) {
                return dateFormat3.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateFormat2.format(date);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed through, but the only holder type created is PrivateChatHodler.
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates PrivateChatHodler.
        bindHolder((PrivateChatHodler) holder, position);
    }

    /**
     * 开启编辑模式
     */
    public void enterEditMode() {
        editMode = true;
        // notifyDataSetChanged rebinds every row so each checkbox appears or disappears. Checked
        // positions are kept when edit mode is left.
        notifyDataSetChanged();
    }

    /**
     * 退出编辑模式
     */
    public void exitEditMode() {
        editMode = false;
        notifyDataSetChanged();
    }

    /**
     * 获取是否是编辑模式
     *
     * @return
     */
    public boolean isEditMode() {
        return editMode;
    }

    /**
     * 判断该位置是否被选中
     *
     * @param position
     * @return
     */
    public boolean isChecked(int position) {
        // Builds a fresh key list and searches it, so each call takes time linear in the number of
        // checked rows.
        return getCheckedPositions().contains(position);
    }

    /**
     * 切换选中状态
     *
     * @param position
     */
    public void toggleChecked(int position) {
        // get with a default of false treats absent keys as unchecked. Removing the key rather
        // than storing false keeps size() equal to the checked count.
        if (checkedPositions.get(position, false)) {
            // 取消选中
            checkedPositions.delete(position);
        } else {
            // 选中
            checkedPositions.put(position, true);
        }
        // Only this row is rebound, which refreshes its checkbox in edit mode.
        notifyItemChanged(position);
    }

    /**
     * 取消所有选中
     */
    public void clearChecked() {
        // The positions are copied before clear() so the rows that were ticked can still be
        // rebound afterwards.
        List<Integer> positionList = getCheckedPositions();
        checkedPositions.clear();
        for (Integer position : positionList) {
            notifyItemChanged(position);
        }
    }

    /**
     * 全选
     */
    public void checkAll() {
        // Example: with 3 items this leaves keys 0, 1 and 2, so getCheckedCount() returns 3, and
        // each of the three rows is notified here.
        clearChecked();
        for (int i = 0; i < getItemCount(); i++) {
            checkedPositions.put(i, true);
            notifyItemChanged(i);
        }
    }

    /**
     * 获取被选中Item数量
     *
     * @return
     */
    public int getCheckedCount() {
        return checkedPositions.size();
    }

    /**
     * 获取已被选中item的位置List
     *
     * @return
     */
    public List<Integer> getCheckedPositions() {
        // SparseBooleanArray keeps its keys sorted, so the list is in ascending position order.
        List<Integer> checkedPositionList = new ArrayList<>(checkedPositions.size());
        for (int i = 0; i < checkedPositions.size(); i++) {
            checkedPositionList.add(checkedPositions.keyAt(i));
        }
        return checkedPositionList;
    }


}
