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

import mic.app.gastosdecompras.R;

/** Builds the app's dialogs from their layouts. */
public class CustomDialog {

    private final Context context;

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

    public static void a(CustomDialog customDialog, EntityMovement entityMovement, Room room, View view, OnFinished listener, Dialog dialog, boolean flag, boolean flag2, String text) { }

    public static boolean filterCategory(CustomDialog customDialog, EntityCategory entityCategory) { return false; }

    public static void onFirstButtonClick(CustomDialog customDialog, View view) { }

    public static void onFirstDateClick(CustomDialog customDialog, CustomDialog.OnUpdatedDate customDialog2, Dialog dialog, View view) { }

    public static void onFirstDialogButtonClick(CustomDialog customDialog, Dialog dialog, View view) { }

    public static void onInputDialogClick(CustomDialog customDialog, EditText editText, String text, Dialog dialog, View view) { }

    public static void onSecondButtonClick(CustomDialog customDialog, View view) { }

    public static void onSecondDateClick(CustomDialog customDialog, CustomDialog.OnUpdatedDate customDialog2, Dialog dialog, View view) { }

    public static void onSecondDialogButtonClick(CustomDialog customDialog, Dialog dialog, View view) { }

    public static void onTextDialogClick(CustomDialog customDialog, String text, Dialog dialog, View view) { }

    public static void onThirdButtonClick(CustomDialog customDialog, View view) { }

    public static void r(CustomDialog customDialog, Room room, EntityCategory entityCategory, View view, OnFinished listener, Dialog dialog, boolean flag, boolean flag2, String text) { }
}
