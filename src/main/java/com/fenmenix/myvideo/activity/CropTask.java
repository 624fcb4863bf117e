/*
 * Runs the video crop of VideoTailoringActivity off the main thread, then turns the result into a
 * draft on the main thread. A null or negative return code only shows a failure toast. Otherwise a
 * VideoDraftEntity is filled from the output file, the saved user and the activity's range, tag
 * and effect, and given a thumbnail. It is then passed to VideoEditActivity, and the tailoring
 * screen closes.
 */
package com.fenmenix.myvideo.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoDraftEntity;
import com.fenmenix.myvideo.util.Md5Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.alsalia.testsua.CropParams;
import org.alsalia.testsua.alsalia;

import java.io.File;

/**
 * Crops the selected range of VideoTailoringActivity in the background; on success the clip is
 * saved as a draft and opened in the editor.
 */
final class CropTask extends AsyncTask<Void, Void, Integer> {
    private final VideoTailoringActivity activity;
    private final CropParams params;
    private final String output;

    CropTask(VideoTailoringActivity activity, CropParams params, String output) {
        this.activity = activity;
        this.params = params;
        this.output = output;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        // Runs on a worker thread; the int result of this call is the only outcome checked later.
        return alsalia.crop_video_to_480(params, null);
    }

    @Override
    protected void onPostExecute(Integer ret) {
        // The loading dialog is closed before either branch, so it does not stay up after a
        // failure.
        activity.loadingDialog.dismiss();
        if (ret == null || ret < 0) {
            Toast.makeText(activity, "视频处理失败", Toast.LENGTH_SHORT).show();
            return;
        }
        VideoDraftEntity draft = new VideoDraftEntity();
        UserInfoData info = SettingPreference.getUserInfoData(activity);
        // Without a saved user the draft gets an empty uid instead of failing.
        String uid = info != null ? info.getId() : "";
        draft.setVideoTag(System.currentTimeMillis() + "");
        draft.setCreateTime(System.currentTimeMillis());
        draft.setUpdateTime(System.currentTimeMillis());
        draft.setUid(uid);
        // The range difference is scaled by 1000 and truncated to long: a start of 2.5 and an end
        // of 12.5 give 10000.
        draft.setDuration((long) ((activity.endTime - activity.startTime) * 1000));
        File file = new File(output);
        // The byte size stays unset when the output is missing or is not a regular file.
        if (file.exists() && file.isFile()) {
            draft.setFileByteSize(file.length());
        }
        draft.setFilePath(output);
        draft.setFileMD5(Md5Utils.fileMd5(file));
        draft.setTags(activity.tag);
        // An empty actionId maps to effect 0; any other value is parsed as an integer.
        draft.setEffectsId(TextUtils.isEmpty(activity.actionId) ? 0 : Integer.valueOf(activity.actionId));
        VideoRecordingActivity.getVideoThumb(activity, draft);
        Intent intent = new Intent(activity, VideoEditActivity.class);
        intent.putExtra("filename", draft.getFilePath());
        intent.putExtra("DATA", draft);
        activity.startActivity(intent);
        activity.finish();
    }
}
