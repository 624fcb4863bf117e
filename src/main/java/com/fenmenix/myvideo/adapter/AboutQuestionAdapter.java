/*
 * Shows a list of question strings, each row with a checkbox, and tracks which rows are checked in
 * a position-to-text map. bindHolder sets the row text, restores the checkbox from the map, then
 * installs a handler. On each toggle the handler updates the map and passes the listener the
 * checkbox, the position and the whole map.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.util.annotation.Hold;
import com.fenmenix.myvideo.util.annotation.It;
import com.fenmenix.myvideo.widget.base.BaseAdapter;

import java.util.HashMap;
import java.util.List;

/***
 * 关于
 */
public class AboutQuestionAdapter extends BaseAdapter<String, AboutQuestionAdapter.ViewHolder> {
    private OnRecycleItemClickListener listener;
    /**
     * Keyed by adapter position, so checked state follows the position rather than the question
     * string.
     */
    HashMap<Integer, String> map;

    public AboutQuestionAdapter(Context ctx, OnRecycleItemClickListener listener) {
    	super(ctx);
    	this.listener = listener;
    	map = new HashMap<Integer,String>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.about_question_item;
    }

    @Override
    public void bindHolder(List<String> items, ViewHolder holder, final int position) {
    	holder.textview_question.setText(items.get(position));
    	// Restore this position's checked state without notifying the listener of the holder's
    	// previous position.
    	holder.checkbox_question_confirm.setOnCheckedChangeListener(null);
    	holder.checkbox_question_confirm.setChecked(map.containsKey(position));
    	// On check, stores the text currently shown in the row; the listener is called on every
    	// toggle, so it must be non-null.
    	holder.checkbox_question_confirm.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
    		if(isChecked){
    			map.put(position, holder.textview_question.getText().toString());
    		}else{
    			map.remove(position);
    		}
    		listener.onItemClick(holder.checkbox_question_confirm, position, map);
    	});
    }

    @Override
    public ViewHolder createHolder() {
        return new ViewHolder();
    }

    @Hold
    public static class ViewHolder {
        @It(R.id.textview_question)
        public TextView textview_question;
        @It(R.id.checkbox_question_confirm)
        public CheckBox checkbox_question_confirm;
    }
}
