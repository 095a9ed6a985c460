package mic.app.gastosdecompras.server.apiV2;

import org.json.JSONObject;

import android.content.Context;

import mic.app.gastosdecompras.json.Services;

public class RequestCategory extends Services {

    public RequestCategory(Context context) {
        super(context);
    }

    public static void a(RequestCategory requestCategory, Services.OnFinishHasError onFinishHasError, JSONObject jSONObject, boolean flag, String text) { }

    public static void b(Services.OnFinishHasError onFinishHasError, RequestCategory requestCategory, String text) { }

    public static void c(Services.OnFinishHasError onFinishHasError, RequestCategory requestCategory, Exception exception) { }

    public static void d(Services.OnFinishHasError onFinishHasError, RequestCategory requestCategory, String text) { }

    public static void e(Services.OnFinishHasError onFinishHasError, RequestCategory requestCategory, Exception exception) { }

    public static void f(Services.OnFinishHasError onFinishHasError, RequestCategory requestCategory, String text) { }

    public static void g(RequestCategory requestCategory, Services.OnFinishHasError onFinishHasError, JSONObject jSONObject, boolean flag, String text) { }

    public static void h(Services.OnFinishHasError onFinishHasError, RequestCategory requestCategory, Exception exception) { }

    public static void i(RequestCategory requestCategory, Services.OnFinishHasError onFinishHasError, JSONObject jSONObject, boolean flag, String text) { }
}
