package com.renvoza.core.activities;

class AutomixSwipeStateProvider extends com.c.a.a.b.l {

    final AutomixActivity activity;

    AutomixSwipeStateProvider(AutomixActivity activity) {
        this.activity = activity;
    }

    @Override
    public com.c.a.a.b.g a(int position) {

        com.c.a.a.b.g result;

        // Fixed items, and lists with fewer than two tracks, get NONE; everything else keeps the
        // default state.
        if (activity.automixAdapter.isFixedItem(position) || activity.automixAdapter.getTrackCount() < 2) {
            result = com.c.a.a.b.g.NONE;
        } else {
            result = super.a(position);
        }

        return result;
    }

}
