/*
 * Handles clicks inside a dialog opened from the home screen. It passes the fragment, the dialog
 * and the clicked view to one of four FragmentHome handlers.
 */
package app.meldatro.listeners;

import android.app.Dialog;
import android.view.View;

import mic.app.gastosdecompras.fragments.FragmentHome;

public final class HomeDialogClickListener implements View.OnClickListener {

    public final int index;
    public final Dialog dialog;
    public final FragmentHome fragment;

    public HomeDialogClickListener(FragmentHome fragmentHome, Dialog dialog, int index) {
        this.index = index;
        this.fragment = fragmentHome;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Index 0 goes to onTodayClick, 1 to onMonthClick and 2 to onYearClick. Index 3 and any
        // other value fall to onAllClick.
        switch (index) {
            case 0: FragmentHome.onTodayClick(fragment, dialog, v);break;
            case 1: FragmentHome.onMonthClick(fragment, dialog, v);break;
            case 2: FragmentHome.onYearClick(fragment, dialog, v);break;
            default: FragmentHome.onAllClick(fragment, dialog, v);break;
        }
    }
}
