/*
 * Tests the app's Room data access, the session that Utilities loads from it, and the account
 * screen that shows the stored user. The private logIn helper writes a user row and a subscription
 * row for that user, then stores pk_user and owner in the "store_values" preferences. The session
 * test and the account screen test both read from that stored state, while the currency test uses
 * DAO calls alone.
 */
package mic.app.gastosdecompras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import mic.app.gastosdecompras.activities.ActivityMain;
import mic.app.gastosdecompras.database.Room;
import mic.app.gastosdecompras.database.dao.DaoCurrency;
import mic.app.gastosdecompras.database.entity.EntityCurrency;
import mic.app.gastosdecompras.database.entity.EntityPreference;
import mic.app.gastosdecompras.database.entity.EntitySubscription;
import mic.app.gastosdecompras.database.entity.EntityUser;
import mic.app.gastosdecompras.utils.Utilities;

/** The data layer and session the screens stand on, and the account screen showing the stored user. */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    /**
     * Both fields are built when the test instance is constructed, so every test method uses the
     * same application context for its database and preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Room room = Room.Companion.database(context);

    /**
     * Writes the whole session a screen expects: the user, a subscription with key 3 that points
     * back at pkUser and ends on the given date, and the preference keys; commit writes
     * synchronously, so the values can be read at once.
     */
    private void logIn(int pkUser, String finish) {
        EntityUser user = new EntityUser();
        user.setPkUser(pkUser);
        user.setName("Ana");
        user.setEmail("ana@example.com");
        room.DaoUser().insert(user);
        EntitySubscription subscription = new EntitySubscription();
        subscription.setPkSubscription(3);
        subscription.setFkUser(pkUser);
        subscription.setSubscriptionFinish(finish);
        room.DaoSubscription().insert(subscription);
        context.getSharedPreferences("store_values", 0).edit().putInt("pk_user", pkUser).putInt("owner", 1).commit();
    }

    @Test
    public void utilitiesLoadsSessionAndPreferenceRow() {
        // The finish date is in the past; only the keys and the stored formats are checked here.
        logIn(7, "2000-01-31");
        // A preference row for user 7 with format codes 2, which Utilities is expected to turn
        // into the strings checked below: "mm/dd/yyyy", "24:00 hrs" and 2 decimals.
        EntityPreference preference = new EntityPreference();
        preference.setFkUser(7);
        preference.setDateFormat(2);
        preference.setTimeFormat(2);
        preference.setDecimalNumber(2);
        room.DaoPreference().insert(preference);
        // show_decimal is set before Utilities is built and is checked unchanged afterwards, so
        // loading the row must not overwrite it.
        context.getSharedPreferences("store_values", 0).edit().putInt("show_decimal", 1).commit();

        // Constructing Utilities does the loading: every assertion below depends on this one call.
        Utilities utilities = new Utilities(context);
        assertEquals(7, utilities.idLogin());
        assertEquals(3, utilities.getFkSubscription());
        assertEquals(2, utilities.getDecimals());
        assertEquals("mm/dd/yyyy", context.getSharedPreferences("store_values", 0).getString("date_format", ""));
        assertEquals("24:00 hrs", context.getSharedPreferences("store_values", 0).getString("time_format", ""));
        assertEquals(1, context.getSharedPreferences("store_values", 0).getInt("show_decimal", 0));
    }

    @Test
    public void daoCurrencyInsertsUpdatesAndOrdersByIsoCode() {
        DaoCurrency dao = room.DaoCurrency();
        // The rows include a lowercase code and a null code so that the update and the ordering
        // below are both tested.
        dao.insert(Arrays.asList(currency(1, "usd", "$"), currency(2, "EUR", "€"), currency(3, null, "?")));
        // The update matches on primary key 1 and replaces both the code and the symbol.
        dao.update(currency(1, "USD", "US$"));
        assertEquals("US$", dao.get(1).getSymbol());
        // A key with no row gives null rather than an exception.
        assertNull(dao.get(9));
        List<EntityCurrency> all = dao.getAll();
        // The expected order puts the null code first, then "EUR" before "USD", as SQLite's
        // ascending order does.
        assertNull(all.get(0).getIsoCode());
        assertEquals("EUR", all.get(1).getIsoCode());
        assertEquals("USD", all.get(2).getIsoCode());
    }

    @Test
    public void accountScreenShowsStoredUser() {
        // The 2001 end date is in the past, so the screen is expected to show the
        // subscription_ended text.
        logIn(5, "2001-02-03");
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        activity.findViewById(R.id.buttonAccount).performClick();
        // Running the main looper lets the work posted by the click finish before the fields are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Ana", ((EditText) activity.findViewById(R.id.editName)).getText().toString());
        assertEquals("ana@example.com", ((EditText) activity.findViewById(R.id.editEmail)).getText().toString());
        // No preference row is inserted here, so the stored "2001-02-03" is expected to appear day
        // first, as "03/02/2001".
        assertEquals("03/02/2001", ((TextView) activity.findViewById(R.id.dateSubscriptionFinish)).getText().toString());
        assertEquals(context.getString(R.string.subscription_ended), ((TextView) activity.findViewById(R.id.textSubscriptionFinish)).getText().toString());
    }

    /**
     * Builds an unsaved entity; iso may be null, as in the ordering test.
     */
    private static EntityCurrency currency(int pk, String iso, String symbol) {
        EntityCurrency currency = new EntityCurrency();
        currency.setPkCurrency(pk);
        currency.setIsoCode(iso);
        currency.setSymbol(symbol);
        return currency;
    }
}
