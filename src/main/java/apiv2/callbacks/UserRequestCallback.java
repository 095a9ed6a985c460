/*
 * Acts as the response, time-out and exception listener for RequestUser's network calls, sending
 * each event to a static handler named after the request and the event. The kind encodes both:
 * kind is 3 times the request index plus an offset of 0 for a response, 1 for a time-out and 2 for
 * an exception, so the login uses 0, 1 and 2. Each method matches only its own offset, so an
 * instance must carry the kind that fits the listener role it is registered under.
 */
package apiv2.callbacks;

import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.server.apiV2.RequestUser;

import org.json.JSONObject;

public final class UserRequestCallback implements Services.OnResponse, Services.OnTimeOut, Services.OnException {

    // Each request uses three consecutive kinds: response, time-out, exception.
    public final int kind;
    /**
     * The callback and the user are passed unchanged to every handler, and the class never reads
     * either itself.
     */
    public final Services.OnFinishHasError callback;
    public final RequestUser user;

    /**
     * Both constructors store the same three values and differ only in argument order.
     */
    public UserRequestCallback(final Services.OnFinishHasError callback,
                        final RequestUser user,
                        final int kind) {
        this.kind = kind;
        this.callback = callback;
        this.user = user;
    }

    public UserRequestCallback(final RequestUser user, final Services.OnFinishHasError callback,
                        final int kind) {
        this.kind = kind;
        this.user = user;
        this.callback = callback;
    }

    @Override
    public void onException(final Exception exception) {
        // Exception kinds follow 3n + 2, so 2 is the login and 23 the unused eighth request. Any unlisted
        // value reaches the refresh-token handler. That includes a response or time-out kind if this
        // method is called on such an instance.
        switch (kind) {
            case 2:
                RequestUser.onLoginException(callback, user, exception);
                break;
            case 5:
                RequestUser.onLoginGoogleException(callback, user, exception);
                break;
            case 8:
                RequestUser.onRegisterException(callback, user, exception);
                break;
            case 11:
                RequestUser.onUpdateException(callback, user, exception);
                break;
            case 14:
                RequestUser.onChangePasswordException(callback, user, exception);
                break;
            // Verify password is request index 5, so its exception kind is 3 × 5 + 2 = 17, and its
            // response and time-out kinds are 15 and 16.
            case 17:
                RequestUser.onVerifyPasswordException(callback, user, exception);
                break;
            case 20:
                RequestUser.onDisableException(callback, user, exception);
                break;
            case 23:
                RequestUser.onUnusedRequestException(callback, user, exception);
                break;
            default:
                // A kind of 24 or more, or a negative one, reaches the refresh-token handler in
                // all three methods.
                RequestUser.onRefreshTokenException(callback, user, exception);
                break;
        }
    }

    @Override
    public void onResponse(final JSONObject response, final boolean success, final String message) {
        // Response kinds are multiples of 3, so 0 is the login and 21 the unused eighth request. Every
        // other value goes to the refresh-token handler, including 24 and any time-out or exception kind.
        switch (kind) {
            // Each handler here receives callback before user, the same argument order used in the
            // other two methods of this class.
            case 0:
                RequestUser.onLoginResponse(callback, user, response, success, message);
                break;
            case 3:
                RequestUser.onLoginGoogleResponse(callback, user, response, success, message);
                break;
            case 6:
                RequestUser.onRegisterResponse(callback, user, response, success, message);
                break;
            case 9:
                RequestUser.onUpdateResponse(callback, user, response, success, message);
                break;
            // Change password is request index 4, so its response kind is 3 × 4 = 12, with 13 for
            // its time-out and 14 for its exception.
            case 12:
                RequestUser.onChangePasswordResponse(callback, user, response, success, message);
                break;
            case 15:
                RequestUser.onVerifyPasswordResponse(callback, user, response, success, message);
                break;
            case 18:
                RequestUser.onDisableResponse(callback, user, response, success, message);
                break;
            case 21:
                RequestUser.onUnusedRequestResponse(callback, user, response, success, message);
                break;
            default:
                RequestUser.onRefreshTokenResponse(callback, user, response, success, message);
                break;
        }

    }

    @Override
    public void onTimeOut(final String message) {
        // Time-out kinds follow 3n + 1, so 7 is the register and 22 the unused eighth request. Unlisted
        // values, including 25, fall to the refresh-token handler.
        switch (kind) {
            // Time-outs carry only a message, so these handlers get neither a response object nor
            // an exception.
            case 1:
                RequestUser.onLoginTimeOut(callback, user, message);
                break;
            case 4:
                RequestUser.onLoginGoogleTimeOut(callback, user, message);
                break;
            case 7:
                RequestUser.onRegisterTimeOut(callback, user, message);
                break;
            case 10:
                RequestUser.onUpdateTimeOut(callback, user, message);
                break;
            case 13:
                RequestUser.onChangePasswordTimeOut(callback, user, message);
                break;
            case 16:
                RequestUser.onVerifyPasswordTimeOut(callback, user, message);
                break;
            // Disable is request index 6, so its time-out kind is 3 × 6 + 1 = 19.
            case 19:
                RequestUser.onDisableTimeOut(callback, user, message);
                break;
            case 22:
                RequestUser.onUnusedRequestTimeOut(callback, user, message);
                break;
            default:
                RequestUser.onRefreshTokenTimeOut(callback, user, message);
                break;
        }
    }
}
