package mic.app.gastosdecompras.activities;

import android.view.View;
import android.widget.EditText;

import android.app.Activity;

public class ActivityRegisterUser extends Activity {

    public static void onRegisterClick(ActivityRegisterUser activityRegisterUser, EditText editText, EditText editText2, EditText editText3, View view) { }
}
