package mic.app.gastosdecompras.activities;

import mic.app.gastosdecompras.google.Billing;
import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.utils.SetUserPreference;

/** Preference, service and billing callbacks of {@link ActivityMain}. */
public final class MainCallbacks implements SetUserPreference.OnFinished,
        Services.OnFinished, Billing.OnFinished {
    public final int action;
    public final ActivityMain activity;

    public MainCallbacks(ActivityMain activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    /**
     * The boxed Boolean and primitive boolean onFinish overloads are separate methods. Only the
     * boxed one reads action; the primitive one always goes to onPreferenceApplied.
     */
    @Override
    public void onFinish(Boolean success) {
        if (action == 0) {
            ActivityMain.onPurchaseChecked(activity, success);
        } else {
            ActivityMain.onMigrated(activity, success);
        }
    }

    @Override
    public void onFinish(boolean error) {
        ActivityMain.onPreferenceApplied(activity, error);
    }
}
