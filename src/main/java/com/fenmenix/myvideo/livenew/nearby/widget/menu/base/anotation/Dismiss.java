/*
 * Runtime-retained marker on a menu method that, when called through the proxy, hides the dialog
 * or removes the menu view.
 */
package com.fenmenix.myvideo.livenew.nearby.widget.menu.base.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Dismiss {
}
