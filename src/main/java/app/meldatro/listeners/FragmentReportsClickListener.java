/*
 * Routes clicks from the FragmentReports controls to five static handlers, using a selector fixed
 * at construction: 0 goes to onFromClick, 1 to onToClick, 2 to onCategoryClick, 3 to
 * onSearchClick, and any other value to onClearClick.
 */
package app.meldatro.listeners;

import android.view.View;

import mic.app.gastosdecompras.fragments.FragmentReports;

public final class FragmentReportsClickListener implements View.OnClickListener {
    /**
     * Values above 3 and negative values all reach onClearClick, so a new button needs its own
     * case placed before default.
     */
    public final int selector;
    public final FragmentReports reports;

    public FragmentReportsClickListener(FragmentReports reports, int selector) {
        this.selector = selector;
        this.reports = reports;
    }

    @Override
    public final void onClick(View v) {
        int i = this.selector;
        switch (selector) {
            case 0:
                FragmentReports.onFromClick(reports, v);
                return;
            case 1:
                FragmentReports.onToClick(reports, v);
                return;
            case 2:
                FragmentReports.onCategoryClick(reports, v);
                return;
            case 3:
                FragmentReports.onSearchClick(reports, v);
                return;
            default:
                FragmentReports.onClearClick(reports, v);
                return;
        }
    }
}
