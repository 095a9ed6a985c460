package mic.app.gastosdecompras.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import android.app.Activity;

public class ActivityBilling extends Activity {

    public static void onInputDialogClick(ActivityBilling activityBilling, EditText editText, Dialog dialog, View view) { }
}
