package mic.app.gastosdecompras.utils;

public class SetUserPreference {

    public interface OnFinished {
        void onFinish(boolean error);
    }
}
