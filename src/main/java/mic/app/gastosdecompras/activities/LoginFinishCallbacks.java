/*
 * Service callbacks for tasks started from a dialog of the login screen. It keeps the dialog so
 * each result handler receives it.
 */
package mic.app.gastosdecompras.activities;

import android.app.Dialog;

import mic.app.gastosdecompras.json.Services;

/** Service callbacks of {@link ActivityLogin} tied to an open dialog. */
public final class LoginFinishCallbacks implements Services.OnFinishHasError,
        Services.OnFinished {
    public final int action;
    public final ActivityLogin activity;
    public final Dialog dialog;

    public LoginFinishCallbacks(ActivityLogin activity, Dialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void finished(boolean success, boolean hasError, String message) {
        // Action 0 is a retry and 2 the third dialog task; 1 and any other value report a sent
        // password.
        if (action == 0) {
            ActivityLogin.onRetryFinished(activity, dialog, success, hasError, message);
        } else if (action == 2){
            ActivityLogin.onThirdDialogTaskFinished(activity, dialog, success, hasError, message);
        } else {
            ActivityLogin.onPasswordSent(activity, dialog, success, hasError, message);
        }
    }

    /**
     * The Boolean onFinish ignores action and always goes to the same dialog task handler.
     */
    @Override
    public void onFinish(Boolean success) {
        ActivityLogin.onDialogTaskFinish(activity, dialog, success);
    }
}
