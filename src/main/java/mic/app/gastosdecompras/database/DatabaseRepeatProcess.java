/*
 * Re-uploads the signed-in user's local data to the server as a chain of requests. run takes a
 * fresh export, resets the table index and uploads categories, then projects, then movements, each
 * step started by the previous one's success. The instance keeps state shared across the chain:
 * the exported data, the current table index, and the latest expired, error and message values,
 * which later callbacks read. When a pass fails on an expired token and repeating is allowed,
 * refresh asks for a new token and, if it is granted, run starts over from the first table with a
 * fresh export.
 */
package mic.app.gastosdecompras.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

import java.util.Collections;

import mic.app.gastosdecompras.R;
import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.utils.CustomDialog;

/**
 * Sends every local row (SaveDataBackup.export) to the server again, a table a step. An expired token
 * is refreshed once and the pass repeated. A run that is not silent shows its result.
 */
public class DatabaseRepeatProcess extends Services {

    private static final String TAG = "DATABASE_REPEAT";
    /**
     * Upload order. Only these three keys of the export are sent; users, sub users, subscriptions
     * and preferences are not.
     */
    private static final String[] TABLES = {"categories", "projects", "movements"};

    private JSONObject data;
    private int table;
    /**
     * Overwritten by each response; expired is read after a pass ends to decide whether to refresh
     * the token.
     */
    private boolean expired, hasError;
    private String message;

    public DatabaseRepeatProcess(Context context) {
        super(context);
    }

    public void repeat(boolean silent, OnFinishHasError callback) {
        run(new DatabaseRepeatErrorCallback(this, callback, true, silent, TAG, 0));
    }

    private void run(OnFinishHasError end) {
        data = SaveDataBackup.export(context);
        table = 0;
        // The forwarder's lambda reads hasError and message when the pass finishes, so it reports
        // the values of the last request made.
        upload(new DatabaseRepeatFinishCallback(this, new DatabaseFinishForwarder(0, result -> end.finished(result, hasError, message)), 0));
    }

    private void upload(OnFinished step) {
        // Each request body holds one key, the table's name, with that table's rows as the value,
        // for example {"projects": [...]}.
        send("sync/upload", new JSONObject(Collections.singletonMap(TABLES[table], data.optJSONArray(TABLES[table]))), (success, error, text) -> {
            hasError = error;
            message = text;
            step.onFinish(success);
        });
    }

    /** Keeps whether the token expired, and stores a refreshed one. */
    private void send(String route, JSONObject body, OnFinishHasError callback) {
        request(route, body, (json, success, text) -> {
            // A missing flag reads as false, so only a response that sets it can lead to a
            // refresh.
            expired = json.optBoolean("expired");
            // commit writes synchronously, so the new token is stored before the callback runs.
            if (json.has("token")) store().edit().putString("token", json.optString("token")).commit();
            // A response that arrives always reports hasError false; only the two failure handlers
            // below set it to true.
            callback.finished(success, false, text);
        }, text -> callback.finished(false, true, text), e -> callback.finished(false, true, String.valueOf(e.getMessage())));
    }

    private SharedPreferences store() {
        return context.getSharedPreferences("store_values", Context.MODE_PRIVATE);
    }

    private void end(OnFinishHasError callback, boolean silent, boolean success, boolean error, String text) {
        Log.i(TAG, "end(): " + success);
        // The dialog only shows the outcome; the callback runs in silent mode too.
        if (!silent) new CustomDialog(context).createDialog(success ? R.string.database_data_sent : R.string.server_error, success ? "" : text, R.layout.dialog_attention);
        callback.finished(success, error, text);
    }

    /** A table sent: the next one (the last with mode 1). */
    public static void onRepeatStepFinished(DatabaseRepeatProcess p, OnFinished callback, Boolean result) { p.repeatStepFinished(callback, result); }

    private void repeatStepFinished(OnFinished callback, Boolean result) {
        // ++table moves to the next table before upload reads it. With three tables, after
        // categories succeeds the index becomes 1 and the step gets mode 0; after projects it
        // becomes 2, so the movements step gets mode 1.
        if (result) upload(new DatabaseRepeatFinishCallback(this, callback, ++table == TABLES.length - 1 ? 1 : 0));
        else callback.onFinish(false);
    }

    public static void onRepeatFinished(DatabaseRepeatProcess p, OnFinished callback, Boolean result) { callback.onFinish(result); }

    public static void forwardFinish(OnFinished callback, Boolean result) { callback.onFinish(result); }

    public static void forwardFinishResult(OnFinished callback, Boolean result) { callback.onFinish(result); }

    /** The first pass ended: on an expired token, refresh it (kind 0) and pass again (mode 1). */
    public static void onRepeatErrorFinished(DatabaseRepeatProcess p, OnFinishHasError callback, boolean forceRepeat, boolean silent, String tag, boolean success, boolean error, String text) {
        // A pass ends here on success, on a failure without an expired token, or when repeating is
        // not allowed. Only an expired token with forceRepeat true leads to a refresh, and the new
        // callback is built with forceRepeat false, so a second expiry that reaches this method
        // ends the pass instead of refreshing again.
        if (success || !p.expired || !forceRepeat) p.end(callback, silent, success, error, text);
        else p.refresh(new DatabaseRepeatErrorCallback(p, callback, false, silent, tag, 1), tag);
    }

    private void refresh(OnFinishHasError callback, String tag) {
        // With no stored refresh token the request is still sent, and the server's reply decides
        // the outcome.
        String refreshToken = store().getString("refresh_token", "");
        send("user/refresh_token", new JSONObject(Collections.singletonMap("refresh_token", refreshToken)), new ProcessFinishCallback(this, refreshToken, tag, 1, callback));
    }

    public static void onRequestFinished(DatabaseRepeatProcess p, String refreshToken, String tag, int retries, OnFinishHasError callback, boolean success, boolean error, String text) {
        // A granted refresh restarts from run, which re-exports the data and sends every table
        // again from the first. A refused one goes straight to the callback with the refresh
        // request's error flag and text.
        if (success) p.run(callback);
        else callback.finished(false, error, text);
    }

    public static void onRepeatErrorRetried(DatabaseRepeatProcess p, OnFinishHasError callback, boolean forceRepeat, boolean silent, String tag, boolean success, boolean error, String text) { p.end(callback, silent, success, error, text); }
}
