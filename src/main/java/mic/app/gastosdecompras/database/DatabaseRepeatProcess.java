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
 * Sends every local row to the server again, a table a step (sync/upload, rows from SaveDataBackup.export).
 * When the server answers that the token expired, the token is refreshed once and the run repeated.
 * A run that is not silent shows its result in a dialog.
 */
public class DatabaseRepeatProcess extends Services {

    private static final String TAG = "DATABASE_REPEAT";
    private static final String[] TABLES = {"categories", "projects", "movements"};

    private JSONObject data;
    private int table;
    private boolean expired, hasError;
    private String message;

    public DatabaseRepeatProcess(Context context) {
        super(context);
    }

    public void repeat(boolean silent, Services.OnFinishHasError callback) {
        Log.i(TAG, "repeat()");
        run(new DatabaseRepeatErrorCallback(this, callback, true, silent, TAG, 0));
    }

    /** One pass over the tables; its end goes to the given callback with the last answer's message. */
    private void run(Services.OnFinishHasError end) {
        data = SaveDataBackup.export(context);
        table = 0;
        upload(new DatabaseRepeatFinishCallback(this, new DatabaseFinishForwarder(0, result -> end.finished(result, hasError, message)), 0));
    }

    private void upload(Services.OnFinished step) {
        JSONObject body = new JSONObject(Collections.singletonMap(TABLES[table], data.optJSONArray(TABLES[table])));
        send("sync/upload", body, (success, error, text) -> {
            hasError = error;
            message = text;
            step.onFinish(success);
        });
    }

    /** A request whose answer, or a refreshed token in it, is kept before the callback runs. */
    private void send(String route, JSONObject body, Services.OnFinishHasError callback) {
        request(route, body, (json, success, text) -> {
            expired = json.optBoolean("expired");
            if (json.has("token")) preferences().edit().putString("token", json.optString("token")).commit();
            callback.finished(success, false, text);
        }, text -> callback.finished(false, true, text), e -> callback.finished(false, true, String.valueOf(e.getMessage())));
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("store_values", Context.MODE_PRIVATE);
    }

    private void end(Services.OnFinishHasError callback, boolean silent, boolean success, boolean error, String text) {
        if (!silent) {
            new CustomDialog(context).createDialog(success ? R.string.database_data_sent : R.string.server_error, success ? "" : text, R.layout.dialog_attention);
        }
        callback.finished(success, error, text);
    }

    /** A table sent: the next one, the last one with mode 1. */
    public static void onRepeatStepFinished(DatabaseRepeatProcess databaseRepeatProcess, Services.OnFinished onFinished, Boolean result) { databaseRepeatProcess.repeatStepFinished(onFinished, result); }

    private void repeatStepFinished(Services.OnFinished callback, Boolean result) {
        if (!result) {
            callback.onFinish(false);
            return;
        }
        table++;
        upload(new DatabaseRepeatFinishCallback(this, callback, table == TABLES.length - 1 ? 1 : 0));
    }

    public static void onRepeatFinished(DatabaseRepeatProcess databaseRepeatProcess, Services.OnFinished onFinished, Boolean result) { onFinished.onFinish(result); }

    public static void forwardFinish(Services.OnFinished onFinished, Boolean result) { onFinished.onFinish(result); }

    public static void forwardFinishResult(Services.OnFinished onFinished, Boolean result) { onFinished.onFinish(result); }

    /** The end of the first pass: an expired token is refreshed (kind 0) and the pass repeated once (mode 1). */
    public static void onRepeatErrorFinished(DatabaseRepeatProcess databaseRepeatProcess, Services.OnFinishHasError onFinishHasError, boolean flag, boolean flag2, String text, boolean flag3, boolean flag4, String text2) { databaseRepeatProcess.repeatErrorFinished(onFinishHasError, flag, flag2, text, flag3, flag4, text2); }

    private void repeatErrorFinished(Services.OnFinishHasError callback, boolean forceRepeat, boolean silent, String tag, boolean success, boolean error, String text) {
        Log.i(tag, "repeatErrorFinished(): " + success);
        if (success || !expired || !forceRepeat) {
            end(callback, silent, success, error, text);
            return;
        }
        String refreshToken = preferences().getString("refresh_token", "");
        send("user/refresh_token", new JSONObject(Collections.singletonMap("refresh_token", refreshToken)),
                new ProcessFinishCallback(this, refreshToken, tag, 1, new DatabaseRepeatErrorCallback(this, callback, false, silent, tag, 1)));
    }

    /** The token refresh answered: a new pass, or the refusal to the callback. */
    public static void onRequestFinished(DatabaseRepeatProcess databaseRepeatProcess, String text, String text2, int value, Services.OnFinishHasError onFinishHasError, boolean flag, boolean flag2, String text3) {
        if (flag) databaseRepeatProcess.run(onFinishHasError);
        else onFinishHasError.finished(flag, flag2, text3);
    }

    /** The end of the pass repeated after the refresh. */
    public static void onRepeatErrorRetried(DatabaseRepeatProcess databaseRepeatProcess, Services.OnFinishHasError onFinishHasError, boolean flag, boolean flag2, String text, boolean flag3, boolean flag4, String text2) { databaseRepeatProcess.end(onFinishHasError, flag2, flag3, flag4, text2); }
}
