/*
 * Static helpers for local files and bundled assets: existence and MD5 checks, recursive asset
 * copying and sizing, directory size, recursive delete, name extraction and two file-copy
 * routines. The asset walkers treat a name as a file when it has a dot after its first character,
 * and as a folder otherwise, then recurse into folders. copyFolderFromAssets passes each file to
 * copyFileFromAssets, which hands the opened stream to copyFile. Several methods catch and print
 * their exceptions and report failure through a false or zero result instead of throwing.
 */
package com.fenmenix.myvideo.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.fenmenix.myvideo.util.Md5Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class FileUtils {

	/**
	 * 检查本地文件是否存在一个有效的文件
	 * 
	 * @param localFilePath
	 */
	public static boolean hasEffectiveLocalFile(String localFilePath) {
		boolean hasLocalFile = false;

		// A null or empty path gives false without touching the disk.
		if (!TextUtils.isEmpty(localFilePath)) {
			File file = new File(localFilePath);
			// A directory at the path does not count as a valid file.
			if (file.exists() && file.isFile()) {
				hasLocalFile = true;
			}
		}

		return hasLocalFile;
	}
	
	/**
	 * 检查文件的MD5
	 * @param filePath
	 * @param md5
	 * @return
	 */
	public static boolean checkFileMD5(String filePath,String md5){
		boolean isPassed=false;
		if(!TextUtils.isEmpty(filePath)&&!TextUtils.isEmpty(md5)){
			File file = new File(filePath);
			if (file.exists() && file.isFile()) {
				String currMd5=Md5Utils.fileMd5(file);
				// The comparison is exact and case-sensitive, so the expected md5 must use the
				// same letter case as the string Md5Utils.fileMd5 returns.
				if(!TextUtils.isEmpty(currMd5)&&currMd5.equals(md5)){
					isPassed=true;
				}
			}
		}
		
		return isPassed;
	}

	public static void copyFolderFromAssets(Context context, String assetsPath,
			String newPath) {

		AssetManager asManager = context.getAssets();
		try {

			String fileNames[] = asManager.list(assetsPath);
			for (String fileName : fileNames) {
				if (isFileByName(fileName)) {
					copyFileFromAssets(context, assetsPath + "/" + fileName,
							newPath + "/" + fileName);
				} else {
					// 如果是目录
					String childAssetPath = assetsPath + "/" + fileName;
					String childLocalPath = newPath + "/" + fileName;
					File file = new File(childLocalPath);
					// mkdirs creates every missing parent of the local folder before its contents
					// are copied.
					file.mkdirs();
					
					// Inside each copied subfolder, .nomedia is created as a directory through
					// mkdir, not as a file.
					file = new File(childLocalPath + "/" + ".nomedia");
					file.mkdir();

					copyFolderFromAssets(context, childAssetPath, childLocalPath);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 是否有扩展名来判断是不是文件
	 * 
	 * @param name
	 * @return
	 */
	/** Whether the path names an existing file (false for null, a folder or nothing). */
	public static boolean isFile(String path) {
		return path != null && new File(path).isFile();
	}

	/**
	 * Only a dot after the first character counts: "a.png" gives true, while ".nomedia" (dot at
	 * index 0) and "readme" give false.
	 */
	public static boolean isFileByName(String name) {
		return name.indexOf('.') > 0;
	}

	public static void copyFileFromAssets(Context context, String assetsFilePath,
			String newPath) {
		InputStream is = null;
		try {
			is = context.getAssets().open(assetsFilePath);
			// copyFile also closes this stream, so the finally block below closes it a second
			// time.
			copyFile(is, newPath);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static boolean copyFile(InputStream is, String newPath) {
		boolean hasSuccess = false;
		FileOutputStream fos = null;
		try {
			File newFile = new File(newPath);
			// The target's parent directory must already exist; otherwise createNewFile throws,
			// and the method returns false.
			if(newFile.exists()){
				newFile.delete();
			}
			newFile.createNewFile();
			fos = new FileOutputStream(newFile);
			byte buffer[] = new byte[8192];
			int count = 0;

			// Copying ends when read returns 0 or -1.
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			hasSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				// The caller's stream is closed here, so ownership of it passes to copyFile.
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return hasSuccess;
	}

	public static long getSizeFromAssets(Context context, String assetsPath) {
		long size = 0;

		AssetManager asManager = context.getAssets();
		try {

			String fileNames[] = asManager.list(assetsPath);
			for (String fileName : fileNames) {
				if (isFileByName(fileName)) {
					InputStream is = context.getAssets().open(
							assetsPath + "/" + fileName);
					// Counts each asset by the value its stream reports from available().
					size += is.available();
					is.close();
				} else {
					// 如果是目录
					String childAssetPath = assetsPath + "/" + fileName;
					size += getSizeFromAssets(context, childAssetPath);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return size;
	}

	/**
	 * Any error, such as a path that is not a directory, makes listFiles return null in the File
	 * overload; the resulting exception is caught here and the size is reported as 0.
	 */
	public static long getFileSize(String directory) {
		long size = 0;
		File file = new File(directory);
		try {
			size = getFileSize(file);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return size;
	}

	public static long getFileSize(File f) throws Exception {
		long size = 0;
		File flist[] = f.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getFileSize(flist[i]);
			} else {
				size = size + flist[i].length();
			}
		}
		return size;
	}

	/**
	 * Deletes depth-first, children before their parent, because a directory can only be removed
	 * once it is empty.
	 */
	public static void delete(File fileOrDirectory) {
		if (fileOrDirectory.isFile()) {
			fileOrDirectory.delete();
			return;
		}

		if (fileOrDirectory.isDirectory()) {

			File[] files = fileOrDirectory.listFiles();
			// An empty directory, or one whose listing returns null, is removed directly.
			if (files == null || files.length == 0) {
				fileOrDirectory.delete();
				return;
			}
			for (int i = 0; i < files.length; i++) {
				delete(files[i]);
			}
			fileOrDirectory.delete();
		}
	}

	/**
	 * 获取文件名
	 * 
	 * @param filePath
	 * @return
	 */
	public static String getFileName(String filePath) {
		String fileName = null;
		if (TextUtils.isEmpty(filePath)) {
			fileName = null;
		} else {
			fileName = filePath;
			int lastIndex = filePath.lastIndexOf(File.separator);
			// "/a/b.mp4" gives "b.mp4", while "/x" (separator at index 0) and a name with no
			// separator come back unchanged.
			if (lastIndex > 0) {
				fileName = filePath.substring(lastIndex + 1);
			}
		}

		return fileName;
	}

	public static boolean fileChannelCopy(File fileIn, File fileOut) {
		boolean successed = false;
		FileInputStream in = null;
		FileOutputStream out = null;
		FileChannel fcin = null;
		FileChannel fcout = null;
		try {
			in = new FileInputStream(fileIn);
			out = new FileOutputStream(fileOut);
			fcin = in.getChannel();
			fcout = out.getChannel();

			// Hands the whole source, from position 0 to its current size, to the output channel
			// in a single call.
			fcin.transferTo(0, fcin.size(), fcout);
			successed = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
				fcin.close();
				out.close();
				fcout.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return successed;
	}
	
	/**
	 * Identical path strings return true without any copy; paths such as "a/b" and "./a/b" still
	 * count as different strings.
	 */
	public static boolean fileCopy(String source,String dest){
		boolean successed = false;

		if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(dest)) {
			if (source.equals(dest)) {
				successed = true;
			} else {
				File fileIn = new File(source);
				File fileOut = new File(dest);
				successed = fileCopy(fileIn, fileOut);
			}
		}
		
		return successed;
	}
	
	
	/**
	 * Copies through buffered streams in 2 KB chunks, overwriting any existing destination file.
	 */
	private static boolean fileCopy(File fileIn, File fileOut){
		boolean successed = false;
		InputStream fosfrom = null;
		OutputStream fosto = null;
		try {
			fosfrom = new BufferedInputStream(new FileInputStream(fileIn));
			fosto = new BufferedOutputStream(new FileOutputStream(fileOut));
			byte bt[] = new byte[2048];
			int c;
			while ((c = fosfrom.read(bt)) != -1) {
				fosto.write(bt, 0, c);
			}
			fosto.flush();
			successed = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				fosfrom.close();
				fosto.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return successed;
	}
}
