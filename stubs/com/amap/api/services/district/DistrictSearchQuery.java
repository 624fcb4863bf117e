// Stand-in for AMap search (not served): no search server here, so every search answers AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION (no results), on the main looper.
package com.amap.api.services.district;

public class DistrictSearchQuery {
    private String keywords;
    private boolean showBoundary;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setShowBoundary(boolean showBoundary) {
        this.showBoundary = showBoundary;
    }
}
