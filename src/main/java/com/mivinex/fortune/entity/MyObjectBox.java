package com.mivinex.fortune.entity;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {


    /**
     * The three registered entities must match the three entity blocks built in getModel.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(DayInfo_.__INSTANCE);
        builder.entity(HttpResultCache_.__INSTANCE);
        builder.entity(MonthInfo_.__INSTANCE);
        return builder;
    }

    /**
     * Entity and property names here must stay in step with the Property constants and __DB_NAME
     * values in the *_ classes, or stored columns stop matching the Java fields.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.lastEntityId(4, 1577387094248041164L);
        modelBuilder.lastIndexId(4, 6033432437366174448L);
        modelBuilder.lastRelationId(3, 2200943066888041679L);

        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DayInfo");
        entityBuilder.id(1, 1660706358188216581L).lastPropertyId(12, 45241322468499771L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 5139409724961710614L).flags(1);
        entityBuilder.property("yi", 9).id(2, 3058060875565183957L);
        entityBuilder.property("wtype", 9).id(3, 175876088495509744L);
        entityBuilder.property("cs", 9).id(4, 3693850879859318634L);
        entityBuilder.property("nlYear", 9).id(5, 6162756538732198283L);
        entityBuilder.property("nldate", 9).id(6, 2047663237977524736L);
        entityBuilder.property("nlDay", 9).id(7, 6326136863748342858L);
        entityBuilder.property("date", 9).id(8, 2050461237048752101L).flags(8).indexId(1, 7837408227704388581L);
        entityBuilder.property("jieri", 9).id(9, 8207431199391715445L);
        entityBuilder.property("jieqi", 9).id(10, 2272737764762577327L);
        entityBuilder.property("ji", 9).id(11, 1541558591805891598L);
        // monthInfoId names MonthInfo as its target and monthInfo as its to-one, the same pair
        // MonthInfo_.dayInfos resolves through DayInfo_.monthInfoId and DayInfo.getMonthInfo.
        entityBuilder.property("monthInfoId", "MonthInfo", "monthInfo", 11).id(12, 45241322468499771L).flags(1548).indexId(3, 8040088642467184735L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("HttpResultCache");
        entityBuilder.id(4, 1577387094248041164L).lastPropertyId(5, 7165138422236443644L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 3451290146906701759L).flags(1);
        entityBuilder.property("timeStamp", 6).id(2, 2663976246572484327L).flags(4);
        entityBuilder.property("savedTime", 6).id(5, 7165138422236443644L).flags(4);
        entityBuilder.property("key", 9).id(4, 1857435734105204818L);
        entityBuilder.property("result", 9).id(3, 6442054187287860527L);
        entityBuilder.entityDone();

        // MonthInfo has only id and ym; dayInfos is not a stored column here, since it is carried
        // by DayInfo's monthInfoId.
        entityBuilder = modelBuilder.entity("MonthInfo");
        entityBuilder.id(2, 4608295463909497698L).lastPropertyId(2, 7278139507584268096L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 8792714075082500309L).flags(1);
        entityBuilder.property("ym", 9).id(2, 7278139507584268096L).flags(8).indexId(2, 3449900886366011764L);
        entityBuilder.entityDone();

        return modelBuilder.build();
    }
}
