/*
 * Keeps a local cache directory of gift effect files in step with the server's gift list.
 * refresh() starts two independent loads: a network request for the list and a background scan of
 * the directory. Each load sets its own loaded flag, and prepareDownloads does nothing until both
 * are set. That method keys the gifts by the name taken from each effect URL, drops names already
 * on disk and asks DownloadManager2 to fetch the rest into the directory. Download callbacks drop
 * finished or failed names from the pending map, and destroy() tears the singleton down.
 */
package com.fenmenix.myvideo.widget.lottie;

import android.content.Context;

import com.fenmenix.myvideo.download.DownloadManager2;
import com.fenmenix.myvideo.download.DownloadResultListener;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.entity.NewLiveGiftEntity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.storage.CacheDirs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class DiskCache2 implements DownloadResultListener, OnFileDownloadStatusListener {

	private static final String TAG = "LottieResourcesManager";
	private static DiskCache2 instance;

	private List<NewLiveGiftEntity.GiftListBean> giftList;
	private List<String> localFileNames;
	/**
	 * Maps an extracted effect name to its gift. Entries stay until their download completes or
	 * fails, so they survive across refreshes.
	 */
	private Map<String,NewLiveGiftEntity.GiftListBean> pendingDownloads;

	private Subscription localSubscription;  // 本地缓存
	private Subscription fetchSubscription;


	private boolean giftListLoaded = false;
	private boolean localFilesLoaded = false;
	private String cacheDir;
	private Context mContext;

	/**
	 * Registers for download callbacks once per instance. destroy() unregisters them.
	 */
	private DiskCache2(Context context) {
		mContext = context;
		giftList = new ArrayList<>();
		localFileNames = new ArrayList<>();
		pendingDownloads = new HashMap<>();
		DownloadManager2.getInstance().registerDownloadStatusListener(this);
		DownloadManager2.getInstance().addResultListener(this);
		// The cache directory is resolved once, at construction.
		cacheDir = CacheDirs.getTypedCachePath(mContext, 8448);
	}


	/**
	 * Only the first caller's context is kept. Later calls ignore theirs until destroy() clears
	 * the instance.
	 */
	public static DiskCache2 getInstance(Context context) {
		if (instance == null) {
			synchronized (DiskCache2.class) {
				if (instance == null) {
					instance = new DiskCache2(context);
				}
			}
		}
		return instance;
	}



	public void refresh() {
		fetchGiftList();
		loadLocalGiftList();
	}

	public synchronized void removeGiftFileAsync(final String filePath) {

		// Observable.empty() emits nothing and completes at once, so only the completion action
		// does the work, on the computation scheduler.
		Observable.empty().observeOn(Schedulers.computation())
				.subscribe(IgnoreGiftResultAction.getInstance(), LogRemoveErrorAction.getInstance(), DeleteGiftFileAction.create(this, filePath));
	}

	static void ignoreGiftResult(Object o) {

	}

	static void logRemoveError(Throwable throwable) {
		CommonUtils.logDebug(TAG, "removeGiftFile error:" + throwable.getMessage());
	}

	/**
	 * The refresh that follows fetches the list and rescans the directory again, so a deleted gift
	 * that the server still lists is downloaded again.
	 */
	final void deleteGiftFile(String filePath) {
		CommonUtils.logDebug(TAG, "removeGiftFile" + filePath);
		deleteRecursively(new File(filePath));
		/**
		 * 删除后刷新一下列表
		 */
		refresh();
	}

	/**
	 * Depth-first: children are deleted before their directory, since File.delete removes a
	 * directory only when it is empty. A null listing is treated like an empty one.
	 */
	private void deleteRecursively(File file) {
		if (file.isFile()) {
			file.delete();
		}else if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files == null || files.length == 0) {
				file.delete();
			}else {
				for (File childFile : files) {
					deleteRecursively(childFile);
				}
				file.delete();
			}
		}
	}

	private void fetchGiftList() {
		giftListLoaded = false;

		// The subscription is kept so that destroy() can cancel a request still in flight.
		fetchSubscription = ApiClient2.getNewLiveGiftList(13, "-1", 3)
				.subscribe(GiftListSuccessAction.create(this),GiftListErrorAction.create(this));
	}


	final void onGiftListLoaded(NewBaseResult result) {
		if (result != null && result.getResult() != null && ((NewLiveGiftEntity) result.getResult()).getGiftList() != null
				&& ((NewLiveGiftEntity) result.getResult()).getGiftList().size() > 0) {
			// A missing or empty result keeps the previous list rather than wiping it.
			giftList = ((NewLiveGiftEntity) result.getResult()).getGiftList();
		}
		giftListLoaded = true;
		prepareDownloads();
	}

	final void onGiftListError(Throwable throwable) {
		// The previous list is kept and the flag is still set, so a local scan that finishes later
		// can start downloads from it.
		giftListLoaded = true;
		CommonUtils.logDebug(TAG, throwable.getMessage());
	}


	private void loadLocalGiftList() {
		localFilesLoaded = false;
		// Same empty-stream pattern: scanLocalFiles runs as the completion action on the
		// computation scheduler.
		localSubscription = Observable.empty().observeOn(Schedulers.computation())
				.subscribe(IgnoreLocalResultAction.getInstance(),LocalListErrorAction.create(this),ScanLocalFilesAction.create(this));
	}

	static void ignoreLocalResult(Object o) {

	}



	final void onLocalListError(Throwable throwable) {
		localFilesLoaded = true;
		CommonUtils.logDebug(TAG, "getLocalGiftList error:" + throwable.getMessage());
	}

	/**
	 * Recreates the name list if destroy() nulled it, then refills it from scratch.
	 */
	final void scanLocalFiles() {
		if (localFileNames == null) {
			localFileNames = new ArrayList<>();
		}
		if (localFileNames != null && localFileNames.size() > 0) {
			localFileNames.clear();
		}

		File giftFilePath = new File(cacheDir);
		if (giftFilePath.exists()) {
			if (giftFilePath.listFiles() != null && giftFilePath.listFiles().length > 0) {
				// Only names of direct entries are recorded. A gift counts as present when an
				// entry's name equals its extracted name exactly, so "heart" matches
				// ".../heart.zip" but "heart.zip" does not.
				for (File f : giftFilePath.listFiles()) {
					localFileNames.add(f.getName());
					CommonUtils.logDebug(TAG, "LocalFile :"+f.getName());
				}
			}
		}
		localFilesLoaded = true;
		prepareDownloads();
	}


	/**
	 * Synchronized because it is reached from both the network callback and the background scan,
	 * and the download callbacks edit the same map.
	 */
	private synchronized void prepareDownloads() {
		if (!localFilesLoaded || !giftListLoaded || giftList == null || giftList.size() == 0) {
			return;
		}
		for (NewLiveGiftEntity.GiftListBean data : giftList) {
			String lottieName = extractLottieName(data.getEffectFileUrl());
			if (lottieName != null) {
				// Gifts whose URLs yield the same name share one entry, and the last one wins.
				pendingDownloads.put(lottieName,data);
			}
		}

		if (localFileNames == null || localFileNames.size() == 0) {
			startDownloads();
		}else {
			for (String name : localFileNames) {
				if (pendingDownloads.containsKey(name)) {
					pendingDownloads.remove(name);
				}
			}
			startDownloads();
		}

	}

	private void startDownloads() {
		if (pendingDownloads == null || pendingDownloads.size() == 0) {
			return;
		}
		// Iterates over a copy of the keys so that removals made during the loop do not disturb
		// it.
		for (String key : new ArrayList<>(pendingDownloads.keySet())) {
			if (pendingDownloads.get(key) != null) {
				String url = ImageUrls.prefixBaseUrl(pendingDownloads.get(key).getEffectFileUrl());
				CommonUtils.logDebug(TAG, "startDownload-url: " + url);
				DownloadManager2.getInstance().startDownload(url,cacheDir,null);
			}
		}
	}

	/**
	 * 从礼物的特效地址下提取出Lottie的名称
	 * @param efficeUrl url
	 * @return Lottie的名称, 不是zip地址时返回null
	 */
	private String extractLottieName(String efficeUrl) {

		String lottieName = null;
		if (efficeUrl != null) {
			// Takes the text after the last slash, or the whole string when there is no slash. For
			// example, "a/b/fire.zip" gives "fire.zip", then "fire".
			String path = efficeUrl.substring(efficeUrl.lastIndexOf("/") + 1);
			CommonUtils.logDebug(TAG, "loadLottieName path = " + path);
			// The length must exceed 4, so a bare ".zip" gives null. Names without the zip ending
			// also give null and are never downloaded.
			if (path != null && path.length() > 4 && path.endsWith("zip")) {
				lottieName = path.substring(0, path.length() - 4); // 去掉".zip"字符
				CommonUtils.logDebug(TAG, "loadLottieName delete .zip = " + lottieName);
			}
		}
		return lottieName;
	}

	/**
	 * After this, giftList is null, which prepareDownloads treats as empty. The next getInstance
	 * builds a fresh instance with new registrations.
	 */
	public void destroy() {
		if (localSubscription != null && !localSubscription.isUnsubscribed()) {
			localSubscription.unsubscribe();
			localSubscription = null;
		}
		if (fetchSubscription != null && !fetchSubscription.isUnsubscribed()) {
			fetchSubscription.unsubscribe();
			fetchSubscription = null;
		}
		if (giftList != null) {
			giftList.clear();
			giftList = null;
		}
		if (localFileNames != null) {
			localFileNames.clear();
			localFileNames = null;
		}
		DownloadManager2.getInstance().unregisterDownloadStatusListener(this);
		DownloadManager2.getInstance().removeResultListener(this);
		instance = null;
	}


	/**
	 * Both result callbacks only log.
	 */
	@Override
	public void onFileReady(String downloadUrl, File file) {
		CommonUtils.logDebug(TAG, downloadUrl + "onUnzipCompleted. File =" + file.getPath());
	}

	@Override
	public void onDownloadError(String downloadUrl, String error) { // 解压错误
		CommonUtils.logDebug(TAG, downloadUrl + "onUnzipFail. error =" + error);
	}



	/**
	 * The waiting, preparing, prepared, downloading and paused states are logged only.
	 */
	@Override
	public void onFileDownloadStatusWaiting(DownloadFileInfo fileInfo) {
		CommonUtils.logDebug(TAG, "onFileDownloadStatusWaiting");
	}

	@Override
	public void onFileDownloadStatusPreparing(DownloadFileInfo fileInfo) {
		CommonUtils.logDebug(TAG, "onFileDownloadStatusPreparing");
	}

	@Override
	public void onFileDownloadStatusPrepared(DownloadFileInfo fileInfo) {
		CommonUtils.logDebug(TAG, "onFileDownloadStatusPrepared");
	}

	@Override
	public void onFileDownloadStatusDownloading(DownloadFileInfo fileInfo, float downloadSpeed, long remainingTime) {
		CommonUtils.logDebug(TAG, "onFileDownloadStatusDownloading");
	}

	@Override
	public void onFileDownloadStatusPaused(DownloadFileInfo fileInfo) {
		CommonUtils.logDebug(TAG, "onFileDownloadStatusPaused");
	}

	@Override
	public void onFileDownloadStatusCompleted(DownloadFileInfo fileInfo) {
		if (fileInfo == null) {
			return;
		}
		CommonUtils.logDebug(TAG, fileInfo.getFileName() + "onFileDownloadStatusCompleted");
		String unzipDirPath = fileInfo.getFilePath();
		if (unzipDirPath != null && unzipDirPath.length() > 0) {
			// The pending entry is removed under the lock because prepareDownloads edits the same
			// map. Removal only hits when the saved file name yields the same name the URL did,
			// since the map is keyed by that name.
			DownloadManager2.getInstance().enqueueDownload(fileInfo.getUrl(),unzipDirPath);
			synchronized (this) {
				pendingDownloads.remove(extractLottieName(fileInfo.getFileName()));
			}
		}
	}

	@Override
	public void onFileDownloadStatusFailed(String s, DownloadFileInfo fileInfo, FileDownloadStatusFailReason reason) {
		if (fileInfo == null) {
			return;
		}
		CommonUtils.logDebug(TAG, fileInfo.getFileName() + "onFileDownloadStatusFailed");
		synchronized (this) {
			// Failed entries leave the map. A later refresh adds them back if they are still
			// missing on disk.
			pendingDownloads.remove(extractLottieName(fileInfo.getFileName()));
		}

	}
}
