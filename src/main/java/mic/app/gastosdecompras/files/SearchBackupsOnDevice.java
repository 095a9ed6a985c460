package mic.app.gastosdecompras.files;

import android.app.Dialog;
import android.view.View;
import mic.app.gastosdecompras.models.ModelFileBackup;

public class SearchBackupsOnDevice {

    public static void onBackupDialogClick(SearchBackupsOnDevice searchBackupsOnDevice, Dialog dialog, String text, View view) { }

    public static void onBackupSelected(SearchBackupsOnDevice searchBackupsOnDevice, ModelFileBackup modelFileBackup) { }

    public static void onDeleteButtonPressed(SearchBackupsOnDevice searchBackupsOnDevice) { }

    public static void runFirstTask(SearchBackupsOnDevice searchBackupsOnDevice) { }

    public static void runSecondTask(SearchBackupsOnDevice searchBackupsOnDevice) { }
}
