package mic.app.gastosdecompras.activities;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import mic.app.gastosdecompras.R;
import mic.app.gastosdecompras.database.MigrateCursorToRoom;
import mic.app.gastosdecompras.fragments.FragmentHome;

/** The app's host: one container that shows FragmentHome first and each screen opened from it. */
public class ActivityMain extends FragmentActivity {

    private static final String TAG = "ACTIVITY_MAIN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        new MigrateCursorToRoom(this, new MainCallbacks(this, 1)).start();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new FragmentHome()).commitNow();
        }
    }

    /** Shows a screen in the container; back returns to the one before. */
    public void showFragment(Fragment fragment) {
        Log.i(TAG, "showFragment(): " + fragment.getClass().getSimpleName());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    public static void onFirstTaskFinish(ActivityMain activityMain, Boolean result) { }

    public static void onFirstValueTaskFinish(ActivityMain activityMain, String text, Boolean result) { }

    public static void onFlagTaskFinish(ActivityMain activityMain, boolean flag) { }

    public static void onSecondTaskFinish(ActivityMain activityMain, Boolean result) { }

    public static void onSecondValueTaskFinish(ActivityMain activityMain, String text, Boolean result) { }
}
