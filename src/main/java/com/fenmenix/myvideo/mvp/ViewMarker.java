/*
 * Empty marker interface: it declares no methods for implementers to provide.
 */
package com.fenmenix.myvideo.mvp;

public interface ViewMarker {
}
