package com.renvoza.core.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.renvoza.core.util.PlayerSessionState;

import java.util.List;

/**
 * Base of the library screens. Each screen opened above the library is kept in the session's list
 * of pending intents, so that reopening the library rebuilds the same stack (the extra
 * DATA_LAUNCH_ACTIVITY_LIST holds the index of the next screen to reopen). Result codes -10, -20 and
 * -30 close every screen down to the library; a screen closed any other way leaves the list
 * (its parent drops it in onActivityResult).
 */
public abstract class AbstractLibraryActivity extends AppCompatActivity {

    protected static final String DATA_LAUNCH_ACTIVITY_LIST = "AbstractLibraryActivity.Data.DATA_LAUNCH_ACTIVITY_LIST";

    protected boolean isLibraryActivity;
    protected ListView listView;
    protected Parcelable listState;
    protected int currentPage;
    protected ViewPager viewPager;
    protected Parcelable savedScrollState;
    protected int sortMode;
    protected int sortOrderIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isLibraryActivity || savedInstanceState != null) {
            return;
        }
        List<Intent> intents = PlayerSessionState.getInstance().getPendingIntents();
        int next = getIntent().getIntExtra(DATA_LAUNCH_ACTIVITY_LIST, -1);
        if (next == -1) {
            intents.add(new Intent(getIntent()));
        } else if (next < intents.size()) {
            Intent intent = new Intent(intents.get(next));
            intent.putExtra(DATA_LAUNCH_ACTIVITY_LIST, next + 1);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isLibraryActivity) {
            return;
        }
        if (resultCode == -10 || resultCode == -20 || resultCode == -30) {
            setResult(resultCode);
            finish();
        } else {
            List<Intent> intents = PlayerSessionState.getInstance().getPendingIntents();
            if (!intents.isEmpty()) {
                intents.remove(intents.size() - 1);
            }
        }
    }

    public void setListState(Parcelable listState) {
        this.listState = listState;
    }

    public void releaseListView() {
        listView = null;
    }

    public void storePosition(int position) {
        currentPage = position;
    }

    public void setSavedState(Parcelable state) {
        savedScrollState = state;
    }

    public void clearSavedState() {
        savedScrollState = null;
    }

    /** Sorts the screen's tracks (0 by BPM, other codes as the screen defines); screens that sort override it. */
    public void sortTracks(int sortMode) {
        this.sortMode = sortMode;
    }
}
