package mic.app.gastosdecompras.json;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NoCache;

import org.json.JSONException;
import org.json.JSONObject;

import mic.app.gastosdecompras.R;

/**
 * Base of the server requests: POSTs a JSON body to the server's base URL plus a route and hands
 * the reply {"success":…, "message":…} to the caller's callbacks. The base URL is the "server_url"
 * setting in "store_values", else R.string.server_url.
 */
public class Services {

    private static final String TAG = "SERVICES";

    private static RequestQueue queue;

    protected final Context context;

    public Services(Context context) {
        this.context = context;
    }

    public interface OnResponse {
        void onResponse(JSONObject response, boolean success, String message);
    }

    public interface OnTimeOut {
        void onTimeOut(String message);
    }

    public interface OnException {
        void onException(Exception error);
    }

    /** success: the request did what was asked; hasError: the server could not be reached. */
    public interface OnFinishHasError {
        void finished(boolean success, boolean hasError, String message);
    }

    public interface OnFinishHasErrorSendEmailPassword {
        void finished(boolean success, boolean hasError, String message);
    }

    public interface OnFinished {
        void onFinish(Boolean success);
    }

    public interface OnFinishedFile {
        void onFinish(Boolean success, String data);
    }

    public String getBaseUrl() {
        SharedPreferences preferences = context.getSharedPreferences("store_values", Context.MODE_PRIVATE);
        return preferences.getString("server_url", context.getString(R.string.server_url));
    }

    /** The session token sent with every request, stored at login. */
    protected String getToken() {
        return context.getSharedPreferences("store_values", Context.MODE_PRIVATE).getString("token", "");
    }

    public void request(String route, JSONObject json, OnResponse onResponse, OnTimeOut onTimeOut, OnException onException) {
        Log.i(TAG, "request(): " + route);
        try {
            if (!json.has("token")) json.put("token", getToken());
        } catch (JSONException e) {
            onException.onException(e);
            return;
        }
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, getBaseUrl() + route, json,
                response -> onResponse.onResponse(response, response.optBoolean("success"), response.optString("message")),
                error -> {
                    if (error instanceof TimeoutError) onTimeOut.onTimeOut(context.getString(R.string.message_time_out));
                    else onException.onException(error);
                });
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1));
        queue(context).add(request);
    }

    /** Volley's queue, built on HurlStack so no legacy Apache HTTP classes are needed. */
    public static synchronized RequestQueue queue(Context context) {
        if (queue == null) {
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }
}
