/*
 * Serves as success and error listener for Volley backup save and recover requests. Each outcome
 * is routed by selector to a static BackupsServer handler with the server and the caller's
 * OnFinished listener.
 */
package backup.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import mic.app.gastosdecompras.json.BackupsServer;
import mic.app.gastosdecompras.json.Services;

import org.json.JSONObject;

public final class BackupRequestListener implements Response.Listener, Response.ErrorListener {

    public final BackupsServer server;
    public final int selector;
    public final Services.OnFinished listener;

    public BackupRequestListener(BackupsServer server, Services.OnFinished listener, int selector) {
        this.selector = selector;
        this.server = server;
        this.listener = listener;
    }

    @Override
    public final void onResponse(Object o) {
        // Here selector 0 means save and any other value means recover, while the error switch
        // below keys recover on 1. So selector 1 recovers on both paths, but selector 2 recovers
        // on success and saves on error.
        switch (selector) {
            case 0: BackupsServer.onSaveResponse(server, listener, (JSONObject) o); break;
            default: BackupsServer.onRecoverResponse(server, listener, (JSONObject) o);
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        switch (selector) {
            case 1: BackupsServer.onRecoverError(server, listener, error); break;
            default: BackupsServer.onSaveError(server, listener, error);
        }
    }
}
