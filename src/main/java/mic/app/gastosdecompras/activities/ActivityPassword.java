package mic.app.gastosdecompras.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import android.app.Activity;

public class ActivityPassword extends Activity {

    public static void onFirstButtonClick(ActivityPassword activityPassword, View view) { }

    public static void onInputDialogClick(ActivityPassword activityPassword, EditText editText, Dialog dialog, View view) { }

    public static void onSecondButtonClick(ActivityPassword activityPassword, View view) { }
}
