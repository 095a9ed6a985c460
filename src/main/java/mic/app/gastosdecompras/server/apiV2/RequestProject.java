package mic.app.gastosdecompras.server.apiV2;

import org.json.JSONObject;

import android.content.Context;

import java.util.*;

import apiv2.callbacks.ProjectCallback;
import mic.app.gastosdecompras.database.Room;
import mic.app.gastosdecompras.database.entity.EntityProject;
import mic.app.gastosdecompras.json.Services;

public class RequestProject extends Services {

    public RequestProject(Context context) {
        super(context);
    }

    public void requestInsert(EntityProject project, Services.OnFinishHasError listener) {
        send("project/insert", row(project), listener, 0);
    }

    public void requestUpdate(EntityProject project, Services.OnFinishHasError listener) {
        send("project/update", row(project), listener, 3);
    }

    public void requestDelete(EntityProject project, Services.OnFinishHasError listener) {
        send("project/delete", new JSONObject(Collections.singletonMap("pk_project", project.getPkProject())), listener, 6);
    }

    private static JSONObject row(EntityProject project) {
        Map<String, Object> row = new HashMap<>();
        row.put("pk_project", project.getPkProject());
        row.put("fk_user", project.getFkUser());
        row.put("name", project.getName());
        row.put("active", project.getActive());
        return new JSONObject(Collections.singletonMap("project", new JSONObject(row)));
    }

    /** Selectors 0-2 answer an insert, 3-5 an update, the defaults a delete. */
    private void send(String route, JSONObject json, Services.OnFinishHasError listener, int selector) {
        request(route, json, new ProjectCallback(listener, this, selector), new ProjectCallback(listener, this, selector + 1),
                new ProjectCallback(listener, this, selector + 2));
    }

    private void saved(Services.OnFinishHasError listener, JSONObject json, boolean success, String message) {
        JSONObject row = json.optJSONObject("project");
        if (success && row != null) {
            EntityProject project = new EntityProject();
            project.setPkProject(row.optInt("pk_project"));
            project.setFkUser(row.optInt("fk_user"));
            project.setName(row.optString("name"));
            project.setActive(row.optInt("active"));
            Room.Companion.database(context).DaoProject().insert(project);
        }
        listener.finished(success, false, message);
    }

    public static void a(RequestProject r, Services.OnFinishHasError l, JSONObject json, boolean success, String text) { r.saved(l, json, success, text); }

    public static void b(RequestProject r, Services.OnFinishHasError l, JSONObject json, boolean success, String text) { l.finished(success, false, text); }

    public static void c(Services.OnFinishHasError l, RequestProject r, String text) { l.finished(false, true, text); }

    public static void d(Services.OnFinishHasError l, RequestProject r, String text) { l.finished(false, true, text); }

    public static void e(Services.OnFinishHasError l, RequestProject r, String text) { l.finished(false, true, text); }

    public static void f(RequestProject r, Services.OnFinishHasError l, JSONObject json, boolean success, String text) { r.saved(l, json, success, text); }

    public static void g(Services.OnFinishHasError l, RequestProject r, Exception e) { l.finished(false, true, e.toString()); }

    public static void h(Services.OnFinishHasError l, RequestProject r, Exception e) { l.finished(false, true, e.toString()); }

    public static void i(Services.OnFinishHasError l, RequestProject r, Exception e) { l.finished(false, true, e.toString()); }
}
