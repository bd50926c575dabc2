package com.sdk.android.djit.source;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a source query: the items, a result code, the total count, the id or query the
 * page answers, and paging cursors.
 * Result codes: 0 page loaded (more may come), 1 load pending, 2 complete, 42 error, 401 not
 * logged in; the network source also passes HTTP codes (400, 404, 505).
 */
public class PagedResult<T> {

    private List<T> resultList = new ArrayList<T>();
    private int resultCode;
    private int total;
    private String requestId;
    private String query;
    private int cookie;
    private String next;
    private String nextPageToken;
    private String message;

    public PagedResult() {
    }

    public List<T> getResultList() {
        return resultList;
    }

    @SuppressWarnings("unchecked")
    public void setResultList(List<? extends T> resultList) {
        this.resultList = (List<T>) resultList;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * The id of the entity (artist, album, playlist, user ...) this page belongs to.
     */
    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public int getCookie() {
        return cookie;
    }

    public void setCookie(int cookie) {
        this.cookie = cookie;
    }

    /**
     * The address of the next page, null on the last one.
     */
    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
