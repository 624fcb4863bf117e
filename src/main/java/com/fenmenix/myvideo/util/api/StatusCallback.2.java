package com.fenmenix.myvideo.util.api;

/**
 * Callback for a request result.
 * @param <T> type of the result data
 */
public interface StatusCallback<T> {
	/**
	 * @param title title text
	 */
	void showTitle(String title);
	/**
	 * @param content content text
	 */
	void showContent(String content);
	
	/**
	 * @param text button text
	 */
	void showButtonText(String text);
	
	/**
	 * @param hint a hint
	 */
	void showHint(String hint);
	
	/**
	 * @param data result data
	 */
	void onNext(T data);
	
	/**
	 * @param error the error
	 */
	void onError(Object error);
}
