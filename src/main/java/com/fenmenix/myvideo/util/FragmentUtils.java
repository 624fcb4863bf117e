/*
 * Adds a fragment into a container view, without a tag or back-stack entry.
 */
package com.fenmenix.myvideo.util;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentUtils {

	public static void addFragment(@NonNull FragmentManager fragmentManager,@NonNull Fragment fragment, int containerId) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(containerId, fragment);
		// commit runs asynchronously and throws IllegalStateException after the host state is
		// saved.
		transaction.commit();
	}
}
