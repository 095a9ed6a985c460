package mic.app.gastosdecompras.dialogs.time;

import android.app.Dialog;
import android.content.Context;

import mic.app.gastosdecompras.R;
import mic.app.gastosdecompras.activities.DialogViewClickListener;
import mic.app.gastosdecompras.utils.CustomDialog;

/** The app's time picker dialog: OK hands the chosen hour and minute to its listener. */
public class TimePickerDialog {

    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second);
    }

    /** Shows the picker set on time ("HH:mm"). */
    public static Dialog show(Context context, String time, OnTimeSetListener listener) {
        Dialog dialog = new CustomDialog(context).buildDialog(R.layout.dialog_time);
        RadialPickerLayout picker = dialog.findViewById(R.id.timePicker);
        picker.setCurrentHour(Integer.parseInt(time.substring(0, 2)));
        picker.setCurrentMinute(Integer.parseInt(time.substring(3, 5)));
        dialog.findViewById(R.id.buttonOk).setOnClickListener(v -> {
            listener.onTimeSet(picker, picker.getCurrentHour(), picker.getCurrentMinute(), 0);
            dialog.dismiss();
        });
        dialog.findViewById(R.id.buttonClose).setOnClickListener(new DialogViewClickListener(dialog, 0));
        return dialog;
    }
}
