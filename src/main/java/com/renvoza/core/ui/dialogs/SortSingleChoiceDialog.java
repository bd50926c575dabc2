/*
 * SingleChoiceDialog with the sort title fixed, taking the choices as an array.
 */
package com.renvoza.core.ui.dialogs;

import com.b.a.ids.StringRes;

import java.util.ArrayList;
import java.util.Arrays;

public class SortSingleChoiceDialog extends SingleChoiceDialog {

    public static SingleChoiceDialog newSortInstance(int requestCode, String[] values,
            int selectedItemIndex) {
        ArrayList<String> data = new ArrayList<String>();
        // The array is copied into an ArrayList because newInstance stores the items with
        // putStringArrayList.
        data.addAll(Arrays.asList(values));

        return newInstance(requestCode, StringRes.menu_sort_title, data, selectedItemIndex);
    }

}
