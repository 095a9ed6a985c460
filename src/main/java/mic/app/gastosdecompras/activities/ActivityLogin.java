package mic.app.gastosdecompras.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import android.app.Activity;

public class ActivityLogin extends Activity {

    public static void onDialogFirstButtonClick(ActivityLogin activityLogin, Dialog dialog, View view) { }

    public static void onDialogSecondButtonClick(ActivityLogin activityLogin, Dialog dialog, View view) { }

    public static void onDialogTaskFinish(ActivityLogin activityLogin, Dialog dialog, Boolean result) { }

    public static void onFirstButtonClick(ActivityLogin activityLogin, View view) { }

    public static void onFirstDialogTaskFinished(ActivityLogin activityLogin, Dialog dialog, boolean flag, boolean flag2, String text) { }

    public static void onGoogleSignIn(ActivityLogin activityLogin, Boolean result, String text) { }

    public static void onInputDialogClick(ActivityLogin activityLogin, EditText editText, Dialog dialog, View view) { }

    public static void onInputDialogWithTextClick(ActivityLogin activityLogin, EditText editText, String text, Dialog dialog, View view) { }

    public static void onLastButtonClick(ActivityLogin activityLogin, View view) { }

    public static void onSecondDialogTaskFinished(ActivityLogin activityLogin, Dialog dialog, boolean flag, boolean flag2, String text) { }

    public static void onServiceFinished(ActivityLogin activityLogin, boolean flag, boolean flag2, String text) { }

    public static void onThirdDialogTaskFinished(ActivityLogin activityLogin, Dialog dialog, boolean flag, boolean flag2, String text) { }

    public void onBackPressed(View view) {
        finish();
    }
}
