/*
 * Access to sub users. There is no bulk delete here, so restore removes them one by one. getAll
 * sorts by name with SQLite's default case-sensitive collation, unlike categories and projects.
 */
package mic.app.gastosdecompras.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import mic.app.gastosdecompras.database.entity.EntitySubUser;

/** Queries of the sub_users table. */
@Dao
public interface DaoSubUser {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(EntitySubUser entity);

    @Update
    void update(EntitySubUser entity);

    @Delete
    void delete(EntitySubUser entity);

    @Query("SELECT * FROM sub_users WHERE pk_sub_user = :pk")
    EntitySubUser get(int pk);

    @Query("SELECT * FROM sub_users WHERE fk_user = :fk_user ORDER BY name")
    List<EntitySubUser> getAll(int fk_user);
}
