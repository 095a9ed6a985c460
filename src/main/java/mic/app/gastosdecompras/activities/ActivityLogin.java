/*
 * Logs the user in by email and password or through Google; either success opens ActivityMain and
 * closes this screen. A failed login opens a dialog showing the server's message. From there the
 * user can retry with a new password for the same email, have the password mailed, register or
 * close. Registration opens ActivityRegisterUser for a result, and RESULT_OK closes this screen
 * too.
 */
package mic.app.gastosdecompras.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import mic.app.gastosdecompras.R;
import mic.app.gastosdecompras.google.GoogleLogin;
import mic.app.gastosdecompras.server.apiV2.ServerDatabase;
import mic.app.gastosdecompras.utils.CustomDialog;

/**
 * Login screen: email and password, Google sign-in, registration. A failed login shows a dialog to try
 * another password, mail the forgotten one or register. A login opens ActivityMain and closes this screen.
 */
public class ActivityLogin extends Activity {

    private static final String TAG = "ACTIVITY_LOGIN";

    private CustomDialog customDialog;
    private EditText editEmail, editPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        init();
        findViewById();
    }

    private void init() {
        customDialog = new CustomDialog(this);
    }

    private void findViewById() {
        editEmail = findViewById(R.id.editEmail);
        editPassword = findViewById(R.id.editPassword);
        findViewById(R.id.buttonLogin).setOnClickListener(new LoginClickListener(this, 0));
        findViewById(R.id.buttonBack).setOnClickListener(new LoginClickListener(this, 1));
        findViewById(R.id.buttonRegister).setOnClickListener(new LoginClickListener(this, 2));
        new GoogleLogin(findViewById(R.id.buttonGoogle), new LoginCallbacks(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any activity started for a result that returns
        // RESULT_OK closes this screen.
        if (resultCode == RESULT_OK) finish();
    }

    public void onBackPressed(View view) {
        finish();
    }

    public static void onLoginClick(ActivityLogin activityLogin, View view) { activityLogin.loginClick(); }

    private void loginClick() {
        Log.i(TAG, "loginClick()");
        // Email and password are sent exactly as typed, without trimming.
        new ServerDatabase(this).user().requestLogin(editEmail.getText().toString(), editPassword.getText().toString(), new LoginCallbacks(this));
    }

    public static void onGoogleSignIn(ActivityLogin activityLogin, Boolean result, String text) { activityLogin.googleSignIn(result, text); }

    private void googleSignIn(Boolean signed, String email) {
        Log.i(TAG, "googleSignIn()");
        // Only an explicit TRUE continues; null or false is ignored without any message.
        if (Boolean.TRUE.equals(signed)) new ServerDatabase(this).user().requestLoginGoogle(email, new LoginCallbacks(this));
    }

    public static void onServiceFinished(ActivityLogin activityLogin, boolean success, boolean hasError, String message) { activityLogin.serviceFinished(success, message); }

    private void serviceFinished(boolean success, String message) {
        Log.i(TAG, "serviceFinished()");
        if (success) {
            startActivity(new Intent(this, ActivityMain.class));
            // Finishing here keeps back from returning to the login form after ActivityMain opens.
            finish();
            return;
        }
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_login);
        ((TextView) dialog.findViewById(R.id.textBody)).setText(message);
        // The email is captured when the login fails, so a retry uses that value even if the field
        // is edited later.
        dialog.findViewById(R.id.buttonOk).setOnClickListener(new DialogButtonClick(this, dialog, dialog.findViewById(R.id.editPassword), editEmail.getText().toString(), 1));
        // The forgot action gets the main screen's email field, not a field inside the dialog.
        dialog.findViewById(R.id.buttonForgot).setOnClickListener(new DialogActionClick(1, this, editEmail, dialog));
        dialog.findViewById(R.id.buttonRegister).setOnClickListener(new LoginDialogClickListener(this, dialog, 0));
        dialog.findViewById(R.id.buttonClose).setOnClickListener(new LoginDialogClickListener(this, dialog, 1));
    }

    public static void onInputDialogWithTextClick(ActivityLogin activityLogin, EditText editText, String text, Dialog dialog, View view) { activityLogin.retryClick(editText, text, dialog); }

    private void retryClick(EditText editText, String email, Dialog dialog) {
        new ServerDatabase(this).user().requestLogin(email, editText.getText().toString(), new LoginFinishCallbacks(this, dialog, 0));
    }

    public static void onRetryFinished(ActivityLogin activityLogin, Dialog dialog, boolean success, boolean hasError, String message) { activityLogin.retryFinished(dialog, success, message); }

    private void retryFinished(Dialog dialog, boolean success, String message) {
        ((TextView) dialog.findViewById(R.id.textBody)).setText(message);
        if (!success) return;
        dialog.dismiss();
        // A successful retry reuses the normal success path that opens ActivityMain.
        serviceFinished(true, message);
    }

    public static void onInputDialogClick(ActivityLogin activityLogin, EditText editText, Dialog dialog, View view) { activityLogin.forgotClick(editText, dialog); }

    private void forgotClick(EditText editText, Dialog dialog) {
        new ServerDatabase(this).user().requestSendEmailPassword(editText.getText().toString(), new LoginFinishCallbacks(this, dialog, 1)::finished);
    }

    public static void onPasswordSent(ActivityLogin activityLogin, Dialog dialog, boolean success, boolean hasError, String message) { activityLogin.passwordSent(dialog, success, message); }

    private void passwordSent(Dialog dialog, boolean success, String message) {
        ((TextView) dialog.findViewById(R.id.textBody)).setText(success ? getString(R.string.account_mail_sent) : message);
    }

    public static void onDialogRegisterClick(ActivityLogin activityLogin, Dialog dialog, View view) { activityLogin.registerClick(dialog); }

    public static void onRegisterClick(ActivityLogin activityLogin, View view) { activityLogin.registerClick(null); }

    private void registerClick(Dialog dialog) {
        // The dialog is null when registration starts from the form's own button.
        if (dialog != null) dialog.dismiss();
        startActivityForResult(new Intent(this, ActivityRegisterUser.class), 1);
    }

    public static void onDialogCloseClick(ActivityLogin activityLogin, Dialog dialog, View view) { dialog.dismiss(); }

    public static void onDialogTaskFinish(ActivityLogin activityLogin, Dialog dialog, Boolean result) { }

    public static void onThirdDialogTaskFinished(ActivityLogin activityLogin, Dialog dialog, boolean success, boolean hasError, String message) { }
}
