package com.mivinex.fortune.entity;

import io.objectbox.b_2;
import io.objectbox.d;

public class MyObjectBox {


    /**
     * The three registered entities must match the three entity blocks built in getModel.
     */
    public static b_2 builder() {
        b_2 builder = new b_2(getModel());
        builder.a(DayInfo_.__INSTANCE);
        builder.a(HttpResultCache_.__INSTANCE);
        builder.a(MonthInfo_.__INSTANCE);
        return builder;
    }

    /**
     * Entity and property names here must stay in step with the Property constants and __DB_NAME
     * values in the *_ classes, or stored columns stop matching the Java fields.
     */
    private static byte[] getModel() {
        d modelBuilder = new d();
        modelBuilder.a(4, 1577387094248041164L);
        modelBuilder.b(4, 6033432437366174448L);
        modelBuilder.c(3, 2200943066888041679L);

        d.a_2 entityBuilder = modelBuilder.a("DayInfo");
        entityBuilder.a(1, 1660706358188216581L).b(12, 45241322468499771L);
        entityBuilder.a(1);
        entityBuilder.a("id", 6).a(1, 5139409724961710614L).a(5);
        entityBuilder.a("yi", 9).a(2, 3058060875565183957L);
        entityBuilder.a("wtype", 9).a(3, 175876088495509744L);
        entityBuilder.a("cs", 9).a(4, 3693850879859318634L);
        entityBuilder.a("nlYear", 9).a(5, 6162756538732198283L);
        entityBuilder.a("nldate", 9).a(6, 2047663237977524736L);
        entityBuilder.a("nlDay", 9).a(7, 6326136863748342858L);
        entityBuilder.a("date", 9).a(8, 2050461237048752101L).a(8).b(1, 7837408227704388581L);
        entityBuilder.a("jieri", 9).a(9, 8207431199391715445L);
        entityBuilder.a("jieqi", 9).a(10, 2272737764762577327L);
        entityBuilder.a("ji", 9).a(11, 1541558591805891598L);
        // monthInfoId names MonthInfo as its target and monthInfo as its to-one, the same pair
        // MonthInfo_.dayInfos resolves through DayInfo_.monthInfoId and DayInfo.getMonthInfo.
        entityBuilder.a("monthInfoId", "MonthInfo", "monthInfo", 11).a(12, 45241322468499771L).a(1548).b(3, 8040088642467184735L);
        entityBuilder.b();

        entityBuilder = modelBuilder.a("HttpResultCache");
        entityBuilder.a(4, 1577387094248041164L).b(5, 7165138422236443644L);
        entityBuilder.a(1);
        entityBuilder.a("id", 6).a(1, 3451290146906701759L).a(5);
        entityBuilder.a("timeStamp", 6).a(2, 2663976246572484327L).a(4);
        entityBuilder.a("savedTime", 6).a(5, 7165138422236443644L).a(4);
        entityBuilder.a("key", 9).a(4, 1857435734105204818L);
        entityBuilder.a("result", 9).a(3, 6442054187287860527L);
        entityBuilder.b();

        // MonthInfo has only id and ym; dayInfos is not a stored column here, since it is carried
        // by DayInfo's monthInfoId.
        entityBuilder = modelBuilder.a("MonthInfo");
        entityBuilder.a(2, 4608295463909497698L).b(2, 7278139507584268096L);
        entityBuilder.a(1);
        entityBuilder.a("id", 6).a(1, 8792714075082500309L).a(5);
        entityBuilder.a("ym", 9).a(2, 7278139507584268096L).a(8).b(2, 3449900886366011764L);
        entityBuilder.b();

        return modelBuilder.a();
    }
}
