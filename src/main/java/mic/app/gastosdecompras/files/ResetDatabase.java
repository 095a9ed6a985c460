/*
 * start runs reset on a new thread; reset posts a ResetDatabaseRunnable back through the Handler,
 * and runNotifyFinished always reports true to the listener.
 */
package mic.app.gastosdecompras.files;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import app.events.ResetDatabaseRunnable;
import mic.app.gastosdecompras.database.Room;
import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.utils.Utilities;

/** Deletes the user's records, projects and categories off the main thread, refills the defaults, reports on the main thread. */
public class ResetDatabase {

    private static final String TAG = "RESET_DATABASE";

    private final Context context;
    private final Services.OnFinished listener;
    /**
     * Bound to the Looper of the constructing thread, so the object must be built on a thread that
     * has one, normally the main thread.
     */
    private final Handler handler = new Handler();

    public ResetDatabase(Context context, Services.OnFinished listener) {
        this.context = context;
        this.listener = listener;
    }

    public void start() {
        Log.i(TAG, "start()");
        new Thread(new ResetDatabaseRunnable(this, 0)).start();
    }

    public static void runReset(ResetDatabase r) { r.reset(); }

    private void reset() {
        Room room = Room.Companion.database(context);
        int fkUser = new Utilities(context).userPk();
        // Movements go first so none is left pointing at a project or category already deleted.
        room.DaoMovement().deleteAll(fkUser);
        room.DaoProject().deleteAll(fkUser);
        room.DaoCategory().deleteAll(fkUser);
        FillDatabase.runFillDefaults(new FillDatabase(context));
        handler.post(new ResetDatabaseRunnable(this, 1));
    }

    public static void runNotifyFinished(ResetDatabase r) { r.listener.onFinish(true); }
}
