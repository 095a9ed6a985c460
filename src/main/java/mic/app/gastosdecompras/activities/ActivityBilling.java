/*
 * Shows when the user's subscription ends and sells one more month of it. On open the subscription
 * is fetched from the server, and finished draws the text from the local Room row whether or not
 * that request succeeded. Buy opens a dialog prefilled with the stored email. A non-empty email
 * starts the Billing purchase. A paid purchase sends an end date one month from now to the server,
 * then re-checks the subscription, and every branch ends in finished.
 */
package mic.app.gastosdecompras.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import mic.app.gastosdecompras.R;
import mic.app.gastosdecompras.database.Room;
import mic.app.gastosdecompras.google.Billing;
import mic.app.gastosdecompras.server.apiV2.RequestSubscription;
import mic.app.gastosdecompras.server.apiV2.ServerDatabase;
import mic.app.gastosdecompras.utils.CustomDialog;
import mic.app.gastosdecompras.utils.Functions;
import mic.app.gastosdecompras.utils.Utilities;

/** Shows the user's subscription and buys a month of it through Billing; a paid purchase is recorded on the server. */
public class ActivityBilling extends Activity {

    private static final String TAG = "ACTIVITY_BILLING";

    private CustomDialog customDialog;
    private RequestSubscription requestSubscription;
    private TextView textSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);
        init();
        findViewById();
        // The first request already ends in finished, so the label is filled even when the server
        // fails; the failure only adds an error dialog.
        requestSubscription.get(this::finished);
    }

    private void init() {
        customDialog = new CustomDialog(this);
        // One RequestSubscription object serves the get, update and check calls of the whole flow.
        requestSubscription = new ServerDatabase(this).subscription();
    }

    private void findViewById() {
        textSubscription = findViewById(R.id.textSubscriptionFinish);
        findViewById(R.id.buttonBuy).setOnClickListener(v -> buyClick());
    }

    private void buyClick() {
        Log.i(TAG, "buyClick()");
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_billing);
        EditText editEmail = dialog.findViewById(R.id.editEmail);
        editEmail.setText(new Utilities(this).getEmail());
        dialog.findViewById(R.id.imageOk).setOnClickListener(new DialogActionClick(this, dialog, editEmail, 0));
    }

    /**
     * Static entry point for click handlers that hold this activity; the clicked View is ignored.
     */
    public static void onInputDialogClick(ActivityBilling activityBilling, EditText editText, Dialog dialog, View view) {
        activityBilling.inputDialogClick(editText, dialog);
    }

    private void inputDialogClick(EditText editEmail, Dialog dialog) {
        Log.i(TAG, "inputDialogClick()");
        String email = editEmail.getText().toString().trim();
        // An empty or all-blank email keeps the dialog open, shows an attention dialog and starts
        // no purchase.
        if (email.isEmpty()) {
            customDialog.createDialog(R.string.empty_fields, getString(R.string.add_email), R.layout.dialog_attention);
            return;
        }
        dialog.dismiss();
        new Billing().purchase(email, this::purchased);
    }

    private void purchased(boolean paid) {
        Log.i(TAG, "purchased(): " + paid);
        // An unpaid purchase shows a dialog and stops, so nothing is sent to the server.
        if (!paid) {
            customDialog.createDialog(R.string.buy_subscription, getString(R.string.payment_not_completed), R.layout.dialog_attention);
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // Calendar clamps the day to the month's length, so a purchase on 31 January gets an end
        // date of 28 or 29 February.
        calendar.add(Calendar.MONTH, 1);
        // Locale.US keeps the stored date in Western digits whatever the device language is.
        requestSubscription.update(new SimpleDateFormat(Functions.DATE_STORED, Locale.US).format(calendar.getTime()), this::recorded);
    }

    private void recorded(boolean success, boolean hasError, String message) {
        Log.i(TAG, "recorded(): " + message);
        // The check runs only after the server has recorded the new date; a failed update skips it
        // and reports the server's message through finished.
        if (success) requestSubscription.check(this::checked);
        else finished(false, hasError, message);
    }

    private void checked(JSONObject response, boolean paid, String message) {
        // The JSON response is not read, and hasError is always passed as false.
        finished(paid, false, message);
    }

    private void finished(boolean success, boolean hasError, String message) {
        Log.i(TAG, "finished(): " + message);
        // A failure shows the dialog, but the label below is still refreshed.
        if (!success) customDialog.createDialog(R.string.server_error, message, R.layout.dialog_attention);
        Functions functions = new Functions(this);
        // The label is read from the local Room subscription row for the user's subscription key,
        // not from the server reply; the end date is shown only while isSubscriptionPaid holds.
        textSubscription.setText(functions.isSubscriptionPaid() ? getString(R.string.subscription_finish) + " " + functions.getDateToDisplay(
                Room.Companion.database(this).DaoSubscription().get(new Utilities(this).getFkSubscription()).getSubscriptionFinish())
                : getString(R.string.subscription_ended));
    }
}
