/*
 * Converts the signed-in user's Room rows to and from JSON by reflection. export gathers the
 * user's rows from each DAO into one object of seven arrays, building each row from the entity's
 * declared fields with camelCase names turned into snake_case keys. restore walks stages 0 to 6,
 * one per entry of TABLES: a stage clears the user's old rows where it is set to, then inserts the
 * backup's rows through the DAO found by name. Each stage hands on through a callback object, and
 * the first failure reports false and stops the chain. TABLES and TYPES must stay aligned index
 * for index.
 */
package mic.app.gastosdecompras.database;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import mic.app.gastosdecompras.database.entity.*;
import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.utils.Utilities;

/** A backup's rows: the session's rows as JSON ({table: [rows keyed by column]}), and storing them back into Room one table a stage. */
public class SaveDataBackup {

    private static final String[] TABLES = {"users", "sub_users", "subscriptions", "preferences", "categories", "projects", "movements"};
    private static final Class<?>[] TYPES = {EntityUser.class, EntitySubUser.class, EntitySubscription.class, EntityPreference.class,
            EntityCategory.class, EntityProject.class, EntityMovement.class};

    private final Context context;

    public SaveDataBackup(Context context) {
        this.context = context;
    }

    /**
     * Takes alternating keys and values, so obj("a", 1, "b", list) gives {"a":1,"b":[rows]}, with
     * a List value turned into an array of entity rows. A key that is not a String, or an odd
     * number of arguments, ends in IllegalArgumentException.
     */
    public static JSONObject obj(Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) json.put((String) pairs[i], pairs[i + 1] instanceof List ? rows((List<?>) pairs[i + 1]) : pairs[i + 1]);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    /** An entity's column: its field name in snake case (the field is made accessible). */
    private static String column(Field field) {
        field.setAccessible(true);
        // For example, pkSubUser becomes pk_sub_user.
        return field.getName().replaceAll("([A-Z])", "_$1").toLowerCase();
    }

    /** An entity as a row keyed by its columns, plus the given pairs. */
    public static JSONObject json(Object entity, Object... pairs) {
        // Fields are written after the pairs, so a field with the same key replaces a pair's
        // value.
        JSONObject json = obj(pairs);
        try {
            for (Field field : entity.getClass().getDeclaredFields()) json.put(column(field), field.get(entity));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    private static JSONArray rows(List<?> list) {
        JSONArray array = new JSONArray();
        // Null entries are skipped, so a lookup that found no row, such as a missing preference,
        // leaves no null element in the array.
        for (Object entity : list) if (entity != null) array.put(json(entity));
        return array;
    }

    /** Stores a row as an entity of the type through its DAO (Room's "Dao" + the entity's name). */
    public static void insert(Context context, JSONObject json, Class<?> type) throws Exception {
        Object entity = type.newInstance();
        for (Field field : type.getDeclaredFields()) {
            String column = column(field);
            Class<?> kind = field.getType();
            // An absent or null column leaves the field at its default. int and double fields are
            // read as numbers, and any other field as a string.
            if (!json.isNull(column)) field.set(entity, kind == int.class ? json.getInt(column) : kind == double.class ? json.getDouble(column) : json.getString(column));
        }
        // substring(6) drops the six letters of "Entity", so EntitySubUser maps to the method
        // DaoSubUser.
        Method dao = Room.class.getMethod("Dao" + type.getSimpleName().substring(6));
        // The DAO's insert is looked up by the exact entity type. Every DAO declares insert with
        // REPLACE, so a row with an existing key overwrites the stored one.
        dao.getReturnType().getMethod("insert", type).invoke(dao.invoke(Room.Companion.database(context)), entity);
    }

    public static JSONObject export(Context context) {
        Room room = Room.Companion.database(context);
        // Every query below is filtered by this owner key.
        int owner = new Utilities(context).userPk();
        List<EntitySubUser> subUsers = room.DaoSubUser().getAll(owner);
        // Starts with the user's own preference row, then adds one per sub user; any of these may
        // be null.
        List<Object> preferences = new java.util.ArrayList<>(Arrays.asList(room.DaoPreference().getUser(owner)));
        for (EntitySubUser subUser : subUsers) preferences.add(room.DaoPreference().getBySubUser(subUser.getPkSubUser()));
        return obj("users", Arrays.asList(room.DaoUser().get(owner)), "sub_users", subUsers, "subscriptions", Arrays.asList(room.DaoSubscription().getByUser(owner)),
                "preferences", preferences, "categories", room.DaoCategory().getAll(owner), "projects", room.DaoProject().getAll(owner),
                "movements", room.DaoMovement().getAll(owner));
    }

    public void restore(JSONObject data, Services.OnFinished callback) {
        stage(0, data, callback, true);
    }

    /** Stores one table's rows in place of the session's, then hands on to the next stage. */
    private void stage(int stage, JSONObject data, Services.OnFinished callback, boolean success) {
        // Stage 6 is the last, so its result goes to a forwarder of the caller's callback instead
        // of another store step.
        Services.OnFinishHasError next = stage < 6 ? new SaveBackupFinishCallback(this, data, callback, stage) : new DatabaseFinishForwarder(1, callback);
        Room room = Room.Companion.database(context);
        int owner = new Utilities(context).userPk();
        try {
            // A false result from the previous stage stops here and reports false without touching
            // this table.
            if (!success) throw new IllegalStateException();
            // DaoSubUser has no bulk delete, so each sub user is deleted singly. Stages 0, 2 and 3
            // delete nothing and rely on the replace-on-conflict insert.
            if (stage == 1) for (EntitySubUser subUser : room.DaoSubUser().getAll(owner)) room.DaoSubUser().delete(subUser);
            if (stage == 4) room.DaoCategory().deleteAll(owner);
            if (stage == 5) room.DaoProject().deleteAll(owner);
            if (stage == 6) room.DaoMovement().deleteAll(owner);
            JSONArray rows = data.optJSONArray(TABLES[stage]);
            // A missing table key gives null and inserts nothing. Rows already stored stay in
            // place even if a later row fails.
            for (int i = 0; rows != null && i < rows.length(); i++) insert(context, rows.getJSONObject(i), TYPES[stage]);
        } catch (Exception e) {
            callback.onFinish(false);
            return;
        }
        next.finished(true, false, null);
    }

    /**
     * Each store method runs a fixed stage, from 1 for sub users to 6 for movements, matching the
     * positions in TABLES.
     */
    public static void storeSubUsers(SaveDataBackup saveDataBackup, JSONObject json, Services.OnFinished onFinished, boolean success, boolean hasError, String message) { saveDataBackup.stage(1, json, onFinished, success); }

    public static void storeSubscriptions(SaveDataBackup saveDataBackup, JSONObject json, Services.OnFinished onFinished, boolean success, boolean hasError, String message) { saveDataBackup.stage(2, json, onFinished, success); }

    public static void storePreferences(SaveDataBackup saveDataBackup, JSONObject json, Services.OnFinished onFinished, boolean success, boolean hasError, String message) { saveDataBackup.stage(3, json, onFinished, success); }

    public static void storeCategories(SaveDataBackup saveDataBackup, JSONObject json, Services.OnFinished onFinished, boolean success, boolean hasError, String message) { saveDataBackup.stage(4, json, onFinished, success); }

    public static void storeProjects(SaveDataBackup saveDataBackup, JSONObject json, Services.OnFinished onFinished, boolean success, boolean hasError, String message) { saveDataBackup.stage(5, json, onFinished, success); }

    public static void storeMovements(SaveDataBackup saveDataBackup, JSONObject json, Services.OnFinished onFinished, boolean success, boolean hasError, String message) { saveDataBackup.stage(6, json, onFinished, success); }

    public static void onSaveFinished(Services.OnFinished onFinished, boolean success, boolean hasError, String message) { onFinished.onFinish(success); }
}
