/*
 * Lists a project's movements within a period, using FragmentPeriod for the date range, refresh
 * and loading, with ListRecordsCallbacks as its listener. Each load filters the movements with the
 * current predicate and keeps the result, so list positions map straight to records. Tapping a row
 * opens a dialog that saves a new amount and detail, or deletes the record, updating Room and, for
 * a logged-in user, the server. The filter dialog combines the fixed rec_filters entries with the
 * user's categories, and choosing one swaps the predicate and reloads.
 */
package mic.app.gastosdecompras.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.*;

import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import app.meldatro.listeners.*;
import mic.app.gastosdecompras.R;
import mic.app.gastosdecompras.activities.*;
import mic.app.gastosdecompras.database.entity.*;
import mic.app.gastosdecompras.dialogs.time.RadialPickerLayout;
import mic.app.gastosdecompras.server.apiV2.ServerDatabase;
import mic.app.gastosdecompras.utils.Utilities;

/** The records of a period in the chosen project, filtered; a record's dialog edits or deletes it. */
public class FragmentListRecords extends FragmentPeriod<ListRecordsCallbacks> {

    public FragmentListRecords() {
        // Index 0 is handed to the period's previous and next buttons.
        super(0);
        // The listener must be set here, because onViewCreated registers it for refresh before
        // subclass code runs.
        listener = new ListRecordsCallbacks(this);
    }

    private Dialog recordDialog;
    /**
     * A raw predicate that accepts every movement until a filter is chosen.
     */
    private Predicate filter = m -> true;
    private List<EntityMovement> movements;
    private List<EntityCategory> categories;

    @Override
    void findViewById(View view) {
        // The shared fragment_records layout carries a report section that this list does not use.
        view.findViewById(R.id.layoutReport).setVisibility(View.GONE);
        int[] views = {R.id.buttonFrom, R.id.buttonTo, R.id.buttonFilter};
        // The from, to and filter buttons get indices 0, 1 and 2.
        for (int i = 0; i < 3; i++) view.findViewById(views[i]).setOnClickListener(new ListRecordsClickListener(this, i));
        ((ListView) view.findViewById(R.id.list)).setOnItemClickListener(new ItemClickDispatcher(this, 2));
        ((TextView) view.findViewById(R.id.buttonFilter)).setText(getResources().getStringArray(R.array.rec_filters)[0]);
    }

    @Override
    List<String> rows() {
        // Replaced on every load, so listItemClick's position always refers to the rows currently
        // shown.
        movements = keep(movements(), filter);
        return movements.stream().map(m -> describe(context, m)).collect(Collectors.toList());
    }

    public static boolean isIncome(EntityMovement entityMovement) { return entityMovement.getSign().equals("+"); }

    public static boolean hasNoDetail(EntityMovement entityMovement) { return entityMovement.getDetail().isEmpty(); }

    public static boolean filterMovementByValue(int value, EntityMovement entityMovement) { return entityMovement.getFkCategory() == value; }

    public static boolean isExpense(EntityMovement entityMovement) { return entityMovement.getSign().equals("-"); }

    public static boolean hasDetail(EntityMovement entityMovement) { return !hasNoDetail(entityMovement); }

    public static void onDateUpdated(FragmentListRecords fragmentListRecords, String text) { fragmentListRecords.dateUpdated(text); }

    public static void onDialogItemClick(FragmentListRecords fragmentListRecords, Dialog dialog, AdapterView<?> adapterView, View view, int position, long id) { fragmentListRecords.dialogItemClick(dialog, adapterView, position); }

    /** A filter chosen: all, incomes, expenses, with or without detail, then one per category. */
    private void dialogItemClick(Dialog dialog, AdapterView<?> adapterView, int position) {
        // Position 0 keeps everything, positions 1 to 4 map to CategoryMovementFilter 0 to 3, and
        // from 5 on each position is a category. For example, position 6 selects
        // categories.get(1). The arithmetic relies on rec_filters holding five entries and on
        // categories being in the order showFilters listed.
        filter = position == 0 ? m -> true : position < 5 ? new CategoryMovementFilter(position - 1) : new MovementCategoryFilter(categories.get(position - 5).getPkCategory(), 0);
        ((TextView) view.findViewById(R.id.buttonFilter)).setText(adapterView.getItemAtPosition(position).toString());
        // The dialog closes before the list reloads with the new filter.
        dialog.dismiss();
        load();
    }

    public static void onFinishedWithError(FragmentListRecords fragmentListRecords, boolean success, boolean hasError, String message) { fragmentListRecords.finished(success, message); }

    public static void onFromClick(FragmentListRecords fragmentListRecords, View view) { fragmentListRecords.pickDate(0); }

    public static void onListItemClick(FragmentListRecords fragmentListRecords, AdapterView<?> adapterView, View view, int position, long id) { fragmentListRecords.listItemClick(position); }

    private void listItemClick(int position) {
        // The position indexes the filtered list from the last load.
        EntityMovement movement = movements.get(position);
        String line = describe(context, movement);
        recordDialog = customDialog.buildDialog(R.layout.layout_record);
        // Only the amount and detail can be edited here, so the date and time pickers are hidden.
        recordDialog.findViewById(R.id.layoutPickers).setVisibility(View.GONE);
        ((TextView) recordDialog.findViewById(R.id.textTitle)).setText(line);
        ((TextView) recordDialog.findViewById(R.id.editAmount)).setText(String.valueOf(movement.getAmount()));
        ((TextView) recordDialog.findViewById(R.id.editDetail)).setText(movement.getDetail());
        // Index 3 routes the OK press to onMovementDialogClick with this dialog and record.
        recordDialog.findViewById(R.id.buttonOk).setOnClickListener(new DialogButtonClick(this, recordDialog, movement, line, 3));
        // Index 6 routes the delete press to onMovementClick.
        recordDialog.findViewById(R.id.buttonDelete).setOnClickListener(new DialogActionClick(6, this, line, movement));
        recordDialog.findViewById(R.id.buttonClose).setOnClickListener(new DialogViewClickListener(recordDialog, 0));
    }

    public static void onMovementClick(FragmentListRecords fragmentListRecords, String text, EntityMovement entityMovement, View view) { fragmentListRecords.movementClick(entityMovement); }

    private void movementClick(EntityMovement movement) {
        // Deletes locally, and also on the server when the user is logged in.
        delete(movement);
        // Closes the dialog opened by the last listItemClick.
        recordDialog.dismiss();
        load();
    }

    public static void onMovementDialogClick(FragmentListRecords fragmentListRecords, Dialog dialog, EntityMovement entityMovement, String text, View view) { fragmentListRecords.movementDialogClick(dialog, entityMovement); }

    private void movementDialogClick(Dialog dialog, EntityMovement movement) {
        // Text that cannot be parsed becomes 0, so empty or invalid input fails the check that
        // follows.
        movement.setAmount(amount(dialog.findViewById(R.id.editAmount)));
        if (movement.getAmount() <= 0) {
            customDialog.createDialog(R.string.empty_fields, getString(R.string.rec_add_amount), R.layout.dialog_attention);
            return;
        }
        movement.setDetail(((TextView) dialog.findViewById(R.id.editDetail)).getText().toString());
        room.DaoMovement().update(movement);
        // The server reply goes to the listener and from there to finished, which reloads once
        // more.
        if (new Utilities(context).isLogged()) new ServerDatabase(context).movement().requestUpdate(movement, listener);
        dialog.dismiss();
        load();
    }

    public static void onToClick(FragmentListRecords fragmentListRecords, View view) { fragmentListRecords.pickDate(1); }

    public static void onSwipeRefresh(FragmentListRecords fragmentListRecords) { fragmentListRecords.refresh(); }

    public static void onFilterClick(FragmentListRecords fragmentListRecords, View view) { fragmentListRecords.showFilters(); }

    private void showFilters() {
        // Stored so that dialogItemClick can map a position back to a category.
        categories = room.DaoCategory().getAll(new Utilities(context).userPk());
        List<String> items = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.rec_filters)));
        categories.forEach(c -> items.add(c.getName()));
        // Index 0 is passed on to FragmentItemClickListener.
        listDialog(items, 0);
    }

    /**
     * Deliberately empty, since this screen never asks for a time.
     */
    public static void onTimeSet(FragmentListRecords fragmentListRecords, RadialPickerLayout radialPickerLayout, int hour, int minute, int second) { }

    public static void onMovePeriodClick(FragmentListRecords fragmentListRecords, int years, int months, int days, View view) { fragmentListRecords.movePeriod(years, months, days); }
}
