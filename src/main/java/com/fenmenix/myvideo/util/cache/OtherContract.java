package com.fenmenix.myvideo.util.cache;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Constants for a content provider under AUTHORITY; the class cannot be instantiated.
 */
public class OtherContract {
	
	private OtherContract(){}

	// 区分intent地址，配置uri地址用。
	public static final String AUTHORITY = "com.fenmenix.myvideo.other";

	public static final class OtherColumns implements BaseColumns{
		
		private OtherColumns(){}

		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/other");

		public static final String TITLE = "title";
		public static final String CONTENT = "content";

		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of items.
		 */
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.amaker.employees";

		/**
		 * The MIME type of a single item.
		 */
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.amaker.employees";

	}
}
