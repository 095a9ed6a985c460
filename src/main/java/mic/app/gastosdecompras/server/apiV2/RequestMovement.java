package mic.app.gastosdecompras.server.apiV2;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;

import apiv2.callbacks.MovementCallback;
import mic.app.gastosdecompras.database.Room;
import mic.app.gastosdecompras.database.entity.EntityMovement;
import mic.app.gastosdecompras.json.Services;

public class RequestMovement extends Services {

    public RequestMovement(Context context) {
        super(context);
    }

    public void requestInsert(EntityMovement movement, Services.OnFinishHasError listener) { send("insert", movement, listener, 0); }

    public void requestUpdate(EntityMovement movement, Services.OnFinishHasError listener) { send("update", movement, listener, 3); }

    public void requestDelete(EntityMovement movement, Services.OnFinishHasError listener) { send("delete", movement, listener, 6); }

    /** Selectors s, s + 1, s + 2 handle the reply, time-out and exception of one request. */
    private void send(String route, EntityMovement m, Services.OnFinishHasError listener, int s) {
        JSONObject json = new JSONObject();
        try {
            if (s == 6) json.put("pk_movement", m.getPkMovement());
            else json.put("movement", new JSONObject().put("pk_movement", m.getPkMovement()).put("fk_user", m.getFkUser()).put("fk_category", m.getFkCategory())
                    .put("fk_project", m.getFkProject()).put("amount", m.getAmount()).put("sign", m.getSign()).put("date", m.getDate()).put("time", m.getTime()).put("detail", m.getDetail()));
        } catch (JSONException e) {
            listener.finished(false, true, e.toString());
            return;
        }
        request("movement/" + route, json, new MovementCallback(this, listener, s), new MovementCallback(this, listener, s + 1), new MovementCallback(this, listener, s + 2));
    }

    private void saved(Services.OnFinishHasError listener, JSONObject response, boolean success, String message) {
        JSONObject r = response.optJSONObject("movement");
        if (success && r != null) {
            EntityMovement m = new EntityMovement();
            m.setPkMovement(r.optInt("pk_movement"));
            m.setFkUser(r.optInt("fk_user"));
            m.setFkCategory(r.optInt("fk_category"));
            m.setFkProject(r.optInt("fk_project"));
            m.setAmount(r.optDouble("amount"));
            m.setSign(r.optString("sign"));
            m.setDate(r.optString("date"));
            m.setTime(r.optString("time"));
            m.setDetail(r.optString("detail"));
            Room.Companion.database(context).DaoMovement().insert(m);
        }
        listener.finished(success, false, message);
    }

    public static void a(Services.OnFinishHasError onFinishHasError, RequestMovement requestMovement, Exception exception) { onFinishHasError.finished(false, true, exception.toString()); }

    public static void b(RequestMovement requestMovement, Services.OnFinishHasError onFinishHasError, JSONObject jSONObject, boolean flag, String text) { onFinishHasError.finished(flag, false, text); }

    public static void c(Services.OnFinishHasError onFinishHasError, RequestMovement requestMovement, Exception exception) { a(onFinishHasError, requestMovement, exception); }

    public static void d(Services.OnFinishHasError onFinishHasError, RequestMovement requestMovement, Exception exception) { a(onFinishHasError, requestMovement, exception); }

    public static void e(Services.OnFinishHasError onFinishHasError, RequestMovement requestMovement, String text) { onFinishHasError.finished(false, true, text); }

    public static void f(RequestMovement requestMovement, Services.OnFinishHasError onFinishHasError, JSONObject jSONObject, boolean flag, String text) { requestMovement.saved(onFinishHasError, jSONObject, flag, text); }

    public static void g(RequestMovement requestMovement, Services.OnFinishHasError onFinishHasError, JSONObject jSONObject, boolean flag, String text) { requestMovement.saved(onFinishHasError, jSONObject, flag, text); }

    public static void h(Services.OnFinishHasError onFinishHasError, RequestMovement requestMovement, String text) { e(onFinishHasError, requestMovement, text); }

    public static void i(Services.OnFinishHasError onFinishHasError, RequestMovement requestMovement, String text) { e(onFinishHasError, requestMovement, text); }
}
