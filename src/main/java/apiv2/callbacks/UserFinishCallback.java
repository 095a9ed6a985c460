package apiv2.callbacks;

import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.server.apiV2.RequestSubUser;
import mic.app.gastosdecompras.server.apiV2.RequestSync;
import mic.app.gastosdecompras.server.apiV2.RequestUser;

/**
 * Routes a finished result by selector 0 to 4 across RequestSubUser, RequestSync and RequestUser.
 * Any other value, negatives included, goes to RequestUser.onRetryFinished. The stored listener is handed over
 * as the first argument.
 */
public final class UserFinishCallback implements Services.OnFinishHasError {

    public final int selector;
    public final Services.OnFinishHasError listener;

    public UserFinishCallback(int selector, Services.OnFinishHasError listener) {
        this.selector = selector;
        this.listener = listener;
    }

    @Override
    public final void finished(boolean success, boolean hasError, String message) {
        switch (selector) {
            case 0: RequestSubUser.onOwnPasswordChanged(listener, success, hasError, message); break;
            case 1: RequestSync.onSyncFinished(listener, success, hasError, message); break;
            case 2: RequestUser.onLoginStored(listener, success, hasError, message); break;
            case 3: RequestUser.onLoginGoogleStored(listener, success, hasError, message); break;
            case 4: RequestUser.onRegisterStored(listener, success, hasError, message); break;
            default: RequestUser.onRetryFinished(listener, success, hasError, message);
        }
    }
}
