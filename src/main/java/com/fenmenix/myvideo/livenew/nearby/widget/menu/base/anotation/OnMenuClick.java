/*
 * Marks the host method, taking one View, that binding wires to clicks on the listed views of
 * every injected menu.
 */
package com.fenmenix.myvideo.livenew.nearby.widget.menu.base.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnMenuClick {
}
