/*
 * Shows and edits the signed-in account's profile: name, email, subscription end date, password
 * change, account disabling and a hidden list of server backups to restore. onCreateView reads the
 * current account keys, then fills the fields from the local Room tables, using the user table
 * when owner is 1 and the sub-user table otherwise. The listener objects created here receive the
 * fragment, often a dialog, and a numeric code; the public static on* methods take the same
 * arguments and forward to private handlers. A password change runs in order: check the current
 * password with the server, open the new-password dialog, validate it, then send the change. A
 * successful account disable clears the stored account keys and replaces the activity with the
 * login screen.
 */
package mic.app.gastosdecompras.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;


import java.util.List;

import mic.app.gastosdecompras.R;
import mic.app.gastosdecompras.activities.ActivityLogin;
import mic.app.gastosdecompras.activities.DialogViewClickListener;
import mic.app.gastosdecompras.activities.DialogActionClick;
import mic.app.gastosdecompras.adapters.AdapterFileBackup;
import mic.app.gastosdecompras.database.Room;
import mic.app.gastosdecompras.database.entity.EntitySubUser;
import mic.app.gastosdecompras.database.entity.EntitySubscription;
import mic.app.gastosdecompras.database.entity.EntityUser;
import mic.app.gastosdecompras.google.SetAnalytics;
import mic.app.gastosdecompras.json.BackupsServer;
import app.meldatro.listeners.DialogFinishListener;
import app.meldatro.listeners.FragmentItemClickListener;
import app.meldatro.listeners.FragmentUserButtonClickListener;
import app.meldatro.listeners.FragmentUserClickListener;
import app.meldatro.listeners.FragmentUserDialogListener;
import app.meldatro.listeners.FragmentUserListener;
import mic.app.gastosdecompras.models.ModelFileBackup;
import mic.app.gastosdecompras.server.apiV2.ServerDatabase;
import mic.app.gastosdecompras.utils.CustomDialog;
import mic.app.gastosdecompras.utils.Functions;
import mic.app.gastosdecompras.utils.Utilities;
import mic.app.gastosdecompras.utils.ValidationGetPk;

public class FragmentUser extends Fragment {

    private static final String TAG = "FRAGMENT_USER";

    public FragmentUser() { super(R.layout.fragment_user); }

    private Activity activity;
    private Context context;

    private Room room;
    private CustomDialog customDialog;
    private Utilities utilities;
    private BackupsServer backupsServer;

    private EditText editName, editEmail, editPassword;
    private TextView dateSubscriptionFinish, textSubscription;

    private int counter;

    private int pk, owner, fk_subscription;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException here.
        this.activity = (Activity) context;
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        // The order matters: getPk must set pk, owner and fk_subscription, and findViewById must
        // bind the views, before dataSetText reads the ids and writes to the views.
        init();
        findViewById(view);
        getPk();
        dataSetText();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new SetAnalytics is built from the context on every resume and is not kept in a field.
        new SetAnalytics(context);
    }

    /**
     * Creates the helpers used by every handler. activity and context are set again from
     * getActivity and getContext, replacing the values stored in onAttach.
     */
    private void init() {
        room = Room.Companion.database(context);
        utilities = new Utilities(context);
        activity = getActivity();
        context = getContext();
        customDialog = new CustomDialog(context);
        backupsServer = new BackupsServer(context);
    }

    //Components
    private void findViewById(View view) {
        editName = view.findViewById(R.id.editName);
        editEmail = view.findViewById(R.id.editEmail);
        dateSubscriptionFinish = view.findViewById(R.id.dateSubscriptionFinish);

        // The four clickable views share one listener type and differ only in the code: 0 change
        // password, 1 update, 2 subscription text, 3 delete account.
        view.findViewById(R.id.buttonChangePassword).setOnClickListener(new FragmentUserButtonClickListener(this, 0));

        view.findViewById(R.id.buttonUpdate).setOnClickListener(new FragmentUserButtonClickListener(this, 1));

        textSubscription = view.findViewById(R.id.textSubscriptionFinish);
        textSubscription.setOnClickListener(new FragmentUserButtonClickListener(this, 2));

        view.findViewById(R.id.buttonDeleteUserAccount).setOnClickListener(new FragmentUserButtonClickListener(this, 3));


    }

    /**
     * Reads the current account's key, subscription key and owner flag. owner is 1 for the main
     * user and any other value for a sub-user, which decides which table each method later reads.
     */
    private void getPk() {
        Log.i(TAG, "getPk()");

        ValidationGetPk validationGetPk = new ValidationGetPk(context);
        pk = validationGetPk.getPk();
        fk_subscription = validationGetPk.getPk_subscription();
        owner = validationGetPk.getOwner();
    }

    private void dataSetText() {
        Log.i(TAG, "dataSetText()");

        Functions functions = new Functions(context);

        // The defaults stay empty when no row matches pk, so the fields are cleared rather than
        // left with stale text.
        String name = "";
        String email = "";

        if (owner == 1) {
            EntityUser user = room.DaoUser().get(pk);
            if(user != null) {
                name = user.getName();
                email = user.getEmail();
            }
        }
        /*
         * Sub-User
        * */
        else {
            EntitySubUser entitySubUser = room.DaoSubUser().get(pk);
            if(entitySubUser != null) {
                name = entitySubUser.getName();
                email = entitySubUser.getEmail();
            }
        }

        editName.setText(name);
        editEmail.setText(email);

        // Nothing about the subscription is shown when no row exists for fk_subscription. The end
        // date is written only when it is non-null, while the label is always set from
        // isSubscriptionPaid.
        EntitySubscription entitySubscription = room.DaoSubscription().get(fk_subscription);
        if(entitySubscription != null){
            String subscriptionFinish = entitySubscription.getSubscriptionFinish();
            if(subscriptionFinish != null) dateSubscriptionFinish.setText(functions.getDateToDisplay(subscriptionFinish));
            // The label states whether the subscription has ended, using the paid check rather
            // than the stored date.
            if(!functions.isSubscriptionPaid()) textSubscription.setText(getText(R.string.subscription_ended));
            else textSubscription.setText(getText(R.string.subscription_finish));
        }

    }

    /**
     * Opens the current-password dialog. Its field is stored in the shared editPassword field,
     * which verifyPasswordConfirm reads when the server check starts.
     */
    private void verifyPassword(){
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_verify_password);
        editPassword = dialog.findViewById(R.id.editPassword);

        dialog.findViewById(R.id.imageOk).setOnClickListener(new FragmentUserClickListener(this, dialog, 1));
        dialog.findViewById(R.id.imageClose).setOnClickListener(new DialogViewClickListener(dialog, 28));
    }

    // The backup list only opens after the subscription text is tapped several times
    private void clicksListBackups() {
        // counter starts at 0, so the first three taps only raise it to 1, 2 and 3. From the
        // fourth tap on, counter stays at 3 and each tap requests the backup list again.
        if(counter < 3) counter++;
        else backupsServer.getListBackups(new FragmentUserListener(this, 1));
    }

    /**
     * Reloads pk and owner after logOut has cleared the stored keys. fk_subscription is not
     * reloaded here.
     */
    private void userPk(){
        Log.i(TAG, "userPk()");
        ValidationGetPk validationGetPk = new ValidationGetPk(context);
        pk = validationGetPk.getPk();
        owner = validationGetPk.getOwner();
    }

    private void logOut() {
        Log.i(TAG, "logOut()");

        // The keys are cleared in two places, through Utilities and directly in shared
        // preferences, and the saved email is set to an empty string.
        utilities.setPkUser(0);
        utilities.setFkUser(0);
        utilities.setPkSubUser(0);
        utilities.setSubscription(0);

        Functions functions = new Functions(context);
        SharedPreferences.Editor editor = functions.getSharedPreferences().edit();

        editor.putInt("pk_user", 0);
        editor.putInt("fk_user", 0);
        editor.putInt("pk_sub_user", 0);
        editor.putString("email", "");

        // apply writes the changes asynchronously, so the reload just below reads from the
        // in-memory preferences.
        editor.apply();

        userPk();

        ((Activity) context).finish();

        // The host activity is finished first, then the login screen is started from this
        // fragment's context.
        startActivity(new Intent(context, ActivityLogin.class));
    }

    //Update name and email
    private void updateNameEmail() {
        Log.i(TAG, "updateNameEmail()");

        String name = editName.getText().toString();
        String email = editEmail.getText().toString();

        // An invalid field shows a dialog and stops here, so no row is changed and no request is
        // sent.
        if(!validations(email, name)) return;

        /*
         * User
         * */
        if(owner == 1){
            EntityUser user = room.DaoUser().get(pk);
            if(user != null){
                user.setName(name);
                user.setEmail(email);

                // The row is saved locally before the server request, as for a sub-user below,
                // so the local copy holds the new values whatever the server replies.
                room.DaoUser().update(user);

                // The server result only shows a toast or an error dialog in userUpdated. A
                // failure does not roll back the local row saved just above.
                requestUpdateUser(user);
            }
        }
        /*
        * Sub-User
        * */
        else{
            // A sub-user is looked up by the same pk. When no row is found, nothing is saved or
            // sent and the user gets no message.
            EntitySubUser entitySubUser = room.DaoSubUser().get(pk);
            if(entitySubUser != null){
                entitySubUser.setName(name);
                entitySubUser.setEmail(email);

                room.DaoSubUser().update(entitySubUser);

                requestUpdateSubUser(entitySubUser);
            }
        }
    }

    /**
     * Only the first failing check shows a dialog, in this order: empty email, empty name, email
     * over 150, name over 150. For example, an empty email with a 200-character name reports only
     * the missing email.
     */
    private boolean validations(String email, String name) {
        Log.i(TAG, "validations()");

        if(email.isEmpty()) {
            customDialog.createDialog(R.string.empty_fields, getString(R.string.add_email), R.layout.dialog_attention);
            return false;
        }
        else if(name.isEmpty()){
            customDialog.createDialog(R.string.empty_fields, getString(R.string.user_name), R.layout.dialog_attention);
            return false;
        }
        else if(email.length() > 150){
            customDialog.createDialog(R.string.characters_exceeded, "150", R.layout.dialog_attention);
            return false;
        }
        else if(name.length() > 150){
            customDialog.createDialog(R.string.characters_exceeded, "150", R.layout.dialog_attention);
            return false;
        }

        return true;
    }

    private void requestUpdateUser(EntityUser entityUser){
        // Code 0 routes the reply to the user-updated handler; code 2 below is used for sub-users.
        new ServerDatabase(context).user().requestUpdate(entityUser, new FragmentUserListener(this, 0));
    }

    private void requestUpdateSubUser(EntitySubUser entitySubUser){
        new ServerDatabase(context).subUser().requestUpdate(entitySubUser, new FragmentUserListener(this, 2));
    }

    /**
     * The confirm button gets code 0 and the dialog, so the confirmation handler can close this
     * dialog after starting the disable request.
     */
    private void showDialogDeleteUserAccount(){
        Log.i(TAG, "showDialogDeleteUserAccount: ");
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm);
        TextView textBody = dialog.findViewById(R.id.textBody);
        textBody.setText(R.string.question_delete_user_account);

        View.OnClickListener buttonDeleteAccountClick = new FragmentUserClickListener(this, dialog, 0);
        dialog.findViewById(R.id.buttonOk).setOnClickListener(buttonDeleteAccountClick);

        View.OnClickListener buttonCancelClick = new DialogViewClickListener(dialog, 24);
        dialog.findViewById(R.id.buttonClose).setOnClickListener(buttonCancelClick);
    }

    private void showDialogPassword(){
        Log.i(TAG, "showDialogPassword()");

        // Does nothing while the activity is finishing. This can happen when the verify-password
        // reply arrives after the user has left.
        if(!activity.isFinishing()){
            Dialog dialog = customDialog.buildDialog(R.layout.dialog_password);

            CheckBox checkEnabled = dialog.findViewById(R.id.checkEnabled);
            // editPassword is overwritten with this dialog's first field. From now on
            // passwordConfirm reads the new password from here, not from the verify dialog.
            editPassword = dialog.findViewById(R.id.editPassword1);
            EditText editPassword2 = dialog.findViewById(R.id.editPassword2);

            // The enable checkbox in the shared password layout is hidden because it has no use on
            // this screen.
            checkEnabled.setVisibility(View.GONE);

            ImageButton buttonOk = dialog.findViewById(R.id.buttonOk);
            ImageButton buttonCancel = dialog.findViewById(R.id.buttonClose);

            // Only the repeat field and the dialog are passed to the OK listener. The first field
            // is reached through editPassword.
            buttonOk.setOnClickListener(new DialogActionClick(9, this, editPassword2, dialog));
            buttonCancel.setOnClickListener(new DialogViewClickListener(dialog, 25));
        }
    }

    /**
     * The dialog is dismissed right after the request starts, even when no local row matches pk
     * and no request is sent. The reply handlers call dismiss on the same dialog again.
     */
    private void updatePassword(Dialog dialog, String password) {
        Log.i(TAG, "updatePassword()");

        if(owner == 1){
            EntityUser user = room.DaoUser().get(pk);
            if(user != null){
                // The user row is only checked for existence; the request carries the password
                // alone.
                new ServerDatabase(context).user().requestChangePassword(password, new FragmentUserDialogListener(this, dialog, 0));
            }
        }
        else{
            EntitySubUser entitySubUser = room.DaoSubUser().get(pk);

            if(entitySubUser != null){
                new ServerDatabase(context).subUser().requestChangePassword(password, new FragmentUserDialogListener(this, dialog, 1));
            }
        }
        dialog.dismiss();
    }

    /**
     * Checks run in this order: match, empty, shorter than 8, longer than 100. For example, "abc"
     * twice passes the match and empty checks and fails with the length message, while "" and "x"
     * report a mismatch, not an empty field.
     */
    private boolean validationsPassword(String password1, String password2) {
        Log.i(TAG, "validationsPassword()");

        if(!password1.equals(password2)){
            customDialog.createDialog(R.string.password_not_match, "", R.layout.dialog_attention);
            return false;
        }
        else if(password1.isEmpty()){
            customDialog.createDialog(R.string.empty_fields, getString(R.string.add_password), R.layout.dialog_attention);
            return false;
        }
        else if(password1.length() < 8){
            customDialog.createDialog(R.string.message_password_length, "", R.layout.dialog_attention);
            return false;
        }
        else if(password1.length() > 100){
            customDialog.createDialog(R.string.characters_exceeded, "100", R.layout.dialog_attention);
            return false;
        }

        return true;
    }

    private void showDialogBackup(List<ModelFileBackup> modelFileBackups) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_backups);

        ListView listView = dialog.findViewById(R.id.listBackups);

        // The adapter gets mode 4. Deleting every backup is hidden in this dialog, so it only
        // offers restore.
        AdapterFileBackup adapterFileBackup = new AdapterFileBackup(context, modelFileBackups, 4);
        listView.setAdapter(adapterFileBackup);

        dialog.findViewById(R.id.buttonDeleteAll).setVisibility(View.GONE);

        Button buttonClose = dialog.findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new DialogViewClickListener(dialog, 26));

        // The same list given to the adapter goes to the item listener, so a clicked position maps
        // to the matching backup.
        listView.setOnItemClickListener(new FragmentItemClickListener(this, modelFileBackups, 2));

    }

    private void showDialogRestoreBackup(String idBackup) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm);
        TextView textBody = dialog.findViewById(R.id.textBody);
        textBody.setText(R.string.message_question_04);

        // The backup id travels with the confirm listener, code 10, so the restore starts only
        // after this confirmation.
        dialog.findViewById(R.id.buttonOk).setOnClickListener(new DialogActionClick(this, dialog, idBackup, 10));

        dialog.findViewById(R.id.buttonClose).setOnClickListener(new DialogViewClickListener(dialog, 27));
    }

    private void showDialogRestoring(String idBackup) {

        Dialog dialog = customDialog.buildDialog(R.layout.dialog_loading);
        // The loading dialog stays open until the recovery reply reaches closeRestoringDialog
        // through listener code 2.
        backupsServer.recoverBackup(idBackup, new DialogFinishListener(dialog, 2));
    }

    public static void onBackupItemClick(FragmentUser fragmentUser, List<ModelFileBackup> list, AdapterView<?> adapterView, View view, int position, long id) { fragmentUser.backupItemClick(list, adapterView, view, position, id); }

    private void backupItemClick(List<ModelFileBackup> modelFileBackups, AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes the list built by showDialogBackup.
        ModelFileBackup modelFileBackup = modelFileBackups.get(position);
        showDialogRestoreBackup(modelFileBackup.getIdBackup());
    }

    public static void onRestoreBackupConfirm(FragmentUser fragmentUser, Dialog dialog, String idBackup, View view) { fragmentUser.restoreBackupConfirm(dialog, idBackup, view); }

    /**
     * The confirmation is closed before the loading dialog opens, so only one dialog is shown at a
     * time.
     */
    private void restoreBackupConfirm(Dialog dialog, String idBackup, View view) {
        dialog.dismiss();
        showDialogRestoring(idBackup);
    }

    public static void onChangePasswordClick(FragmentUser fragmentUser, View view) { fragmentUser.changePasswordClick(view); }

    private void changePasswordClick(View view) { verifyPassword(); }

    public static void onBackupRecovered(Dialog dialog, Boolean result) { closeRestoringDialog(dialog, result); }

    /**
     * The loading dialog closes whatever the result, and no success or failure message is shown.
     */
    private static void closeRestoringDialog(Dialog dialog, Boolean result) { dialog.dismiss(); }

    public static void onBackupsLoaded(FragmentUser fragmentUser, Boolean result, List<ModelFileBackup> list) { fragmentUser.backupsLoaded(result, list); }

    /**
     * The result flag is not checked, so the backup dialog opens with whatever list is passed in.
     */
    private void backupsLoaded(Boolean result, List<ModelFileBackup> list) { showDialogBackup(list); }

    public static void onRestoreBackupCancel(Dialog dialog, View view) { closeRestoreBackupDialog(dialog, view); }

    private static void closeRestoreBackupDialog(Dialog dialog, View view) { dialog.dismiss(); }

    public static void onVerifyPasswordConfirm(FragmentUser fragmentUser, Dialog dialog, View view) { fragmentUser.verifyPasswordConfirm(dialog, view); }

    /**
     * This relies on verifyPassword having set editPassword to the current-password field. The
     * request always goes through the user endpoint, also for sub-users.
     */
    private void verifyPasswordConfirm(Dialog dialog, View view) {
        String password = editPassword.getText().toString();
        new ServerDatabase(context).user().verifyPassword(password, new FragmentUserDialogListener(this, dialog, 2));
    }

    public static void onPasswordVerified(FragmentUser fragmentUser, Dialog dialog, boolean success, boolean hasError, String message) { fragmentUser.passwordVerified(dialog, success, hasError, message); }

    /**
     * On success the new-password dialog opens first and the verify dialog then closes. On failure
     * the server message is shown, and the verify dialog closes in both cases.
     */
    private void passwordVerified(Dialog dialog, boolean success, boolean hasError, String message) {
        if(success) showDialogPassword();
        else customDialog.createDialog(R.string.server_error, message, R.layout.dialog_attention);
        dialog.dismiss();
    }

    public static void onVerifyPasswordCancel(Dialog dialog, View view) {
        closeVerifyPasswordDialog(dialog, view);
    }

    private static void closeVerifyPasswordDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onPasswordConfirm(FragmentUser fragmentUser, EditText editText, Dialog dialog, View view) { fragmentUser.passwordConfirm(editText, dialog , view); }

    /**
     * If validation fails, the dialog stays open with its error, so the user can correct the
     * fields.
     */
    private void passwordConfirm(EditText editText, Dialog dialog , View view) {
        String repeated = editText.getText().toString();
        String password = editPassword.getText().toString();

        if(validationsPassword(password, repeated)){
            updatePassword(dialog, password);
        }
    }

    public static void onPasswordCancel(Dialog dialog, View view) { closePasswordDialog(dialog, view); }

    private static void closePasswordDialog(Dialog dialog, View view) { dialog.dismiss(); }

    public static void onSubUserDisabled(FragmentUser fragmentUser, boolean success, boolean hasError, String message) { fragmentUser.subUserDisabled(success, hasError, message); }

    /**
     * On success the session is ended without deleting the local sub-user row, unlike
     * userDisabled.
     */
    private void subUserDisabled(boolean success, boolean hasError, String message) {
        if(success) {
            logOut();
        }
        else customDialog.createDialog(R.string.server_error, message, R.layout.dialog_attention);
    }

    public static void onUpdateClick(FragmentUser fragmentUser, View view) { fragmentUser.updateClick(view); }

    private void updateClick(View view) { updateNameEmail(); }

    public static void onSubscriptionClick(FragmentUser fragmentUser, View view) { fragmentUser.subscriptionClick(view); }

    private void subscriptionClick(View view) { clicksListBackups(); }

    public static void onBackupsClose(Dialog dialog, View view) { closeBackupsDialog(dialog, view); }

    private static void closeBackupsDialog(Dialog dialog, View view) { dialog.dismiss(); }

    public static void onUserDisabled(FragmentUser fragmentUser, boolean success, boolean hasError, String message) { fragmentUser.userDisabled(success, hasError, message); }

    /**
     * The local user row is deleted before logOut clears the stored keys, because the lookup needs
     * the current pk.
     */
    private void userDisabled(boolean success, boolean hasError, String message) {
        if(success) {
            EntityUser entityUser = room.DaoUser().get(pk);
            if(entityUser != null) {
                room.DaoUser().delete(entityUser);
            }
            logOut();
        }
        else customDialog.createDialog(R.string.server_error, message, R.layout.dialog_attention);
    }

    public static void onUserUpdated(FragmentUser fragmentUser, boolean success, boolean hasError, String message) { fragmentUser.userUpdated(success, hasError, message); }

    private void userUpdated(boolean success, boolean hasError, String message) {
        if(success){
            Toast.makeText(context, "Saved", Toast.LENGTH_SHORT).show();
        }else{
            // The server message is appended after the localized save-error text and separated by
            // a space.
            String text = context.getString(R.string.message_server_save_error) + " " + message;
            customDialog.createDialog(R.string.server_error, text, R.layout.dialog_attention);
        }
    }

    public static void onSubUserUpdated(FragmentUser fragmentUser, boolean success, boolean hasError, String message) { fragmentUser.subUserUpdated(success, hasError, message); }

    private void subUserUpdated(boolean success, boolean hasError, String message) {
        if(success){
            Toast.makeText(context, "Saved Updated", Toast.LENGTH_SHORT).show();
        }else{
            String text = context.getString(R.string.message_server_save_error) + " " + message;
            customDialog.createDialog(R.string.server_error, text, R.layout.dialog_attention);
        }
    }

    public static void onUserPasswordChanged(FragmentUser fragmentUser, Dialog dialog, boolean success, boolean hasError, String message) { fragmentUser.userPasswordChanged(dialog, success, hasError, message); }

    /**
     * The dialog was already dismissed in updatePassword, so only a failure produces something
     * visible.
     */
    private void userPasswordChanged(Dialog dialog, boolean success, boolean hasError, String message) {
        if (!success) {
            customDialog.createDialog(R.string.server_error, message, R.layout.dialog_attention);
        }
        dialog.dismiss();
    }

    public static void onSubUserPasswordChanged(FragmentUser fragmentUser, Dialog dialog, boolean success, boolean hasError, String message) { fragmentUser.subUserPasswordChanged(dialog, success, hasError, message); }

    private void subUserPasswordChanged(Dialog dialog, boolean success, boolean hasError, String message) {
        if (!success) {
            customDialog.createDialog(R.string.server_error, message, R.layout.dialog_attention);
        }
        dialog.dismiss();
    }

    public static void onDeleteAccountClick(FragmentUser fragmentUser, View view) { fragmentUser.deleteAccountClick(view); }

    private void deleteAccountClick(View view) {
        showDialogDeleteUserAccount();
    }

    public static void onDeleteAccountCancel(Dialog dialog, View view) {
        closeDeleteAccountDialog(dialog, view);
    }

    private static void closeDeleteAccountDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onDeleteAccountConfirm(FragmentUser fragmentUser, Dialog dialog, View view) { fragmentUser.deleteAccountConfirm(dialog, view); }

    /**
     * The disable request starts before the confirmation closes; the reply later ends the session
     * or shows the error.
     */
    private void deleteAccountConfirm(Dialog dialog, View view) {
        deleteUserAccount();
        dialog.dismiss();
    }

    private void deleteUserAccount() {
        Log.i(TAG, "deleteUserAccount: ");

        // The owner's request carries no entity, while a sub-user's request needs the local row
        // and falls back to a short toast when it is missing.
        if(owner == 1) new ServerDatabase(context).user().requestDisable(new FragmentUserListener(this, 3));
        else{
            EntitySubUser entitySubUser = room.DaoSubUser().get(pk);
            if(entitySubUser != null) new ServerDatabase(context).subUser().requestDisable(entitySubUser, new FragmentUserListener(this, 4));
            else Toast.makeText(context, "sub user not found", Toast.LENGTH_SHORT).show();
        }
    }
}
