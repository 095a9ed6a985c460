package mic.app.gastosdecompras.google;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.*;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.*;

import app.meldatro.listeners.DriveUploadListener;
import mic.app.gastosdecompras.R;
import mic.app.gastosdecompras.activities.*;
import mic.app.gastosdecompras.utils.CustomDialog;

/** Stand-in for Google Drive (v3 API): an upload copies the file into getFilesDir()/drive and answers with a Task. */
public class DriveV3 {

    private final Context context;
    private final CustomDialog customDialog;
    private Dialog listDialog;
    private File folder;
    private String[] names;

    public DriveV3(Context context) {
        this.context = context;
        customDialog = new CustomDialog(context);
    }

    public void showFiles(File folder) {
        this.folder = folder;
        names = folder.list();
        listDialog = customDialog.buildDialog(R.layout.dialog_item_options);
        ListView listOptions = listDialog.findViewById(R.id.listOptions);
        listOptions.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listOptions.setOnItemClickListener(new ItemClickDispatcher(this, 7));
        listDialog.findViewById(R.id.buttonClose).setOnClickListener(new DialogViewClickListener(listDialog, 0));
    }

    /**
     * Unlike an upload through the Google Drive v3 API, which sends the file over the network to
     * the user's Drive, this stub copies it into a local folder. It returns an already completed
     * Task, so success listeners run without any network call.
     */
    public Task<Void> upload(File file) {
        File drive = new File(context.getFilesDir(), "drive");
        drive.mkdirs();
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(new File(drive, file.getName()))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public static void onListItemClick(DriveV3 driveV3, AdapterView<?> adapterView, View view, int position, long id) { driveV3.listItemClick(position); }

    private void listItemClick(int position) {
        listDialog.dismiss();
        File file = new File(folder, names[position]);
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm);
        ((TextView) dialog.findViewById(R.id.textBody)).setText(context.getString(R.string.drive_question_upload, file.getName()));
        dialog.findViewById(R.id.buttonOk).setOnClickListener(new DialogActionClick(this, dialog, file, 11));
        dialog.findViewById(R.id.buttonClose).setOnClickListener(new DialogViewClickListener(dialog, 0));
    }

    public static void onFileDialogClick(DriveV3 driveV3, Dialog dialog, File file, View view) { driveV3.upload(file).addOnSuccessListener(new DriveUploadListener(driveV3, dialog, file.getName(), file)); }

    public static void onUploadSuccess(DriveV3 driveV3, Dialog dialog, String text, File file, Void unused) { driveV3.uploadSuccess(dialog, text); }

    private void uploadSuccess(Dialog dialog, String name) {
        dialog.dismiss();
        Toast.makeText(context, context.getString(R.string.drive_uploaded, name), Toast.LENGTH_SHORT).show();
    }
}
