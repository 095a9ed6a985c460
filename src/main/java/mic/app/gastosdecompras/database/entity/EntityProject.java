package mic.app.gastosdecompras.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A row of the projects table. */
@Entity(tableName = "projects")
public class EntityProject {

    /**
     * Room assigns the key on insert while the field is 0.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "pk_project")
    private int pkProject;

    @ColumnInfo(name = "fk_user")
    private int fkUser;

    @ColumnInfo(name = "name")
    private String name;

    /**
     * FillDatabase.defaults stores 1 here for the seed project it creates.
     */
    @ColumnInfo(name = "active")
    private int active;

    public int getPkProject() { return pkProject; }

    public void setPkProject(int pkProject) { this.pkProject = pkProject; }

    public int getFkUser() { return fkUser; }

    public void setFkUser(int fkUser) { this.fkUser = fkUser; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public int getActive() { return active; }

    public void setActive(int active) { this.active = active; }
}
