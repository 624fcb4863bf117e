/*
 * Handles one page of the favourites list for SettingMyFavoriteActivity. Every answer closes the
 * loading dialog and sends message 0 to the activity's handler. A successful MyFavoriteListEntity
 * then replaces the rows when date is 0 or appends them otherwise, updates the empty view and
 * reports the number of rows received to onLoadFinished. A failure shows the empty view only when
 * no rows are shown, and shows a toast only when the load was not the first one.
 */
package com.fenmenix.myvideo.activity;

import android.view.View;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.MyFavoriteListEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.http.HttpRequester;
import com.fenmenix.myvideo.util.http.ResponseCallback;

import java.util.List;
import java.util.Map;

/**
 * A page of favourites: a load from the newest (date 0) replaces the rows, a later page is
 * appended.
 */
final class FavoriteListCallback implements ResponseCallback {
    private final SettingMyFavoriteActivity activity;
    private final long date;
    private final boolean isFirst;
    private final int count;

    FavoriteListCallback(SettingMyFavoriteActivity activity, long date, boolean isFirst, int count) {
        this.activity = activity;
        this.date = date;
        this.isFirst = isFirst;
        this.count = count;
    }

    @Override
    public void callBack(int retcode, Map<String, String> headers, Object data) {
        activity.loadingDialog.dismiss();
        activity.handler.sendEmptyMessage(0);
        if (retcode == HttpRequester.SUCCESS && data instanceof MyFavoriteListEntity
                && ((MyFavoriteListEntity) data).isOk()) {
            List<VideoInfo> list = ((MyFavoriteListEntity) data).getResult();
            if (date == 0) {
                activity.adapter.setData(list);
            } else {
                activity.adapter.addData(list);
            }
            activity.emptyView.setVisibility(activity.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            // A null list is reported as 0 items received.
            activity.onLoadFinished(date, count, list == null ? 0 : list.size());
        } else {
            if (activity.adapter.getCount() == 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
            }
            // isFirst keeps the initial load from showing an error toast.
            if (!isFirst) {
                Toast.makeText(activity, R.string.request_error, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
