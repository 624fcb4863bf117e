/*
 * Static helpers for an AMap 2D map: they turn on the built-in my-location layer with the app's
 * circle icon, switch off controls and gestures, and move the camera. moveCameraTo applies the
 * position and the zoom together in one instant camera update.
 */
package com.fenmenix.myvideo.livenew.nearby;

import android.graphics.BitmapFactory;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;

public class MapUtils {

    /**
     * 开启当前用户位置的定位
     * @param aMap
     */
    public static void enableMyLocation(AMap aMap){
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(Appli.getContext().getResources(), R.mipmap.near_pic_map_circle3)));
        aMap.setMyLocationStyle(myLocationStyle);
        // The style set above decides how the enabled location layer is drawn.
        aMap.setMyLocationEnabled(true);
    }

    /**
     * 关闭/禁用地图控制器
     * @param aMap
     */
    public static void disableMapControls(AMap aMap){
        // Together these make the map a static picture: no scale bar, location button, gestures or
        // zoom buttons.
        aMap.getUiSettings().setScaleControlsEnabled(false); // 隐藏比例尺
        aMap.getUiSettings().setMyLocationButtonEnabled(false); // 隐藏定位按钮
        aMap.getUiSettings().setAllGesturesEnabled(false); // 禁止所有手势
        aMap.getUiSettings().setZoomControlsEnabled(false); // 隐藏缩放按钮
    }

    /**
     * Keeps the current camera centre and changes only the zoom level, through moveCameraTo.
     */
    public static void zoomToCurrent(AMap aMap, int zoomValue){
        CameraPosition cameraPosition = aMap.getCameraPosition();
        moveCameraTo(aMap, zoomValue, cameraPosition.target);
    }

    /**
     * 移动到指定位置(并且缩放)
     */
    public static void moveCameraTo(AMap aMap, int zoomValue, LatLng latLng){
        // 同时定位并缩放
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomValue));
    }

}
