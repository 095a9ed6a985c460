/*
 * Subscription rows keyed by pk_subscription. getByUser returns only one row for an owner, or null
 * if there is none, even if several exist.
 */
package mic.app.gastosdecompras.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import mic.app.gastosdecompras.database.entity.EntitySubscription;

/** Queries of the subscriptions table. */
@Dao
public interface DaoSubscription {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(EntitySubscription entity);

    @Update
    void update(EntitySubscription entity);

    @Delete
    void delete(EntitySubscription entity);

    @Query("SELECT * FROM subscriptions WHERE pk_subscription = :pk")
    EntitySubscription get(int pk);

    @Query("SELECT * FROM subscriptions WHERE fk_user = :fk_user LIMIT 1")
    EntitySubscription getByUser(int fk_user);
}
