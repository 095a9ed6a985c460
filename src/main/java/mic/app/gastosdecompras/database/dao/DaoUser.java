/*
 * Basic access to users rows. insert replaces an existing row with the same pk_user and returns
 * its row id, and get returns null for an unknown key.
 */
package mic.app.gastosdecompras.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import mic.app.gastosdecompras.database.entity.EntityUser;

/** Queries of the users table. */
@Dao
public interface DaoUser {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(EntityUser entity);

    @Update
    void update(EntityUser entity);

    @Delete
    void delete(EntityUser entity);

    @Query("SELECT * FROM users WHERE pk_user = :pk")
    EntityUser get(int pk);
}
