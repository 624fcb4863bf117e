/*
 * Shows a searchable country list read from a raw text resource and returns the entry the user
 * taps. init builds the list and index bar, fills the list through loadCountries, then subscribes
 * to search words that arrive on EventBusHolder under "country_search_word_observable". Each
 * non-null word narrows the list by name through filterCountries. A pick is posted back on
 * "country_code_observable" as a map, and the activity then closes. The adapter must exist before
 * loadCountries runs, because loading ends by handing the list to it.
 */
package com.fenmenix.myvideo.page.other;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;
import com.fenmenix.myvideo.page.live.LiveSearchController;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.fenmenix.myvideo.widget.sideBar.CountryInfo;
import com.fenmenix.myvideo.widget.sideBar.CountryListAdapter;
import com.fenmenix.myvideo.widget.sideBar.CustomIndicator;
import com.fenmenix.myvideo.widget.sideBar.SideBarHelper;
import com.fenmenix.myvideo.widget.sideBar.TouchScrollBar;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ChoiseCountryActivity extends BaseActivity implements LiveSearchController.TabSelectListener,CountryListAdapter.SideBarListener{

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.toolbar)
    LiveToolbar toolbar;
    @BindView(R.id.acc_recyclerView)
    RecyclerView acc_recyclerView;

    /**
     * Every parsed entry, in resource line order; filterCountries reads it but never changes it.
     */
    private List<CountryInfo> allCountries;
    /**
     * Reused for each search: it is cleared and refilled rather than reallocated, and handed to
     * the adapter only when it has matches.
     */
    private List<CountryInfo> filteredCountries;
    private LinearLayoutManager layoutManager;
    private CountryListAdapter countryAdapter;
    private LiveSearchController livePresenter;
    private Observable<String> searchWordObservable;

    @Override
    protected void onResume() {
        super.onResume();
        // Page name reported to analytics; onPause ends the same name, so the two strings must
        // stay equal.
        MobclickAgent.onPageStart("选择国家和地区页面");
        AppPrefs.setSessionId(ChoiseCountryActivity.class.getName());
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("选择国家和地区页面");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Puts the search observable back into the bus under the same key that init observed it
        // from.
        EventBusHolder.getDefault().put("country_search_word_observable", searchWordObservable);
        if (livePresenter != null) {
            livePresenter.unsubscribe();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choise_country;
    }

    @Override
    public void init() {
        setSupportActionBar(toolbar);
        // 设置左边的返回事件
        toolbar.setNavigationLeftOnClickListener(this::onBackClicked);
        layoutManager = new LinearLayoutManager(this);
        // Created before loadCountries runs, which calls setDataList on it.
        countryAdapter = new CountryListAdapter(this);
        acc_recyclerView.setLayoutManager(layoutManager);
        acc_recyclerView.setAdapter(countryAdapter);

        TouchScrollBar touchScrollBar = new TouchScrollBar(this, acc_recyclerView, false);
        touchScrollBar.attachIndicator(new CustomIndicator(this),true).setData(SideBarHelper.createIndicatorData(this));

        allCountries = new ArrayList<>();
        filteredCountries = new ArrayList<>();

        loadCountries();

        // Null words are dropped and every other word is filtered on the main thread. searchSafely
        // catches exceptions so that one failing search does not end the subscription, and stream
        // errors go to a no-op handler.
        searchWordObservable = EventBusHolder.getDefault().observe("country_search_word_observable", String.class);
        searchWordObservable
                .observeOn(AndroidSchedulers.mainThread())
                .filter(ChoiseCountryActivity::isNotNull)
                .subscribe(this::searchSafely, ChoiseCountryActivity::handleError);
    }

    final void onBackClicked(View v){
        finish();
    }

    static Boolean isNotNull(String searchWord) {
        return searchWord != null;
    }

    // Errors of the search word stream are ignored.
    static void handleError(Throwable e){}

    final void searchSafely(String word){
        try {
            filterCountries(word);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onTabSelected(int id) {

        // Only the country tab id is handled: selecting it clears the search and shows every
        // country.
        switch (id) {
            case R.id.choise_country_fragment:
                filterCountries(null);
                break;
        }
    }

    @Override
    public void onCountryPicked(String country, String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("country", country);
        map.put("code", code);
        // Listeners receive a map with the keys "country" and "code" holding the tapped row's name
        // and code; the activity closes right after posting.
        EventBusHolder.getDefault().post("country_code_observable", map);
        this.finish();
    }

    /**
     * Null or empty input restores the full list. Otherwise the name must contain the word as a
     * case-sensitive substring, so "land" keeps a name such as "Finland". When nothing matches,
     * the adapter keeps what it showed before and only a toast appears.
     */
    private void filterCountries(String country) {
        if (TextUtils.isEmpty(country)) {
            countryAdapter.setDataList(allCountries);
        } else {
            int total = allCountries.size();
            filteredCountries.clear();
            for (int i = 0; i < total; i++) {
                CountryInfo info = allCountries.get(i);
                if (info.getName().contains(country)) {
                    filteredCountries.add(info);
                }
            }
            if (filteredCountries.size() > 0) {
                countryAdapter.setDataList(filteredCountries);
            } else {
                showToast("没有这个国家!");
            }
        }
    }

    private void loadCountries() {
        InputStream is = null; BufferedReader br = null; String s = "";
        try {
            int _id = 0;
            allCountries = new ArrayList<>();
            is = getResources().openRawResource(R.raw.country_code);
            br = new BufferedReader(new InputStreamReader(is));
            // Each line must split on single spaces into exactly three parts, number, name and
            // code, in that order. Any other line is skipped, so a name cannot contain a space.
            while ((s = br.readLine()) != null) {
                String[] d = s.split(" ");
                if (d.length == 3) {
                    CountryInfo info = new CountryInfo();
                    info.setId(_id);
                    info.setNumber(d[0]);
                    info.setName(d[1]);
                    info.setCode(d[2]);
                    allCountries.add(info);
                }
                // Counts every line read, skipped ones included, so ids are line indexes: if the
                // third line is malformed, the ids run 0, 1, 3.
                _id++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                assert is != null;
                assert br != null;
                is.close();
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs in finally, so after a read error the adapter still gets the lines parsed
            // before it.
            countryAdapter.setDataList(allCountries);
        }
    }

}
