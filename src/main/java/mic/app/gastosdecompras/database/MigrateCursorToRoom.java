/*
 * Moves data from the pre-Room SQLite file into the Room database one table at a time, in the
 * order of TABLES. start opens the old file read-only and begins at index 0. step copies one table
 * on a new thread and posts the result to the handler, where stepFinished either starts the next
 * index or, after the last table or a failure, closes the old file and reports to the listener.
 * The old file is deleted only after every table has copied.
 */
package mic.app.gastosdecompras.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.File;

import mic.app.gastosdecompras.json.Services;

/** Copies the old SQLite database's tables into Room's, a step each off the main thread, then deletes it. */
public class MigrateCursorToRoom {

    private static final String TAG = "MIGRATE_CURSOR";
    public static final String NAME = "database.db";
    private static final String[] TABLES = {"users", "sub_users", "subscriptions", "preferences", "currencies", "categories", "projects", "movements"};

    private final Context context;
    private final Services.OnFinished listener;
    /**
     * Created without a Looper argument, so it posts to the thread that builds this object. That
     * thread needs a Looper, and every step result and the listener call run on it.
     */
    private final Handler handler = new Handler();
    /**
     * Open from start until the chain ends in stepFinished; the worker threads read it one after
     * another, never two at once, because each step starts only after the previous one has
     * reported.
     */
    private SQLiteDatabase old;

    public MigrateCursorToRoom(Context context, Services.OnFinished listener) {
        this.context = context;
        this.listener = listener;
    }

    /** No old file: the listener gets false. */
    public void start() {
        File file = context.getDatabasePath(NAME);
        if (!file.exists()) {
            listener.onFinish(false);
            return;
        }
        Log.i(TAG, "start()");
        old = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        step(0);
    }

    private void step(int table) {
        Services.OnFinished callback = new MigrateCursorCallback(this, table);
        new Thread(() -> {
            boolean copied = copy(TABLES[table]);
            handler.post(() -> callback.onFinish(copied));
        }).start();
    }

    private boolean copy(String table) {
        SupportSQLiteDatabase room = Room.Companion.database(context).getOpenHelper().getWritableDatabase();
        try {
            // A table absent from the old file counts as copied, so an older file that lacks, say,
            // subscriptions still migrates.
            if (DatabaseUtils.queryNumEntries(old, "sqlite_master", "type = 'table' AND name = ?", new String[]{table}) == 0) return true;
            try (Cursor cursor = old.query(table, null, null, null, null, null, null)) {
                while (cursor.moveToNext()) {
                    ContentValues values = new ContentValues();
                    DatabaseUtils.cursorRowToContentValues(cursor, values);
                    // CONFLICT_REPLACE overwrites rows whose key already exists in Room, so
                    // running the migration again after a partial failure does not stop on
                    // duplicate keys.
                    room.insert(table, SQLiteDatabase.CONFLICT_REPLACE, values);
                }
            }
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    /** A failed step keeps the old file. */
    private void stepFinished(int table, Boolean result) {
        // With 8 tables, a success at index 7 falls through to cleanup; a false result at any
        // index does too, and the remaining tables are skipped.
        if (result && table + 1 < TABLES.length) {
            step(table + 1);
            return;
        }
        old.close();
        if (result) context.deleteDatabase(NAME);
        listener.onFinish(result);
    }

    /**
     * Each of these handlers passes its fixed position in TABLES, so they must follow the array's
     * order.
     */
    public static void onUsersCopied(MigrateCursorToRoom m, Boolean result) { m.stepFinished(0, result); }

    public static void onSubUsersCopied(MigrateCursorToRoom m, Boolean result) { m.stepFinished(1, result); }

    public static void onSubscriptionsCopied(MigrateCursorToRoom m, Boolean result) { m.stepFinished(2, result); }

    public static void onPreferencesCopied(MigrateCursorToRoom m, Boolean result) { m.stepFinished(3, result); }

    public static void onCurrenciesCopied(MigrateCursorToRoom m, Boolean result) { m.stepFinished(4, result); }

    public static void onCategoriesCopied(MigrateCursorToRoom m, Boolean result) { m.stepFinished(5, result); }

    public static void onProjectsCopied(MigrateCursorToRoom m, Boolean result) { m.stepFinished(6, result); }

    public static void onMovementsCopied(MigrateCursorToRoom m, Boolean result) { m.stepFinished(7, result); }
}
