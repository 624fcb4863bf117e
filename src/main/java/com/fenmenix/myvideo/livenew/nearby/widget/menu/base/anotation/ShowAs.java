/*
 * Tells the proxy handler how an annotated method presents the menu: DIALOG shows a bottom dialog,
 * while CHILD_VIEW records a ViewGroup container.
 */
package com.fenmenix.myvideo.livenew.nearby.widget.menu.base.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ShowAs {
    public enum TYPE {
        DIALOG, CHILD_VIEW
    }

    TYPE value();
}
