package mic.app.gastosdecompras.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;
import java.util.stream.Collectors;

import app.meldatro.listeners.AmountFunction;
import app.meldatro.listeners.CategoryMovementFilter;
import app.meldatro.listeners.FragmentItemClickListener;
import app.meldatro.listeners.ListRecordsCallbacks;
import app.meldatro.listeners.ListRecordsClickListener;
import app.meldatro.listeners.MovementCategoryFilter;
import app.meldatro.listeners.RecordsReportClickListener;
import mic.app.gastosdecompras.R;
import mic.app.gastosdecompras.activities.DialogActionClick;
import mic.app.gastosdecompras.activities.DialogButtonClick;
import mic.app.gastosdecompras.activities.DialogViewClickListener;
import mic.app.gastosdecompras.activities.ItemClickDispatcher;
import mic.app.gastosdecompras.database.Room;
import mic.app.gastosdecompras.database.entity.EntityCategory;
import mic.app.gastosdecompras.database.entity.EntityCurrency;
import mic.app.gastosdecompras.database.entity.EntityMovement;
import mic.app.gastosdecompras.database.entity.EntityPreference;
import mic.app.gastosdecompras.database.entity.EntityProject;
import mic.app.gastosdecompras.dialogs.time.RadialPickerLayout;
import mic.app.gastosdecompras.dialogs.time.TimePickerDialog;
import mic.app.gastosdecompras.server.apiV2.ServerDatabase;
import mic.app.gastosdecompras.utils.CustomDialog;
import mic.app.gastosdecompras.utils.Functions;
import mic.app.gastosdecompras.utils.Utilities;

/** The records of a period in the chosen project, filtered; a record's dialog edits or deletes it. */
public class FragmentListRecords extends Fragment {

    private static final String TAG = "FRAGMENT_LIST_RECORDS";

    public FragmentListRecords() { super(R.layout.fragment_list_records); }

    private Context context;
    private Room room;
    private CustomDialog customDialog;
    private ListRecordsCallbacks callbacks;

    private SwipeRefreshLayout swipeRefresh;
    private Button buttonFrom, buttonTo, buttonFilter;
    private TextView textTotal;
    private ListView listRecords;
    private Dialog recordDialog;
    private EntityMovement editing;

    private String from, to;
    /** What the date dialog sets: 0 the period's start, 1 its end, 2 the edited record's date. */
    private int picking;
    private Predicate filter = m -> true;
    private List<EntityMovement> movements;
    private List<EntityCategory> categories;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_records, container, false);
        init();
        findViewById(view);
        load();
        return view;
    }

    private void init() {
        context = getContext();
        room = Room.Companion.database(context);
        customDialog = new CustomDialog(context);
        callbacks = new ListRecordsCallbacks(this);
        from = new Functions(context).getDate().substring(0, 8) + "01";
        to = shift(from, 0, 1, -1);
    }

    private void findViewById(View view) {
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(callbacks);
        buttonFrom = view.findViewById(R.id.buttonFrom);
        buttonFrom.setOnClickListener(new ListRecordsClickListener(this, 0));
        buttonTo = view.findViewById(R.id.buttonTo);
        buttonTo.setOnClickListener(new ListRecordsClickListener(this, 1));
        buttonFilter = view.findViewById(R.id.buttonFilter);
        buttonFilter.setText(getResources().getStringArray(R.array.rec_filters)[0]);
        buttonFilter.setOnClickListener(new ListRecordsClickListener(this, 2));
        view.findViewById(R.id.buttonPrevious).setOnClickListener(new RecordsReportClickListener(this, 0, -1, 0, 0));
        view.findViewById(R.id.buttonNext).setOnClickListener(new RecordsReportClickListener(this, 0, 1, 0, 0));
        textTotal = view.findViewById(R.id.textTotal);
        listRecords = view.findViewById(R.id.list);
        listRecords.setOnItemClickListener(new ItemClickDispatcher(this, 2));
    }

    private void load() {
        Log.i(TAG, "load()");
        Functions functions = new Functions(context);
        buttonFrom.setText(functions.getDateToDisplay(from));
        buttonTo.setText(functions.getDateToDisplay(to));
        movements = keep(room.DaoMovement().getBetween(new Utilities(context).userPk(), project(context), from, to), filter);
        listRecords.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                movements.stream().map(m -> describe(context, m)).collect(Collectors.toList())));
        double income = sum(movements, new CategoryMovementFilter(0), new AmountFunction(0));
        double expense = sum(movements, new CategoryMovementFilter(1), new AmountFunction(1));
        textTotal.setText(getString(R.string.rec_totals, money(context, income), money(context, expense), money(context, income - expense)));
    }

    private void showRecord(EntityMovement movement) {
        editing = movement;
        recordDialog = customDialog.buildDialog(R.layout.layout_record);
        recordDialog.findViewById(R.id.buttonCategory).setVisibility(View.GONE);
        ((TextView) recordDialog.findViewById(R.id.textTitle)).setText(describe(context, movement));
        ((EditText) recordDialog.findViewById(R.id.editAmount)).setText(BigDecimal.valueOf(movement.getAmount()).stripTrailingZeros().toPlainString());
        ((EditText) recordDialog.findViewById(R.id.editDetail)).setText(movement.getDetail());
        recordDialog.findViewById(R.id.buttonDate).setOnClickListener(new DialogActionClick(6, this, "date", movement));
        recordDialog.findViewById(R.id.buttonTime).setOnClickListener(new DialogActionClick(6, this, "time", movement));
        recordDialog.findViewById(R.id.buttonOk).setOnClickListener(new DialogButtonClick(this, recordDialog, movement, "save", 3));
        recordDialog.findViewById(R.id.buttonDelete).setOnClickListener(new DialogButtonClick(this, recordDialog, movement, "delete", 3));
        recordDialog.findViewById(R.id.buttonClose).setOnClickListener(new DialogViewClickListener(recordDialog, 0));
        recordLabels(movement);
    }

    private void recordLabels(EntityMovement movement) {
        ((Button) recordDialog.findViewById(R.id.buttonDate)).setText(new Functions(context).getDateToDisplay(movement.getDate()));
        ((Button) recordDialog.findViewById(R.id.buttonTime)).setText(movement.getTime());
    }

    /** The elements of list that pass predicate (a first-commit dispatcher). */
    @SuppressWarnings("unchecked")
    public static <T> List<T> keep(List<T> list, Predicate predicate) {
        return (List<T>) list.stream().filter(predicate).collect(Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    public static double sum(List<?> list, Predicate predicate, ToDoubleFunction amount) {
        return list.stream().filter(predicate).mapToDouble(amount).sum();
    }

    /** An amount written with the user's settings: decimals and separators, currency symbol or ISO code and its side. */
    public static String money(Context context, double amount) {
        Utilities utilities = new Utilities(context);
        String text = String.format(Locale.US, "%,." + utilities.getDecimals() + "f", amount);
        if (utilities.getFormat() == 1) text = text.replace(',', ' ').replace('.', ',').replace(' ', '.');
        Room room = Room.Companion.database(context);
        EntityPreference preference = utilities.getPkSubUser() == 0 ? room.DaoPreference().getUser(utilities.getPkUser()) : room.DaoPreference().getBySubUser(utilities.getPkSubUser());
        EntityCurrency currency = preference == null ? null : room.DaoCurrency().get(preference.getFkCurrency());
        if (currency == null) return text;
        String symbol = (utilities.getShowSymbol() == 1 ? currency.getSymbol() : "") + (utilities.getShowIsoCode() == 1 ? " " + currency.getIsoCode() : "");
        return utilities.getSymbolSide() == 1 ? text + " " + symbol.trim() : symbol.trim() + " " + text;
    }

    /** A record in one line: date, time, category, signed amount, detail. */
    public static String describe(Context context, EntityMovement m) {
        EntityCategory category = Room.Companion.database(context).DaoCategory().get(m.getFkCategory());
        return new Functions(context).getDateToDisplay(m.getDate()) + " " + m.getTime() + " · " + (category == null ? "" : category.getName())
                + " · " + m.getSign() + money(context, m.getAmount()) + " · " + m.getDetail();
    }

    /** The amount written in a field; 0 when it is empty or not a number. */
    public static double amount(EditText editText) {
        try {
            return Double.parseDouble(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A date ("yyyy-MM-dd") moved by years, then months, then days. */
    public static String shift(String date, int years, int months, int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            return date;
        }
        calendar.add(Calendar.YEAR, years);
        calendar.add(Calendar.MONTH, months);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format.format(calendar.getTime());
    }

    /** The project chosen on home ("project" in store_values), else the user's first active one. */
    public static int project(Context context) {
        int pk = context.getSharedPreferences("store_values", Context.MODE_PRIVATE).getInt("project", 0);
        if (pk != 0) return pk;
        for (EntityProject project : Room.Companion.database(context).DaoProject().getAll(new Utilities(context).userPk())) {
            if (project.getActive() == 1) return project.getPkProject();
        }
        return 0;
    }

    public static boolean filterFirstMovement(EntityMovement entityMovement) { return "+".equals(entityMovement.getSign()); }

    public static boolean filterFourthMovement(EntityMovement entityMovement) { return entityMovement.getDetail() == null || entityMovement.getDetail().isEmpty(); }

    public static boolean filterMovementByValue(int value, EntityMovement entityMovement) { return entityMovement.getFkCategory() == value; }

    public static boolean filterSecondMovement(EntityMovement entityMovement) { return "-".equals(entityMovement.getSign()); }

    public static boolean filterThirdMovement(EntityMovement entityMovement) { return !filterFourthMovement(entityMovement); }

    public static void onDateUpdated(FragmentListRecords fragmentListRecords, String text) { fragmentListRecords.dateUpdated(text); }

    private void dateUpdated(String date) {
        if (picking == 2) {
            editing.setDate(date);
            recordLabels(editing);
            return;
        }
        if (picking == 0) from = date;
        else to = date;
        load();
    }

    public static void onDialogItemClick(FragmentListRecords fragmentListRecords, Dialog dialog, AdapterView<?> adapterView, View view, int value, long id) { fragmentListRecords.dialogItemClick(dialog, adapterView, value); }

    /** A filter chosen: all, incomes, expenses, with or without detail, then one per category. */
    private void dialogItemClick(Dialog dialog, AdapterView<?> adapterView, int position) {
        filter = position == 0 ? m -> true : position < 5 ? new CategoryMovementFilter(position - 1)
                : new MovementCategoryFilter(categories.get(position - 5).getPkCategory(), 0);
        buttonFilter.setText((String) adapterView.getItemAtPosition(position));
        dialog.dismiss();
        load();
    }

    public static void onFinishedWithError(FragmentListRecords fragmentListRecords, boolean flag, boolean flag2, String text) { fragmentListRecords.finishedWithError(flag, text); }

    private void finishedWithError(boolean success, String message) {
        if (!isAdded()) return;
        swipeRefresh.setRefreshing(false);
        if (!success) customDialog.createDialog(R.string.server_error, message, R.layout.dialog_attention);
        load();
    }

    public static void onFirstViewClick(FragmentListRecords fragmentListRecords, View view) { fragmentListRecords.pickDate(0); }

    private void pickDate(int picking) {
        this.picking = picking;
        customDialog.showDate(picking == 0 ? from : picking == 1 ? to : editing.getDate(), callbacks);
    }

    public static void onListItemClick(FragmentListRecords fragmentListRecords, AdapterView<?> adapterView, View view, int value, long id) { fragmentListRecords.listItemClick(value); }

    private void listItemClick(int position) { showRecord(movements.get(position)); }

    public static void onMovementClick(FragmentListRecords fragmentListRecords, String text, EntityMovement entityMovement, View view) { fragmentListRecords.movementClick(text, entityMovement); }

    /** The record dialog's date or time button. */
    private void movementClick(String which, EntityMovement movement) {
        if ("date".equals(which)) pickDate(2);
        else TimePickerDialog.show(context, movement.getTime(), callbacks);
    }

    public static void onMovementDialogClick(FragmentListRecords fragmentListRecords, Dialog dialog, EntityMovement entityMovement, String text, View view) { fragmentListRecords.movementDialogClick(dialog, entityMovement, text); }

    /** Saves ("save") or deletes the record in Room and, when logged in, on the server. */
    private void movementDialogClick(Dialog dialog, EntityMovement movement, String action) {
        Log.i(TAG, "movementDialogClick(): " + action);
        boolean logged = new Utilities(context).isLogged();
        if ("delete".equals(action)) {
            room.DaoMovement().delete(movement);
            if (logged) new ServerDatabase(context).movement().requestDelete(movement, callbacks);
        } else {
            double amount = amount(dialog.findViewById(R.id.editAmount));
            if (amount <= 0) {
                customDialog.createDialog(R.string.empty_fields, getString(R.string.rec_add_amount), R.layout.dialog_attention);
                return;
            }
            movement.setAmount(amount);
            movement.setDetail(((EditText) dialog.findViewById(R.id.editDetail)).getText().toString().trim());
            room.DaoMovement().update(movement);
            if (logged) new ServerDatabase(context).movement().requestUpdate(movement, callbacks);
        }
        dialog.dismiss();
        load();
    }

    public static void onSecondViewClick(FragmentListRecords fragmentListRecords, View view) { fragmentListRecords.pickDate(1); }

    public static void onSwipeRefresh(FragmentListRecords fragmentListRecords) { fragmentListRecords.swipeRefresh(); }

    private void swipeRefresh() {
        if (new Utilities(context).isLogged()) new ServerDatabase(context).sync().requestSync(callbacks);
        else finishedWithError(true, "");
    }

    public static void onThirdViewClick(FragmentListRecords fragmentListRecords, View view) { fragmentListRecords.showFilters(); }

    private void showFilters() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_list);
        categories = room.DaoCategory().getAll(new Utilities(context).userPk());
        List<String> items = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.rec_filters)));
        categories.forEach(c -> items.add(c.getName()));
        ListView list = dialog.findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new FragmentItemClickListener(this, dialog, 0));
        dialog.findViewById(R.id.buttonClose).setOnClickListener(new DialogViewClickListener(dialog, 0));
    }

    public static void onTimeSet(FragmentListRecords fragmentListRecords, RadialPickerLayout radialPickerLayout, int value, int value2, int value3) { fragmentListRecords.timeSet(value, value2); }

    private void timeSet(int hour, int minute) {
        editing.setTime(String.format(Locale.US, "%02d:%02d", hour, minute));
        recordLabels(editing);
    }

    public static void onViewClickWithValues(FragmentListRecords fragmentListRecords, int value, int value2, int value3, View view) { fragmentListRecords.movePeriod(value, value2, value3); }

    /** Moves the period by years, months, days; its end stays the last day before the next period. */
    private void movePeriod(int years, int months, int days) {
        from = shift(from, years, months, days);
        to = shift(shift(to, 0, 0, 1), years, months, days - 1);
        load();
    }
}
