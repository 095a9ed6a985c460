package mic.app.gastosdecompras.google;

public class Billing {

    public interface OnFinished {
        void onFinish(Boolean success);
    }
}
