package com.fenmenix.myvideo.cache;

/**
 * 缓存常量
 */
public class CacheConsts {
	
	/** 无效值 */
	public static final int INVALID_VALUE = -1;
	
	/** 是否开启调试模式 */
	public static final boolean DEBUG_FLAG = false;
	
	/** 网络文件地址头 */
	public static final String HTTP_PREFIX = "http://";
	/** 本地文件地址头 */
	public static final String FILE_PREFIX = "file://";
	
	/**
	 * 图片展示风格
	 */
	public enum ImageShowType {
		/** 图片四角为正方形， 图片展示按照效果图等比缩放、裁剪 */
		IMAGE_CORNER_CENTERCROP,
		/** 图片四角为正方形， 图片展示为效果图中心区域 */
		IMAGE_CORNER_EQUALITY,
		/** 图片风格为等比缩放 */
		IMAGE_SCALE_ZOOM
	}
	
	/**
	 * 缓存文件类型
	 */
	public enum CacheFileType {
		/** 视频 */
		VIDEO,
		/** 音频 */
		VOICE, 
		/** 重要图片 */
		IMAGE_IMPORTANCE, 
		/** 非重要图片 */
		IMAGE_UNIMPORTANCE, 
		/** GIF图 */
		IMAGE_GIF,
		/** 视频模板 */
		VIDEO_TEMPLATE, 
		/** 其他类型文件 */
		FILE,
	}
}
