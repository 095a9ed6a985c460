package mic.app.gastosdecompras.server.apiV2;

import org.json.JSONArray;
import org.json.JSONObject;

import android.content.Context;

import mic.app.gastosdecompras.json.Services;

public class RequestSync extends Services {

    public RequestSync(Context context) {
        super(context);
    }

    public static void a(RequestSync requestSync, Services.OnFinishHasError onFinishHasError, JSONObject jSONObject, boolean flag, String text) { }

    public static void c(Services.OnFinishHasError onFinishHasError, RequestSync requestSync, Exception exception) { }

    public static void e(RequestSync requestSync, JSONArray jSONArray, Services.OnFinishHasError onFinishHasError, JSONArray jSONArray2, boolean flag, boolean flag2, String text) { }

    public static void g(RequestSync requestSync, JSONArray jSONArray, Services.OnFinishHasError onFinishHasError, JSONObject jSONObject, JSONArray jSONArray2, JSONArray jSONArray3, JSONArray jSONArray4, boolean flag, boolean flag2, String text) { }

    public static void i(RequestSync requestSync, JSONArray jSONArray, Services.OnFinishHasError onFinishHasError, JSONArray jSONArray2, JSONArray jSONArray3, boolean flag, boolean flag2, String text) { }

    public static void j(Services.OnFinishHasError onFinishHasError, RequestSync requestSync, Exception exception) { }

    public static void k(Services.OnFinishHasError onFinishHasError, boolean flag, boolean flag2, String text) { }

    public static void l(Services.OnFinishHasError onFinishHasError, RequestSync requestSync, String text) { }

    public static void m(Services.OnFinishHasError onFinishHasError, RequestSync requestSync, String text) { }

    public static void n(RequestSync requestSync, JSONArray jSONArray, Services.OnFinishHasError onFinishHasError, JSONArray jSONArray2, JSONArray jSONArray3, boolean flag, boolean flag2, String text) { }

    public static void o(RequestSync requestSync, JSONArray jSONArray, Services.OnFinishHasError onFinishHasError, JSONArray jSONArray2, JSONArray jSONArray3, JSONArray jSONArray4, boolean flag, boolean flag2, String text) { }

    public static void onFirstSyncFinished(RequestSync requestSync, JSONArray jSONArray, Services.OnFinishHasError onFinishHasError, boolean flag, boolean flag2, String text) { }

    public static void onSecondSyncFinished(RequestSync requestSync, JSONArray jSONArray, Services.OnFinishHasError onFinishHasError, boolean flag, boolean flag2, String text) { }

    public static void p(RequestSync requestSync, JSONArray jSONArray, Services.OnFinishHasError onFinishHasError, JSONArray jSONArray2, boolean flag, boolean flag2, String text) { }

    public static void q(RequestSync requestSync, JSONObject jSONObject, Services.OnFinishHasError onFinishHasError, JSONArray jSONArray, JSONArray jSONArray2, JSONArray jSONArray3, boolean flag, boolean flag2, String text) { }

    public static void r(RequestSync requestSync, Services.OnFinishHasError onFinishHasError, boolean flag, boolean flag2, String text) { }

    public static void s(RequestSync requestSync, JSONArray jSONArray, Services.OnFinishHasError onFinishHasError, JSONObject jSONObject, JSONArray jSONArray2, JSONArray jSONArray3, JSONArray jSONArray4, boolean flag, boolean flag2, String text) { }

    public static void t(RequestSync requestSync, Services.OnFinishHasError onFinishHasError, JSONObject jSONObject, boolean flag, String text) { }
}
