/*
 * Collects three picker callbacks of a FragmentAddRecords into one object. A chosen category goes
 * to onCategorySelected, a set time with hour, minute and second goes to onTimeSelected, and an
 * updated date string goes to onDateUpdated. Each call forwards its arguments unchanged, with the
 * fragment first.
 */
package app.meldatro.listeners;

import mic.app.gastosdecompras.dialogs.time.RadialPickerLayout;
import mic.app.gastosdecompras.dialogs.time.TimePickerDialog;
import mic.app.gastosdecompras.fragments.FragmentAddRecords;
import mic.app.gastosdecompras.utils.CustomDialog;

public final class FragmentAddRecordsListener implements TimePickerDialog.OnTimeSetListener, CustomDialog.OnCategory, CustomDialog.OnUpdatedDate {
    public final FragmentAddRecords addRecords;

    public FragmentAddRecordsListener(FragmentAddRecords addRecords) {
        this.addRecords = addRecords;
    }

    @Override
    public final void getCategory(int category) {
        FragmentAddRecords.onCategorySelected(addRecords, category);
    }

    @Override
    public final void onTimeSet(RadialPickerLayout v, int h, int m, int sc) {
        FragmentAddRecords.onTimeSelected(addRecords, v, h, m, sc);
    }

    @Override
    public final void updated(String date) {
        FragmentAddRecords.onDateUpdated(addRecords, date);
    }
}
