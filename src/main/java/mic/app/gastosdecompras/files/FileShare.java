/*
 * Drives a four-button dialog for sharing a backup file. Choosing a file or an app opens a list
 * dialog whose click comes back through a static bridge to fileChosen or appChosen, which store
 * the choice in the file or app field and put its name on the matching button. share then builds
 * the send Intent from those fields, so the share button stays disabled until a file has been
 * chosen.
 */
package mic.app.gastosdecompras.files;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.events.FileShareClickListener;
import app.events.FileShareItemClickListener;
import mic.app.gastosdecompras.R;
import mic.app.gastosdecompras.dialogs.DialogBackups;
import mic.app.gastosdecompras.utils.CustomDialog;

/** Shares the chosen backup file (with the chosen app, if any) by an ACTION_SEND Intent through the FileProvider. */
public class FileShare {

    /**
     * Indices 0 to 3 are passed to FileShareClickListener; button0 later shows the file name,
     * button1 the app name, and button2 is the share button kept disabled until a file is set.
     */
    public static final int[] BUTTONS = {R.id.button0, R.id.button1, R.id.button2, R.id.button3};

    private final Context context;
    private final PackageManager manager;
    private Dialog dialog;
    private File file;
    private ActivityInfo app;

    public FileShare(Context context) {
        this.context = context;
        manager = context.getPackageManager();
    }

    public void show() {
        dialog = new CustomDialog(context).buildDialog(R.layout.buttons);
        String[] texts = context.getResources().getStringArray(R.array.database_share_buttons);
        // Assumes the string array has at least four texts; fewer throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 4; i++) {
            Button button = dialog.findViewById(BUTTONS[i]);
            button.setText(texts[i]);
            button.setOnClickListener(new FileShareClickListener(this, i));
        }
        dialog.findViewById(R.id.button2).setEnabled(false);
    }

    /**
     * Used both to query apps and to send, so every app offered accepts exactly this action and
     * type.
     */
    private Intent sendIntent() {
        return new Intent(Intent.ACTION_SEND).setType("application/json");
    }

    /**
     * items must be in the same order as labels, because a clicked position indexes items;
     * chooseFile passes selector 0, chooseApp passes 1.
     */
    private void showList(List<CharSequence> labels, ArrayList items, int selector) {
        Dialog list = DialogBackups.showList(context, labels);
        ((ListView) list.findViewById(R.id.listBackups)).setOnItemClickListener(new FileShareItemClickListener(this, items, list, selector));
    }

    private void setText(int button, CharSequence text, Dialog list) {
        ((Button) dialog.findViewById(button)).setText(text);
        list.dismiss();
    }

    public static void onChooseFileClick(FileShare f, View view) { f.chooseFile(); }

    private void chooseFile() {
        ArrayList<File> files = new ArrayList<>(SearchBackupsOnDevice.files(context));
        List<CharSequence> names = new ArrayList<>();
        for (File f : files) names.add(f.getName());
        showList(names, files, 0);
    }

    public static void onChooseAppClick(FileShare f, View view) { f.chooseApp(); }

    private void chooseApp() {
        ArrayList<ResolveInfo> apps = new ArrayList<>(manager.queryIntentActivities(sendIntent(), 0));
        List<CharSequence> names = new ArrayList<>();
        for (ResolveInfo info : apps) names.add(info.loadLabel(manager));
        showList(names, apps, 1);
    }

    public static void onShareClick(FileShare f, View view) { f.share(); }

    private void share() {
        // The authority string has to match a FileProvider registered under that name, and the
        // read grant lets the receiving app open the content URI.
        Intent intent = sendIntent().putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "mic.app.gastosdecompras.files", file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // With no app chosen the Intent stays implicit and Android resolves the receiver itself.
        if (app != null) intent.setClassName(app.packageName, app.name);
        context.startActivity(intent);
        dialog.dismiss();
    }

    public static void onCloseClick(FileShare f, View view) { f.dialog.dismiss(); }

    public static void onFileItemClick(FileShare f, List list, Dialog dialog, AdapterView<?> parent, View view, int position, long id) { f.fileChosen((File) list.get(position), dialog); }

    private void fileChosen(File chosen, Dialog list) {
        file = chosen;
        dialog.findViewById(R.id.button2).setEnabled(true);
        setText(R.id.button0, chosen.getName(), list);
    }

    public static void onAppItemClick(FileShare f, List list, Dialog dialog, AdapterView<?> parent, View view, int position, long id) { f.appChosen((ResolveInfo) list.get(position), dialog); }

    private void appChosen(ResolveInfo info, Dialog list) {
        // Only the activity's package and class names are needed, for setClassName in share.
        app = info.activityInfo;
        setText(R.id.button1, info.loadLabel(manager), list);
    }
}
