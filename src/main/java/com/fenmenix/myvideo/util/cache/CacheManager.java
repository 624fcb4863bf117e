/*
 * Static helpers that map a url and cache type to a file path through FileCacheUtils.getCachePath,
 * then write, copy, query or delete the file at that path. No state is shared between calls, so
 * the methods can be called in any order. Most methods return false or null at once for an empty
 * url. removeCachedFile also asks ImageLoader to drop its entry. isFileExist builds its path
 * through LoadUtils instead.
 */
package com.fenmenix.myvideo.util.cache;

import android.text.TextUtils;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.cache.CacheConsts;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.cache.ImageCacheConfig.CacheType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CacheManager {

	/**
	 * Log tag for the debug message written by copyCachedFileTo.
	 */
	private static final String tag = "CacheManager";

	public static boolean copyCachedFileTo(String url, String filePath,
			ImageCacheConfig.CacheType bannerCache) {
		// Unlike copyToFile, this does not check that the cached file exists first; the result is
		// whatever copyFile returns. An empty url returns false and logs nothing.
		boolean result = false;
		if (!TextUtils.isEmpty(url)) {
			String cachePath = FileCacheUtils.getCachePath(url, bannerCache);
			// copyFile takes the source first and the target second, as in copyToFile, so this
			// copies the cache slot for url to filePath.
			result = FileCacheUtils.copyFile(cachePath, filePath);
			String message = "复制文件：  " + filePath + (result ? "  成功" : "   失败");
			FileCacheUtils.logDebug(tag, message);
		}
		return result;
	}

	/**
	 * 对外提供API，将流写入指定的缓存路径
	 * 
	 * @param url
	 * @param is
	 * @param type
	 * @return
	 */
	public static boolean writeStreamToCache(String url, InputStream is,
			ImageCacheConfig.CacheType type) {
		// Any existing file at the path is overwritten. The caller's stream is closed in every
		// case, even when the url is empty.
		boolean success = false;

		FileOutputStream fos = null;
		File file = null;
		try {
			// Returning here still runs the finally block, so the stream is closed; file is still
			// null, so nothing is deleted.
			if (TextUtils.isEmpty(url)) {
				return success;
			}
			String path = FileCacheUtils.getCachePath(url, type);
			file = new File(path);
			fos = new FileOutputStream(file);
			// Copies in 1024-byte chunks until read returns -1 at end of stream. An empty stream
			// still counts as success and leaves a zero-length file.
			byte[] buffer = new byte[1024];
			int length = -1;
			while ((length = is.read(buffer)) > 0) {
				fos.write(buffer, 0, length);
			}
			// Set only after the whole stream is copied; an IOException returns false and the
			// partial file at path is removed.
			success = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Runs after both closes. A failure while closing is only printed and does not turn
			// success back to false.
			if (!success && file != null) {
				file.delete();
			}
		}

		return success;
	}

	/**
	 * 对外提供的删除指定url的文件的API
	 * 
	 * @param url
	 * @param type
	 * @return
	 */
	public static boolean deleteFile(String url, ImageCacheConfig.CacheType type) {
		// Returns false for an empty url, and also when delete fails, for example when no file
		// exists at the path.
		boolean ret = false;
		if (TextUtils.isEmpty(url)) {
			return ret;
		}
		String cachePath = FileCacheUtils.getCachePath(url, type);
		File file = new File(cachePath);
		return file.delete();
	}

	public static void reset() {
	}

	public static void clearMemoryCache() {
	}

	/**
	 * 手动删除指定的缓存文件
	 * 
	 * @param url
	 * @param type
	 * @param height
	 * @param roundPx
	 */
	public static boolean removeCachedFile(String url,
			ImageCacheConfig.CacheType type, int width, int height, int roundPx) {
		boolean result = false;
		if (TextUtils.isEmpty(url)) {
			return result;
		}

		// Non-positive sizes become -1 before reaching removeCache; width 0, height 200 and
		// roundPx -5 become -1, 200 and -1.
		width = width <= 0 ? -1 : width;
		height = height <= 0 ? -1 : height;
		roundPx = roundPx <= 0 ? -1 : roundPx;
		url = url.startsWith("file://") ? url : FileCacheUtils
				.encodeSpaces(url);
		String cacheFilepath = FileCacheUtils.getCachePath(url, type);
		File cacheFile = new File(cacheFilepath);
		// 清除指定路径的缓存文件
		ImageLoader.getInstance(Appli.getContext()).removeCache(url, type,
				width, height, roundPx);
		// The result reflects only the file deletion, not the removeCache call.
		result = cacheFile.delete();

		return result;

	}

	/**
	 * 查询指定图片的网络链接是否已被缓存，并返回缓存路径
	 * 
	 * @param url
	 * @return
	 */
	public static String getCachedPath(String url, CacheType type) {
		String resultUrl = null;
		if (TextUtils.isEmpty(url)) {
			return resultUrl;
		}
		String cachePath = FileCacheUtils.getCachePath(url, type);
		File cachefile = new File(cachePath);
		// A zero-length file counts as not cached, so an empty stream written by
		// writeStreamToCache gives null here.
		if (cachefile != null && cachefile.exists() && cachefile.isFile()
				&& cachefile.length() > 0) {
			resultUrl = cachePath;
		}
		return resultUrl;
	}

	/**
	 * 查询指定图片的网络链接是否已被缓存
	 * 
	 * @param url
	 * @return
	 */
	/** Whether LoadUtils.downLoadFile has already stored the file of this url. */
	public static boolean isFileExist(String url, CacheConsts.CacheFileType type) {
		// An empty url gives false without touching LoadUtils.
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		return FileCacheUtils.isFileExist(LoadUtils.getCachePath(Appli.getContext(), url, type));
	}

	public static boolean isCached(String url, CacheType type) {
		// True exactly when getCachedPath finds a non-empty regular file.
		return !TextUtils.isEmpty(getCachedPath(url, type));
	}

	public static boolean copyToFile(String url, CacheType type,
			String targetPath) {
		// Returns false without copying when nothing is cached.
		if (getCachedPath(url, type) != null)
			return FileCacheUtils.copyFile(getCachedPath(url, type),
					targetPath);
		return false;
	}

	/**
	 * 列出指定类型下的所有文件
	 * 
	 * @param type
	 * @return
	 */
	public static ArrayList<File> listCachedFiles(CacheType type) {
		String mDirPath = FileCacheUtils.getCacheDirFor(type);
		File mFile = new File(mDirPath);
		// Returns null for a missing directory and an empty list for a directory with no files.
		// Only direct regular files are kept; subdirectories are skipped and not searched.
		if (!mFile.exists()) {
			return null;
		}

		ArrayList<File> result = new ArrayList<File>(); // 保存文件
		// 遍历文件
		File[] files = mFile.listFiles();
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (file.isFile()) {
				result.add(file);
			}
		}
		return result;
	}

	/**
	 * 清空缓存子目录
	 * 
	 * @param type
	 *            缓存大类
	 */
	public static boolean clearDirectory(CacheType type) {
		// Returns whatever CommonUtils reports for the directory of this cache type.
		return CommonUtils.deleteDirectoryByPath(FileCacheUtils
				.getCacheDirFor(type));
	}

	/**
	 * 删除指定的目录
	 * 
	 * @param url
	 * @param type
	 * @return
	 */
	public static String deleteDirectory(String url,
			ImageCacheConfig.CacheType type) {
		// This method has no empty-url check. It returns the computed path whether or not anything
		// was deleted, and deletes only when that path is an existing directory.
		String cacheFilepath = FileCacheUtils.getCachePath(url, type);
		File cacheFile = new File(cacheFilepath);

		if (cacheFile.exists() && cacheFile.isDirectory()) {
			deleteRecursively(cacheFile);
		}

		return cacheFilepath;
	}

	private static void deleteRecursively(File f) {
		// Children go first so each directory is empty when it is deleted. A plain file has no
		// listing and is deleted directly. Individual delete results are ignored.
		File[] children = f.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursively(child);
			}
		}
		f.delete();
	}
}
