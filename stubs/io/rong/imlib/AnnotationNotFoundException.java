// Stand-in for the RongCloud IMLib (not served): a small in-process replacement (see RongIMClient).
package io.rong.imlib;

public class AnnotationNotFoundException extends Exception {
    public AnnotationNotFoundException(String message) {
        super(message);
    }
}
