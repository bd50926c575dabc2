/*
 * Base cache of NetworkItem objects: itemsById holds each item under its id, while ids fixes their
 * order. count mirrors the number of ids that subclasses have inserted. A one-permit semaphore
 * guards reads of the whole list against concurrent inserts. load and queryItems do nothing here
 * and are overridden by SortedItemCache.
 */
package com.belberio.android.sdk.networkaudio.query;

import android.content.Context;
import android.net.Uri;

import com.belberio.android.sdk.networkaudio.model.NetworkItem;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * Implements a cache for inventory data items.
 *
 * Items are stored in a table keyed by id; the ids are kept in
 * a separate list giving the order of the items.
 */
public class BaseItemCache<T extends NetworkItem> {

    protected Hashtable<Long,T> itemsById = null;
    protected List<Long> ids = null;
    protected Semaphore lock = null;
    protected int count = 0;

    public BaseItemCache() {
        itemsById = new Hashtable<Long,T>();
        ids = new ArrayList<Long>();
        lock = new Semaphore(1);
    }

    /**
     * Drops all items by swapping in new containers sized for the expected count; the lock is
     * neither taken nor replaced.
     */
    public void reset(int size) {
        itemsById = new Hashtable<Long,T>(size);
        ids = new ArrayList<Long>(size);
        count = 0;
    }

    /**
     * Returns null if the thread is interrupted while waiting for the lock; otherwise returns the
     * items in ids order.
     */
    public <U> List<U> getAllItems() {
        List<U> items = null;
        try {
            lock.acquire();
            items = getItemsByIds(ids);
            lock.release();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return items;
    }

    public T getItem(Long id) {
        return itemsById.containsKey(id) ? itemsById.get(id) : null;
    }

    /**
     * Keeps the order of itemIds and skips ids with no cached item. The cast to U is unchecked, so
     * a wrong U fails only when the caller uses an element.
     */
    public <U> List<U> getItemsByIds(List<Long> itemIds) {
        List<U> items = new ArrayList<U>();

        if (itemIds != null && itemIds.size() > 0) {
            for (Long id : itemIds) {
                T item = getItem(id);
                if (item != null) {
                    items.add((U)item);
                }
            }
        }
        return items;
    }

    public void load(Context context, Class<T> cls,
                     Uri internalUri, Uri externalUri,
                     String[] columns,
                     String where, String[] params,
                     String order, Hashtable<Long,Integer> topItems,
                     String baseUrl) {
    }

    public <U> List<U> queryItems(Context context, Uri internalUri, Uri externalUri,
                                       String[] columns,
                                       String where, String[] params,
                                       String order) {
        return null;
    }

}
