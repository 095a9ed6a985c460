package mic.app.gastosdecompras.server.apiV2;

import org.json.JSONObject;

import android.content.Context;

import mic.app.gastosdecompras.json.Services;

public class RequestSubscription extends Services {

    public RequestSubscription(Context context) {
        super(context);
    }

    public static void a(Services.OnResponse onResponse, RequestSubscription requestSubscription, String text) { }

    public static void b(Services.OnFinishHasError onFinishHasError, RequestSubscription requestSubscription, String text) { }

    public static void c(Services.OnResponse onResponse, RequestSubscription requestSubscription, JSONObject jSONObject, boolean flag, String text) { }

    public static void d(Services.OnFinishHasError onFinishHasError, RequestSubscription requestSubscription, String text) { }

    public static void e(Services.OnFinishHasError onFinishHasError, RequestSubscription requestSubscription, JSONObject jSONObject, boolean flag, String text) { }

    public static void f(Services.OnFinishHasError onFinishHasError, RequestSubscription requestSubscription, JSONObject jSONObject, boolean flag, String text) { }

    public static void g(Services.OnFinishHasError onFinishHasError, RequestSubscription requestSubscription, Exception exception) { }

    public static void h(Services.OnResponse onResponse, RequestSubscription requestSubscription, Exception exception) { }

    public static void i(Services.OnFinishHasError onFinishHasError, RequestSubscription requestSubscription, Exception exception) { }
}
