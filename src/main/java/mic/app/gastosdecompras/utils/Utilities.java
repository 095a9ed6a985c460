/*
 * Loads the session's ids, display settings and subscription into fields at construction, then
 * serves them through getters and setters. The ids and flags come from the "store_values" shared
 * preferences. The display settings come from the Room preference row of the sub-user or user, and
 * the subscription from the Room subscription row of the user account. Display setters keep each
 * field and its preference key in step, while the id, email, finish and subscription setters
 * change only the in-memory field.
 */
package mic.app.gastosdecompras.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import mic.app.gastosdecompras.database.Room;
import mic.app.gastosdecompras.database.entity.EntityPreference;
import mic.app.gastosdecompras.database.entity.EntitySubUser;
import mic.app.gastosdecompras.database.entity.EntitySubscription;
import mic.app.gastosdecompras.database.entity.EntityUser;

public class Utilities {

    private final Room room;
    private final SharedPreferences preferences;
    /**
     * These fields stay 0 until the constructor fills them. A pk_user or pk_sub_user above 0 marks
     * a logged-in session, and fk_user is the user id whose rows a sub-user session reads.
     */
    private int pk_user, pk_sub_user, fk_user, finish, fk_subscription, owner, decimal_format, show_iso_code, show_symbol, show_decimal, symbol_side, decimal_number, date_format, time_format;
    private String email;

    /**
     * The order is fixed: the ids are read first because they choose the preference row, then the
     * display settings, then the session data, whose branch depends on isLogged() over the ids
     * just loaded.
     */
    public Utilities(Context context) {
        preferences = context.getSharedPreferences("store_values", Context.MODE_PRIVATE);
        room = Room.Companion.database(context);
        pk_user = preferences.getInt("pk_user", 0);
        setPkUser(pk_user);
        pk_sub_user = preferences.getInt("pk_sub_user", 0);
        setPkSubUser(pk_sub_user);
        // A pk_sub_user of 0 means a user session, so the row is looked up by pk_user; any other
        // value looks the row up by sub-user id.
        EntityPreference row = pk_sub_user == 0 ? room.DaoPreference().getUser(pk_user) : room.DaoPreference().getBySubUser(pk_sub_user);
        if (row != null) {
            symbol_side = row.getSymbolSide();
            show_symbol = row.getShowSymbol();
            show_iso_code = row.getShowIsoCode();
            decimal_format = row.getDecimalFormat();
            decimal_number = row.getDecimalNumber();
            date_format = row.getDateFormat();
            time_format = row.getTimeFormat();
            // For example, date_format 2 gives "mm/dd/yyyy" and 3 gives "yyyy/mm/dd", while 0, 1
            // or any other value falls back to "dd/mm/yyyy". In the same way, only time_format 2
            // picks the 24-hour label.
            String date = date_format == 2 ? "mm/dd/yyyy" : date_format == 3 ? "yyyy/mm/dd" : "dd/mm/yyyy";
            String time = time_format == 2 ? "24:00 hrs" : "12:00 pm";
            // The _num keys store the numbers, and the plain date_format and time_format keys
            // store the text labels built above.
            preferences.edit().putInt("symbol_side", symbol_side).apply();
            preferences.edit().putInt("show_symbol", show_symbol).apply();
            preferences.edit().putInt("show_iso_code", show_iso_code).apply();
            preferences.edit().putInt("decimal_format", decimal_format).apply();
            preferences.edit().putInt("decimal_number", decimal_number).apply();
            preferences.edit().putInt("date_format_num", date_format).apply();
            preferences.edit().putInt("time_format_num", time_format).apply();
            preferences.edit().putString("date_format", date).apply();
            preferences.edit().putString("time_format", time).apply();
        }
        // These setters also write to preferences. When no preference row was found, the fields
        // are still 0, so each of these keys is overwritten with 0; show_decimal, which no row
        // holds, keeps its stored value.
        show_decimal = preferences.getInt("show_decimal", 0);
        setSymbolSide(symbol_side);
        setShowSymbol(show_symbol);
        setShowIsoCode(show_iso_code);
        setDecimal(decimal_format);
        setShowDecimal(show_decimal);
        setDecimalNumber(decimal_number);
        setDateFormat(date_format);
        setTimeFormat(time_format);
        // Not logged in means both ids are 0 or below. In that case finish and owner come from
        // preferences rather than from a subscription row.
        if (!isLogged()) {
            email = preferences.getString("email", "");
            owner = preferences.getInt("owner", 0);
            finish = preferences.getInt("finish", 0);
            setFinish(finish);
            setOwner(owner);
            // A user row for pk_user takes precedence. The sub-user branch runs only when no such
            // row exists, and it finds the subscription through fk_user.
            if (room.DaoUser().get(pk_user) != null) {
                setPkUser(pk_user);
                EntitySubscription sub = room.DaoSubscription().getByUser(pk_user);
                if (sub != null)
                    setSubscription(sub.getPkSubscription());
            } else if (room.DaoSubUser().get(pk_sub_user) != null) {
                fk_user = preferences.getInt("fk_user", 0);
                EntitySubscription sub = room.DaoSubscription().getByUser(fk_user);
                if (sub != null)
                    setSubscription(sub.getPkSubscription());
                setFkUser(fk_user);
                setPkSubUser(pk_sub_user);
            }
        } else {
            // In a logged-in session finish is taken from the subscription row, not from
            // preferences, so it stays 0 when no subscription exists.
            email = preferences.getString("email", "");
            owner = preferences.getInt("owner", 0);
            setEmail(email);
            setOwner(owner);
            // A sub-user session reads the subscription stored under its fk_user, while a user
            // session reads the subscription stored under its own pk_user.
            if (pk_sub_user > 0) {
                fk_user = preferences.getInt("fk_user", 0);
                setFkUser(fk_user);
                EntitySubscription sub = room.DaoSubscription().getByUser(fk_user);
                if (sub != null) {
                    finish = sub.getFinish();
                    setFinish(finish);
                    setSubscription(sub.getPkSubscription());
                }
            } else {
                EntitySubscription sub = room.DaoSubscription().getByUser(pk_user);
                if (sub != null) {
                    finish = sub.getFinish();
                    setFinish(finish);
                    setSubscription(sub.getPkSubscription());
                }
            }
        }
    }

    /**
     * Only the constructor calls this, so isOwner() reflects the "owner" preference as it was at
     * construction.
     */
    private void setOwner(int owner) {
        this.owner = owner;
    }

    /**
     * No Room row supplies show_decimal, so this preference key is its only persistent store.
     */
    private void setShowDecimal(int show_decimal) {
        this.show_decimal = show_decimal;
        preferences.edit().putInt("show_decimal", show_decimal).apply();
    }

    /**
     * Returns a row only for a logged-in non-owner. An owner or a logged-out instance gets null,
     * so callers must handle null.
     */
    public EntitySubUser getSubUser() {
        return isLogged() && !isOwner() ? room.DaoSubUser().get(pk_sub_user) : null;
    }

    public int getDecimal_number() {
        return decimal_number;
    }

    /**
     * Returns the same field as getDecimal_number().
     */
    public int getDecimals() {
        return decimal_number;
    }

    public String getEmail() {
        return email;
    }

    public int getFinish() {
        return finish;
    }

    /**
     * Holds the pk of the subscription row found at construction, or 0 when none was found.
     */
    public int getFkSubscription() {
        return fk_subscription;
    }

    public int getFkUser() {
        return fk_user;
    }

    public int getFormat() {
        return decimal_format;
    }

    public int getOwner() {
        return owner;
    }

    public int getPkSubUser() {
        return pk_sub_user;
    }

    public int getPkUser() {
        return pk_user;
    }

    /**
     * Returns null until setServerDate has stored a value.
     */
    public String getServerDate() {
        return preferences.getString("server_date", null);
    }

    public int getShowIsoCode() {
        return show_iso_code;
    }

    public int getShowSymbol() {
        return show_symbol;
    }

    public int getSymbolSide() {
        return symbol_side;
    }

    /**
     * A logged-in non-owner reads the user row at fk_user. Owners and logged-out instances read
     * the row at pk_user, which is 0 or below when logged out.
     */
    public EntityUser getUser() {
        return isLogged() && !isOwner() ? room.DaoUser().get(fk_user) : room.DaoUser().get(pk_user);
    }

    /**
     * Returns the id of the account that signed in: pk_user unless it is 0, in which case
     * pk_sub_user. For example, pk_user 0 with pk_sub_user 7 gives 7, and pk_user 5 gives 5.
     */
    public int idLogin() {
        return pk_user == 0 ? pk_sub_user : pk_user;
    }

    /**
     * Writes a log line on every call, including calls made indirectly through isOwner, getUser
     * and getSubUser.
     */
    public boolean isLogged() {
        Log.i("UTILITIES", "isLogged: " + (getPkUser() > 0 || getPkSubUser() > 0));
        return getPkUser() > 0 || getPkSubUser() > 0;
    }

    /**
     * True when owner is 1, and also whenever nobody is logged in, so a logged-out instance counts
     * as owner.
     */
    public boolean isOwner() {
        return getOwner() == 1 || !isLogged();
    }

    /**
     * Stores only the numeric key. The text label under "date_format" is written only by the
     * constructor.
     */
    public void setDateFormat(int format) {
        preferences.edit().putInt("date_format_num", format).apply();
        date_format = format;
    }

    public void setDecimal(int decimal) {
        this.decimal_format = decimal;
        preferences.edit().putInt("decimal_format", decimal).apply();
    }

    public void setDecimalNumber(int number) {
        this.decimal_number = number;
        preferences.edit().putInt("decimal_number", number).apply();
    }

    /**
     * This setter, like setFinish, setFkUser, setPkSubUser and setPkUser, changes the field only.
     * Nothing is persisted, so a new Utilities reads the stored preference values again.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public void setFkUser(int fk_user) {
        this.fk_user = fk_user;
    }

    public void setPkSubUser(int pk_sub_user) {
        this.pk_sub_user = pk_sub_user;
    }

    public void setPkUser(int pk_user) {
        this.pk_user = pk_user;
    }

    /**
     * Keeps no field; getServerDate reads the value back from preferences on each call.
     */
    public void setServerDate(String serverDate) {
        preferences.edit().putString("server_date", serverDate).apply();
    }

    public void setShowIsoCode(int show) {
        this.show_iso_code = show;
        preferences.edit().putInt("show_iso_code", show).apply();
    }

    public void setShowSymbol(int show) {
        this.show_symbol = show;
        preferences.edit().putInt("show_symbol", show).apply();
    }

    public void setSubscription(int pk_subscription) {
        this.fk_subscription = pk_subscription;
    }

    public void setSymbolSide(int side) {
        this.symbol_side = side;
        preferences.edit().putInt("symbol_side", side).apply();
    }

    /**
     * Like setDateFormat, updates only "time_format_num" and not the text label.
     */
    public void setTimeFormat(int format) {
        preferences.edit().putInt("time_format_num", format).apply();
        time_format = format;
    }

    /**
     * Returns the id that owns the data: pk_user unless it is 0, in which case fk_user. For
     * example, a sub-user session with pk_user 0 and fk_user 3 gives 3, where idLogin() would give
     * the sub-user's own id.
     */
    public int userPk() {
        return pk_user == 0 ? fk_user : pk_user;
    }

}
