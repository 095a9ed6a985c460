package mic.app.gastosdecompras.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.List;

import app.meldatro.listeners.HomeClickListener;
import mic.app.gastosdecompras.R;
import mic.app.gastosdecompras.activities.ActivityMain;
import mic.app.gastosdecompras.database.entity.EntityCategory;
import mic.app.gastosdecompras.database.entity.EntityProject;

/** The hub: the balance of the chosen project and period, and the views that open every screen. */
public class FragmentHome extends Fragment {

    private static final String TAG = "FRAGMENT_HOME";

    /** HomeClickListener's index of each view, in order. */
    private static final int[] VIEWS = {R.id.buttonIncome, R.id.buttonExpense, R.id.buttonRecords, R.id.buttonReports,
            R.id.buttonProjects, R.id.buttonSubUsers, R.id.buttonDatabase, R.id.buttonSettings, R.id.buttonAccount,
            R.id.textProject, R.id.textPeriod};

    private Activity activity;

    public FragmentHome() { super(R.layout.fragment_home); }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        findViewById(view);
        return view;
    }

    private void findViewById(View view) {
        for (int i = 0; i < VIEWS.length; i++) {
            view.findViewById(VIEWS[i]).setOnClickListener(new HomeClickListener(this, i));
        }
    }

    private void show(Fragment fragment) {
        Log.i(TAG, "show(): " + fragment.getClass().getSimpleName());
        ((ActivityMain) activity).showFragment(fragment);
    }

    public static boolean filterCategory(FragmentHome fragmentHome, EntityCategory entityCategory) { return false; }

    public static boolean filterFirstProject(FragmentHome fragmentHome, EntityProject entityProject) { return false; }

    public static boolean filterSecondProject(FragmentHome fragmentHome, EntityProject entityProject) { return false; }

    public static boolean filterThirdProject(FragmentHome fragmentHome, EntityProject entityProject) { return false; }

    public static void onFirstViewClick(FragmentHome fragmentHome, View view) { }

    public static void onSecondViewClick(FragmentHome fragmentHome, View view) { }

    public static void onThirdViewClick(FragmentHome fragmentHome, View view) { }

    public static void onFourthViewClick(FragmentHome fragmentHome, View view) { }

    public static void onFifthViewClick(FragmentHome fragmentHome, View view) { }

    public static void onSixthViewClick(FragmentHome fragmentHome, View view) { }

    public static void onSeventhViewClick(FragmentHome fragmentHome, View view) { }

    public static void onEighthViewClick(FragmentHome fragmentHome, View view) { }

    public static void onNinthViewClick(FragmentHome fragmentHome, View view) { fragmentHome.show(new FragmentUser()); }

    public static void onTenthViewClick(FragmentHome fragmentHome, View view) { }

    public static void onEleventhViewClick(FragmentHome fragmentHome, View view) { }

    public static void onFirstDialogViewClick(FragmentHome fragmentHome, Dialog dialog, View view) { }

    public static void onSecondDialogViewClick(FragmentHome fragmentHome, Dialog dialog, View view) { }

    public static void onThirdDialogViewClick(FragmentHome fragmentHome, Dialog dialog, View view) { }

    public static void onFourthDialogViewClick(FragmentHome fragmentHome, Dialog dialog, View view) { }

    public static void onPopupItemClick(FragmentHome fragmentHome, List list, PopupWindow popupWindow, AdapterView<?> adapterView, View view, int value, long id) { }

    public static void onFinishedWithError(FragmentHome fragmentHome, boolean flag, boolean flag2, String text) { }

    public static void onSwipeRefresh(FragmentHome fragmentHome) { }
}
