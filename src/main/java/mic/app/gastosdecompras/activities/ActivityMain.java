package mic.app.gastosdecompras.activities;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.meldatro.listeners.HomeRefreshListener;
import mic.app.gastosdecompras.R;
import mic.app.gastosdecompras.database.MigrateCursorToRoom;
import mic.app.gastosdecompras.files.FillDatabase;
import mic.app.gastosdecompras.fragments.FragmentHome;
import mic.app.gastosdecompras.google.Billing;
import mic.app.gastosdecompras.server.apiV2.ServerDatabase;
import mic.app.gastosdecompras.utils.CustomDialog;
import mic.app.gastosdecompras.utils.Functions;
import mic.app.gastosdecompras.utils.SetUserPreference;
import mic.app.gastosdecompras.utils.Utilities;

/** The app's host: one container that shows FragmentHome first and each screen opened from it. */
public class ActivityMain extends FragmentActivity {

    private static final String TAG = "ACTIVITY_MAIN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ActivityPassword.locked(this)) return;
        new FillDatabase(this).fill();
        new MigrateCursorToRoom(this, new MainCallbacks(this, 1)).start();
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new FragmentHome()).commitNow();
        }
        new Billing().checkPurchase(new MainCallbacks(this, 0));
    }

    /** Shows a screen in the container; back returns to the one before. */
    public void showFragment(Fragment fragment) {
        Log.i(TAG, "showFragment(): " + fragment.getClass().getSimpleName());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    public static void onPurchaseChecked(ActivityMain activityMain, Boolean result) { activityMain.purchaseChecked(result); }

    /** Stores whether the subscription is paid ("finish" 0) or not (1), then applies the preference row. */
    private void purchaseChecked(boolean paid) {
        Log.i(TAG, "purchaseChecked(): " + paid);
        new Functions(this).getSharedPreferences().edit().putInt("finish", paid ? 0 : 1).apply();
        SetUserPreference.apply(this, new MainCallbacks(this, 0));
    }

    public static void onSynced(ActivityMain activityMain, String text, Boolean result) { activityMain.synced(R.string.title_sync, text, result); }

    public static void onPreferenceApplied(ActivityMain activityMain, boolean error) { activityMain.preferenceApplied(error); }

    /** Logged in: registers this device and syncs. */
    private void preferenceApplied(boolean error) {
        Log.i(TAG, "preferenceApplied(): " + error);
        if (!new Utilities(this).isLogged()) return;
        ServerDatabase server = new ServerDatabase(this);
        server.device().register((success, hasError, message) -> Log.i(TAG, "register(): " + message));
        server.sync().requestSync((success, hasError, message) -> new MainFinishCallback(this, message, hasError ? 1 : 0).onFinish(success));
    }

    /** The sync's message, shown when it failed; else home shows the synced rows. */
    private void synced(int title, String message, boolean success) {
        Log.i(TAG, "synced(): " + message);
        if (!success) new CustomDialog(this).createDialog(title, message, R.layout.dialog_attention);
        else reloadHome();
    }

    public static void onMigrated(ActivityMain activityMain, Boolean result) { activityMain.migrated(result); }

    /** An old database was copied into Room: home shows its rows. */
    private void migrated(boolean success) {
        Log.i(TAG, "migrated(): " + success);
        if (success) reloadHome();
    }

    /** Home, when it is shown, reloads as after its own refresh. */
    private void reloadHome() {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.container);
        if (shown instanceof FragmentHome) new HomeRefreshListener((FragmentHome) shown).finished(true, false, "");
    }

    public static void onSyncError(ActivityMain activityMain, String text, Boolean result) { activityMain.synced(R.string.server_error, text, false); }
}
