package mic.app.gastosdecompras.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A row of the users table. */
@Entity(tableName = "users")
public class EntityUser {

    /**
     * Room assigns the key on insert while the field is 0; other entities refer to it only through
     * their plain int fk_user columns.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "pk_user")
    private int pkUser;

    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "email")
    private String email;

    public int getPkUser() { return pkUser; }

    public void setPkUser(int pkUser) { this.pkUser = pkUser; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getEmail() { return email; }

    public void setEmail(String email) { this.email = email; }
}
