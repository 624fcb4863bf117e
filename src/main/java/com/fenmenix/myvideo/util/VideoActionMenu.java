/*
 * Fills a bottom dialog with three items bound to onCollect, onReport and onDelete: when a
 * logged-in user's id equals userId only the third is enabled, otherwise only the first two. The
 * label and flag arrays are static and rewritten on each showActionMenu call, so all menus share
 * them.
 */
package com.fenmenix.myvideo.util;

import android.content.Context;
import android.text.TextUtils;

import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.BottomDialog;

public class VideoActionMenu {
	private static String[] itemLabels = new String[]{"收藏", "举报", "删除"};
	/**
	 * These ids must match the cases in dispatchAction; an id with no case only closes the dialog.
	 */
	private static int[] itemIds = new int[]{4112, 4128, 4144};
	private static boolean[] itemEnabled = new boolean[]{true, true, false};

	public static void showActionMenu(Context context, BottomDialog dialog, boolean isCollect, String userId, ActionListener actionListener) {
		if (isCollect) {
			itemLabels[0] = "取消收藏";
		} else {
			itemLabels[0] = "收藏";
		}
		if (SettingPreference.isLoggedIn(context)) {
			// TextUtils.equals is also true when both ids are null.
			if (TextUtils.equals(SettingPreference.getUserInfo(context).getId(), userId)) {
				itemEnabled[0] = false;
				itemEnabled[1] = false;
				itemEnabled[2] = true;
			} else {
				itemEnabled[0] = true;
				itemEnabled[1] = true;
				itemEnabled[2] = false;
			}
		} else {
			itemEnabled[0] = true;
			itemEnabled[1] = true;
			itemEnabled[2] = false;
		}
		dialog.setItemsWithFlags(itemLabels, itemIds, itemEnabled);
		dialog.setOnItemClickListener(DialogChoiceListener.create(actionListener, dialog));
	}

	static void dispatchAction(ActionListener actionListener, BottomDialog dialog, int itemId) {
		switch (itemId) {
			case 4112:
				actionListener.onCollect();
				break;
			case 4128:
				actionListener.onReport();
				break;
			case 4144:
				actionListener.onDelete();
				break;
		}
		dialog.close();
	}

	public interface ActionListener {
		void onCollect();

		void onReport();

		void onDelete();
	}
}
