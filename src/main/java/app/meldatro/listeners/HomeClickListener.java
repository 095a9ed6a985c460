/*
 * Dispatches clicks from the home screen to eleven FragmentHome handlers: one for each index from
 * 0 to 9, plus a default. Each handler is given the fragment and the clicked view.
 */
package app.meldatro.listeners;

import android.view.View;

import mic.app.gastosdecompras.fragments.FragmentHome;

public final class HomeClickListener implements View.OnClickListener {

    public final int index;
    public final FragmentHome fragment;

    public HomeClickListener(FragmentHome fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Case 5 is listed before 2, but a switch matches by value, so the order has no effect.
        // Index 10 and any other value outside 0 to 9 go to onEleventhViewClick. A new handler
        // needs an index that is not yet used.
        switch (index) {
            case 0: FragmentHome.onIncomeClick(fragment, v); break;
            case 1: FragmentHome.onExpenseClick(fragment, v); break;
            case 5: FragmentHome.onSubUsersClick(fragment, v); break;
            case 2: FragmentHome.onRecordsClick(fragment, v); break;
            case 3: FragmentHome.onReportsClick(fragment, v); break;
            case 4: FragmentHome.onProjectsClick(fragment, v); break;
            case 6: FragmentHome.onDatabaseClick(fragment, v); break;
            case 7: FragmentHome.onSettingsClick(fragment, v); break;
            case 8: FragmentHome.onAccountClick(fragment, v); break;
            case 9: FragmentHome.onProjectPickerClick(fragment, v); break;
            default: FragmentHome.onEleventhViewClick(fragment, v); break;
        }
    }
}
