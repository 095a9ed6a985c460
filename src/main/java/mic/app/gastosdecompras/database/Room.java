/*
 * Declares the Room database of eight tables and gives the app one shared instance through the
 * nested Companion. Seven DAOs come from Room's generated code, while DaoCurrency is built by hand
 * and cached per database instance. database() builds the instance from the application context on
 * first use and rebuilds it when it is called with a different application.
 */
package mic.app.gastosdecompras.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import mic.app.gastosdecompras.database.dao.DaoCategory;
import mic.app.gastosdecompras.database.dao.DaoCurrency;
import mic.app.gastosdecompras.database.dao.DaoCurrency_Impl;
import mic.app.gastosdecompras.database.dao.DaoMovement;
import mic.app.gastosdecompras.database.dao.DaoPreference;
import mic.app.gastosdecompras.database.dao.DaoProject;
import mic.app.gastosdecompras.database.dao.DaoSubUser;
import mic.app.gastosdecompras.database.dao.DaoSubscription;
import mic.app.gastosdecompras.database.dao.DaoUser;
import mic.app.gastosdecompras.database.entity.EntityCategory;
import mic.app.gastosdecompras.database.entity.EntityCurrency;
import mic.app.gastosdecompras.database.entity.EntityMovement;
import mic.app.gastosdecompras.database.entity.EntityPreference;
import mic.app.gastosdecompras.database.entity.EntityProject;
import mic.app.gastosdecompras.database.entity.EntitySubUser;
import mic.app.gastosdecompras.database.entity.EntitySubscription;
import mic.app.gastosdecompras.database.entity.EntityUser;

/** The app's database. Room.Companion.database(context) hands out the one instance. */
@Database(entities = {EntityUser.class, EntitySubUser.class, EntitySubscription.class, EntityPreference.class,
        EntityCurrency.class, EntityCategory.class, EntityProject.class, EntityMovement.class},
        version = 1, exportSchema = false)
public abstract class Room extends RoomDatabase {

    // File name of the Room database. It differs from MigrateCursorToRoom.NAME, so the old and new
    // files can exist side by side during migration.
    public static final String NAME = "database_room";

    public static final Companion Companion = new Companion();

    // Created on first request by the synchronized getter, one per database instance.
    private DaoCurrency daoCurrency;

    public abstract DaoUser DaoUser();

    public abstract DaoSubUser DaoSubUser();

    public abstract DaoSubscription DaoSubscription();

    public abstract DaoPreference DaoPreference();

    public abstract DaoCategory DaoCategory();

    public abstract DaoProject DaoProject();

    public abstract DaoMovement DaoMovement();

    /** Not abstract, so the annotation processor leaves the hand-written DaoCurrency_Impl alone. */
    public synchronized DaoCurrency DaoCurrency() {
        if (daoCurrency == null) daoCurrency = new DaoCurrency_Impl(this);
        return daoCurrency;
    }

    public static final class Companion {

        private Room instance;
        private Context owner;

        private Companion() { }

        /** One database for the application; a new application (a new test) opens its own. */
        public synchronized Room database(Context context) {
            Context application = context.getApplicationContext();
            // Compares the application contexts by identity. Any Activity or Service context maps
            // to its application, so they all share one instance.
            if (instance == null || owner != application) {
                // allowMainThreadQueries lets callers such as SaveDataBackup run DAO calls on the
                // UI thread without Room throwing.
                instance = androidx.room.Room.databaseBuilder(application, Room.class, NAME)
                        .allowMainThreadQueries()
                        .build();
                owner = application;
            }
            return instance;
        }
    }
}
