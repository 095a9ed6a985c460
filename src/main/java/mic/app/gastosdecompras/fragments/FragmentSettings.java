/*
 * Shows the stored date and time format choices as radio buttons, saves a new choice both through
 * Utilities and into the stored preference, and opens the other settings screens from a list.
 * Format codes are 1-based: the n-th radio button in a group stands for code n.
 */
package mic.app.gastosdecompras.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.*;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.meldatro.listeners.FragmentSettingsCheckedListener;
import mic.app.gastosdecompras.R;
import mic.app.gastosdecompras.activities.*;
import mic.app.gastosdecompras.database.entity.EntityPreference;
import mic.app.gastosdecompras.utils.Utilities;

/** Date and time formats (the n-th button is code n) and the other settings. */
public class FragmentSettings extends Fragment {

    private static final String TAG = "FRAGMENT_SETTINGS";

    /**
     * Read once at start to check the stored buttons, and read again before each save.
     */
    private EntityPreference preference;

    public FragmentSettings() { super(R.layout.fragment_settings); }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        init();
        findViewById(view);
    }

    private void init() {
        preference = ActivityCurrencyFormat.preference(requireContext());
    }

    private void findViewById(View view) {
        // Index 0 is the date group and index 1 the time group, in both arrays and in the listener
        // index.
        int[] groups = {R.id.radioDate, R.id.radioTime}, codes = {preference.getDateFormat(), preference.getTimeFormat()};
        for (int i = 0; i < 2; i++) {
            // Codes below 1 select the first button; e.g. code 2 checks the second child, index 1.
            RadioGroup group = view.findViewById(groups[i]);
            ((RadioButton) group.getChildAt(Math.max(codes[i], 1) - 1)).setChecked(true);
            // The listener is attached after the stored choice is checked, so that initial check
            // does not trigger a save.
            group.setOnCheckedChangeListener(new FragmentSettingsCheckedListener(this, i));
        }
        ((ListView) view.findViewById(R.id.listSettings)).setOnItemClickListener(new ItemClickDispatcher(this, 5));
    }

    /**
     * The checked button's child index plus one gives the code, the reverse of the mapping in
     * findViewById.
     */
    public static void onDateFormatChanged(FragmentSettings f, RadioGroup group, int id) { f.formatChanged(0, group.indexOfChild(group.findViewById(id)) + 1); }

    public static void onTimeFormatChanged(FragmentSettings f, RadioGroup group, int id) { f.formatChanged(1, group.indexOfChild(group.findViewById(id)) + 1); }

    private void formatChanged(int kind, int code) {
        // The preference is fetched again so the save starts from the stored values, not from the
        // copy read at start.
        preference = ActivityCurrencyFormat.preference(requireContext());
        if (kind == 0) {
            new Utilities(requireContext()).setDateFormat(code);
            preference.setDateFormat(code);
        } else {
            new Utilities(requireContext()).setTimeFormat(code);
            preference.setTimeFormat(code);
        }
        // The save result is only logged.
        ActivityCurrencyFormat.save(requireContext(), preference, (s, e, message) -> Log.i(TAG, message));
    }

    public static void onListItemClick(FragmentSettings f, AdapterView<?> parent, View view, int position, long id) { f.listItemClick(position); }

    private void listItemClick(int position) {
        Class<?>[] screens = {ActivityCurrencyFormat.class, ActivityEditCategories.class, ActivityPassword.class, null, ActivityBilling.class};
        // Row 3 shows the help fragment inside ActivityMain instead of starting an activity, hence
        // the null slot in screens.
        if (position != 3) startActivity(new Intent(requireContext(), screens[position]));
        else ((ActivityMain) requireActivity()).showFragment(new FragmentHelp());
    }
}
