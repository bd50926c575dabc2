package com.andraskindler.quickscroll;

/**
 * Stand-in for QuickScroll's Scrollable (the QuickScroll library is not served): what a list adapter
 * gives the fast-scroll bar, the label shown beside the handle and the section of a position.
 */
public interface Scrollable {

    String getSectionTitle(int position, int sectionNumber);

    /** Adapters whose every row is its own section need not say so. */
    default int getSectionId(int position, int sectionNumber) {
        return position;
    }
}
