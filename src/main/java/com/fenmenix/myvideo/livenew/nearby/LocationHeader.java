/*
 * Drives a map header view: it inflates a layout, shows the user's position as a single marker
 * with a "city-place" label, and lets the user open a location search screen. The position lives
 * in a static field shared by every instance. It is seeded from AppPrefs and then replaced by
 * setLocation, by LocationEntity events posted under ACTION_CHANGE_LOCATION, or by a reload from
 * AppPrefs when LocationManager2 calls onLocation. The host must call initView before bindMap and
 * onCreate and must forward the map lifecycle calls; until initView runs, map and label updates
 * return early. onDestroy releases the callback, the map and the event subscription.
 */
package com.fenmenix.myvideo.livenew.nearby;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.LocationEntity;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.LocationManager2;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.cache.AppPrefs;

import rx.Observable;
import rx.Subscription;

public class LocationHeader implements View.OnClickListener, LocationManager2.LocationCallback {

    /**
     * Event key: posting a LocationEntity under it to EventBus moves each subscribed header to
     * that location.
     */
    public static final String ACTION_CHANGE_LOCATION = "com.fenmenix.myvideo.livenew.nearby.changeLocation";
    private Activity activity;

    private View rootView;
    private MapView mapView;
    private TextView locationText;

    /**
     * Passed as the zoom level to MapUtils.moveCameraTo in moveMarker.
     */
    private static final int DEFAULT_HEADER_PADDING = 17;
    /**
     * Static, so all instances and getCurrentLocation see the same value; writes in this class
     * lock on the class object.
     */
    private static LocationEntity currentLocation; // 当前用户手机所在的位置
    /**
     * Set only by initView; refreshMapLocation, moveMarker and the UI step of setLocation return
     * early while it is false.
     */
    private boolean isInitialized = false;
    private AMap mAMap;

    private Observable<LocationEntity> locationSubject;
    private Subscription locationSubscription;

    public static final int REQUEST_CHANGE_LOCATION = 1;

    public LocationHeader(final Activity activity){
        this(activity, R.layout.nearby_map_header);
    }

    public LocationHeader(final Activity activity, int headerLayout){
        this.activity = activity;
        // Inflated without a parent; the caller gets it from getRootView and attaches it itself.
        rootView = LayoutInflater.from(activity).inflate(headerLayout, null);
        // Seeds the shared location from saved preferences, so the last known place can be shown
        // before any new fix arrives.
        synchronized (this.getClass()){
            currentLocation = AppPrefs.getLocation(activity);
        }

        // The returned observable is kept so that onDestroy can unregister it from EventBus.
        locationSubject = EventBus.getInstance().register(ACTION_CHANGE_LOCATION, LocationEntity.class);
        // 订阅关键字为ACTION_CHANGE_LOCATION的事件，收到事件时更新位置
        locationSubscription = locationSubject.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object locationEntity) {
                onLocationLoaded((LocationEntity) locationEntity);
            }
        }, new rx.functions.Action1() {
            @Override
            public void call(Object throwable) {
                ((Throwable) throwable).printStackTrace();
            }
        });
    }

    final void onLocationLoaded(final LocationEntity locationEntity){
        setLocation(locationEntity);
    }

    /**
     * 获取当前用户所在位置信息
     */
    public static LocationEntity getCurrentLocation(){
        // Creates an empty entity on first use so callers never receive null; that empty entity
        // then becomes the shared value.
        if(currentLocation == null){
            currentLocation = new LocationEntity();
        }
        return currentLocation;
    }

    /**
     * Needs initView first, because it reads mapView. It registers for LocationManager2 updates
     * only when location services are off, and onDestroy removes the callback.
     */
    public void bindMap(){
        mAMap = mapView.getMap();
        MapUtils.disableMapControls(mAMap);
        if (!CommonUtils.isLocationEnabled()) {
            LocationManager2.getInstance().addLocationCallback(this);
        }
    }

    public void checkLocationService(){
        // With location on, the map is redrawn from the shared location; otherwise, if the view is
        // bound, the label becomes a prompt whose click opens the system location settings.
        if(CommonUtils.isLocationEnabled()){
            refreshMapLocation();
        }else if(locationText != null){
            locationText.setText("无法获取-去开启定位");
            locationText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openLocationSettings(view);
                }
            });
        }
    }

    /**
     * The view argument is not read; the activity launches the settings screen.
     */
    final void openLocationSettings(View view){
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(intent);
    }

    private void refreshMapLocation(){
        if(!isInitialized)
            return;

        // Uses the shared location rather than a passed one. The label's click listener is cleared
        // below so that an earlier settings prompt stops responding.
        LatLng pos = new LatLng(currentLocation.getLatitudeDouble(), currentLocation.getLongitudeDouble());
        moveMarker(mAMap, pos);
        locationText.setText(buildLocationText(currentLocation));
        locationText.setOnClickListener(null);
    }

    @NonNull
    private String buildLocationText(LocationEntity locationEntity){
        StringBuilder sb = new StringBuilder();
        // 如果定位信息不存在则显示定位异常
        if(TextUtils.isEmpty(locationEntity.getCity())){
            sb.append("定位获取异常");
        }else{
            // 如果城市存在，则显示城市-定位的地点的名称
            sb.append(locationEntity.getCity()).append("-").append(locationEntity.getPoiName());
        }
        return sb.toString();
    }

    public View getRootView(){
        return rootView;
    }

    /**
     * Binds the child views and marks the header ready; call it before bindMap and onCreate, which
     * use mapView.
     */
    public void initView(){
        mapView = (MapView)findViewById(R.id.map_mv);
        locationText = (TextView)findViewById(R.id.location_tv);
        findViewById(R.id.change_location_tv).setOnClickListener(this);
        isInitialized = true;
    }

    private View findViewById(int resId){
        return rootView.findViewById(resId);
    }

    /**
     * 定位到指定位置
     */
    public void setLocation(final LocationEntity locationEntity){
        // A null entity is ignored. A non-null one is stored even before initView so later
        // refreshes use it, and the label and marker update is posted to the UI thread so callers
        // may be on any thread.
        if(locationEntity != null){
            synchronized (this.getClass()){
                currentLocation = locationEntity;
            }
            if(!isInitialized)
                return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLocation(locationEntity);
                }
            });
        }
    }

    final void showLocation(@NonNull LocationEntity locationEntity){
        locationText.setText(buildLocationText(locationEntity));
        LatLng pos = new LatLng(locationEntity.getLatitudeDouble(), locationEntity.getLongitudeDouble());
        moveMarker(mAMap, pos);
    }

    /**
     * 在地图中定位到指定位置
     */
    public void moveMarker(AMap aMap, LatLng pos){
        if(!isInitialized)
            return;
        // Removes the markers of the bound map mAMap, whatever aMap is passed, then adds one
        // draggable marker at pos and moves the camera there at zoom 17 without animation.
        for(Marker marker: mAMap.getMapScreenMarkers()){
            marker.remove();
        }
        aMap.addMarker(new MarkerOptions().position(pos)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.near_pic_map_circle3)))
                .draggable(true));
        MapUtils.moveCameraTo(aMap, DEFAULT_HEADER_PADDING, pos);
    }

    @Override
    public void onClick(View v) {
        // The search screen opens only when the shared location has a non-empty latitude string
        // and a non-empty city; otherwise the click just reports the analytics event.
        switch (v.getId()){
            case R.id.change_location_tv:
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA,
                        "nearby_cut_button");
                Intent intent = new Intent(activity, SearchLocationActivity.class);
                if (currentLocation != null){
                    if(!TextUtils.isEmpty(currentLocation.getLatitude())){
                        String city = currentLocation.getCity();
                        String cityCode = currentLocation.getCityCode();
                        double lat = currentLocation.getLatitudeDouble();
                        double lon = currentLocation.getLongitudeDouble();
                        if (!TextUtils.isEmpty(city)){
                            intent.putExtra("city",city);
                            intent.putExtra("city_code",cityCode);
                            intent.putExtra("lat",lat);
                            intent.putExtra("lon",lon);
                            intent.putExtra("poi_name",currentLocation.getPoiName());
                            // The result returns to the host activity under
                            // REQUEST_CHANGE_LOCATION; TestActivity forwards it to the fragment.
                            activity.startActivityForResult(intent, REQUEST_CHANGE_LOCATION);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Always returns false; the header handles no result itself.
        return false;
    }

    public void onCreate(Bundle savedInstanceState) {
        // Not null-checked like the other lifecycle calls, so initView must have run first.
        mapView.onCreate(savedInstanceState);
    }

    public void onDestroy() {
        // Teardown order: drop the location callback, destroy the map, then unregister from
        // EventBus and end the subscription.
        LocationManager2.getInstance().removeLocationCallback(this);
        if(mapView != null)
            mapView.onDestroy();
        EventBus.getInstance().unregister(ACTION_CHANGE_LOCATION, locationSubject);
        if(locationSubscription != null)
            locationSubscription.unsubscribe();
    }

    public void onResume() {
        if(mapView != null)
            mapView.onResume();
    }

    public void onPause() {
        if(mapView != null)
            mapView.onPause();
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        if(mapView != null)
            mapView.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onLocation(AMapLocation location) {
        // The AMapLocation argument is not read; the location is reloaded from AppPrefs, and the
        // redraw is posted to the UI thread, where map and view updates run.
        synchronized (this.getClass()){
            currentLocation = AppPrefs.getLocation(activity);
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLocation();
            }
        });
    }

    final void refreshLocation(){
        refreshMapLocation();
    }

}
