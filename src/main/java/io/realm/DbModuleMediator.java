package io.realm;

import android.util.JsonReader;

import com.fenmenix.myvideo.util.database.IndexTabEntity;
import com.fenmenix.myvideo.util.database.IndexTabListEntity;

import io.realm.annotations.RealmModule;
import io.realm.internal.Table;
import io.realm.internal.c_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@RealmModule
class DbModuleMediator extends io.realm.internal.j {

    /**
     * Holds exactly the two model classes, in this order; every branch below tests the same two,
     * so a new model class needs an entry here and a branch in each method.
     */
    private static final List<Class<? extends m>> modelClasses;
    static {
        List<Class<? extends m>> modelClassesList = new ArrayList<Class<? extends m>>();
        modelClassesList.add(IndexTabEntity.class);
        modelClassesList.add(IndexTabListEntity.class);
        // Wrapped read-only because a() hands out this same instance.
        modelClasses = Collections.unmodifiableList(modelClassesList);
    }

    @Override
    public Table a(Class<? extends m> clazz, c_2 sharedRealm) {
        // Each class-keyed method calls e(clazz) before the type checks; any class other than the
        // two listed falls through to throw f(clazz).
        e(clazz);

        if (clazz.equals(IndexTabEntity.class)) {
            return b.a(sharedRealm);
        } else if (clazz.equals(IndexTabListEntity.class)) {
            return c.a(sharedRealm);
        } else {
            throw f(clazz);
        }
    }

    @Override
    public void b(Class<? extends m> clazz, c_2 sharedRealm) {
        e(clazz);

        if (clazz.equals(IndexTabEntity.class)) {
            b.b(sharedRealm);
        } else if (clazz.equals(IndexTabListEntity.class)) {
            c.b(sharedRealm);
        } else {
            throw f(clazz);
        }
    }

    @Override
    public List<String> a(Class<? extends m> clazz) {
        e(clazz);

        if (clazz.equals(IndexTabEntity.class)) {
            return b.b();
        } else if (clazz.equals(IndexTabListEntity.class)) {
            return c.b();
        } else {
            throw f(clazz);
        }
    }

    @Override
    public String b(Class<? extends m> clazz) {
        e(clazz);

        if (clazz.equals(IndexTabEntity.class)) {
            return b.a();
        } else if (clazz.equals(IndexTabListEntity.class)) {
            return c.a();
        } else {
            throw f(clazz);
        }
    }

    @Override
    public <E extends m> E c(Class<E> clazz) {
        e(clazz);

        if (clazz.equals(IndexTabEntity.class)) {
            // clazz.cast throws ClassCastException if the new instance is not assignable to the
            // requested type.
            return clazz.cast(new b());
        } else if (clazz.equals(IndexTabListEntity.class)) {
            return clazz.cast(new c());
        } else {
            throw f(clazz);
        }
    }

    @Override
    public List<Class<? extends m>> a() {
        // Callers that try to modify this list get UnsupportedOperationException.
        return modelClasses;
    }

    @Override
    public Map<String, Long> d(Class<? extends m> clazz) {
        e(clazz);

        if (clazz.equals(IndexTabEntity.class)) {
            return b.c();
        } else if (clazz.equals(IndexTabListEntity.class)) {
            return c.c();
        } else {
            throw f(clazz);
        }
    }

    @Override
    public <E extends m> E a(d realm, E obj,
                                                boolean update, Map<m, io.realm.internal.i> cache) {
        // proxies are subclasses of the model class, so look at the superclass for them
        Class<E> clazz = (Class<E>) ((obj instanceof io.realm.internal.i) ? obj.getClass().getSuperclass() : obj.getClass());

        // This method skips e(clazz) and branches on the resolved class, so a proxy instance takes
        // the same branch as a plain instance of its model class.
        if (clazz.equals(IndexTabEntity.class)) {
            return clazz.cast(b.a(realm, (IndexTabEntity) obj, update, cache));
        } else if (clazz.equals(IndexTabListEntity.class)) {
            return clazz.cast(c.a(realm, (IndexTabListEntity) obj, update, cache));
        } else {
            throw f(clazz);
        }
    }

    @Override
    public <E extends m> E a(Class<E> clazz, d realm,
                                                JSONObject json, boolean update)
        throws JSONException {
        e(clazz);

        if (clazz.equals(IndexTabEntity.class)) {
            return clazz.cast(b.a(realm, json, update));
        } else if (clazz.equals(IndexTabListEntity.class)) {
            return clazz.cast(c.a(realm, json, update));
        } else {
            throw f(clazz);
        }
    }

    @Override
    public <E extends m> E a(Class<E> clazz, d realm, JsonReader reader)
        throws IOException {
        e(clazz);

        if (clazz.equals(IndexTabEntity.class)) {
            return clazz.cast(b.a(realm, reader));
        } else if (clazz.equals(IndexTabListEntity.class)) {
            return clazz.cast(c.a(realm, reader));
        } else {
            throw f(clazz);
        }
    }
}
