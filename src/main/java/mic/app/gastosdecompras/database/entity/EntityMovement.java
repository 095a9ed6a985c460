/*
 * Room entity for one income or expense entry, pointing at a user, a category and a project by
 * integer keys. FragmentAddRecords sets every field except the key and saves it through
 * CustomDialog.saveMovement; ResetDatabase deletes a user's rows.
 */
package mic.app.gastosdecompras.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A row of the movements table. */
@Entity(tableName = "movements")
public class EntityMovement {

    /**
     * Room picks the key on insert while the field is still 0.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "pk_movement")
    private int pkMovement;

    /**
     * Plain int keys with no foreign keys declared on the entity, so Room does not check that the
     * user, category or project exists.
     */
    @ColumnInfo(name = "fk_user")
    private int fkUser;

    @ColumnInfo(name = "fk_category")
    private int fkCategory;

    @ColumnInfo(name = "fk_project")
    private int fkProject;

    /**
     * FragmentAddRecords only saves amounts above 0; the direction is kept in sign, which it
     * copies from the chosen category.
     */
    @ColumnInfo(name = "amount")
    private double amount;

    @ColumnInfo(name = "sign")
    private String sign;

    @ColumnInfo(name = "date")
    private String date;

    @ColumnInfo(name = "time")
    private String time;

    @ColumnInfo(name = "detail")
    private String detail;

    public int getPkMovement() { return pkMovement; }

    public void setPkMovement(int pkMovement) { this.pkMovement = pkMovement; }

    public int getFkUser() { return fkUser; }

    public void setFkUser(int fkUser) { this.fkUser = fkUser; }

    public int getFkCategory() { return fkCategory; }

    public void setFkCategory(int fkCategory) { this.fkCategory = fkCategory; }

    public int getFkProject() { return fkProject; }

    public void setFkProject(int fkProject) { this.fkProject = fkProject; }

    public double getAmount() { return amount; }

    public void setAmount(double amount) { this.amount = amount; }

    public String getSign() { return sign; }

    public void setSign(String sign) { this.sign = sign; }

    public String getDate() { return date; }

    public void setDate(String date) { this.date = date; }

    public String getTime() { return time; }

    public void setTime(String time) { this.time = time; }

    public String getDetail() { return detail; }

    public void setDetail(String detail) { this.detail = detail; }
}
