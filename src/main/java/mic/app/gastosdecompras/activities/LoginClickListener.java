/*
 * Routes the login screen's button clicks to login, back or register by an integer code.
 */
package mic.app.gastosdecompras.activities;

import android.view.View;

/** Button click listener of {@link ActivityLogin}. */
public final class LoginClickListener implements View.OnClickListener {

    public final int action;
    public final ActivityLogin activity;

    public LoginClickListener(ActivityLogin activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 0 logs in and 1 goes back through the instance method; any other value opens
        // registration.
        switch (action) {
            case 0:
                ActivityLogin.onLoginClick(activity, view);
                break;
            case 1:
                activity.onBackPressed(view);
                break;
            default:
                ActivityLogin.onRegisterClick(activity, view);
                break;
        }
    }
}
