/*
 * Tests ActivityMain from a cold start, driving its home buttons, settings rows, category editor,
 * help links and app password. The checks cover the shown views, the started intents and the
 * "store_values" preferences. Static helpers click or pick list items and then run the main
 * looper, so each action's posted work finishes before the next check. settings(row) opens the
 * settings screen and, when row is 0 or more, that row, and started() builds whichever activity
 * the previous one launched. One test registers on a StandIn server, which the @After hook stops.
 */
package mic.app.gastosdecompras;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import mic.app.gastosdecompras.activities.*;
import mic.app.gastosdecompras.database.Room;
import mic.app.gastosdecompras.database.entity.*;
import mic.app.gastosdecompras.fragments.FragmentListRecords;
import mic.app.gastosdecompras.utils.Functions;
import server.ApiServer;

/** Home from the app's start: its screens and totals, settings, categories, help and the app password. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences store = context.getSharedPreferences("store_values", 0);
    private ApiServer server;

    /**
     * The server is only set by tests that start one, hence the null check.
     */
    @After
    public void stop() { if (server != null) server.stop(); }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    private static ActivityMain start() { return Robolectric.buildActivity(ActivityMain.class).setup().get(); }

    /**
     * getNextStartedActivity consumes the intent, so each call builds the next activity that
     * `from` launched, in launch order.
     */
    private static <T extends Activity> T started(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * The position is also passed as the row id.
     */
    private static void item(ListView list, int position) {
        list.performItemClick(null, position, position);
        idle();
    }

    private static ListView dialogList() { return ShadowDialog.getLatestDialog().findViewById(R.id.listItems); }

    private static String text(Object view) { return ((TextView) view).getText().toString(); }

    /**
     * With row -1 the settings list is left showing; the tests use row 0 for currency format, 1
     * for categories, 2 for the password and 3 for help.
     */
    private static ActivityMain settings(int row) {
        ActivityMain main = start();
        click(main, R.id.buttonSettings);
        if (row >= 0) item(main.findViewById(R.id.listSettings), row);
        return main;
    }

    /**
     * Inserts a movement straight into the database, bypassing the screens; the fixed time of
     * 15:30 is what the time-format test matches as 3:30 PM or 15:30.
     */
    private void record(int project, int category, double amount, String date) {
        EntityMovement m = new EntityMovement();
        m.setFkProject(project);
        m.setFkCategory(category);
        m.setAmount(amount);
        m.setDate(date);
        m.setTime("15:30");
        Room.Companion.database(context).DaoMovement().insert(m);
    }

    @Test
    public void homeOpensEachScreenAndTotalsTheChoice() {
        ActivityMain main = start();
        String shown = "";
        // Each button is expected to put one fragment in the container, which is named and then
        // popped, so the next button is clicked from home again.
        for (int id : new int[]{R.id.buttonIncome, R.id.buttonExpense, R.id.buttonRecords, R.id.buttonReports, R.id.buttonProjects,
                R.id.buttonSubUsers, R.id.buttonDatabase, R.id.buttonSettings}) {
            click(main, id);
            androidx.fragment.app.Fragment screen = main.getSupportFragmentManager().findFragmentById(R.id.container);
            // substring(8) drops the eight-letter "Fragment" prefix, and the sign argument is
            // appended when present: FragmentAddRecords with sign "+" gives "AddRecords+".
            shown += " " + screen.getClass().getSimpleName().substring(8) + (screen.getArguments() == null ? "" : screen.getArguments().getString("sign"));
            main.getSupportFragmentManager().popBackStackImmediate();
        }
        assertEquals(" AddRecords+ AddRecords- ListRecords Reports Projects SubUsers Database Settings", shown);
        click(main, R.id.buttonAccount);
        // With no user stored, the account button starts the login activity instead of showing the
        // account screen.
        assertEquals(ActivityLogin.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        int pk = 0;
        // After the loop, pk holds the key of the second project, "Trip".
        for (String name : new String[]{"House", "Trip"}) {
            EntityProject project = new EntityProject();
            project.setName(name);
            project.setActive(1);
            pk = (int) Room.Companion.database(context).DaoProject().insert(project);
        }
        StandIn.expense(main, "4");
        assertEquals("Personal $ -4.00", text(main.findViewById(R.id.textProject)) + " " + text(main.findViewById(R.id.textBalance)));
        String today = new Functions(context).getDate();
        // In Trip, 100 in category 1 and 30 in category 3 today, and 500 dated 2001; the expected
        // 70.00 is 100 less 30, with the 2001 record left out by the "This year" period.
        record(pk, 1, 100, today);
        record(pk, 3, 30, today);
        record(pk, 1, 500, "2001-01-01");
        click(main, R.id.textProject);
        // Position 2 of the project popup is expected to be Trip.
        item((ListView) shadowOf((Application) context).getLatestPopupWindow().getContentView(), 2);
        click(main, R.id.textPeriod);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.layoutPeriods)).getChildAt(2).performClick();
        // A fresh ActivityMain must show the chosen project and period, so both choices have to be
        // stored.
        main = start();
        assertEquals("Trip This year $ 70.00", text(main.findViewById(R.id.textProject)) + " " + text(main.findViewById(R.id.textPeriod))
                + " " + text(main.findViewById(R.id.textBalance)));
    }

    /** RECORDS' first row, then the add-record screen's time once 15:30 is picked; back on settings. */
    private static String times(ActivityMain main) {
        main.showFragment(new FragmentListRecords());
        idle();
        // Item 0 is the most recent record, whose text carries the formatted time.
        String shown = ((ListView) main.findViewById(R.id.list)).getItemAtPosition(0) + " | ";
        main.getSupportFragmentManager().popBackStackImmediate();
        // The first pop removes the records list and the second removes settings, so that the
        // expense button on home can be reached.
        main.getSupportFragmentManager().popBackStackImmediate();
        click(main, R.id.buttonExpense);
        click(main, R.id.buttonTime);
        // The TimePicker is the first child of the AlertDialog's custom panel.
        TimePicker picker = (TimePicker) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
        picker.setCurrentHour(15);
        picker.setCurrentMinute(30);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        shown += text(main.findViewById(R.id.buttonTime));
        main.getSupportFragmentManager().popBackStackImmediate();
        click(main, R.id.buttonSettings);
        return shown;
    }

    @Test
    public void dateAndTimeFormatsStay() {
        ActivityMain main = settings(-1);
        // A record for the stored home project dated today, so that it is the first row in the
        // records list.
        record(store.getInt("home_project", 0), 1, 5, new Functions(context).getDate());
        // Before any change the time is expected in 12-hour form.
        assertTrue(times(main).matches(".* 3:30 PM · .* \\| 3:30 PM"));
        ((RadioGroup) main.findViewById(R.id.radioDate)).getChildAt(1).performClick();
        ((RadioGroup) main.findViewById(R.id.radioTime)).getChildAt(1).performClick();
        // After the second radio option in each group is picked, both the list and the add screen
        // are expected to show 24-hour time.
        assertTrue(times(main).matches(".* 15:30 · .* \\| 15:30"));
        // Clearing store_values and starting again checks that the formats come back from other
        // storage: dates day first and time_format_num set to 2.
        store.edit().clear().commit();
        start();
        assertEquals("05/06/2024", new Functions(context).getDateToDisplay("2024-05-06"));
        assertEquals(2, store.getInt("time_format_num", 0));
    }

    @Test
    public void currencyAndSideWriteTheBalance() {
        ActivityMain main = settings(0);
        ActivityCurrencyFormat format = started(main, ActivityCurrencyFormat.class);
        click(format, R.id.textCurrency);
        // The first currency in the dialog list, then buttonRight, are expected to put the symbol
        // after the amount: "0.00 €".
        item(dialogList(), 0);
        click(format, R.id.buttonRight);
        main.getSupportFragmentManager().popBackStackImmediate();
        assertEquals("0.00 €", text(main.findViewById(R.id.textBalance)));
    }

    /** Adds (row -1) or renames; true when refused. */
    private static boolean name(ActivityEditCategories edit, int row, String name) {
        if (row < 0) click(edit, R.id.buttonAdd);
        else {
            item(edit.findViewById(R.id.listCategories), row);
            item(dialogList(), 0);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editName)).setText(name);
        dialog.findViewById(R.id.buttonOk).performClick();
        idle();
        return dialog.isShowing();
    }

    /**
     * Returns -1 when the adapter holds no such name.
     */
    private static int row(ListView list, String name) { return ((ArrayAdapter) list.getAdapter()).getPosition(name); }

    @Test
    public void categoriesAddRenameDeleteRefuseEmpty() {
        ActivityEditCategories edit = started(settings(1), ActivityEditCategories.class);
        ListView list = edit.findViewById(R.id.listCategories);
        int count = list.getCount();
        // A blank name is refused and the list does not grow.
        assertTrue(name(edit, -1, "  "));
        assertEquals(count, list.getCount());
        assertFalse(name(edit, -1, "Rent"));
        assertFalse(name(edit, row(list, "Rent"), "Rent 2"));
        // Renaming must replace the old name, not add a second entry.
        assertEquals(-1, row(list, "Rent"));
        item(list, row(list, "Rent 2"));
        // Option 1 of the row's dialog list deletes the category, which brings the count back to
        // its start value.
        item(dialogList(), 1);
        assertEquals(count + " -1", list.getCount() + " " + row(list, "Rent 2"));
    }

    @Test
    public void helpStartsMailAndWeb() {
        ActivityMain main = settings(3);
        click(main, R.id.textMail);
        assertEquals("mailto:support@example.com", shadowOf(main).getNextStartedActivity().getDataString());
        click(main, R.id.textWeb);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + "https://example.com/help", web.getAction() + web.getDataString());
    }

    @Test
    public void passwordIsAskedAtStart() {
        ActivityPassword set = started(settings(2), ActivityPassword.class);
        click(set, R.id.checkEnabled);
        for (int id : new int[]{R.id.editPassword1, R.id.editPassword2}) ((EditText) set.findViewById(id)).setText("1234");
        click(set, R.id.buttonOk);
        // Once a password is set, a new ActivityMain is expected to launch ActivityPassword first.
        ActivityPassword ask = started(start(), ActivityPassword.class);
        EditText password = ask.findViewById(R.id.editPassword);
        password.setText("0000");
        click(ask, R.id.imageOk);
        // A wrong password starts nothing.
        assertNull(shadowOf(ask).getNextStartedActivity());
        password.setText("1234");
        click(ask, R.id.imageOk);
        assertNotNull(started(ask, ActivityMain.class).findViewById(R.id.buttonSettings));
    }

    @Test
    public void loggedInCategoriesReachTheServer() throws Exception {
        server = StandIn.start();
        // Registers directly on the server, then stores its token and user key so the app acts as
        // a logged-in user.
        JSONObject reply = StandIn.post("user/register", new JSONObject().put("name", "Ana").put("email", "a@x.com").put("password", "12345678"));
        store.edit().putString("token", reply.getString("token")).putInt("pk_user", reply.getJSONObject("user").getInt("pk_user")).commit();
        ActivityEditCategories edit = started(settings(1), ActivityEditCategories.class);
        name(edit, -1, "Rent");
        // The upload happens in the background, so the test polls the server download every 10 ms
        // until "Rent" appears, failing after 5 seconds.
        for (long end = System.currentTimeMillis() + 5000; !StandIn.post("sync/download", new JSONObject()).toString().contains("Rent"); Thread.sleep(10)) {
            assertTrue(System.currentTimeMillis() < end);
        }
    }
}
