package mic.app.gastosdecompras.google;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import java.io.File;

public class DriveV3 {

    public static void onFileDialogClick(DriveV3 driveV3, Dialog dialog, File file, View view) { }

    public static void onListItemClick(DriveV3 driveV3, AdapterView<?> adapterView, View view, int value, long id) { }

    public static void onUploadSuccess(DriveV3 driveV3, Dialog dialog, String text, File file, Void unused) { }
}
