/*
 * Robolectric tests that drive the real register, login, main and account screens against a local
 * ApiServer that is started before each test and stopped after it. Each test also reads the app's
 * Room database and its store_values preferences directly to check what the screens saved. Taps
 * that talk to the server are synchronised by counting the requests the app's queue reports as
 * finished. A test then waits until that count has grown by the number of requests the tap should
 * send. Most tests first register through the screens and then go home or to the account screen,
 * because those steps leave a session in store_values.
 */
package mic.app.gastosdecompras;

import static org.junit.Assert.*;
import static mic.app.gastosdecompras.StandIn.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import mic.app.gastosdecompras.activities.*;
import mic.app.gastosdecompras.database.Room;
import mic.app.gastosdecompras.database.entity.EntityCategory;
import mic.app.gastosdecompras.database.entity.EntitySubUser;
import mic.app.gastosdecompras.google.GoogleLogin;
import mic.app.gastosdecompras.json.BackupsServer;
import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.server.apiV2.ServerDatabase;
import server.ApiServer;

/** Registration, login and the account screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Room and the store_values preferences come from this same application context, so the
     * asserts see exactly what the activities wrote.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Room room = Room.Companion.database(context);
    private final SharedPreferences values = context.getSharedPreferences("store_values", 0);
    /**
     * Counts every request the queue reports as finished. It is shared by click(), home() and the
     * sub-user insert callback.
     */
    private final AtomicInteger answered = new AtomicInteger();
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        // The listener is added in every test, so the count starts from zero with each new test
        // instance.
        Services.queue(context).addRequestFinishedListener(request -> answered.incrementAndGet());
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Reads the count before tapping, so requests that finished earlier cannot satisfy the wait.
     * The count argument is how many requests the tap should finish, for example 3 for the update
     * sent after the tokens expire.
     */
    private void click(View view, int count) throws Exception {
        int before = answered.get();
        view.performClick();
        await(() -> answered.get() >= before + count);
    }

    /**
     * Finds the field in either a dialog or an activity. Any other owner fails the cast.
     */
    private static void type(Object owner, int id, String text) {
        ((EditText) (owner instanceof Dialog ? ((Dialog) owner).findViewById(id) : ((Activity) owner).findViewById(id))).setText(text);
    }

    /**
     * The app shows its messages in dialogs, so this reads from the newest one. It fails if no
     * dialog has been shown yet.
     */
    private static String text(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /**
     * Returns a name relative to the package, such as ".activities.ActivityMain". Robolectric
     * removes the intent it returns, so a second call yields the next started activity.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    private void register() throws Exception {
        register(Robolectric.setupActivity(ActivityRegisterUser.class));
    }

    /**
     * A successful registration sends one request, closes this screen and opens main.
     */
    private void register(ActivityRegisterUser activity) throws Exception {
        type(activity, R.id.editName, "Ana");
        type(activity, R.id.editEmail, "ana@x.com");
        type(activity, R.id.editPassword, "secret123");
        click(activity.findViewById(R.id.buttonRegister), 1);
        assertTrue(activity.isFinishing());
        assertEquals(".activities.ActivityMain", next(activity));
    }

    /**
     * The screen is returned whatever the outcome: isFinishing() true means the login was
     * accepted, false means a message dialog stayed open.
     */
    private ActivityLogin login(String email, String password) throws Exception {
        ActivityLogin activity = Robolectric.setupActivity(ActivityLogin.class);
        type(activity, R.id.editEmail, email);
        type(activity, R.id.editPassword, password);
        click(activity.findViewById(R.id.buttonLogin), 1);
        return activity;
    }

    /** Home, once its start has registered the device and synced (three requests). */
    private ActivityMain home() throws Exception {
        // Counted before setup, because the three requests start while the activity is being set
        // up.
        int before = answered.get();
        ActivityMain activity = Robolectric.setupActivity(ActivityMain.class);
        await(() -> answered.get() >= before + 3);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Home, then the account screen. */
    private ActivityMain account() throws Exception {
        ActivityMain activity = home();
        activity.findViewById(R.id.buttonAccount).performClick();
        // Runs the work posted by the tap, so the account fields exist before a test types into
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void registeredUserStartsWithDefaultsAndLogsInOnlyWithItsPassword() throws Exception {
        // With no session yet, the account button opens login, and login's register button opens
        // registration. Each screen is built from the intent the previous one started.
        ActivityMain first = Robolectric.setupActivity(ActivityMain.class);
        first.findViewById(R.id.buttonAccount).performClick();
        ActivityLogin from = Robolectric.buildActivity(ActivityLogin.class, shadowOf(first).getNextStartedActivity()).setup().get();
        from.findViewById(R.id.buttonRegister).performClick();
        register(Robolectric.buildActivity(ActivityRegisterUser.class, shadowOf(from).getNextStartedActivity()).setup().get());
        // Kept so the last assert can check that logging in later reuses the same key.
        int pk = values.getInt("pk_user", 0);
        ActivityMain home = home();
        // Joins the project name and the category count, so one assert checks both: a new user
        // starts with "Personal" and 5 categories.
        assertEquals("Personal 5", text(home, R.id.textProject) + " " + ((ListView) home.findViewById(R.id.listCategories)).getCount());
        int before = answered.get();
        StandIn.expense(home, "12");
        await(() -> answered.get() > before);
        assertEquals("$ -12.00", text(home, R.id.textBalance));
        // The server's copy must match the local one, and its single movement must point at the
        // downloaded project.
        JSONObject data = StandIn.post("sync/download", new JSONObject());
        JSONObject project = data.getJSONArray("projects").getJSONObject(0);
        assertEquals("Personal 5", project.getString("name") + " " + data.getJSONArray("categories").length());
        assertEquals(project.getInt("pk_project"), data.getJSONArray("movements").getJSONObject(0).getInt("fk_project"));

        String url = values.getString("server_url", "");
        room.clearAllTables();
        // Everything local is wiped except server_url, so later screens still reach this test's
        // server. commit() writes synchronously before the next activity starts.
        values.edit().clear().putString("server_url", url).commit();
        Robolectric.setupActivity(ActivityMain.class);
        ActivityLogin refused = login("ana@x.com", "wrong-password");
        assertFalse(refused.isFinishing());
        assertEquals("wrong email or password", text(R.id.textBody));
        ActivityLogin accepted = login("ana@x.com", "secret123");
        assertTrue(accepted.isFinishing());
        assertEquals(".activities.ActivityMain", next(accepted));
        // The user row comes back only from the server, because the local tables were cleared.
        assertEquals("Ana", room.DaoUser().get(values.getInt("pk_user", 0)).getName());
        home();
        // Uses the key saved at registration: the login kept it, and home's sync brought back all
        // 5 categories.
        assertEquals(5, room.DaoCategory().getAll(pk).size());
    }

    @Test
    public void accountRenamesAndChangesPassword() throws Exception {
        register();
        int pk = values.getInt("pk_user", 0);
        ActivityMain activity = account();
        type(activity, R.id.editName, "Ana B");
        // With the tokens expired, the update finishes three requests instead of one.
        server.expireTokens();
        click(activity.findViewById(R.id.buttonUpdate), 3);
        type(activity, R.id.editEmail, "");
        activity.findViewById(R.id.buttonUpdate).performClick();
        assertEquals(context.getString(R.string.add_email), text(R.id.textBody));
        assertEquals(context.getString(R.string.empty_fields), text(R.id.textTitle));
        type(activity, R.id.editEmail, "ana@x.com");
        // Builds 151 'a' characters, one more than the 150 the message reports, so the update is
        // refused.
        type(activity, R.id.editName, new String(new char[151]).replace('\0', 'a'));
        activity.findViewById(R.id.buttonUpdate).performClick();
        assertEquals("150", text(R.id.textBody));
        // Neither refused update changed the stored name.
        assertEquals("Ana B", room.DaoUser().get(pk).getName());

        // The button first asks for the current password. Only a correct one opens the dialog with
        // the two new-password fields.
        activity.findViewById(R.id.buttonChangePassword).performClick();
        type(ShadowDialog.getLatestDialog(), R.id.editPassword, "bad-password");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.imageOk), 1);
        assertEquals("wrong password", text(R.id.textBody));
        activity.findViewById(R.id.buttonChangePassword).performClick();
        type(ShadowDialog.getLatestDialog(), R.id.editPassword, "secret123");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.imageOk), 1);
        // Kept in a variable because each error message opens a newer dialog, which would hide
        // this one from getLatestDialog().
        Dialog passwords = ShadowDialog.getLatestDialog();
        // Each row holds two entries and the expected title: mismatched passwords, then a matching
        // pair only seven characters long.
        String[][] cases = {{"newsecret1", "newsecret2", context.getString(R.string.password_not_match)}, {"seven77", "seven77", context.getString(R.string.message_password_length)}};
        for (String[] entries : cases) {
            type(passwords, R.id.editPassword1, entries[0]);
            type(passwords, R.id.editPassword2, entries[1]);
            passwords.findViewById(R.id.buttonOk).performClick();
            assertEquals(entries[2], text(R.id.textTitle));
        }
        type(passwords, R.id.editPassword1, "newsecret1");
        type(passwords, R.id.editPassword2, "newsecret1");
        click(passwords.findViewById(R.id.buttonOk), 1);

        // Removing the local row forces the next login to fetch the user from the server. The
        // refused old password and the restored new name show that both changes reached the
        // server.
        room.DaoUser().delete(room.DaoUser().get(pk));
        assertFalse(login("ana@x.com", "secret123").isFinishing());
        assertTrue(login("ana@x.com", "newsecret1").isFinishing());
        assertEquals("Ana B", room.DaoUser().get(pk).getName());
    }

    @Test
    public void serverBackupListsOnFourthTapAndRestores() throws Exception {
        register();
        EntityCategory category = new EntityCategory();
        category.setPkCategory(4);
        category.setFkUser(values.getInt("pk_user", 0));
        category.setName("Food");
        category.setSign("-");
        room.DaoCategory().insert(category);
        // A one-slot array, so the callback can set a value that the wait can read.
        boolean[] saved = {false};
        new BackupsServer(context).saveBackup(success -> saved[0] = success);
        await(() -> saved[0]);
        // Deleted locally after the backup, so only a restore can bring the category back.
        room.DaoCategory().delete(category);

        ActivityMain activity = account();
        View label = activity.findViewById(R.id.textSubscriptionFinish);
        // Three taps do nothing visible: the dialog checked below is still the latest one
        // afterwards.
        for (int i = 0; i < 3; i++) label.performClick();
        Dialog before = ShadowDialog.getLatestDialog();
        // Only the fourth tap sends a request and opens the backup list.
        click(label, 1);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listBackups);
        assertNotSame(before, ShadowDialog.getLatestDialog());
        list.performItemClick(list, 0, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk), 1);
        assertEquals("Food", room.DaoCategory().get(4).getName());
    }

    @Test
    public void deletedAccountCannotLogIn() throws Exception {
        register();
        ActivityMain activity = account();
        activity.findViewById(R.id.buttonDeleteUserAccount).performClick();
        // Confirming deletes the account with one request and returns the app to login.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk), 1);
        assertEquals(".activities.ActivityLogin", next(activity));
        assertFalse(login("ana@x.com", "secret123").isFinishing());
        // The server keeps the address but refuses it with this message.
        assertEquals("account disabled", text(R.id.textBody));
    }

    @Test
    public void googleAndSubUserLoginAndForgottenPasswordMail() throws Exception {
        // GoogleLogin.setAccount sets the account that the Google button logs in with, so the tap
        // needs only one request to the server.
        GoogleLogin.setAccount("bea@x.com");
        ActivityLogin activity = Robolectric.setupActivity(ActivityLogin.class);
        click(activity.findViewById(R.id.buttonGoogle), 1);
        assertTrue(activity.isFinishing());
        EntitySubUser subUser = new EntitySubUser();
        subUser.setEmail("sub@x.com");
        // The callback also bumps answered, so a count above 2 means both the Google login and the
        // insert have finished.
        new ServerDatabase(context).subUser().requestInsert(subUser, "subsecret1", (success, error, message) -> answered.incrementAndGet());
        await(() -> answered.get() > 2);
        assertTrue(login("sub@x.com", "subsecret1").isFinishing());
        // Reads with a default of 1, so the assert holds only if the login stored 0, which marks a
        // sub-user session.
        assertEquals(0, values.getInt("owner", 1));
        assertEquals("sub@x.com", room.DaoSubUser().get(values.getInt("pk_sub_user", 0)).getEmail());

        // The Google-created account has no password for this login, so it is refused and the
        // dialog offers the forgotten-password button.
        login("bea@x.com", "any-password");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.buttonForgot), 1);
        assertEquals(context.getString(R.string.account_mail_sent), text(R.id.textBody));
        assertEquals("[bea@x.com]", server.sentMails().toString());

        login("sub@x.com", "subsecret1");
        ActivityMain account = account();
        type(account, R.id.editName, "Sub B");
        // The server is stopped before the update, yet the tap still finishes one request, and the
        // local sub-user row is renamed anyway.
        server.stop();
        click(account.findViewById(R.id.buttonUpdate), 1);
        assertEquals("Sub B", room.DaoSubUser().get(values.getInt("pk_sub_user", 0)).getName());
    }
}
