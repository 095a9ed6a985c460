/*
 * Forwards two login callbacks, a service result and a Google sign-in result with its email, to
 * static handlers of ActivityLogin.
 */
package mic.app.gastosdecompras.activities;

import mic.app.gastosdecompras.google.GoogleLogin;
import mic.app.gastosdecompras.json.Services;

/** Service and Google sign-in callbacks of {@link ActivityLogin}. */
public final class LoginCallbacks implements Services.OnFinishHasError,
        GoogleLogin.OnSignIn {
    public final ActivityLogin activity;

    public LoginCallbacks(ActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public void finished(boolean success, boolean hasError, String message) {
        ActivityLogin.onServiceFinished(activity, success, hasError, message);
    }

    @Override
    public void onSigned(Boolean isSigned, String email) {
        // isSigned is boxed and passed through unchanged, so a null reaches the handler as null.
        ActivityLogin.onGoogleSignIn(activity, isSigned, email);
    }
}
