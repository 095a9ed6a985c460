/*
 * Dispatches the outcome of a sub-user request to one of five RequestSubUser handler families:
 * insert, update, delete, change password and disable. The selector set at construction picks the
 * family, and the callback the service layer fires picks response, timeout or exception. Disable
 * has no selector of its own and is reached only through the defaults, so selector 12 routes every
 * path to a disable handler. Response handlers receive the sub-user before the listener, while
 * timeout and exception handlers receive the listener first.
 */
package apiv2.callbacks;

import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.server.apiV2.RequestSubUser;

import org.json.JSONObject;

/**
 * The listed selectors run in steps of three: responses 0, 3, 6, 9; timeouts 1, 4, 7, 10;
 * exceptions 2, 5, 8, 11. Any other value, including one listed only for another path, takes that
 * path's default, the disable handlers.
 */
public final class SubUserCallback implements Services.OnResponse, Services.OnTimeOut, Services.OnException {

    public final int selector;
    public final RequestSubUser subUser;
    public final Services.OnFinishHasError listener;

    /**
     * The two constructors assign the same final fields and differ only in the order of the
     * sub-user and listener parameters.
     */
    public SubUserCallback(Services.OnFinishHasError listener, RequestSubUser subUser, int selector) {
        this.selector = selector;
        this.listener = listener;
        this.subUser = subUser;
    }

    public SubUserCallback(RequestSubUser subUser, Services.OnFinishHasError listener, int selector) {
        this.selector = selector;
        this.subUser = subUser;
        this.listener = listener;
    }

    @Override
    public final void onResponse(JSONObject response, boolean success, String message) {
        // Selector 9 gives onChangePasswordResponse, while selector 10 on this path gives
        // onDisableResponse.
        switch (selector) {
            case 0: RequestSubUser.onInsertResponse(subUser, listener, response, success, message); break;
            case 3: RequestSubUser.onUpdateResponse(subUser, listener, response, success, message); break;
            case 6: RequestSubUser.onDeleteResponse(subUser, listener, response, success, message); break;
            case 9: RequestSubUser.onChangePasswordResponse(subUser, listener, response, success, message); break;
            default: RequestSubUser.onDisableResponse(subUser, listener, response, success, message);
        }
    }

    @Override
    public final void onTimeOut(String message) {
        switch (selector) {
            case 1: RequestSubUser.onInsertTimeOut(listener, subUser, message); break;
            case 4: RequestSubUser.onUpdateTimeOut(listener, subUser, message); break;
            case 7: RequestSubUser.onDeleteTimeOut(listener, subUser, message); break;
            case 10: RequestSubUser.onChangePasswordTimeOut(listener, subUser, message); break;
            default: RequestSubUser.onDisableTimeOut(listener, subUser, message);
        }
    }

    @Override
    public final void onException(Exception error) {
        // Selector 8 reaches onDeleteException here, but the same 8 arriving as a response goes to
        // onDisableResponse.
        switch (selector) {
            case 2: RequestSubUser.onInsertException(listener, subUser, error); break;
            case 5: RequestSubUser.onUpdateException(listener, subUser, error); break;
            case 8: RequestSubUser.onDeleteException(listener, subUser, error); break;
            case 11: RequestSubUser.onChangePasswordException(listener, subUser, error); break;
            default: RequestSubUser.onDisableException(listener, subUser, error);
        }
    }
}
