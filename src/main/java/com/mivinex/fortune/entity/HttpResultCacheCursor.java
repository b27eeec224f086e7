/*
 * Writes HttpResultCache objects into ObjectBox in a single collect call, reached through
 * HttpResultCache_.__CURSOR_FACTORY. The entity has no relation and no __boxStore field, so there
 * is nothing to save first or attach afterwards.
 */
package com.mivinex.fortune.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class HttpResultCacheCursor extends Cursor<HttpResultCache> {
    private static final HttpResultCache_.HttpResultCacheIdGetter ID_GETTER = HttpResultCache_.__ID_GETTER;


    /**
     * The ids differ from the field order: timeStamp is 2, savedTime 5, key 4 and result 3, as
     * copied from HttpResultCache_.
     */
    private static final int __ID_timeStamp = HttpResultCache_.timeStamp.id;
    private static final int __ID_savedTime = HttpResultCache_.savedTime.id;
    private static final int __ID_key = HttpResultCache_.key.id;
    private static final int __ID_result = HttpResultCache_.result.id;

    static final class Factory implements CursorFactory<HttpResultCache> {
        @Override
        public Cursor<HttpResultCache> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new HttpResultCacheCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public HttpResultCacheCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, HttpResultCache_.__INSTANCE, boxStore);

    }

    @Override
    public final long getId(HttpResultCache entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(HttpResultCache entity) {
        String key = entity.getKey();
        // A null key or result gets property id 0, so its slot is left empty; the two longs are
        // always sent, 0 included.
        int __id1 = key != null ? __ID_key : 0;
        String result = entity.getResult();
        int __id2 = result != null ? __ID_result : 0;


        // PUT_FLAG_FIRST | PUT_FLAG_COMPLETE opens and completes the record in one call, because
        // everything fits one call's slots: two strings, then timeStamp and savedTime in the long
        // slots.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id1, key, __id2,
                result, 0, null, 0, null, __ID_timeStamp,
                entity.getTimeStamp(), __ID_savedTime, entity.getSavedTime(), 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0);

        // Writing the id back makes a second put of the same object update its row rather than add
        // a new one.
        entity.setId(id);
        return id;
    }

}
