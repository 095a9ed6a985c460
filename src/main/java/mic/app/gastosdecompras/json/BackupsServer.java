/*
 * Talks to the server's backup routes. Each public call posts a JSON body with the session token
 * to the base URL plus "backup/" and a route, and the listener objects it builds hand the reply or
 * error to the static on… methods, which report to the caller. A recovery takes two steps: the
 * reply's "data" object goes to SaveDataBackup.restore, and only that restore's finish callback,
 * through onRestored, reaches the caller, who is kept meanwhile in the listener field.
 */
package mic.app.gastosdecompras.json;

import static mic.app.gastosdecompras.database.SaveDataBackup.obj;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import backup.callbacks.BackupFinishListener;
import backup.callbacks.BackupListListener;
import backup.callbacks.BackupRequestListener;
import mic.app.gastosdecompras.database.SaveDataBackup;
import mic.app.gastosdecompras.models.ModelFileBackup;
import mic.app.gastosdecompras.utils.Functions;

/** The server's backups of the session's rows: list, save, recover (stored back through SaveDataBackup). */
public class BackupsServer {

    private final Context context;
    /**
     * Set by onRecoverResponse just before a restore starts and read back by onRestored; it holds
     * a single caller, the one of the latest recovery to get its data.
     */
    private Services.OnFinished listener;

    public BackupsServer(Context context) {
        this.context = context;
    }

    public interface OnFinishedList {
        void onFinish(Boolean success, List list);
    }

    private void post(String route, JSONObject body, Response.Listener listener, Response.ErrorListener error) {
        Services services = new Services(context);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, services.getBaseUrl() + "backup/" + route, body, listener, error);
        // 10 s timeout, no retries, backoff multiplier 1: a lost request fails once instead of
        // being sent again.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1));
        // Services.queue gives one shared queue, so these requests go through the same queue as
        // the other server calls.
        Services.queue(context).add(request);
    }

    private String token() {
        return new Services(context).getToken();
    }

    public void getListBackups(OnFinishedList listener) {
        BackupListListener callback = new BackupListListener(this, listener);
        post("list", obj("token", token()), callback, callback);
    }

    public void saveBackup(Services.OnFinished listener) {
        BackupRequestListener callback = new BackupRequestListener(this, listener, 0);
        // The backup is named with Functions.getDate() and carries SaveDataBackup.export(context)
        // as its data.
        post("save", obj("token", token(), "name", new Functions(context).getDate(), "data", SaveDataBackup.export(context)), callback, callback);
    }

    public void recoverBackup(String idBackup, Services.OnFinished listener) {
        BackupRequestListener callback = new BackupRequestListener(this, listener, 1);
        post("recover", obj("token", token(), "id", idBackup), callback, callback);
    }

    public static void onSaveResponse(BackupsServer backupsServer, Services.OnFinished onFinished, JSONObject json) { onFinished.onFinish(json.optBoolean("success")); }

    public static void onRestored(BackupsServer backupsServer, Boolean result) { backupsServer.listener.onFinish(result); }

    public static void onRecoverResponse(BackupsServer backupsServer, Services.OnFinished onFinished, JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        // A reply without a "data" object ends the recovery as failed, and nothing is restored.
        if (data == null) {
            onFinished.onFinish(false);
            return;
        }
        backupsServer.listener = onFinished;
        new SaveDataBackup(backupsServer.context).restore(data, new BackupFinishListener(backupsServer, 0));
    }

    public static void onRestoredQuietly(BackupsServer backupsServer, Boolean result) { }

    /**
     * Errors report an empty list, never null.
     */
    public static void onListError(BackupsServer backupsServer, OnFinishedList onFinishedList, VolleyError volleyError) { onFinishedList.onFinish(false, new ArrayList<>()); }

    public static void onSaveError(BackupsServer backupsServer, Services.OnFinished onFinished, VolleyError volleyError) { onFinished.onFinish(false); }

    public static void onListResponse(BackupsServer backupsServer, OnFinishedList onFinishedList, JSONObject json) {
        List<ModelFileBackup> list = new ArrayList<>();
        JSONArray backups = json.optJSONArray("backups");
        // A missing "backups" array stops the loop at once, leaving an empty list.
        for (int i = 0; backups != null && i < backups.length(); i++) {
            JSONObject backup = backups.optJSONObject(i);
            list.add(new ModelFileBackup(backup.optString("id"), backup.optString("name"), backup.optString("date")));
        }
        // The list is passed even when "success" is false, so a caller sees whatever backups the
        // reply held.
        onFinishedList.onFinish(json.optBoolean("success"), list);
    }

    public static void onRecoverError(BackupsServer backupsServer, Services.OnFinished onFinished, VolleyError volleyError) { onFinished.onFinish(false); }
}
