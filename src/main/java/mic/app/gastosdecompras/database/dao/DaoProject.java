/*
 * Room-generated access to projects. The owner's list is sorted by name ignoring case, and
 * deleteAll removes every project of one owner, which restore uses before reinserting the backup's
 * rows.
 */
package mic.app.gastosdecompras.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import mic.app.gastosdecompras.database.entity.EntityProject;

/** Queries of the projects table. */
@Dao
public interface DaoProject {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(EntityProject entity);

    @Update
    void update(EntityProject entity);

    @Delete
    void delete(EntityProject entity);

    @Query("SELECT * FROM projects WHERE pk_project = :pk")
    EntityProject get(int pk);

    @Query("SELECT * FROM projects WHERE fk_user = :fk_user ORDER BY name COLLATE NOCASE")
    List<EntityProject> getAll(int fk_user);

    @Query("DELETE FROM projects WHERE fk_user = :fk_user")
    void deleteAll(int fk_user);
}
