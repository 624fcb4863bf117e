/*
 * Covers the nearby posts tab and its location pickers under Robolectric. setUp signs in user 42
 * and stores a location in Shanghai; the post tests build TestActivity, find the RecyclerView
 * inside track_list_arv with recyclerIn and check rows from position 1 on, position 0 being the
 * location header. The other tests drive SearchLocationActivity and ChoiceCityActivity directly
 * and watch the EventBus channels the pages publish on: a room-opening channel for live posts and
 * LocationHeader.ACTION_CHANGE_LOCATION for a chosen place.
 */
package com.fenmenix.myvideo.livenew.nearby;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.LocationEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.nearby.city.ChoiceCityActivity;
import com.fenmenix.myvideo.livenew.nearby.entity.City;
import com.fenmenix.myvideo.livenew.nearby.track.TrackAdapter;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Nearby posts. The nearby page is unwired in the app (see NearbyHumanTest), so it runs in
 * TestActivity, where the posts tab is the default.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyTrackTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        Application ctx = RuntimeEnvironment.getApplication();
        SettingPreference.clearUserInfo(ctx);
        SettingPreference.setUserToken(ctx, "token-1");
        UserInfoData user = new UserInfoData();
        user.setId("42");
        SettingPreference.saveUserInfo(ctx, user);
        LocationEntity here = new LocationEntity();
        here.setLatitude("31.2");
        here.setLongitude("121.5");
        here.setCity("Shanghai");
        AppPrefs.setLocation(ctx, here);
    }

    @Test
    public void postsTabListsNearbyPostsAndPraisesOne() throws Exception {
        // type 4 is not one of the shown kinds (2, 3, 5, 6) and is dropped
        TestServer.answer("/api/nearby/dynamic", "{\"code\":\"200\",\"result\":{\"dynamic\":["
                + "{\"id\":11,\"type\":\"5\",\"city\":\"Shanghai\",\"distance\":\"1km\",\"coverPic\":\"a.jpg,b.jpg\",\"city\":\"Shanghai\",\"distance\":\"1km\",\"description\":\"hello\",\"praiseCount\":3,\"user\":{\"id\":7,\"name\":\"anna\"}},"
                + "{\"id\":12,\"type\":\"4\",\"description\":\"gone\",\"user\":{\"id\":8,\"name\":\"bert\"}}]}}");
        TestServer.answer("/api/behavior/savePraise", "{\"code\":\"200\"}");
        // Building the host is enough to ask for posts, with the stored latitude 31.2.
        Activity host = Robolectric.buildActivity(TestActivity.class).setup().get();

        assertTrue(idleUntil(() -> TestServer.last("/api/nearby/dynamic") != null));
        assertEquals("31.2", TestServer.last("/api/nearby/dynamic").param("latitude"));
        // track_list_arv wraps the list, so recyclerIn digs out the RecyclerView and its
        // TrackAdapter.
        RecyclerView list = recyclerIn(host.findViewById(R.id.track_list_arv));
        TrackAdapter adapter = (TrackAdapter) list.getAdapter();
        // the location header row, then the one kept post
        assertTrue(idleUntil(() -> adapter.getDataCount() == 1 && list.findViewHolderForAdapterPosition(1) != null));

        View post = list.findViewHolderForAdapterPosition(1).itemView;
        // The praise must send savePraise with videoId 11, and the row's like count then reads 4,
        // that is 3 plus 1; each poll fetches the holder again, since a rebind can replace the
        // row's view.
        post.findViewById(R.id.like_group_ll).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/api/behavior/savePraise") != null));
        assertEquals("11", TestServer.last("/api/behavior/savePraise").param("videoId"));
        assertTrue(idleUntil(() -> "4".contentEquals(((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.like_count_iv)).getText())));
    }

    /** A post that comes without its author still shows its card, with no name. */
    @Test
    public void postWithoutAuthorShowsItsCard() throws Exception {
        // A type 3 post with no user field.
        TestServer.answer("/api/nearby/dynamic", "{\"code\":\"200\",\"result\":{\"dynamic\":["
                + "{\"id\":21,\"type\":\"3\",\"city\":\"Shanghai\",\"distance\":\"1km\",\"coverPic\":\"a.jpg\",\"description\":\"alone\"}]}}");
        Activity host = Robolectric.buildActivity(TestActivity.class).setup().get();

        RecyclerView list = recyclerIn(host.findViewById(R.id.track_list_arv));
        assertTrue(idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null));
        // The nick text must be empty rather than the card failing to bind.
        assertEquals("", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.nick_tv)).getText().toString());
    }

    /** A live post (type 5) shows the live card, whose picture opens its room. */
    @Test
    public void livePostOpensItsRoom() throws Exception {
        // A live post with roomId r9 and an author.
        TestServer.answer("/api/nearby/dynamic", "{\"code\":\"200\",\"result\":{\"dynamic\":["
                + "{\"id\":31,\"type\":\"5\",\"roomId\":\"r9\",\"city\":\"Shanghai\",\"distance\":\"1km\",\"coverPic\":\"live.jpg\",\"user\":{\"id\":7,\"name\":\"anna\"}}]}}");
        List<Object> opened = new ArrayList<>();
        // Subscribes before the host is built so any publish on this channel is collected in
        // opened.
        EventBus.getInstance().register("getinfo_fromnet_observable", Object.class).subscribe(opened::add);
        Activity host = Robolectric.buildActivity(TestActivity.class).setup().get();

        RecyclerView list = recyclerIn(host.findViewById(R.id.track_list_arv));
        assertTrue(idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.live_pic_iv).performClick();
        // Exactly one event must arrive: an Intent whose roomId extra is r9.
        assertEquals(1, opened.size());
        assertEquals("r9", ((Intent) opened.get(0)).getStringExtra("roomId"));
    }

    /** Cancel on the place search leaves the location as it was: no change goes out. */
    @Test
    public void cancelledPlaceSearchSendsNoLocation() throws Exception {
        List<Object> sent = new ArrayList<>();
        // Collects anything sent on the location change channel during the test.
        EventBus.getInstance().register(LocationHeader.ACTION_CHANGE_LOCATION, Object.class).subscribe(sent::add);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchLocationActivity.class)
                .putExtra(SearchLocationActivity.EXTRA_CITY, "Shanghai");
        ActivityController<SearchLocationActivity> search = Robolectric.buildActivity(SearchLocationActivity.class, intent).setup();
        // the page's own cancel is the last view of its layout (the result rows hold a cancel_tv too)
        android.view.ViewGroup page = (android.view.ViewGroup) search.get().findViewById(R.id.location_tv).getParent();
        page.getChildAt(page.getChildCount() - 1).performClick();
        // Cancel finishes the activity; pause, stop and destroy then run its teardown, after which
        // nothing may have been sent on the change channel.
        assertTrue(search.get().isFinishing());
        search.pause().stop().destroy();
        assertEquals(0, sent.size());
    }

    /** After another city is chosen, its checked top row names that city, and choosing it sends that name. */
    @Test
    public void aChosenCityTopsTheListUnderItsOwnName() throws Exception {
        List<Object> sent = new ArrayList<>();
        EventBus.getInstance().register(LocationHeader.ACTION_CHANGE_LOCATION, Object.class).subscribe(sent::add);
        // The search starts in Beijing with a POI name, then a district result for Shanghai is
        // handed straight to onDistrictSearched.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchLocationActivity.class)
                .putExtra(SearchLocationActivity.EXTRA_CITY, "Beijing").putExtra(SearchLocationActivity.EXTRA_POI_NAME, "Old Street");
        ActivityController<SearchLocationActivity> search = Robolectric.buildActivity(SearchLocationActivity.class, intent).setup();
        RecyclerView list = search.get().findViewById(R.id.nearby_pio_list_rv);
        // Waits for the first row to be bound before the district result arrives.
        assertTrue(idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null));
        ArrayList<com.amap.api.services.district.DistrictItem> found = new ArrayList<>();
        // One found district: Shanghai at latitude 31.23 and longitude 121.47.
        found.add(new com.amap.api.services.district.DistrictItem("Shanghai", "021",
                new com.amap.api.services.core.LatLonPoint(31.23, 121.47)));
        search.get().onDistrictSearched(new com.amap.api.services.district.DistrictResult(found,
                new com.amap.api.services.core.AMapException("", 1000)));
        // Lets the list update from the callback before the top row is tapped.
        com.fenmenix.myvideo.TestSupport.settle();

        // The top row is tapped and the activity torn down; the first LocationEntity sent must be
        // named Shanghai at latitude 31.23, within 0.001.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        search.pause().stop().destroy();
        assertEquals("Shanghai", ((LocationEntity) sent.get(0)).getPoiName());
        assertEquals(31.23, ((LocationEntity) sent.get(0)).getLatitudeDouble(), 0.001);
    }

    /** The city choice lists the located city, the hot cities and then the country's cities, by initial. */
    @Test
    public void cityChoiceListsTheCountrysCities() throws Exception {
        // The hot cities answer holds a single city.
        TestServer.answer("/api/nearby/cityHot", "{\"code\":\"200\",\"result\":{\"cityHot\":[{\"name\":\"上海\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoiceCityActivity.class)
                .putExtra(ChoiceCityActivity.LOCATION_CITY_KEY, "Shanghai");
        // Opened with LOCATION_CITY_KEY Shanghai, which must be item 0.
        Activity choice = Robolectric.buildActivity(ChoiceCityActivity.class, intent).setup().get();
        ListView cities = choice.findViewById(R.id.city_container);
        assertTrue(idleUntil(() -> cities.getAdapter() != null));
        // More than 100 entries means the full country list is in; item 2 must start with pinyin
        // initial a and the last item with z, so the list is ordered by initial.
        assertTrue(cities.getCount() > 100);
        assertEquals("Shanghai", ((City) cities.getItemAtPosition(0)).getName());
        assertEquals("a", ((City) cities.getItemAtPosition(2)).getPinyin().substring(0, 1));
        assertEquals("z", ((City) cities.getItemAtPosition(cities.getCount() - 1)).getPinyin().substring(0, 1));
    }

    /**
     * Depth-first search that returns the first RecyclerView in child order, the view itself
     * included, or null; unlike the profile helpers it descends into every ViewGroup.
     */
    static RecyclerView recyclerIn(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = recyclerIn(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
