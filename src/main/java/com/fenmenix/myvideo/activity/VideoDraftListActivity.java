/*
 * Keeps a list of video drafts in step with the current user's database and the files on disk,
 * newest update first. On start, a worker thread resets upload rows that the upload manager no
 * longer tracks, loads every draft, and drops drafts whose video file is missing. It then posts to
 * mHandler, which sorts and binds the list on the main thread. Upload callbacks and draft
 * deletions also reach updateListData through mHandler messages, so mListDisplay is changed from
 * one place. Static helpers let other screens copy media into draft folders and save, update or
 * delete draft rows on their own threads.
 */
package com.fenmenix.myvideo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.VideoDraftAdapter;
import com.fenmenix.myvideo.db.DBManager;
import com.fenmenix.myvideo.entity.UploadVideoEntity;
import com.fenmenix.myvideo.entity.VideoDraftEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.uploadvideo.UploadVideoManager;
import com.fenmenix.myvideo.util.AndroidUtils;
import com.fenmenix.myvideo.utils.FileUtils;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class VideoDraftListActivity extends BaseActivity implements UploadVideoManager.UploadFileListener {

	/**
	 * Static handler used by the static saveEntry to post its success toast instead of showing it
	 * from the worker thread.
	 */
	private static Handler threadhander = new Handler();

	/**
	 * List-edit kinds for updateListData; the handler maps each MSG_* code from 1 to 4 onto the
	 * matching TYPE_* value.
	 */
	private final int TYPE_ADD = 1, TYPE_UPDATE = 2, TYPE_DELETE = 3, TYPE_SAVE_UPDATE = 4;

	/**
	 * Set on the first accepted item click so a second tap cannot launch another editor before
	 * this activity finishes.
	 */
	private boolean isPressed = false;

	@ViewInject(R.id.toolBar)
	private Toolbar mToolBar;

	private ListView mListView;


	private MenuItem mAttentionMenuItem;

	private VideoDraftAdapter mMyVideoDraftAdapter;

	/**
	 * Synchronized because queryCacheFromLocal clears and refills it on a worker thread while the
	 * main thread reads it.
	 */
	private List<VideoDraftEntity> mListDisplay = Collections.synchronizedList(new ArrayList<VideoDraftEntity>());

	private static final int MSG_REFRESHLIST = 0;
	private static final int MSG_ADD_LOCALCACHE = 1;
	private static final int MSG_UPDATE_LOCALCACHE = 2;
	private static final int MSG_DELETE_LOCALCACHE = 3;
	private static final int MSG_ADD_OR_UPDATE_LOCALCACHE = 4;
	/**
	 * Runs on the main thread, so list and adapter changes requested from worker threads or upload
	 * callbacks are applied here; msg.obj carries the draft for every code except MSG_REFRESHLIST.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			VideoDraftEntity entity = null;
			if (msg.obj != null) {
				entity = (VideoDraftEntity) msg.obj;
			}
			switch (msg.what) {
				case MSG_REFRESHLIST:

					refrushDraftListView();
					break;
				case MSG_ADD_LOCALCACHE:

					updateListData(TYPE_ADD, entity);
					break;
				case MSG_UPDATE_LOCALCACHE:

					updateListData(TYPE_UPDATE, entity);
					break;
				case MSG_DELETE_LOCALCACHE:

					updateListData(TYPE_DELETE, entity);
					break;
				case MSG_ADD_OR_UPDATE_LOCALCACHE:

					updateListData(TYPE_SAVE_UPDATE, entity);
					break;
			}
		}
	};

	/**
	 * Drafts are matched by database id, not by object identity, so a fresh entity from an upload
	 * callback can replace or remove the row shown. TYPE_SAVE_UPDATE matches no case here, so only
	 * the adapter refresh at the end runs.
	 */
	private void updateListData(int type, VideoDraftEntity entity) {
		int tmp = entity.getId();
		switch (type) {
			case TYPE_UPDATE:
				// Replaces only the first draft with the same id, then stops searching.
				for (int i = 0; i < mListDisplay.size(); i++)
					if (tmp == mListDisplay.get(i).getId()) {
						mListDisplay.set(i, entity);
						break;
					}
				break;
			case TYPE_DELETE:
				for (int i = 0; i < mListDisplay.size(); i++)
					if (tmp == mListDisplay.get(i).getId()) {
						mListDisplay.remove(i);
					}
				break;
			case TYPE_ADD:
				// Appends at the end without re-sorting, so the new draft stays last until the
				// next refresh.
				mListDisplay.add(entity);
			default:
				break;

		}

		// Rebinds the whole list after every kind of edit.
		mMyVideoDraftAdapter.setData(mListDisplay);
		mMyVideoDraftAdapter.notifyDataSetInvalidated();

	}

	public int layoutID() {
		return R.layout.activity_myvideo_draft_list;
	}

	@Override
	public void init() {
		initToolBar();
		initData();
	}

	public void refrushDraftListView() {
		// Sorts by update time in descending order: times 5, 9 and 7 give the order 9, 7, 5. A
		// list of zero or one item skips the sort.
		if (mListDisplay.size() > 1) {
			Collections.sort(mListDisplay, new Comparator<VideoDraftEntity>() {

				@Override
				public int compare(VideoDraftEntity lhs, VideoDraftEntity rhs) {
					return lhs.getUpdateTime() < rhs.getUpdateTime() ? 1 : (lhs.getUpdateTime() > rhs.getUpdateTime() ? -1 : 0);

				}
			});

		}
		mMyVideoDraftAdapter.setData(mListDisplay);
	}

	private void initToolBar() {
		mToolBar.inflateMenu(R.menu.menu_back);
		// Keeps the toolbar's back item; a tap on it closes the screen.
		mAttentionMenuItem = mToolBar.getMenu().findItem(R.id.backBtn);
		mToolBar.setOnMenuItemClickListener(item -> {
			switch (item.getItemId()) {
				case R.id.backBtn:
					finish();
					break;
			}
			return false;
		});

		mListView = (ListView) findViewById(R.id.myvideo_draft_listview);
		mMyVideoDraftAdapter = new VideoDraftAdapter(this, null);
		mListView.setAdapter(mMyVideoDraftAdapter);
		// Shown by the ListView whenever the adapter holds no drafts.
		mListView.setEmptyView(findViewById(R.id.myvideo_draft_null));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final VideoDraftEntity uploadEntity = (VideoDraftEntity) parent.getAdapter().getItem(position);
				// Status 1 marks a draft that is uploading; such rows ignore taps.
				if (uploadEntity.getUploadStatus() != 1 && !isPressed) {
					isPressed = true;
					// Source type 0 opens the editor, and any other value opens the release screen
					// directly. The two screens read the draft under different extra keys, "DATA"
					// and "data".
					if (uploadEntity.getSrcType() == 0) {
						Intent intent = new Intent(VideoDraftListActivity.this, VideoEditActivity.class);
						intent.putExtra("filename", uploadEntity.getFilePath());
						intent.putExtra("md5", uploadEntity.getFileMD5());
						intent.putExtra("DATA", uploadEntity);
						startActivity(intent);
						finish();
					} else {
						Intent intent = new Intent(VideoDraftListActivity.this, VideoReleaseActivity.class);
						intent.putExtra("filename", uploadEntity.getFilePath());
						intent.putExtra("md5", uploadEntity.getFileMD5());
						intent.putExtra("data", uploadEntity);
						startActivity(intent);
						// Closes the recording screen too, if its static instance is set, before
						// leaving this list.
						if (VideoRecordingActivity.instance != null)
							VideoRecordingActivity.instance.finish();
						finish();
					}

				}

			}
		});

		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				final VideoDraftEntity uploadEntity = (VideoDraftEntity) parent.getAdapter().getItem(position);
				// Drafts that are uploading cannot be deleted, and returning false leaves the long
				// press unhandled.
				if (uploadEntity.getUploadStatus() == 1)
					return false;
				getConfirmDialog(VideoDraftListActivity.this, R.string.myvideo_confirm_delete_draft, new OperatorMyVideoConfirm() {

					@Override
					public void operatorMyVideoCallBack() {
						// The row and the list entry go only after the video file is deleted. If
						// the file is already gone, nothing changes; if deletion fails, a toast is
						// shown and the row stays.
						File file = new File(uploadEntity.getFilePath());
						if (file.exists()) {
							if (file.delete()) {
								try {
									DBManager.getInstance(VideoDraftListActivity.this).getCurrentUserDB().delete(uploadEntity);
								} catch (DbException e) {
									e.printStackTrace();
								}
								Message msg = mHandler.obtainMessage();
								msg.obj = uploadEntity;
								msg.what = MSG_DELETE_LOCALCACHE;
								mHandler.sendMessage(msg);
							} else {
								Toast.makeText(VideoDraftListActivity.this, "文件删除失败", Toast.LENGTH_SHORT).show();

							}
						}

					}
				});
				return true;
			}
		});

	}

	@Override
	public void onClick(View v) {
	}

	private void initData() {
		queryCacheFromLocal(0);

	}

	/**
	 * Saves a draft and shows the success toast.
	 */
	public static void saveEntry(Context context, VideoDraftEntity entity) {

		saveEntry(context, entity, true);


	}




	/**
	 * 查询草稿箱视频
	 */
	private void queryCacheFromLocal(final long createTime) {
		// Works off the main thread because it queries the database and checks the file system.
		// The steps run in order: reset stale statuses, load, prune missing files, then publish.
		// When no drafts remain, mListDisplay is left as it was and no refresh is posted.
		new Thread(new Runnable() {

			@Override
			public void run() {
				checkUploadEntity();
				List<VideoDraftEntity> listEntity = findAllDraftVideoEntityInfo();
				listEntity = checkFileExist(listEntity);
				if (listEntity != null && listEntity.size() > 0) {
					mListDisplay.clear();
					mListDisplay.addAll(listEntity);
					Message msg = new Message();
					msg.what = MSG_REFRESHLIST;
					msg.obj = null;
					mHandler.sendMessage(msg);

				}
			}
		}).start();

	}

	/**
	 * 更新草稿上传状态
	 *
	 * @param context
	 * @param entity
	 * @param status
	 */
	public static void updataDraftEntry(final Context context, final UploadVideoEntity entity, final int status) {

		// Writes only the status change to the draft linked to the upload; if the upload has no
		// draft, nothing is written.
		new Thread(new Runnable() {
			public void run() {
				try {
					VideoDraftEntity video = entity.getDraftEntity();
					if (video != null) {
						video.setUploadStatus(status);
						DBManager.getInstance(context).getCurrentUserDB().configAllowTransaction(true);
						DBManager.getInstance(context).getCurrentUserDB().update(video);

					}
				} catch (DbException e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

	/**
	 * 查询上传中的草稿
	 */
	@SuppressWarnings("unchecked")
	private List<VideoDraftEntity> findAllUploadDraftVideoEntityInfo() {
		// Returns only rows whose uploadStatus is 1; an empty result, a DbException or a
		// NullPointerException all give null.
		try {
			List<VideoDraftEntity> list = DBManager.getInstance(VideoDraftListActivity.this).getCurrentUserDB().findAll(Selector.from(VideoDraftEntity.class).where("uploadStatus", "=", 1));

			if (list != null && list.size() > 0)
				return list;
		} catch (DbException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {

			e.printStackTrace();
		}

		return null;

	}

	/**
	 * 检查需要重置的草稿箱
	 */
	private void checkUploadEntity() {
		// Any uploading row whose id is not a key in UploadVideoManager's map is set back to
		// status 0 and saved, so it can be opened or deleted again. For example, with rows 4 and 7
		// uploading and only 7 in the map, row 4 is reset.
		List<VideoDraftEntity> listEntity = findAllUploadDraftVideoEntityInfo();
		if (listEntity != null && listEntity.size() > 0) {

			List<VideoDraftEntity> list = new ArrayList<VideoDraftEntity>();
			Map<Integer, VideoDraftEntity> map = UploadVideoManager.getUploadFiles();
			for (VideoDraftEntity videoDraftEntity : listEntity) {
				if (!map.containsKey(videoDraftEntity.getId())) {
					videoDraftEntity.setUploadStatus(0);
					list.add(videoDraftEntity);
				}
			}
			if (list.size() > 0)
				try {
					DBManager.getInstance(VideoDraftListActivity.this).getCurrentUserDB().saveOrUpdateAll(list);
				} catch (DbException e) {
					e.printStackTrace();
				}

		}

	}

	private List<VideoDraftEntity> checkFileExist(List<VideoDraftEntity> listEntity) {

		if (listEntity != null && listEntity.size() > 0) {
			// Collects drafts with an empty path or a missing file first and removes them in a
			// second pass, so the index loop never runs over a list it is shrinking. With three
			// drafts and the second file missing, two are returned.
			LinkedList<VideoDraftEntity> ll = new LinkedList<VideoDraftEntity>();
			VideoDraftEntity videoDraft;
			for (int i = 0; i < listEntity.size(); i++) {
				videoDraft = listEntity.get(i);
				String path = videoDraft.getFilePath();
				if (!TextUtils.isEmpty(path)) {
					File file = new File(path);
					if (!file.exists())
						ll.add(videoDraft);
				} else {
					ll.add(videoDraft);
				}
			}

			for (VideoDraftEntity vd : ll) {

				try {
					DBManager.getInstance(VideoDraftListActivity.this).getCurrentUserDB().delete(vd);
				} catch (DbException e) {
					e.printStackTrace();
				}
				listEntity.remove(vd);
			}

		}

		return listEntity;

	}

	@SuppressWarnings("unchecked")
	public List<VideoDraftEntity> findAllDraftVideoEntityInfo() {
		try {
			// Loads every draft row; an empty table or a caught exception returns null, which
			// later steps treat as having no drafts.
			List<VideoDraftEntity> list = DBManager.getInstance(VideoDraftListActivity.this).getCurrentUserDB().findAll(VideoDraftEntity.class);

			if (list != null && list.size() > 0)
				return list;
		} catch (DbException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {

			e.printStackTrace();
		}

		return null;

	}

	/**
	 * Sets the upload status, then saves through the same copy-and-save path, with no toast.
	 */
	public static void saveOrUpdataDraftEntry(Context context, UploadVideoEntity entity, int status) {
		VideoDraftEntity videoDraftEntity = entity.getDraftEntity();
		if (videoDraftEntity != null) {
			videoDraftEntity.setUploadStatus(status);
			saveEntry(context, videoDraftEntity, false);
		}
	}

	/**
	 * Copies the video, the source picture and the thumbnail into the draft folders, points the
	 * entity at the copies, then saves or updates its row. When a picture entity exists, its
	 * source and thumbnail paths take the place of videoCapture. Each copy keeps the original file
	 * name.
	 */
	public static void saveEntry(final Context context, final VideoDraftEntity entity, final boolean isShow) {
		new Thread(() -> {
			try {
				String path = AndroidUtils.getVideoDraftDirectory();
				String pathPic = AndroidUtils.getVideoDraftPicDirectory();


				String file = entity.getFilePath();
				String srcPic = entity.getVideoCapture();
				String thumbPic = "";

				if (entity.getVideoPictureEntity() != null) {
					srcPic = entity.getVideoPictureEntity().getSrcPicturePath();
					thumbPic = entity.getVideoPictureEntity().getThumbPicturePath();
				}

				if (!TextUtils.isEmpty(file)) {
					String fileNew = path + FileUtils.getFileName(file);
					//拷贝视频到草稿
					FileUtils.fileCopy(file, fileNew);
					entity.setFilePath(fileNew);
				}

				if (!TextUtils.isEmpty(srcPic)) {
					String srcPicNew = pathPic + FileUtils.getFileName(srcPic);
					//拷贝视频原图到草稿
					FileUtils.fileCopy(srcPic, srcPicNew);

					// The capture path always moves to the copied source picture; the picture
					// entity's own source path is updated only when it was set.
					if (entity.getVideoPictureEntity() != null && entity.getVideoPictureEntity().getSrcPicturePath() != null) {
						entity.getVideoPictureEntity().setSrcPicturePath(srcPicNew);
						entity.setVideoCapture(srcPicNew);
					} else {
						entity.setVideoCapture(srcPicNew);
					}
				}

				if (!TextUtils.isEmpty(thumbPic)) {
					String thumbPicNew = pathPic + FileUtils.getFileName(thumbPic);
					//拷贝视频缩略图到草稿
					FileUtils.fileCopy(thumbPic, thumbPicNew);
					entity.getVideoPictureEntity().setThumbPicturePath(thumbPicNew);
				}


				// Save or update keeps one row per draft when the same draft is saved again.
				DBManager.getInstance(context).getCurrentUserDB().configAllowTransaction(true);
				DBManager.getInstance(context).getCurrentUserDB().saveOrUpdate(entity);
				if (isShow) {
					threadhander.post(() -> Toast.makeText(Appli.getContext(), "保存草稿成功", Toast.LENGTH_SHORT).show());
				}
			} catch (DbException | NullPointerException e) {
				e.printStackTrace();
			}

		}).start();

	}

	@Override
	public void onStart(UploadVideoEntity entity) {


	}

	@Override
	public void onLoading(UploadVideoEntity entity, long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(UploadVideoEntity entity, VideoInfo uploadedVideoInfo) {
		// A finished upload removes its draft from the list shown.
		Message msg = mHandler.obtainMessage();
		msg.obj = entity.getDraftEntity();
		msg.what = MSG_DELETE_LOCALCACHE;
		mHandler.sendMessage(msg);


	}

	@Override
	public void onFailure(UploadVideoEntity entity) {
		// A failed upload replaces the shown draft with the callback's entity, which carries its
		// current status.
		Message msg = mHandler.obtainMessage();
		msg.obj = entity.getDraftEntity();
		msg.what = MSG_UPDATE_LOCALCACHE;
		mHandler.sendMessage(msg);
	}

	/**
	 * 上传成功  删除草稿
	 *
	 * @param entity
	 */
	public static void sucessDraftEntry(final Context context, final UploadVideoEntity entity) {
		// Removes only the database row; the draft's files and the list shown are not touched
		// here.
		new Thread(new Runnable() {
			public void run() {
				try {
					DBManager.getInstance(context).getCurrentUserDB().delete(entity.getDraftEntity());
				} catch (DbException e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

	/**
	 * The positive button dismisses the dialog before running the callback; cancel only dismisses.
	 * The dialog is shown before it is returned.
	 */
	public static Dialog getConfirmDialog(Context context, int titleID, final OperatorMyVideoConfirm confrimOperator) {
		AlertDialog.Builder builder = Utils.createAlertDialog(context);
		builder.setTitle("提示");
		builder.setMessage(titleID);
		builder.setPositiveButton(R.string.base_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				confrimOperator.operatorMyVideoCallBack();
			}
		});
		builder.setNegativeButton(R.string.base_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		return builder.show();

	}

	/**
	 * Callback run only after the user confirms in getConfirmDialog.
	 */
	interface OperatorMyVideoConfirm {

		void operatorMyVideoCallBack();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Page start and resume are paired with the page end and pause calls in onPause, using the
		// same page name.
		MobclickAgent.onPageStart("视频草稿页面");
		MobclickAgent.onResume(this);
	}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("视频草稿页面");
		MobclickAgent.onPause(this);
	}
}
