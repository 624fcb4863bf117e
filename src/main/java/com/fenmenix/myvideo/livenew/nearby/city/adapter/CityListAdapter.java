/*
 * Renders the city picker's rows: position 0 as the location row, position 1 as the hot-city grid,
 * and each later position as a city row. A city row shows a letter header when its section differs
 * from the row above. The constructor walks the cities once and records, in the caller's
 * letterPositions map, the first row of each section letter, which the caller uses to jump the
 * list. Sections come from toSectionLetter, so every non-letter pinyin, marker values included,
 * falls into "#".
 */
package com.fenmenix.myvideo.livenew.nearby.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.nearby.entity.City;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class CityListAdapter extends BaseAdapter {

    private Context context;
    private OnCitySelectedListener gridListener;
    private List<City> cities;
    private List<City> hotCities;
    private List<String> recentCities;
    private LayoutInflater inflater;
    private Map<String, Integer> letterPositions;
    private String[] sectionLetters;

    public CityListAdapter(Context context, List<City> cities, List<City> hotCities, List<String> recentCities, Map<String, Integer> letterPositions) {
        this.context = context;
        this.cities = cities;
        this.hotCities = hotCities;
        this.recentCities = recentCities;
        this.letterPositions = letterPositions;

        inflater = LayoutInflater.from(context);
        setup();
    }

    /**
     * Example: pinyins "0", "2", "beijing", "baoding", "changsha" give sections #, #, B, B, C, so
     * the map becomes # to 0, B to 2 and C to 4; a letter is written only where the section
     * changes.
     */
    private void setup() {
        sectionLetters = new String[cities.size()];
        for (int i = 0; i < cities.size(); i++) {
            String letter = toSectionLetter(cities.get(i).getPinyin());
            String previousLetter = i - 1 >= 0 ? toSectionLetter(cities.get(i - 1).getPinyin()) : " ";
            if (!previousLetter.equals(letter)) {
                letter = toSectionLetter(cities.get(i).getPinyin());
                letterPositions.put(letter, i);
                sectionLetters[i] = letter;
            }
        }
    }

    private int viewTypeCount = 5;

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    /**
     * Only 0, 1 and 4 are returned; Android requires every type to be below getViewTypeCount(),
     * which is why the count is 5.
     */
    @Override
    public int getItemViewType(int position) {
        if (position >= 2) {
            return 4;
        }
        return position;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView letterView;
        TextView nameView;
        View dividerView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);
        // The location and grid rows are inflated afresh on every bind and never reuse
        // convertView; the grid gets a new CityGridAdapter each time, carrying the current
        // gridListener.
        if (type == 0) {
            View v = inflater.inflate(R.layout.item_city_location, null);
            TextView city = (TextView) v.findViewById(R.id.tv_location);
            city.setText(cities.get(0).getName());
            return v;
        } else if (type == 1) {
            View v = inflater.inflate(R.layout.item_city_grid, null);
            GridView gridView = (GridView) v.findViewById(R.id.grid_city);
            gridView.setAdapter(new CityGridAdapter(context, hotCities, gridListener));
            TextView recentHint = (TextView) v.findViewById(R.id.recentHint);

            recentHint.setText("热门城市");
            return v;
        } else {
            // City rows reuse convertView through the ViewHolder stored in its tag, since all of
            // them share view type 4.
            ViewHolder vh;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_city_list, null);
                vh = new ViewHolder();
                vh.letterView = (TextView) convertView.findViewById(R.id.tv_letter);
                vh.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                vh.dividerView = convertView.findViewById(R.id.line1);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            if (position >= 1) {
                vh.nameView.setText(cities.get(position).getName());
                String letter = toSectionLetter(cities.get(position).getPinyin());
                String previousLetter = (position - 1) >= 0 ? toSectionLetter(cities.get(position - 1).getPinyin()) : " ";
                // A header appears only when this row's section differs from the previous row's,
                // so row 2 gets one unless it is also "#"; header and divider are hidden
                // otherwise, so recycled views do not keep them.
                if (!previousLetter.equals(letter)) {
                    vh.letterView.setVisibility(View.VISIBLE);
                    vh.letterView.setText(letter);
                    vh.dividerView.setVisibility(View.VISIBLE);
                } else {
                    vh.letterView.setVisibility(View.GONE);
                    vh.dividerView.setVisibility(View.GONE);
                }
            }

            return convertView;
        }
    }

    /**
     * Returns the upper-cased first non-blank character when it is an ASCII letter, and "#" for
     * null, blank or anything else: "beijing" gives "B", "0" gives "#".
     */
    private String toSectionLetter(String py) {
        if (py == null) {
            return "#";
        }

        if (py.trim().length() == 0) {
            return "#";
        }

        char c = py.trim().substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else if (py.equals("0")) {
            return "#";
        } else if (py.equals("1")) {
            return "#";
        } else if (py.equals("2")) {
            return "#";
        } else if (py.equals("3")) {
            return "#";
        }
        return "#";
    }

    /**
     * Read each time the grid row is bound, so it must be set before that row is drawn; the
     * activity sets it right after construction.
     */
    public void setGridListener(OnCitySelectedListener gridListener) {
        this.gridListener = gridListener;
    }

    /**
     * Receives the chosen city's name from grid taps.
     */
    public interface OnCitySelectedListener {
        public void onCitySelected(String city);
    }
}
