/*
 * Routes Realm operations that need a concrete model type to the generated proxy class of one of
 * nine model classes, such as FileConfigBean, HistoryCity or RepateBookTicketParam. Each
 * dispatching method gets a Class object, either passed in or taken from the object at hand,
 * compares it with the nine classes one by one using equals, and forwards its arguments to the
 * matching proxy's static method; a class matching none ends in getMissingProxyClassException. The
 * only static state is the unmodifiable MODEL_CLASSES set, and newInstance fills and then clears a
 * context object from BaseRealm around proxy construction. The nine classes are listed again in
 * the set, the schema map and every dispatch chain, so all of these must change together.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Realm module mediator for exactly the nine model classes named in MODEL_CLASSES. It holds no
 * instance fields, so one instance can serve any number of calls; all per-call data arrives as
 * arguments, and the caches passed into the copy and insert methods belong to the caller or to the
 * collection overloads that create them.
 */
@io.realm.annotations.RealmModule
class AllRealmModuleMediator extends RealmProxyMediator {

    /**
     * Fixed set of the nine model classes this mediator handles, built once when the class loads
     * and returned as-is by getModelClasses. Because it is wrapped as unmodifiable, callers cannot
     * add or remove classes through the returned reference.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Initial capacity 9 matches the number of classes added below; the set still works if the
        // count changes, it only sizes the backing table.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(9);
        modelClasses.add(com.na517.publiccomponent.db.impl.FileConfigBean.class);
        modelClasses.add(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class);
        modelClasses.add(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class);
        modelClasses.add(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class);
        modelClasses.add(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class);
        modelClasses.add(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class);
        modelClasses.add(com.na517.publiccomponent.model.HistoryCity.class);
        modelClasses.add(com.na517.publiccomponent.model.MiddleWareCity.class);
        modelClasses.add(com.na517.publiccomponent.model.RepateBookTicketParam.class);
        // Only the unmodifiable view is published, so the mutable modelClasses set stays local to
        // this static block and nothing can change the field's contents after class loading.
        MODEL_CLASSES = java.util.Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a fresh map on each call from model class to the schema each proxy expects, so
     * callers may modify the result without affecting later calls. It holds nine entries, one per
     * model class, in the same set of classes as MODEL_CLASSES.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Capacity 9 is sized to the nine put calls that follow; each value is produced by the
        // matching proxy's static getExpectedObjectSchemaInfo.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(9);
        infoMap.put(com.na517.publiccomponent.db.impl.FileConfigBean.class, io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class, io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class, io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class, io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class, io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class, io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.na517.publiccomponent.model.HistoryCity.class, io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.na517.publiccomponent.model.MiddleWareCity.class, io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.na517.publiccomponent.model.RepateBookTicketParam.class, io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Returns the column-index info for one model class by delegating to the proxy's static
     * createColumnInfo with the given schema info. The if-chain order does not affect results
     * because the nine classes are distinct and each branch returns at once.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Runs before the class comparisons, so any exception it raises comes before the chain is
        // reached.
        checkClass(clazz);

        // Exact equals on Class objects: a subclass of FileConfigBean or its proxy class would not
        // match here, so callers must pass the model class itself, not an instance's runtime
        // class.
        if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
            return io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
            return io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
            return io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
            return io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
            return io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
            return io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
            return io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
            return io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
            return io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.createColumnInfo(schemaInfo);
        }
        // Reached only when clazz equals none of the nine classes, for example a model class added
        // to MODEL_CLASSES but not to this chain.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Maps each model class to a fixed string literal that equals its simple name; the strings are
     * written out, not computed, so renaming a model class leaves the returned name unchanged
     * until this chain is edited.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // Example: clazz FileConfigBean.class matches the first branch and yields "FileConfigBean"
        // without evaluating the later comparisons.
        if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
            return "FileConfigBean";
        }
        if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
            return "CarInnerCity";
        }
        if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
            return "FlightInnerCity";
        }
        if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
            return "HotelInnerCity";
        }
        if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
            return "HotelInterCity";
        }
        if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
            return "TrainStationInnerCity";
        }
        if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
            return "HistoryCity";
        }
        if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
            return "MiddleWareCity";
        }
        if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
            return "RepateBookTicketParam";
        }
        // Same fall-through as in createColumnInfo: an unlisted class produces the exception
        // instead of a name.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Creates a new proxy instance bound to a given row. The proxy constructors take no arguments,
     * so the realm, row, column info, default-value flag and excluded fields are handed over
     * through the context object from BaseRealm.objectContext, which is filled before construction
     * and cleared afterwards.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object is obtained once and reused for both set and clear, so the same
        // instance is filled and emptied within this call.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // Must happen before the proxy constructor runs; constructing a proxy first would skip
            // the values set here.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Placed inside the try, after the context is set, so if it throws, the finally block
            // still clears the context.
            checkClass(clazz);

            // clazz.cast returns the proxy typed as E; this is valid because each proxy class is
            // the one generated for the matching model class.
            if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
                return clazz.cast(new io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy());
            }
            if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
                return clazz.cast(new io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy());
            }
            if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
                return clazz.cast(new io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy());
            }
            if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
                return clazz.cast(new io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy());
            }
            if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
                return clazz.cast(new io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy());
            }
            if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
                return clazz.cast(new io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy());
            }
            if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
                return clazz.cast(new io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy());
            }
            if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
                return clazz.cast(new io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy());
            }
            if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
                return clazz.cast(new io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy());
            }
            throw getMissingProxyClassException(clazz);
        } finally {
            // Runs on every exit path, including the getMissingProxyClassException throw, so the
            // context never keeps a row or realm from this call once the method returns.
            objectContext.clear();
        }
    }


    /**
     * Returns the shared static set itself rather than a copy; it is unmodifiable, so callers get
     * the nine classes but cannot change them.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies obj into the realm or updates it, depending on update, by delegating to the matching
     * proxy's copyOrUpdate with the same realm, flag and cache. Unlike createColumnInfo it does
     * not call checkClass, so an unknown class is reported only by the final throw.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        // Example: a plain HistoryCity object keeps its own class, while a HistoryCity proxy
        // instance resolves to its superclass HistoryCity; either way the comparison below picks
        // the HistoryCity branch.
        if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.copyOrUpdate(realm, (com.na517.publiccomponent.db.impl.FileConfigBean) obj, update, cache));
        }
        if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.copyOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.CarInnerCity) obj, update, cache));
        }
        if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.copyOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.FlightInnerCity) obj, update, cache));
        }
        if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.copyOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.HotelInnerCity) obj, update, cache));
        }
        if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.copyOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.HotelInterCity) obj, update, cache));
        }
        if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.copyOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity) obj, update, cache));
        }
        if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.copyOrUpdate(realm, (com.na517.publiccomponent.model.HistoryCity) obj, update, cache));
        }
        if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.copyOrUpdate(realm, (com.na517.publiccomponent.model.MiddleWareCity) obj, update, cache));
        }
        if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.copyOrUpdate(realm, (com.na517.publiccomponent.model.RepateBookTicketParam) obj, update, cache));
        }
        // Reached when the resolved class is not one of the nine, for instance an object whose
        // runtime class is a further subclass of a model class.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Inserts a single object through the matching proxy's insert, passing along the caller's
     * cache that maps objects to Long values. The class is resolved the same way as in
     * copyOrUpdate, and nothing is returned; the method's only effects are those of the proxy
     * call.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

        // An else-if chain rather than separate returns, because the method is void; exactly one
        // branch runs, or the else throws.
        if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
            io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.insert(realm, (com.na517.publiccomponent.db.impl.FileConfigBean) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
            io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.insert(realm, (com.na517.publiccomponent.fileCompont.model.CarInnerCity) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
            io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.insert(realm, (com.na517.publiccomponent.fileCompont.model.FlightInnerCity) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
            io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.insert(realm, (com.na517.publiccomponent.fileCompont.model.HotelInnerCity) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
            io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.insert(realm, (com.na517.publiccomponent.fileCompont.model.HotelInterCity) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
            io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.insert(realm, (com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
            io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.insert(realm, (com.na517.publiccomponent.model.HistoryCity) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
            io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.insert(realm, (com.na517.publiccomponent.model.MiddleWareCity) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
            io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.insert(realm, (com.na517.publiccomponent.model.RepateBookTicketParam) object, cache);
        } else {
            // No insert has been attempted at this point, so an unknown class leaves the realm
            // untouched by this call.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection, on the rule that all elements share the class of the first one:
     * the first element picks the proxy, is inserted alone, and the rest of the iterator is handed
     * to that same proxy's iterator-based insert. An empty collection does nothing and throws
     * nothing.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache is created per call and shared by the single-object insert and the iterator
        // pass, so entries made for the first element are visible while the rest are inserted. Its
        // capacity is the collection size, an estimate of one entry per element.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // Guards the empty case; without it, iterator.next() would throw NoSuchElementException on
        // an empty collection.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            // Example: for a list of three HistoryCity objects, the first goes through
            // HistoryCityRealmProxy.insert with that object, leaving two for the iterator pass
            // below.
            if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
                io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.insert(realm, (com.na517.publiccomponent.db.impl.FileConfigBean) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
                io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.insert(realm, (com.na517.publiccomponent.fileCompont.model.CarInnerCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
                io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.insert(realm, (com.na517.publiccomponent.fileCompont.model.FlightInnerCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
                io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.insert(realm, (com.na517.publiccomponent.fileCompont.model.HotelInnerCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
                io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.insert(realm, (com.na517.publiccomponent.fileCompont.model.HotelInterCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
                io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.insert(realm, (com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
                io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.insert(realm, (com.na517.publiccomponent.model.HistoryCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
                io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.insert(realm, (com.na517.publiccomponent.model.MiddleWareCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
                io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.insert(realm, (com.na517.publiccomponent.model.RepateBookTicketParam) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Skipped for a one-element collection. Otherwise the iterator already points past the
            // first element, so the proxy receives only the remaining elements and the first is
            // not inserted twice. The clazz tested here is still the first element's class; later
            // elements are not checked against it in this method.
            if (iterator.hasNext()) {
                // insert remaining objects
                if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
                    io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
                    io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
                    io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
                    io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
                    io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
                    io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
                    io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
                    io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
                    io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.insert(realm, iterator, cache);
                } else {
                    // This branch cannot be reached in practice after the first chain succeeded
                    // with the same clazz, but it keeps the chain complete.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Single-object insert-or-update, mirroring the single insert: same class resolution, same
     * caller-owned cache, delegating to each proxy's insertOrUpdate instead of insert.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (obj instanceof RealmObjectProxy) ? (Class<RealmModel>) obj.getClass().getSuperclass() : (Class<RealmModel>) obj.getClass();

        // Exactly one branch runs for a listed class; the cast to the model type is valid because
        // the class comparison has just matched.
        if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
            io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.db.impl.FileConfigBean) obj, cache);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
            io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.CarInnerCity) obj, cache);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
            io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.FlightInnerCity) obj, cache);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
            io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.HotelInnerCity) obj, cache);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
            io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.HotelInterCity) obj, cache);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
            io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity) obj, cache);
        } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
            io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.model.HistoryCity) obj, cache);
        } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
            io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.model.MiddleWareCity) obj, cache);
        } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
            io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.model.RepateBookTicketParam) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }


    /**
     * Collection variant of insertOrUpdate with the same shape as the collection insert: the first
     * element decides the proxy and is processed alone, then the iterator with the remaining
     * elements goes to the same proxy. An empty collection returns without touching the realm.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Shared between the first-element call and the iterator call, so both steps see the same
        // mapping; sized to the collection as an estimate.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            // Example: for two CarInnerCity objects, the first goes to
            // CarInnerCityRealmProxy.insertOrUpdate here and the iterator, now holding one
            // element, goes to the iterator overload below.
            if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
                io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.db.impl.FileConfigBean) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
                io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.CarInnerCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
                io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.FlightInnerCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
                io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.HotelInnerCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
                io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.HotelInterCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
                io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
                io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.model.HistoryCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
                io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.model.MiddleWareCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
                io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.model.RepateBookTicketParam) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Only entered when at least a second element exists; the remaining elements are
            // routed by the first element's class, so a collection must hold a single model type.
            if (iterator.hasNext()) {
                // insert remaining objects
                if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
                    io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
                    io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
                    io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
                    io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
                    io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
                    io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
                    io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
                    io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
                    io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates an object of clazz from a JSONObject, or updates one when update is true, through
     * the proxy's createOrUpdateUsingJsonObject. JSONException from the proxy propagates to the
     * caller unchanged.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Called on the requested class before dispatch; the JSON content is not examined at this
        // stage.
        checkClass(clazz);

        // The update flag is forwarded as-is; this method does not interpret it.
        if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an object of clazz by reading from an Android JsonReader through the proxy's
     * createUsingJsonStream. There is no update flag on this path, and an IOException from reading
     * propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);

        // The reader is passed straight through; how much of the stream is consumed is decided by
        // the proxy method.
        if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes an unmanaged copy of realmObject down to maxDepth levels by calling the proxy's
     * createDetachedCopy with a starting depth of 0. The class is always taken from getSuperclass
     * with no instanceof check, so the argument is expected to be a proxy instance.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
            // The literal 0 is the current depth for the top-level object; the proxy receives both
            // it and maxDepth, along with the caller's cache keyed by RealmModel.
            return clazz.cast(com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.createDetachedCopy((com.na517.publiccomponent.db.impl.FileConfigBean) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
            return clazz.cast(com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.createDetachedCopy((com.na517.publiccomponent.fileCompont.model.CarInnerCity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
            return clazz.cast(com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.createDetachedCopy((com.na517.publiccomponent.fileCompont.model.FlightInnerCity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
            return clazz.cast(com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.createDetachedCopy((com.na517.publiccomponent.fileCompont.model.HotelInnerCity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
            return clazz.cast(com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.createDetachedCopy((com.na517.publiccomponent.fileCompont.model.HotelInterCity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
            return clazz.cast(com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.createDetachedCopy((com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
            return clazz.cast(com_na517_publiccomponent_model_HistoryCityRealmProxy.createDetachedCopy((com.na517.publiccomponent.model.HistoryCity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
            return clazz.cast(com_na517_publiccomponent_model_MiddleWareCityRealmProxy.createDetachedCopy((com.na517.publiccomponent.model.MiddleWareCity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
            return clazz.cast(com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.createDetachedCopy((com.na517.publiccomponent.model.RepateBookTicketParam) realmObject, 0, maxDepth, cache));
        }
        // Reached when the superclass of realmObject's runtime class is none of the nine model
        // classes.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Reports a constant true; nothing in this class changes the value, so every caller gets the
     * same answer.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
