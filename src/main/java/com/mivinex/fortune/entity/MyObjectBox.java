/*
 * Builds the store's entry point. builder() wraps the binary model from getModel and registers the
 * info classes of DayInfo, HttpResultCache and MonthInfo, so an entity must appear in both places
 * to be stored. getModel declares each entity, property, index and relation with a small numeric
 * id paired with a long uid. Those pairs must stay as they are while data exists, because
 * renumbering makes the store see a different element.
 */
package com.mivinex.fortune.entity;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

public class MyObjectBox {


    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(DayInfo_.__INSTANCE);
        builder.entity(HttpResultCache_.__INSTANCE);
        builder.entity(MonthInfo_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last* calls record the highest ids issued so far, which can exceed the ids present.
        // For example, lastIndexId is 4 while only index ids 1 to 3 appear below. A new element
        // takes the next number above these.
        modelBuilder.lastEntityId(4, 1577387094248041164L);
        modelBuilder.lastIndexId(4, 6033432437366174448L);
        modelBuilder.lastRelationId(3, 2200943066888041679L);

        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DayInfo");
        // lastPropertyId 12 matches monthInfoId, the highest property id of DayInfo.
        entityBuilder.id(1, 1660706358188216581L).lastPropertyId(12, 45241322468499771L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 5139409724961710614L).flags(PropertyFlags.ID);
        entityBuilder.property("yi", PropertyType.String).id(2, 3058060875565183957L);
        entityBuilder.property("wtype", PropertyType.String).id(3, 175876088495509744L);
        entityBuilder.property("cs", PropertyType.String).id(4, 3693850879859318634L);
        entityBuilder.property("nlYear", PropertyType.String).id(5, 6162756538732198283L);
        entityBuilder.property("nldate", PropertyType.String).id(6, 2047663237977524736L);
        entityBuilder.property("nlDay", PropertyType.String).id(7, 6326136863748342858L);
        entityBuilder.property("date", PropertyType.String).id(8, 2050461237048752101L).flags(PropertyFlags.INDEXED).indexId(1, 7837408227704388581L);
        entityBuilder.property("jieri", PropertyType.String).id(9, 8207431199391715445L);
        entityBuilder.property("jieqi", PropertyType.String).id(10, 2272737764762577327L);
        entityBuilder.property("ji", PropertyType.String).id(11, 1541558591805891598L);
        // Holds the link behind DayInfo's monthInfo and MonthInfo_.dayInfos. It is indexed with
        // zero values skipped, so DayInfo objects with no owner (0) stay out of the index.
        entityBuilder.property("monthInfoId", "MonthInfo", "monthInfo", PropertyType.Relation).id(12, 45241322468499771L).flags(PropertyFlags.NOT_NULL | PropertyFlags.VIRTUAL | PropertyFlags.INDEXED | PropertyFlags.INDEX_PARTIAL_SKIP_ZERO).indexId(3, 8040088642467184735L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("HttpResultCache");
        // Property ids here do not follow declaration order (5 comes before 4 and 3). Each name
        // keeps its own id, and lastPropertyId 5 is the highest.
        entityBuilder.id(4, 1577387094248041164L).lastPropertyId(5, 7165138422236443644L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 3451290146906701759L).flags(PropertyFlags.ID);
        entityBuilder.property("timeStamp", PropertyType.Long).id(2, 2663976246572484327L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("savedTime", PropertyType.Long).id(5, 7165138422236443644L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("key", PropertyType.String).id(4, 1857435734105204818L);
        entityBuilder.property("result", PropertyType.String).id(3, 6442054187287860527L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("MonthInfo");
        entityBuilder.id(2, 4608295463909497698L).lastPropertyId(2, 7278139507584268096L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 8792714075082500309L).flags(PropertyFlags.ID);
        // ym carries an index (index id 2), so lookups by ym use it.
        entityBuilder.property("ym", PropertyType.String).id(2, 7278139507584268096L).flags(PropertyFlags.INDEXED).indexId(2, 3449900886366011764L);
        entityBuilder.entityDone();

        return modelBuilder.build();
    }
}
