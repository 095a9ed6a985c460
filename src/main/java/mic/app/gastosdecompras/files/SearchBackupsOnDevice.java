package mic.app.gastosdecompras.files;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.events.BackupsSearchListener;
import app.events.SearchBackupsRunnable;
import app.meldatro.listeners.DialogFinishListener;
import mic.app.gastosdecompras.R;
import mic.app.gastosdecompras.activities.DialogActionClick;
import mic.app.gastosdecompras.activities.DialogViewClickListener;
import mic.app.gastosdecompras.database.SaveDataBackup;
import mic.app.gastosdecompras.dialogs.DialogBackups;
import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.models.ModelFileBackup;
import mic.app.gastosdecompras.utils.CustomDialog;

/**
 * The backup files in the app's backups folder: found off the main thread and listed in DialogBackups;
 * the chosen one is restored after a confirmation, "delete all" deletes them. No files: listener gets false.
 */
public class SearchBackupsOnDevice {

    private static final String TAG = "SEARCH_BACKUPS";

    private final Context context;
    private final Services.OnFinishedFile listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ModelFileBackup> backups = new ArrayList<>();
    private DialogBackups dialogBackups;

    public SearchBackupsOnDevice(Context context, Services.OnFinishedFile listener) {
        this.context = context;
        this.listener = listener;
    }

    public static File folder(Context context) {
        File folder = new File(context.getFilesDir(), "backups");
        folder.mkdirs();
        return folder;
    }

    /** The backup files, newest first (their names hold the time they were saved). */
    public static List<File> files(Context context) {
        List<File> files = new ArrayList<>(Arrays.asList(folder(context).listFiles()));
        Collections.sort(files, Collections.reverseOrder());
        return files;
    }

    public void search() {
        Log.i(TAG, "search()");
        new Thread(new SearchBackupsRunnable(this, 0)).start();
    }

    public static void runFirstTask(SearchBackupsOnDevice searchBackupsOnDevice) { searchBackupsOnDevice.findFiles(); }

    private void findFiles() {
        for (File file : files(context)) {
            backups.add(new ModelFileBackup(file.getPath(), file.getName(), DateFormat.format("yyyy-MM-dd HH:mm", file.lastModified()).toString()));
        }
        handler.post(new SearchBackupsRunnable(this, 1));
    }

    public static void runSecondTask(SearchBackupsOnDevice searchBackupsOnDevice) { searchBackupsOnDevice.showBackups(); }

    private void showBackups() {
        if (backups.isEmpty()) {
            listener.onFinish(false, context.getString(R.string.database_no_backups));
            return;
        }
        BackupsSearchListener searchListener = new BackupsSearchListener(this);
        dialogBackups = new DialogBackups(context, backups, searchListener, searchListener);
    }

    public static void onBackupSelected(SearchBackupsOnDevice searchBackupsOnDevice, ModelFileBackup modelFileBackup) { searchBackupsOnDevice.backupSelected(modelFileBackup); }

    private void backupSelected(ModelFileBackup backup) {
        Dialog dialog = new CustomDialog(context).buildDialog(R.layout.dialog_confirm);
        ((TextView) dialog.findViewById(R.id.textBody)).setText(R.string.message_question_04);
        dialog.findViewById(R.id.buttonOk).setOnClickListener(new DialogActionClick(this, dialog, backup.getIdBackup(), 3));
        dialog.findViewById(R.id.buttonClose).setOnClickListener(new DialogViewClickListener(dialog, 0));
    }

    public static void onBackupDialogClick(SearchBackupsOnDevice searchBackupsOnDevice, Dialog dialog, String text, View view) { searchBackupsOnDevice.backupDialogClick(dialog, text); }

    private void backupDialogClick(Dialog dialog, String path) {
        Log.i(TAG, "backupDialogClick()");
        dialog.dismiss();
        dialogBackups.dismiss();
        DialogFinishListener finish = new DialogFinishListener(new CustomDialog(context).buildDialog(R.layout.dialog_loading), 1);
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
            new SaveDataBackup(context).restore(new JSONObject(new String(bytes, "UTF-8")), finish);
        } catch (IOException | JSONException e) {
            finish.onFinish(false);
        }
    }

    public static void onDeleteButtonPressed(SearchBackupsOnDevice searchBackupsOnDevice) { searchBackupsOnDevice.deleteButtonPressed(); }

    private void deleteButtonPressed() {
        Log.i(TAG, "deleteButtonPressed()");
        for (File file : files(context)) file.delete();
        backups.clear();
        dialogBackups.refresh();
    }
}
