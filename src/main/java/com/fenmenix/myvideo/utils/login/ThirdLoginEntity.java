/*
 * Holds one third-party login's access token, uid, expiry and source tag. The fields are private
 * with no getters or setters, so they are fixed at construction and are read back here only
 * through toString.
 */
package com.fenmenix.myvideo.utils.login;

public class ThirdLoginEntity {
	
	private String accessToken;
	private String uid; 
	private String expire;
	private String data_from;
	
	public ThirdLoginEntity() {
		super();
	}
	public ThirdLoginEntity(String accessToken, String uid, String expire,
			String data_from) {
		super();
		this.accessToken = accessToken;
		this.uid = uid;
		this.expire = expire;
		this.data_from = data_from;
	}
	@Override
	public String toString() {
		return "ThirdLoginEntity [accessToken=" + accessToken + ", uid=" + uid
				+ ", expire=" + expire + ", data_from=" + data_from + "]";
	}
	
}
