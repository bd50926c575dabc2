package com.google.android.gms.drive;

import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Google Play services' MetadataBuffer (not served from Maven Central).
 */
public final class MetadataBuffer implements Iterable<Metadata> {

    private final List<Metadata> items;

    MetadataBuffer(List<Metadata> items) {
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Metadata get(int index) {
        return items.get(index);
    }

    @Override
    public Iterator<Metadata> iterator() {
        return items.iterator();
    }

    /**
     * Does nothing here, so the items stay readable; in Play services release frees the buffer,
     * which must not be read afterwards.
     */
    public void release() {
    }
}
