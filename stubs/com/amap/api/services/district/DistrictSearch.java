// Stand-in for AMap search (not served): no search server here, so every search answers AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION (no results), on the main looper.
package com.amap.api.services.district;

import android.content.Context;

import com.amap.api.services.core.SearchCallbacks;

import java.util.ArrayList;

public class DistrictSearch {
    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    public void searchDistrictAsyn() {
        final OnDistrictSearchListener l = listener;
        if (l != null) {
            SearchCallbacks.post(() -> l.onDistrictSearched(
                    new DistrictResult(new ArrayList<>(), SearchCallbacks.noService())));
        }
    }

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }
}
