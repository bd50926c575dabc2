package com.deezer.sdk.model;

import java.util.ArrayList;

/**
 * A page of a listing: its items, the total count of the listing (-1 when unknown) and the
 * addresses of the previous and next pages (null at either end).
 */
public class Pagination extends ArrayList<Object> {

    private final int total;

    private final String prev;

    private final String next;

    public Pagination(int total, String prev, String next) {
        this.total = total;
        this.prev = prev;
        this.next = next;
    }

    public int getTotal() {
        return total;
    }

    public String getPrev() {
        return prev;
    }

    public String getNext() {
        return next;
    }
}
