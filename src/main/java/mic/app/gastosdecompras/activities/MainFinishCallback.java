/*
 * Service completion callback for the main screen that carries a string alongside the result.
 */
package mic.app.gastosdecompras.activities;

import mic.app.gastosdecompras.json.Services;

/** Service callback of {@link ActivityMain} carrying a string value. */
public final class MainFinishCallback implements Services.OnFinished {
    public final int action;
    public final ActivityMain activity;
    public final String message;

    public MainFinishCallback(ActivityMain activity, String message, int action) {
        this.action = action;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onFinish(Boolean success) {
        // 0 reports a sync and any other value a sync error. Both receive the stored message and
        // the boxed, possibly null, Boolean.
        if (action == 0) {
            ActivityMain.onSynced(activity, message, success);
        } else {
            ActivityMain.onSyncError(activity, message, success);
        }
    }
}
