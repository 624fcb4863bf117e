/*
 * Shared, stateless RxJava error callback. call casts the emitted item to Throwable and hands it
 * to the static ChoiseCountryActivity.handleError; getInstance returns the single instance.
 */
package com.fenmenix.myvideo.page.other;

final class ChoiseCountryErrorAction implements rx.functions.Action1 {
    private static final ChoiseCountryErrorAction instance = new ChoiseCountryErrorAction();

    private ChoiseCountryErrorAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        ChoiseCountryActivity.handleError((Throwable) o);
    }

}
