package mic.app.gastosdecompras.server.apiV2;

import mic.app.gastosdecompras.database.entity.EntityUser;
import org.json.JSONObject;

import android.content.Context;

import mic.app.gastosdecompras.json.Services;

public class RequestUser extends Services {

    public RequestUser(Context context) {
        super(context);
    }

    public static void N(Services.OnFinishHasError onFinishHasError, boolean flag, boolean flag2, String text) { }

    public static void c(Services.OnFinishHasError onFinishHasError, boolean flag, boolean flag2, String text) { }

    public static void d(Services.OnFinishHasError onFinishHasError, boolean flag, boolean flag2, String text) { }

    public static void m(Services.OnFinishHasError onFinishHasError, boolean flag, boolean flag2, String text) { }

    public static void onEighthRequestException(Services.OnFinishHasError onFinishHasError, RequestUser requestUser, Exception exception) { }

    public static void onEighthRequestResponse(Services.OnFinishHasError onFinishHasError, RequestUser requestUser, JSONObject jSONObject, boolean flag, String text) { }

    public static void onEighthRequestTimeOut(Services.OnFinishHasError onFinishHasError, RequestUser requestUser, String text) { }

    public static void onFifthRequestException(Services.OnFinishHasError onFinishHasError, RequestUser requestUser, Exception exception) { }

    public static void onFifthRequestResponse(Services.OnFinishHasError onFinishHasError, RequestUser requestUser, JSONObject jSONObject, boolean flag, String text) { }

    public static void onFifthRequestTimeOut(Services.OnFinishHasError onFinishHasError, RequestUser requestUser, String text) { }

    public static void onFirstIndexedJsonFinished(RequestUser requestUser, JSONObject jSONObject, int value, Services.OnFinishHasError onFinishHasError, boolean flag, boolean flag2, String text) { }

    public static void onFirstJsonFinished(RequestUser requestUser, JSONObject jSONObject, Services.OnFinishHasError onFinishHasError, boolean flag, boolean flag2, String text) { }

    public static void onFirstRequestException(Services.OnFinishHasError onFinishHasError, RequestUser requestUser, Exception exception) { }

    public static void onFirstRequestResponse(Services.OnFinishHasError onFinishHasError, RequestUser requestUser, JSONObject jSONObject, boolean flag, String text) { }

    public static void onFirstRequestTimeOut(Services.OnFinishHasError onFinishHasError, RequestUser requestUser, String text) { }

    public static void onFourthJsonFinished(RequestUser requestUser, JSONObject jSONObject, Services.OnFinishHasError onFinishHasError, boolean flag, boolean flag2, String text) { }

    public static void onFourthRequestException(Services.OnFinishHasError onFinishHasError, RequestUser requestUser, Exception exception) { }

    public static void onFourthRequestResponse(Services.OnFinishHasError onFinishHasError, RequestUser requestUser, JSONObject jSONObject, boolean flag, String text) { }

    public static void onFourthRequestTimeOut(Services.OnFinishHasError onFinishHasError, RequestUser requestUser, String text) { }

    public static void onNinthRequestException(Services.OnFinishHasError onFinishHasError, RequestUser requestUser, Exception exception) { }

    public static void onNinthRequestResponse(Services.OnFinishHasError onFinishHasError, RequestUser requestUser, JSONObject jSONObject, boolean flag, String text) { }

    public static void onNinthRequestTimeOut(Services.OnFinishHasError onFinishHasError, RequestUser requestUser, String text) { }

    public static void onRequestFinished(RequestUser requestUser, JSONObject jSONObject, int value, Services.OnFinishHasError onFinishHasError, JSONObject jSONObject2, boolean flag, boolean flag2, String text) { }

    public static void onSecondIndexedJsonFinished(RequestUser requestUser, JSONObject jSONObject, int value, Services.OnFinishHasError onFinishHasError, boolean flag, boolean flag2, String text) { }

    public static void onSecondJsonFinished(RequestUser requestUser, JSONObject jSONObject, Services.OnFinishHasError onFinishHasError, boolean flag, boolean flag2, String text) { }

    public static void onSecondRequestException(Services.OnFinishHasError onFinishHasError, RequestUser requestUser, Exception exception) { }

    public static void onSecondRequestResponse(Services.OnFinishHasError onFinishHasError, RequestUser requestUser, JSONObject jSONObject, boolean flag, String text) { }

    public static void onSecondRequestTimeOut(Services.OnFinishHasError onFinishHasError, RequestUser requestUser, String text) { }

    public static void onSendEmailPasswordException(Services.OnFinishHasErrorSendEmailPassword onFinishHasErrorSendEmailPassword, RequestUser requestUser, Exception exception) { }

    public static void onSendEmailPasswordResponse(RequestUser requestUser, Services.OnFinishHasErrorSendEmailPassword onFinishHasErrorSendEmailPassword, JSONObject jSONObject, boolean flag, String text) { }

    public static void onSendEmailPasswordTimeOut(Services.OnFinishHasErrorSendEmailPassword onFinishHasErrorSendEmailPassword, RequestUser requestUser, String text) { }

    public static void onSeventhRequestException(Services.OnFinishHasError onFinishHasError, RequestUser requestUser, Exception exception) { }

    public static void onSeventhRequestResponse(Services.OnFinishHasError onFinishHasError, RequestUser requestUser, JSONObject jSONObject, boolean flag, String text) { }

    public static void onSeventhRequestTimeOut(Services.OnFinishHasError onFinishHasError, RequestUser requestUser, String text) { }

    public static void onSixthRequestException(Services.OnFinishHasError onFinishHasError, RequestUser requestUser, Exception exception) { }

    public static void onSixthRequestResponse(Services.OnFinishHasError onFinishHasError, RequestUser requestUser, JSONObject jSONObject, boolean flag, String text) { }

    public static void onSixthRequestTimeOut(Services.OnFinishHasError onFinishHasError, RequestUser requestUser, String text) { }

    public static void onThirdJsonFinished(RequestUser requestUser, JSONObject jSONObject, Services.OnFinishHasError onFinishHasError, boolean flag, boolean flag2, String text) { }

    public static void onThirdRequestException(Services.OnFinishHasError onFinishHasError, RequestUser requestUser, Exception exception) { }

    public static void onThirdRequestResponse(Services.OnFinishHasError onFinishHasError, RequestUser requestUser, JSONObject jSONObject, boolean flag, String text) { }

    public static void onThirdRequestTimeOut(Services.OnFinishHasError onFinishHasError, RequestUser requestUser, String text) { }

    public void requestChangePassword(String text, Services.OnFinishHasError listener) { }

    public void requestDisable(Services.OnFinishHasError listener) { }

    public void requestUpdate(EntityUser entityUser, Services.OnFinishHasError listener) { }

    public void verifyPassword(String text, Services.OnFinishHasError listener) { }
}
