/*
 * Shows a city picker and returns the chosen name to the calling activity as a RESULT_OK extra
 * under CITY_KEY. onCreate starts an asynchronous hot-city request, and both its success and
 * failure callbacks call refreshView. refreshView builds displayCities, binds CityListAdapter and
 * only then adds the floating letter overlay. The list holds the location city at index 0, a "全部"
 * entry at index 1 that the adapter draws as the hot-city grid, and database cities from index 2
 * on, sorted by pinyin initial. The adapter fills letterPositions, which the side letter index
 * reads to jump the list; both scrolling and the index show the overlay text and post
 * HideOverlayTask to hide it one second later.
 */
package com.fenmenix.myvideo.livenew.nearby.city;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.data.net.RetrofitClientFactory;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.livenew.nearby.NearbyApi;
import com.fenmenix.myvideo.livenew.nearby.city.adapter.CityListAdapter;
import com.fenmenix.myvideo.livenew.nearby.city.db.DBHelper;
import com.fenmenix.myvideo.livenew.nearby.city.db.DatabaseHelper;
import com.fenmenix.myvideo.livenew.nearby.city.pinyin.DensityUtil;
import com.fenmenix.myvideo.livenew.nearby.city.pinyin.PinyinUtils;
import com.fenmenix.myvideo.livenew.nearby.city.view.LetterListView;
import com.fenmenix.myvideo.livenew.nearby.entity.City;
import com.fenmenix.myvideo.livenew.nearby.entity.HotCityResult;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ChoiceCityActivity extends AppCompatActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, CityListAdapter.OnCitySelectedListener, LetterListView.OnTouchingLetterChangedListener {

    private LetterListView letterListView;
    private ListView cityListView;
    private TextView overlayText;
    /**
     * Single instance shared by onScroll and onLetterChanged, so removeCallbacks can cancel the
     * pending hide before a new one is posted.
     */
    private HideOverlayTask hideOverlayTask;

    private DatabaseHelper dbHelper;
    private List<City> allCities;
    /**
     * Rows in adapter order: location city, the 全部 entry, then database cities; this same list
     * instance is handed to CityListAdapter.
     */
    private List<City> displayCities = new ArrayList<>();
    private List<City> hotCities = new ArrayList<>();
    private List<String> recentCities = new ArrayList<>();
    /**
     * Maps a section letter to the first row index with that letter; it stays empty until
     * CityListAdapter's constructor fills it, and onLetterChanged reads it.
     */
    private Map<String, Integer> letterPositions = new HashMap<>();
    private CityListAdapter cityAdapter;
    private WeakHandler handler;
    /**
     * Set only once the overlay view exists, so onScroll callbacks that arrive earlier do nothing.
     */
    private boolean overlayReady;
    /**
     * Turned on by a touch scroll or fling and cleared only when the letter index is touched, so a
     * jump from the index is not overwritten by onScroll.
     */
    private boolean scrolling;
    public static final String CITY_KEY = "city";
    public static final String LOCATION_CITY_KEY = "location_city";
    private NearbyApi cityApi;
    private LiveToolbar mToolbar;
    private rx.Subscription hotCitySubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_city);

        mToolbar = (LiveToolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationLeftOnClickListener(view -> {
            goBack(view);
        });


        cityListView = (ListView) findViewById(R.id.city_container);
        letterListView = (LetterListView) findViewById(R.id.letter_container);
        dbHelper = new DatabaseHelper(this);

        handler = new WeakHandler();

        cityApi = RetrofitClientFactory.getDefaultClient().create(NearbyApi.class);

        // The list itself is built only when this request completes or fails.
        loadHotCities();
    }

    final void goBack(View v){
        finish();
    }

    private void loadHotCities() {
        // The request runs on the computation scheduler and results arrive on the main thread,
        // which refreshView needs because it touches views; the subscription is kept so onDestroy
        // can cancel it.
        hotCitySubscription = cityApi.fetchHotCities()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .subscribe(
                        baseResult -> onHotCitiesLoaded(baseResult),
                        throwable -> onHotCitiesFailed(throwable)
                );
    }

    /**
     * Wraps each hot city name in a City with the marker "1"; a failed result or a null list
     * leaves hotCities empty, and the page is still built.
     */
    final void onHotCitiesLoaded(BaseResult baseResult) {
        if (baseResult.isOk()) {
            if (((HotCityResult) baseResult.getResult()).getCityHot() != null) {
                for (int i = 0; i < ((HotCityResult) baseResult.getResult()).getCityHot().size(); ++i) {
                    City city = new City(((HotCityResult) baseResult.getResult()).getCityHot().get(i).getName(), "1");
                    this.hotCities.add(city);
                }
            }
        }
        this.refreshView();
    }

    /**
     * Logs the error and builds the page with an empty hot-city grid.
     */
    final void onHotCitiesFailed(Throwable throwable) {
        throwable.printStackTrace();
        this.refreshView();
    }


    /**
     * Hot-city grid taps take the same exit path as list clicks.
     */
    @Override
    /**
     * 点击GridView的城市名而关闭或跳转到结果界面
     */
    public void onCitySelected(String name) {
        returnCity(name);
    }

    /**
     * 拼接城市列表并刷新主界面
     */
    public void refreshView() {
        // overlayText stays null until showLetterOverlay runs last here, which is why onScroll
        // checks overlayReady before using it.
        buildCityList();
        setupView();
        showLetterOverlay();
    }

    /**
     * 将定位城市、“全部”和城市列表拼接在一起展示
     */
    private void buildCityList() {
        // The location name comes from the LOCATION_CITY_KEY extra and is null if the caller did
        // not set it; the markers "0" and "2" fall into the "#" section in the adapter.
        City city = new City(getIntent().getStringExtra(LOCATION_CITY_KEY), "0");
        displayCities.add(city);

        city = new City("全部", "2");
        displayCities.add(city);
        allCities = loadCitiesFromDb();
        displayCities.addAll(allCities);
    }

    /**
     * 从SQLite中读取历史访问过的城市
     */
    private void loadRecentCities() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "select * from recent_city order by date desc limit 0, 3";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            recentCities.add(cursor.getString(1));
        }
        cursor.close();
        db.close();
    }

    /**
     * 将历史访问过的城市保存到SQLite中
     */
    public void saveRecentCity(String city) {
        // Deleting any existing row with the same name before inserting keeps one row per city,
        // stamped with the latest time in milliseconds.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from recent_city where name = ?", new String[]{String.valueOf(city)});
        if (cursor.getCount() > 0) {
            db.delete("recent_city", "name = ?", new String[]{city});
        }
        cursor.close();
        String sql = "insert into recent_city(name, date) values(?, ?)";
        db.execSQL(sql, new Object[]{String.valueOf(city), System.currentTimeMillis()});
        db.close();
    }

    /**
     * 从SQLite中读取城市列表，并按拼音首字母排序
     */
    private ArrayList<City> loadCitiesFromDb() {
        DBHelper dbHelper = new DBHelper(this);
        ArrayList<City> cities = new ArrayList<City>();
        try {
            // If openDatabase throws, nothing is read and the empty list is still sorted and
            // returned.
            dbHelper.openDatabase();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("select * from city", null);
            while (cursor.moveToNext()) {
                cities.add(new City(cursor.getString(1), cursor.getString(2)));
            }
            cursor.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Collections.sort is stable, so cities that compare equal keep their table order.
        Collections.sort(cities, comparator);
        return cities;
    }

    /**
     * 设置adapter
     */

    private void setupView() {
        cityListView.setOnScrollListener(this);
        letterListView.setOnTouchingLetterChangedListener(this);
        // The adapter constructor fills letterPositions as a side effect, so the letter index can
        // jump only after this line.
        cityAdapter = new CityListAdapter(this, displayCities, hotCities, recentCities, letterPositions);
        cityAdapter.setGridListener(this);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(this);
    }

    /**
     * 创建字母浮层并添加到窗口中，初始不可见
     */
    @SuppressLint("InflateParams")
    private void showLetterOverlay() {
        hideOverlayTask = new HideOverlayTask();
        overlayReady = true;
        LayoutInflater inflater = LayoutInflater.from(this);
        overlayText = (TextView) inflater.inflate(R.layout.v_letter_overlay, null);
        overlayText.setVisibility(View.INVISIBLE);
        // A 65 dp square; DensityUtil converts it to pixels for the window layout params.
        int width = DensityUtil.dpToPx(this, 65.0F);
        int height = width;
        // The overlay is its own application window that can be neither touched nor focused, so
        // touches still reach the list beneath it.
        WindowManager.LayoutParams param = new WindowManager.LayoutParams(width, height, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(overlayText, param);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only user-driven scrolling turns the flag on; SCROLL_STATE_IDLE leaves it unchanged.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            scrolling = true;
        }
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int count, int total) {
        if (scrolling && overlayReady) {
            // Rows 0 to 3 show their name in the overlay; from index 4 on, the upper-cased first
            // character of PinyinUtils.toPinyinInitials for the row's pinyin replaces it.
            String letter = displayCities.get(firstVisibleItem).getName();

            String py = displayCities.get(firstVisibleItem).getPinyin();
            if (firstVisibleItem >= 4) {
                letter = PinyinUtils.toPinyinInitials(py).substring(0, 1).toUpperCase();
            }
            // Text made only of ASCII letters, such as a single "B", is drawn at size 40; anything
            // else, such as a Chinese city name, is drawn at 20.
            if (Pattern.compile("^[A-Za-z]+$").matcher(letter).matches()) {
                overlayText.setTextSize(40);
            } else {
                overlayText.setTextSize(20);
            }
            overlayText.setText(letter);
            overlayText.setVisibility(View.VISIBLE);
            // Cancelling the pending hide before reposting makes the overlay disappear one second
            // after the last update, not the first.
            handler.removeCallbacks(hideOverlayTask);
            handler.postDelayed(hideOverlayTask, 1000);
        }
    }

    /**
     * 字母索引触摸变化的回调
     */

    @Override
    public void onLetterChanged(String letter) {
        scrolling = false;
        // Letters with no entry are ignored; "#" maps to row 0, so touching it jumps to the
        // location row.
        if (letterPositions.get(letter) != null) {
            int position = letterPositions.get(letter);
            cityListView.setSelection(position);
            if (Pattern.compile("^[A-Za-z]+$").matcher(letter).matches()) {
                overlayText.setTextSize(40);
            } else {
                overlayText.setTextSize(20);
            }
            overlayText.setText(letter);
            overlayText.setVisibility(View.VISIBLE);
            handler.removeCallbacks(hideOverlayTask);
            handler.postDelayed(hideOverlayTask, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps a late response from calling refreshView after the activity is gone.
        if (hotCitySubscription != null) {
            hotCitySubscription.unsubscribe();
        }
        // The overlay was added directly through WindowManager, so it is not removed along with
        // the activity's own window and has to be removed here.
        if (overlayText != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(overlayText);
        }
        super.onDestroy();
    }

    @Override
    /**
     * 选择城市列表中的城市关闭并跳转
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String city;
        // Row 1 is drawn as the hot-city grid, so a click on that row returns the fixed name 北京
        // rather than its 全部 entry; every other row returns its own name.
        if (position == 1) {
            city = "北京";
        } else {
            city = displayCities.get(position).getName();
        }
        returnCity(city);
    }

    /**
     * Orders cities by the first character of their pinyin alone, so names sharing an initial
     * compare equal; each pinyin must be non-empty, since substring(0, 1) throws on an empty
     * string.
     */
    Comparator comparator = new Comparator<City>() {

        @Override
        public int compare(City first, City second) {
            return compareCities(first, second);
        }

        public int compareCities(City first, City second) {
            String firstInitial = first.getPinyin().substring(0, 1);
            String secondInitial = second.getPinyin().substring(0, 1);
            if (firstInitial.compareTo(secondInitial) == 0) {
                return firstInitial.compareTo(secondInitial);
            } else {
                return firstInitial.compareTo(secondInitial);
            }
        }
    };


    /**
     * Hands the name back under CITY_KEY with RESULT_OK; goBack finishes without setting a result,
     * so the caller then sees the default RESULT_CANCELED.
     */
    private void returnCity(String city) {
        Intent data = new Intent();
        data.putExtra(CITY_KEY, city);
        setResult(Activity.RESULT_OK, data);
        finish();
    }


    @Override
    public void finish() {
        super.finish();
    }


    /**
     * Posted through the WeakHandler with a one-second delay; GONE hides the overlay until the
     * next scroll or letter touch shows it again.
     */
    private class HideOverlayTask implements Runnable {

        @Override
        public void run() {
            overlayText.setVisibility(View.GONE);
        }
    }

}
