package mic.app.gastosdecompras.utils;

import android.content.Context;

import mic.app.gastosdecompras.database.Room;
import mic.app.gastosdecompras.database.dao.DaoPreference;

/** Applies the session's preference row to the display settings (Utilities copies it into store_values). */
public class SetUserPreference {

    public interface OnFinished {
        void onFinish(boolean error);
    }

    /** error: a logged-in session has no preference row, so the defaults stay. */
    public static void apply(Context context, OnFinished listener) {
        Utilities utilities = new Utilities(context);
        DaoPreference dao = Room.Companion.database(context).DaoPreference();
        int pkSubUser = utilities.getPkSubUser();
        listener.onFinish(utilities.isLogged() && (pkSubUser > 0 ? dao.getBySubUser(pkSubUser) : dao.getUser(utilities.getPkUser())) == null);
    }
}
