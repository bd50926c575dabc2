/*
 * Adds a list of tracks to the queue on a background thread, then shows a toast and closes the
 * dialog that started it. doInBackground picks the queue operation from the automix state, and
 * onPostExecute, on the main thread, refreshes the dialog's adapter and dismisses it only if the
 * fragment is still attached.
 */
package com.renvoza.core.ui.dialogs;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.b.a.ids.StringRes;
import com.renvoza.core.AppConfig;
import com.renvoza.core.deck.AutomixManager;
import com.renvoza.core.deck.QueueManager;
import com.sdk.android.djit.datamodels.Track;

import java.util.List;

/**
 * Adds a list of {@link Track} to the {@link QueueManager} asynchronously, as automix tracks
 * when the {@link AutomixManager} is running.
 *
 */
class AddAllTracksTask extends AsyncTask<List<Track>, Void, Void> {

  final AddAllDialog dialog;

  /**
   * Holds the application context rather than the activity, so the toast can still be shown after
   * the activity is gone.
   */
  private Context context;

  public AddAllTracksTask(AddAllDialog dialog, Context context) {
    this.dialog = dialog;
    this.context = context.getApplicationContext();
  }

  @Override
  protected Void doInBackground(List<Track>... params) {
    return addTracks(params);
  }

  protected Void addTracks(List<Track>... tracks) {
    // Only the first varargs element is used; AddAllClickListener passes exactly one list.
    List<Track> trackList = tracks[0];

    if (AutomixManager.getInstance(context).isRunning()) {
      QueueManager.getInstance().insertAutomixTracks(trackList, AppConfig.getLimit());
    } else {
      QueueManager.getInstance().appendTracks(trackList);
    }

    // There is no result, so onPostExecute always receives null.
    return null;
  }

  @Override
  protected void onPostExecute(Void result) {
    onTracksAdded(result);
  }

  protected void onTracksAdded(Void result) {
    Toast.makeText(
        context, context.getString(StringRes.dialog_add_all_toast),
        Toast.LENGTH_SHORT).show();
    // The toast is shown first, so it still appears when the fragment has already been removed and
    // the adapter and dismiss steps are skipped.
    if (!dialog.isAdded()) {
      return;
    }
    dialog.adapter.notifyDataSetChanged();
    // Allows state loss because the task can finish after the activity has saved its state, when a
    // plain dismiss would throw.
    dialog.dismissAllowingStateLoss();
  }
}
