// Stand-in for Realm 1.x (not served): only the types the in-tree io.realm.DbModuleMediator and DbModule build on.
package io.realm.exceptions;

public class RealmException extends RuntimeException {
    public RealmException(String detailMessage) {
        super(detailMessage);
    }
}
