/*
 * Builds and wires the app's dialogs: a message box, a date picker, a category picker that can add
 * a category, and a confirm dialog that saves a movement. Listener objects route each click to a
 * static handler below, which reads state kept in this object's fields by the dialog opened last,
 * so one CustomDialog serves one picker or save at a time. New categories and movements go into
 * Room first and are then sent when logged in. The reply dismisses the dialog and reports through
 * OnFinished with error set to !success.
 */
package mic.app.gastosdecompras.utils;

import android.view.View;
import android.widget.EditText;
import mic.app.gastosdecompras.database.Room;
import mic.app.gastosdecompras.database.entity.EntityCategory;
import mic.app.gastosdecompras.database.entity.EntityMovement;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import android.widget.*;

import java.util.List;
import java.util.Locale;

import apiv2.callbacks.SyncDialogCallback;
import app.meldatro.listeners.ProjectCategoryFilter;
import listeners.*;
import mic.app.gastosdecompras.R;
import mic.app.gastosdecompras.activities.*;
import mic.app.gastosdecompras.fragments.FragmentPeriod;
import mic.app.gastosdecompras.server.apiV2.ServerDatabase;

/** Builds the app's dialogs from their layouts. */
public class CustomDialog {

    private final Context context;

    private OnCategory onCategory;
    /**
     * The save's listener. addCategory clears it, so an added category reports to no one unless a
     * save is opened after it.
     */
    private OnFinished finished;
    private ListView list;
    /**
     * Kept in the adapter's order, so the checked position indexes it directly.
     */
    private List<EntityCategory> categories;
    private EntityMovement movement;
    /**
     * The sign on show, set by fillCategories and read by filterCategory and by the add dialog.
     */
    private String sign;

    public CustomDialog(Context context) {
        this.context = context;
    }

    public interface OnCategory {
        void getCategory(int category);
    }

    public interface OnUpdatedDate {
        void updated(String date);
    }

    public interface OnFinished {
        void finished(boolean error);
    }

    /** Shows a dialog of the given layout and returns it, for the caller to bind its views. */
    public Dialog buildDialog(int layout) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // show runs before the caller binds views; findViewById already works once setContentView
        // has run.
        dialog.show();
        return dialog;
    }

    /** A message dialog: a title, a text and a button that closes it. */
    public Dialog createDialog(int title, String message, int layout) {
        Dialog dialog = buildDialog(layout);
        ((TextView) dialog.findViewById(R.id.textTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.textBody)).setText(message);
        dialog.findViewById(R.id.buttonOk).setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }

    /** The date dialog on date ("yyyy-MM-dd"); OK hands the chosen date to listener. */
    public void showDate(String date, OnUpdatedDate listener) {
        // DatePickerDialog counts months from 0, so 1 is subtracted, and substring(8) reads the
        // day to the end. The date listener is null because OK reads the picker itself on click.
        DatePickerDialog dialog = new DatePickerDialog(context, null, Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(5, 7)) - 1, Integer.parseInt(date.substring(8)));
        dialog.show();
        // getButton returns the buttons only after show, hence the order.
        dialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(new CustomDialogDateClickListener(this, listener, dialog, 0));
        dialog.getButton(Dialog.BUTTON_NEGATIVE).setOnClickListener(new CustomDialogDateClickListener(this, listener, dialog, 1));
    }

    /** The category picker on the categories of sign; OK hands the checked one's pk to listener. */
    public void showCategories(String sign, OnCategory listener) {
        Dialog dialog = buildDialog(R.layout.dialog_categories);
        onCategory = listener;
        list = dialog.findViewById(R.id.list);
        int[] buttons = {R.id.buttonExpense, R.id.buttonIncome, R.id.buttonAdd};
        // Numbers 0, 1 and 2 go to expense, income and add, in the array's order.
        for (int i = 0; i < 3; i++) dialog.findViewById(buttons[i]).setOnClickListener(new CustomDialogClickListener(this, i));
        dialog.findViewById(R.id.buttonOk).setOnClickListener(new CustomDialogButtonClickListener(this, dialog, 0));
        dialog.findViewById(R.id.buttonClose).setOnClickListener(new CustomDialogButtonClickListener(this, dialog, 1));
        fillCategories(sign);
    }

    private void fillCategories(String sign) {
        this.sign = sign;
        // this.sign must be set before this line, since filterCategory compares each category's
        // sign against it.
        categories = FragmentPeriod.keep(Room.Companion.database(context).DaoCategory().getAll(new Utilities(context).userPk()), new ProjectCategoryFilter(this, 4));
        // Clears the checked row so a position from the other sign's list is not carried over.
        list.clearChoices();
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, categories.stream().map(EntityCategory::getName).toArray()));
    }

    private void addCategory() {
        finished = null;
        Dialog dialog = buildDialog(R.layout.dialog_category);
        EditText editText = dialog.findViewById(R.id.editName);
        // The new category takes the sign the picker shows at that moment.
        dialog.findViewById(R.id.buttonOk).setOnClickListener(new DialogButtonClick(this, editText, sign, dialog, 12));
    }

    /** The text dialog: confirms text, then saves movement. */
    public void saveMovement(EntityMovement movement, String text, OnFinished listener) {
        this.movement = movement;
        finished = listener;
        Dialog dialog = buildDialog(R.layout.dialog_confirm);
        ((TextView) dialog.findViewById(R.id.textBody)).setText(text);
        // OK inserts and sends the movement, while close only dismisses and saves nothing.
        dialog.findViewById(R.id.buttonOk).setOnClickListener(new DialogActionClick(this, dialog, text, 12));
        dialog.findViewById(R.id.buttonClose).setOnClickListener(new DialogViewClickListener(dialog, 0));
    }

    /** Sends a row stored in Room to the server when logged in; onMovementSent or onCategorySent handle the reply. */
    private void send(Object row, SyncDialogCallback callback) {
        ServerDatabase server = new ServerDatabase(context);
        // Without an account the row stays local and the callback hears success.
        if (!new Utilities(context).isLogged()) callback.finished(true, false, "");
        else if (row == movement) server.movement().requestInsert(movement, callback);
        else server.category().requestInsert((EntityCategory) row, callback);
    }

    public static void onMovementSent(CustomDialog customDialog, EntityMovement entityMovement, Room room, View view, OnFinished listener, Dialog dialog, boolean success, boolean hasError, String message) {
        // Dismissed on any outcome, and on failure an attention dialog shows the server's message.
        dialog.dismiss();
        if (!success) customDialog.createDialog(R.string.server_error, message, R.layout.dialog_attention);
        // listener is null for a category added after addCategory, so no one is told.
        if (listener != null) listener.finished(!success);
    }

    public static boolean filterCategory(CustomDialog customDialog, EntityCategory entityCategory) { return customDialog.sign.equals(entityCategory.getSign()); }

    public static void onExpenseClick(CustomDialog customDialog, View view) { customDialog.fillCategories("-"); }

    public static void onDateOkClick(CustomDialog customDialog, CustomDialog.OnUpdatedDate listener, Dialog dialog, View view) {
        DatePicker picker = ((DatePickerDialog) dialog).getDatePicker();
        // getMonth counts from 0, hence + 1. Locale.US keeps ASCII digits, and the padding gives
        // back the yyyy-MM-dd form the dialog was given.
        listener.updated(String.format(Locale.US, "%04d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
        dialog.dismiss();
    }

    public static void onCategoryOkClick(CustomDialog customDialog, Dialog dialog, View view) {
        int position = customDialog.list.getCheckedItemPosition();
        // With no row checked nothing happens and the dialog stays open.
        if (position < 0) return;
        customDialog.onCategory.getCategory(customDialog.categories.get(position).getPkCategory());
        dialog.dismiss();
    }

    public static void onInputDialogClick(CustomDialog customDialog, EditText editText, String text, Dialog dialog, View view) {
        EntityCategory category = new EntityCategory();
        category.setName(editText.getText().toString().trim());
        // A blank name after trim leaves the dialog open and stores nothing.
        if (category.getName().isEmpty()) return;
        category.setFkUser(new Utilities(customDialog.context).userPk());
        category.setSign(text);
        Room room = Room.Companion.database(customDialog.context);
        // Room's insert returns the new rowid as a long, cast into the pk before the row is sent.
        category.setPkCategory((int) room.DaoCategory().insert(category));
        customDialog.send(category, new SyncDialogCallback(customDialog, room, category, view, customDialog.finished, dialog, 2));
    }

    public static void onIncomeClick(CustomDialog customDialog, View view) { customDialog.fillCategories("+"); }

    public static void onDateCancelClick(CustomDialog customDialog, CustomDialog.OnUpdatedDate listener, Dialog dialog, View view) { dialog.dismiss(); }

    public static void onCategoryCloseClick(CustomDialog customDialog, Dialog dialog, View view) { dialog.dismiss(); }

    public static void onTextDialogClick(CustomDialog customDialog, String text, Dialog dialog, View view) {
        // Disabled first, so a second tap cannot insert the movement twice.
        view.setEnabled(false);
        Room room = Room.Companion.database(customDialog.context);
        customDialog.movement.setPkMovement((int) room.DaoMovement().insert(customDialog.movement));
        customDialog.send(customDialog.movement, new SyncDialogCallback(customDialog, customDialog.movement, room, view, customDialog.finished, dialog, 3));
    }

    public static void onAddCategoryClick(CustomDialog customDialog, View view) { customDialog.addCategory(); }

    public static void onCategorySent(CustomDialog customDialog, Room room, EntityCategory entityCategory, View view, OnFinished listener, Dialog dialog, boolean success, boolean hasError, String message) {
        // Reloads the picker with the new category's sign so it appears, then ends like a
        // movement, with dismissal, the error dialog and the listener.
        customDialog.fillCategories(entityCategory.getSign());
        onMovementSent(customDialog, null, room, view, listener, dialog, success, hasError, message);
    }
}
