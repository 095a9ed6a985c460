package mic.app.gastosdecompras.server.apiV2;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;

import apiv2.callbacks.MovementCallback;
import mic.app.gastosdecompras.database.Room;
import mic.app.gastosdecompras.database.entity.EntityMovement;
import mic.app.gastosdecompras.json.Services;

/** The server's movement routes: insert, update and delete one row. */
public class RequestMovement extends Services {

    public RequestMovement(Context context) {
        super(context);
    }

    public void requestInsert(EntityMovement movement, Services.OnFinishHasError listener) {
        send("movement/insert", movement, listener, 0);
    }

    public void requestUpdate(EntityMovement movement, Services.OnFinishHasError listener) {
        send("movement/update", movement, listener, 3);
    }

    public void requestDelete(EntityMovement movement, Services.OnFinishHasError listener) {
        send("movement/delete", movement, listener, 6);
    }

    /** Selectors s, s + 1, s + 2: the response, time-out and exception handlers of one request (6: delete). */
    private void send(String route, EntityMovement m, Services.OnFinishHasError listener, int s) {
        JSONObject json = new JSONObject();
        try {
            if (s == 6) json.put("pk_movement", m.getPkMovement());
            else json.put("movement", new JSONObject().put("pk_movement", m.getPkMovement()).put("fk_user", m.getFkUser())
                    .put("fk_category", m.getFkCategory()).put("fk_project", m.getFkProject()).put("amount", m.getAmount())
                    .put("sign", m.getSign()).put("date", m.getDate()).put("time", m.getTime()).put("detail", m.getDetail()));
        } catch (JSONException e) {
            listener.finished(false, true, e.toString());
            return;
        }
        request(route, json, new MovementCallback(this, listener, s), new MovementCallback(this, listener, s + 1), new MovementCallback(this, listener, s + 2));
    }

    /** On success stores the reply's row in Room; then tells the listener. */
    private void saved(Services.OnFinishHasError listener, JSONObject response, boolean success, String message) {
        JSONObject row = response.optJSONObject("movement");
        if (success && row != null) {
            EntityMovement m = new EntityMovement();
            m.setPkMovement(row.optInt("pk_movement"));
            m.setFkUser(row.optInt("fk_user"));
            m.setFkCategory(row.optInt("fk_category"));
            m.setFkProject(row.optInt("fk_project"));
            m.setAmount(row.optDouble("amount"));
            m.setSign(row.optString("sign"));
            m.setDate(row.optString("date"));
            m.setTime(row.optString("time"));
            m.setDetail(row.optString("detail"));
            Room.Companion.database(context).DaoMovement().insert(m);
        }
        listener.finished(success, false, message);
    }

    public static void a(Services.OnFinishHasError onFinishHasError, RequestMovement requestMovement, Exception exception) { onFinishHasError.finished(false, true, exception.toString()); }

    public static void b(RequestMovement requestMovement, Services.OnFinishHasError onFinishHasError, JSONObject jSONObject, boolean flag, String text) { onFinishHasError.finished(flag, false, text); }

    public static void c(Services.OnFinishHasError onFinishHasError, RequestMovement requestMovement, Exception exception) { onFinishHasError.finished(false, true, exception.toString()); }

    public static void d(Services.OnFinishHasError onFinishHasError, RequestMovement requestMovement, Exception exception) { onFinishHasError.finished(false, true, exception.toString()); }

    public static void e(Services.OnFinishHasError onFinishHasError, RequestMovement requestMovement, String text) { onFinishHasError.finished(false, true, text); }

    public static void f(RequestMovement requestMovement, Services.OnFinishHasError onFinishHasError, JSONObject jSONObject, boolean flag, String text) { requestMovement.saved(onFinishHasError, jSONObject, flag, text); }

    public static void g(RequestMovement requestMovement, Services.OnFinishHasError onFinishHasError, JSONObject jSONObject, boolean flag, String text) { requestMovement.saved(onFinishHasError, jSONObject, flag, text); }

    public static void h(Services.OnFinishHasError onFinishHasError, RequestMovement requestMovement, String text) { onFinishHasError.finished(false, true, text); }

    public static void i(Services.OnFinishHasError onFinishHasError, RequestMovement requestMovement, String text) { onFinishHasError.finished(false, true, text); }
}
