/*
 * Click handler that smooth-scrolls the activity's recycler view toward the adapter's final item,
 * taking the item count at click time rather than a cached one.
 */
package com.renvoza.core.activities;

import android.view.View;

class AutomixLastItemClickListener implements View.OnClickListener {

    final AutomixActivity activity;

    AutomixLastItemClickListener(AutomixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes one less than automixAdapter.getItemCount(): 5 gives 4, and 0 gives -1.
        activity.recyclerView.smoothScrollToPosition(activity.automixAdapter.getItemCount() - 1);
    }

}
