/*
 * Category row mapped by Room. Each field name turns into its column name under SaveDataBackup's
 * camelCase-to-snake rule, for example fkUser to fk_user, which keeps backup keys equal to the
 * column names.
 */
package mic.app.gastosdecompras.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A row of the categories table. */
@Entity(tableName = "categories")
public class EntityCategory {

    /**
     * With autoGenerate, a key of 0 on insert lets SQLite assign the next id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "pk_category")
    private int pkCategory;

    @ColumnInfo(name = "fk_user")
    private int fkUser;

    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "sign")
    private String sign;

    public int getPkCategory() { return pkCategory; }

    public void setPkCategory(int pkCategory) { this.pkCategory = pkCategory; }

    public int getFkUser() { return fkUser; }

    public void setFkUser(int fkUser) { this.fkUser = fkUser; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getSign() { return sign; }

    public void setSign(String sign) { this.sign = sign; }
}
