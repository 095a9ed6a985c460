/*
 * Shows one row per category for the current period, each with the total of its records, after
 * narrowing by a chosen category and by text in the record detail. rows builds the shown records,
 * the per-category models, the income and expense totals and the chart data. Tapping a row lists
 * that category's records in a dialog, where a record can be deleted after confirmation, which
 * reloads the report. The fields category and text hold the active filters; filter sets them and
 * calls load.
 */
package mic.app.gastosdecompras.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.*;

import java.util.*;
import java.util.stream.Collectors;

import app.meldatro.listeners.*;
import mic.app.gastosdecompras.R;
import mic.app.gastosdecompras.activities.*;
import mic.app.gastosdecompras.database.entity.*;
import mic.app.gastosdecompras.dialogs.time.RadialPickerLayout;
import mic.app.gastosdecompras.graphics.ChartView;
import mic.app.gastosdecompras.models.ModelCategory;
import mic.app.gastosdecompras.utils.Utilities;

/** Totals by category of a period's records, filtered by category and by text, drawn by ChartView. */
public class FragmentReports extends FragmentPeriod<FragmentReportsListener> {

    public FragmentReports() {
        super(1);
        listener = new FragmentReportsListener(this);
    }

    /**
     * Adapter of the records dialog; its items are in the same order as records, so one position
     * indexes both.
     */
    private ArrayAdapter<String> recordsAdapter;
    private String text = "";
    /**
     * Category filter pk, where 0 means any category.
     */
    private int category;
    /**
     * shown holds the period's records after the category filter; records holds those of the
     * category opened in the dialog.
     */
    private List<EntityMovement> shown, records;
    private List<EntityCategory> categories;
    /**
     * One model per category kept in the report, in the order of the list rows.
     */
    private List<ModelCategory> models;

    @Override
    void findViewById(View view) {
        view.findViewById(R.id.buttonFilter).setVisibility(View.GONE);
        int[] views = {R.id.buttonFrom, R.id.buttonTo, R.id.buttonCategory, R.id.buttonSearch, R.id.buttonClear};
        // The i-th button gets listener index i, in the order from, to, category, search, clear.
        for (int i = 0; i < 5; i++) view.findViewById(views[i]).setOnClickListener(new FragmentReportsClickListener(this, i));
        ((ListView) view.findViewById(R.id.list)).setOnItemClickListener(new ItemClickDispatcher(this, 4));
    }

    @Override
    List<String> rows() {
        // Recomputed on each call, so every reload uses the current category and text.
        shown = keep(movements(), new FragmentReportsPredicate(this, category));
        categories = room.DaoCategory().getAll(new Utilities(context).userPk());
        // Each category's amount is the sum of the shown records picked by a predicate built from
        // its pk and the current text; the resulting models then pass through a filter.
        models = keep(categories.stream().map(c -> new ModelCategory(c.getPkCategory(), c.getName(), c.getSign(),
                sum(shown, new FragmentReportsPredicate(c.getPkCategory(), text), new AmountFunction(0)))).collect(Collectors.toList()), new MovementCategoryFilter(0, 1));
        // in and out are summed from the models through two predicates; e.g. in 100 and out 30
        // show a balance of 70.
        double in = sum(models, new CategoryMovementFilter(6), new AmountFunction(5)), out = sum(models, new CategoryMovementFilter(7), new AmountFunction(6));
        ((TextView) view.findViewById(R.id.textTotal)).setText(getString(R.string.rec_totals, money(context, in), money(context, out), money(context, in - out)));
        ((ChartView) view.findViewById(R.id.chart)).setData(keep(categories, new ProjectCategoryFilter(this, 1)), shown);
        // Row strings follow the models' order, so list position n is models.get(n).
        return models.stream().map(m -> m.getName() + " · " + m.getSign() + money(context, m.getAmount())).collect(Collectors.toList());
    }

    /** A category with a total in the report. */
    public static boolean filterCategory(FragmentReports fragmentReports, EntityCategory entityCategory) { return !keep(fragmentReports.models, new MovementCategoryFilter(entityCategory.getPkCategory(), 2)).isEmpty(); }

    public static boolean filterCategoryByModel(ModelCategory modelCategory, EntityCategory entityCategory) { return entityCategory.getPkCategory() == modelCategory.getPkCategory(); }

    public static boolean filterEntityCategory(EntityCategory entityCategory) { return entityCategory.getSign().equals("-"); }

    public static boolean hasAmountOver(int value, ModelCategory modelCategory) { return modelCategory.getAmount() > value; }

    public static boolean isIncome(ModelCategory modelCategory) { return modelCategory.getSign().equals("+"); }

    public static boolean filterMovementByCategory(EntityCategory entityCategory, EntityMovement entityMovement) { return entityMovement.getFkCategory() == entityCategory.getPkCategory(); }

    /** value: a category's pk. */
    public static boolean isCategory(int value, ModelCategory modelCategory) { return modelCategory.getPkCategory() == value; }

    public static boolean isExpense(ModelCategory modelCategory) { return modelCategory.getSign().equals("-"); }

    public static boolean matchesFilter(FragmentReports fragmentReports, int value, EntityMovement entityMovement) { return matchesTextFilter(value, fragmentReports.text, entityMovement); }

    /** A record of category value (0: any) whose detail holds text. */
    public static boolean matchesTextFilter(int value, String text, EntityMovement entityMovement) {
        // Category 0 matches any record. The text test ignores case, and an empty text is
        // contained in every detail, so it matches all records; e.g. value 0 with text "Bus"
        // matches the detail "city bus ticket".
        return (value == 0 || entityMovement.getFkCategory() == value) && entityMovement.getDetail().toLowerCase().contains(text.toLowerCase());
    }

    public static void onCategorySelected(FragmentReports fragmentReports, int value) { fragmentReports.filter(value, fragmentReports.text); }

    public static void onDateUpdated(FragmentReports fragmentReports, String text) { fragmentReports.dateUpdated(text); }

    public static void onDialogItemClick(FragmentReports fragmentReports, Dialog dialog, AdapterView<?> adapterView, View view, int position, long id) { fragmentReports.dialogItemClick(position); }

    private void dialogItemClick(int position) {
        // The line comes from the adapter and the entity from records; both were built in the same
        // order.
        String line = recordsAdapter.getItem(position);
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm);
        ((TextView) dialog.findViewById(R.id.textBody)).setText(getString(R.string.rec_question_delete) + "\n" + line);
        dialog.findViewById(R.id.buttonOk).setOnClickListener(new DialogActionClickListener(this, dialog, records.get(position), position, line));
        dialog.findViewById(R.id.buttonClose).setOnClickListener(new DialogViewClickListener(dialog, 0));
    }

    public static void onClearClick(FragmentReports fragmentReports, View view) { fragmentReports.filter(0, ""); }

    /**
     * Sets both filters, copies the text into the search box so a clear empties it too, and
     * reloads.
     */
    private void filter(int category, String text) {
        this.category = category;
        this.text = text;
        ((TextView) view.findViewById(R.id.editSearch)).setText(text);
        load();
    }

    /**
     * pickDate gets 0 for the start date; onToClick passes 1 for the end date.
     */
    public static void onFromClick(FragmentReports fragmentReports, View view) { fragmentReports.pickDate(0); }

    /**
     * Applies the typed text and keeps the current category.
     */
    public static void onSearchClick(FragmentReports fragmentReports, View view) { fragmentReports.filter(fragmentReports.category, ((TextView) fragmentReports.view.findViewById(R.id.editSearch)).getText().toString()); }

    public static void onListItemClick(FragmentReports fragmentReports, AdapterView<?> adapterView, View view, int position, long id) { fragmentReports.listItemClick(position); }

    private void listItemClick(int position) {
        // Finds the entity category whose pk equals the tapped model's, takes the first match, and
        // keeps the shown records selected for it.
        records = keep(shown, new ReportCategoryFilter(keep(categories, new ProjectCategoryFilter(models.get(position), 2)).get(0), 0));
        // The dialog list is built from records in order, which dialogItemClick relies on.
        recordsAdapter = listDialog(records.stream().map(m -> describe(context, m)).collect(Collectors.toList()), 1);
    }

    public static void onMovementDialogClick(FragmentReports fragmentReports, Dialog dialog, EntityMovement entityMovement, int value, String text, View view) { fragmentReports.movementDialogClick(dialog, entityMovement, value, text); }

    private void movementDialogClick(Dialog dialog, EntityMovement movement, int position, String line) {
        delete(movement);
        // The record is removed from both records and the adapter so the open dialog's positions
        // stay aligned for later taps; then the report is reloaded.
        records.remove(position);
        recordsAdapter.remove(line);
        dialog.dismiss();
        load();
    }

    public static void onToClick(FragmentReports fragmentReports, View view) { fragmentReports.pickDate(1); }

    public static void onServiceFinished(FragmentReports fragmentReports, boolean success, boolean hasError, String message) { fragmentReports.finished(success, message); }

    public static void onSwipeRefresh(FragmentReports fragmentReports) { fragmentReports.refresh(); }

    public static void onCategoryClick(FragmentReports fragmentReports, View view) { fragmentReports.pickCategory(); }

    private void pickCategory() {
        // The picker gets "+" when the filtered category list is empty and "-" otherwise.
        customDialog.showCategories(keep(categories, new CategoryMovementFilter(5)).isEmpty() ? "+" : "-", listener);
    }

    public static void onTimeSelected(FragmentReports fragmentReports, RadialPickerLayout radialPickerLayout, int hour, int minute, int second) { }

    public static void onMovePeriodClick(FragmentReports fragmentReports, int years, int months, int days, View view) { fragmentReports.movePeriod(years, months, days); }
}
