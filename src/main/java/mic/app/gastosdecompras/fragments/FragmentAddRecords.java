/*
 * Each button click arrives through AddRecordsClickListener at a static bridge, and picker results
 * arrive at onCategorySelected, onDateUpdated and onTimeSelected. Every picker result ends in
 * update, which stores category, date and time and redraws their three labels, so those fields
 * match the buttons. save checks the amount and category, builds an EntityMovement and pops the
 * fragment once CustomDialog.saveMovement calls back.
 */
package mic.app.gastosdecompras.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.*;

import app.meldatro.listeners.*;
import mic.app.gastosdecompras.R;
import mic.app.gastosdecompras.database.Room;
import mic.app.gastosdecompras.database.entity.*;
import mic.app.gastosdecompras.dialogs.time.*;
import mic.app.gastosdecompras.utils.*;

/** Adds an income ("sign" "+" in the arguments) or an expense ("-") to the chosen project. */
public class FragmentAddRecords extends Fragment {

    private static final String TAG = "FRAGMENT_ADD_RECORDS";

    public FragmentAddRecords() { super(R.layout.layout_record); }

    /**
     * One listener object serves the category, date and time pickers.
     */
    private final FragmentAddRecordsListener listener = new FragmentAddRecordsListener(this);
    private CustomDialog customDialog;
    private View view;
    private String sign, date, time;
    /**
     * 0 until a category is picked; when DaoCategory returns null the button shows the placeholder
     * and save refuses.
     */
    private int category;

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        this.view = view;
        init();
        findViewById(view);
        // Locale.US keeps the digits ASCII, since TimePickerDialog.show later parses this "HH:mm"
        // text with Integer.parseInt.
        update(0, new Functions(getContext()).getDate(), new SimpleDateFormat("HH:mm", Locale.US).format(new Date()));
    }

    private void init() {
        customDialog = new CustomDialog(getContext());
        sign = requireArguments().getString("sign");
    }

    private void findViewById(View view) {
        ((TextView) view.findViewById(R.id.textTitle)).setText(sign.equals("+") ? R.string.add_income : R.string.add_expense);
        view.findViewById(R.id.buttonDelete).setVisibility(View.GONE);
        int[] views = {R.id.buttonCategory, R.id.buttonDate, R.id.buttonTime, R.id.buttonOk, R.id.buttonClose};
        // i is the position in views, telling AddRecordsClickListener which of the five buttons
        // fired; changing the order changes what each button does.
        for (int i = 0; i < 5; i++) view.findViewById(views[i]).setOnClickListener(new AddRecordsClickListener(this, i));
    }

    /**
     * Callers pass back the two values they don't change, so each call rewrites all three fields
     * and labels.
     */
    private void update(int category, String date, String time) {
        this.category = category;
        this.date = date;
        this.time = time;
        EntityCategory c = Room.Companion.database(getContext()).DaoCategory().get(category);
        ((TextView) view.findViewById(R.id.buttonCategory)).setText(c == null ? getString(R.string.rec_category) : c.getName());
        Functions functions = new Functions(getContext());
        ((TextView) view.findViewById(R.id.buttonDate)).setText(functions.getDateToDisplay(date));
        ((TextView) view.findViewById(R.id.buttonTime)).setText(functions.getTimeToDisplay(time));
    }

    private void save() {
        Log.i(TAG, "save()");
        EntityMovement movement = new EntityMovement();
        movement.setAmount(FragmentPeriod.amount(view.findViewById(R.id.editAmount)));
        // Amount is checked before category: "0" or a negative value stops here, and only then is
        // the category looked up.
        if (movement.getAmount() <= 0) {
            customDialog.createDialog(R.string.empty_fields, getString(R.string.rec_add_amount), R.layout.dialog_attention);
            return;
        }
        EntityCategory c = Room.Companion.database(getContext()).DaoCategory().get(category);
        if (c == null) {
            customDialog.createDialog(R.string.empty_fields, getString(R.string.rec_category), R.layout.dialog_attention);
            return;
        }
        movement.setFkUser(new Utilities(getContext()).userPk());
        movement.setFkCategory(category);
        movement.setFkProject(FragmentPeriod.project(getContext()));
        // The sign comes from the stored category, not from the fragment's sign argument.
        movement.setSign(c.getSign());
        movement.setDate(date);
        movement.setTime(time);
        movement.setDetail(((TextView) view.findViewById(R.id.editDetail)).getText().toString());
        // The callback ignores its error argument and closes the screen whenever it is called.
        customDialog.saveMovement(movement, FragmentPeriod.describe(getContext(), movement), error -> close());
    }

    private void close() {
        // The callback may arrive after the fragment is detached, when getParentFragmentManager
        // would throw IllegalStateException.
        if (isAdded()) getParentFragmentManager().popBackStack();
    }

    public static void onCategorySelected(FragmentAddRecords fragmentAddRecords, int value) { fragmentAddRecords.update(value, fragmentAddRecords.date, fragmentAddRecords.time); }

    public static void onDateUpdated(FragmentAddRecords fragmentAddRecords, String text) { fragmentAddRecords.update(fragmentAddRecords.category, text, fragmentAddRecords.time); }

    public static void onCloseClick(FragmentAddRecords fragmentAddRecords, View view) { fragmentAddRecords.close(); }

    public static void onCategoryClick(FragmentAddRecords fragmentAddRecords, View view) { fragmentAddRecords.pickCategory(); }

    private void pickCategory() { customDialog.showCategories(sign, listener); }

    public static void onSaveClick(FragmentAddRecords fragmentAddRecords, View view) { fragmentAddRecords.save(); }

    public static void onDateClick(FragmentAddRecords fragmentAddRecords, View view) { fragmentAddRecords.pickDate(); }

    private void pickDate() { customDialog.showDate(date, listener); }

    public static void onTimeClick(FragmentAddRecords fragmentAddRecords, View view) { fragmentAddRecords.pickTime(); }

    private void pickTime() { TimePickerDialog.show(getContext(), time, listener); }

    /**
     * Pads to two digits, e.g. 7 and 5 give "07:05", the shape TimePickerDialog.show parses next
     * time; seconds are dropped.
     */
    public static void onTimeSelected(FragmentAddRecords fragmentAddRecords, RadialPickerLayout radialPickerLayout, int hour, int minute, int second) { fragmentAddRecords.update(fragmentAddRecords.category, fragmentAddRecords.date, String.format(Locale.US, "%02d:%02d", hour, minute)); }
}
