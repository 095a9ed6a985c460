package mic.app.gastosdecompras;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.*;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import mic.app.gastosdecompras.activities.ActivityMain;
import server.ApiServer;

/** The tests' stand-in API server, with the app pointed at it, waiting for the app's replies, and an expense added from home. */
final class StandIn {

    private StandIn() { }

    private static SharedPreferences values() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("store_values", 0);
    }

    /** Starts the stand-in on a free port of 127.0.0.1 and sets the app's server_url to it. */
    static ApiServer start() throws Exception {
        ApiServer server = ApiServer.start(0);
        values().edit().putString("server_url", "http://127.0.0.1:" + server.port() + "/").commit();
        return server;
    }

    /** Runs the main looper until done holds, failing after 10 seconds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The stand-in's reply to a route, posted with the session's token. */
    static JSONObject post(String route, JSONObject body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(values().getString("server_url", "") + route).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(body.put("token", values().getString("token", "")).toString().getBytes());
        return new JSONObject(new String(http.getInputStream().readAllBytes()));
    }

    /** Adds an expense from home through EXPENSE, in the picker's first category, and confirms it. */
    static void expense(ActivityMain home, String amount) {
        home.findViewById(R.id.buttonExpense).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) home.findViewById(R.id.editAmount)).setText(amount);
        home.findViewById(R.id.buttonCategory).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((ListView) picker.findViewById(R.id.list)).setItemChecked(0, true);
        picker.findViewById(R.id.buttonOk).performClick();
        home.findViewById(R.id.buttonOk).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
