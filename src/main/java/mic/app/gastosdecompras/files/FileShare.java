package mic.app.gastosdecompras.files;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import java.util.List;

public class FileShare {

    public static void onFirstButtonClick(FileShare fileShare, View view) { }

    public static void onFirstListItemClick(FileShare fileShare, List list, Dialog dialog, AdapterView<?> adapterView, View view, int value, long id) { }

    public static void onFourthButtonClick(FileShare fileShare, View view) { }

    public static void onSecondButtonClick(FileShare fileShare, View view) { }

    public static void onSecondListItemClick(FileShare fileShare, List list, Dialog dialog, AdapterView<?> adapterView, View view, int value, long id) { }

    public static void onThirdButtonClick(FileShare fileShare, View view) { }
}
