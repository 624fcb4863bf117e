// Stand-in for Realm 1.x (not served): only the types the in-tree io.realm.DbModuleMediator and DbModule build on.
package io.realm;

/** The handle of an open Realm, as the proxy mediator's copy and JSON methods receive it. */
public final class Realm {
    private final String path;

    Realm(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
