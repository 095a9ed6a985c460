/*
 * Sends clicks on the database screen to FragmentDatabase's static handlers, passing the stored
 * fragment and the clicked view. The constructor's index selects the handler.
 */
package app.meldatro.listeners;

import android.view.View;

import mic.app.gastosdecompras.fragments.FragmentDatabase;

public final class DatabaseClickListener implements View.OnClickListener {

    public final int index;
    public final FragmentDatabase fragment;

    public DatabaseClickListener(FragmentDatabase fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Index 0 maps to onSaveBackupClick, 1 to onDeviceBackupsClick and 2 to onShareClick.
        // Index 3 and any other value go to onServerClick.
        switch (index) {
            case 0: FragmentDatabase.onSaveBackupClick(fragment, v); break;
            case 1: FragmentDatabase.onDeviceBackupsClick(fragment, v); break;
            case 2: FragmentDatabase.onShareClick(fragment, v); break;
            default: FragmentDatabase.onServerClick(fragment, v); break;
        }
    }
}
