package com.renvoza.core.models;

/**
 * The engine's analysis of a track (BPM, beat grid), kept by track id so a track loaded again skips
 * the analysis. Stored by Cupboard in the PreLoadData table (columns _id, trackId, jsonPreloadData; SQLite column names ignore case, so the queries on trackID match).
 */
public class PreLoadData {

    public Long _id;
    public String trackId;
    public String jsonPreloadData;

    public PreLoadData() {
    }

    public PreLoadData(String trackId, String jsonPreloadData) {
        this.trackId = trackId;
        this.jsonPreloadData = jsonPreloadData;
    }
}
