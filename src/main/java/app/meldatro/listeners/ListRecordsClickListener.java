/*
 * Forwards clicks on FragmentListRecords controls to one of three static handlers, passing the
 * fragment and the clicked view.
 */
package app.meldatro.listeners;

import android.view.View;

import mic.app.gastosdecompras.fragments.FragmentListRecords;

public final class ListRecordsClickListener implements View.OnClickListener {

    public final FragmentListRecords fragment;
    public final int index;

    public ListRecordsClickListener(FragmentListRecords fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Index 0 goes to onFromClick and 1 to onToClick. Index 2 and any other value reach
        // onFilterClick.
        switch (index) {
            case 0: FragmentListRecords.onFromClick(fragment, v);break;
            case 1: FragmentListRecords.onToClick(fragment, v);break;
            default: FragmentListRecords.onFilterClick(fragment, v);break;
        }
    }
}
