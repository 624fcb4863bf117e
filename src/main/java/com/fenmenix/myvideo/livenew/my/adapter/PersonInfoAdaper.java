/*
 * Shows rows of person-info entries (icon, name, optional value) and passes row taps to an
 * OnItemClickListener by adapter position. Every holder the adapter creates is also kept in
 * personHolders. This lets updateValue find the on-screen holder for a position and change its
 * value text without rebinding. Items come from addItems, which appends.
 */
package com.fenmenix.myvideo.livenew.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.my.bean.PersonInfoItem;

import java.util.ArrayList;
import java.util.List;

public class PersonInfoAdaper extends RecyclerView.Adapter{

    private Context mContext;
    public List<PersonInfoItem> personInfoItems;
    private OnItemClickListener itemClickListener;
    private PersonInfoHolder personHolder;
    /**
     * Every holder ever created stays in this list; recycled holders are not removed. updateValue
     * looks through all of them.
     */
    private List<PersonInfoHolder> personHolders = new ArrayList<>();

    public PersonInfoAdaper(Context context){
        this.mContext = context;
        personInfoItems = new ArrayList<>();
    }

    public void addItems(List<PersonInfoItem> items){
        // Null or empty input is ignored. Neither branch notifies the adapter, so callers refresh
        // the list themselves.
        if(items != null && items.size() > 0){
            personInfoItems.addAll(items);
        }
    }

    public List<PersonInfoItem> getItems(){
        return personInfoItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_personinfo,null);
        personHolder = new PersonInfoHolder(view);
        personHolders.add(personHolder);
        return personHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof PersonInfoHolder){
            ((PersonInfoHolder) holder).bind(personInfoItems.get(position));
            ((PersonInfoHolder) holder).setListeners();
        }
    }
    @Override
    public int getItemCount() {
        return personInfoItems.size();
    }

    /**
     * Writes into the value view of the holder currently showing the row at pos, if any. The text
     * is not stored in personInfoItems, so the next bind restores the item's own value.
     */
    public void updateValue(int pos,String value){
        for(PersonInfoHolder holder : personHolders){
            // getAdapterPosition is -1 for a holder not bound to a row, so a valid pos never
            // matches a detached holder.
            if(holder.getAdapterPosition() == pos){
                holder.valueView.setText(value);
            }
        }
    }

    class PersonInfoHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private View rootView;
        private ImageView picView;
        private TextView tv_name;
        private TextView valueView;

        public PersonInfoHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            picView = (ImageView) rootView.findViewById(R.id.iv_pic);
            tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            valueView = (TextView) rootView.findViewById(R.id.tv_name_num);
        }

        public void bind(PersonInfoItem item){
            tv_name.setText(item.getName());
            picView.setImageResource(item.getResid());
            // When the value is hidden, INVISIBLE keeps its space so the row layout does not
            // shift.
            if(item.isshow()){
                valueView.setVisibility(View.VISIBLE);
                valueView.setText(item.getValue());
            }else{
                valueView.setVisibility(View.INVISIBLE);
            }
        }

        public void setListeners(){
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                // The listener is attached to rootView, so this case only fires if the row's root
                // view has this id.
                case R.id.rl_personinfo_container:
                    // Skips taps while the row has no adapter position, for example during
                    // removal. itemClickListener must be set before any tap.
                    if(getAdapterPosition()>=0){
                        itemClickListener.onItemClick(getAdapterPosition());
                    }
                    break;
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
