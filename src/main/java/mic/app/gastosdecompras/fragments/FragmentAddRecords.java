package mic.app.gastosdecompras.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.meldatro.listeners.AddRecordsClickListener;
import app.meldatro.listeners.FragmentAddRecordsListener;
import mic.app.gastosdecompras.R;
import mic.app.gastosdecompras.database.Room;
import mic.app.gastosdecompras.database.entity.EntityCategory;
import mic.app.gastosdecompras.database.entity.EntityMovement;
import mic.app.gastosdecompras.dialogs.time.RadialPickerLayout;
import mic.app.gastosdecompras.dialogs.time.TimePickerDialog;
import mic.app.gastosdecompras.utils.CustomDialog;
import mic.app.gastosdecompras.utils.Functions;
import mic.app.gastosdecompras.utils.Utilities;

/** Adds an income ("sign" "+" in the arguments) or an expense ("-") to the chosen project. */
public class FragmentAddRecords extends Fragment {

    private static final String TAG = "FRAGMENT_ADD_RECORDS";

    /** AddRecordsClickListener's index of each view, in order. */
    private static final int[] VIEWS = {R.id.buttonCategory, R.id.buttonDate, R.id.buttonTime, R.id.buttonOk, R.id.buttonClose};

    public FragmentAddRecords() { super(R.layout.layout_record); }

    private Context context;
    private CustomDialog customDialog;
    private FragmentAddRecordsListener listener;

    private EditText editAmount, editDetail;
    private Button buttonCategory, buttonDate, buttonTime;

    private String sign, date, time;
    private int category;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_record, container, false);
        init();
        findViewById(view);
        labels();
        return view;
    }

    private void init() {
        context = getContext();
        customDialog = new CustomDialog(context);
        listener = new FragmentAddRecordsListener(this);
        sign = getArguments() == null ? "-" : getArguments().getString("sign", "-");
        date = new Functions(context).getDate();
        time = new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
        List<EntityCategory> categories = Room.Companion.database(context).DaoCategory().getAll(new Utilities(context).userPk());
        for (EntityCategory c : categories) {
            if (sign.equals(c.getSign())) {
                category = c.getPkCategory();
                break;
            }
        }
    }

    private void findViewById(View view) {
        ((TextView) view.findViewById(R.id.textTitle)).setText("+".equals(sign) ? R.string.add_income : R.string.add_expense);
        editAmount = view.findViewById(R.id.editAmount);
        editDetail = view.findViewById(R.id.editDetail);
        buttonCategory = view.findViewById(R.id.buttonCategory);
        buttonDate = view.findViewById(R.id.buttonDate);
        buttonTime = view.findViewById(R.id.buttonTime);
        view.findViewById(R.id.buttonDelete).setVisibility(View.GONE);
        for (int i = 0; i < VIEWS.length; i++) {
            view.findViewById(VIEWS[i]).setOnClickListener(new AddRecordsClickListener(this, i));
        }
    }

    private void labels() {
        EntityCategory entityCategory = Room.Companion.database(context).DaoCategory().get(category);
        buttonCategory.setText(entityCategory == null ? getString(R.string.rec_category) : entityCategory.getName());
        buttonDate.setText(new Functions(context).getDateToDisplay(date));
        buttonTime.setText(time);
    }

    /** Refuses an empty or zero amount; else asks to confirm and saves the record. */
    private void save() {
        Log.i(TAG, "save()");
        double amount = FragmentListRecords.amount(editAmount);
        if (amount <= 0) {
            customDialog.createDialog(R.string.empty_fields, getString(R.string.rec_add_amount), R.layout.dialog_attention);
            return;
        }
        EntityMovement movement = new EntityMovement();
        movement.setFkUser(new Utilities(context).userPk());
        movement.setFkCategory(category);
        movement.setFkProject(FragmentListRecords.project(context));
        movement.setAmount(amount);
        movement.setSign(sign);
        movement.setDate(date);
        movement.setTime(time);
        movement.setDetail(editDetail.getText().toString().trim());
        customDialog.saveMovement(movement, FragmentListRecords.describe(context, movement), error -> close());
    }

    private void close() {
        if (isAdded()) getParentFragmentManager().popBackStack();
    }

    public static void onCategorySelected(FragmentAddRecords fragmentAddRecords, int value) { fragmentAddRecords.categorySelected(value); }

    private void categorySelected(int category) {
        this.category = category;
        labels();
    }

    public static void onDateUpdated(FragmentAddRecords fragmentAddRecords, String text) { fragmentAddRecords.dateUpdated(text); }

    private void dateUpdated(String date) {
        this.date = date;
        labels();
    }

    public static void onFifthViewClick(FragmentAddRecords fragmentAddRecords, View view) { fragmentAddRecords.close(); }

    public static void onFirstViewClick(FragmentAddRecords fragmentAddRecords, View view) { fragmentAddRecords.pickCategory(); }

    private void pickCategory() { customDialog.showCategories(sign, listener); }

    public static void onFourthViewClick(FragmentAddRecords fragmentAddRecords, View view) { fragmentAddRecords.save(); }

    public static void onSecondViewClick(FragmentAddRecords fragmentAddRecords, View view) { fragmentAddRecords.pickDate(); }

    private void pickDate() { customDialog.showDate(date, listener); }

    public static void onThirdViewClick(FragmentAddRecords fragmentAddRecords, View view) { fragmentAddRecords.pickTime(); }

    private void pickTime() { TimePickerDialog.show(context, time, listener); }

    public static void onTimeSelected(FragmentAddRecords fragmentAddRecords, RadialPickerLayout radialPickerLayout, int value, int value2, int value3) { fragmentAddRecords.timeSelected(value, value2); }

    private void timeSelected(int hour, int minute) {
        time = String.format(Locale.US, "%02d:%02d", hour, minute);
        labels();
    }
}
