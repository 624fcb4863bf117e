/*
 * The same set of static methods as the other proxies, for a model with no columns. It has an
 * empty field list and index map, copies that carry no data, and JSON readers that store nothing
 * in the object.
 */
package io.realm;

import android.util.JsonReader;

import com.fenmenix.myvideo.util.database.IndexTabListEntity;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The proxy that Realm's annotation processor makes for IndexTabListEntity, a model without
 * columns.
 */
public class IndexTabListEntityRealmProxy extends IndexTabListEntity implements RealmObjectProxy {

    public static Table initTable(SharedRealm sharedRealm) {
        return new Table(getTableName());
    }

    public static void validateTable(SharedRealm sharedRealm) {
    }

    public static String getTableName() {
        return "class_IndexTabListEntity";
    }

    public static List<String> getFieldNames() {
        // An immutable, shared empty list, so callers cannot add field names to it.
        return Collections.emptyList();
    }

    public static Map<String, Long> getColumnIndices() {
        return Collections.emptyMap();
    }

    public static IndexTabListEntity copyOrUpdate(Realm realm, IndexTabListEntity object, boolean update,
                                                  Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            return object;
        }
        RealmObjectProxy cached = cache.get(object);
        // A source object met again within the same call gets the proxy made the first time.
        if (cached != null) {
            return (IndexTabListEntity) cached;
        }
        IndexTabListEntityRealmProxy proxy = new IndexTabListEntityRealmProxy();
        // Cached before returning, so a second reference to this object reuses the proxy.
        cache.put(object, proxy);
        return proxy;
    }

    public static IndexTabListEntity createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        // The JSON content is not read; each call returns a new empty proxy.
        return new IndexTabListEntityRealmProxy();
    }

    public static IndexTabListEntity createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // skipValue consumes the whole next value, nested objects included, so the reader is left
        // past it for the caller.
        reader.skipValue();
        return new IndexTabListEntityRealmProxy();
    }
}
