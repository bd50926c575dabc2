package com.renvoza.core.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * The automix screen (work in progress of area corejobs): the queue as a stacked list, tracks added
 * from the library, removed by swipe, reordered by drag, skipped; the transitions run by AutomixManager.
 */
public class AutomixActivity extends AppCompatActivity {
}
