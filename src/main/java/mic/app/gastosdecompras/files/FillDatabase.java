/*
 * Seeds the currency table and a user's default categories and project through
 * FillDatabaseRunnable, called with run() on the current thread rather than on a new one.
 * ResetDatabase calls runFillDefaults directly after wiping a user's data.
 */
package mic.app.gastosdecompras.files;

import android.content.Context;

import app.events.FillDatabaseRunnable;
import mic.app.gastosdecompras.R;
import mic.app.gastosdecompras.activities.ActivityCurrencyFormat;
import mic.app.gastosdecompras.database.MigrateCursorToRoom;
import mic.app.gastosdecompras.database.Room;
import mic.app.gastosdecompras.database.entity.*;
import mic.app.gastosdecompras.utils.Utilities;

/** First start (no currency yet): currencies, then the user's defaults unless an old database brings its own rows; a new account gets them too (RequestUser). */
public class FillDatabase {

    private final Context context;
    private final Room room;

    public FillDatabase(Context context) {
        this.context = context;
        this.room = Room.Companion.database(context);
    }

    public void fill() {
        // Any currency row means seeding already happened, so a second call does nothing.
        if (!room.DaoCurrency().getAllLimit().isEmpty()) return;
        new FillDatabaseRunnable(this, 0).run();
        if (!context.getDatabasePath(MigrateCursorToRoom.NAME).exists()) new FillDatabaseRunnable(this, 1).run();
    }

    public static void runFillCurrencies(FillDatabase f) { f.currencies(); }

    private void currencies() {
        String[] items = context.getResources().getStringArray(R.array.seed_currencies);
        for (int i = 0; i < items.length; i++) {
            EntityCurrency currency = new EntityCurrency();
            // Keys follow array order, so reordering the array changes which key each currency
            // gets.
            currency.setPkCurrency(i + 1);
            // Each item is an ISO code and a symbol separated by a space: "XYZ #" gives "XYZ" and
            // "#"; an item with no space throws, and a symbol containing a space keeps only its
            // first part.
            currency.setIsoCode(items[i].split(" ")[0]);
            currency.setSymbol(items[i].split(" ")[1]);
            room.DaoCurrency().insert(currency);
        }
    }

    public static void runFillDefaults(FillDatabase f) { f.defaults(); }

    private void defaults() {
        int user = new Utilities(context).userPk();
        for (String item : context.getResources().getStringArray(R.array.seed_categories)) {
            EntityCategory category = new EntityCategory();
            category.setFkUser(user);
            // The first character is the sign and the rest the name: "+Bonus" gives "+" and
            // "Bonus".
            category.setSign(item.substring(0, 1));
            category.setName(item.substring(1));
            room.DaoCategory().insert(category);
        }
        EntityProject project = new EntityProject();
        project.setFkUser(user);
        project.setName(context.getString(R.string.seed_project));
        project.setActive(1);
        room.DaoProject().insert(project);
        ActivityCurrencyFormat.preference(context);
    }
}
