package mic.app.gastosdecompras.server.apiV2;

import org.json.JSONObject;

import android.content.Context;

import mic.app.gastosdecompras.json.Services;

public class RequestMovement extends Services {

    public RequestMovement(Context context) {
        super(context);
    }

    public static void a(Services.OnFinishHasError onFinishHasError, RequestMovement requestMovement, Exception exception) { }

    public static void b(RequestMovement requestMovement, Services.OnFinishHasError onFinishHasError, JSONObject jSONObject, boolean flag, String text) { }

    public static void c(Services.OnFinishHasError onFinishHasError, RequestMovement requestMovement, Exception exception) { }

    public static void d(Services.OnFinishHasError onFinishHasError, RequestMovement requestMovement, Exception exception) { }

    public static void e(Services.OnFinishHasError onFinishHasError, RequestMovement requestMovement, String text) { }

    public static void f(RequestMovement requestMovement, Services.OnFinishHasError onFinishHasError, JSONObject jSONObject, boolean flag, String text) { }

    public static void g(RequestMovement requestMovement, Services.OnFinishHasError onFinishHasError, JSONObject jSONObject, boolean flag, String text) { }

    public static void h(Services.OnFinishHasError onFinishHasError, RequestMovement requestMovement, String text) { }

    public static void i(Services.OnFinishHasError onFinishHasError, RequestMovement requestMovement, String text) { }
}
