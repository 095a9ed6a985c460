package app.meldatro.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import mic.app.gastosdecompras.fragments.FragmentListRecords;
import mic.app.gastosdecompras.fragments.FragmentReports;

/**
 * Carries three integers that are passed unchanged to the handler along with the clicked view.
 */
public final class RecordsReportClickListener implements View.OnClickListener {

    public final int thirdValue;
    public final int secondValue;
    public final int firstValue;
    public final Fragment fragment;
    public final int index;

    public RecordsReportClickListener(Fragment fragment, int firstValue, int secondValue, int thirdValue, int index) {
        this.index = index;
        this.fragment = fragment;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0: FragmentListRecords.onViewClickWithValues((FragmentListRecords) fragment, firstValue, secondValue, thirdValue, v);break;
            // Any index other than 0 casts fragment to FragmentReports. Building it with another
            // fragment makes the click throw ClassCastException.
            default: FragmentReports.onViewClickWithValues((FragmentReports) fragment, firstValue, secondValue, thirdValue, v);break;
        }
    }
}
