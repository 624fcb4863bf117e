/*
 * Binds a list of CountryInfo to item_country_list rows and reports a tapped row's name and number
 * to the listener. setDataList replaces the list and redraws it. TouchScrollBar calls
 * getPositionForLetter to learn where a letter's rows start. The letter header appears wherever a
 * row's code differs from the row above, so a list whose equal codes are not adjacent shows the
 * same letter more than once.
 */
package com.fenmenix.myvideo.widget.sideBar;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmenix.myvideo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 国家列表: each row shows the name and dialling code; a tap picks the country. The first row of
 * each index letter shows the letter above it.
 */
public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.CountryHolder> {

    /** 选中国家, code 为电话区号 */
    public interface SideBarListener {
        void onCountryPicked(String country, String code);
    }

    private final SideBarListener listener;
    private List<CountryInfo> dataList = new ArrayList<>();

    public CountryListAdapter(SideBarListener listener) {
        this.listener = listener;
    }

    public void setDataList(List<CountryInfo> list) {
        // A null list becomes an empty one, so getItemCount and getPositionForLetter never see
        // null. A non-null list is kept as given, not copied.
        dataList = list == null ? new ArrayList<CountryInfo>() : list;
        notifyDataSetChanged();
    }

    /** 该索引字母的第一行, 没有时为 -1 */
    public int getPositionForLetter(String letter) {
        // Linear scan from the top, so the first match wins: with codes A, A, B, the letter B
        // gives 2 and C gives -1. TextUtils.equals also treats two nulls as equal.
        for (int i = 0; i < dataList.size(); i++) {
            if (TextUtils.equals(dataList.get(i).getCode(), letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public CountryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CountryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country_list, parent, false));
    }

    @Override
    public void onBindViewHolder(CountryHolder holder, int position) {
        final CountryInfo info = dataList.get(position);
        // Row 0 always starts a group; any later row starts one when its code differs from the
        // code above. For example, codes A, A, B show the letter on rows 0 and 2.
        boolean firstOfLetter = position == 0 || !TextUtils.equals(dataList.get(position - 1).getCode(), info.getCode());
        // Visibility is set both ways on every bind because the holder may be recycled from a row
        // that showed or hid its letter.
        holder.letter.setVisibility(firstOfLetter ? View.VISIBLE : View.GONE);
        holder.letter.setText(info.getCode());
        holder.name.setText(info.getName());
        // The plus sign is added only for display; the listener receives the number without it.
        holder.number.setText("+" + info.getNumber());
        // A new listener per bind captures this row's info, so a recycled holder reports the
        // country it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCountryPicked(info.getName(), info.getNumber());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class CountryHolder extends RecyclerView.ViewHolder {
        final TextView letter;
        final TextView name;
        final TextView number;

        CountryHolder(View itemView) {
            super(itemView);
            letter = (TextView) itemView.findViewById(R.id.country_letter);
            name = (TextView) itemView.findViewById(R.id.country_name);
            number = (TextView) itemView.findViewById(R.id.country_number);
        }
    }
}
