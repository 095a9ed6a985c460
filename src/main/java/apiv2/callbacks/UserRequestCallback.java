package apiv2.callbacks;

import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.server.apiV2.RequestUser;

import org.json.JSONObject;

/**
 * One class serves up to nine RequestUser requests. The kind picks both the request and the
 * outcome this instance is meant for.
 */
public final class UserRequestCallback implements Services.OnResponse, Services.OnTimeOut, Services.OnException {

    // Each request uses three consecutive kinds: response, time-out, exception.
    public final int kind;
    public final Services.OnFinishHasError callback;
    public final RequestUser user;

    /**
     * The two constructors set the same fields and differ only in argument order.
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
        // Exception kinds follow 3n + 2, so 2 is the first request and 23 the eighth. Any unlisted
        // value reaches the ninth handler. That includes a response or time-out kind if this
        // method is called on such an instance.
        switch (kind) {
            case 2:
                RequestUser.onFirstRequestException(callback, user, exception);
                break;
            case 5:
                RequestUser.onSecondRequestException(callback, user, exception);
                break;
            case 8:
                RequestUser.onThirdRequestException(callback, user, exception);
                break;
            case 11:
                RequestUser.onFourthRequestException(callback, user, exception);
                break;
            case 14:
                RequestUser.onFifthRequestException(callback, user, exception);
                break;
            case 17:
                RequestUser.onSixthRequestException(callback, user, exception);
                break;
            case 20:
                RequestUser.onSeventhRequestException(callback, user, exception);
                break;
            case 23:
                RequestUser.onEighthRequestException(callback, user, exception);
                break;
            default:
                RequestUser.onNinthRequestException(callback, user, exception);
                break;
        }
    }

    @Override
    public void onResponse(final JSONObject response, final boolean success, final String message) {
        // Response kinds are multiples of 3, so 0 is the first request and 21 the eighth. Every
        // other value goes to the ninth handler, including 24 and any time-out or exception kind.
        switch (kind) {
            case 0:
                RequestUser.onFirstRequestResponse(callback, user, response, success, message);
                break;
            case 3:
                RequestUser.onSecondRequestResponse(callback, user, response, success, message);
                break;
            case 6:
                RequestUser.onThirdRequestResponse(callback, user, response, success, message);
                break;
            case 9:
                RequestUser.onFourthRequestResponse(callback, user, response, success, message);
                break;
            case 12:
                RequestUser.onFifthRequestResponse(callback, user, response, success, message);
                break;
            case 15:
                RequestUser.onSixthRequestResponse(callback, user, response, success, message);
                break;
            case 18:
                RequestUser.onSeventhRequestResponse(callback, user, response, success, message);
                break;
            case 21:
                RequestUser.onEighthRequestResponse(callback, user, response, success, message);
                break;
            default:
                RequestUser.onNinthRequestResponse(callback, user, response, success, message);
                break;
        }

    }

    @Override
    public void onTimeOut(final String message) {
        // Time-out kinds follow 3n + 1, so 7 is the third request and 22 the eighth. Unlisted
        // values, including 25, fall to the ninth handler.
        switch (kind) {
            case 1:
                RequestUser.onFirstRequestTimeOut(callback, user, message);
                break;
            case 4:
                RequestUser.onSecondRequestTimeOut(callback, user, message);
                break;
            case 7:
                RequestUser.onThirdRequestTimeOut(callback, user, message);
                break;
            case 10:
                RequestUser.onFourthRequestTimeOut(callback, user, message);
                break;
            case 13:
                RequestUser.onFifthRequestTimeOut(callback, user, message);
                break;
            case 16:
                RequestUser.onSixthRequestTimeOut(callback, user, message);
                break;
            case 19:
                RequestUser.onSeventhRequestTimeOut(callback, user, message);
                break;
            case 22:
                RequestUser.onEighthRequestTimeOut(callback, user, message);
                break;
            default:
                RequestUser.onNinthRequestTimeOut(callback, user, message);
                break;
        }
    }
}
