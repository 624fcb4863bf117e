/*
 * Shows a user's space feed in which date header items of type 1000 separate content items, on top
 * of SameIdItemAdapter's paging. Each item's type picks both its view type and its holder. The
 * five click listeners are built once and shared by every holder, and each recovers the clicked
 * item from the view tag set during binding. Removal here drops a date header that would be left
 * with no items under it, and appendPage keeps a header from repeating across pages.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.data.modle.UserSpace;
import com.fenmenix.myvideo.presenter.callback.PersonalItemListener;
import com.fenmenix.myvideo.widget.base.BaseLoadMoreAdapter.LoadMoreListener;
import com.fenmenix.myvideo.widget.base.SameIdItemAdapter;

import java.util.List;

/**
 * 用户空间
 */

public class UserSpaceAdapter extends SameIdItemAdapter<BaseViewHolder<UserSpace>, UserSpace> {

	/**
	 * Stays null until setListener is called; until then the click handlers make only their local
	 * changes.
	 */
	private PersonalItemListener<UserSpace> listener;

	private Context mContext;
	private View.OnClickListener commentClickListener;
	private View.OnClickListener praiseClickListener;
	private View.OnClickListener shareClickListener;
	private View.OnClickListener deleteClickListener;
	private View.OnClickListener itemClickListener;

	public UserSpaceAdapter(int threshold, int preload,
			LoadMoreListener loadMoreListener, Context context) {
		super(threshold, preload, loadMoreListener);
		this.mContext = context;

        this.commentClickListener = CommentClickListener.create(this);
        this.praiseClickListener = PraiseClickListener.create(this);
        this.shareClickListener = ShareClickListener.create(this);
        this.deleteClickListener = DeleteClickListener.create(this);
        this.itemClickListener = ItemClickListener.create(this);
	}

    final void onCommentClick(View view) {
        // The tag must be the UserSpace set by the holder during binding; any other tag type makes
        // this cast throw.
        UserSpace item = (UserSpace)view.getTag();
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    final void onPraiseClick(View view) {
        UserSpace item = (UserSpace)view.getTag();
        // Praise clicks must come from a CheckBox, which has already toggled when onClick runs, so
        // isChecked gives the new state. Example: count 4 and the box becomes checked, giving
        // praise 1 and count 5; unchecking it returns the count to 4.
        CheckBox checkBox = (CheckBox)view;
        boolean checked = checkBox.isChecked();
        item.setPraise(checked ? 1 : 0);
        if (checked) {
            item.setPraiseCount(item.getPraiseCount() + 1);
        }
        else {
            item.setPraiseCount(item.getPraiseCount() - 1);
        }
        checkBox.setText(String.valueOf(item.getPraiseCount()));

        if(listener != null){
            listener.onItemFollowChanged(item, checked);
        }
    }

    final void onShareClick(View view) {
        UserSpace item = (UserSpace)view.getTag();
        if (listener != null) {
            listener.onItemShare(item);
        }
    }

    final void onDeleteClick(View view) {
        UserSpace item = (UserSpace)view.getTag();
        if (listener != null) {
            listener.onItemOpen(item);
        }
    }

    final void onItemClick(View view) {
        UserSpace item = (UserSpace)view.getTag();
        if (listener != null) {
            listener.onItemUnfavorite(item);
        }
    }

	public void setListener(PersonalItemListener<UserSpace> listener) {
		this.listener = listener;
	}

	@Override
	public int getEmptyLayoutId() {
		return R.layout.none_data_toast;
	}

	@Override
	public BaseViewHolder<UserSpace> createItemViewHolder(ViewGroup parent,
			int viewType) {
		BaseViewHolder<UserSpace> holder = null;
		Context context = parent.getContext();
		View view = null;
		// The view type is the item's own type (see getRawItemViewType): 1000 for date headers, 3
		// and 6 for pictures, 2 for replays and 4 for trailers. Any other type returns a null
		// holder, which bindItem skips.
		switch (viewType) {
		case 1000:
			view = LayoutInflater.from(context).inflate(
					R.layout.personal_space_item_date, null);
			holder = new SpaceDateHolder(view);
			break;
		case 3:
		case 6:
			view = LayoutInflater.from(context).inflate(
					R.layout.item_presonal_space_pic, null);
			holder = new UserSpacePicHolder(view, praiseClickListener,
					shareClickListener, itemClickListener, commentClickListener, deleteClickListener);
			break;
		case 2:
			view = LayoutInflater.from(context).inflate(
					R.layout.item_presonal_space_replay, null);
			holder = new UserSpaceHolder(view,
					itemClickListener, commentClickListener);
			break;
		case 4:
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_personal_space_trailer, null);
			holder = new LiveShowHolder(view, praiseClickListener,
					shareClickListener, itemClickListener, commentClickListener, deleteClickListener);
			break;
		}

		return holder;
	}

	@Override
	public void bindItem(BaseViewHolder<UserSpace> holder, UserSpace item,
                              int position) {
		if (holder != null) {
			if(item != null)
				item.setAdapterPosition(position);
			holder.bindData(item);
		}
	}

    /**
     * Removes the item at pos, and also the date header above it when that header would be left
     * empty. If the previous item is a header and pos is the last index, or the next item is also
     * a header, the range starts one earlier and covers two items. Example: [date, A, date, B]
     * with pos 1 removes the first date and A; [date, A, B] with pos 1 removes only A. A pos of 0
     * removes nothing.
     */
    public void updateDateHeader(int pos) {
        if(items != null && pos > 0){//有日期标题
            UserSpace preItem = getItemAt(pos - 1);
            int count = 1;
            if (preItem.getType() == 1000) {
                if (pos < items.size()) {//有后续
                    if (pos == (items.size() - 1) || getItemAt(pos + 1).getType() == 1000) {//时间节点
                        pos--;
                        count = 2;
                    }
                }
            }
            super.removeRange(pos, count);
        }
    }

    public void refreshItem(UserSpace item){
        // Applies the same header-aware removal to an item found by indexOfItem; a returned index
        // of 0 or less removes nothing.
        int pos = indexOfItem(item);
        if(items != null && pos > 0){//有日期标题
            UserSpace preItem = getItemAt(pos - 1);
            int count = 1;
            if (preItem.getType() == 1000) {
                if (pos < items.size()) {//有后续
                    if (pos == (items.size() - 1) || getItemAt(pos + 1).getType() == 1000) {//时间节点
                        pos--;
                        count = 2;
                    }
                }
            }
            super.removeRange(pos, count);
        }
    }

	@Override
	public void appendPage(List<UserSpace> newPage) {
		if(items != null && items.size() > 0){
			int datePos= -1;
			for (int i=items.size() - 1; i >= 0 ; i--) {
				if(items.get(i).getType() == 1000){
					datePos = i;
					break;
				}
			}
			// If the new page opens with a header whose date string equals the last shown header,
			// that header is removed from newPage itself, so the caller's list changes and the new
			// items continue under the existing header.
			if(datePos >= 0 && newPage != null && newPage.size() > 0){
				UserSpace newItem = newPage.get(0);
				if(newItem.getType() == 1000){
					UserSpace headDate = items.get(datePos);
					if(TextUtils.equals(headDate.getDate(), newItem.getDate())){
						newPage.remove(0);
					}
				}
			}
		}
		super.appendPage(newPage);
	}

	@Override
	public int getRawItemViewType(int position) {
		return getItemAt(position).getType();
	}
}
