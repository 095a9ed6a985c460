package mic.app.gastosdecompras.dialogs;

import android.view.View;
import android.widget.AdapterView;

import mic.app.gastosdecompras.models.ModelFileBackup;

public class DialogBackups {

    public interface OnSelectedListener {
        void onBackupSelected(ModelFileBackup backup);
    }

    public interface OnButtonDeletePressed {
        void onButtonPressed();
    }

    public static void onListItemClick(DialogBackups dialogBackups, AdapterView<?> adapterView, View view, int value, long id) { }
}
