// Stand-in for AMap search (not served): no search server here, so every search answers AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION (no results), on the main looper.
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.SearchCallbacks;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final InputtipsListener l = listener;
        if (l != null) {
            final int code = SearchCallbacks.noService().getErrorCode();
            SearchCallbacks.post(() -> l.onGetInputtips(new ArrayList<>(), code));
        }
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }
}
