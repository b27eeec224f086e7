package com.mivinex.fortune.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.internal.a_2;
import io.objectbox.internal.b;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

/**
 * Model data for DayInfo: entity id, property ids, relation and cursor factory.
 */
public final class DayInfo_ implements EntityInfo<DayInfo> {

    public static final String __DB_NAME = "DayInfo";

    /**
     * Each entity in the store has its own id. HttpResultCache_ uses 4.
     */
    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "DayInfo";

    public static final Class<DayInfo> __ENTITY_CLASS = DayInfo.class;

    public static final a_2<DayInfo>
            __CURSOR_FACTORY = new DayInfoCursor.Factory();

    static final DayInfoIdGetter __ID_GETTER = new DayInfoIdGetter();

    /**
     * Arguments are: position in __ALL_PROPERTIES, property id, type, name. The trailing true
     * marks the id property. For example, yi sits at position 1 with id 2.
     */
    public final static io.objectbox.Property id =
            new io.objectbox.Property(0, 1, long.class,
                    "id", true, "id");
    public final static Property yi =
            new Property(1, 2, String.class,
                    "yi");
    public final static Property wtype =
            new Property(2, 3, String.class,
                    "wtype");
    public final static Property cs =
            new Property(3, 4, String.class,
                    "cs");
    public final static Property nlYear =
            new Property(4, 5, String.class,
                    "nlYear");
    public final static Property nldate =
            new Property(5, 6, String.class,
                    "nldate");
    public final static Property nlDay =
            new Property(6, 7, String.class,
                    "nlDay");
    public final static Property date =
            new Property(7, 8, String.class,
                    "date");
    public final static Property jieri =
            new Property(8, 9, String.class,
                    "jieri");
    public final static Property jieqi =
            new Property(9, 10, String.class,
                    "jieqi");
    public final static Property ji =
            new Property(10, 11, String.class,
                    "ji");
    /**
     * Holds the MonthInfo target id. DayInfo has no matching field; DayInfoCursor reads the value
     * from the ToOne.
     */
    public final static Property monthInfoId =
            new Property(11, 12, long.class,
                    "monthInfoId");

    /**
     * Entries must follow each property's first constructor argument, 0 through 11.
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

    public final static io.objectbox.Property __ID_PROPERTY = id;

    /**
     * Must stay above monthInfo below, which passes it to RelationInfo. Static fields initialize
     * in source order, so moving it lower would hand RelationInfo null.
     */
    public final static DayInfo_ __INSTANCE = new DayInfo_();

    public final static io.objectbox.relation.RelationInfo<MonthInfo> monthInfo =
            new io.objectbox.relation.RelationInfo<>(__INSTANCE, MonthInfo_.__INSTANCE,null,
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
    public a_2<DayInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public b<DayInfo> getIdGetter() {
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

    static final class DayInfoIdGetter implements b<DayInfo> {

        @Override
        public long getId(DayInfo object) {
            return object.getId();
        }
    }


}
