package mic.app.gastosdecompras.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import mic.app.gastosdecompras.database.entity.EntityCategory;
import mic.app.gastosdecompras.database.entity.EntityMovement;
import mic.app.gastosdecompras.dialogs.time.RadialPickerLayout;
import mic.app.gastosdecompras.models.ModelCategory;

import androidx.fragment.app.Fragment;

public class FragmentReports extends Fragment {

    public static boolean filterCategory(FragmentReports fragmentReports, EntityCategory entityCategory) { return false; }

    public static boolean filterCategoryByModel(ModelCategory modelCategory, EntityCategory entityCategory) { return false; }

    public static boolean filterEntityCategory(EntityCategory entityCategory) { return false; }

    public static boolean filterFirstCategoryByValue(int value, ModelCategory modelCategory) { return false; }

    public static boolean filterFirstModelCategory(ModelCategory modelCategory) { return false; }

    public static boolean filterMovementByCategory(EntityCategory entityCategory, EntityMovement entityMovement) { return false; }

    public static boolean filterSecondCategoryByValue(int value, ModelCategory modelCategory) { return false; }

    public static boolean filterSecondModelCategory(ModelCategory modelCategory) { return false; }

    public static boolean matchesFilter(FragmentReports fragmentReports, int value, EntityMovement entityMovement) { return false; }

    public static boolean matchesTextFilter(int value, String text, EntityMovement entityMovement) { return false; }

    public static void onCategorySelected(FragmentReports fragmentReports, int value) { }

    public static void onDateUpdated(FragmentReports fragmentReports, String text) { }

    public static void onDialogItemClick(FragmentReports fragmentReports, Dialog dialog, AdapterView<?> adapterView, View view, int value, long id) { }

    public static void onFifthButtonClick(FragmentReports fragmentReports, View view) { }

    public static void onFirstButtonClick(FragmentReports fragmentReports, View view) { }

    public static void onFourthButtonClick(FragmentReports fragmentReports, View view) { }

    public static void onListItemClick(FragmentReports fragmentReports, AdapterView<?> adapterView, View view, int value, long id) { }

    public static void onMovementDialogClick(FragmentReports fragmentReports, Dialog dialog, EntityMovement entityMovement, int value, String text, View view) { }

    public static void onSecondButtonClick(FragmentReports fragmentReports, View view) { }

    public static void onServiceFinished(FragmentReports fragmentReports, boolean flag, boolean flag2, String text) { }

    public static void onSwipeRefresh(FragmentReports fragmentReports) { }

    public static void onThirdButtonClick(FragmentReports fragmentReports, View view) { }

    public static void onTimeSelected(FragmentReports fragmentReports, RadialPickerLayout radialPickerLayout, int value, int value2, int value3) { }

    public static void onViewClickWithValues(FragmentReports fragmentReports, int value, int value2, int value3, View view) { }
}
