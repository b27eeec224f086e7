/*
 * Describes HttpResultCache to ObjectBox: names, entity id 4, five properties, the id property,
 * the cursor factory and the id getter. All are static fields that the EntityInfo getters return,
 * and HttpResultCacheCursor reads its property ids from here.
 */
package com.mivinex.fortune.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class HttpResultCache_ implements EntityInfo<HttpResultCache> {

    public static final String __DB_NAME = "HttpResultCache";

    public static final int __ENTITY_ID = 4;

    public static final String __ENTITY_NAME = "HttpResultCache";

    public static final Class<HttpResultCache> __ENTITY_CLASS = HttpResultCache.class;

    public static final CursorFactory<HttpResultCache>
            __CURSOR_FACTORY = new HttpResultCacheCursor.Factory();

    static final HttpResultCacheIdGetter __ID_GETTER = new HttpResultCacheIdGetter();

    /**
     * Placed above the properties because each of them passes it in, and static fields initialize
     * top to bottom.
     */
    public final static HttpResultCache_ __INSTANCE = new HttpResultCache_();

    public final static io.objectbox.Property<HttpResultCache> id =
            new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class,
                    "id", true, "id");
    public final static Property<HttpResultCache> timeStamp =
            new Property<>(__INSTANCE, 1, 2, long.class,
                    "timeStamp");
    /**
     * Position 2 but id 5: the position is the index in __ALL_PROPERTIES, and the id is what
     * HttpResultCacheCursor sends with the value.
     */
    public final static Property<HttpResultCache> savedTime =
            new Property<>(__INSTANCE, 2, 5, long.class,
                    "savedTime");
    /**
     * key has id 4 and result has id 3, the reverse of their positions 3 and 4.
     */
    public final static Property<HttpResultCache> key =
            new Property<>(__INSTANCE, 3, 4, String.class,
                    "key");
    public final static Property<HttpResultCache> result =
            new Property<>(__INSTANCE, 4, 3, String.class,
                    "result");

    /**
     * Five entries ordered by position, not by id, so __ALL_PROPERTIES[2] is savedTime, whose id
     * is 5.
     */
    public final static Property[] __ALL_PROPERTIES = {
            id,
            timeStamp,
            savedTime,
            key,
            result
    };

    public final static io.objectbox.Property<HttpResultCache> __ID_PROPERTY = id;

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<HttpResultCache> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<HttpResultCache> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<HttpResultCache> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Returns the entity's id field, which is 0 before the first put.
     */
    static final class HttpResultCacheIdGetter implements IdGetter<HttpResultCache> {

        @Override
        public long getId(HttpResultCache object) {
            return object.getId();
        }
    }


}
