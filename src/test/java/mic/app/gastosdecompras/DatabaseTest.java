package mic.app.gastosdecompras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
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

import java.io.File;
import java.util.function.BooleanSupplier;

import mic.app.gastosdecompras.activities.ActivityMain;
import mic.app.gastosdecompras.database.MigrateCursorToRoom;
import mic.app.gastosdecompras.database.Room;
import mic.app.gastosdecompras.database.entity.EntityCategory;
import mic.app.gastosdecompras.database.entity.EntityMovement;
import mic.app.gastosdecompras.database.entity.EntityUser;
import mic.app.gastosdecompras.files.SearchBackupsOnDevice;
import mic.app.gastosdecompras.fragments.FragmentDatabase;
import mic.app.gastosdecompras.json.Services;
import server.ApiServer;

/** The database screen: device backups, sharing, reset, resending to the server; the migration on start. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Room room = Room.Companion.database(context);
    private ActivityMain activity;
    private ApiServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    private boolean shows(int title) {
        TextView text = latest().findViewById(R.id.textTitle);
        return latest().isShowing() && text != null && text.getText().toString().equals(context.getString(title));
    }

    private static Dialog tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return latest();
    }

    private static Dialog tapItem(Dialog dialog, int position) {
        ListView list = dialog.findViewById(R.id.listBackups);
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return latest();
    }

    private void openScreen() {
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        activity.showFragment(new FragmentDatabase());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void saveBackup() throws InterruptedException {
        tap(activity.findViewById(R.id.button0));
        waitFor(() -> shows(R.string.database_backup_saved));
        latest().dismiss();
    }

    private Dialog openBackups() throws InterruptedException {
        tap(activity.findViewById(R.id.button1));
        waitFor(() -> latest().isShowing() && latest().findViewById(R.id.buttonDeleteAll).getVisibility() == View.VISIBLE);
        return latest();
    }

    private void addRecords(int fkUser) {
        EntityCategory category = new EntityCategory();
        category.setPkCategory(500);
        category.setFkUser(fkUser);
        category.setName("Food");
        category.setSign("-");
        room.DaoCategory().insert(category);
        for (int i = 1; i <= 2; i++) {
            EntityMovement movement = new EntityMovement();
            movement.setPkMovement(600 + i);
            movement.setFkUser(fkUser);
            movement.setFkCategory(500);
            movement.setAmount(10 * i);
            movement.setSign("-");
            movement.setDate("2024-05-0" + i);
            movement.setDetail("record " + i);
            room.DaoMovement().insert(movement);
        }
    }

    @Test
    public void deviceBackupThenResetThenRestoreBringsTheRecordsBack() throws Exception {
        openScreen();
        addRecords(0);
        saveBackup();

        Dialog options = tap(activity.findViewById(R.id.button3));
        tap(tapItem(options, 2).findViewById(R.id.buttonOk));
        waitFor(() -> shows(R.string.database_reset_done));
        assertFalse(options.isShowing());
        assertTrue(room.DaoMovement().getAll(0).isEmpty());

        tap(tapItem(openBackups(), 0).findViewById(R.id.buttonOk));
        waitFor(() -> shows(R.string.database_restored));
        assertEquals(2, room.DaoMovement().getAll(0).size());
        assertEquals("record 1", room.DaoMovement().get(601).getDetail());
        assertEquals("Food", room.DaoCategory().get(500).getName());
    }

    @Test
    public void backupsDialogListsTheFilesAndDeleteAllEmptiesIt() throws Exception {
        openScreen();
        saveBackup();
        saveBackup();
        ListView list = openBackups().findViewById(R.id.listBackups);
        assertEquals(2, list.getAdapter().getCount());

        tap(latest().findViewById(R.id.buttonDeleteAll));
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(SearchBackupsOnDevice.files(context).isEmpty());
    }

    @Test
    public void sharingSendsTheChosenFile() throws Exception {
        openScreen();
        saveBackup();
        Dialog share = tap(activity.findViewById(R.id.button2));
        assertFalse(share.findViewById(R.id.button2).isEnabled());
        tapItem(tap(share.findViewById(R.id.button0)), 0);
        tap(share.findViewById(R.id.button2));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertTrue(uri.getPath().endsWith(SearchBackupsOnDevice.files(context).get(0).getName()));
    }

    /** Rows added while the server was down are sent; the expired token is refreshed on the way. */
    @Test
    public void resendPutsTheLocalRowsOnTheServer() throws Exception {
        server = ApiServer.start(0);
        context.getSharedPreferences("store_values", 0).edit().putString("server_url", "http://127.0.0.1:" + server.port() + "/").commit();
        JSONObject[] reply = new JSONObject[1];
        Services services = new Services(context);
        services.request("user/register", new JSONObject().put("name", "Ana").put("email", "a@b.c").put("password", "12345678"),
                (json, success, message) -> reply[0] = json, null, null);
        waitFor(() -> reply[0] != null);
        int pk = reply[0].getJSONObject("user").getInt("pk_user");
        EntityUser user = new EntityUser();
        user.setPkUser(pk);
        room.DaoUser().insert(user);
        context.getSharedPreferences("store_values", 0).edit().putInt("pk_user", pk).putInt("owner", 1)
                .putString("token", reply[0].getString("token")).putString("refresh_token", reply[0].getString("refresh_token")).commit();
        addRecords(pk);
        server.expireTokens();

        openScreen();
        tap(tapItem(tap(activity.findViewById(R.id.button3)), 1).findViewById(R.id.buttonOk));
        waitFor(() -> shows(R.string.database_data_sent));
        reply[0] = null;
        services.request("sync/download", new JSONObject(), (json, success, message) -> reply[0] = json, null, null);
        waitFor(() -> reply[0] != null);
        assertEquals(1, reply[0].getJSONArray("categories").length());
        assertEquals(2, reply[0].getJSONArray("movements").length());
    }

    @Test
    public void oldDatabaseIsMigratedOnStartAndDeleted() throws Exception {
        File file = context.getDatabasePath(MigrateCursorToRoom.NAME);
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE categories (pk_category INTEGER, fk_user INTEGER, name TEXT, sign TEXT)");
        old.execSQL("CREATE TABLE movements (pk_movement INTEGER, fk_user INTEGER, fk_category INTEGER, fk_project INTEGER, amount REAL, detail TEXT)");
        old.execSQL("INSERT INTO categories VALUES (500, 0, 'Food', '-')");
        old.execSQL("INSERT INTO movements VALUES (601, 0, 500, 0, 12.5, 'bread'), (602, 0, 500, 0, 3, 'milk')");
        old.close();

        Robolectric.buildActivity(ActivityMain.class).setup();
        waitFor(() -> !file.exists());
        assertEquals("Food", room.DaoCategory().get(500).getName());
        assertEquals(12.5, room.DaoMovement().get(601).getAmount(), 0);
        assertEquals("milk", room.DaoMovement().get(602).getDetail());
    }
}
