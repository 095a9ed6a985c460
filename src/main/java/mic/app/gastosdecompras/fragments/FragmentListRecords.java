package mic.app.gastosdecompras.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import mic.app.gastosdecompras.database.entity.EntityMovement;
import mic.app.gastosdecompras.dialogs.time.RadialPickerLayout;

import androidx.fragment.app.Fragment;

public class FragmentListRecords extends Fragment {

    public static boolean filterFirstMovement(EntityMovement entityMovement) { return false; }

    public static boolean filterFourthMovement(EntityMovement entityMovement) { return false; }

    public static boolean filterMovementByValue(int value, EntityMovement entityMovement) { return false; }

    public static boolean filterSecondMovement(EntityMovement entityMovement) { return false; }

    public static boolean filterThirdMovement(EntityMovement entityMovement) { return false; }

    public static void onDateUpdated(FragmentListRecords fragmentListRecords, String text) { }

    public static void onDialogItemClick(FragmentListRecords fragmentListRecords, Dialog dialog, AdapterView<?> adapterView, View view, int value, long id) { }

    public static void onFinishedWithError(FragmentListRecords fragmentListRecords, boolean flag, boolean flag2, String text) { }

    public static void onFirstViewClick(FragmentListRecords fragmentListRecords, View view) { }

    public static void onListItemClick(FragmentListRecords fragmentListRecords, AdapterView<?> adapterView, View view, int value, long id) { }

    public static void onMovementClick(FragmentListRecords fragmentListRecords, String text, EntityMovement entityMovement, View view) { }

    public static void onMovementDialogClick(FragmentListRecords fragmentListRecords, Dialog dialog, EntityMovement entityMovement, String text, View view) { }

    public static void onSecondViewClick(FragmentListRecords fragmentListRecords, View view) { }

    public static void onSwipeRefresh(FragmentListRecords fragmentListRecords) { }

    public static void onThirdViewClick(FragmentListRecords fragmentListRecords, View view) { }

    public static void onTimeSet(FragmentListRecords fragmentListRecords, RadialPickerLayout radialPickerLayout, int value, int value2, int value3) { }

    public static void onViewClickWithValues(FragmentListRecords fragmentListRecords, int value, int value2, int value3, View view) { }
}
