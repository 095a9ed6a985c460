package mic.app.gastosdecompras;

import static mic.app.gastosdecompras.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

import app.meldatro.listeners.HomeRefreshListener;
import mic.app.gastosdecompras.activities.ActivityBilling;
import mic.app.gastosdecompras.activities.ActivityCurrencyFormat;
import mic.app.gastosdecompras.activities.ActivityEditCategories;
import mic.app.gastosdecompras.activities.ActivityMain;
import mic.app.gastosdecompras.database.Room;
import mic.app.gastosdecompras.database.entity.EntityCategory;
import mic.app.gastosdecompras.database.entity.EntityMovement;
import mic.app.gastosdecompras.database.entity.EntityProject;
import mic.app.gastosdecompras.fragments.FragmentHome;
import mic.app.gastosdecompras.google.Billing;
import mic.app.gastosdecompras.server.apiV2.ServerDatabase;
import mic.app.gastosdecompras.utils.Functions;
import server.ApiServer;

/** Sync, device, subscription and billing against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Room room = Room.Companion.database(context);
    private final SharedPreferences prefs = context.getSharedPreferences("store_values", 0);
    private ApiServer server;
    private String url;
    /**
     * pk_user of the latest logIn. It is used as fk_user on local rows and to look up the
     * subscription.
     */
    private int pk;
    /**
     * A Boolean so that null can mean "no answer yet". Callbacks fill it, and await polls it.
     */
    private Boolean result;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // Kept so the sync test can restore server_url after it clears every preference.
        url = prefs.getString("server_url", "");
    }

    @After
    public void tearDown() {
        server.stop();
        // paid is a static field of the Billing stub, so it would otherwise carry over into the
        // next test.
        Billing.setPaid(false);
    }

    private JSONObject post(String route, Object... pairs) throws Exception {
        JSONObject body = new JSONObject();
        // pairs alternate key and value. For example, post("movement/delete", "pk_movement", 3)
        // sends {"pk_movement":3} plus the token that StandIn.post adds. An odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) body.put((String) pairs[i], pairs[i + 1]);
        return StandIn.post(route, body);
    }

    private void logIn(String route) throws Exception {
        // Both routes get the same credentials, so a later "user/login" finds the account an
        // earlier "user/register" created on the same server.
        JSONObject reply = post(route, "name", "Ana", "email", "a@b.c", "password", "secret");
        pk = reply.getJSONObject("user").getInt("pk_user");
        // The token is stored so that later posts carry this session. owner 1 matches the server's
        // reply for an account that is its own owner.
        prefs.edit().putInt("pk_user", pk).putInt("owner", 1).putString("email", "a@b.c").putString("token", reply.getString("token")).commit();
    }

    private boolean sync() throws InterruptedException {
        // Cleared first so that await waits for this call's answer, not one left over from an
        // earlier call.
        result = null;
        // Only the success flag is kept; hasError and message are ignored.
        new ServerDatabase(context).sync().requestSync((success, hasError, message) -> result = success);
        await(() -> result != null);
        return result;
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void syncUploadsRowsAndBringsThemBackAfterLogin() throws Exception {
        // The first sync runs before any login and must still report success.
        assertTrue(sync());
        logIn("user/register");
        EntityCategory category = new EntityCategory();
        category.setName("Food");
        EntityProject project = new EntityProject();
        project.setName("Home");
        EntityMovement movement = new EntityMovement();
        // Each row is tied to the logged-in user's pk before insertion.
        category.setFkUser(pk);
        project.setFkUser(pk);
        movement.setFkUser(pk);
        room.DaoCategory().insert(category);
        room.DaoProject().insert(project);
        room.DaoMovement().insert(movement);
        assertTrue(sync());
        // With no pairs, the body holds only the token. The reply shows what the server now stores
        // for this owner, proving the sync uploaded the three rows.
        JSONObject data = post("sync/download");
        assertEquals("Food", data.getJSONArray("categories").getJSONObject(0).get("name"));
        assertEquals("Home", data.getJSONArray("projects").getJSONObject(0).get("name"));
        assertEquals(1, data.getJSONArray("movements").length());

        // Wipes the local database and every preference except server_url, as on a fresh install.
        // The server still holds the account and its rows.
        room.clearAllTables();
        prefs.edit().clear().putString("server_url", url).commit();
        logIn("user/login");
        assertTrue(sync());
        // Expects the downloaded rows under key 1 in Room after the login and sync.
        assertEquals("Food", room.DaoCategory().get(1).getName());
        assertEquals("Home", room.DaoProject().get(1).getName());
        assertEquals(pk, room.DaoMovement().get(1).getFkUser());

        // Puts movement 9 on the server directly, so the next sync has a row that never existed
        // locally. The wait ends when that sync has brought it into Room.
        post("movement/insert", "movement", new JSONObject().put("pk_movement", 9));
        new ServerDatabase(context).sync().requestSync(new HomeRefreshListener(new FragmentHome()));
        await(() -> room.DaoMovement().get(9) != null);
    }

    @Test
    public void serverStoppedShowsErrorAndKeepsRows() throws Exception {
        logIn("user/register");
        EntityMovement movement = new EntityMovement();
        movement.setFkUser(pk);
        room.DaoMovement().insert(movement);
        // With the server stopped, every request the app makes fails to connect.
        server.stop();
        Robolectric.buildActivity(ActivityMain.class).setup();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(context.getString(R.string.server_error), text(ShadowDialog.getLatestDialog().findViewById(R.id.textTitle)));
        // The failed sync must not drop the local row.
        assertEquals(1, room.DaoMovement().getAll(pk).size());
        for (Class<? extends Activity> screen : Arrays.asList(ActivityEditCategories.class, ActivityCurrencyFormat.class)) {
            SwipeRefreshLayout swipe = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.swipeRefresh);
            // SwipeRefreshLayout keeps its refresh listener in the private field mListener, so it
            // is read by reflection and called as a swipe would call it.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            // Cleared so that the await below cannot succeed on the dialog left by the previous
            // screen.
            ShadowDialog.reset();
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
            await(() -> ShadowDialog.getLatestDialog() != null);
            assertEquals(context.getString(R.string.server_error), text(ShadowDialog.getLatestDialog().findViewById(R.id.textTitle)));
        }
    }

    @Test
    public void freshUserIsUnpaidAndBuyingNeedsBilling() throws Exception {
        logIn("user/register");
        // A freshly registered account's subscription has a null subscription_finish, so the
        // account screen shows subscription_ended and the stored finish flag is 1.
        assertEquals(context.getString(R.string.subscription_ended), account(R.id.textSubscriptionFinish));
        assertEquals(1, prefs.getInt("finish", 0));
        result = null;
        new ServerDatabase(context).device().register((success, hasError, message) -> result = success);
        await(() -> result != null);
        assertTrue(result);

        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.buttonSettings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) main.findViewById(R.id.listSettings)).performItemClick(null, 4, 4);
        // getNextStartedActivity returns the intent that the click started, and the billing screen
        // is built from it.
        ActivityBilling billing = Robolectric.buildActivity(ActivityBilling.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView state = billing.findViewById(R.id.textSubscriptionFinish);
        // The subscription state arrives asynchronously, so the test waits until the field has any
        // text.
        await(() -> state.length() > 0);
        assertEquals(context.getString(R.string.subscription_ended), text(state));
        // The Billing stub still answers unpaid, so the purchase must fail and the server's
        // subscription_finish must stay null.
        buy(billing);
        assertEquals(context.getString(R.string.payment_not_completed), text(ShadowDialog.getLatestDialog().findViewById(R.id.textBody)));
        assertTrue(post("subscription/get").getJSONObject("subscription").isNull("subscription_finish"));

        // Now the stub answers paid. The server counts a subscription as paid when
        // subscription_finish is set and its date is not earlier than today's.
        Billing.setPaid(true);
        buy(billing);
        await(() -> text(state).startsWith(context.getString(R.string.subscription_finish)));
        assertTrue(post("subscription/check").getBoolean("paid"));
        String finish = post("subscription/get").getJSONObject("subscription").getString("subscription_finish");
        // The account screen must show the server's stored date as formatted by
        // Functions.getDateToDisplay.
        assertEquals(new Functions(context).getDateToDisplay(finish), account(R.id.dateSubscriptionFinish));
    }

    /**
     * Builds a new ActivityMain and waits until its sync has stored this user's subscription in
     * Room. It then opens the account view and returns the text of the given view.
     */
    private String account(int id) throws Exception {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        await(() -> room.DaoSubscription().getByUser(pk) != null);
        activity.findViewById(R.id.buttonAccount).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return text(activity.findViewById(id));
    }

    private void buy(ActivityBilling billing) {
        billing.findViewById(R.id.buttonBuy).performClick();
        // Taps the confirm dialog's imageOk, which runs the Billing stub's purchase.
        ShadowDialog.getLatestDialog().findViewById(R.id.imageOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
