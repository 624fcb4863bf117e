/*
 * Holds the QQ login response as strings. LoginByQQ fills it with Gson, which matches JSON keys to
 * these field names, and reads only access_token, openid and expires_in.
 */
package com.fenmenix.myvideo.utils.login;

public class LoginByQQEntity {
	
	public String ret;//	返回码
	public String pay_token;
	public String pf;
	public String expires_in;//	access_token的有效期，单位为s
	public String openid;//	用户唯一标识
	public String pfkey;
	public String msg;//用户注册的错误消息
	public String access_token; //	用户访问令牌
	public String login_cost; //	登录时间
	public String query_authority_cost; //用户授权信息的耗时
	public String authority_cost;//用户授权时的耗时
	
	public LoginByQQEntity(String ret, String pay_token, String pf,
			String expires_in, String openid, String pfkey, String msg,
			String access_token, String login_cost,
			String query_authority_cost, String authority_cost) {
		super();
		this.ret = ret;
		this.pay_token = pay_token;
		this.pf = pf;
		this.expires_in = expires_in;
		this.openid = openid;
		this.pfkey = pfkey;
		this.msg = msg;
		this.access_token = access_token;
		this.login_cost = login_cost;
		this.query_authority_cost = query_authority_cost;
		this.authority_cost = authority_cost;
	}

	/**
	 * Lists every field, access_token included, in declaration order.
	 */
	@Override
	public String toString() {
		return "LoginByQQEntity [ret=" + ret + ", pay_token=" + pay_token
				+ ", pf=" + pf + ", expires_in=" + expires_in + ", openid="
				+ openid + ", pfkey=" + pfkey + ", msg=" + msg
				+ ", access_token=" + access_token + ", login_cost="
				+ login_cost + ", query_authority_cost=" + query_authority_cost
				+ ", authority_cost=" + authority_cost + "]";
	}
	
}
