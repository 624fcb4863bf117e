/*
 * Runs a video editing screen on top of SDLActivity, driving the alsalia engine for preview and
 * output. The launching intent supplies either a recorded draft or a photo-movie image list, and
 * onCreate configures the engine from it. Title effects, colour filters, photo-movie styles,
 * background music and the two volume bars each push their choice straight to alsalia and restart
 * the preview through playVideo. Tapping complete calls makeVideo, which starts transcoding and
 * has mHandler poll SDLActivity progress; at 100 the draft gets its size, MD5 and thumbnail and
 * the handler moves on to the release screen or the draft list. uninitSdk is the shared teardown:
 * it deletes temporary files as requested and releases the engine.
 */
package com.fenmenix.myvideo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.PhotoMovieAdapter;
import com.fenmenix.myvideo.adapter.VideoEditAdapter;
import com.fenmenix.myvideo.adapter.VideoEditMusicAdapter;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.crashhandle.Logger;
import com.fenmenix.myvideo.db.DBManager;
import com.fenmenix.myvideo.entity.OnlineMusicEntity;
import com.fenmenix.myvideo.entity.TemplateFilterEntity;
import com.fenmenix.myvideo.entity.VideoDraftEntity;
import com.fenmenix.myvideo.utils.FileUtils;
import com.fenmenix.myvideo.util.Md5Utils;
import com.fenmenix.myvideo.util.SortClass;
import com.fenmenix.myvideo.util.SortMusicClass;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.VideoEditHelper;
import com.fenmenix.myvideo.cache.CacheConsts;
import com.fenmenix.myvideo.util.cache.CacheManager;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.DragCutView;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.lidroid.xutils.db.sqlite.Selector;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.alsalia.testsua.AudioType;
import org.alsalia.testsua.alsalia;
import org.libsdl.app.SDLActivity;

/**
 * Also serves as the click listener for the tab buttons and as the item listener for the music
 * list.
 */
public class VideoEditActivity extends SDLActivity implements View.OnClickListener, OnRecycleItemClickListener<OnlineMusicEntity> {
	private static final String tag = "VideoEditActivity";
	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever no edit
	 * screen is alive.
	 */
	private static VideoEditActivity mInstance;
	public static final String EXTRA_DURATION = "EXTRA_DURATION";
	public static final String EXTRA_MD5 = "md5";
	public static final String EXTRA_FILENAME = "filename";

	private LoadingDialog mLoading;
	private VideoDraftEntity mVideoDraftEntity;

	private LinearLayout mEffectsItemLayout;
	private ImageView mImportMusicBtn;
	private View mTitlesLayout, mTemplateLayout;

	// 右边的recycleview
	private RecyclerView recyclerView;
	private VideoEditAdapter mVideoEditAdapter;
	/**
	 * Static, so these two keep their values across instances until onDestroy resets them to ""
	 * and 1; a launch without a DATA draft sees those reset values.
	 */
	private static String mVideoPath = "";
	private static int mCameraId = 1;

	private RecyclerView rv_music_list;
	VideoEditMusicAdapter videoEditMusicAdapter;

	// 推荐滤镜
	private RecyclerView filterRecyclerView;
	private VideoEditAdapter mVideoFilterAdapter;
    protected int mCurrentTemplateIndex = 0;//滤镜id
	private RecyclerView templateRecyclerView;
	private VideoEditAdapter mVideoTemplateAdapter;

	private DragCutView dcv_video_music_drag;
	private TextView tv_edit_cancle, tv_edit_complete,tv_movie_title;
	private RecyclerView mPhotoTypesRecyclerView;
	private PhotoMovieAdapter mPhotoMovieTypesAdapter;

	private SeekBar mOriginalBar, mdubbingBar; // 原音，配音音量调节bar
	private LinearLayout mVolumeLayout; // 包含mOriginalBar, mdubbingBar的父布局
	/**
	 * Cut to at most 8 characters in initData, e.g. a 10-character name keeps only its first 8,
	 * and is passed to set_effect_param.
	 */
	private static String nickName;//带上昵称

	/**
	 * True from the start of a transcode until onPause; the TRANSCODING poll reposts itself only
	 * while this is set.
	 */
	private boolean isTrans = false; // 视频是否在转码

	/**
	 * Position picked in the title list; any non-zero value makes makeVideo take the transcoding
	 * path.
	 */
	private int mCurrentIndex = 0;
	/**
	 * Output path of the last transcode; onResume deletes this file if it exists, so output from a
	 * transcode cut short by onPause is discarded when the screen comes back.
	 */
	private String newVideoPath = ""; // 把源视频转码保存时候的目的文件路径
	/**
	 * Once makeVideo has run, regaining window focus no longer restarts or resumes the preview.
	 */
	private boolean isfinish = false;
	/**
	 * The first focus gain starts playback with play_file; later gains call handleResume instead.
	 */
	private boolean autoPlayFlag = true;
	/**
	 * Together these choose which message follows a finished transcode; isClickRelease also stops
	 * a second tap on complete from starting another one.
	 */
	private boolean isClickRelease  = false;
	private boolean isClicksave = false;
	/**
	 * When isOnLineMusic is false, the file at mImportMusicPath belongs to this screen and is
	 * deleted when replaced or on teardown.
	 */
	private String mImportMusicPath; // 导入音乐的路径
	private boolean isOnLineMusic = false; // 当前音乐类型：true 在线音乐 ；false 本地导入音乐
	/**
	 * Left offset from the last music drag, restored into the drag view 500 ms after each
	 * onResume.
	 */
	private int musicLeftMargin = 0;  //音乐偏移
	private HashMap<String, Integer> mDownloadList = new HashMap<String, Integer>();

	/**
	 * Downloaded tracks, rebuilt on each getMusicList call.
	 */
	List<OnlineMusicEntity> onLineList = new ArrayList<OnlineMusicEntity>();

	private static final int RELEASEISREADY = 999999;
	private static final int TRANSCODING = 2;

	private static final int TYPE_NORMAL = 226;//普通类型
	private static final int TYPE_PHOTPMOVIE = 566;//照片电影
	private int mCurrentType = TYPE_NORMAL;
	private String mTag;//标签选择id
	/**
	 * Photo-movie images from the intent; initSdkParams reads entries 0 to 5, so the list must
	 * hold at least six paths.
	 */
	ArrayList<String> imagePathList;
	ArrayList<String> videoPathList;
	/**
	 * Main-thread handler for the finish pipeline: TRANSCODING polls progress, then
	 * TO_VIDEO_RELEASE or SAVE_VIDEO_DRAFT closes the screen.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TO_VIDEO_RELEASE:
				// The draft now points at its own file, so the source recording is deleted;
				// pictures are kept for the release screen.
				uninitSdk(true, true, false);
				isClickRelease = false;
				mLoading.dismiss();
				Intent i = new Intent(VideoEditActivity.this,VideoReleaseActivity.class);
				i.putExtra("data", mVideoDraftEntity);
				// is336 is true only for photo movies.
				i.putExtra("is336",mCurrentType == TYPE_NORMAL?false:true);
				startActivity(i);
				
				// Also closes the recording screen, so going back from release cannot return to
				// it.
				if (VideoRecordingActivity.instance != null) {
					VideoRecordingActivity.instance.finish();
				}
				VideoEditActivity.this.finish();
				break;
			case SAVE_VIDEO_DRAFT:
				// isDeleteVideo is false here because the saved draft may still point at
				// mVideoPath.
				uninitSdk(true, false, false);
				isClicksave = false;
				VideoDraftListActivity.saveEntry(VideoEditActivity.this, mVideoDraftEntity);
				VideoEditActivity.this.finish();
				break;
			case TRANSCODING:
				Log.e("zzy", SDLActivity.getProgress() + "");
			
				// Checks again every 500 ms and updates the dialog text with the percentage until
				// progress reaches 100.
				if (SDLActivity.getProgress() < 100 ) {
				
					// onPause clears isTrans, which ends the polling without another repost.
					if (isTrans) {
						mHandler.sendEmptyMessageDelayed(TRANSCODING, 500);
						mLoading.setLoadText("视频转码中..." + SDLActivity.getProgress() + "%");
					}
				} else {
					// The file path is the finalPath that makeVideo stored before transcoding
					// began.
					String file = mVideoDraftEntity.getFilePath();
					File f = new File(file);
					mVideoDraftEntity.setFileByteSize(f.length());
					mVideoDraftEntity.setFileMD5(Md5Utils.fileMd5(f));

					mVideoDraftEntity.setSrcType(1);
					
					VideoRecordingActivity.getVideoThumb(VideoEditActivity.this, mVideoDraftEntity);
                   
					mLoading.dismiss();
					if(videoPathList!=null&&videoPathList.size()>0){
						for(String filePath:videoPathList){
							File mFile = new File(filePath);
							System.err.println(filePath);
							if(mFile.isFile()&&mFile.exists()){
								mFile.delete();
								System.err.println(filePath+"已删除");
							}
						}
					}
					// If neither flag is set, the draft is updated but the screen stays open.
					if(isClickRelease){
						mHandler.sendEmptyMessage(TO_VIDEO_RELEASE);
					}else if(isClicksave){
						mHandler.sendEmptyMessage(SAVE_VIDEO_DRAFT);
					}
				}
				break;
			case RELEASEISREADY:
			
				break;
			default:
				break;
			}
		};
	};

	/***************************初始化编辑界面参数，准备好该界面需要的参数********************************/
	protected void onCreate(Bundle savedInstanceState) {
		// initData must run before initSdkParams, which reads mCurrentType, mVideoPath, nickName
		// and imageSize; initView must run before setUpView, which uses the views it finds. The
		// loading dialog closes after a fixed 1.5 s, whatever state the engine is in.
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_video_player);

		mLoading = LoadingDialog.getLoadingDialog(this, null, false, false);
		mLoading.setLoadText("视频加载中...");
		mLoading.show();
		initData();
		initSdkParams();
		initView();
		setUpView();
		new Handler().postDelayed(new Runnable() {
			public void run() {
				mLoading.dismiss();
			}
		}, 1500);
		mInstance = this;
		mHandler.sendEmptyMessageDelayed(RELEASEISREADY, 3000);
	}

	private void initData() {
		// DATA may be absent for photo movies; the draft is then null until makeVideo builds one.
		mVideoDraftEntity = (VideoDraftEntity)getIntent().getSerializableExtra("DATA");
		actionID = getIntent().getStringExtra("ACTION_ID");
		nickName = SettingPreference.getUserInfoData(this).getName();
		
		if(!TextUtils.isEmpty(nickName)&&nickName.length()>8){
			nickName = nickName.substring(0,8);
		}
		// Number of photo-movie images, 3 when the extra is missing.
		imageSize = getIntent().getIntExtra("imageSize", 3);
		if(mVideoDraftEntity != null){
			mCameraId = mVideoDraftEntity.getCameraId();
			mTag = mVideoDraftEntity.getTags();
			mVideoPath = mVideoDraftEntity.getFilePath();
		}
		// For a photo movie, the TAG extra replaces any tag taken from the draft.
		if(getIntent().getBooleanExtra("photoMovie",false)){
			mCurrentType  =  TYPE_PHOTPMOVIE;
			mTag = getIntent().getStringExtra("TAG");
		}else{
			mCurrentType  =  TYPE_NORMAL;
		}
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("视频编辑页面"); //统计页面

		MobclickAgent.onResume(this); 
		// Rebuilds the downloaded template lists each time the screen returns, for example after a
		// download in VideoTemplateActivity. Type 0 entities feed the title list and all other
		// types feed the photo-movie list; after each entity the list built so far is sorted,
		// handed to the adapter, and the earlier selection is found again by title.
		try {
			List<TemplateFilterEntity> onLineList = new ArrayList<TemplateFilterEntity>();
			List<TemplateFilterEntity> onLineMoviesList = new ArrayList<TemplateFilterEntity>();

			List<TemplateFilterEntity> findAll = DBManager.getInstance(this)
					.getCurrentUserDB().findAll(Selector.from(TemplateFilterEntity.class).where("isDownload", "=", true));
			if(findAll!=null){
				for (TemplateFilterEntity entity : findAll) {
					if(entity.getType()==0){
						// A title template counts only if its unzipped folder, named by the MD5 of
						// its download URL, exists and FileUtils reports a size above 10.
						File file = new File(VideoEditHelper.getVideoTemplateZipDir(Utils.md5(entity.getDownZipurl())));
						if (file.isDirectory() && FileUtils.getFileSize(file) > 10) {
							entity.setCreateDate(file.lastModified());
							onLineList.add(entity);
						}
						try {
							// The selected title is read before addTemplate, because adding
							// entries can shift positions.
							String st = mVideoEditAdapter.getItem(mVideoEditAdapter.getLastChangePosition()).getTitle();
							Collections.sort(onLineList, new SortClass());
							mVideoEditAdapter.addTemplate(onLineList);
							for(int i = 0;i<mVideoEditAdapter.getItemCount();i++){
								if(TextUtils.equals(mVideoEditAdapter.getItem(i).getTitle(), st)){
									mVideoEditAdapter.setSelectItem(i);
									break;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else {
						// Photo-movie folders are found by entity name and have no size check.
						File file = new File(VideoEditHelper.getVideoPhoneMovieZipDir()+entity.getName());
						Log.d("glc", VideoEditHelper.getVideoTemplateZipDir(Utils.md5(entity.getDownZipurl())));
						if (file.isDirectory()) {
							entity.setCreateDate(file.lastModified());
							onLineMoviesList.add(entity);
						}
						try {
							// For this adapter getLastChangePosition returns a String, which is
							// compared against titles below.
							String st = mPhotoMovieTypesAdapter.getLastChangePosition();
							Collections.sort(onLineMoviesList, new SortClass());
							mPhotoMovieTypesAdapter.addTemplate(onLineMoviesList);
							for(int i = 0;i <mPhotoMovieTypesAdapter.getItemCount();i++){
								if(TextUtils.equals(mPhotoMovieTypesAdapter.getItem(i).getTitle(), st)){
									mPhotoMovieTypesAdapter.setSelectItem(mPhotoMovieTypesAdapter.getItem(i));
									break;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// newVideoPath starts as "", which names no existing file, so nothing is deleted before
		// the first transcode.
		File file = new File(newVideoPath);
		if (file.exists()) {
			file.delete();
		}
		getMusicList();
		// Pausing first and then calling play_file restarts the preview from the beginning.
		alsalia.preview_pause();
		playVideo();
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				dcv_video_music_drag.resetView(musicLeftMargin);
			}
		}, 500);
	}

	/**
	 * Builds the music list in fixed order: "more music" at 0, "no music" at 1, downloaded tracks
	 * sorted by SortMusicClass, then the two bundled tracks. With two downloads the list is [more,
	 * none, d1, d2, temp1, temp2], which fixes the index offsets used in selectMusic. The
	 * selection is restored afterwards by name.
	 */
	private void getMusicList() {
		String musicName = "";
		// The selected name is captured before clear(), since clearing would lose it.
		if (videoEditMusicAdapter != null && videoEditMusicAdapter.getList().size() > 0) {
			OnlineMusicEntity onlineMusicEntity = videoEditMusicAdapter.getList().get(videoEditMusicAdapter.getLastChangePosition());
			musicName = onlineMusicEntity.getName();
		}
		try {
			if (onLineList != null)
				onLineList.clear();
			try {
				List<OnlineMusicEntity> findAll = DBManager.getInstance(this).getCurrentUserDB().findAll(Selector.from(OnlineMusicEntity.class).where("state", "=", 3).orderBy("createDate"));
			
				if (findAll != null) {
					for (OnlineMusicEntity entity : findAll) {
						// Only database rows with state 3 whose file is still in the voice cache
						// are listed.
						if(CacheManager.isFileExist(NetConfig.MuSIC_DOWNLOAD + entity.getUrl(), CacheConsts.CacheFileType.VOICE)){
							onLineList.add(entity);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			OnlineMusicEntity moreMusicEntity = new OnlineMusicEntity();
			moreMusicEntity.setName(getString(R.string.more_music));
			moreMusicEntity.setState(3);
			OnlineMusicEntity musicEntity = new OnlineMusicEntity();
			musicEntity.setName(getResources().getString(R.string.no_music));
			// The empty local path marks "no music"; setMusic turns it into clearing the extra
			// track.
			musicEntity.setLocalPath("");
			musicEntity.setState(3);
			musicEntity.setFaceUrl("res2131492965");

			OnlineMusicEntity musicEntity1 = new OnlineMusicEntity();
			musicEntity1.setName(getResources().getString(R.string.temp_music1));
			musicEntity1.setFaceUrl("res2130903415");
			musicEntity1.setLocalPath(VideoEditHelper.getVideoTemplateDir() + "/Rising_Girl.mp3");
			musicEntity1.setState(3);

			OnlineMusicEntity musicEntity2 = new OnlineMusicEntity();
			musicEntity2.setName(getResources().getString(R.string.temp_music2));
			musicEntity2.setFaceUrl("res2130903538");
			musicEntity2.setLocalPath(VideoEditHelper.getVideoTemplateDir() + "/Whatever_Lola_Wants.mp3");
			musicEntity2.setState(3);
			videoEditMusicAdapter.clear();
			videoEditMusicAdapter.append(moreMusicEntity);
			videoEditMusicAdapter.append(musicEntity);
			for(int i=0;i<onLineList.size();i++){
				OnlineMusicEntity onlineMusicEntity = onLineList.get(i);
				// createDate is refreshed from the file's modification time before SortMusicClass
				// sees it.
				if (onlineMusicEntity!=null&&!TextUtils.isEmpty(onlineMusicEntity.getLocalPath())) {
					File file = new File(onlineMusicEntity.getLocalPath());
					if (file.exists())
						onLineList.get(i).setCreateDate(file.lastModified() + "");
				}
			}
			Collections.sort(onLineList, new SortMusicClass());
				videoEditMusicAdapter.appendToList(onLineList);
				videoEditMusicAdapter.append(musicEntity1);
				videoEditMusicAdapter.append(musicEntity2);
		} catch (Exception e) {
		}
		// Selects the entry with the remembered name again; if it is gone, no selection is set
		// here.
		if (!TextUtils.isEmpty(musicName)) {
			for (int i = 0; i < videoEditMusicAdapter.getList().size(); i++) {
				if (TextUtils.equals(musicName, videoEditMusicAdapter.getList().get(i).getName())) {
					videoEditMusicAdapter.setSelectPosition(i);
					break;
				}
			}
		}
	}

	private void initView() {
		mLayout = (FrameLayout) findViewById(R.id.layout_player_display);
		mEffectsItemLayout = (LinearLayout) findViewById(R.id.layout_video_effects_title);
		mImportMusicBtn = (ImageView) findViewById(R.id.button_import_music);
		mTitlesLayout = findViewById(R.id.layout_video_titles);
		mTemplateLayout = findViewById(R.id.layout_video_templaate);
		tv_movie_title = (TextView) findViewById(R.id.tv_movie_title);
		dcv_video_music_drag = (DragCutView) findViewById(R.id.dcv_video_music_drag);


		tv_edit_cancle = (TextView) findViewById(R.id.tv_edit_cancle);
		tv_edit_cancle.setOnClickListener(this);

		tv_edit_complete = (TextView) findViewById(R.id.tv_edit_complete);
		tv_edit_complete.setOnClickListener(this);

		recyclerView = (RecyclerView) findViewById(R.id.recyclerview_horizontal);

		filterRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_filter);
		templateRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_template);

		mPhotoTypesRecyclerView = (RecyclerView)findViewById(R.id.recyclerview_photomovie);
		rv_music_list = (RecyclerView) findViewById(R.id.recyclerview_music);
		/* 设置SurfaceView显示大小 */
		int w = Utils.getScreenWidth(this);// 获取分辨率宽度
		// The player frame is made square at screen width, e.g. a 1080-pixel-wide screen gives
		// 1080×1080.
		ViewGroup.LayoutParams layoutParams = mLayout.getLayoutParams();
		layoutParams.width = w;
		layoutParams.height = w;
		mLayout.setLayoutParams(layoutParams);

		// mLayout is not declared here, so it comes from SDLActivity; it is assigned above before
		// initSurface runs.
		initSurface();
		// Must run before any music or title click, since those handlers set progress on both
		// bars.
		initVolumeBar();

	}

	private void initSdkParams() {
		Log.e(mTag,"initSdkParams");
		switch (mCurrentType) {
		case TYPE_NORMAL:
			    // A normal video starts with no extra music and both volumes at 1.0.
			    alsalia.set_effect_param(mVideoPath, VideoEditHelper.getVideoTemplateDir(), nickName ,mCameraId);
			    alsalia.set_extra_music("", 1.0f, 1.0f);
			    
			break;
        case TYPE_PHOTPMOVIE:
        	imagePathList = getIntent().getStringArrayListExtra("imagePathList"); 
			// A photo movie has no source video; a non-zero return shows a toast and finishes the
			// screen.
			int ret_set_effect_param = alsalia.set_effect_param("", VideoEditHelper.getVideoTemplateDir(),nickName,mCameraId);
			if(ret_set_effect_param != 0){
				//设置失败跳转
				Toast.makeText(this, "程序出错啦...请稍后再试...", Toast.LENGTH_SHORT).show();
				finish();
			}
			alsalia.set_picture_movie_images(0, imageSize, imagePathList.get(0), imagePathList.get(1), imagePathList.get(2), 
					imagePathList.get(3), imagePathList.get(4), imagePathList.get(5));
			break;
		default:
			break;
		}
	}

	/**
	 * Wires the three effect lists and the music list, then shows the ones that fit mCurrentType.
	 */
	private void setUpView() {
		mTitlesLayout.setSelected(true);
		mTitlesLayout.setOnClickListener(this);
		mTemplateLayout.setOnClickListener(this);

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);

		// RecyclerView
		mVideoEditAdapter = new VideoEditAdapter(this, null, false, new VideoEditAdapter.OnEditItemClickListener() {

			@Override
			public void onItemClick(View view, int Position, Object object) {
				// Position 0 opens the title template store (type 0); position 1 passes an empty
				// effect path and later positions pass the entity's local path. Both reset the
				// bars to 50, which is volume 1.0 (50 × 0.02).
				if (Position == 0) {
					Intent intent = new Intent(VideoEditActivity.this, VideoTemplateActivity.class);
					intent.putExtra("type", 0);
					startActivity(intent);
					MobclickAgent.onEvent(getApplicationContext(), "videotitles");
				} else {
					final TemplateFilterEntity entity = (TemplateFilterEntity) object;
					mCurrentIndex = Position;
					mVideoEditAdapter.setSelectItem(Position);
					switch (Position) {
					case 1:
						alsalia.play_with_effect("", AudioType.MIX);
						break;
					default:
						alsalia.play_with_effect(entity.getLocalPath(), AudioType.MIX);
						break;
					}
					mOriginalBar.setProgress(50);
					mdubbingBar.setProgress(50);
				}

			}
		});
		recyclerView.setAdapter(mVideoEditAdapter);

		LinearLayoutManager templatelayoutManager = new LinearLayoutManager(this);
		templatelayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		templateRecyclerView.setLayoutManager(templatelayoutManager);

		LinearLayoutManager filterlayoutManager = new LinearLayoutManager(this);
		filterlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		filterRecyclerView.setLayoutManager(filterlayoutManager);

		LinearLayoutManager musiclayoutManager = new LinearLayoutManager(this);
		musiclayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rv_music_list.setLayoutManager(musiclayoutManager);

		mVideoFilterAdapter = new VideoEditAdapter(this, null, true, new VideoEditAdapter.OnEditItemClickListener() {

			@Override
			public void onItemClick(View view, int Position, Object object) {
				// A non-zero filter index makes makeVideo transcode; the position indexes
				// VideoEditAdapter.filterIds directly.
				mCurrentTemplateIndex = Position;
				mCurrentIndex = 0;
				mVideoFilterAdapter.setSelectItem(Position);
				alsalia.play_with_colormix(VideoEditAdapter.filterIds[Position]);
				MobclickAgent.onEvent(getApplicationContext(), "videofilter");
			}
		});
		filterRecyclerView.setAdapter(mVideoFilterAdapter);
		
		LinearLayoutManager photoManager = new LinearLayoutManager(this);
		photoManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mPhotoTypesRecyclerView.setLayoutManager(photoManager);
		
		
		mPhotoMovieTypesAdapter = new PhotoMovieAdapter(this, null, new PhotoMovieAdapter.OnEditItemClickListener() {
			
			@Override
			public void onItemClick(View view, final int Position, Object object) {
				final TemplateFilterEntity entity = (TemplateFilterEntity) object;
				if(Position == 0){
					Intent intent = new Intent(VideoEditActivity.this, VideoTemplateActivity.class);
					intent.putExtra("type", 2);
					startActivity(intent);
				}else {
					mPhotoMovieTypesAdapter.setSelectItem(entity);
					
					// With more than 4 items, every position before the last three uses the entity
					// name parsed as an int, so names must be numeric. The last three map to
					// Position-1-(count-4), e.g. with 7 items positions 4, 5 and 6 give 0, 1 and
					// 2. With 4 or fewer items the id is Position-1. Each call runs 100 ms later
					// on mHandler.
					if(mPhotoMovieTypesAdapter.getItemCount()>4){
						if(Position<mPhotoMovieTypesAdapter.getItemCount()-3){
							
							mHandler.postDelayed(new Runnable() {
								
								@Override
								public void run() {
									alsalia.set_picture_movie_filter(Integer.parseInt(entity.getName()) );
								}
							}, 100);
						}else{
							mHandler.postDelayed(new Runnable() {
								
								@Override
								public void run() {
									alsalia.set_picture_movie_filter(Position-1-(mPhotoMovieTypesAdapter.getItemCount()-4));
								}
							}, 100);
						}
					}else{
						mHandler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								alsalia.set_picture_movie_filter(Position-1);
							}
						}, 100);
					}
				}
			}
		});
		mPhotoTypesRecyclerView.setAdapter(mPhotoMovieTypesAdapter);

		mImportMusicBtn.setOnClickListener(this);
		videoEditMusicAdapter = new VideoEditMusicAdapter(this, this);
		rv_music_list.setAdapter(videoEditMusicAdapter);
		
		// Normal videos open on the title list and others on the filter list; a photo movie then
		// hides everything except its style list and heading.
		if (mCurrentType == TYPE_NORMAL) {
			recyclerView.setVisibility(View.VISIBLE);
			filterRecyclerView.setVisibility(View.GONE);
		} else{
			recyclerView.setVisibility(View.GONE);
			filterRecyclerView.setVisibility(View.VISIBLE);
		}
		
		switch (mCurrentType) {
		case TYPE_PHOTPMOVIE://显示数据
			mTitlesLayout.setVisibility(View.GONE);
			mTemplateLayout.setVisibility(View.GONE);
			mImportMusicBtn.setVisibility(View.GONE);
			tv_movie_title.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
			filterRecyclerView.setVisibility(View.GONE);
			templateRecyclerView.setVisibility(View.GONE);
			mPhotoTypesRecyclerView.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
		// Called only after every adapter is set.
		handleResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_edit_cancle:
			onDeleteButtonClick(true);
			break; 
			
		case R.id.layout_video_titles:
			mTitlesLayout.setSelected(true);
			mTemplateLayout.setSelected(false);
			mImportMusicBtn.setSelected(false);

			// The three tab lists are exclusive: each tab shows its own list and hides the other
			// two.
			recyclerView.setVisibility(View.VISIBLE);
			filterRecyclerView.setVisibility(View.GONE);
			rv_music_list.setVisibility(View.GONE);
			rv_music_list.setVisibility(View.GONE);
			break;
		case R.id.layout_video_templaate:
			mTitlesLayout.setSelected(false);
			mImportMusicBtn.setSelected(false);
			mTemplateLayout.setSelected(true);


			recyclerView.setVisibility(View.GONE);
			rv_music_list.setVisibility(View.GONE);
			filterRecyclerView.setVisibility(View.VISIBLE);
			rv_music_list.setVisibility(View.GONE);
			break;
		case R.id.button_import_music:
			mImportMusicBtn.setSelected(true);
			mTitlesLayout.setSelected(false);
			mTemplateLayout.setSelected(false);

			recyclerView.setVisibility(View.GONE);
			filterRecyclerView.setVisibility(View.GONE);
			rv_music_list.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_edit_complete:
			if(isClickRelease || isClicksave){
				Log.d("glc", "结束");
			}else{
				isClickRelease = true;
				// makeVideo is passed 0, and 0 ≠ 1 meets the sign test, so this path always
				// transcodes.
				makeVideo(0);
			}
			break;
		case R.id.imageview_music:
			
			if (mVolumeLayout.getVisibility() == View.VISIBLE) {
				mVolumeLayout.setVisibility(View.GONE);
			} else {
				mVolumeLayout.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	
	protected void setResultIntent(Intent intent) {
		if (intent != null) {
			selectMusic(intent);
		}
	}

	/**
	 * 音乐选择后的回调
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On cancel, the highlight returns to the last chosen music entry.
		if (resultCode == RESULT_OK) {
			selectMusic(data);
		}else{
			videoEditMusicAdapter.setSelectPosition(videoEditMusicAdapter.getLastChangePosition());
		}
	}
	
	

	/**
	 * 音乐选择后的处理逻辑
	 * 
	 * @param data
	 */
	private void selectMusic(Intent data) {
		// A new non-empty path first deletes the previous imported file if it differs, unless that
		// file was online music.
		final String musicPath = data.getStringExtra("MUSIC_PATH");
		if(!TextUtils.isEmpty(musicPath)){
			if(!isOnLineMusic && !TextUtils.isEmpty(mImportMusicPath) &&!musicPath.equals(mImportMusicPath))
				Utils.deleteFile(mImportMusicPath);
		}
		
		// An empty path means "no music": volume and drag controls are hidden and any owned
		// imported file is deleted.
		if (TextUtils.isEmpty(musicPath)) {
			mVolumeLayout.setVisibility(View.GONE);
			dcv_video_music_drag.setVisibility(View.GONE);
			if(!isOnLineMusic && !TextUtils.isEmpty(mImportMusicPath))
				Utils.deleteFile(mImportMusicPath);
		} else {
			mVolumeLayout.setVisibility(View.VISIBLE);
			// The drag view shows only when IS_ONLINE_MUSIC is true, and that extra defaults to
			// true here.
			dcv_video_music_drag.setVisibility(data.getBooleanExtra("IS_ONLINE_MUSIC", true)?View.VISIBLE:View.GONE);
			dcv_video_music_drag.setData(mVideoDraftEntity.getDuration(),getMP3Duration(musicPath),new DragCutView.DragCutInterface() {
				
				@Override
				public void startDrag() {
					handlePause();
				}
				
				@Override
				public void finish(float startLength, float overLength,int leftMargin) {
					// The crop is written to a new file named by the current millis plus the
					// source extension, e.g. "song.mp3" becomes "<millis>.mp3" in the music
					// folder. The cropped file then becomes mImportMusicPath with isOnLineMusic
					// false, so this screen deletes it later.
					String targetPath = getAppMusicPathDirectory()+System.currentTimeMillis()+musicPath.substring(musicPath.lastIndexOf("."));
					alsalia.crop_music(musicPath, targetPath, startLength,overLength+1);
				
					alsalia.set_extra_music(targetPath, 1.0f, 1.0f);
					playVideo();
					if (!isOnLineMusic && !TextUtils.isEmpty(mImportMusicPath) && !mImportMusicPath.equals(musicPath))
						Utils.deleteFile(mImportMusicPath);
					mImportMusicPath = targetPath;
					isOnLineMusic = false;
					musicLeftMargin = leftMargin;
					mOriginalBar.setProgress(50);
		            mdubbingBar.setProgress(50);
				}
			});
			mOriginalBar.setProgress(50);
			mdubbingBar.setProgress(50);
		}
		// Set when the music is chosen; a later drag finish replaces both values with the cropped
		// file.
		mImportMusicPath = musicPath;
		isOnLineMusic = data.getBooleanExtra("IS_ONLINE_MUSIC", false);
		// Maps a picker index to a list position: 0 becomes 1, anything else becomes index+2, e.g.
		// index 3 selects position 5.
		int index = data.getIntExtra("ONLINE_MUSIC_INDEX", -1);
		if (index != -1) {
			if (index == 0) {
				videoEditMusicAdapter.setSelectPosition(1);
			} else {
				videoEditMusicAdapter.setSelectPosition(index + 2);
			}
		}
		// A locally imported track highlights the "more music" entry at position 0.
		if (!TextUtils.isEmpty(musicPath)&&!isOnLineMusic) {
			videoEditMusicAdapter.setSelectPosition(0);
		}
	}
    /**
     * 获取存储音乐的文件夹的路径
     * @return
     */
	public static String getAppMusicPathDirectory() {
		// The folder sits under the app video directory and is created if missing.
		String directory = Utils.getAppVideoDirectory();
		String musicPathDirectory = directory + "music" + "/";
		if (!Utils.isDirExist(musicPathDirectory)) {
			File file = new File(musicPathDirectory);
			file.mkdirs();
		}
		return musicPathDirectory;
	}
   /**
    * 	获取音乐时长
    * @param mp3Path
    * @return
    */
	private long getMP3Duration(String mp3Path) {
		// Returns 0 for an empty path; otherwise the length in milliseconds as reported by
		// MediaPlayer, which is released before returning.
		long duration = 0;
		if(TextUtils.isEmpty(mp3Path)){
			return duration;
		}
		MediaPlayer mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(mp3Path);
			mediaPlayer.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}
		duration = mediaPlayer.getDuration();
		mediaPlayer.release();
		return duration;
	}

	

	private static final int TO_VIDEO_RELEASE = 0;
	private static final int SAVE_VIDEO_DRAFT = 1;
	private int imageSize = 3;
	private String actionID;
	private void makeVideo(int sign) {
		// A photo movie gets a new draft with a fixed 12000 ms duration and an effects id parsed
		// from actionID, or "0" when the extra is missing.
		alsalia.preview_pause();
		isfinish = true;
		int index = mCurrentIndex;
		if(mCurrentType == TYPE_PHOTPMOVIE)
		{
			mVideoDraftEntity = new VideoDraftEntity();
			mVideoDraftEntity.setDuration(12000L);
			mVideoDraftEntity.setCreateTime(new Date().getTime());
			mVideoDraftEntity.setTags(mTag);
			String id = actionID != null?actionID:"0";
			mVideoDraftEntity.setEffectsId(Integer.parseInt(id));
		}
		
		// Transcoding is skipped only when there is no music, sign is 1, and both the title and
		// filter indexes are 0.
		if (!TextUtils.isEmpty(mImportMusicPath) || sign != 1 || index != 0 || mCurrentTemplateIndex != 0) {
			mLoading.show();

			// The output file is created empty up front and recorded in newVideoPath, so onResume
			// can remove it if the job is cut short.
			String finalPath = Utils.getAppVideoDirectory() + System.currentTimeMillis() + ".mp4";
			File file = new File(finalPath);
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					Log.e("SDL", Log.getStackTraceString(e));
				}
			}
			setTrans(0);

			newVideoPath = finalPath;
			
			alsalia.transcode_file(mVideoPath, finalPath, null);
		
			// The draft points at the output before the job ends; the TRANSCODING poll fills in
			// size and MD5 when progress reaches 100.
			mVideoDraftEntity.setFilePath(finalPath);
			isTrans = true;
			mHandler.sendEmptyMessage(TRANSCODING);
			isfinish = true;
		} else {
			// The unchanged source file is saved straight to the draft list.
			mVideoDraftEntity.setFilePath(mVideoPath);
			mHandler.sendEmptyMessage(SAVE_VIDEO_DRAFT);
		}
	}
	
	/**
	 * On confirm, tears down and deletes the video and its pictures; isFinish also picks the
	 * dialog message.
	 */
	private void onDeleteButtonClick(final boolean isFinish) {
		AlertDialog.Builder builder = Utils.createAlertDialog(this);
		builder.setTitle("提示");
		if (isFinish) {
			builder.setMessage("确定放弃本视频?");
		} else {
			builder.setMessage(R.string.videorecording_dlg_title_retry);
		}
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				uninitSdk(isFinish, true, true);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		builder.show();
	}
	
	/**
	 * Deletes an owned imported music file in every case; isDeleteVideo removes mVideoPath, and
	 * isDeletePic also removes the capture and picture files, skipping any null paths. The finish
	 * is posted 100 ms after edit_sdk_uninit and is skipped if the activity is already finishing.
	 */
	private void uninitSdk(final boolean isFinish, final boolean isDeleteVideo, final boolean isDeletePic) {
		if (!TextUtils.isEmpty(mImportMusicPath) && !isOnLineMusic) {
			Utils.deleteFile(mImportMusicPath);
		}

		if (isDeleteVideo) {
			Utils.deleteFile(mVideoPath);
	
			if (isDeletePic) {
				if (mVideoDraftEntity != null && mVideoDraftEntity.getVideoCapture() != null)
					Utils.deleteFile(mVideoDraftEntity.getVideoCapture());
				if (mVideoDraftEntity != null && mVideoDraftEntity.getVideoPictureEntity() != null
						&& mVideoDraftEntity.getVideoPictureEntity().getSrcPicturePath() != null)
					Utils.deleteFile(mVideoDraftEntity.getVideoPictureEntity().getSrcPicturePath());
				if (mVideoDraftEntity != null && mVideoDraftEntity.getVideoPictureEntity() != null
						&& mVideoDraftEntity.getVideoPictureEntity().getThumbPicturePath() != null)
					Utils.deleteFile(mVideoDraftEntity.getVideoPictureEntity().getThumbPicturePath());

			}

		}

		alsalia.edit_sdk_uninit();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isFinish && !isFinishing())
					finish();
			}
		}, 100);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("视频编辑页面"); 
		
		MobclickAgent.onPause(this);
		// An unfinished transcode is handed to setTrans(2) instead of pausing the preview.
		if(isTrans){
			setTrans(2);
		}
		mLoading.cancel();
		
		if(!isTrans){
			alsalia.preview_pause();
		}
		// Clearing isTrans and resetting progress to 0 stops any pending TRANSCODING poll;
		// cancelling the dialog drops its progress text.
		isClickRelease = false;
		isTrans = false;
		setProgres(0);
		
	}

	public void onBackPressed() {
		onDeleteButtonClick(true);
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		Log.v("SDL", "onWindowFocusChanged(): " + hasFocus);
		mHasFocus = hasFocus;
		// Focus changes after makeVideo are ignored, so returning from a dialog during output does
		// not restart playback.
		if (hasFocus && !isfinish) {
	        if(autoPlayFlag){
	            autoPlayFlag = false;
				Logger.d("VideoEditActivity", "onWindowFocusChanged  autoPlayFlag  play_file---");
				playVideo();
	        }else{
	        	try {
					handleResume();	
				} catch (Exception e) {
					handleResume();	
					e.printStackTrace();
				}
	        }	        
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the shared statics so the next instance does not inherit this video path or
		// camera id.
		mVideoPath = "";
		mCameraId = 1;
		mInstance = null;
		setProgres(0);
	}

	public static VideoEditActivity getInstance() {
		return mInstance;
	}

	@Override
	protected void playVideo() {
		// Every preview restart in this class, after music, volume or effect changes, goes through
		// this call.
		alsalia.play_file();
	}

	/******************* 调节音量 ********************/
	private void initVolumeBar() {
		mVolumeLayout = (LinearLayout) findViewById(R.id.edit_volume_layout);
		mOriginalBar = (SeekBar) findViewById(R.id.original_volume_seekbar);
		mOriginalBar.setProgress(50);
		mdubbingBar = (SeekBar) findViewById(R.id.dubbing_volume_seekbar);
		mdubbingBar.setProgress(50);
		mOriginalBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				playVideo();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser) {
					if(TextUtils.isEmpty(mImportMusicPath)){
		            	mImportMusicPath = "";
		            }
					// Bar progress × 0.02 gives the gain, so 50 is 1.0 and 100 is 2.0. Each bar
					// sends its own value along with the other bar's current value; releasing
					// either bar restarts the preview.
					float base_volume = 0.02f * progress;
					float exe_volume = mdubbingBar.getProgress() * 0.02f;
					alsalia.set_extra_music(mImportMusicPath, base_volume, exe_volume);
				}
			}
		});
		mdubbingBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				playVideo();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser) {
					if(TextUtils.isEmpty(mImportMusicPath)){
		            	mImportMusicPath = "";
		            }
					float exe_volume = 0.02f * progress;
					float base_volume = mOriginalBar.getProgress() * 0.02f;

					alsalia.set_extra_music(mImportMusicPath, base_volume, exe_volume);
				    
				}
			}
		});
	}

	@Override
	public void onItemClick(View view, int Position, OnlineMusicEntity object) {
		// Position 0 opens the online picker for a result, passing the video duration and capture;
		// every other entry applies its local file directly.
		if (Position == 0) {
			Intent intent = new Intent(this, VideoMusicOnLineActivity.class);
			intent.putExtra("VIDEO_DURATION", mVideoDraftEntity.getDuration());
			intent.putExtra("VIDEO_IMAGE_BG", mVideoDraftEntity.getVideoCapture());
			startActivityForResult(intent, 0);
		} else {
			setMusic(object.getLocalPath(), Position);
		}
	}

	private void setMusic(String path, int Position) {
		// Wraps the path like a picker result; a non-empty path is flagged online, so selectMusic
		// does not delete it and shows the drag view. The current bar volumes are then applied and
		// the preview restarts.
		Intent intent = new Intent();
		intent.putExtra("MUSIC_PATH", path);
		intent.putExtra("IS_ONLINE_MUSIC", TextUtils.isEmpty(path) ? false : true);
		videoEditMusicAdapter.setSelectPosition(Position);
		selectMusic(intent);
		alsalia.set_extra_music(mImportMusicPath, mOriginalBar.getProgress() * 0.02f, mdubbingBar.getProgress() * 0.02f);
			playVideo();
	}

}
