/*
 * Serves as both the success and the error listener of a Volley request that lists backups. It
 * hands each outcome to a static BackupsServer handler with the server and the caller's list
 * listener.
 */
package backup.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import mic.app.gastosdecompras.json.BackupsServer;

import org.json.JSONObject;

public final class BackupListListener implements Response.Listener, Response.ErrorListener {

    public final BackupsServer server;
    public final BackupsServer.OnFinishedList listener;

    public BackupListListener(BackupsServer server, BackupsServer.OnFinishedList listener) {
        this.server = server;
        this.listener = listener;
    }

    @Override
    public final void onResponse(Object o) {
        // The raw Response.Listener delivers an Object, which is cast here to JSONObject before
        // the handler sees it.
        BackupsServer.onListResponse(server, listener, (JSONObject) o);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        BackupsServer.onListError(server, listener, error);
    }
}
