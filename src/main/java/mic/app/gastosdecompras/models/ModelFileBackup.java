package mic.app.gastosdecompras.models;

/** A backup as the lists show it: its id (a server id or a file path), name and date. */
public class ModelFileBackup {

    private final String idBackup;
    private final String name;
    private final String date;

    public ModelFileBackup(String idBackup, String name, String date) {
        this.idBackup = idBackup;
        this.name = name;
        this.date = date;
    }

    public String getIdBackup() { return idBackup; }

    public String getName() { return name; }

    public String getDate() { return date; }
}
