/*
 * Room-generated access to categories. It offers single-row insert, update and delete, lookup by
 * key, the owner's list sorted by name ignoring case, and removal of all the owner's rows, which
 * restore calls before reinserting.
 */
package mic.app.gastosdecompras.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import mic.app.gastosdecompras.database.entity.EntityCategory;

/** Queries of the categories table. */
@Dao
public interface DaoCategory {

    /**
     * Returns the new row id; a row with an existing key is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(EntityCategory entity);

    @Update
    void update(EntityCategory entity);

    @Delete
    void delete(EntityCategory entity);

    @Query("SELECT * FROM categories WHERE pk_category = :pk")
    EntityCategory get(int pk);

    @Query("SELECT * FROM categories WHERE fk_user = :fk_user ORDER BY name COLLATE NOCASE")
    List<EntityCategory> getAll(int fk_user);

    @Query("DELETE FROM categories WHERE fk_user = :fk_user")
    void deleteAll(int fk_user);
}
