package mic.app.gastosdecompras.google;

import android.view.View;

/**
 * Stands in for Google sign-in: a tap on its button answers with the address set by setAccount (a test)
 * or the "google_account" system property (the start command); without one the user is not signed in.
 */
public class GoogleLogin {

    private static String account = System.getProperty("google_account");

    public static void setAccount(String email) {
        account = email;
    }

    public GoogleLogin(View button, OnSignIn listener) {
        button.setOnClickListener(v -> listener.onSigned(account != null, account));
    }

    public interface OnSignIn {
        void onSigned(Boolean isSigned, String email);
    }
}
