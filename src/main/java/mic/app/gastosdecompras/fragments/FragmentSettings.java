package mic.app.gastosdecompras.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

public class FragmentSettings extends Fragment {

    public static void onFirstRadioChanged(FragmentSettings fragmentSettings, RadioGroup radioGroup, int value) { }

    public static void onListItemClick(FragmentSettings fragmentSettings, AdapterView<?> adapterView, View view, int value, long id) { }

    public static void onSecondRadioChanged(FragmentSettings fragmentSettings, RadioGroup radioGroup, int value) { }
}
