/*
 * Runs the database screen, which has four buttons wired to one click listener by index. Saving a
 * device backup writes the exported JSON to a new file on a worker thread, then posts the outcome
 * back through a Handler. The server button opens an options list: a server backup first runs a
 * silent resend and only saves on success, a resend waits for a confirmation, and a reset confirms
 * before it starts. Each static entry point receives the fragment and forwards to a private method
 * that uses the context and CustomDialog set up in init.
 */
package mic.app.gastosdecompras.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import app.meldatro.listeners.DatabaseClickListener;
import app.meldatro.listeners.DatabaseDialogFinishListener;
import app.meldatro.listeners.DatabaseFileFinishListener;
import app.meldatro.listeners.DialogFinishListener;
import app.meldatro.listeners.ItemClickListener;
import mic.app.gastosdecompras.R;
import mic.app.gastosdecompras.activities.DialogActionClick;
import mic.app.gastosdecompras.activities.DialogViewClickListener;
import mic.app.gastosdecompras.database.DatabaseRepeatProcess;
import mic.app.gastosdecompras.database.SaveDataBackup;
import mic.app.gastosdecompras.dialogs.DialogBackups;
import mic.app.gastosdecompras.files.FileShare;
import mic.app.gastosdecompras.files.ResetDatabase;
import mic.app.gastosdecompras.files.SearchBackupsOnDevice;
import mic.app.gastosdecompras.json.BackupsServer;
import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.utils.CustomDialog;

/** Database screen: backup files on the device (save, restore, share), server backup, resend, reset. */
public class FragmentDatabase extends Fragment {

    private static final String TAG = "FRAGMENT_DATABASE";

    private Context context;
    private CustomDialog customDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.buttons, container, false);
        // init must run before the buttons are wired, because every handler relies on context and
        // customDialog.
        init();
        findViewById(view);
        return view;
    }

    private void init() {
        context = getContext();
        customDialog = new CustomDialog(context);
    }

    private void findViewById(View view) {
        String[] texts = getResources().getStringArray(R.array.database_buttons);
        // Fixed at four, so FileShare.BUTTONS and the database_buttons array must each hold at
        // least four entries. Each button's listener gets its index, 0 to 3, and that index is the
        // only thing that tells the buttons apart.
        for (int i = 0; i < 4; i++) {
            Button button = view.findViewById(FileShare.BUTTONS[i]);
            button.setText(texts[i]);
            button.setOnClickListener(new DatabaseClickListener(this, i));
        }
    }

    /** SaveDataBackup.export written to a new file of the backups folder, off the main thread. */
    private void saveBackupFile() {
        Log.i(TAG, "saveBackupFile()");
        Services.OnFinishedFile listener = new DatabaseFileFinishListener(this, 0);
        // A Handler built without a Looper binds to the calling thread. Created here on the main
        // thread, it brings the result back from the worker thread to the main thread.
        Handler handler = new Handler();
        // The name is "backup_" followed by the current time in milliseconds, so each save creates
        // a new file rather than overwriting an earlier one.
        File file = new File(SearchBackupsOnDevice.folder(context), "backup_" + System.currentTimeMillis() + ".json");
        new Thread(() -> {
            boolean saved = true;
            // Try-with-resources closes the stream on both paths. A failure to open, encode or
            // write is an IOException and marks the save as failed.
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(SaveDataBackup.export(context).toString().getBytes("UTF-8"));
            } catch (IOException e) {
                saved = false;
            }
            // The lambda below can only capture an effectively final variable, so the result is
            // copied out of the reassigned flag.
            boolean result = saved;
            // The file name is passed even when the save failed, and onBackupFileSaved shows it
            // under the matching title.
            handler.post(() -> listener.onFinish(result, file.getName()));
        }).start();
    }

    /**
     * Only the close button is wired here. Each caller attaches its own action to buttonOk on the
     * dialog returned.
     */
    private Dialog showConfirm(int question) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm);
        ((TextView) dialog.findViewById(R.id.textBody)).setText(question);
        dialog.findViewById(R.id.buttonClose).setOnClickListener(new DialogViewClickListener(dialog, 0));
        return dialog;
    }

    /**
     * The loading dialog is handed to the finish listeners, and showMessage dismisses it once a
     * result arrives.
     */
    private Dialog showLoading() {
        return customDialog.buildDialog(R.layout.dialog_loading);
    }

    /**
     * Dismisses the waiting dialog first, so the attention dialog does not open on top of a
     * spinner that never closes.
     */
    private void showMessage(Dialog dialog, int title, String message) {
        dialog.dismiss();
        customDialog.createDialog(title, message, R.layout.dialog_attention);
    }

    public static void onSaveBackupClick(FragmentDatabase f, View view) { f.saveBackupFile(); }

    public static void onDeviceBackupsClick(FragmentDatabase f, View view) { f.deviceBackupsClick(); }

    /**
     * The search reports through a listener with index 1.
     */
    private void deviceBackupsClick() { new SearchBackupsOnDevice(context, new DatabaseFileFinishListener(this, 1)).search(); }

    public static void onShareClick(FragmentDatabase f, View view) { new FileShare(f.context).show(); }

    public static void onServerClick(FragmentDatabase f, View view) { f.serverClick(); }

    /** The server and data options. */
    private void serverClick() {
        // The order of database_options must match the positions handled in dialogItemClick: 0 for
        // a server backup, 1 for a resend and 2 for a reset.
        Dialog dialog = DialogBackups.showList(context, Arrays.asList(getResources().getStringArray(R.array.database_options)));
        ((ListView) dialog.findViewById(R.id.listBackups)).setOnItemClickListener(new ItemClickListener(this, dialog, 0));
    }

    public static void onBackupFileSaved(FragmentDatabase f, Boolean result, String text) {
        f.customDialog.createDialog(result ? R.string.database_backup_saved : R.string.database_backup_error, text, R.layout.dialog_attention);
    }

    /** No backup files were found. */
    public static void onNoBackupFiles(FragmentDatabase f, Boolean result, String text) {
        f.customDialog.createDialog(R.string.database, text, R.layout.dialog_attention);
    }

    public static void onDialogItemClick(FragmentDatabase f, Dialog dialog, int option, AdapterView<?> parent, View view, int position, long id) { f.dialogItemClick(dialog, position); }

    /** 0 server backup (a silent resend first: it refreshes an expired token), 1 resend, 2 reset. */
    private void dialogItemClick(Dialog dialog, int position) {
        Log.i(TAG, "dialogItemClick(): " + position);
        // For a reset the list stays open behind the confirmation, and both dialogs go to the OK
        // listener so nestedDialogClick can close them together.
        if (position == 2) {
            Dialog confirm = showConfirm(R.string.database_question_reset);
            confirm.findViewById(R.id.buttonOk).setOnClickListener(new DialogActionClick(this, confirm, dialog, 4));
            return;
        }
        // A backup or a resend closes the list before anything else opens.
        dialog.dismiss();
        // The loading dialog created here travels through finishedWithError into the server backup
        // listener, so one spinner covers both steps.
        if (position == 0) new DatabaseRepeatProcess(context).repeat(true, new DatabaseDialogFinishListener(this, showLoading(), 1));
        else {
            Dialog confirm = showConfirm(R.string.database_question_repeat);
            // The process object is created now, but it only runs when OK is pressed, through
            // onRepeatProcessDialogClick.
            confirm.findViewById(R.id.buttonOk).setOnClickListener(new DialogActionClick(this, confirm, new DatabaseRepeatProcess(context), 5));
        }
    }

    public static void onNestedDialogClick(FragmentDatabase f, Dialog dialog, Dialog dialog2, View view) { f.nestedDialogClick(dialog, dialog2); }

    private void nestedDialogClick(Dialog confirm, Dialog list) {
        confirm.dismiss();
        list.dismiss();
        // The reset runs with a loading dialog that onResetDone dismisses.
        new ResetDatabase(context, new DatabaseDialogFinishListener(this, showLoading(), 0)).start();
    }

    public static void onRepeatProcessDialogClick(FragmentDatabase f, DatabaseRepeatProcess process, Dialog dialog, View view) {
        dialog.dismiss();
        // Passing false runs a visible resend. Its listener carries no fragment, so
        // onDialogFinishedWithError only closes the loading dialog.
        process.repeat(false, new DialogFinishListener(f.showLoading(), 1));
    }

    /** The silent resend before a server backup. */
    public static void onFinishedWithError(FragmentDatabase f, Dialog dialog, boolean success, boolean hasError, String message) { f.finishedWithError(dialog, success, message); }

    private void finishedWithError(Dialog dialog, boolean success, String message) {
        // The hasError flag is ignored: success alone decides whether the server backup follows.
        // On failure the same loading dialog is dismissed and the server's message is shown.
        if (success) new BackupsServer(context).saveBackup(new DatabaseDialogFinishListener(this, dialog, 1));
        else showMessage(dialog, R.string.server_error, message);
    }

    /** The server backup saved. */
    public static void onServerBackupSaved(FragmentDatabase f, Dialog dialog, Boolean result) {
        f.showMessage(dialog, result ? R.string.database_backup_saved : R.string.database_backup_error, "");
    }

    /** The reset done. */
    public static void onResetDone(FragmentDatabase f, Dialog dialog, Boolean result) { f.showMessage(dialog, R.string.database_reset_done, ""); }

    /** A device backup restored. */
    public static void onDialogTaskFinished(Dialog dialog, Boolean result) {
        // Has no fragment reference, so it builds a new CustomDialog from the dialog's own context
        // to report the result.
        dialog.dismiss();
        new CustomDialog(dialog.getContext()).createDialog(result ? R.string.database_restored : R.string.database_restore_error, "", R.layout.dialog_attention);
    }

    /** A resend from this screen: the process shows its result. */
    public static void onDialogFinishedWithError(Dialog dialog, boolean success, boolean hasError, String message) { dialog.dismiss(); }
}
