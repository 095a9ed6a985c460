/*
 * Gives FragmentReports one object that it can register with a Services call, the category and
 * date dialogs, a time picker and a swipe-refresh layout. Each callback forwards its arguments to
 * a matching static FragmentReports method, with the fragment as the first argument. There is no
 * selector, so every instance routes the same way, and one instance can serve all five sources.
 */
package app.meldatro.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import mic.app.gastosdecompras.dialogs.time.RadialPickerLayout;
import mic.app.gastosdecompras.dialogs.time.TimePickerDialog;
import mic.app.gastosdecompras.fragments.FragmentReports;
import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.utils.CustomDialog;

public final class FragmentReportsListener implements Services.OnFinishHasError, CustomDialog.OnCategory, CustomDialog.OnUpdatedDate, TimePickerDialog.OnTimeSetListener, SwipeRefreshLayout.OnRefreshListener {
    public final FragmentReports reports;

    public FragmentReportsListener(FragmentReports reports) {
        this.reports = reports;
    }

    @Override
    public final void finished(boolean success, boolean hasError, String message) {
        FragmentReports.onServiceFinished(reports, success, hasError, message);
    }

    @Override
    public final void getCategory(int category) {
        FragmentReports.onCategorySelected(reports, category);
    }

    @Override
    public final void onRefresh() {
        FragmentReports.onSwipeRefresh(reports);
    }

    @Override
    public final void onTimeSet(RadialPickerLayout v, int h, int m, int sc) {
        FragmentReports.onTimeSelected(reports, v, h, m, sc);
    }

    @Override
    public final void updated(String date) {
        FragmentReports.onDateUpdated(reports, date);
    }
}
