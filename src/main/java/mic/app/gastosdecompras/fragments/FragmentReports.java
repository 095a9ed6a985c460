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

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import app.meldatro.listeners.AmountFunction;
import app.meldatro.listeners.CategoryMovementFilter;
import app.meldatro.listeners.DialogActionClickListener;
import app.meldatro.listeners.FragmentItemClickListener;
import app.meldatro.listeners.FragmentReportsClickListener;
import app.meldatro.listeners.FragmentReportsListener;
import app.meldatro.listeners.FragmentReportsPredicate;
import app.meldatro.listeners.MovementCategoryFilter;
import app.meldatro.listeners.ProjectCategoryFilter;
import app.meldatro.listeners.RecordsReportClickListener;
import app.meldatro.listeners.ReportCategoryFilter;
import mic.app.gastosdecompras.R;
import mic.app.gastosdecompras.activities.DialogViewClickListener;
import mic.app.gastosdecompras.activities.ItemClickDispatcher;
import mic.app.gastosdecompras.database.Room;
import mic.app.gastosdecompras.database.entity.EntityCategory;
import mic.app.gastosdecompras.database.entity.EntityMovement;
import mic.app.gastosdecompras.dialogs.time.RadialPickerLayout;
import mic.app.gastosdecompras.graphics.ChartView;
import mic.app.gastosdecompras.models.ModelCategory;
import mic.app.gastosdecompras.server.apiV2.ServerDatabase;
import mic.app.gastosdecompras.utils.CustomDialog;
import mic.app.gastosdecompras.utils.Functions;
import mic.app.gastosdecompras.utils.Utilities;

import static mic.app.gastosdecompras.fragments.FragmentListRecords.keep;
import static mic.app.gastosdecompras.fragments.FragmentListRecords.money;

/** Totals by category of a period's records, filtered by category and by text, drawn by ChartView. */
public class FragmentReports extends Fragment {

    private static final String TAG = "FRAGMENT_REPORTS";

    /** FragmentReportsClickListener's index of each view, in order. */
    private static final int[] VIEWS = {R.id.buttonFrom, R.id.buttonTo, R.id.buttonCategory, R.id.buttonSearch, R.id.buttonClear};

    public FragmentReports() { super(R.layout.fragment_reports); }

    private Context context;
    private Room room;
    private CustomDialog customDialog;
    private FragmentReportsListener listener;

    private SwipeRefreshLayout swipeRefresh;
    private Button buttonFrom, buttonTo, buttonCategory;
    private EditText editSearch;
    private TextView textTotal;
    private ChartView chart;
    private ListView listCategories, listRecords;

    private String from, to, text = "";
    /** The category filter (0: all) and what the date dialog sets (0 the start, 1 the end). */
    private int category, picking;
    private List<EntityMovement> shown, records;
    private List<EntityCategory> categories;
    private List<ModelCategory> models;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reports, container, false);
        init();
        findViewById(view);
        load();
        return view;
    }

    private void init() {
        context = getContext();
        room = Room.Companion.database(context);
        customDialog = new CustomDialog(context);
        listener = new FragmentReportsListener(this);
        from = new Functions(context).getDate().substring(0, 8) + "01";
        to = FragmentListRecords.shift(from, 0, 1, -1);
    }

    private void findViewById(View view) {
        for (int i = 0; i < VIEWS.length; i++) {
            view.findViewById(VIEWS[i]).setOnClickListener(new FragmentReportsClickListener(this, i));
        }
        view.findViewById(R.id.buttonPrevious).setOnClickListener(new RecordsReportClickListener(this, 0, -1, 0, 1));
        view.findViewById(R.id.buttonNext).setOnClickListener(new RecordsReportClickListener(this, 0, 1, 0, 1));
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(listener);
        buttonFrom = view.findViewById(R.id.buttonFrom);
        buttonTo = view.findViewById(R.id.buttonTo);
        buttonCategory = view.findViewById(R.id.buttonCategory);
        editSearch = view.findViewById(R.id.editSearch);
        textTotal = view.findViewById(R.id.textTotal);
        chart = view.findViewById(R.id.chart);
        listCategories = view.findViewById(R.id.list);
        listCategories.setOnItemClickListener(new ItemClickDispatcher(this, 4));
    }

    /** The period's records that pass the filters, their totals by category, the chart. */
    private void load() {
        Log.i(TAG, "load()");
        Functions functions = new Functions(context);
        int user = new Utilities(context).userPk();
        buttonFrom.setText(functions.getDateToDisplay(from));
        buttonTo.setText(functions.getDateToDisplay(to));
        EntityCategory chosen = room.DaoCategory().get(category);
        buttonCategory.setText(chosen == null ? getString(R.string.rec_category) : chosen.getName());
        shown = keep(room.DaoMovement().getBetween(user, FragmentListRecords.project(context), from, to), new FragmentReportsPredicate(this, category));
        categories = keep(room.DaoCategory().getAll(user), new ProjectCategoryFilter(this, 1));
        models = keep(categories.stream().map(c -> new ModelCategory(c.getPkCategory(), c.getName(), c.getSign(),
                FragmentListRecords.sum(shown, new ReportCategoryFilter(c, 0), new AmountFunction(0)))).collect(Collectors.toList()), new MovementCategoryFilter(0, 1));
        models.sort(Comparator.comparingDouble(ModelCategory::getAmount).reversed());
        double income = FragmentListRecords.sum(models, new CategoryMovementFilter(6), new AmountFunction(5));
        double expense = FragmentListRecords.sum(models, new CategoryMovementFilter(7), new AmountFunction(6));
        textTotal.setText(getString(R.string.rec_totals, money(context, income), money(context, expense), money(context, income - expense)));
        listCategories.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                models.stream().map(m -> m.getName() + " · " + m.getSign() + money(context, m.getAmount())).collect(Collectors.toList())));
        chart.setData(models.stream().map(m -> keep(categories, new ProjectCategoryFilter(m, 2)).get(0)).collect(Collectors.toList()), shown);
    }

    public static boolean filterCategory(FragmentReports fragmentReports, EntityCategory entityCategory) { return fragmentReports.category == 0 || entityCategory.getPkCategory() == fragmentReports.category; }

    public static boolean filterCategoryByModel(ModelCategory modelCategory, EntityCategory entityCategory) { return entityCategory.getPkCategory() == modelCategory.getPkCategory(); }

    public static boolean filterEntityCategory(EntityCategory entityCategory) { return "-".equals(entityCategory.getSign()); }

    /** value is an amount: the categories whose total is above it. */
    public static boolean filterFirstCategoryByValue(int value, ModelCategory modelCategory) { return modelCategory.getAmount() > value; }

    public static boolean filterFirstModelCategory(ModelCategory modelCategory) { return "+".equals(modelCategory.getSign()); }

    public static boolean filterMovementByCategory(EntityCategory entityCategory, EntityMovement entityMovement) { return entityMovement.getFkCategory() == entityCategory.getPkCategory(); }

    /** value is a category's pk. */
    public static boolean filterSecondCategoryByValue(int value, ModelCategory modelCategory) { return modelCategory.getPkCategory() == value; }

    public static boolean filterSecondModelCategory(ModelCategory modelCategory) { return "-".equals(modelCategory.getSign()); }

    public static boolean matchesFilter(FragmentReports fragmentReports, int value, EntityMovement entityMovement) { return matchesTextFilter(value, fragmentReports.text, entityMovement); }

    /** A record of category value (0: any) whose detail holds text, ignoring case. */
    public static boolean matchesTextFilter(int value, String text, EntityMovement entityMovement) {
        String detail = entityMovement.getDetail() == null ? "" : entityMovement.getDetail();
        return (value == 0 || entityMovement.getFkCategory() == value) && detail.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
    }

    public static void onCategorySelected(FragmentReports fragmentReports, int value) { fragmentReports.categorySelected(value); }

    private void categorySelected(int category) {
        this.category = category;
        load();
        if (keep(models, new MovementCategoryFilter(category, 2)).isEmpty()) {
            customDialog.createDialog(R.string.reports, getString(R.string.rec_no_records), R.layout.dialog_attention);
        }
    }

    public static void onDateUpdated(FragmentReports fragmentReports, String text) { fragmentReports.dateUpdated(text); }

    private void dateUpdated(String date) {
        if (picking == 0) from = date;
        else to = date;
        load();
    }

    public static void onDialogItemClick(FragmentReports fragmentReports, Dialog dialog, AdapterView<?> adapterView, View view, int value, long id) { fragmentReports.dialogItemClick(value); }

    /** A record of the category's list: asks to delete it. */
    private void dialogItemClick(int position) {
        EntityMovement movement = records.get(position);
        String line = FragmentListRecords.describe(context, movement);
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm);
        ((TextView) dialog.findViewById(R.id.textBody)).setText(getString(R.string.rec_question_delete) + "\n" + line);
        dialog.findViewById(R.id.buttonOk).setOnClickListener(new DialogActionClickListener(this, dialog, movement, position, line));
        dialog.findViewById(R.id.buttonClose).setOnClickListener(new DialogViewClickListener(dialog, 0));
    }

    public static void onFifthButtonClick(FragmentReports fragmentReports, View view) { fragmentReports.clear(); }

    private void clear() {
        category = 0;
        text = "";
        editSearch.setText("");
        load();
    }

    public static void onFirstButtonClick(FragmentReports fragmentReports, View view) { fragmentReports.pickDate(0); }

    private void pickDate(int picking) {
        this.picking = picking;
        customDialog.showDate(picking == 0 ? from : to, listener);
    }

    public static void onFourthButtonClick(FragmentReports fragmentReports, View view) { fragmentReports.search(); }

    private void search() {
        text = editSearch.getText().toString().trim();
        load();
    }

    public static void onListItemClick(FragmentReports fragmentReports, AdapterView<?> adapterView, View view, int value, long id) { fragmentReports.listItemClick(value); }

    /** A category's records that pass the text filter, in a dialog. */
    private void listItemClick(int position) {
        ModelCategory model = models.get(position);
        records = keep(shown, new FragmentReportsPredicate(model.getPkCategory(), text));
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_list);
        ((TextView) dialog.findViewById(R.id.textTitle)).setText(model.getName() + " · " + money(context, model.getAmount()));
        listRecords = dialog.findViewById(R.id.list);
        fillRecords();
        listRecords.setOnItemClickListener(new FragmentItemClickListener(this, dialog, 1));
        dialog.findViewById(R.id.buttonClose).setOnClickListener(new DialogViewClickListener(dialog, 0));
    }

    private void fillRecords() {
        listRecords.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                records.stream().map(m -> FragmentListRecords.describe(context, m)).collect(Collectors.toList())));
    }

    public static void onMovementDialogClick(FragmentReports fragmentReports, Dialog dialog, EntityMovement entityMovement, int value, String text, View view) { fragmentReports.movementDialogClick(dialog, entityMovement, value, text); }

    /** Deletes the record in Room and, when logged in, on the server; drops it from the category's list. */
    private void movementDialogClick(Dialog dialog, EntityMovement movement, int position, String line) {
        Log.i(TAG, "movementDialogClick(): " + line);
        room.DaoMovement().delete(movement);
        if (new Utilities(context).isLogged()) new ServerDatabase(context).movement().requestDelete(movement, listener);
        records.remove(position);
        fillRecords();
        dialog.dismiss();
        load();
    }

    public static void onSecondButtonClick(FragmentReports fragmentReports, View view) { fragmentReports.pickDate(1); }

    public static void onServiceFinished(FragmentReports fragmentReports, boolean flag, boolean flag2, String text) { fragmentReports.serviceFinished(flag, text); }

    private void serviceFinished(boolean success, String message) {
        if (!isAdded()) return;
        swipeRefresh.setRefreshing(false);
        if (!success) customDialog.createDialog(R.string.server_error, message, R.layout.dialog_attention);
        load();
    }

    public static void onSwipeRefresh(FragmentReports fragmentReports) { fragmentReports.swipeRefresh(); }

    private void swipeRefresh() {
        if (new Utilities(context).isLogged()) new ServerDatabase(context).sync().requestSync(listener);
        else serviceFinished(true, "");
    }

    public static void onThirdButtonClick(FragmentReports fragmentReports, View view) { fragmentReports.pickCategory(); }

    /** The category picker, on expenses when the user has any. */
    private void pickCategory() {
        boolean expenses = !keep(room.DaoCategory().getAll(new Utilities(context).userPk()), new CategoryMovementFilter(5)).isEmpty();
        customDialog.showCategories(expenses ? "-" : "+", listener);
    }

    public static void onTimeSelected(FragmentReports fragmentReports, RadialPickerLayout radialPickerLayout, int value, int value2, int value3) { }

    public static void onViewClickWithValues(FragmentReports fragmentReports, int value, int value2, int value3, View view) { fragmentReports.movePeriod(value, value2, value3); }

    /** Moves the period by years, months, days; its end stays the last day before the next period. */
    private void movePeriod(int years, int months, int days) {
        from = FragmentListRecords.shift(from, years, months, days);
        to = FragmentListRecords.shift(FragmentListRecords.shift(to, 0, 0, 1), years, months, days - 1);
        load();
    }
}
