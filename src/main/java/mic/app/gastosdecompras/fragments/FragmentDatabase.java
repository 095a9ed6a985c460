package mic.app.gastosdecompras.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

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
import mic.app.gastosdecompras.files.FileShare;
import mic.app.gastosdecompras.files.ResetDatabase;
import mic.app.gastosdecompras.files.SearchBackupsOnDevice;
import mic.app.gastosdecompras.json.BackupsServer;
import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.utils.CustomDialog;

/**
 * Database screen: a backup file on the device (save, restore, share), a backup on the server,
 * resending the local rows to the server and resetting the data.
 */
public class FragmentDatabase extends Fragment {

    private static final String TAG = "FRAGMENT_DATABASE";

    private Context context;
    private CustomDialog customDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_database, container, false);
        init();
        findViewById(view);
        return view;
    }

    private void init() {
        context = getContext();
        customDialog = new CustomDialog(context);
    }

    private void findViewById(View view) {
        view.findViewById(R.id.buttonSaveBackup).setOnClickListener(new DatabaseClickListener(this, 0));
        view.findViewById(R.id.buttonBackups).setOnClickListener(new DatabaseClickListener(this, 1));
        view.findViewById(R.id.buttonShare).setOnClickListener(new DatabaseClickListener(this, 2));
        view.findViewById(R.id.buttonMore).setOnClickListener(new DatabaseClickListener(this, 3));
    }

    /** Writes the session's rows (SaveDataBackup.export) to a new file of the backups folder, off the main thread. */
    private void saveBackupFile() {
        Log.i(TAG, "saveBackupFile()");
        Services.OnFinishedFile listener = new DatabaseFileFinishListener(this, 0);
        Handler handler = new Handler(Looper.getMainLooper());
        File file = new File(SearchBackupsOnDevice.folder(context), "backup_"
                + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.US).format(new Date()) + ".json");
        new Thread(() -> {
            boolean saved = true;
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(SaveDataBackup.export(context).toString().getBytes("UTF-8"));
            } catch (IOException e) {
                saved = false;
            }
            boolean result = saved;
            handler.post(() -> listener.onFinish(result, file.getName()));
        }).start();
    }

    private void showOptions() {
        Log.i(TAG, "showOptions()");
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_backups);
        dialog.findViewById(R.id.buttonDeleteAll).setVisibility(View.GONE);
        dialog.findViewById(R.id.buttonClose).setOnClickListener(new DialogViewClickListener(dialog, 0));
        ListView listView = dialog.findViewById(R.id.listBackups);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.database_options)));
        listView.setOnItemClickListener(new ItemClickListener(this, dialog, 0));
    }

    private Dialog showConfirm(int question) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm);
        ((TextView) dialog.findViewById(R.id.textBody)).setText(question);
        dialog.findViewById(R.id.buttonClose).setOnClickListener(new DialogViewClickListener(dialog, 0));
        return dialog;
    }

    /** A silent resend first (it refreshes an expired token), then the backup of the rows on the server. */
    private void saveServerBackup() {
        Log.i(TAG, "saveServerBackup()");
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_loading);
        new DatabaseRepeatProcess(context).repeat(true, new DatabaseDialogFinishListener(this, dialog, 1));
    }

    private void showMessage(Dialog dialog, int title, String message) {
        dialog.dismiss();
        customDialog.createDialog(title, message, R.layout.dialog_attention);
    }

    public static void onFirstViewClick(FragmentDatabase fragmentDatabase, View view) { fragmentDatabase.saveBackupFile(); }

    public static void onSecondViewClick(FragmentDatabase fragmentDatabase, View view) { fragmentDatabase.secondViewClick(); }

    private void secondViewClick() { new SearchBackupsOnDevice(context, new DatabaseFileFinishListener(this, 1)).search(); }

    public static void onThirdViewClick(FragmentDatabase fragmentDatabase, View view) { fragmentDatabase.thirdViewClick(); }

    private void thirdViewClick() { new FileShare(context).show(); }

    public static void onFourthViewClick(FragmentDatabase fragmentDatabase, View view) { fragmentDatabase.showOptions(); }

    public static void onFirstFileFinished(FragmentDatabase fragmentDatabase, Boolean result, String text) { fragmentDatabase.firstFileFinished(result, text); }

    private void firstFileFinished(Boolean result, String name) {
        if (result) customDialog.createDialog(R.string.database_backup_saved, name, R.layout.dialog_attention);
        else customDialog.createDialog(R.string.database_backup_error, name, R.layout.dialog_attention);
    }

    public static void onSecondFileFinished(FragmentDatabase fragmentDatabase, Boolean result, String text) { fragmentDatabase.secondFileFinished(text); }

    private void secondFileFinished(String message) { customDialog.createDialog(R.string.database_backups, message, R.layout.dialog_attention); }

    public static void onDialogItemClick(FragmentDatabase fragmentDatabase, Dialog dialog, int value, AdapterView<?> adapterView, View view, int value2, long id) { fragmentDatabase.dialogItemClick(dialog, value2); }

    /** 0 server backup, 1 resend, 2 reset: its confirmation sits over the list and closes both. */
    private void dialogItemClick(Dialog dialog, int position) {
        if (position == 2) {
            Dialog confirm = showConfirm(R.string.database_question_reset);
            confirm.findViewById(R.id.buttonOk).setOnClickListener(new DialogActionClick(this, confirm, dialog, 4));
            return;
        }
        dialog.dismiss();
        if (position == 0) saveServerBackup();
        else {
            Dialog confirm = showConfirm(R.string.database_question_repeat);
            confirm.findViewById(R.id.buttonOk).setOnClickListener(new DialogActionClick(this, confirm, new DatabaseRepeatProcess(context), 5));
        }
    }

    public static void onNestedDialogClick(FragmentDatabase fragmentDatabase, Dialog dialog, Dialog dialog2, View view) { fragmentDatabase.nestedDialogClick(dialog, dialog2); }

    private void nestedDialogClick(Dialog confirm, Dialog list) {
        confirm.dismiss();
        list.dismiss();
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_loading);
        new ResetDatabase(context, new DatabaseDialogFinishListener(this, dialog, 0)).start();
    }

    public static void onRepeatProcessDialogClick(FragmentDatabase fragmentDatabase, DatabaseRepeatProcess databaseRepeatProcess, Dialog dialog, View view) { fragmentDatabase.repeatProcessDialogClick(databaseRepeatProcess, dialog); }

    private void repeatProcessDialogClick(DatabaseRepeatProcess process, Dialog confirm) {
        confirm.dismiss();
        process.repeat(false, new DialogFinishListener(customDialog.buildDialog(R.layout.dialog_loading), 1));
    }

    /** The silent resend before a server backup. */
    public static void onFinishedWithError(FragmentDatabase fragmentDatabase, Dialog dialog, boolean flag, boolean flag2, String text) { fragmentDatabase.finishedWithError(dialog, flag, text); }

    private void finishedWithError(Dialog dialog, boolean success, String message) {
        if (success) new BackupsServer(context).saveBackup(new DatabaseDialogFinishListener(this, dialog, 1));
        else showMessage(dialog, R.string.server_error, message);
    }

    /** The server backup saved. */
    public static void onFirstDialogFinished(FragmentDatabase fragmentDatabase, Dialog dialog, Boolean result) { fragmentDatabase.firstDialogFinished(dialog, result); }

    private void firstDialogFinished(Dialog dialog, Boolean result) {
        showMessage(dialog, result ? R.string.database_backup_saved : R.string.database_backup_error, "");
    }

    /** The reset done. */
    public static void onSecondDialogFinished(FragmentDatabase fragmentDatabase, Dialog dialog, Boolean result) { fragmentDatabase.showMessage(dialog, R.string.database_reset_done, ""); }

    /** A device backup restored. */
    public static void onDialogTaskFinished(Dialog dialog, Boolean result) {
        dialog.dismiss();
        new CustomDialog(dialog.getContext()).createDialog(result ? R.string.database_restored : R.string.database_restore_error, "", R.layout.dialog_attention);
    }

    /** A resend asked for on this screen: the process itself shows its result. */
    public static void onDialogFinishedWithError(Dialog dialog, boolean flag, boolean flag2, String text) { dialog.dismiss(); }
}
