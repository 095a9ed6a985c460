package mic.app.gastosdecompras.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.File;

import mic.app.gastosdecompras.json.Services;

/**
 * Copies the app's old SQLite database (tables named as Room's) into Room, a table a step off the
 * main thread, then deletes the old file. A failed step keeps the file.
 */
public class MigrateCursorToRoom {

    private static final String TAG = "MIGRATE_CURSOR";
    public static final String NAME = "database.db";
    private static final String[] TABLES = {"users", "sub_users", "subscriptions", "preferences", "currencies", "categories", "projects", "movements"};

    private final Context context;
    private final Services.OnFinished listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SQLiteDatabase old;

    public MigrateCursorToRoom(Context context, Services.OnFinished listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Migrates when the old file exists; else the listener gets false at once. */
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
            if (DatabaseUtils.queryNumEntries(old, "sqlite_master", "type = 'table' AND name = ?", new String[]{table}) == 0) return true;
            try (Cursor cursor = old.query(table, null, null, null, null, null, null)) {
                while (cursor.moveToNext()) {
                    ContentValues values = new ContentValues();
                    DatabaseUtils.cursorRowToContentValues(cursor, values);
                    room.insert(table, SQLiteDatabase.CONFLICT_REPLACE, values);
                }
            }
            return true;
        } catch (SQLException e) {
            Log.e(TAG, "copy(): " + table, e);
            return false;
        }
    }

    private void stepFinished(int table, Boolean result) {
        if (result && table + 1 < TABLES.length) {
            step(table + 1);
            return;
        }
        old.close();
        if (result) context.deleteDatabase(NAME);
        listener.onFinish(result);
    }

    public static void onFirstStepFinished(MigrateCursorToRoom migrateCursorToRoom, Boolean result) { migrateCursorToRoom.stepFinished(0, result); }

    public static void onSecondStepFinished(MigrateCursorToRoom migrateCursorToRoom, Boolean result) { migrateCursorToRoom.stepFinished(1, result); }

    public static void onThirdStepFinished(MigrateCursorToRoom migrateCursorToRoom, Boolean result) { migrateCursorToRoom.stepFinished(2, result); }

    public static void onFourthStepFinished(MigrateCursorToRoom migrateCursorToRoom, Boolean result) { migrateCursorToRoom.stepFinished(3, result); }

    public static void onFifthStepFinished(MigrateCursorToRoom migrateCursorToRoom, Boolean result) { migrateCursorToRoom.stepFinished(4, result); }

    public static void onSixthStepFinished(MigrateCursorToRoom migrateCursorToRoom, Boolean result) { migrateCursorToRoom.stepFinished(5, result); }

    public static void onSeventhStepFinished(MigrateCursorToRoom migrateCursorToRoom, Boolean result) { migrateCursorToRoom.stepFinished(6, result); }

    public static void onLastStepFinished(MigrateCursorToRoom migrateCursorToRoom, Boolean result) { migrateCursorToRoom.stepFinished(7, result); }
}
