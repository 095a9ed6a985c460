/*
 * Forwards a click to the move-period handler of FragmentListRecords or FragmentReports, with
 * year, month and day amounts fixed at construction. One class serves both fragments, and the
 * index decides which cast and which handler are used.
 */
package app.meldatro.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import mic.app.gastosdecompras.fragments.FragmentListRecords;
import mic.app.gastosdecompras.fragments.FragmentReports;

/**
 * Carries the years, months and days that the handler moves the period by.
 */
public final class RecordsReportClickListener implements View.OnClickListener {

    public final int days;
    public final int months;
    public final int years;
    public final Fragment fragment;
    public final int index;

    public RecordsReportClickListener(Fragment fragment, int years, int months, int days, int index) {
        this.index = index;
        this.fragment = fragment;
        this.years = years;
        this.months = months;
        this.days = days;
    }

    @Override
    public final void onClick(View v) {
        // Index 0 needs a FragmentListRecords and any other index a FragmentReports; otherwise the
        // cast throws ClassCastException. The amounts are passed in years, months, days order, the
        // reverse of the field declarations.
        switch (index) {
            case 0: FragmentListRecords.onMovePeriodClick((FragmentListRecords) fragment, years, months, days, v);break;
            default: FragmentReports.onMovePeriodClick((FragmentReports) fragment, years, months, days, v);break;
        }
    }
}
