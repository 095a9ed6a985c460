/*
 * Click listener for the OK and close buttons of the password screen.
 */
package mic.app.gastosdecompras.activities;

import android.view.View;

/** Button click listener of {@link ActivityPassword}. */
public final class PasswordClickListener implements View.OnClickListener {

    public final int action;
    public final ActivityPassword activity;

    public PasswordClickListener(ActivityPassword activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 0 confirms; any other value closes, so an unknown code never reaches the OK handler.
        if (action == 0) {
            ActivityPassword.onOkClick(activity, view);
        } else {
            ActivityPassword.onCloseClick(activity, view);
        }
    }
}
