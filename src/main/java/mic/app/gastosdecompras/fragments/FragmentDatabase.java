package mic.app.gastosdecompras.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import mic.app.gastosdecompras.database.DatabaseRepeatProcess;

import androidx.fragment.app.Fragment;

public class FragmentDatabase extends Fragment {

    public static void onDialogFinishedWithError(Dialog dialog, boolean flag, boolean flag2, String text) { }

    public static void onDialogItemClick(FragmentDatabase fragmentDatabase, Dialog dialog, int value, AdapterView<?> adapterView, View view, int value2, long id) { }

    public static void onDialogTaskFinished(Dialog dialog, Boolean result) { }

    public static void onFinishedWithError(FragmentDatabase fragmentDatabase, Dialog dialog, boolean flag, boolean flag2, String text) { }

    public static void onFirstDialogFinished(FragmentDatabase fragmentDatabase, Dialog dialog, Boolean result) { }

    public static void onFirstFileFinished(FragmentDatabase fragmentDatabase, Boolean result, String text) { }

    public static void onFirstViewClick(FragmentDatabase fragmentDatabase, View view) { }

    public static void onFourthViewClick(FragmentDatabase fragmentDatabase, View view) { }

    public static void onNestedDialogClick(FragmentDatabase fragmentDatabase, Dialog dialog, Dialog dialog2, View view) { }

    public static void onRepeatProcessDialogClick(FragmentDatabase fragmentDatabase, DatabaseRepeatProcess databaseRepeatProcess, Dialog dialog, View view) { }

    public static void onSecondDialogFinished(FragmentDatabase fragmentDatabase, Dialog dialog, Boolean result) { }

    public static void onSecondFileFinished(FragmentDatabase fragmentDatabase, Boolean result, String text) { }

    public static void onSecondViewClick(FragmentDatabase fragmentDatabase, View view) { }

    public static void onThirdViewClick(FragmentDatabase fragmentDatabase, View view) { }
}
