package mic.app.gastosdecompras.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A row of the subscriptions table. */
@Entity(tableName = "subscriptions")
public class EntitySubscription {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "pk_subscription")
    private int pkSubscription;

    @ColumnInfo(name = "fk_user")
    private int fkUser;

    /**
     * An int with no range enforced here; if never set it is stored as 0.
     */
    @ColumnInfo(name = "finish")
    private int finish;

    /**
     * Stored as free text; the entity imposes no date or other format.
     */
    @ColumnInfo(name = "subscription_finish")
    private String subscriptionFinish;

    public int getPkSubscription() { return pkSubscription; }

    public void setPkSubscription(int pkSubscription) { this.pkSubscription = pkSubscription; }

    public int getFkUser() { return fkUser; }

    public void setFkUser(int fkUser) { this.fkUser = fkUser; }

    public int getFinish() { return finish; }

    public void setFinish(int finish) { this.finish = finish; }

    public String getSubscriptionFinish() { return subscriptionFinish; }

    public void setSubscriptionFinish(String subscriptionFinish) { this.subscriptionFinish = subscriptionFinish; }
}
