/*
 * Adapts an AirSpaceCollectionFragment to SuperRecyclerView's OnMoreListener. When the list asks
 * for more items, the three counts the library supplies are passed unchanged and in the same order
 * to the fragment's onScrolled.
 */
package com.fenmenix.myvideo.page.personal;

import com.malinskiy.superrecyclerview.OnMoreListener;

final class CollectionPagingListener implements OnMoreListener {
	private final AirSpaceCollectionFragment fragment;

	private CollectionPagingListener(AirSpaceCollectionFragment fragment) {
		this.fragment = fragment;
	}

	private static OnMoreListener wrapFragment(AirSpaceCollectionFragment fragment) {
		return new CollectionPagingListener(fragment);
	}

	public static OnMoreListener ofFragment(AirSpaceCollectionFragment fragment) {
		return new CollectionPagingListener(fragment);
	}

	@Override
	public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
		fragment.onScrolled(overallItemsCount, itemsBeforeMore, maxLastVisiblePosition);
	}
}
