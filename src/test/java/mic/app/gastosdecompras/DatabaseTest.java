/*
 * Robolectric tests of the database screen, shown as a fragment inside the main activity. They
 * cover device backups, reset, restore, deleting all backups, sharing a backup, resending local
 * rows to the server with expired tokens, and migrating the old SQLite file when the app starts.
 * Instead of counting requests, the waits poll until the newest dialog shows a given title. Rows
 * are inserted straight into Room with fixed keys, so the asserts can look them up after a reset
 * or a restore.
 */
package mic.app.gastosdecompras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static mic.app.gastosdecompras.StandIn.await;
import static mic.app.gastosdecompras.StandIn.post;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import mic.app.gastosdecompras.activities.ActivityMain;
import mic.app.gastosdecompras.database.MigrateCursorToRoom;
import mic.app.gastosdecompras.database.Room;
import mic.app.gastosdecompras.database.entity.EntityCategory;
import mic.app.gastosdecompras.database.entity.EntityMovement;
import mic.app.gastosdecompras.files.SearchBackupsOnDevice;
import mic.app.gastosdecompras.fragments.FragmentDatabase;
import mic.app.gastosdecompras.utils.Functions;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Room room = Room.Companion.database(context);
    private ActivityMain activity;
    private ApiServer server;

    @After
    public void stop() {
        // Only the resend test starts a server.
        if (server != null) server.stop();
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Returns false rather than failing while no dialog, or one without a title, is showing, so it
     * can serve as an await condition.
     */
    private boolean shows(int title) {
        TextView text = latest() == null ? null : latest().findViewById(R.id.textTitle);
        return text != null && latest().isShowing() && text.getText().equals(context.getString(title));
    }

    /**
     * Runs the work posted by the tap, so a dialog it opens is the latest one on return.
     */
    private static Dialog tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return latest();
    }

    private static Dialog tapItem(Dialog dialog, int position) {
        ((ListView) dialog.findViewById(R.id.listBackups)).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return latest();
    }

    private void openScreen() {
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Idling lets the fragment attach before a test looks up its buttons.
        activity.showFragment(new FragmentDatabase());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void saveBackup() throws InterruptedException {
        tap(activity.findViewById(R.id.button0));
        await(() -> shows(R.string.database_backup_saved));
        // Dismissing the dialog matters: a later shows() would otherwise match this stale dialog.
        latest().dismiss();
    }

    private Dialog openBackups() throws InterruptedException {
        tap(activity.findViewById(R.id.button1));
        // The list dialog counts as loaded once its delete-all button is shown.
        await(() -> latest().findViewById(R.id.buttonDeleteAll) != null && latest().findViewById(R.id.buttonDeleteAll).isShown());
        return latest();
    }

    /**
     * Adds one category (500) and two movements (601, 602) for the given user. Key 0 stands for no
     * session.
     */
    private void addRecords(int fkUser) {
        EntityCategory category = new EntityCategory();
        category.setPkCategory(500);
        category.setFkUser(fkUser);
        category.setName("Food");
        room.DaoCategory().insert(category);
        for (int i = 1; i <= 2; i++) {
            EntityMovement movement = new EntityMovement();
            movement.setPkMovement(600 + i);
            movement.setFkUser(fkUser);
            movement.setDetail("record " + i);
            room.DaoMovement().insert(movement);
        }
    }

    @Test
    public void deviceBackupResetRestoreAndDeleteAll() throws Exception {
        openScreen();
        addRecords(0);
        saveBackup();
        // Option 2 of the menu behind button3 is reset. Its confirm button empties the local
        // tables.
        tap(tapItem(tap(activity.findViewById(R.id.button3)), 2).findViewById(R.id.buttonOk));
        await(() -> shows(R.string.database_reset_done));
        assertTrue(room.DaoMovement().getAll(0).isEmpty());
        // This second backup is taken after the reset, so it holds no records.
        saveBackup();

        ListView list = openBackups().findViewById(R.id.listBackups);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the earlier backup, taken before the reset, since restoring it brings back
        // both movements and the category.
        tap(tapItem(latest(), 1).findViewById(R.id.buttonOk));
        await(() -> shows(R.string.database_restored));
        assertEquals("record 1", room.DaoMovement().get(601).getDetail());
        assertEquals(2, room.DaoMovement().getAll(0).size());
        assertEquals("Food", room.DaoCategory().get(500).getName());

        tap(openBackups().findViewById(R.id.buttonDeleteAll));
        // Delete all leaves the list empty.
        assertEquals(0, ((ListView) latest().findViewById(R.id.listBackups)).getAdapter().getCount());
    }

    @Test
    public void sharingSendsTheChosenFile() throws Exception {
        openScreen();
        saveBackup();
        Dialog share = tap(activity.findViewById(R.id.button2));
        // The share dialog's button0 opens the file list, and choosing row 0 picks a file; button2
        // then sends it.
        tapItem(tap(share.findViewById(R.id.button0)), 0);
        tap(share.findViewById(R.id.button2));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        // The stream is a content URI naming the first backup file on the device, not a file path.
        assertEquals("content://mic.app.gastosdecompras.files/backups/" + SearchBackupsOnDevice.files(context).get(0).getName(),
                String.valueOf(intent.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    @Test
    public void resendWithExpiredTokenPutsRowsOnServer() throws Exception {
        server = StandIn.start();
        SharedPreferences store = context.getSharedPreferences("store_values", 0);
        // Registers directly with the server and stores the session the way a login would, with
        // owner 1 and both tokens.
        JSONObject reply = post("user/register", new JSONObject().put("email", "a@b.c").put("password", "12345678"));
        int pk = reply.getJSONObject("user").getInt("pk_user");
        store.edit().putInt("pk_user", pk).putInt("owner", 1).putString("token", reply.getString("token"))
                .putString("refresh_token", reply.getString("refresh_token")).commit();
        addRecords(pk);
        // The tokens expire before the resend, so the rows can reach the server only if the screen
        // gets past the expired token.
        server.expireTokens();

        openScreen();
        // Option 1 of the same menu resends the local rows.
        tap(tapItem(tap(activity.findViewById(R.id.button3)), 1).findViewById(R.id.buttonOk));
        await(() -> shows(R.string.database_data_sent));
        reply = post("sync/download", new JSONObject());
        assertTrue(reply.getJSONArray("categories").toString().contains("Food"));
        assertEquals(2, reply.getJSONArray("movements").length());
    }

    @Test
    public void oldDatabaseMigratedOnStartAndDeleted() throws Exception {
        var file = context.getDatabasePath(MigrateCursorToRoom.NAME);
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The old tables have untyped columns and contain two projects, two categories and two
        // movements owned by key 0.
        old.execSQL("CREATE TABLE projects (pk_project, fk_user, name, active)");
        old.execSQL("CREATE TABLE categories (pk_category, fk_user, name, sign)");
        old.execSQL("CREATE TABLE movements (pk_movement, fk_user, fk_category, fk_project, amount, date, detail)");
        old.execSQL("INSERT INTO projects VALUES (40, 0, 'Apartment', 1), (41, 0, 'Workshop', 1)");
        old.execSQL("INSERT INTO categories VALUES (500, 0, 'Old rent income', '+'), (501, 0, 'Old utilities', '-')");
        String today = new Functions(context).getDate();
        // Both movements are dated today in the stored yyyy-MM-dd format, passed as bound
        // arguments.
        old.execSQL("INSERT INTO movements VALUES (601, 0, 500, 40, 850, ?, 'rent'), (602, 0, 501, 41, 3, ?, 'power')", new Object[]{today, today});
        old.close();

        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Starting main migrates the rows and then deletes the old file; the wait polls for the
        // file to be gone.
        await(() -> !file.exists());
        assertEquals(850, room.DaoMovement().get(601).getAmount(), 0);
        assertEquals(2, room.DaoMovement().getAll(0).size());
        // The old rows stand alone: no seed categories or "Personal", and home falls back to the first migrated project.
        ListView totals = activity.findViewById(R.id.listCategories);
        // Home shows the first migrated project, two category totals, and the income category's
        // 850 total first.
        assertEquals("Apartment 2 Old rent income  $ 850.00", ((TextView) activity.findViewById(R.id.textProject)).getText() + " "
                + totals.getCount() + " " + totals.getItemAtPosition(0));
        activity.findViewById(R.id.textProject).performClick();
        // Tapping the project name opens a popup list holding both migrated projects in their
        // stored order.
        ListView picker = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("2 Apartment Workshop", picker.getCount() + " " + picker.getItemAtPosition(0) + " " + picker.getItemAtPosition(1));
        // Currency 1 exists after start even though the old file had no currency table.
        assertEquals("USD", room.DaoCurrency().get(1).getIsoCode());
    }
}
