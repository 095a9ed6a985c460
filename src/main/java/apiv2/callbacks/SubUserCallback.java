package apiv2.callbacks;

import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.server.apiV2.RequestSubUser;

import org.json.JSONObject;

/**
 * The listed selectors run in steps of three: responses 0, 3, 6, 9; timeouts 1, 4, 7, 10;
 * exceptions 2, 5, 8, 11. Any other value, including one listed only for another path, takes that
 * path's default: c, l or o.
 */
public final class SubUserCallback implements Services.OnResponse, Services.OnTimeOut, Services.OnException {

    public final int selector;
    public final RequestSubUser subUser;
    public final Services.OnFinishHasError listener;

    public SubUserCallback(Services.OnFinishHasError listener, RequestSubUser subUser, int selector) {
        this.selector = selector;
        this.listener = listener;
        this.subUser = subUser;
    }

    /**
     * Parameter order is the only difference from the first constructor.
     */
    public SubUserCallback(RequestSubUser subUser, Services.OnFinishHasError listener, int selector) {
        this.selector = selector;
        this.subUser = subUser;
        this.listener = listener;
    }

    @Override
    public final void onResponse(JSONObject response, boolean success, String message) {
        switch (selector) {
            case 0: RequestSubUser.q(subUser, listener, response, success, message); break;
            case 3: RequestSubUser.j(subUser, listener, response, success, message); break;
            case 6: RequestSubUser.g(subUser, listener, response, success, message); break;
            case 9: RequestSubUser.p(subUser, listener, response, success, message); break;
            default: RequestSubUser.c(subUser, listener, response, success, message);
        }
    }

    @Override
    public final void onTimeOut(String message) {
        switch (selector) {
            case 1: RequestSubUser.m(listener, subUser, message); break;
            case 4: RequestSubUser.f(listener, subUser, message); break;
            case 7: RequestSubUser.n(listener, subUser, message); break;
            case 10: RequestSubUser.a(listener, subUser, message); break;
            default: RequestSubUser.l(listener, subUser, message);
        }
    }

    @Override
    public final void onException(Exception error) {
        switch (selector) {
            case 2: RequestSubUser.d(listener, subUser, error); break;
            case 5: RequestSubUser.i(listener, subUser, error); break;
            case 8: RequestSubUser.h(listener, subUser, error); break;
            case 11: RequestSubUser.k(listener, subUser, error); break;
            default: RequestSubUser.o(listener, subUser, error);
        }
    }
}
