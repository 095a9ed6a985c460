package mic.app.gastosdecompras.server.apiV2;

import org.json.JSONObject;

import android.content.Context;

import mic.app.gastosdecompras.json.Services;

public class RequestPreference extends Services {

    public RequestPreference(Context context) {
        super(context);
    }

    public static void a(RequestPreference requestPreference, Services.OnFinishHasError onFinishHasError, JSONObject jSONObject, boolean flag, String text) { }

    public static void b(Services.OnFinishHasError onFinishHasError, RequestPreference requestPreference, Exception exception) { }

    public static void c(RequestPreference requestPreference, Services.OnFinishHasError onFinishHasError, String text) { }
}
