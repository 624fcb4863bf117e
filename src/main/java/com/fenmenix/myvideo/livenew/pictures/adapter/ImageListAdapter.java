/*
 * Shows picture thumbnails in a grid where each can be selected, keeping the selection in the
 * shared SelectionManager instance rather than in the adapter. Binding reads isSelected for each
 * item to set the check box and the dimming mask. Tapping a thumbnail reports the item to the
 * listener, while tapping the check box updates the manager within its select limit. The
 * constructor casts its context to Activity, so it must be given one.
 */
package com.fenmenix.myvideo.livenew.pictures.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.livenew.pictures.bean.PictureItem;
import com.fenmenix.myvideo.livenew.pictures.bean.SelectionManager;
import com.fenmenix.myvideo.livenew.pictures.view.SuperCheckBox;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

import java.util.ArrayList;

/**
 * @Description: 图片文件列表
 */
public class ImageListAdapter extends BaseListAdapter {
	private Context mContext;
	private int itemSize;
	private ItemClickListener<PictureItem> listener;
	private SelectionManager selectionManager;
	private ArrayList<PictureItem> selectedItems;


	public ImageListAdapter(Context context, ItemClickListener listener) {
		this.mContext = context;
		// Cell height, computed once and applied to each holder's root view when the holder is
		// created.
		itemSize = CommonUtils.calcGridItemWidth((Activity) mContext);
		this.listener = listener;
		selectionManager = SelectionManager.getInstance();
		selectedItems = selectionManager.getSelectedItems();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItemHolder((ImageItemHolder) holder, position);
	}

	public ImageItemHolder createItemHolder(ViewGroup parent, int viewType) {
		View rootView = LayoutInflater.from(mContext).inflate(R.layout.adapter_image_list_item, parent, false);
		return new ImageItemHolder(rootView);
	}

	public void bindItemHolder(ImageItemHolder holder, int position) {
		ImageLoader.init(mContext).displayBitmapCropped(((PictureItem) mList.get(position)).path,
				holder.imageView, R.mipmap.default_image, false, 0);

		// Both states are set on every bind because recycled holders keep the previous item's
		// check and mask.
		if (selectionManager.isSelected((PictureItem) mList.get(position))) {
			holder.maskView.setVisibility(View.VISIBLE);
			holder.checkBox.setChecked(true);
		} else {
			holder.maskView.setVisibility(View.GONE);
			holder.checkBox.setChecked(false);
		}
	}

	class ImageItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private ImageView imageView;
		private SuperCheckBox checkBox;
		private View maskView;

		public ImageItemHolder(View itemView) {
			super(itemView);
			imageView = (ImageView) itemView.findViewById(R.id.iv_thumb);
			checkBox = (SuperCheckBox) itemView.findViewById(R.id.cb_check);
			maskView = itemView.findViewById(R.id.mask);
			imageView.setOnClickListener(this);
			checkBox.setOnClickListener(this);
			// -1 is MATCH_PARENT width; the height is the precomputed itemSize.
			itemView.setLayoutParams(new AbsListView.LayoutParams(-1, itemSize));
		}

		@Override
		public void onClick(View v) {
			if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
			switch (v.getId()) {
			case R.id.iv_thumb:
				listener.onItemClick(imageView, getAdapterPosition(), (PictureItem) mList.get(getAdapterPosition()));
				break;
			case R.id.cb_check:
				// isChecked() is read as the state the tap just asked for. With a limit of 9 and 9
				// already selected, checking a tenth shows the toast and puts the box back.
				// Unchecking is never refused, because the limit test needs isChecked() to be
				// true.
				int limit = selectionManager.getSelectLimit();

				// refuse a new selection once the limit is reached
				if (checkBox.isChecked() && selectedItems.size() >= limit) {
					CommonUtils.showToast(mContext.getString(R.string.select_limit, "" + limit));
					checkBox.setChecked(false);
					maskView.setVisibility(View.GONE);
				} else {
					// The manager receives the adapter position, the item and the new state, and
					// the mask follows the box.
					selectionManager.setItemSelected(getAdapterPosition(), (PictureItem) mList.get(getAdapterPosition()),
							checkBox.isChecked());
					maskView.setVisibility(checkBox.isChecked() ? View.VISIBLE : View.GONE);
				}
				break;
			}
		}
	}
}
