package mic.app.gastosdecompras.files;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.events.FileShareClickListener;
import app.events.FileShareItemClickListener;
import mic.app.gastosdecompras.R;
import mic.app.gastosdecompras.activities.DialogViewClickListener;
import mic.app.gastosdecompras.utils.CustomDialog;

/** Shares a backup file: choose the file (and, if wished, the app), then an ACTION_SEND Intent through the FileProvider. */
public class FileShare {

    private static final String TAG = "FILE_SHARE";
    private static final String AUTHORITY = "mic.app.gastosdecompras.files";

    private final Context context;
    private final CustomDialog customDialog;
    private Dialog dialog;
    private TextView textFile, textApp;
    private File file;
    private ActivityInfo app;

    public FileShare(Context context) {
        this.context = context;
        customDialog = new CustomDialog(context);
    }

    public void show() {
        Log.i(TAG, "show()");
        dialog = customDialog.buildDialog(R.layout.dialog_file_share);
        textFile = dialog.findViewById(R.id.textFile);
        textApp = dialog.findViewById(R.id.textApp);
        dialog.findViewById(R.id.buttonFile).setOnClickListener(new FileShareClickListener(this, 0));
        dialog.findViewById(R.id.buttonApp).setOnClickListener(new FileShareClickListener(this, 1));
        dialog.findViewById(R.id.buttonShare).setOnClickListener(new FileShareClickListener(this, 2));
        dialog.findViewById(R.id.buttonClose).setOnClickListener(new FileShareClickListener(this, 3));
    }

    private Intent sendIntent() {
        return new Intent(Intent.ACTION_SEND).setType("application/json");
    }

    /** A list dialog of the given labels; its items go to FileShareItemClickListener with the items behind them. */
    private void showList(List<CharSequence> labels, ArrayList items, int selector) {
        Dialog list = customDialog.buildDialog(R.layout.dialog_backups);
        list.findViewById(R.id.buttonDeleteAll).setVisibility(View.GONE);
        list.findViewById(R.id.buttonClose).setOnClickListener(new DialogViewClickListener(list, 0));
        ListView listView = list.findViewById(R.id.listBackups);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(new FileShareItemClickListener(this, items, list, selector));
    }

    public static void onFirstButtonClick(FileShare fileShare, View view) { fileShare.chooseFile(); }

    private void chooseFile() {
        ArrayList<File> files = new ArrayList<>(SearchBackupsOnDevice.files(context));
        List<CharSequence> names = new ArrayList<>();
        for (File f : files) names.add(f.getName());
        showList(names, files, 0);
    }

    public static void onSecondButtonClick(FileShare fileShare, View view) { fileShare.chooseApp(); }

    private void chooseApp() {
        PackageManager manager = context.getPackageManager();
        ArrayList<ResolveInfo> apps = new ArrayList<>(manager.queryIntentActivities(sendIntent(), 0));
        List<CharSequence> names = new ArrayList<>();
        for (ResolveInfo info : apps) names.add(info.loadLabel(manager));
        showList(names, apps, 1);
    }

    public static void onThirdButtonClick(FileShare fileShare, View view) { fileShare.share(); }

    private void share() {
        Log.i(TAG, "share()");
        if (file == null) {
            customDialog.createDialog(R.string.database_choose_file, "", R.layout.dialog_attention);
            return;
        }
        Intent intent = sendIntent().putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, AUTHORITY, file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (app != null) intent.setClassName(app.packageName, app.name);
        context.startActivity(intent);
        dialog.dismiss();
    }

    public static void onFourthButtonClick(FileShare fileShare, View view) { fileShare.dialog.dismiss(); }

    public static void onFirstListItemClick(FileShare fileShare, List list, Dialog dialog, AdapterView<?> adapterView, View view, int value, long id) { fileShare.fileChosen((File) list.get(value), dialog); }

    private void fileChosen(File chosen, Dialog list) {
        file = chosen;
        textFile.setText(chosen.getName());
        list.dismiss();
    }

    public static void onSecondListItemClick(FileShare fileShare, List list, Dialog dialog, AdapterView<?> adapterView, View view, int value, long id) { fileShare.appChosen((ResolveInfo) list.get(value), dialog); }

    private void appChosen(ResolveInfo info, Dialog list) {
        app = info.activityInfo;
        textApp.setText(info.loadLabel(context.getPackageManager()));
        list.dismiss();
    }
}
