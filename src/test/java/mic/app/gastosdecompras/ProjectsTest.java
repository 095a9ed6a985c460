/*
 * Tests the projects and sub-users screens against a StandIn ApiServer, and the upload of a
 * project's records as a CSV file into the drive folder. logIn registers an owner through
 * ServerDatabase and waits for its callback before a screen is opened. The overloaded click
 * helpers chain: clicking a ListView row returns the latest dialog, and clicking a Dialog picks
 * from its listOptions and waits for that dialog to close. Row 0 of each screen list opens the add
 * dialog, which rows() skips. Results are checked in the list, in Room and in the server's
 * replies.
 */
package mic.app.gastosdecompras;

import static org.junit.Assert.*;
import static mic.app.gastosdecompras.StandIn.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.*;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import mic.app.gastosdecompras.activities.ActivityMain;
import mic.app.gastosdecompras.database.Room;
import mic.app.gastosdecompras.database.entity.*;
import mic.app.gastosdecompras.fragments.*;
import mic.app.gastosdecompras.server.apiV2.ServerDatabase;
import server.ApiServer;

/** The projects and sub-users screens against the stand-in server, and the Drive upload. */
@RunWith(RobolectricTestRunner.class)
public class ProjectsTest {

    private final Room room = Room.Companion.database(RuntimeEnvironment.getApplication());
    private final SharedPreferences values = RuntimeEnvironment.getApplication().getSharedPreferences("store_values", 0);
    private ApiServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void projectsAddedRenamedClosedAndDeletedButNotWithEmptyOrTakenName() throws Exception {
        int pkUser = logIn();
        ListView list = open(new FragmentProjects());
        // Row 0 opens the add dialog; each name is saved once its dialog closes.
        ok(type(click(list, 0), R.id.editName, "Work"));
        ok(type(click(list, 0), R.id.editName, "Home"));
        Dialog dialog = click(list, 0);
        // The same dialog is reused because a refused name leaves it open, with the reason as its
        // title; "home" is refused against "Home", so the name check ignores case.
        for (String name : new String[]{" ", "home"}) {
            type(dialog, R.id.editName, name).findViewById(R.id.buttonOk).performClick();
            assertEquals(name.equals(" ") ? "Empty fields" : "A project has that name", title());
        }
        dialog.dismiss();
        // The rows are in name order, with the default "Personal" project listed beside the new
        // ones.
        assertEquals(Arrays.asList("Home", "Personal", "Work"), rows(list));
        // Row 3 is Work, and option 0 renames it to Office.
        ok(type(click(click(list, 3), 0), R.id.editName, "Office"));
        // Row 1 is Home, and option 1 closes it, so it is then shown with "(closed)".
        click(click(list, 1), 1);
        assertEquals(Arrays.asList("Home (closed)", "Office", "Personal"), rows(list));
        // Row 2 is now Office, and option 2 deletes it.
        click(click(list, 2), 2);
        assertEquals(Arrays.asList("Home (closed)", "Personal"), rows(list));
        // Closing the project sets active to 0 in Room as well, and Home is the first row for this
        // user.
        assertEquals(0, room.DaoProject().getAll(pkUser).get(0).getActive());
        String projects = post("sync/download", "{}").getJSONArray("projects").toString();
        // The server must hold the closed Home with active 0 and no trace of the deleted Office.
        assertTrue(projects, projects.contains("\"name\":\"Home\"") && !projects.contains("Office") && projects.contains("\"active\":0"));
    }

    @Test
    public void uploadPutsProjectRecordsInDriveFolder() throws Exception {
        EntityProject project = new EntityProject();
        project.setName("Trip");
        // The insert returns the new row id, which becomes the project key.
        int pkProject = (int) room.DaoProject().insert(project);
        // The second movement points at another project key, so only the first may appear in
        // Trip.csv.
        for (int pk : new int[]{pkProject, pkProject + 1}) {
            EntityMovement movement = new EntityMovement();
            movement.setFkProject(pk);
            movement.setAmount(12.5);
            movement.setSign("-");
            movement.setDate("2024-05-01");
            movement.setTime("10:00");
            movement.setDetail("taxi " + pk);
            room.DaoMovement().insert(movement);
        }
        // Row 1 is Trip, and option 3 opens the file dialog; its row 0 is picked and confirmed.
        Dialog files = click(click(open(new FragmentProjects()), 1), 3);
        click(files, 0).findViewById(R.id.buttonOk).performClick();
        idle();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "drive/Trip.csv");
        // Each CSV line is date;time;signed amount;detail, so sign "-" and amount 12.5 give
        // "-12.5".
        assertEquals("2024-05-01;10:00;-12.5;taxi " + pkProject + "\n", new String(Files.readAllBytes(file.toPath())));
        assertEquals("Uploaded to Drive: Trip.csv", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subUserLogsInWithItsPermissionsUntilDisabled() throws Exception {
        logIn();
        ListView list = open(new FragmentSubUsers());
        Dialog add = type(type(type(click(list, 0), R.id.editName, "Bob"), R.id.editEmail, "bob@x.com"), R.id.editPassword, "bob-pass1");
        // Only the add permission is ticked, which the server reports as "1 0 0".
        add.findViewById(R.id.checkAdd).performClick();
        ok(add);
        assertEquals(Arrays.asList("Bob\nbob@x.com"), rows(list));
        assertEquals("1 0 0", permissions("bob-pass1"));
        // Option 0 edits Bob; ticking update makes the next login report "1 1 0".
        Dialog edit = click(click(list, 1), 0);
        edit.findViewById(R.id.checkUpdate).performClick();
        ok(edit);
        // Option 1 changes the password, and both fields must match.
        ok(type(type(click(click(list, 1), 1), R.id.editPassword1, "bob-pass2"), R.id.editPassword2, "bob-pass2"));
        assertEquals("1 1 0", permissions("bob-pass2"));
        ok(click(click(list, 1), 2));
        // After option 2 the sub-user's login is refused.
        assertFalse(post("user/login", "{email:'bob@x.com',password:'bob-pass2'}").getBoolean("success"));
    }

    /** Registers an owner on a fresh stand-in through the app, which keeps the session. */
    private int logIn() throws Exception {
        server = StandIn.start();
        boolean[] done = {false};
        // The callback stores the success flag, and await polls it until the request has finished.
        new ServerDatabase(RuntimeEnvironment.getApplication()).user().requestRegister("Ana", "ana@x.com", "ana-pass1", (s, e, m) -> done[0] = s);
        await(() -> done[0]);
        // The app stores the new user's key during registration.
        return values.getInt("pk_user", 0);
    }

    private String permissions(String password) throws Exception {
        // Logs in as Bob and reads the add, update and delete flags from the sub_user object.
        JSONObject subUser = post("user/login", "{email:'bob@x.com',password:'" + password + "'}").getJSONObject("sub_user");
        return subUser.getInt("column_add") + " " + subUser.getInt("column_update") + " " + subUser.getInt("column_delete");
    }

    private JSONObject post(String route, String body) throws Exception {
        // org.json parses leniently, so the single-quoted bodies the tests pass are accepted.
        return StandIn.post(route, new JSONObject(body));
    }

    private static ListView open(Fragment fragment) {
        // A currency row marks the first start as done: only the new account's own defaults join the lists.
        Room.Companion.database(RuntimeEnvironment.getApplication()).DaoCurrency().insert(new EntityCurrency());
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        activity.showFragment(fragment);
        idle();
        return activity.findViewById(R.id.listItems);
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Starts at 1 to skip the add row.
        for (int i = 1; i < list.getCount(); i++) rows.add(list.getItemAtPosition(i).toString());
        return rows;
    }

    private static String title() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textTitle)).getText().toString();
    }

    private static Dialog click(ListView list, int position) {
        list.performItemClick(null, position, 0);
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks an option of a dialog's list, waiting while a request holds the dialog. */
    private static Dialog click(Dialog dialog, int position) throws Exception {
        // Waits for the first dialog to close, because a request can hold it open after the click.
        Dialog next = click((ListView) dialog.findViewById(R.id.listOptions), position);
        await(() -> !dialog.isShowing());
        return next;
    }

    private static Dialog type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
        return dialog;
    }

    private static void ok(Dialog dialog) throws Exception {
        dialog.findViewById(R.id.buttonOk).performClick();
        await(() -> !dialog.isShowing());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
