/*
 * Names the content-provider authority, URI, MIME types and column names for user records, so the
 * provider and its clients build the same identifiers.
 */
package com.fenmenix.myvideo.util.cache;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * UserContract is the authority of ContentProvider of user information
 */
public class UserContract {

	public static final String AUTHORITY = "com.fenmenix.myvideo.user";

	private UserContract() {
	}

	public static final class UserColumns implements BaseColumns {

		private UserColumns() {
		}

		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/user");

		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.amaker.employees";

		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.amaker.employees";

		public static final String USER = "userinfodata";

		public static final String TOKEN = "token";

		/**
		 * Sorts in descending order on the USER column.
		 */
		public static final String DEFAULT_SORT_ORDER = "userinfodata DESC";
	}
}
