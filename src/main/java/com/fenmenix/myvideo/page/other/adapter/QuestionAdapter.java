/*
 * Lists question strings, each with a checkbox, and keeps a map from row position to the question
 * text of each checked row. A tap anywhere on the row toggles its checkbox, and every check change
 * updates the map and hands the whole map to the listener. Checked state is kept in the map rather
 * than in the recycled views, and each bind restores it from there.
 */
package com.fenmenix.myvideo.page.other.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.util.annotation.Hold;
import com.fenmenix.myvideo.util.annotation.It;
import com.fenmenix.myvideo.widget.base.BaseAdapter;

import java.util.HashMap;
import java.util.List;

public class QuestionAdapter extends BaseAdapter {

	private ItemClickListener listener;

	/**
	 * Keyed by list position: a key exists only while that row is checked.
	 */
	HashMap<Integer, String> checkedAnswers;

	
	@Override
	public void bindHolder(List list, Object holder, int position) {
		final QuestionHolder qh = (QuestionHolder) holder;

		bindView(list, qh, position);
	}
	@Override
	public Object createHolder() {
		return newHolder();
	}
	public QuestionAdapter(Context context, ItemClickListener listener) {
		super(context);
		this.listener = listener;
		checkedAnswers = new HashMap<>();
	}

	@Override
	public int getLayoutId() {
		return R.layout.about_question_item;
	}


	public void bindView(List<String> list, final QuestionHolder holder, final int position) {
		holder.questionText.setText(list.get(position));

		holder.itemLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggling through setChecked fires the checkbox listener set below, so row taps
				// and direct checkbox taps both reach onCheckChanged.
				if(holder.checkBox.isChecked()){
					holder.checkBox.setChecked(false);
				}else{
					holder.checkBox.setChecked(true);
				}
			}
		});
		// The row's checked state is restored with no listener set, so it reports nothing; the
		// new listener then reports this row's position.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(checkedAnswers.containsKey(position));
		holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckChanged(position, holder, buttonView, isChecked));
	}

	final void onCheckChanged(final int position, final QuestionHolder holder, CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			checkedAnswers.put(position, holder.questionText.getText().toString());
		}else{
			checkedAnswers.remove(position);
		}
		// The listener must be set, or this throws; the same map instance is passed on every
		// change.
		listener.onItemClick(holder.checkBox, position, checkedAnswers);
	}
	
	public QuestionHolder newHolder(){
		return new QuestionHolder();
	}

	@Hold
	public static class QuestionHolder {
		@It(R.id.checkbox_question_confirm)
		public CheckBox checkBox;
		@It(R.id.textview_question)
		public TextView questionText;
		@It(R.id.ly_item)
		public LinearLayout itemLayout;
	}
}
