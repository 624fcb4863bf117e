/*
 * Mutable holder for one download: an int id, a target directory, a file name, a source URL and a
 * display title. The constructor sets all five values and each one can be replaced through its
 * setter; no method checks them.
 */
package com.fenmenix.myvideo.entity;

public class DownloadEntity {
	private int id;
	private String fileDir;
	private String fileName;
	private String downloadUrl;
	private String downloadTitle;

	/**
	 * 
	 * @param id
	 *            视频id
	 * @param fileDir
	 *            文件夹
	 * @param fileName
	 *            文件名称
	 * @param downloadUrl
	 *            下载url
	 */
	public DownloadEntity(int id, String fileDir, String fileName, String downloadUrl, String downloadTitle) {
		// Arguments are stored unchanged, and null strings are accepted.
		this.id = id;
		this.fileDir = fileDir;
		this.fileName = fileName;
		this.downloadUrl = downloadUrl;
		this.downloadTitle = downloadTitle;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFileDir() {
		return fileDir;
	}

	/**
	 * These two accessors sit among the directory accessors but read and write the separate
	 * downloadTitle field.
	 */
	public String getDownloadTitle() {
		return downloadTitle;
	}

	public void setDownloadTitle(String downloadTitle) {
		this.downloadTitle = downloadTitle;
	}

	public void setFileDir(String fileDir) {
		this.fileDir = fileDir;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

}
