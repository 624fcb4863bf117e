/*
 * Describes one cached file: where it is stored locally, its md5 and two integer categories.
 * fileTag carries the xUtils @Id annotation, so it is the key when instances are stored in the
 * xUtils database, and each field is reached only through a plain getter and setter.
 */
package com.fenmenix.myvideo.cache;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

/**
 * 缓存文件实体类
 */
public class CacheFileEntity implements Serializable {
	private static final long serialVersionUID = -5590281157956590197L;

	/** 本地文件路径 */
	private String localPath;

	/** 文件md5标识 */
	private String md5;

	/** 文件tag标识 */
	@Id
	private String fileTag;

	/** 文件二级分类 */
	private int fileType;

	/** 文件三级分类 */
	private int extensionType;

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getFileTag() {
		return fileTag;
	}

	/**
	 * The tag is the key, so two entities with the same tag stand for one stored record.
	 */
	public void setFileTag(String tag) {
		this.fileTag = tag;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public int getExtensionType() {
		return extensionType;
	}

	public void setExtensionType(int extensionType) {
		this.extensionType = extensionType;
	}
	
}
