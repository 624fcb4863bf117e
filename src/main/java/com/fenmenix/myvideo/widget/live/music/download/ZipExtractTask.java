/*
 * Extracts a zip archive into a folder named after the archive and reports the result through
 * DownloadCallback on the main thread. The constructor creates the target folder, and run calls
 * extract on the executor thread. extract streams each entry into a temp file, then renames it,
 * keeping only the last path segment of the entry name. cancel sets a volatile flag that is
 * checked between steps, and a cancelled run posts no callback.
 */
package com.fenmenix.myvideo.widget.live.music.download;

import com.fenmenix.myvideo.widget.live.music.download.DownloadCallback.CallbackPoster;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 压缩文件解压缩任务
 *
 */
public class ZipExtractTask implements Runnable{

	private static final int BUFFER_SIZE = 8192;

	private String url;
	private String zipPath;
	private String extractDir;
	private DownloadCallback listener;
	/**
	 * Reused for every entry, which is safe because one task runs on one thread.
	 */
	private byte[] buffer;
	private volatile boolean cancelled = false;
	
	public ZipExtractTask(String identify, String zipPath, DownloadCallback listener) {
		// The identify argument is kept here and passed back as the id in both callbacks.
		this.url = identify;
		this.zipPath = zipPath;
		this.extractDir = prepareExtractDir();
		this.listener = listener;
		this.buffer = new byte[BUFFER_SIZE];
	}

	private String prepareExtractDir() {
		// Strips the extension: "/m/song.zip" becomes "/m/song/". A path with no dot makes
		// substring throw.
		String dir = zipPath.substring(0, zipPath.lastIndexOf("."))+ File.separator;
		File dirFile = new File(dir);
		if(!dirFile.exists()) {
			dirFile.mkdirs();
		}
		return dir;
	}

	@Override
	public void run() {
		extract();
	}

	/**
	 * 解压下载的压缩文件.
     */
	public void extract(){

		if (cancelled) {
			return;
		}
		File extractdir = new File(extractDir);// 目标文件夹
		File zipFile = new File(zipPath); // 压缩包文件
		if (!zipFile.exists()) { // 压缩包不存在
			CallbackPoster.postFailure(url, "file not find Exception",
                    this.listener);
		} else {
			FileInputStream fis = null;
			ZipInputStream zis = null;
			ZipEntry ze = null;
			OutputStream out = null;
			try {
				fis = new FileInputStream(zipFile);
				zis = new ZipInputStream(fis);
				while ((ze = zis.getNextEntry()) != null) {

					if (cancelled) {
						return;
					}

					String fileName = ze.getName();

					int unixSep = fileName.lastIndexOf("\\");
					int winSep = fileName.lastIndexOf("/");
					// Keeps the text after the later of the last backslash or slash: "a/b/x.mp3"
					// gives pos 4 and yields "x.mp3".
					int pos = (winSep > unixSep ? winSep : unixSep) + 1;
					fileName = fileName.substring(pos, fileName.length());

					if (ze.isDirectory()) {// 判断是否是文件夹
						// A name like "a/b/" flattens to "", so this creates the extract folder
						// itself.
						ensureDirectory(fileName);
					} else {
						// Writing to a temp file first means the final name appears only after the
						// entry is fully copied.
						File temp = File.createTempFile("decomp", ".tmp",
								extractdir);// 创建缓存文件
						out = new BufferedOutputStream(
								new FileOutputStream(temp));// 输出流
						this.copyStream(zis, out, buffer, BUFFER_SIZE);
						zis.closeEntry();
						out.close();
						File dest = new File(extractDir+fileName);
						temp.renameTo(new File(extractDir + fileName));
					}
				}
				zis.close();
				if (cancelled) {
					return;
				}
				CallbackPoster.postSuccess(url, extractdir, listener);
			} catch (IOException e) {
				if (cancelled) {
					return;
				}
				CallbackPoster.postFailure(url, e.getMessage(), listener);
			} finally {
				try {
					if (out != null) {
						out.close();
					}
				} catch (Exception e) {
				}

				try {
					if (zis != null) {
						zis.close();
					}
				} catch (Exception e) {
				}

				try {
					if (fis != null) {
						fis.close();
					}
				} catch (Exception e) {
				}

				// Runs after every attempt that found the archive, including failures and
				// cancellations, so the zip is deleted each time.
				try {
					if (zipFile != null) {
						zipFile.delete();
					}
				} catch (Exception e) {
				}
			}
		}

	}

	private void ensureDirectory(String dirname) {
		File dir = new File(extractDir + dirname);
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}
	}
	
	/**
	 * Copies bufferSize-sized chunks until read returns -1. It logs any IOException and rethrows
	 * it to extract, which then posts a failure.
	 */
	public void copyStream(InputStream in, OutputStream out, byte[] buffer,
			final int bufferSize) throws IOException {
		int s = 0;
		try {
			while (true) {
				s = in.read(buffer, 0, bufferSize);
				if (s == -1)
					break;
				out.write(buffer, 0, s);
			}
		} catch (IOException ie) {
			System.out.println("readFileIOE: " + ie.getMessage());
			throw ie;
		}
	}

	public void cancel() {
		// Volatile, so the worker thread sees the flag at its next check.
		this.cancelled = true;
	}

}
