package mic.app.gastosdecompras.utils;

import android.view.View;
import android.widget.EditText;
import mic.app.gastosdecompras.database.Room;
import mic.app.gastosdecompras.database.entity.EntityCategory;
import mic.app.gastosdecompras.database.entity.EntityMovement;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import android.util.Log;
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

    private static final String TAG = "CUSTOM_DIALOG";

    private final Context context;

    private OnCategory onCategory;
    private OnFinished finished;
    private ListView list;
    private List<EntityCategory> categories;
    private EntityMovement movement;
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

    /** The date dialog set on date ("yyyy-MM-dd"); OK hands the chosen date to listener. */
    public void showDate(String date, OnUpdatedDate listener) {
        Dialog dialog = buildDialog(R.layout.dialog_date);
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(5, 7)) - 1, Integer.parseInt(date.substring(8)));
        dialog.findViewById(R.id.buttonOk).setOnClickListener(new CustomDialogDateClickListener(this, listener, dialog, 0));
        dialog.findViewById(R.id.buttonClose).setOnClickListener(new CustomDialogDateClickListener(this, listener, dialog, 1));
    }

    /** The category picker on the categories of sign; OK hands the checked one's pk to listener. */
    public void showCategories(String sign, OnCategory listener) {
        Dialog dialog = buildDialog(R.layout.dialog_categories);
        onCategory = listener;
        list = dialog.findViewById(R.id.list);
        int[] buttons = {R.id.buttonExpense, R.id.buttonIncome, R.id.buttonAdd};
        for (int i = 0; i < 3; i++) dialog.findViewById(buttons[i]).setOnClickListener(new CustomDialogClickListener(this, i));
        dialog.findViewById(R.id.buttonOk).setOnClickListener(new CustomDialogButtonClickListener(this, dialog, 0));
        dialog.findViewById(R.id.buttonClose).setOnClickListener(new CustomDialogButtonClickListener(this, dialog, 1));
        fillCategories(sign);
    }

    private void fillCategories(String sign) {
        this.sign = sign;
        categories = FragmentPeriod.keep(Room.Companion.database(context).DaoCategory().getAll(new Utilities(context).userPk()), new ProjectCategoryFilter(this, 4));
        list.clearChoices();
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, categories.stream().map(EntityCategory::getName).toArray()));
    }

    /** The input dialog of a new category of sign, saved like a movement. */
    public void addCategory(String sign, OnFinished listener) {
        finished = listener;
        Dialog dialog = buildDialog(R.layout.dialog_input);
        ((TextView) dialog.findViewById(R.id.textTitle)).setText(R.string.rec_new_category);
        EditText editText = dialog.findViewById(R.id.editText);
        dialog.findViewById(R.id.buttonOk).setOnClickListener(new DialogButtonClick(this, editText, sign, dialog, 12));
        dialog.findViewById(R.id.buttonClose).setOnClickListener(new DialogViewClickListener(dialog, 0));
    }

    /** The text dialog: confirms text, then saves movement in Room and, when logged in, on the server. */
    public void saveMovement(EntityMovement movement, String text, OnFinished listener) {
        this.movement = movement;
        finished = listener;
        Dialog dialog = buildDialog(R.layout.dialog_confirm);
        ((TextView) dialog.findViewById(R.id.textBody)).setText(text);
        dialog.findViewById(R.id.buttonOk).setOnClickListener(new DialogActionClick(this, dialog, text, 12));
        dialog.findViewById(R.id.buttonClose).setOnClickListener(new DialogViewClickListener(dialog, 0));
    }

    public static void a(CustomDialog customDialog, EntityMovement entityMovement, Room room, View view, OnFinished listener, Dialog dialog, boolean flag, boolean flag2, String text) { customDialog.saved(view, listener, dialog, flag, text); }

    /** After a save: closes the dialog, shows the server's refusal or error, tells the listener. */
    private void saved(View view, OnFinished listener, Dialog dialog, boolean success, String message) {
        view.setEnabled(true);
        dialog.dismiss();
        if (!success) createDialog(R.string.server_error, message, R.layout.dialog_attention);
        if (listener != null) listener.finished(!success);
    }

    public static boolean filterCategory(CustomDialog customDialog, EntityCategory entityCategory) { return customDialog.sign.equals(entityCategory.getSign()); }

    public static void onFirstButtonClick(CustomDialog customDialog, View view) { customDialog.fillCategories("-"); }

    public static void onFirstDateClick(CustomDialog customDialog, CustomDialog.OnUpdatedDate customDialog2, Dialog dialog, View view) {
        DatePicker picker = dialog.findViewById(R.id.datePicker);
        customDialog2.updated(String.format(Locale.US, "%04d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
        dialog.dismiss();
    }

    public static void onFirstDialogButtonClick(CustomDialog customDialog, Dialog dialog, View view) { customDialog.pick(dialog); }

    private void pick(Dialog dialog) {
        int position = list.getCheckedItemPosition();
        if (position < 0) return;
        onCategory.getCategory(categories.get(position).getPkCategory());
        dialog.dismiss();
    }

    public static void onInputDialogClick(CustomDialog customDialog, EditText editText, String text, Dialog dialog, View view) { customDialog.inputDialogClick(editText, text, dialog, view); }

    private void inputDialogClick(EditText editText, String sign, Dialog dialog, View view) {
        Log.i(TAG, "inputDialogClick()");
        EntityCategory category = new EntityCategory();
        category.setName(editText.getText().toString().trim());
        if (category.getName().isEmpty()) {
            createDialog(R.string.empty_fields, context.getString(R.string.rec_category_name), R.layout.dialog_attention);
            return;
        }
        category.setFkUser(new Utilities(context).userPk());
        category.setSign(sign);
        Room room = Room.Companion.database(context);
        category.setPkCategory((int) room.DaoCategory().insert(category));
        view.setEnabled(false);
        SyncDialogCallback callback = new SyncDialogCallback(this, room, category, view, finished, dialog, 2);
        if (new Utilities(context).isLogged()) new ServerDatabase(context).category().requestInsert(category, callback);
        else callback.finished(true, false, "");
    }

    public static void onSecondButtonClick(CustomDialog customDialog, View view) { customDialog.fillCategories("+"); }

    public static void onSecondDateClick(CustomDialog customDialog, CustomDialog.OnUpdatedDate customDialog2, Dialog dialog, View view) { dialog.dismiss(); }

    public static void onSecondDialogButtonClick(CustomDialog customDialog, Dialog dialog, View view) { dialog.dismiss(); }

    public static void onTextDialogClick(CustomDialog customDialog, String text, Dialog dialog, View view) { customDialog.textDialogClick(text, dialog, view); }

    private void textDialogClick(String text, Dialog dialog, View view) {
        Log.i(TAG, "textDialogClick(): " + text);
        Room room = Room.Companion.database(context);
        movement.setPkMovement((int) room.DaoMovement().insert(movement));
        view.setEnabled(false);
        SyncDialogCallback callback = new SyncDialogCallback(this, movement, room, view, finished, dialog, 3);
        if (new Utilities(context).isLogged()) new ServerDatabase(context).movement().requestInsert(movement, callback);
        else callback.finished(true, false, "");
    }

    public static void onThirdButtonClick(CustomDialog customDialog, View view) { customDialog.addCategory(customDialog.sign, null); }

    public static void r(CustomDialog customDialog, Room room, EntityCategory entityCategory, View view, OnFinished listener, Dialog dialog, boolean flag, boolean flag2, String text) {
        if (customDialog.list != null) customDialog.fillCategories(entityCategory.getSign());
        customDialog.saved(view, listener, dialog, flag, text);
    }
}
