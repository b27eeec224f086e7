/*
 * Describes the MonthInfo entity to ObjectBox: its names, entity id, the id and ym properties, the
 * cursor factory, the id getter and the dayInfos relation. MyObjectBox registers __INSTANCE with
 * the store builder. MonthInfoCursor reads the ym property id and the id getter from here. Queries
 * can use id and ym as conditions.
 */
package com.mivinex.fortune.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.List;

/**
 * Static fields initialise in textual order, so __INSTANCE must stay declared before the properties
 * and dayInfos, which pass it on; moved below, they would get null.
 */
public final class MonthInfo_ implements EntityInfo<MonthInfo> {
    public final static String __DB_NAME = "MonthInfo";
    public final static String __ENTITY_NAME = "MonthInfo";
    /**
     * This must equal the entity id 2 given to MonthInfo in MyObjectBox.getModel.
     */
    public final static int __ENTITY_ID = 2;
    public final static Class<MonthInfo> __ENTITY_CLASS = MonthInfo.class;
    public final static CursorFactory<MonthInfo> __CURSOR_FACTORY = new MonthInfoCursor.Factory();
    final static MonthInfoIdGetter __ID_GETTER = new MonthInfoIdGetter();
    public final static MonthInfo_ __INSTANCE = new MonthInfo_();
    /**
     * The numbers are the ordinal and the property id, and true marks this as the id property.
     * Property ids 1 and 2 must match those declared for MonthInfo in getModel.
     */
    public final static Property<MonthInfo> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<MonthInfo> ym = new Property<>(__INSTANCE, 1, 2, String.class, "ym");

    public final static Property[] __ALL_PROPERTIES = {
            id,
            ym
    };

    public final static Property<MonthInfo> __ID_PROPERTY = id;

    /**
     * A backlink: MonthInfo stores no column for it. Membership lives in DayInfo's monthInfoId
     * property, and the ToOneGetter lets the store reach each DayInfo's link back to its owner.
     */
    public final static RelationInfo<MonthInfo, DayInfo> dayInfos = new RelationInfo<>(__INSTANCE,
            DayInfo_.__INSTANCE, new ToManyGetter<MonthInfo>() {
        @Override
        public List<DayInfo> getToMany(MonthInfo entity) {
            return entity.getDayInfos();
        }
    }, DayInfo_.monthInfoId, new ToOneGetter<DayInfo>() {
        @Override
        public ToOne<MonthInfo> getToOne(DayInfo entity) {
            return entity.getMonthInfo();
        }
    });

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<MonthInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public CursorFactory<MonthInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<MonthInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Returns the entity's own id, which is 0 for an object that has not been put yet.
     */
    static final class MonthInfoIdGetter implements IdGetter<MonthInfo> {
        @Override
        public long getId(MonthInfo object) {
            return object.getId();
        }
    }

}
