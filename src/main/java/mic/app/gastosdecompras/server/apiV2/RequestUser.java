/*
 * Sends the account requests and stores what a login, Google login or registration returns. send
 * picks the route as ROUTES[kind / 3] and keeps the body in params. The static on...Response
 * handlers pass each reply to reply, which either refreshes an expired token and sends the same
 * request once more, starts storing through step, or reports. step stores one piece per call and
 * hands a callback the next stage, and the static store... handlers re-enter step at stages 0 to
 * 4. params and retries belong to the instance and each send overwrites params, so one RequestUser
 * carries one request at a time.
 */
package mic.app.gastosdecompras.server.apiV2;

import static mic.app.gastosdecompras.database.SaveDataBackup.obj;
import static mic.app.gastosdecompras.database.SaveDataBackup.insert;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import apiv2.callbacks.SubUserFinishCallback;
import apiv2.callbacks.UserEmailRequestCallback;
import apiv2.callbacks.UserFinishCallback;
import apiv2.callbacks.UserJsonFinishCallback;
import apiv2.callbacks.UserRequestCallback;
import mic.app.gastosdecompras.database.ProcessFinishCallback;
import mic.app.gastosdecompras.database.entity.*;
import mic.app.gastosdecompras.files.FillDatabase;
import mic.app.gastosdecompras.json.Services;

/**
 * The user's requests. UserRequestCallback kinds (response, time-out, exception): 0-2 login, 3-5 Google login,
 * 6-8 register, 9-11 update, 12-14 change password, 15-17 verify password, 18-20 disable, 24-26 refresh token
 * (21-23 unused; the forgotten password goes through UserEmailRequestCallback). UserFinishCallback 2, 3 and 4
 * end a stored login, Google login and registration, 5 a request sent again after a token refresh. An account that
 * the server has just created ("created") gets the first start's defaults under its own pk.
 */
public class RequestUser extends Services {

    /**
     * Indexed by kind / 3: kind 24 gives 8, refresh_token, and index 7 is empty, matching the
     * unused kinds 21 to 23.
     */
    private static final String[] ROUTES = {"login", "login_google", "register", "update", "change_password", "verify_password", "disable", "", "refresh_token"};
    /**
     * As a field initializer it runs after super(context). It holds the token, the refresh token
     * and the session ids that step and reply write.
     */
    private final SharedPreferences values = context.getSharedPreferences("store_values", Context.MODE_PRIVATE);
    /**
     * The number of refreshes still allowed. It is 1 at first, and retry then sets it to the count
     * the callback carried, 0 after one refresh, so a second expired reply is reported instead of
     * refreshed again.
     */
    private int retries = 1;
    /**
     * The body last handed to send, kept so it can be resent after a refresh.
     */
    private JSONObject params;

    public RequestUser(Context context) {
        super(context);
    }

    private void send(int kind, JSONObject params, OnFinishHasError listener) {
        // Saved before the request. refreshToken goes through send too and overwrites it, which is
        // why reply hands the original body to ProcessFinishCallback first.
        this.params = params;
        // The callbacks get kind, kind + 1 and kind + 2 in request's three slots; login, kind 0,
        // uses 0, 1 and 2.
        request("user/" + ROUTES[kind / 3], params, new UserRequestCallback(listener, this, kind),
                new UserRequestCallback(listener, this, kind + 1), new UserRequestCallback(listener, this, kind + 2));
    }

    public void requestLogin(String email, String password, OnFinishHasError listener) { send(0, obj("email", email, "password", password), listener); }

    public void requestLoginGoogle(String email, OnFinishHasError listener) { send(3, obj("email", email), listener); }

    public void requestRegister(String name, String email, String password, OnFinishHasError listener) { send(6, obj("name", name, "email", email, "password", password), listener); }

    public void requestSendEmailPassword(String email, OnFinishHasErrorSendEmailPassword listener) {
        UserEmailRequestCallback callback = new UserEmailRequestCallback(listener, this);
        // This goes around send, so params is untouched and this route never reaches reply or its
        // token refresh.
        request("user/send_password", obj("email", email), callback, callback, callback);
    }

    public void requestUpdate(EntityUser entityUser, OnFinishHasError listener) { send(9, obj("name", entityUser.getName(), "email", entityUser.getEmail()), listener); }

    public void requestChangePassword(String password, OnFinishHasError listener) { send(12, obj("password", password), listener); }

    public void verifyPassword(String password, OnFinishHasError listener) { send(15, obj("password", password), listener); }

    public void requestDisable(OnFinishHasError listener) { send(18, obj(), listener); }

    /**
     * An empty string goes up when no refresh token has been stored.
     */
    public void refreshToken(OnFinishHasError listener) { send(24, obj("refresh_token", values.getString("refresh_token", "")), listener); }

    /** A reply saying the token expired refreshes it and sends the request once more (ProcessFinishCallback). */
    private void reply(int kind, OnFinishHasError listener, JSONObject response, boolean success, String message) {
        // expired is checked before success, so an expired reply is refreshed whatever its success
        // flag, and the kind travels as {"kind": kind} for retry to read back. Otherwise,
        // successful kinds below 9 store the whole reply from stage -1, with 2 + kind / 3 picking
        // UserFinishCallback 2, 3 or 4 (register, kind 6, gives 4). A successful update, kind 9,
        // stores only the user at stage 5.
        if (response.optBoolean("expired") && retries > 0) refreshToken(new ProcessFinishCallback(this, params, retries - 1, listener, obj("kind", kind)));
        else if (success && kind < 9) step(-1, response, 0, new UserFinishCallback(2 + kind / 3, listener), true, false, message);
        else if (success && kind == 9) step(5, response, 0, listener, true, false, message);
        else {
            // Only a successful refresh saves the new token, and commit writes it before the
            // listener is called.
            if (success && kind == 24) values.edit().putString("token", response.optString("token")).commit();
            // Every other reply and every failure only reports, with hasError false.
            listener.finished(success, false, message);
        }
    }

    private void retry(JSONObject params, int retries, OnFinishHasError listener, JSONObject extra, boolean success, boolean hasError, String message) {
        // A failed refresh ends with its own result, and the original request is not sent again.
        if (!success) {
            listener.finished(false, hasError, message);
            return;
        }
        // The allowance is lowered before resending, so the resent request cannot refresh further.
        this.retries = retries;
        // remove does nothing when the body has no token key.
        params.remove("token");
        // The resent request's reply goes through reply again, so a login-type reply is still
        // stored; UserFinishCallback 5 wraps the caller's listener.
        send(extra.optInt("kind"), params, new UserFinishCallback(5, listener));
    }

    /** Stores a reply stage by stage: -1 (or 5 alone) the user, 0 and 1 the sub-users, 2 subscription, 3 preference, 4 the session. */
    private void step(int stage, JSONObject json, int index, OnFinishHasError listener, boolean success, boolean hasError, String message) {
        // If next is null at the end, the listener hears failure; otherwise next gets
        // finished(true, ...).
        OnFinishHasError next = listener;
        try {
            // A reply without "owner" is treated as an owner's.
            boolean owner = json.optInt("owner", 1) == 1;
            // getJSONObject throws when "user" is missing, at every stage, and the catch turns
            // that into a failure.
            JSONObject user = json.getJSONObject("user"), subUser = json.optJSONObject("sub_user");
            // A sub-user's reply carries one sub_user, wrapped here so the sub-user stage serves
            // both roles. An owner's reply without sub_users gives null and skips that stage.
            JSONArray subUsers = owner ? json.optJSONArray("sub_users") : new JSONArray().put(subUser);
            // An earlier stage failed, so storing stops and the listener gets that stage's
            // hasError and message.
            if (!success) next = null;
            else if (stage == -1 || stage == 5) {
                insert(context, user, EntityUser.class);
                // Only stage -1 goes on. Stage 5 leaves next as the caller's listener, which then
                // hears success.
                if (stage < 0) next = new UserJsonFinishCallback(this, json, listener, 0);
            } else if (stage < 2 && subUsers != null && index < subUsers.length()) {
                // Each call stores one sub-user and its callback comes back with index + 1. With
                // two sub-users, stage 0 index 0 inserts the first and stage 1 index 1 the second.
                // Stage 1 index 2 then falls to the branch below.
                insert(context, subUsers.getJSONObject(index), EntitySubUser.class);
                next = new SubUserFinishCallback(this, json, index + 1, listener, owner ? 0 : 1);
            } else if (stage < 4) {
                if (stage == 2) insert(context, json.getJSONObject("subscription"), EntitySubscription.class);
                if (stage == 3) insert(context, json.getJSONObject("preference"), EntityPreference.class);
                // Math.max maps stages 0 and 1, reached when no sub-user is left, to 1, and keeps
                // 2 and 3.
                next = new UserJsonFinishCallback(this, json, listener, Math.max(stage, 1));
            } else {
                // At the session stage next stays the caller's listener, which hears success once
                // this commits.
                int pkUser = user.getInt("pk_user");
                // An owner gets pk_sub_user 0 and a sub-user gets pk_user 0, while fk_user always
                // holds the account's pk. Each getInt and getString runs before commit, so a
                // missing key throws and nothing is written.
                values.edit().putInt("pk_user", owner ? pkUser : 0).putInt("pk_sub_user", owner ? 0 : subUser.getInt("pk_sub_user"))
                        .putInt("fk_user", pkUser).putInt("owner", owner ? 1 : 0).putString("email", (owner ? user : subUser).getString("email"))
                        .putString("token", json.getString("token")).putString("refresh_token", json.getString("refresh_token")).commit();
                // optBoolean gives false when "created" is absent, so defaults are filled only
                // when the reply sets it.
                if (json.optBoolean("created")) FillDatabase.runFillDefaults(new FillDatabase(context));
            }
        } catch (Exception e) {
            // Any throw above, a missing key or a failed insert, ends storing here.
            next = null;
            message = e.toString();
            // hasError false, as for a server refusal; time-outs and request exceptions use true.
            hasError = false;
        }
        if (next == null) listener.finished(false, hasError, message);
        else next.finished(true, false, message);
    }

    public static void onRegisterStored(OnFinishHasError listener, boolean success, boolean hasError, String message) { listener.finished(success, hasError, message); }

    public static void onLoginStored(OnFinishHasError listener, boolean success, boolean hasError, String message) { listener.finished(success, hasError, message); }

    public static void onLoginGoogleStored(OnFinishHasError listener, boolean success, boolean hasError, String message) { listener.finished(success, hasError, message); }

    public static void onRetryFinished(OnFinishHasError listener, boolean success, boolean hasError, String message) { listener.finished(success, hasError, message); }

    public static void onUnusedRequestException(OnFinishHasError listener, RequestUser requestUser, Exception exception) { listener.finished(false, true, "" + exception); }

    public static void onUnusedRequestResponse(OnFinishHasError listener, RequestUser requestUser, JSONObject json, boolean success, String message) { listener.finished(success, false, message); }

    public static void onUnusedRequestTimeOut(OnFinishHasError listener, RequestUser requestUser, String message) { listener.finished(false, true, message); }

    public static void onChangePasswordException(OnFinishHasError listener, RequestUser requestUser, Exception exception) { listener.finished(false, true, "" + exception); }

    public static void onChangePasswordResponse(OnFinishHasError listener, RequestUser requestUser, JSONObject json, boolean success, String message) { requestUser.reply(12, listener, json, success, message); }

    public static void onChangePasswordTimeOut(OnFinishHasError listener, RequestUser requestUser, String message) { listener.finished(false, true, message); }

    /**
     * Same as storeNextSubUserForSubUser: both resume step at stage 1 with the index the callback
     * carried.
     */
    public static void storeNextSubUserForOwner(RequestUser requestUser, JSONObject json, int value, OnFinishHasError listener, boolean success, boolean hasError, String message) { requestUser.step(1, json, value, listener, success, hasError, message); }

    public static void storeSubUsers(RequestUser requestUser, JSONObject json, OnFinishHasError listener, boolean success, boolean hasError, String message) { requestUser.step(0, json, 0, listener, success, hasError, message); }

    public static void onLoginException(OnFinishHasError listener, RequestUser requestUser, Exception exception) { listener.finished(false, true, "" + exception); }

    public static void onLoginResponse(OnFinishHasError listener, RequestUser requestUser, JSONObject json, boolean success, String message) { requestUser.reply(0, listener, json, success, message); }

    public static void onLoginTimeOut(OnFinishHasError listener, RequestUser requestUser, String message) { listener.finished(false, true, message); }

    public static void storeSession(RequestUser requestUser, JSONObject json, OnFinishHasError listener, boolean success, boolean hasError, String message) { requestUser.step(4, json, 0, listener, success, hasError, message); }

    public static void onUpdateException(OnFinishHasError listener, RequestUser requestUser, Exception exception) { listener.finished(false, true, "" + exception); }

    public static void onUpdateResponse(OnFinishHasError listener, RequestUser requestUser, JSONObject json, boolean success, String message) { requestUser.reply(9, listener, json, success, message); }

    public static void onUpdateTimeOut(OnFinishHasError listener, RequestUser requestUser, String message) { listener.finished(false, true, message); }

    public static void onRefreshTokenException(OnFinishHasError listener, RequestUser requestUser, Exception exception) { listener.finished(false, true, "" + exception); }

    public static void onRefreshTokenResponse(OnFinishHasError listener, RequestUser requestUser, JSONObject json, boolean success, String message) { requestUser.reply(24, listener, json, success, message); }

    public static void onRefreshTokenTimeOut(OnFinishHasError listener, RequestUser requestUser, String message) { listener.finished(false, true, message); }

    /**
     * value is the remaining refresh count and jSONObject2 is the {"kind": ...} object built in
     * reply.
     */
    public static void onTokenRefreshed(RequestUser requestUser, JSONObject json, int value, OnFinishHasError listener, JSONObject jSONObject2, boolean success, boolean hasError, String message) { requestUser.retry(json, value, listener, jSONObject2, success, hasError, message); }

    public static void storeNextSubUserForSubUser(RequestUser requestUser, JSONObject json, int value, OnFinishHasError listener, boolean success, boolean hasError, String message) { requestUser.step(1, json, value, listener, success, hasError, message); }

    public static void storeSubscription(RequestUser requestUser, JSONObject json, OnFinishHasError listener, boolean success, boolean hasError, String message) { requestUser.step(2, json, 0, listener, success, hasError, message); }

    public static void onLoginGoogleException(OnFinishHasError listener, RequestUser requestUser, Exception exception) { listener.finished(false, true, "" + exception); }

    public static void onLoginGoogleResponse(OnFinishHasError listener, RequestUser requestUser, JSONObject json, boolean success, String message) { requestUser.reply(3, listener, json, success, message); }

    public static void onLoginGoogleTimeOut(OnFinishHasError listener, RequestUser requestUser, String message) { listener.finished(false, true, message); }

    /**
     * This uses toString where the other exception handlers use "" + exception; both give the same
     * text for a non-null exception.
     */
    public static void onSendEmailPasswordException(Services.OnFinishHasErrorSendEmailPassword onFinishHasErrorSendEmailPassword, RequestUser requestUser, Exception exception) { onFinishHasErrorSendEmailPassword.finished(false, true, exception.toString()); }

    public static void onSendEmailPasswordResponse(RequestUser requestUser, Services.OnFinishHasErrorSendEmailPassword onFinishHasErrorSendEmailPassword, JSONObject json, boolean success, String message) { onFinishHasErrorSendEmailPassword.finished(success, false, message); }

    public static void onSendEmailPasswordTimeOut(Services.OnFinishHasErrorSendEmailPassword onFinishHasErrorSendEmailPassword, RequestUser requestUser, String message) { onFinishHasErrorSendEmailPassword.finished(false, true, message); }

    public static void onDisableException(OnFinishHasError listener, RequestUser requestUser, Exception exception) { listener.finished(false, true, "" + exception); }

    public static void onDisableResponse(OnFinishHasError listener, RequestUser requestUser, JSONObject json, boolean success, String message) { requestUser.reply(18, listener, json, success, message); }

    public static void onDisableTimeOut(OnFinishHasError listener, RequestUser requestUser, String message) { listener.finished(false, true, message); }

    public static void onVerifyPasswordException(OnFinishHasError listener, RequestUser requestUser, Exception exception) { listener.finished(false, true, "" + exception); }

    public static void onVerifyPasswordResponse(OnFinishHasError listener, RequestUser requestUser, JSONObject json, boolean success, String message) { requestUser.reply(15, listener, json, success, message); }

    public static void onVerifyPasswordTimeOut(OnFinishHasError listener, RequestUser requestUser, String message) { listener.finished(false, true, message); }

    public static void storePreference(RequestUser requestUser, JSONObject json, OnFinishHasError listener, boolean success, boolean hasError, String message) { requestUser.step(3, json, 0, listener, success, hasError, message); }

    public static void onRegisterException(OnFinishHasError listener, RequestUser requestUser, Exception exception) { listener.finished(false, true, "" + exception); }

    public static void onRegisterResponse(OnFinishHasError listener, RequestUser requestUser, JSONObject json, boolean success, String message) { requestUser.reply(6, listener, json, success, message); }

    public static void onRegisterTimeOut(OnFinishHasError listener, RequestUser requestUser, String message) { listener.finished(false, true, message); }
}
