package mic.app.gastosdecompras.database;

import mic.app.gastosdecompras.json.Services;

import org.json.JSONObject;

/**
 * Each instance carries the same backup, json and final callback through one save stage. Modes 0
 * to 4 store the sub-users to the projects, and any other value goes to storeMovements.
 */
public final class SaveBackupFinishCallback implements Services.OnFinishHasError {
    public final int mode;
    public final SaveDataBackup backup;
    public final JSONObject json;
    public final Services.OnFinished callback;

    public SaveBackupFinishCallback(SaveDataBackup backup, JSONObject json, Services.OnFinished callback, int mode) {
        this.mode = mode;
        this.backup = backup;
        this.json = json;
        this.callback = callback;
    }

    // Each mode continues the backup with its own save handler.
    @Override
    public void finished(boolean successful, boolean hasError, String message) {
        // Success, error and message are passed on as received; this class makes no
        // decision on them.
        switch (mode) {
            case 0:
                SaveDataBackup.storeSubUsers(backup, json, callback, successful, hasError, message);
                break;
            case 1:
                SaveDataBackup.storeSubscriptions(backup, json, callback, successful, hasError, message);
                break;
            case 2:
                SaveDataBackup.storePreferences(backup, json, callback, successful, hasError, message);
                break;
            case 3:
                SaveDataBackup.storeCategories(backup, json, callback, successful, hasError, message);
                break;
            case 4:
                SaveDataBackup.storeProjects(backup, json, callback, successful, hasError, message);
                break;
            default:
                SaveDataBackup.storeMovements(backup, json, callback, successful, hasError, message);
                break;
        }
    }
}
