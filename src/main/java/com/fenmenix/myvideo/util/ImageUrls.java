/*
 * Resolves image paths against ApiConfig.ossDataUrl. The two build methods also append one size
 * suffix chosen from ImageSize. They share the same resolution steps and differ only in the
 * suffixes for SMALL, NORMAL and BIG, since SCALE gives the same suffix in both. An absolute URL
 * on another host is returned untouched, so no suffix is ever added to it.
 */
package com.fenmenix.myvideo.util;

import android.text.TextUtils;

import com.fenmenix.myvideo.util.api.ApiConfig;

public class ImageUrls {

	/**
	 * Null or empty input yields an empty string, not null. Any value starting with "http" (which
	 * also covers "https") is kept as is. Anything else is treated as a path under ossDataUrl, so
	 * "a/b.jpg" becomes ossDataUrl + "a/b.jpg".
	 */
	public static String prefixBaseUrl(final String url) {
		String imgUrl = "";
		if (TextUtils.isEmpty(url)) {
			return imgUrl;
		} else if (url != null && url.startsWith("http")) {
			imgUrl = url;
		} else {
			imgUrl = ApiConfig.ossDataUrl + url;
		}
		return imgUrl;
	}

    public static String buildImageUrl(final String url, ImageSize size) {
        String imgUrl = "";
        if (TextUtils.isEmpty(url)) {
            return imgUrl;
        } else if (url != null && url.startsWith("http")) {
            // Only URLs on the ossDataUrl host go on to get a suffix; an absolute URL elsewhere
            // leaves here unchanged.
            if (!url.startsWith(ApiConfig.ossDataUrl)) {
                return url;
            }else{
                imgUrl = url;
            }
        } else{
            imgUrl = ApiConfig.ossDataUrl + url;
        }
        // A URL that already contains any of the three marker substrings is returned without
        // change, so a second suffix is never stacked on it. Otherwise the switch appends exactly
        // one suffix for the requested size.
        if(imgUrl!=null && (imgUrl.contains("@!u") || imgUrl.contains("@!r") || imgUrl.contains("@!p"))){

        }else{
            switch (size){
                case SMALL:
                    if(!imgUrl.endsWith("@!us")){
                        imgUrl+="@!us";
                    }
                    break;
                case BIG:
                    if(!imgUrl.endsWith("@!ub")){
                        imgUrl+="@!ub";
                    }
                    break;
                case NORMAL:
                    if(!imgUrl.endsWith("@!um")){
                        imgUrl+="@!um";
                    }
                    break;
                case SCALE:
                    if(!imgUrl.endsWith("@!pb")){
                        imgUrl+="@!pb";
                    }
                    break;
                default:
                    break;
            }
        }

        return imgUrl;
    }

    public static String buildAltImageUrl(final String url, ImageSize size) {
        String imgUrl = "";
        if (TextUtils.isEmpty(url)) {
            return imgUrl;
        } else if (url != null && url.startsWith("http")) {
            if (!url.startsWith(ApiConfig.ossDataUrl)) {
                return url;
            }else{
                imgUrl = url;
            }
        } else{
            imgUrl = ApiConfig.ossDataUrl + url;
        }
        // This is the same guard as in buildImageUrl, and its markers cover the suffixes of both
        // methods. A URL already tagged by either one is therefore not tagged again.
        if(imgUrl!=null && (imgUrl.contains("@!u") || imgUrl.contains("@!r") || imgUrl.contains("@!p"))){

        }else{
            switch (size){
                case SMALL:
                    if(!imgUrl.endsWith("@!rs")){
                        imgUrl+="@!rs";
                    }
                    break;
                case BIG:
                    if(!imgUrl.endsWith("@!rb")){
                        imgUrl+="@!rb";
                    }
                    break;
                case NORMAL:
                    if(!imgUrl.endsWith("@!rm")){
                        imgUrl+="@!rm";
                    }
                    break;
                case SCALE:
                    if(!imgUrl.endsWith("@!pb")){
                        imgUrl+="@!pb";
                    }
                    break;
                default:
                    break;
            }
        }
        return imgUrl;
    }

    /**
     * Each constant maps to one suffix in each build method; SCALE maps to the same suffix in
     * both.
     */
    public enum ImageSize{
        SMALL,NORMAL,BIG,SCALE
    }
}
