package mic.app.gastosdecompras.google;

public class GoogleLogin {

    public interface OnSignIn {
        void onSigned(Boolean isSigned, String email);
    }
}
