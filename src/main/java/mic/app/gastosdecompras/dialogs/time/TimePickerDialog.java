/*
 * Shows a 24-hour picker preset from an "HH:mm" string inside an AlertDialog; OK passes hour,
 * minute and a second of 0 to the listener, Close just dismisses.
 */
package mic.app.gastosdecompras.dialogs.time;

import android.app.AlertDialog;
import android.content.Context;

import mic.app.gastosdecompras.R;

/** The app's time picker dialog: OK hands the chosen hour and minute to its listener. */
public class TimePickerDialog {

    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second);
    }

    public static void show(Context context, String time, OnTimeSetListener listener) {
        RadialPickerLayout picker = new RadialPickerLayout(context, null);
        // Expects a two-digit hour and the colon at index 2: "09:30" gives hour 9 and minute 30;
        // other shapes throw while parsing.
        picker.setCurrentHour(Integer.parseInt(time.substring(0, 2)));
        picker.setCurrentMinute(Integer.parseInt(time.substring(3)));
        new AlertDialog.Builder(context).setView(picker).setNegativeButton(R.string.close, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> listener.onTimeSet(picker, picker.getCurrentHour(), picker.getCurrentMinute(), 0)).show();
    }
}
