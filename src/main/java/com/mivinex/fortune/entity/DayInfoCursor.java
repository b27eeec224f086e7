/*
 * Writes DayInfo objects into ObjectBox, reached through DayInfo_.__CURSOR_FACTORY and the nested
 * Factory. put first saves an unsaved MonthInfo target so that it has an id. It then sends the
 * string columns and the link id in three collect calls, writes the returned id back into the
 * entity and attaches the store to it.
 */
package com.mivinex.fortune.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class DayInfoCursor extends Cursor<DayInfo> {
    private static final DayInfo_.DayInfoIdGetter ID_GETTER = DayInfo_.__ID_GETTER;

    /**
     * Property ids cached from DayInfo_, e.g. __ID_yi is 2 and __ID_monthInfoId is 12; reading
     * them loads DayInfo_ if it has not been loaded yet.
     */
    private static final int __ID_yi = DayInfo_.yi.id;
    private static final int __ID_wtype = DayInfo_.wtype.id;
    private static final int __ID_cs = DayInfo_.cs.id;
    private static final int __ID_nlYear = DayInfo_.nlYear.id;
    private static final int __ID_nldate = DayInfo_.nldate.id;
    private static final int __ID_nlDay = DayInfo_.nlDay.id;
    private static final int __ID_date = DayInfo_.date.id;
    private static final int __ID_jieri = DayInfo_.jieri.id;
    private static final int __ID_jieqi = DayInfo_.jieqi.id;
    private static final int __ID_ji = DayInfo_.ji.id;
    private static final int __ID_monthInfoId = DayInfo_.monthInfoId.id;

    static final class Factory implements CursorFactory<DayInfo> {
        @Override
        public Cursor<DayInfo> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new DayInfoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public DayInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DayInfo_.__INSTANCE, boxStore);

    }

    @Override
    public final long getId(DayInfo entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DayInfo entity) {
        ToOne<MonthInfo> monthInfo = entity.getMonthInfo();
        // Runs only when the ToOne reports that its target needs saving. The target is stored
        // here, before the last collect call reads getTargetId, so the link is written with the
        // target's stored id.
        if (monthInfo != null && monthInfo.internalRequiresPutTarget()) {
            Cursor<MonthInfo> targetCursor = getRelationTargetCursor(MonthInfo.class);
            try {
                monthInfo.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        String yi = entity.getYi();
        // A null string gets property id 0, so its slot carries nothing; e.g. a null yi sends 0
        // and null as the first pair.
        int __id1 = yi != null ? __ID_yi : 0;
        String wtype = entity.getWtype();
        int __id2 = wtype != null ? __ID_wtype : 0;
        String cs = entity.getCs();
        int __id3 = cs != null ? __ID_cs : 0;
        String nlYear = entity.getNlYear();
        int __id4 = nlYear != null ? __ID_nlYear : 0;

        // PUT_FLAG_FIRST opens the record. The ten strings are sent in groups of four, four, then
        // two.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, yi, __id2, wtype, __id3, cs, __id4, nlYear);

        String nldate = entity.getNldate();
        int __id5 = nldate != null ? __ID_nldate : 0;
        String nlDay = entity.getNlDay();
        int __id6 = nlDay != null ? __ID_nlDay : 0;
        String date = entity.getDate();
        int __id7 = date != null ? __ID_date : 0;
        String jieri = entity.getJieri();
        int __id8 = jieri != null ? __ID_jieri : 0;

        collect400000(cursor, 0, 0, __id5, nldate, __id6, nlDay, __id7, date, __id8, jieri);

        String jieqi = entity.getJieqi();
        int __id9 = jieqi != null ? __ID_jieqi : 0;
        String ji = entity.getJi();
        int __id10 = ji != null ? __ID_ji : 0;

        // PUT_FLAG_COMPLETE completes the record and returns its id. monthInfoId takes the first
        // long slot, and every unused slot gets 0 or null.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE, __id9, jieqi, __id10,
                ji, 0, null, 0, null, __ID_monthInfoId,
                entity.getMonthInfo().getTargetId(), 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0);

        // An entity.getId() of 0 asks the store for a new id. Writing the result back means the
        // next put of the same object updates that row instead of adding one.
        entity.setId(id);

        // Sets __boxStore so the entity keeps a reference to the store that saved it.
        attachEntity(entity);
        return id;
    }

    private void attachEntity(DayInfo entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
