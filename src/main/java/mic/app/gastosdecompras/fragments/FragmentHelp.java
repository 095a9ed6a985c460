package mic.app.gastosdecompras.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

public class FragmentHelp extends Fragment {

    public static void onFirstViewClick(FragmentHelp fragmentHelp, View view) { }

    public static void onSecondViewClick(FragmentHelp fragmentHelp, View view) { }
}
