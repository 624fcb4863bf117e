/*
 * Stateless Rx mapper shared through one static instance; each emitted String is replaced by the
 * result of PhotoActivity.mapString.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Func1;

final class PhotoStringFunc implements Func1 {
    private static final PhotoStringFunc instance = new PhotoStringFunc();

    private PhotoStringFunc() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return PhotoActivity.mapString((String) o);
    }
}
