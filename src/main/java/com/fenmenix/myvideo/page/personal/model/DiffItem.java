/*
 * Items expose a long id and can test identity against another item.
 */
package com.fenmenix.myvideo.page.personal.model;

public interface DiffItem {

    long getOldId();

    boolean sameIdWith(DiffItem other);
}
