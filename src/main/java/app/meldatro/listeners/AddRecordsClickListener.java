/*
 * Routes clicks on the add-records screen to one of five static handlers on FragmentAddRecords.
 * The index fixed at construction picks the handler, and each handler gets the stored fragment and
 * the clicked view.
 */
package app.meldatro.listeners;

import android.view.View;

import mic.app.gastosdecompras.fragments.FragmentAddRecords;

public final class AddRecordsClickListener implements View.OnClickListener {

    public final int index;
    public final FragmentAddRecords fragment;

    public AddRecordsClickListener(FragmentAddRecords fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Indexes 0 to 3 go to the category, date, time and save handlers. Any other value,
        // negative ones included, falls to onCloseClick.
        switch (index) {
            case 0: FragmentAddRecords.onCategoryClick(fragment, v); break;
            case 1: FragmentAddRecords.onDateClick(fragment, v); break;
            case 2: FragmentAddRecords.onTimeClick(fragment, v); break;
            case 3: FragmentAddRecords.onSaveClick(fragment, v); break;
            default: FragmentAddRecords.onCloseClick(fragment, v); break;
        }
    }
}
