/*
 * Drawer entry that also carries the MusicSource it opens. The section id passed to the parent is
 * fixed, so only the name and icon vary between entries.
 */
package com.renvoza.core.models;

import com.sdk.android.djit.source.MusicSource;

/**
 * Drawer entry of one music source (section -10).
 */
public class MusicSourceNavigationDrawerItem extends NavigationDrawerItem {

    private final MusicSource musicSource;

    public MusicSourceNavigationDrawerItem(MusicSource musicSource, String name, int iconResourceId) {
        super(-10, name, iconResourceId);
        this.musicSource = musicSource;
    }

    public MusicSource getMusicSource() {
        return musicSource;
    }
}
