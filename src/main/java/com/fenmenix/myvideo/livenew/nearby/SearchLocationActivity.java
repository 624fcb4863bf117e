/*
 * A location picker that first lists points of interest within 1000 m of the given coordinates in
 * the given city, and always puts the current point first, checked. Typing runs a debounced
 * keyword search across the whole city. Picking a city runs a district search that moves the
 * centre and reloads the list. Tapping a row stores it as the selection and finishes. onDestroy
 * then posts the selection on the event bus unless the cancel button cleared the change flag.
 * Results arrive page by page through BaseLoadMoreAdapter, 20 per page, with page numbering
 * starting at 1.
 */
package com.fenmenix.myvideo.livenew.nearby;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.LocationEntity;
import com.fenmenix.myvideo.livenew.nearby.city.ChoiceCityActivity;
import com.fenmenix.myvideo.page.personal.adapter.BaseViewHolder;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.widget.base.BaseLoadMoreAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SearchLocationActivity extends AppCompatActivity implements View.OnClickListener, DistrictSearch.OnDistrictSearchListener {
    private static final String TAG = "SearchLocationActivity";
    private static final int MSG_SEARCH = 1;
    private static final int REQUEST_CODE_CHOOSE_CITY = 1;
    private com.badoo.mobile.util.WeakHandler searchHandler;
    private TextView locationTextView;
    private RecyclerView mRecyclerView;
    private ResultAdapter resultAdapter;
    private EditText searchInput;
    private Inputtips.InputtipsListener inputtipsListener;
    private PoiSearch.OnPoiSearchListener poiSearchListener;
    /**
     * selectedLocation is built only by saveSelectedLocation; currentLocation is the stored
     * location, used as the default centre and as the origin of every distance shown.
     */
    private LocationEntity selectedLocation, currentLocation;
    private String cityCode;
    private String currentCity;
    private String poiName;
    /**
     * Latest non-empty search text; load-more requests reuse it, so it stays empty until the user
     * types.
     */
    private String keyword = "";
    /**
     * True for the opening nearby list; the first non-empty text sets it to false, and load-more
     * pages reuse its value.
     */
    private boolean useNearbyBound = true;
    private double mLat, lon;
    /**
     * Decides whether onDestroy posts selectedLocation; set by saveSelectedLocation and cleared by
     * the cancel button.
     */
    private boolean locationChanged = false;
    public static final String EXTRA_POI_NAME = "poi_name";
    public static final String EXTRA_LON = "lon";
    public static final String EXTRA_LAT = "lat";
    public static final String EXTRA_CITY = "city";
    public static final String EXTRA_CITY_CODE = "city_code";
    /**
     * Synthetic first row for the current point; later pages also use its title to drop
     * duplicates.
     */
    private SearchResultItem selectedItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);
        currentLocation = AppPrefs.getLocation(this);
        currentCity = getIntent().getStringExtra(EXTRA_CITY);
        cityCode = getIntent().getStringExtra(EXTRA_CITY_CODE);
        // Coordinates come from the extras when present and otherwise from the stored location.
        mLat = getIntent().getDoubleExtra(EXTRA_LAT, currentLocation.getLatitudeDouble());
        lon = getIntent().getDoubleExtra(EXTRA_LON, currentLocation.getLongitudeDouble());
        poiName = getIntent().getStringExtra(EXTRA_POI_NAME);

        searchHandler = new com.badoo.mobile.util.WeakHandler(this::handleSearchMessage);
        initView();
        initInputtipsListener();
        initPoiListener();
        // The first search uses an empty keyword, page 1 and 20 results within the nearby radius.
        searchPoi("", 1, 20, useNearbyBound);
    }

    final boolean handleSearchMessage(Message msg) {
        String searchText = (String) msg.obj;

        // Runs only when the message text still equals the latest keyword, so text that has since
        // changed never triggers a search.
        if (TextUtils.equals(searchText.toString(), keyword)) {
            // Clearing the adapter first makes onPoiSearched see zero items and put the
            // current-point row back at the top.
            resultAdapter.resetData();
            resultAdapter.notifyDataSetChanged();
            searchPoi(searchText.toString(), 1, 20, useNearbyBound);
        }
        return false;
    }

    private void initPoiListener() {
        poiSearchListener = new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                List<SearchResultItem> searchResultItemList = new ArrayList<>();
                // Only the first page after a reset gets the synthetic checked row, built from
                // mLat, lon, poiName and the current city.
                if (resultAdapter.getDataCount() == 0) {
                    PoiItem poiItem = new PoiItem("", new LatLonPoint(mLat, lon), poiName, "");
                    poiItem.setCityCode(cityCode);
                    poiItem.setCityName(currentCity);
                    selectedItem = new SearchResultItem(poiItem);
                    selectedItem.isChecked = true;
                    searchResultItemList.add(selectedItem);
                }

                // 1000 is the success code; on success, results whose title equals the checked
                // row's title are skipped.
                if (i == 1000) {
                    List<PoiItem> poiItemList = poiResult.getPois();
                    for (PoiItem temp : poiItemList) {
                        if (!TextUtils.equals(selectedItem.poiItem.getTitle(), temp.getTitle())) {
                            searchResultItemList.add(new SearchResultItem(temp));
                        }
                    }
                    resultAdapter.appendPage(searchResultItemList);
                    // hasMore follows the raw result count, not the filtered count: 20 results
                    // with one duplicate append 19 rows and keep hasMore true, while 0 results end
                    // paging.
                    if (poiItemList.size() == 0) {
                        resultAdapter.setHasMore(false);
                    } else {
                        resultAdapter.setHasMore(true);
                    }
                } else {
                    // On failure the rows built so far are still appended, so a failed first page
                    // still shows the current point, then paging stops and the error code is
                    // shown.
                    resultAdapter.appendPage(searchResultItemList);
                    resultAdapter.setHasMore(false);
                    CommonUtils.makeToast(SearchLocationActivity.this, "搜索失败，错误码：" + i).show();
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        };
    }

    private void initInputtipsListener() {
        // This input-tips listener only logs the result code.
        inputtipsListener = SearchLocationActivity::logPageLoaded;
    }

    static void logPageLoaded(List tipList, int resultCode) {
        Log.d(TAG, "onCreate: " + resultCode);
    }

    private void initView() {
        findViewById(R.id.cancel_tv).setOnClickListener(this::onBackClick);
        locationTextView = (TextView) findViewById(R.id.location_tv);
        locationTextView.setText(currentCity);
        locationTextView.setOnClickListener(this::onLocationClick);
        searchInput = (EditText) findViewById(R.id.search_input_et);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is ignored, so clearing the box keeps the last keyword and the
                // whole-city mode.
                if (!TextUtils.isEmpty(s.toString())) {
                    useNearbyBound = false;
                    keyword = s.toString();
                    // Removing the pending search restarts the 500 ms wait on every edit, so only
                    // the text that stays unchanged for 500 ms is searched.
                    searchHandler.removeMessages(1);
                    if (!TextUtils.isEmpty(s.toString())) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = s.toString();
                        searchHandler.sendMessageDelayed(msg, 500);
                    }

                }
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.nearby_pio_list_rv);
        // onLoadMore repeats the search with the current keyword and bound mode for the requested
        // page; requestPage does nothing.
        resultAdapter = new ResultAdapter(1, 20, new BaseLoadMoreAdapter.LoadMoreListener() {
            @Override
            public void requestPage(int page, int pageNumber) {

            }

            @Override
            public void onLoadMore(long lastTime, int page, int pageSize) {
                searchPoi(keyword, page, pageSize, useNearbyBound);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(resultAdapter);
    }

    final void onBackClick(View v) {
        // Clearing the flag makes onDestroy post nothing, even after a city or a row was picked.
        locationChanged = false;
        finish();
    }

    final void onLocationClick(View v) {
        AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "location_button");
        Intent intent = new Intent(this, ChoiceCityActivity.class);
        intent.putExtra("location_city", currentLocation.getCity());
        startActivityForResult(intent, REQUEST_CODE_CHOOSE_CITY);
    }

    private void requestInputTips(String keyword) {
        // Tips are limited to the current city.
        InputtipsQuery query = new InputtipsQuery(keyword, currentCity);
        query.setCityLimit(true);
        Inputtips inputTips = new Inputtips(this, query);
        inputTips.setInputtipsListener(inputtipsListener);
        inputTips.requestInputtipsAsyn();
    }

    private void searchPoi(String keyword, int pageIndex, int pageSize, boolean searchNearBy) {
        // Empty type and city limit keep results inside cityCode; with searchNearBy the search is
        // also bounded to 1000 m around mLat and lon, and results go to the shared
        // poiSearchListener.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", cityCode);
        query.setPageSize(pageSize);
        query.setPageNum(pageIndex);
        query.setCityLimit(true);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(poiSearchListener);
        if (searchNearBy)
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mLat, lon), 1000));
        poiSearch.searchPOIAsyn();
    }

    private class ResultAdapter extends BaseLoadMoreAdapter {

        @Override
        public int getEmptyLayoutId() {
            return R.layout.star_emptyview;
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return createResultHolder(parent, viewType);
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, Object searchResultItem, int position) {
            bindResultHolder((ResultViewHolder) holder, (SearchResultItem) searchResultItem, position);
        }

        public ResultAdapter(int firstPage, int pageSize, BaseLoadMoreAdapter.LoadMoreListener listener) {
            super(firstPage, pageSize, listener);
        }

        public ResultViewHolder createResultHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_result_item, null);
            return new ResultViewHolder(view);
        }

        public void bindResultHolder(ResultViewHolder holder, SearchResultItem searchResultItem, int position) {

            holder.bind(searchResultItem);
        }
    }

    @Override
    public void onClick(View v) {
            // The tag is the item set in bind; its city, code, title and coordinates become the
            // selection, and finishing leads to onDestroy posting it.
            SearchResultItem resultItem = (SearchResultItem) v.getTag();
            PoiItem poiItem = resultItem.poiItem;
            saveSelectedLocation(poiItem.getCityName(), poiItem.getCityCode(), poiItem.getTitle(), poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
            finish();
    }

    private void saveSelectedLocation(String city, String cityCode, String poiName, double latitudeDouble, double longitudeDouble) {
        if (selectedLocation == null) {
            selectedLocation = new LocationEntity();
        }
        selectedLocation.setCity(city);
        selectedLocation.setCityCode(cityCode);
        selectedLocation.setPoiName(poiName);
        // Coordinates are stored as strings through String.valueOf.
        selectedLocation.setLatitude(String.valueOf(latitudeDouble));
        selectedLocation.setLongitude(String.valueOf(longitudeDouble));
        locationChanged = true;
    }

    @Override
    protected void onDestroy() {
        // Posted only when a result or city was chosen and not cancelled afterwards.
        if (locationChanged)
            EventBusHolder.EventBus.getInstance().post("com.fenmenix.myvideo.livenew.nearby.changeLocation", selectedLocation);
        super.onDestroy();
    }

    @Override
    public void onDistrictSearched(DistrictResult districtResult) {
        // 1000 is the success code; the first district returned replaces the city, code and
        // centre, and its name becomes the name of the synthetic row.
        if (districtResult.getAMapException().getErrorCode() == 1000) {
            DistrictItem districtItem = districtResult.getDistrict().get(0);
            currentCity = districtItem.getName();
            cityCode = districtItem.getCitycode();
            locationTextView.setText(currentCity);
            mLat = districtItem.getCenter().getLatitude();
            lon = districtItem.getCenter().getLongitude();
            poiName = currentCity;
            // Saves the new city as the selection right away, so leaving without tapping a row
            // still posts it.
            saveSelectedLocation(currentCity, cityCode, currentCity, mLat, lon);
            resultAdapter.resetData();
            // Resets the list and reloads nearby results around the new centre; useNearbyBound is
            // not changed, so later pages follow the mode typing left.
            searchPoi("", 1, 20, true);
        }

    }

    private class ResultViewHolder extends BaseViewHolder {
        TextView nameTextView;
        TextView distanceTextView;
        ImageView selectIcon;

        public ResultViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            nameTextView = (TextView) itemView.findViewById(R.id.location_name_tv);
            distanceTextView = (TextView) itemView.findViewById(R.id.distance_tv);
            // Every row reports to the activity's onClick, which reads the item from the row tag.
            itemView.setOnClickListener(SearchLocationActivity.this);
            selectIcon = (ImageView) itemView.findViewById(R.id.select_iv);
        }

        public void bind(SearchResultItem item) {
            itemView.setTag(item);
            nameTextView.setText(item.poiItem.getTitle());
            // Only the synthetic current-point row is ever checked.
            if (item.isChecked) {
                selectIcon.setVisibility(View.VISIBLE);
            } else {
                selectIcon.setVisibility(View.INVISIBLE);
            }
            distanceTextView.setText(formatDistance(item.poiItem.getLatLonPoint().getLatitude(), item.poiItem.getLatLonPoint().getLongitude()));
        }

        @Override
        public void bindData(Object data) {
            bind((SearchResultItem) data);
        }
    }

    private String formatDistance(double lat, double lon) {
        double calculateLineDistance = calculateDistance(lat, lon);
        BigDecimal bigDecimal = new BigDecimal(calculateLineDistance);
        // Distance is rounded half up to two decimals: 1234.5 m becomes 1.2345 km, shown as "距你
        // 1.23KM".
        return "距你"+" "+bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString()+"KM";
    }

    private double calculateDistance(double lat, double lon){
        // Measured from the stored location, not from the search centre, so after a city change
        // the distances still start from currentLocation.
        LatLng latLngA = new LatLng(currentLocation.getLatitudeDouble(),currentLocation.getLongitudeDouble());
        LatLng latLngB = new LatLng(lat, lon);
        float calculateLineDistance = AMapUtils.calculateLineDistance(latLngA, latLngB);
        // calculateLineDistance returns metres; dividing by 1000 gives kilometres.
        return calculateLineDistance/1000.0f;
    }

    private void searchDistrict(String cityName) {
        DistrictSearch districtSearch = new DistrictSearch(getApplicationContext());
        DistrictSearchQuery district = new DistrictSearchQuery();
        district.setKeywords(cityName);
        district.setShowBoundary(false);
        districtSearch.setQuery(district);
        districtSearch.setOnDistrictSearchListener(this);
        // The result comes back asynchronously to onDistrictSearched through this activity as
        // listener.
        districtSearch.searchDistrictAsyn();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_CITY:
                    // The chosen city name from ChoiceCityActivity starts a district search; other
                    // request codes and cancelled results are ignored.
                    searchDistrict(data.getStringExtra("city"));
                    break;

            }
        }
    }

    /**
     * Wraps a search result with the checked flag used to show the selection icon.
     */
    private class SearchResultItem {
        PoiItem poiItem;
        boolean isChecked;

        public SearchResultItem(PoiItem poiItem) {
            this.poiItem = poiItem;
        }
    }
}
