package mic.app.gastosdecompras.server.apiV2;

import org.json.JSONObject;

import android.content.Context;

import mic.app.gastosdecompras.json.Services;

public class RequestDevice extends Services {

    public RequestDevice(Context context) {
        super(context);
    }

    public static void a(RequestDevice requestDevice, String text) { }

    public static void b(Services.OnFinishHasError onFinishHasError, RequestDevice requestDevice, Exception exception) { }

    public static void c(Services.OnFinishHasError onFinishHasError, RequestDevice requestDevice, String text) { }

    public static void d(RequestDevice requestDevice, Services.OnFinishHasError onFinishHasError, JSONObject jSONObject, boolean flag, String text) { }

    public static void f(RequestDevice requestDevice, Exception exception) { }
}
