/*
 * Fills the base cache from two content queries, keeping ids in the order given by
 * NetworkItem.before, and builds sorted lists of cached items for later queries. load resets the
 * cache to the combined row count and inserts each accepted row through the locking insertSorted.
 * queryItems reads only ids from its rows and places the matching cached items into a fresh list.
 * Both insert paths take a start index and return where the item went, so rows already in order
 * need only short scans.
 */
package com.belberio.android.sdk.networkaudio.query;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.belberio.android.sdk.networkaudio.model.NetworkItem;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The sorted version of the item cache always keeps its arrays
 * ordered, so methods are available to add items at the appropriate
 * index to the arrays.
 */
public class SortedItemCache<T extends NetworkItem>
        extends BaseItemCache<T> {

    public SortedItemCache() {
        super();
    }

    /**
     * Scans forward from i while the entry there reports before(item), then inserts at the first
     * entry that does not. For example, with ids ordered A, C, E and D inserted from i 0, A and C
     * are passed and D lands at index 2. The returned index lets the next call start there.
     */
    public int insertSorted(T item, int i) {
        boolean interrupted = false;
        // Keeps waiting for the permit even when interrupted, and restores the interrupt flag
        // after release so the caller can still see it.
        while (true) {
            try {
                lock.acquire();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        try {
            if (count > 0) {
                Long id = ids.get(i);
                NetworkItem curr = itemsById.get(id);
                while (curr != null && curr.before(item)) {
                    i++;
                    if (i < count) {
                        id = ids.get(i);
                        curr = itemsById.get(id);
                    } else {
                        curr = null;
                    }
                }
            }

            Long id = item.getId();
            itemsById.put(id, item);
            ids.add(i, id);
            count++;
        } finally {
            lock.release();
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
        return i;
    }

    /**
     * Same scan and insert, but on a caller's list without touching the cache or the lock; errors
     * from the casts and the add are printed and swallowed.
     */
    public <U> int insertSorted(T item, List<U> targetList, int i) {
        if (targetList.size() > 0) {
            NetworkItem curr = null;
            try {
                curr = (NetworkItem)targetList.get(i);
            } catch (Exception e) {
                e.printStackTrace();
            }

            while (curr != null && curr.before(item)) {
                i++;
                if (i < targetList.size()) {
                    try {
                        curr = (NetworkItem)targetList.get(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    curr = null;
                }
            }
        }

        try {
            targetList.add(i, (U)item);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Expects the cursor on its first row, as MediaUtils.queryOrNull leaves it, and reads the id
     * from column 0. Rows whose id is not cached are skipped, and the cursor is closed after the
     * last row.
     */
    public <U> void addAllFromCursor(List<U> targetList, Cursor c) {
        int i = 0;
        while (c != null) {
            long id = c.getLong(0);
            T item = itemsById.get(id);

            if (item != null) {
                i = insertSorted(item, targetList, i);
            }

            if (!c.moveToNext()) {
                c.close();
                c = null;
            }
        }
    }

    public void loadFromCursor(Class<T> cls, Cursor c,
                               Hashtable<Long,Integer> topItems,
                               boolean isExternalContent,
                               String baseUrl) {
        int i = 0;
        c = c.moveToFirst() ? c : null;
        while (c != null) {
            try {
                T item = cls.newInstance();
                item.loadFrom(c, isExternalContent, baseUrl);

                // With no topItems, every row is kept with a track count of -1. Otherwise only
                // listed ids are kept, with their listed count, and an id listed with 0 is left
                // out.
                if (topItems == null || topItems.containsKey(item.getId())) {
                    int nbTracks = -1;

                    if (topItems != null) {
                        nbTracks = topItems.get(item.getId());
                    }

                    if (nbTracks != 0) {
                        item.setNbTrack(nbTracks);
                        i = insertSorted(item, i);

                        if (topItems != null) {
                            // Removing the id means that, when topItems is given, a row with the
                            // same id in the internal query, loaded after the external one, is not
                            // inserted again.
                            topItems.remove(item.getId());
                        }
                    }
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            if (!c.moveToNext()) {
                c.close();
                c = null;
            }
        }
    }

    @Override
    public void load(Context ctx, Class<T> cls,
                     Uri internalUri, Uri externalUri,
                     String[] columns,
                     String where, String[] params,
                     String order, Hashtable<Long,Integer> topItems,
                     String baseUrl) {
        // External rows load first, with isExternalContent true.
        Cursor externalCursor = MediaUtils.queryOrNull(
                ctx, externalUri, columns,
                where, params, order);

        Cursor internalCursor = MediaUtils.queryOrNull(
                ctx, internalUri, columns,
                where, params, order);
        // Both queries run before reset so that the new containers can be sized for their combined
        // row count.
        int size = 0;

        if (externalCursor != null) {
            size += externalCursor.getCount();
        }
        if (internalCursor != null) {
            size += internalCursor.getCount();
        }

        reset(size);

        if (externalCursor != null) {
            loadFromCursor(cls, externalCursor, topItems, true, baseUrl);
        }
        if (internalCursor != null) {
            // The insert index restarts at 0 for the second cursor, so its rows are merged into
            // the order already built from the first.
            loadFromCursor(cls, internalCursor, topItems, false, baseUrl);
        }
    }

    @Override
    public <U> List<U> queryItems(Context ctx, Uri internalUri, Uri externalUri,
                                       String[] columns,
                                       String where, String[] params,
                                       String order) {
        Cursor externalCursor = MediaUtils.queryOrNull(ctx, externalUri, columns, where, params, order);
        Cursor internalCursor = MediaUtils.queryOrNull(ctx, internalUri, columns, where, params, order);

        List<U> items = new ArrayList<U>();

        if (externalCursor != null) {
            addAllFromCursor(items, externalCursor);
        }

        if (internalCursor != null) {
            addAllFromCursor(items, internalCursor);
        }

        return items;
    }

}
