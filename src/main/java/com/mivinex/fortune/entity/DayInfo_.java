/*
 * Describes DayInfo to ObjectBox: its names, entity id, twelve properties with their positions and
 * ids, the id property, the cursor factory and the MonthInfo relation. All of these are static
 * fields built in source order, and the EntityInfo getters return them. DayInfoCursor reads
 * property ids from here and DayInfo's ToOne field reads monthInfo, so loading either class also
 * loads this one.
 */
package com.mivinex.fortune.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

public final class DayInfo_ implements EntityInfo<DayInfo> {

    public static final String __DB_NAME = "DayInfo";

    /**
     * Number identifying this entity type; HttpResultCache_ uses 4.
     */
    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "DayInfo";

    public static final Class<DayInfo> __ENTITY_CLASS = DayInfo.class;

    /**
     * Declared before __INSTANCE; neither this field nor __ID_GETTER depends on it, so their place
     * among the static fields does not matter.
     */
    public static final CursorFactory<DayInfo>
            __CURSOR_FACTORY = new DayInfoCursor.Factory();

    static final DayInfoIdGetter __ID_GETTER = new DayInfoIdGetter();

    /**
     * Must stay above the properties and monthInfo below, which pass it on. Static fields initialize
     * in source order, so moving it lower would hand them null.
     */
    public final static DayInfo_ __INSTANCE = new DayInfo_();

    /**
     * Arguments are: the entity, position in __ALL_PROPERTIES, property id, type, name. The trailing true
     * marks the id property. For example, yi sits at position 1 with id 2.
     */
    public final static io.objectbox.Property<DayInfo> id =
            new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class,
                    "id", true, "id");
    /**
     * Each position equals the property's index in __ALL_PROPERTIES, and the ids here run one
     * higher, from 2 for yi to 11 for ji.
     */
    public final static Property<DayInfo> yi =
            new Property<>(__INSTANCE, 1, 2, String.class,
                    "yi");
    public final static Property<DayInfo> wtype =
            new Property<>(__INSTANCE, 2, 3, String.class,
                    "wtype");
    public final static Property<DayInfo> cs =
            new Property<>(__INSTANCE, 3, 4, String.class,
                    "cs");
    public final static Property<DayInfo> nlYear =
            new Property<>(__INSTANCE, 4, 5, String.class,
                    "nlYear");
    public final static Property<DayInfo> nldate =
            new Property<>(__INSTANCE, 5, 6, String.class,
                    "nldate");
    public final static Property<DayInfo> nlDay =
            new Property<>(__INSTANCE, 6, 7, String.class,
                    "nlDay");
    public final static Property<DayInfo> date =
            new Property<>(__INSTANCE, 7, 8, String.class,
                    "date");
    public final static Property<DayInfo> jieri =
            new Property<>(__INSTANCE, 8, 9, String.class,
                    "jieri");
    public final static Property<DayInfo> jieqi =
            new Property<>(__INSTANCE, 9, 10, String.class,
                    "jieqi");
    public final static Property<DayInfo> ji =
            new Property<>(__INSTANCE, 10, 11, String.class,
                    "ji");
    /**
     * Holds the MonthInfo target id. DayInfo has no matching field, so it is virtual (the trailing
     * true); DayInfoCursor reads the value from the ToOne.
     */
    public final static Property<DayInfo> monthInfoId =
            new Property<>(__INSTANCE, 11, 12, long.class,
                    "monthInfoId", true);

    /**
     * Twelve entries in position order, so __ALL_PROPERTIES[11] is monthInfoId; adding a property
     * means keeping its position argument and its index in this array in step.
     */
    public final static Property[] __ALL_PROPERTIES = {
            id,
            yi,
            wtype,
            cs,
            nlYear,
            nldate,
            nlDay,
            date,
            jieri,
            jieqi,
            ji,
            monthInfoId
    };

    /**
     * Same object as id; getIdProperty returns it.
     */
    public final static io.objectbox.Property<DayInfo> __ID_PROPERTY = id;

    /**
     * Declared after monthInfoId because it passes that property in. DayInfo's ToOne is built with
     * this object, and its getter hands back the entity's own ToOne, e.g. for a DayInfo d it
     * returns d.getMonthInfo().
     */
    public final static io.objectbox.relation.RelationInfo<DayInfo, MonthInfo> monthInfo =
            new io.objectbox.relation.RelationInfo<>(__INSTANCE, MonthInfo_.__INSTANCE,monthInfoId,
                    new ToOneGetter<DayInfo>() {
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
    public CursorFactory<DayInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<DayInfo> getIdGetter() {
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
    public Class<DayInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Reads the id straight from the entity; it is 0 while the object has not been put yet.
     */
    static final class DayInfoIdGetter implements IdGetter<DayInfo> {

        @Override
        public long getId(DayInfo object) {
            return object.getId();
        }
    }


}
