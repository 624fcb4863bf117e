/*
 * Dispatches Realm's per-class schema and object operations for two model classes, IndexTabEntity
 * and IndexTabListEntity, to static methods on their matching RealmProxy classes. Each class-keyed
 * method compares the class by exact equality and forwards to the matching proxy. Any other class
 * ends in getMissingProxyClassException. copyOrUpdate alone resolves the class from the object,
 * mapping a proxy instance to its model superclass. The only shared state is the model class list,
 * built once when the class loads and never changed afterwards.
 */
package io.realm;

import android.util.JsonReader;

import com.fenmenix.myvideo.util.database.IndexTabEntity;
import com.fenmenix.myvideo.util.database.IndexTabListEntity;

import io.realm.annotations.RealmModule;
import io.realm.internal.Table;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.SharedRealm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@RealmModule
class DbModuleMediator extends RealmProxyMediator {

    /**
     * Holds IndexTabEntity then IndexTabListEntity. Adding a model means adding it here and adding
     * a branch to every dispatch method below.
     */
    private static final List<Class<? extends RealmModel>> modelClasses;
    static {
        List<Class<? extends RealmModel>> modelClassesList = new ArrayList<Class<? extends RealmModel>>();
        modelClassesList.add(IndexTabEntity.class);
        modelClassesList.add(IndexTabListEntity.class);
        // Wrapped read-only because getModelClasses() hands out this same instance.
        modelClasses = Collections.unmodifiableList(modelClassesList);
    }

    @Override
    public Table createTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm) {
        // Each class-keyed method calls checkClass(clazz) before the type checks; any class other
        // than the two listed falls through to throw getMissingProxyClassException(clazz).
        checkClass(clazz);

        // equals is an exact match, so a subclass of a model class, such as its proxy class,
        // matches neither branch here.
        if (clazz.equals(IndexTabEntity.class)) {
            // Builds the table through the proxy's initTable using the given SharedRealm; the
            // proxy owns the column layout.
            return IndexTabEntityRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(IndexTabListEntity.class)) {
            return IndexTabListEntityRealmProxy.initTable(sharedRealm);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void validateTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm) {
        checkClass(clazz);

        if (clazz.equals(IndexTabEntity.class)) {
            // Delegates schema checking to the proxy; this method returns nothing, so a mismatch
            // can only surface from the proxy call itself.
            IndexTabEntityRealmProxy.validateTable(sharedRealm);
        } else if (clazz.equals(IndexTabListEntity.class)) {
            IndexTabListEntityRealmProxy.validateTable(sharedRealm);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(IndexTabEntity.class)) {
            // Returns whatever list the proxy exposes; callers get the proxy's own list object.
            return IndexTabEntityRealmProxy.getFieldNames();
        } else if (clazz.equals(IndexTabListEntity.class)) {
            return IndexTabListEntityRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(IndexTabEntity.class)) {
            return IndexTabEntityRealmProxy.getTableName();
        } else if (clazz.equals(IndexTabListEntity.class)) {
            return IndexTabListEntityRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz) {
        checkClass(clazz);

        if (clazz.equals(IndexTabEntity.class)) {
            // clazz.cast succeeds because the proxy is a subclass of the requested model class.
            // The new proxy is created with no Realm argument here.
            return clazz.cast(new IndexTabEntityRealmProxy());
        } else if (clazz.equals(IndexTabListEntity.class)) {
            return clazz.cast(new IndexTabListEntityRealmProxy());
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public List<Class<? extends RealmModel>> getModelClasses() {
        // Every call returns the same read-only instance, so callers cannot add or remove model
        // classes through it.
        return modelClasses;
    }

    @Override
    public Map<String, Long> getColumnIndices(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(IndexTabEntity.class)) {
            return IndexTabEntityRealmProxy.getColumnIndices();
        } else if (clazz.equals(IndexTabListEntity.class)) {
            return IndexTabListEntityRealmProxy.getColumnIndices();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj,
                                                boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // proxies are subclasses of the model class, so look at the superclass for them
        Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // This method skips checkClass(clazz) and branches on the resolved class, so a proxy instance takes
        // the same branch as a plain instance of its model class.
        if (clazz.equals(IndexTabEntity.class)) {
            // For example, obj of type IndexTabEntityRealmProxy resolves to IndexTabEntity and
            // lands here. The update flag and the cache map pass through unchanged, so the proxy
            // decides between insert and update and records copies in the caller's cache.
            return clazz.cast(IndexTabEntityRealmProxy.copyOrUpdate(realm, (IndexTabEntity) obj, update, cache));
        } else if (clazz.equals(IndexTabListEntity.class)) {
            return clazz.cast(IndexTabListEntityRealmProxy.copyOrUpdate(realm, (IndexTabListEntity) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm,
                                                JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        if (clazz.equals(IndexTabEntity.class)) {
            // The JSONObject and the update flag go straight to the proxy. A JSONException raised
            // while reading the fields propagates to the caller.
            return clazz.cast(IndexTabEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(IndexTabListEntity.class)) {
            return clazz.cast(IndexTabListEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);

        if (clazz.equals(IndexTabEntity.class)) {
            // The JsonReader is handed to the proxy, which reads the object from it. An
            // IOException from the stream propagates unchanged.
            return clazz.cast(IndexTabEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(IndexTabListEntity.class)) {
            return clazz.cast(IndexTabListEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }
}
