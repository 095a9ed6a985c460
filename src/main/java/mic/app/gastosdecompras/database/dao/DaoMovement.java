/*
 * Room-generated access to movements. Lists are ordered newest first by date, then by time, and
 * deleteAll clears one owner's rows for restore.
 */
package mic.app.gastosdecompras.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import mic.app.gastosdecompras.database.entity.EntityMovement;

/** Queries of the movements table. */
@Dao
public interface DaoMovement {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(EntityMovement entity);

    @Update
    void update(EntityMovement entity);

    @Delete
    void delete(EntityMovement entity);

    @Query("SELECT * FROM movements WHERE pk_movement = :pk")
    EntityMovement get(int pk);

    @Query("SELECT * FROM movements WHERE fk_user = :fk_user ORDER BY date DESC, time DESC")
    List<EntityMovement> getAll(int fk_user);

    /**
     * BETWEEN includes both ends and compares the date text, so from and to must use the same
     * format as the stored dates.
     */
    @Query("SELECT * FROM movements WHERE fk_user = :fk_user AND fk_project = :fk_project AND date BETWEEN :from AND :to ORDER BY date DESC, time DESC")
    List<EntityMovement> getBetween(int fk_user, int fk_project, String from, String to);

    @Query("DELETE FROM movements WHERE fk_user = :fk_user")
    void deleteAll(int fk_user);
}
