// Stand-in for Realm 1.x (not served): only the types the in-tree io.realm.DbModuleMediator and DbModule build on.
package io.realm.internal;

/** Implemented by the generated proxy subclasses of model classes. */
public interface RealmObjectProxy {
}
