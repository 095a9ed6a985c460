/*
 * Checks the registration form locally, sends it to the server and, on success, opens the main
 * screen and returns RESULT_OK to the caller. A click reads the three fields, and registerClick
 * either rejects an empty name or email or a short password with a dialog, or passes the form to
 * ServerDatabase. The server's answer comes back to registered, which either shows the server's
 * message or moves on.
 */
package mic.app.gastosdecompras.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;


import mic.app.gastosdecompras.R;
import mic.app.gastosdecompras.server.apiV2.ServerDatabase;
import mic.app.gastosdecompras.utils.CustomDialog;

/** Registration: name, email and password; the new account opens ActivityMain and closes the login screen. */
public class ActivityRegisterUser extends Activity {

    private static final String TAG = "ACTIVITY_REGISTER_USER";

    /**
     * Built once in onCreate and reused for every warning this screen shows.
     */
    private CustomDialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_user);
        customDialog = new CustomDialog(this);
        findViewById(R.id.buttonRegister).setOnClickListener(new DialogButtonClick(this, (EditText) findViewById(R.id.editName),
                findViewById(R.id.editEmail), findViewById(R.id.editPassword)));
    }

    /**
     * Reads the field texts at click time, not when the listener is built, so edits made after
     * onCreate are what gets sent.
     */
    public static void onRegisterClick(ActivityRegisterUser activityRegisterUser, EditText editName, EditText editEmail, EditText editPassword, View view) { activityRegisterUser.registerClick(editName.getText().toString(), editEmail.getText().toString(), editPassword.getText().toString()); }

    private void registerClick(String name, String email, String password) {
        Log.i(TAG, "registerClick()");
        // Name is checked first, so with both fields empty the detail names the user name. An
        // empty password passes this test and is caught by the length rule below, as 0 < 8.
        if (name.isEmpty() || email.isEmpty()) customDialog.createDialog(R.string.empty_fields, getString(name.isEmpty() ? R.string.user_name : R.string.add_email), R.layout.dialog_attention);
        else if (password.length() < 8) customDialog.createDialog(R.string.message_password_length, "", R.layout.dialog_attention);
        else new ServerDatabase(this).user().requestRegister(name, email, password, (success, hasError, message) -> registered(success, message));
    }

    private void registered(boolean success, String message) {
        // On failure the screen stays open with the form still filled, so the user can try again.
        if (!success) {
            customDialog.createDialog(R.string.server_error, message, R.layout.dialog_attention);
            return;
        }
        startActivity(new Intent(this, ActivityMain.class));
        // setResult comes before finish so the screen that started this one receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
