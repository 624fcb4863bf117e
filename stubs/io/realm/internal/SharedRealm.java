// Stand-in for Realm 1.x (not served): only the types the in-tree io.realm.DbModuleMediator and DbModule build on.
package io.realm.internal;

/** The shared native handle of a Realm file. */
public final class SharedRealm {
    private final String path;

    public SharedRealm(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
