/*
 * Singleton Func1 that turns each path string into a java.io.File; initStorageAndObservers maps
 * its directory paths through it before creating them.
 */
package com.fenmenix.myvideo.page;

import java.io.File;

import rx.functions.Func1;

final class FileMapper implements Func1 {
  private static final FileMapper INSTANCE = new FileMapper();

  private FileMapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    return new File((String) o);
  }
}
