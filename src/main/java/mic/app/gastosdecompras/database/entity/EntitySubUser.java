package mic.app.gastosdecompras.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A row of the sub_users table. */
@Entity(tableName = "sub_users")
public class EntitySubUser {

    /**
     * Room assigns the key on insert while the field is 0.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "pk_sub_user")
    private int pkSubUser;

    /**
     * A plain int, not declared as a foreign key, so Room does not check that the user exists.
     */
    @ColumnInfo(name = "fk_user")
    private int fkUser;

    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "email")
    private String email;

    /**
     * The three column_* values are ints with no range enforced here; a field left unset is stored
     * as 0.
     */
    @ColumnInfo(name = "column_add")
    private int columnAdd;

    @ColumnInfo(name = "column_update")
    private int columnUpdate;

    @ColumnInfo(name = "column_delete")
    private int columnDelete;

    public int getPkSubUser() { return pkSubUser; }

    public void setPkSubUser(int pkSubUser) { this.pkSubUser = pkSubUser; }

    public int getFkUser() { return fkUser; }

    public void setFkUser(int fkUser) { this.fkUser = fkUser; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getEmail() { return email; }

    public void setEmail(String email) { this.email = email; }

    public int getColumnAdd() { return columnAdd; }

    public void setColumnAdd(int columnAdd) { this.columnAdd = columnAdd; }

    public int getColumnUpdate() { return columnUpdate; }

    public void setColumnUpdate(int columnUpdate) { this.columnUpdate = columnUpdate; }

    public int getColumnDelete() { return columnDelete; }

    public void setColumnDelete(int columnDelete) { this.columnDelete = columnDelete; }
}
