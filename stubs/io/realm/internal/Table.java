// Stand-in for Realm 1.x (not served): only the types the in-tree io.realm.DbModuleMediator and DbModule build on.
package io.realm.internal;

/** A table of a Realm file, by name. */
public class Table {
    private final String name;

    public Table(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
