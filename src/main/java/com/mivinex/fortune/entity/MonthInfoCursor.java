/*
 * Writes MonthInfo objects into the ObjectBox store. MonthInfo_ hands its Factory to the store,
 * which uses it to open this cursor inside a transaction. put writes the ym column and sets the
 * returned id on the entity. It then attaches the store and flushes pending dayInfos changes
 * through a DayInfo cursor.
 */
package com.mivinex.fortune.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToMany;

public final class MonthInfoCursor extends Cursor<MonthInfo> {
    private final static MonthInfo_.MonthInfoIdGetter ID_GETTER = MonthInfo_.__ID_GETTER;
    private final static int __ID_ym = MonthInfo_.ym.id;

    static final class Factory implements CursorFactory<MonthInfo> {
        @Override
        public Cursor<MonthInfo> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new MonthInfoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public MonthInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MonthInfo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MonthInfo entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(MonthInfo entity) {
        String ym = entity.getYm();
        // A property id of 0 tells collect313311 to skip the slot, so a null ym is stored as
        // absent.
        int __id1 = ym != null ? __ID_ym : 0;

        // An entity id of 0 asks the store for a new id, while a nonzero id overwrites that
        // object. The slots after ym carry no data for this entity.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, ym, 0, null, 0, null,
                0, null, 0, 0L, 0, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0, 0, 0.0F,
                0, 0.0);
        // The id must be set before the relation is written, so the linked DayInfo objects point
        // at this object's id.
        entity.setId(__assignedId);
        attachEntity(entity);

        // Write pending changes of the to-many relation using the target cursor
        ToMany<DayInfo> dayInfos = entity.getDayInfos();
        if (dayInfos != null && dayInfos.internalCheckApplyToDbRequired()) {
            Cursor<DayInfo> targetCursor = getRelationTargetCursor(DayInfo.class);
            try {
                dayInfos.internalApplyToDb(this, targetCursor);
            } finally {
                // The finally block releases the DayInfo cursor even when writing the relation
                // throws.
                targetCursor.close();
            }
        }
        return __assignedId;
    }

    private void attachEntity(MonthInfo entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
