/*
 * Placed on a menu interface: layout is the resource inflated as the menu, and ids lists the views
 * that receive click handling.
 */
package com.fenmenix.myvideo.livenew.nearby.widget.menu.base.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MenuView{
    int layout();
    int[] ids();
}
