/*
 * search scans the backups folder on a new thread, fills the shared backups list and posts back
 * through the Handler to show DialogBackups or, when empty, report false to the listener. Picking
 * a backup opens a confirm dialog; confirming reads the file as JSON and hands it to
 * SaveDataBackup.restore with a loading-dialog finish listener. The delete-all button removes
 * every file and clears the list the dialog shows.
 */
package mic.app.gastosdecompras.files;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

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

/** Lists the backup files (found off the main thread), restores the chosen one after a confirmation, deletes them all. */
public class SearchBackupsOnDevice {

    private final Context context;
    private final CustomDialog customDialog;
    private final Services.OnFinishedFile listener;
    /**
     * Created on the constructing thread, whose Looper receives the result of the background scan.
     */
    private final Handler handler = new Handler();
    /**
     * Filled on the worker thread before the post, then shared with DialogBackups, which displays
     * this same list.
     */
    private final List<ModelFileBackup> backups = new ArrayList<>();
    private DialogBackups dialogBackups;

    /** listener gets false and a message when there are no backups. */
    public SearchBackupsOnDevice(Context context, Services.OnFinishedFile listener) {
        this.context = context;
        this.listener = listener;
        customDialog = new CustomDialog(context);
    }

    public static File folder(Context context) {
        File folder = new File(context.getFilesDir(), "backups");
        // Makes sure the folder exists so listFiles has a directory to read on first use.
        folder.mkdirs();
        return folder;
    }

    /** Newest first: the names hold the time they were saved. */
    public static List<File> files(Context context) {
        List<File> files = Arrays.asList(folder(context).listFiles());
        // File compares paths as strings, so reverse order is descending by name text: "b2" sorts
        // before "b10".
        Collections.sort(files, Collections.reverseOrder());
        return files;
    }

    public void search() {
        new Thread(new SearchBackupsRunnable(this, 0)).start();
    }

    public static void runFindFiles(SearchBackupsOnDevice s) { s.findFiles(); }

    private void findFiles() {
        for (File file : files(context)) {
            // The shown date comes from the file's last-modified time, not from its name.
            backups.add(new ModelFileBackup(file.getPath(), file.getName(), DateFormat.format("yyyy-MM-dd HH:mm", file.lastModified()).toString()));
        }
        handler.post(new SearchBackupsRunnable(this, 1));
    }

    public static void runShowBackups(SearchBackupsOnDevice s) { s.showBackups(); }

    private void showBackups() {
        BackupsSearchListener searchListener = new BackupsSearchListener(this);
        if (backups.isEmpty()) listener.onFinish(false, context.getString(R.string.database_no_backups));
        else dialogBackups = new DialogBackups(context, backups, searchListener, searchListener);
    }

    public static void onBackupSelected(SearchBackupsOnDevice s, ModelFileBackup backup) { s.backupSelected(backup); }

    private void backupSelected(ModelFileBackup backup) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm);
        ((TextView) dialog.findViewById(R.id.textBody)).setText(R.string.message_question_04);
        dialog.findViewById(R.id.buttonOk).setOnClickListener(new DialogActionClick(this, dialog, backup.getIdBackup(), 3));
        dialog.findViewById(R.id.buttonClose).setOnClickListener(new DialogViewClickListener(dialog, 0));
    }

    public static void onBackupDialogClick(SearchBackupsOnDevice s, Dialog dialog, String path, View view) { s.backupDialogClick(dialog, path); }

    /**
     * Both dialogs close before the loading dialog appears; the \A delimiter makes next() return
     * the whole file as one token, and a read or JSON error reports false through the same finish
     * listener.
     */
    private void backupDialogClick(Dialog dialog, String path) {
        dialog.dismiss();
        dialogBackups.dismiss();
        DialogFinishListener finish = new DialogFinishListener(customDialog.buildDialog(R.layout.dialog_loading), 1);
        try (Scanner scanner = new Scanner(new File(path), "UTF-8")) {
            new SaveDataBackup(context).restore(new JSONObject(scanner.useDelimiter("\\A").next()), finish);
        } catch (IOException | JSONException e) {
            finish.onFinish(false);
        }
    }

    public static void onDeleteButtonPressed(SearchBackupsOnDevice s) { s.deleteButtonPressed(); }

    private void deleteButtonPressed() {
        // Files are deleted from disk first; clearing the shared list and refreshing leaves the
        // dialog open with no rows.
        for (File file : files(context)) file.delete();
        backups.clear();
        dialogBackups.refresh();
    }
}
