/*
 * Shows a full-screen, swipeable viewer for one picture entity's comma-separated image paths, with
 * a page label, a like toggle and a save-to-gallery menu. onCreate builds the views and adapter,
 * then bindEntity fills the shared fields (paths, praise count, like state) that the pager adapter
 * and click handlers read. Each page's PhotoView carries its position as a tag, so a long press
 * can record which image the bottom menu's save action should download. Liking updates the UI at
 * once and rolls back if the request fails, and every close path ends in finish(), which
 * suppresses the exit animation.
 */
package com.fenmenix.myvideo.livenew.nearby.track;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.nearby.entity.LPictureEntity;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.BottomMenuFactory;
import com.fenmenix.myvideo.livenew.pictures.view.ViewPagerFixed;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.widget.ActionSheet;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import rx.Subscriber;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PictureActivity extends Activity implements View.OnClickListener, View.OnLongClickListener,
        ActionSheet.ItemClickListener, PhotoViewAttacher.OnPhotoTapListener {
	
	private ViewGroup rootView;
	private ViewPagerFixed viewPager;
	private ActionSheet bottomMenu;
	private CheckBox likeCheckBox;
	private TextView pageText;
	private CheckBox likeCountCheckBox;
	
	/**
	 * Image paths split from the entity; null until bindEntity runs.
	 */
	private String[] paths;
	/**
	 * Like state the activity opened with; onCompleted compares against it to pick the result
	 * code.
	 */
	private boolean liked;
	/**
	 * Page index of the last long-pressed image, read by the save action.
	 */
	private int position;
	private int contentHeight;
	private TrackRepository likeRepository;
    /**
     * Locally tracked like count, adjusted optimistically and rolled back on error.
     */
    private int praiseCount;
    private long mId;
    private ImagePagerAdapter adapter;
	
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_picture);
        contentHeight = getIntent().getIntExtra("content_height", 0);
        likeRepository = new TrackRepository();
        
        initView();
       
        // The "params" extra must be an LPictureEntity; bindEntity dereferences it without a null
        // check.
        LPictureEntity entity = (LPictureEntity) getIntent().getSerializableExtra("params");
        bindEntity(entity);
    }
    
    public void bindEntity(LPictureEntity entity) {
    	
    	mId = entity.getId();
    	// For example "a.jpg,b.jpg" gives two pages; a path with no comma gives a single page.
    	paths = entity.getPath().split(",");
    	praiseCount = entity.getPraiseCount();
    	likeCountCheckBox.setText(String.valueOf(praiseCount));
    	
    	liked = entity.isLiked();
    	likeCheckBox.setChecked(liked);
    	likeCountCheckBox.setChecked(liked);
    	
    	// The entity index is zero-based while the label is one-based, so index 0 of 3 shows
    	// "1/3".
    	pageText.setText(formatPageLabel(entity.getIndex(), paths.length));
    	viewPager.setCurrentItem(entity.getIndex());
    	
    	viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            	pageText.setText(formatPageLabel(position, paths.length));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    	// The adapter was attached in initView while paths was still null, so it reported zero
    	// pages until this refresh.
    	adapter.notifyDataSetChanged();
    }
    
    /**
     * Converts the pager's zero-based position to a one-based label, e.g. (2, 5) yields "3/5".
     */
    private String formatPageLabel(int position, int total) {
    	
    	return (position + 1) + "/" + total;
    }

    private void initView() {
		
    	BottomMenuFactory.bindActivity(this);
    	
        viewPager = (ViewPagerFixed) this.findViewById(R.id.picture_vp);
        rootView = (ViewGroup) findViewById(R.id.root_view_rl);
        bottomMenu = new ActionSheet(rootView);
        // The array order matters: onItemClick treats index 0 as the save action.
        bottomMenu.addCustomView(R.layout.menu_save_pic, new int[] {R.id.save_tv, R.id.cancel_tv});
        bottomMenu.setOnItemClickListener(this);
        bottomMenu.setWindowFlags(1024);
        
        likeCheckBox = (CheckBox) findViewById(R.id.like_cb);
        pageText = (TextView) findViewById(R.id.page_tv);
        likeCountCheckBox = (CheckBox) findViewById(R.id.like_count_cb);
        rootView.setOnClickListener(PictureViewClickListener.create(this));
        findViewById(R.id.like_check_group_ll).setOnClickListener(PictureButtonClickListener.create(this));
        
        adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
    }
    
    private class ImagePagerAdapter extends PagerAdapter {
		
		@Override
		public int getCount() {
			// Reports no pages until bindEntity has set paths.
			return paths == null ? 0 : paths.length;
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {

			return view == object;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			PhotoView photoView = new PhotoView(PictureActivity.this);
			// The stored position lets onLongClick find which path to save without asking the
			// pager.
			photoView.setTag(R.id.default_key, position);
			container.addView(photoView);
			// The scaled variant of the path is loaded and its decoded resource cached on disk;
			// fitCenter keeps the whole image visible.
			Glide.with(PictureActivity.this).load(ImageUrls.buildAltImageUrl(paths[position], ImageUrls.ImageSize.SCALE))
					.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).fitCenter())
					.into(photoView);
			photoView.setOnLongClickListener(PictureActivity.this);
			photoView.setOnPhotoTapListener(PictureActivity.this);
			return photoView;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			// The page object is the PhotoView itself (see instantiateItem), so it can be removed
			// directly; isViewFromObject relies on that identity.
			container.removeView((View) object);
		}
	}
    
    final void onCloseClick(View v) {
    	
    	finish();
    }
    
    final void onLikeClick(View v) {
    	
    	// The request is built from the checkbox state before the toggle below flips it; the UI
    	// change then applies without waiting for the result.
    	likeRepository.followUser(mId, likeCheckBox.isChecked()).subscribe(new Subscriber() {

            @Override
            public void onNext(Object value) {
                handleResult((Boolean) value);
            }

            @Override
            public void onCompleted() {

                // Because liked is never updated after binding, RESULT_OK is set only when the
                // final state differs from the opening state, so liking and unliking again yields
                // RESULT_CANCELED.
                if (liked != likeCheckBox.isChecked()) {
                    setResult(RESULT_OK);
                } else {
                    setResult(RESULT_CANCELED);
                }
            }

            @Override
            public void onError(Throwable e) {

                // Request failed: roll back the optimistic update
                if (likeCheckBox.isChecked()) {
                    // Reverses the increment or decrement made after subscribing, e.g. a count
                    // raised from 5 to 6 returns to 5 before both boxes are toggled back.
                    praiseCount -= 1;
                } else {
                    praiseCount += 1;
                }

                likeCountCheckBox.setText(String.valueOf(praiseCount));
                likeCheckBox.toggle();
                likeCountCheckBox.toggle();

                CommonUtils.makeToast(PictureActivity.this, e.getMessage()).show();
            }

            public void handleResult(Boolean result) {

            }
        });

        // Both boxes flip together so the icon and count view stay in step.
        likeCheckBox.toggle();
    	likeCountCheckBox.toggle();
    	
    	// For example, unchecked with a count of 5 becomes checked with 6; unchecking from 6 gives
    	// 5.
    	if (likeCheckBox.isChecked()) {
            
    		praiseCount += 1;
        } else {
        	
        	praiseCount -= 1;
        }
    	
    	likeCountCheckBox.setText(String.valueOf(praiseCount));
    }
    
    
	@Override
	public boolean onLongClick(View view) {

		// Reads the page index stored by instantiateItem so the save action targets the image that
		// was pressed.
		position = (Integer) view.getTag(R.id.default_key);
		bottomMenu.show();
		// Returning false leaves the long press unconsumed.
		return false;
	}

	@Override
	public void onClick(View view) {
		
		finish();
	}

	@Override
	public void onItemClick(int index) {
		
		switch (index) {
		
			// Index 0 downloads the bitmap asynchronously and saves it once ready; any other index
			// only closes the menu.
			case 0:
				
				String link = ImageUrls.buildAltImageUrl(paths[position], ImageUrls.ImageSize.SCALE);
				Glide.with(PictureActivity.this).asBitmap().load(link).into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
						saveBitmap(bitmap);
					}
				});
				
				break;
		}
		
		// The menu closes at once, even though the download for a save may still be running.
		bottomMenu.dismiss();
	}
	
    /** 保存图像数据到SD卡 */
    private void saveBitmap(Bitmap bm) {
    	
    	// getExternalFilesDir can return null when external storage is unavailable, so a "live"
    	// folder under the storage root is used instead.
    	File appDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (appDir == null) {
            appDir = new File(Environment.getExternalStorageDirectory() + "/live");
            if (!appDir.exists() && !appDir.mkdirs()) {
            	CommonUtils.makeToast(this, "\u4fdd\u5b58\u5931\u8d25\u3002").show();
                return;
            }
        }
		
		String path = appDir.getAbsoluteFile().getPath();
		// A millisecond timestamp keeps each saved file name distinct across saves.
		String imgName = System.currentTimeMillis()  + ".jpg";
		File img = new File(path, imgName);
		try {
			OutputStream fos = new FileOutputStream(img);
			try {
				
				// Quality 100 keeps maximum JPEG quality; the finally block flushes and closes the
				// stream even if compression throws.
				bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			} finally {
				fos.flush();
				fos.close();
			}
			
            ContentResolver cr = getContentResolver();
            // insertImage adds the file to the media store and returns a content URI string, or
            // null on failure.
            String url = MediaStore.Images.Media.insertImage(cr, img.getAbsolutePath(), imgName, "");
            if (url == null) {
            	CommonUtils.makeToast(this, "\u4fdd\u5b58\u5931\u8d25\u3002").show();
                return;
            }
            Uri uri = Uri.parse(url);
            long dateTaken = System.currentTimeMillis();
            ContentValues values = new ContentValues();    
            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, dateTaken);
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, dateTaken);
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
            
            // Sets all three date columns on the new row, found by the id parsed from the returned
            // URI, to the same timestamp.
            cr.update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values, MediaStore.Images.Media._ID + "=?",
                    new String[]{ContentUris.parseId(uri) + ""});
            
            // The scan broadcast asks the media scanner to pick up the new image.
            Intent intent = new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            sendBroadcast(intent);
            
            CommonUtils.makeToast(this, "\u5df2\u4fdd\u5b58\u5230\u76f8\u518c").show();
            
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			CommonUtils.makeToast(this, "\u4fdd\u5b58\u5931\u8d25\u3002").show();
		} catch (IOException e) {
			e.printStackTrace();
			CommonUtils.makeToast(this, "\u4fdd\u5b58\u5931\u8d25\u3002").show();
		}
	}
    
	@Override
	public void onBackPressed() {

		finish();
	}
	
	@Override
	public void onPhotoTap(View view, float x, float y) {

		finish();
	}
    
    @Override
    public void finish() {

        super.finish();
        // Passing 0 for both animations closes the viewer without a transition; back press, photo
        // tap and root click all come through here.
        overridePendingTransition(0, 0);
    }


}
