/*
 * Forwards list item clicks from a dialog to FragmentDatabase or FragmentSubUsers, along with an
 * option value. The two constructors take their arguments in different orders and each sets index
 * itself. The caller therefore picks the target by choosing a constructor, not by passing an
 * index.
 */
package app.meldatro.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import mic.app.gastosdecompras.fragments.FragmentDatabase;
import mic.app.gastosdecompras.fragments.FragmentSubUsers;

public final class ItemClickListener implements AdapterView.OnItemClickListener {

    public final Dialog dialog;
    public final int option;
    public final Fragment fragment;
    /**
     * Set to 0 by the FragmentDatabase constructor and to 1 by the FragmentSubUsers one; no other
     * value can occur.
     */
    public final int index;

    public ItemClickListener(int option, Dialog dialog, FragmentSubUsers fragment) {
        this.option = option;
        this.dialog = dialog;
        this.fragment = fragment;
        index = 1;
    }

    public ItemClickListener(FragmentDatabase fragment, Dialog dialog, int option) {
        this.dialog = dialog;
        this.fragment = fragment;
        this.option = option;
        index = 0;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (index) {
            case 0: FragmentDatabase.onDialogItemClick((FragmentDatabase) fragment, dialog, option, parent, view, position, id); break;
            // The two handlers take option and dialog in opposite orders: the FragmentSubUsers
            // handler receives option first.
            default: FragmentSubUsers.onDialogItemClick((FragmentSubUsers) fragment, option, dialog, parent, view, position, id); break;
        }
    }
}
