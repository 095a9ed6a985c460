package mic.app.gastosdecompras.server.apiV2;

import org.json.JSONObject;

import android.content.Context;

import mic.app.gastosdecompras.json.Services;

public class RequestProject extends Services {

    public RequestProject(Context context) {
        super(context);
    }

    public static void a(RequestProject requestProject, Services.OnFinishHasError onFinishHasError, JSONObject jSONObject, boolean flag, String text) { }

    public static void b(RequestProject requestProject, Services.OnFinishHasError onFinishHasError, JSONObject jSONObject, boolean flag, String text) { }

    public static void c(Services.OnFinishHasError onFinishHasError, RequestProject requestProject, String text) { }

    public static void d(Services.OnFinishHasError onFinishHasError, RequestProject requestProject, String text) { }

    public static void e(Services.OnFinishHasError onFinishHasError, RequestProject requestProject, String text) { }

    public static void f(RequestProject requestProject, Services.OnFinishHasError onFinishHasError, JSONObject jSONObject, boolean flag, String text) { }

    public static void g(Services.OnFinishHasError onFinishHasError, RequestProject requestProject, Exception exception) { }

    public static void h(Services.OnFinishHasError onFinishHasError, RequestProject requestProject, Exception exception) { }

    public static void i(Services.OnFinishHasError onFinishHasError, RequestProject requestProject, Exception exception) { }
}
