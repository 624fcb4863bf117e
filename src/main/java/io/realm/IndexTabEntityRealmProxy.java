/*
 * Describes the IndexTabEntity table by name and by three columns, url, title and actionId, whose
 * indices are their positions in FIELD_NAMES. It builds proxy instances either by copying a plain
 * object or by reading JSON. copyOrUpdate shares a caller-supplied cache, so one source object
 * yields one proxy within a call. Both JSON readers set only the keys they find.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.fenmenix.myvideo.util.database.IndexTabEntity;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The proxy that Realm's annotation processor makes for IndexTabEntity: the table of the class
 * and its columns (url, title, actionId), and copies filled from an object or from JSON.
 */
public class IndexTabEntityRealmProxy extends IndexTabEntity implements RealmObjectProxy {

    /**
     * This order fixes the indices from getColumnIndices: url 0, title 1, actionId 2. Inserting a
     * name in the middle shifts every index after it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("url");
        fieldNames.add("title");
        fieldNames.add("actionId");
        // Wrapped as unmodifiable, so callers of getFieldNames cannot change the order the indices
        // depend on.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    public static Table initTable(SharedRealm sharedRealm) {
        // The table is named through getTableName, so the two always agree.
        return new Table(getTableName());
    }

    public static void validateTable(SharedRealm sharedRealm) {
    }

    public static String getTableName() {
        return "class_IndexTabEntity";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Map<String, Long> getColumnIndices() {
        // A fresh HashMap is built on every call, so one caller changing it does not affect
        // another.
        Map<String, Long> indices = new HashMap<String, Long>();
        for (int i = 0; i < FIELD_NAMES.size(); i++) {
            indices.put(FIELD_NAMES.get(i), (long) i);
        }
        return indices;
    }

    /**
     * An object that is already a proxy is returned as it is; any other is copied into a new
     * proxy, once per object within one call (the cache).
     */
    public static IndexTabEntity copyOrUpdate(Realm realm, IndexTabEntity object, boolean update,
                                              Map<RealmModel, RealmObjectProxy> cache) {
        // A proxy is returned unchanged, so passing an already copied object again does not copy
        // it twice.
        if (object instanceof RealmObjectProxy) {
            return object;
        }
        RealmObjectProxy cached = cache.get(object);
        if (cached != null) {
            return (IndexTabEntity) cached;
        }
        IndexTabEntityRealmProxy proxy = new IndexTabEntityRealmProxy();
        // Unlike the three columns, id is copied by direct field access.
        proxy.id = object.id;
        proxy.setUrl(object.getUrl());
        proxy.setTitle(object.getTitle());
        proxy.setActionId(object.getActionId());
        // The copy is recorded before returning, so a later reference to the same source object
        // within the call gets this proxy.
        cache.put(object, proxy);
        return proxy;
    }

    public static IndexTabEntity createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        IndexTabEntityRealmProxy proxy = new IndexTabEntityRealmProxy();
        // A key missing from the JSON leaves the field untouched; a key holding JSON null stores
        // null.
        if (json.has("url")) {
            // isNull is checked first because org.json getString on a JSON null gives the text
            // "null" rather than null.
            proxy.setUrl(json.isNull("url") ? null : json.getString("url"));
        }
        if (json.has("title")) {
            proxy.setTitle(json.isNull("title") ? null : json.getString("title"));
        }
        if (json.has("actionId")) {
            proxy.setActionId(json.isNull("actionId") ? null : json.getString("actionId"));
        }
        return proxy;
    }

    public static IndexTabEntity createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        IndexTabEntityRealmProxy proxy = new IndexTabEntityRealmProxy();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A null value is consumed with skipValue because nextString would throw on it; the
            // field keeps its default.
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
            } else if (name.equals("url")) {
                proxy.setUrl(reader.nextString());
            } else if (name.equals("title")) {
                proxy.setTitle(reader.nextString());
            } else if (name.equals("actionId")) {
                proxy.setActionId(reader.nextString());
            } else {
                // Unknown names are skipped along with their whole value, so extra keys in the
                // stream are ignored.
                reader.skipValue();
            }
        }
        // endObject consumes the closing brace, leaving the reader just past this object for the
        // caller.
        reader.endObject();
        return proxy;
    }
}
