package com.renvoza.core.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.b.a.ids.LayoutIds;
import com.b.a.ids.ViewIds;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.nhaarman.listviewanimations.itemmanipulation.dragdrop.TouchViewDraggableManager;
import com.renvoza.core.AppConfig;
import com.renvoza.core.adapters.MusicSourceSettingsAdapter;

import java.util.List;

/**
 * The order of the sources in search: the user drags a source to another place; the new order is
 * saved and the open search screens follow it.
 */
public class SearchSettingsActivity extends AppCompatActivity {

    List<Integer> sourceIds;
    private MusicSourceSettingsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_search_settings);
        setSupportActionBar((Toolbar) findViewById(ViewIds.activity_search_settings_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sourceIds = AppConfig.loadSourceIds(this);
        adapter = new MusicSourceSettingsAdapter(this, sourceIds);
        DynamicListView listView = (DynamicListView) findViewById(ViewIds.activity_search_settings_list);
        listView.setAdapter(adapter);
        listView.enableDragAndDrop();
        listView.setDraggableManager(new TouchViewDraggableManager(ViewIds.row_search_settings_drag_button));
        listView.setOnItemMovedListener(new SearchSettingsMoveListener(this));
    }

    /**
     * Puts the moved source at its new place in the stored order. The list has already been
     * reordered when the move is reported.
     */
    void updateOrder(Integer sourceId, int from, int to, List<Integer> order) {
        if (order != adapter.getItems()) {
            order.remove(sourceId);
            order.add(to, sourceId);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
