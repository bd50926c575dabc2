package com.belberio.android.sdk.library.cache;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.belberio.android.sdk.mediasource.MediaItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Media store rows of one kind, kept by row id in the order they were loaded.
 */
public class MediaStoreCache<T extends MediaItem> {

    private final Map<Long, T> items = new LinkedHashMap<Long, T>();

    /**
     * Reads the rows of the internal (skipped when null) and external volumes into items of the
     * given class. With reference counts, each item's index becomes the count under its id (0 when
     * absent).
     */
    public void load(Context context, Class<T> itemClass, Uri internalUri, Uri externalUri, String[] projection,
                     String selection, String[] selectionArgs, String sortOrder, Hashtable<Long, Integer> refCount) {
        final ContentResolver resolver = context.getContentResolver();
        for (Uri uri : new Uri[]{internalUri, externalUri}) {
            if (uri == null) {
                continue;
            }
            final Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
            if (cursor == null) {
                continue;
            }
            while (cursor.moveToNext()) {
                final T item;
                try {
                    item = itemClass.newInstance();
                } catch (Exception e) {
                    cursor.close();
                    throw new IllegalArgumentException("Cannot create " + itemClass, e);
                }
                item.loadFromCursor(cursor, uri == externalUri);
                if (refCount != null) {
                    final Integer count = refCount.get(item.getId());
                    item.setIndex(count != null ? count : 0);
                }
                items.put(item.getId(), item);
            }
            cursor.close();
        }
    }

    /**
     * The cached items whose ids a media store query returns, in the order of the query.
     */
    public <U> List<U> query(Context context, Uri internalUri, Uri externalUri, String[] projection,
                             String selection, String[] selectionArgs, String sortOrder) {
        return getByIds(StringUtils.queryIds(context, internalUri, externalUri, projection, selection,
                selectionArgs, sortOrder));
    }

    public T get(Long id) {
        return items.get(id);
    }

    @SuppressWarnings("unchecked")
    public <U> List<U> getAll() {
        return new ArrayList<U>((Collection<U>) items.values());
    }

    /**
     * The cached items for these ids, in the order given; ids not cached are skipped.
     */
    @SuppressWarnings("unchecked")
    public <U> List<U> getByIds(List<Long> ids) {
        final List<U> result = new ArrayList<U>(ids.size());
        for (Long id : ids) {
            final T item = items.get(id);
            if (item != null) {
                result.add((U) item);
            }
        }
        return result;
    }

    public void put(T item) {
        items.put(item.getId(), item);
    }

    public void remove(Long id) {
        items.remove(id);
    }

    public void clear() {
        items.clear();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }
}
