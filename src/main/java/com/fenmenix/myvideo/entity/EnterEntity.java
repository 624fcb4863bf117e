/*
 * Groups the user's coin balances, the anchor's coin totals and the free-coin claim state into
 * three inner-class fields, each null until set; Free.isGet is an int, so an unset value reads 0,
 * the claimable value.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.mvp.ViewMarker;

public class EnterEntity implements ViewMarker{


	public class MyAccount {
		public String gc;//金币
		public String gf;//免费金币
		public String gb;//恋爱币
	}
	
	
	public class AnchorAccount {
		public String totalGB;//主播总送出恋爱币
		public String exclusiveGB;//主播私送恋爱币
	}

	public class Free {
		public int isGet;//0,可领1不可领 是否可领取免费金币标识
		public String freeDuration;//毫秒
	}


	public MyAccount myAccount;
	public AnchorAccount anchorAccount;
	public Free free;
}
