package mic.app.gastosdecompras.fragments;

import android.view.View;
import mic.app.gastosdecompras.dialogs.time.RadialPickerLayout;

import androidx.fragment.app.Fragment;

public class FragmentAddRecords extends Fragment {

    public static void onCategorySelected(FragmentAddRecords fragmentAddRecords, int value) { }

    public static void onDateUpdated(FragmentAddRecords fragmentAddRecords, String text) { }

    public static void onFifthViewClick(FragmentAddRecords fragmentAddRecords, View view) { }

    public static void onFirstViewClick(FragmentAddRecords fragmentAddRecords, View view) { }

    public static void onFourthViewClick(FragmentAddRecords fragmentAddRecords, View view) { }

    public static void onSecondViewClick(FragmentAddRecords fragmentAddRecords, View view) { }

    public static void onThirdViewClick(FragmentAddRecords fragmentAddRecords, View view) { }

    public static void onTimeSelected(FragmentAddRecords fragmentAddRecords, RadialPickerLayout radialPickerLayout, int value, int value2, int value3) { }
}
