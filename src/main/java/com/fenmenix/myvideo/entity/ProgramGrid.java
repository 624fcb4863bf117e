/*
 * Plain holder for a video id, a picture URL and a length, all strings.
 */
package com.fenmenix.myvideo.entity;

public class ProgramGrid {

	public String videoId;
	public String VideoUrlPic;
	public String videoLenth;

}
