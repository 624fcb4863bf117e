/*
 * Marks the parameter whose argument @ShowAs handling takes as the dialog Context or the
 * child-view ViewGroup.
 */
package com.fenmenix.myvideo.livenew.nearby.widget.menu.base.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface MenuContainer {
}
