/*
 * Holds one source's search results together with that source and a display title; the page can be
 * swapped when a newer page for the same source arrives.
 */
package com.renvoza.core.search.adapter;

import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;

public class ResultGroup<T> {
    protected final MusicSource source;
    protected final String title;
    /**
     * Mutable unlike source and title; setData replaces the page, and the adapter reads it through
     * getData.
     */
    protected PagedResult<T> data;

    public ResultGroup(MusicSource source, String title, PagedResult<T> data) {
        this.source = source;
        this.title = title;
        this.data = data;
    }

    public MusicSource getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public PagedResult<T> getData() {
        return data;
    }

    public void setData(PagedResult<T> data) {
        this.data = data;
    }
}
