/*
 * Lists the device's images newest first in a three-column grid and returns what the user picks.
 * The list is queried on an io thread, stored in PictureCache under a fixed key, then added to the
 * adapter on the main thread. Tapping an image opens ImagePreviewActivity in album mode. The OK
 * button returns a copy of the shared SelectionManager selection. In TAKE mode no layout is set.
 * The camera is launched instead, and the target directory and file name are kept across
 * recreation through the saved state, so the result handler can find the photo.
 */
package com.fenmenix.myvideo.livenew.pictures.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.livenew.pictures.adapter.ImageListAdapter;
import com.fenmenix.myvideo.livenew.pictures.bean.PictureItem;
import com.fenmenix.myvideo.livenew.pictures.bean.SelectionManager;
import com.fenmenix.myvideo.livenew.pictures.util.PictureCache;
import com.fenmenix.myvideo.util.PhotoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 相册选图：网格列出本机图片，可多选（上限见 {@link SelectionManager}），点击大图预览；
 * 带 TAKE 时直接拍照。选好的图片以 extra_result_items、结果码 1004 返回。
 */
public class ImageGridActivity extends BaseActivity implements ItemClickListener<PictureItem>, View.OnClickListener {

    /**
     * Key for the loaded image list in the process-wide PictureCache; each load replaces the list
     * stored before it.
     */
    private static final String FOLDER_ITEMS_KEY = "dh_current_image_folder_items";
    private static final int REQUEST_PREVIEW = 1003;
    /**
     * Set by returnItems on both the grid path and the camera path.
     */
    private static final int RESULT_PICKED = 1004;

    private ImageListAdapter adapter;
    private Subscription loadSubscription;
    /**
     * photoDir and photoName are set in takePhoto or restored from saved state; onActivityResult
     * rebuilds the photo File from both, so both must survive a recreation while the camera is in
     * front.
     */
    private String photoDir;
    private String photoName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This branch returns before setContentView, so in TAKE mode adapter and loadSubscription
        // stay null; later code checks both for null.
        if (getIntent().getBooleanExtra("TAKE", false)) {
            // After a recreation the camera is not launched again; only the expected path is
            // restored, so the pending capture result can still be matched to its file.
            if (savedInstanceState != null) {
                photoDir = savedInstanceState.getString("photo_dir");
                photoName = savedInstanceState.getString("photo_name");
            } else {
                takePhoto();
            }
            return;
        }
        setContentView(R.layout.activity_image_grid);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_images);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ImageListAdapter(this, this);
        recyclerView.setAdapter(adapter);
        loadImages();
    }

    private void takePhoto() {
        // getExternalFilesDir can return null when external storage is unavailable, and then the
        // directory falls back to PhotoUtils.lastPhotoPath.
        File dir = getExternalFilesDir("photos");
        photoDir = dir != null ? dir.getAbsolutePath() : PhotoUtils.lastPhotoPath;
        // The name is fixed before the camera starts, so onActivityResult checks for exactly this
        // file.
        photoName = System.currentTimeMillis() + ".jpg";
        PhotoUtils.takePhoto(this, photoDir, photoName);
    }

    private void loadImages() {
        // The subscription is kept so onDestroy can cancel delivery; the adapter is only touched
        // on the main thread because of observeOn.
        loadSubscription = Observable.create(new Observable.OnSubscribe<List<PictureItem>>() {
            @Override
            public void call(Subscriber<? super List<PictureItem>> subscriber) {
                // Emits a single list, possibly empty, and then completes.
                subscriber.onNext(queryImages());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<PictureItem>>() {
                    @Override
                    public void call(List<PictureItem> items) {
                        // The list is cached before it is shown, so the cache and the grid hold
                        // the same items.
                        PictureCache.getInstance().put(FOLDER_ITEMS_KEY, items);
                        adapter.addAllLast(items);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only printed, and the grid stays empty.
                        throwable.printStackTrace();
                    }
                });
    }

    private ArrayList<PictureItem> queryImages() {
        ArrayList<PictureItem> items = new ArrayList<>();
        // Only the file path column is requested, so getString(0) below reads it; DATE_ADDED DESC
        // puts the newest images first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor gives an empty list, not an error.
        if (cursor == null) {
            return items;
        }
        // finally closes the cursor even if a read throws.
        try {
            while (cursor.moveToNext()) {
                PictureItem item = new PictureItem();
                item.path = cursor.getString(0);
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    @Override
    public void onItemClick(View v, int position, PictureItem data) {
        // Only the position is passed, not the item itself.
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra("selected_image_position", position);
        intent.putExtra(ImagePreviewActivity.EXTRA_IS_ALBUM, true);
        startActivityForResult(intent, REQUEST_PREVIEW);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            // Copying the shared list keeps the returned list fixed if the selection changes
            // later; an empty selection still returns code 1004 with an empty list.
            returnItems(new ArrayList<>(SelectionManager.getInstance().getSelectedItems()));
        }
    }

    private void returnItems(ArrayList<PictureItem> items) {
        Intent intent = new Intent();
        intent.putExtra("extra_result_items", items);
        setResult(RESULT_PICKED, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo is returned only when the camera reports RESULT_OK and the file exists;
        // otherwise the activity finishes without setting a result, so the caller receives
        // RESULT_CANCELED.
        if (requestCode == PhotoUtils.REQUEST_CAPTURE) {
            File photo = new File(photoDir, photoName);
            if (resultCode == Activity.RESULT_OK && photo.exists()) {
                PictureItem item = new PictureItem();
                item.path = photo.getAbsolutePath();
                ArrayList<PictureItem> items = new ArrayList<>();
                items.add(item);
                returnItems(items);
            } else {
                finish();
            }
        } else if (requestCode == REQUEST_PREVIEW && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved in both modes; in grid mode both values are null.
        outState.putString("photo_dir", photoDir);
        outState.putString("photo_name", photoName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
    }
}
