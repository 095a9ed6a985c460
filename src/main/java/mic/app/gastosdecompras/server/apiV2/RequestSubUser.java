package mic.app.gastosdecompras.server.apiV2;

import mic.app.gastosdecompras.database.entity.EntitySubUser;
import org.json.JSONObject;

import android.content.Context;

import mic.app.gastosdecompras.json.Services;

public class RequestSubUser extends Services {

    public RequestSubUser(Context context) {
        super(context);
    }

    public static void a(Services.OnFinishHasError onFinishHasError, RequestSubUser requestSubUser, String text) { }

    public static void c(RequestSubUser requestSubUser, Services.OnFinishHasError onFinishHasError, JSONObject jSONObject, boolean flag, String text) { }

    public static void d(Services.OnFinishHasError onFinishHasError, RequestSubUser requestSubUser, Exception exception) { }

    public static void e(Services.OnFinishHasError onFinishHasError, boolean flag, boolean flag2, String text) { }

    public static void f(Services.OnFinishHasError onFinishHasError, RequestSubUser requestSubUser, String text) { }

    public static void g(RequestSubUser requestSubUser, Services.OnFinishHasError onFinishHasError, JSONObject jSONObject, boolean flag, String text) { }

    public static void h(Services.OnFinishHasError onFinishHasError, RequestSubUser requestSubUser, Exception exception) { }

    public static void i(Services.OnFinishHasError onFinishHasError, RequestSubUser requestSubUser, Exception exception) { }

    public static void j(RequestSubUser requestSubUser, Services.OnFinishHasError onFinishHasError, JSONObject jSONObject, boolean flag, String text) { }

    public static void k(Services.OnFinishHasError onFinishHasError, RequestSubUser requestSubUser, Exception exception) { }

    public static void l(Services.OnFinishHasError onFinishHasError, RequestSubUser requestSubUser, String text) { }

    public static void m(Services.OnFinishHasError onFinishHasError, RequestSubUser requestSubUser, String text) { }

    public static void n(Services.OnFinishHasError onFinishHasError, RequestSubUser requestSubUser, String text) { }

    public static void o(Services.OnFinishHasError onFinishHasError, RequestSubUser requestSubUser, Exception exception) { }

    public static void p(RequestSubUser requestSubUser, Services.OnFinishHasError onFinishHasError, JSONObject jSONObject, boolean flag, String text) { }

    public static void q(RequestSubUser requestSubUser, Services.OnFinishHasError onFinishHasError, JSONObject jSONObject, boolean flag, String text) { }

    public void requestChangePassword(String text, Services.OnFinishHasError listener) { }

    public void requestDisable(EntitySubUser entitySubUser, Services.OnFinishHasError listener) { }

    public void requestUpdate(EntitySubUser entitySubUser, Services.OnFinishHasError listener) { }
}
