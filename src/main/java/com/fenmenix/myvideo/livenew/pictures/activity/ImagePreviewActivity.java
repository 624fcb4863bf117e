package com.fenmenix.myvideo.livenew.pictures.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.pictures.adapter.PhotoPagerAdapter;
import com.fenmenix.myvideo.livenew.pictures.bean.PictureItem;
import com.fenmenix.myvideo.livenew.pictures.bean.SelectionManager;
import com.fenmenix.myvideo.livenew.pictures.util.PictureCache;
import com.fenmenix.myvideo.livenew.pictures.view.StatusBarTinter;
import com.fenmenix.myvideo.livenew.pictures.view.SuperCheckBox;
import com.fenmenix.myvideo.livenew.pictures.view.ViewPagerFixed;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.widget.base.BaseActivity;

import java.util.ArrayList;

/**
 * @name 图片预览
 */
public class ImagePreviewActivity extends BaseActivity {
    @BindView(R.id.content)
    View content;

    @BindView(R.id.top_bar)
    View topBar;

    @BindView(R.id.tv_des)
    TextView mTitleCount;

    @BindView(R.id.viewpager)
    ViewPagerFixed mViewPager;

    @BindView(R.id.btn_del)
    ImageView mBtnDel;

    @BindView(R.id.cb_check)
    SuperCheckBox mCheckImage;

    private PhotoPagerAdapter adapter;
    /**
     * The list being paged. Depending on the flags read in init, it comes from the selection
     * manager, an intent extra or the picture cache. Deletions remove items from this list
     * directly.
     */
    private ArrayList<PictureItem> images;
    /**
     * Zero-based index of the page shown. The title shows it plus one, so position 0 of 5 images
     * reads as 1 and 5.
     */
    private int mCurrentPosition = 0;

    private SelectionManager selectionManager;

    private boolean fromItems = false;
    /**
     * When true, the page shows a selection check box instead of the delete button.
     */
    public static String EXTRA_IS_ALBUM = "extra_is_album";
    private boolean isAlbum = false;

    private StatusBarTinter statusBarTinter;

    /**
     * When true, the list is the selection manager's selected list and no list is put in the
     * result.
     */
    private boolean isPreviewType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    public void init() {
        statusBarTinter = new StatusBarTinter(this);
        statusBarTinter.setLightMode(true);

        selectionManager = SelectionManager.getInstance();
        // Each extra falls back to 0 or false when absent.
        mCurrentPosition = getIntent().getIntExtra("selected_image_position", 0);
        fromItems = getIntent().getBooleanExtra("extra_from_items", false);
        isAlbum = getIntent().getBooleanExtra(EXTRA_IS_ALBUM, false);
        isPreviewType = getIntent().getBooleanExtra("extra_image_preview_type", false);

        // fromItems with the preview type pages the selected items, and fromItems alone pages the
        // serialized extra. Otherwise it pages the folder items held in the picture cache.
        if (fromItems) {
            if (isPreviewType) {
                images = selectionManager.getSelectedItems();
            } else {
                images = (ArrayList<PictureItem>) getIntent().getSerializableExtra("extra_image_items");
            }
        } else {
            images = (ArrayList<PictureItem>) PictureCache.getInstance().get("dh_current_image_folder_items");
        }
        // From KitKat on, the top bar is moved down by the status bar height so it sits below the
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topBar.getLayoutParams();
            lp.topMargin = CommonUtils.getStatusBarHeightReflect(this);
            topBar.setLayoutParams(lp);
        }
        topBar.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        adapter = new PhotoPagerAdapter(this, images);
        adapter.setOnPhotoTapListener(new PhotoPagerAdapter.PhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                toggleTopBar();
            }
        });
        mViewPager.setAdapter(adapter);
        // Passing false skips the scroll animation, so the pager opens directly on the chosen
        // page.
        mViewPager.setCurrentItem(mCurrentPosition, false);
        mTitleCount.setText(getString(
                R.string.preview_image_count,
                "" + (mCurrentPosition + 1),
                images.size() + ""));
        // The activity handles clicks for the delete button and the check box itself; see onClick.
        mBtnDel.setOnClickListener(this);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                mTitleCount.setText(getString(
                        R.string.preview_image_count,
                        "" + (mCurrentPosition + 1),
                        images.size() + ""));
                // In album mode, the check box follows the selection state of each newly selected
                // page.
                if (isAlbum) {
                    PictureItem item = images.get(mCurrentPosition);
                    boolean isChecked = selectionManager.isSelected(item);
                    mCheckImage.setChecked(isChecked);
                }
            }
        });

        // Album mode shows only the check box; otherwise only the delete button is shown.
        if (isAlbum) {
            initCheckBox();
            mCheckImage.setVisibility(View.VISIBLE);
            mBtnDel.setVisibility(View.GONE);
        } else {
            mBtnDel.setVisibility(View.VISIBLE);
            mCheckImage.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the check box for the first page shown; the page change listener keeps it in step after
     * that.
     */
    private void initCheckBox() {
        mCheckImage.setOnClickListener(this);
        PictureItem item = images.get(mCurrentPosition);
        boolean isChecked = selectionManager.isSelected(item);
        mCheckImage.setChecked(isChecked);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                onBackPressed();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.cb_check:
                PictureItem item = images.get(mCurrentPosition);
                int count = selectionManager.getSelectLimit();
                // isChecked is read as the state after the click, so checked means an add. An add
                // at the limit is undone and a toast shows the limit.
                if (mCheckImage.isChecked()) {
                    if (selectionManager.getSelectedItems().size() >= count) {
                        CommonUtils.showToast(getString(R.string.select_limit, "" + count));
                        mCheckImage.setChecked(false);
                        return;
                    }
                }
                // Unchecking is never limited. The manager gets the position, the item and the new
                // state.
                selectionManager.setItemSelected(mCurrentPosition, item, mCheckImage.isChecked());
                break;
            case R.id.btn_del:
                showDeleteDialog();
                break;
        }
    }

    /**
     * Called on every photo tap. It slides the top bar out or in and switches the status bar
     * colour to match.
     */
    public void toggleTopBar() {
        if (topBar.getVisibility() == View.VISIBLE) {
            topBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_top_out));
            topBar.setVisibility(View.GONE);
            statusBarTinter.setBarColor(R.color.transparent);
        } else {
            topBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_top_in));
            topBar.setVisibility(View.VISIBLE);
            statusBarTinter.setBarColor(R.color.status_bar);
        }
    }


    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("要删除这张照片吗？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The item is removed from the list that both the adapter and the result use, then
                // the pager and count refresh. Removing the last photo closes the screen.
                images.remove(mCurrentPosition);
                if (images.size() > 0) {
                    adapter.setPhotos(images);
                    adapter.notifyDataSetChanged();

                    mTitleCount.setText(getString(
                            R.string.preview_image_count,
                            "" + (mCurrentPosition + 1),
                            images.size() + ""));
                } else {
                    //做返回操作
                    onBackPressed();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Only the non-preview mode returns the list, so the caller can pick up deletions. The
        // result code is 1005 either way.
        if (!isPreviewType) {
            intent.putExtra("extra_image_items", images); //whether items has changed , return this
        }
        setResult(1005, intent);
        finish();
        super.onBackPressed();
    }
}
