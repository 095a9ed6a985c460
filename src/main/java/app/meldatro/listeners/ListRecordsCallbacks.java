/*
 * Gathers four callback interfaces for FragmentListRecords into one object: a date picked in
 * CustomDialog, a swipe refresh, a Services completion and a time picked in TimePickerDialog. Each
 * method forwards its arguments, with the stored fragment, to the matching static handler, so one
 * instance can be registered with each source.
 */
package app.meldatro.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import mic.app.gastosdecompras.dialogs.time.RadialPickerLayout;
import mic.app.gastosdecompras.dialogs.time.TimePickerDialog;
import mic.app.gastosdecompras.fragments.FragmentListRecords;
import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.utils.CustomDialog;

public final class ListRecordsCallbacks implements CustomDialog.OnUpdatedDate, SwipeRefreshLayout.OnRefreshListener, Services.OnFinishHasError, TimePickerDialog.OnTimeSetListener {

    public final FragmentListRecords fragment;

    public ListRecordsCallbacks(FragmentListRecords fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void updated(String date) {
        FragmentListRecords.onDateUpdated(fragment, date);
    }

    @Override
    public final void finished(boolean success, boolean hasError, String message) {
        FragmentListRecords.onFinishedWithError(fragment, success, hasError, message);
    }

    @Override
    public final void onRefresh() {
        FragmentListRecords.onSwipeRefresh(fragment);
    }

    @Override
    public final void onTimeSet(RadialPickerLayout view, int hour, int minute, int second) {
        // hour, minute and second are passed on exactly as received from the picker, with no range
        // check at this point.
        FragmentListRecords.onTimeSet(fragment, view, hour, minute, second);
    }
}
