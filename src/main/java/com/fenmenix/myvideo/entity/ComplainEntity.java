package com.fenmenix.myvideo.entity;

/**
 * Plain complaint record made of public string fields with no behaviour; the trailing comments
 * show sample values.
 */
public class ComplainEntity {
	public String id; //": "1",
	/**
	 * Timestamps are held as strings even though the sample values are numeric.
	 */
	public String createDate; //": 1414039680328,
	public String modifyDate; //": 1414039680328,
	public String creator; //": "name",
	public String createorId; //": 1,
	public String title; //": "string",
	public String content; //": "string",
	public String videoId; //": "111",
	public String createDateStr; //" :" 2014-06-22"，
	public String modifyDateStr; //": "2014-06-22"
}
