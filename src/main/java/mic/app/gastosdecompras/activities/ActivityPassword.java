/*
 * Handles the app password in two modes, chosen by the "ask" extra. Ask mode compares the typed
 * text with the stored "app_password". On a match it restarts ActivityMain with "unlocked" set,
 * which stops locked from asking again. Set mode stores a new password when the checkbox is on and
 * both fields match, and clears it when the checkbox is off. ActivityMain calls locked at the
 * start of onCreate and stops there when it returns true.
 */
package mic.app.gastosdecompras.activities;

import android.app.*;
import android.content.*;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.*;


import mic.app.gastosdecompras.R;
import mic.app.gastosdecompras.utils.*;

/** The app password: asked for ("ask"), else set (checked) or removed. */
public class ActivityPassword extends Activity {

    private static final String TAG = "ACTIVITY_PASSWORD";

    private SharedPreferences preferences;
    private CustomDialog customDialog;

    /** True: main closed to ask for the password. */
    public static boolean locked(Activity main) {
        // An empty stored password means no lock. The "unlocked" extra keeps the main screen that
        // is started after a correct password from asking again and looping.
        if (main.getIntent().getBooleanExtra("unlocked", false) || new Functions(main).getSharedPreferences().getString("app_password", "").isEmpty()) return false;
        main.startActivity(new Intent(main, ActivityPassword.class).putExtra("ask", true));
        // The main screen is finished, and its caller returns at once so that it does no more
        // setup.
        main.finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean ask = getIntent().getBooleanExtra("ask", false);
        // The two modes use different layouts, so the button ids bound below differ too.
        setContentView(ask ? R.layout.dialog_verify_password : R.layout.dialog_password);
        init();
        findViewById(ask);
    }

    private void init() {
        preferences = new Functions(this).getSharedPreferences();
        customDialog = new CustomDialog(this);
    }

    private void findViewById(boolean ask) {
        if (ask) findViewById(R.id.imageOk).setOnClickListener(new PasswordClickListener(this, 0));
        else findViewById(R.id.buttonOk).setOnClickListener(new DialogActionClick(2, this, findViewById(R.id.editPassword2), null));
        findViewById(ask ? R.id.imageClose : R.id.buttonClose).setOnClickListener(new PasswordClickListener(this, 1));
    }

    public static void onOkClick(ActivityPassword a, View view) { a.okClick(); }

    private void okClick() {
        Log.i(TAG, "okClick()");
        // The stored and typed strings are compared exactly, with no trimming.
        if (preferences.getString("app_password", "").equals(this.<EditText>findViewById(R.id.editPassword).getText().toString())) {
            startActivity(new Intent(this, ActivityMain.class).putExtra("unlocked", true));
            finish();
        } else customDialog.createDialog(R.string.password, getString(R.string.password_wrong), R.layout.dialog_attention);
    }

    public static void onInputDialogClick(ActivityPassword a, EditText editText, Dialog dialog, View view) { a.inputDialogClick(editText); }

    private void inputDialogClick(EditText editPassword2) {
        boolean enabled = ((CheckBox) findViewById(R.id.checkEnabled)).isChecked();
        String password = this.<EditText>findViewById(R.id.editPassword1).getText().toString();
        // With the checkbox off both fields are ignored, and the stored value becomes "", which
        // locked treats as no lock.
        if (enabled && (password.isEmpty() || !password.equals(editPassword2.getText().toString()))) {
            // An empty password is reported before a mismatch between the two fields.
            customDialog.createDialog(R.string.password, getString(password.isEmpty() ? R.string.add_password : R.string.password_not_match), R.layout.dialog_attention);
            return;
        }
        preferences.edit().putString("app_password", enabled ? password : "").apply();
        finish();
    }

    public static void onCloseClick(ActivityPassword a, View view) { a.finish(); }
}
