/*
 * Stores picture paths as given and builds full addresses by putting ApiConfig.dataUrlConst in
 * front of them.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.util.api.ApiConfig;

import java.io.Serializable;

public class ImageEntity implements Serializable {
	private static final long serialVersionUID = -5997763872282622278L;
	/**
	 * Both paths start as empty strings, so an unset path yields the bare prefix.
	 */
	private String originalPic = "";
	private String miniPic = "";
	
	/**
	 * With originalPic set to a/b.jpg, this returns dataUrlConst followed directly by a/b.jpg.
	 */
	public String getOriginalPic_PIC() {
		return ApiConfig.dataUrlConst + originalPic;
	}	

	public String getOriginalPic() {
		return originalPic;
	}

	public void setOriginalPic(String originalPic) {
		this.originalPic = originalPic;
	}

	public String getMiniPic_PIC() {
		return ApiConfig.dataUrlConst + miniPic;
	}

	public String getMiniPic() {
		return miniPic;
	}

	public void setMiniPic(String miniPic) {
		this.miniPic = miniPic;
	}

}
