/*
 * A preference row belongs either to a user, marked by fk_sub_user 0, or to one sub user. The two
 * lookups return at most one row, and null when there is none, which SaveDataBackup.export
 * tolerates by skipping null rows.
 */
package mic.app.gastosdecompras.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import mic.app.gastosdecompras.database.entity.EntityPreference;

/** Queries of the preferences table. */
@Dao
public interface DaoPreference {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(EntityPreference entity);

    @Update
    void update(EntityPreference entity);

    @Delete
    void delete(EntityPreference entity);

    @Query("SELECT * FROM preferences WHERE pk_preference = :pk")
    EntityPreference get(int pk);

    @Query("SELECT * FROM preferences WHERE fk_user = :fk_user AND fk_sub_user = 0 LIMIT 1")
    EntityPreference getUser(int fk_user);

    @Query("SELECT * FROM preferences WHERE fk_sub_user = :fk_sub_user LIMIT 1")
    EntityPreference getBySubUser(int fk_sub_user);
}
