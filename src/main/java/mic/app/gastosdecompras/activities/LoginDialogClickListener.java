/*
 * Click listener for the two buttons of a login dialog; it passes that dialog to the activity
 * along with the clicked view.
 */
package mic.app.gastosdecompras.activities;

import android.app.Dialog;
import android.view.View;

/** Dialog button click listener of {@link ActivityLogin}. */
public final class LoginDialogClickListener implements View.OnClickListener {

    public final int action;
    public final ActivityLogin activity;
    public final Dialog dialog;

    public LoginDialogClickListener(ActivityLogin activity, Dialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Action 0 is the register button; every other value goes to the close handler.
        if (action == 0) {
            ActivityLogin.onDialogRegisterClick(activity, dialog, view);
        } else {
            ActivityLogin.onDialogCloseClick(activity, dialog, view);
        }
    }
}
