/*
 * Stateless Func1 that returns the result of ChoiseCountryActivity.isNotNull applied to each
 * String item. Because it holds no state, one shared instance serves every caller.
 */
package com.fenmenix.myvideo.page.other;

import rx.functions.Func1;

final class ChoiseCountryCodeMapper implements Func1 {
    private static final ChoiseCountryCodeMapper instance = new ChoiseCountryCodeMapper();

    private ChoiseCountryCodeMapper() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ChoiseCountryActivity.isNotNull((String) obj);
    }
}
