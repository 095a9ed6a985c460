package mic.app.gastosdecompras.google;

import android.content.Context;
import android.util.Log;

/** Stand-in for the analytics service: records that a screen was shown in the log, nothing is sent. */
public class SetAnalytics {

    public SetAnalytics(Context context) {
        Log.i("ANALYTICS", "screen shown: " + context.getClass().getSimpleName());
    }
}
