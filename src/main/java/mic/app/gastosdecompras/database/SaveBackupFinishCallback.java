package mic.app.gastosdecompras.database;

import mic.app.gastosdecompras.json.Services;

import org.json.JSONObject;

/**
 * Each instance carries the same backup, json and final callback through one save stage. Modes 0
 * to 4 pick the first five handlers, and any other value goes to onSixthSaveFinished.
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
    public void finished(boolean successful, boolean connected, String message) {
        // Success, connectivity and message are passed on as received; this class makes no
        // decision on them.
        switch (mode) {
            case 0:
                SaveDataBackup.onFirstSaveFinished(backup, json, callback, successful, connected, message);
                break;
            case 1:
                SaveDataBackup.onSecondSaveFinished(backup, json, callback, successful, connected, message);
                break;
            case 2:
                SaveDataBackup.onThirdSaveFinished(backup, json, callback, successful, connected, message);
                break;
            case 3:
                SaveDataBackup.onFourthSaveFinished(backup, json, callback, successful, connected, message);
                break;
            case 4:
                SaveDataBackup.onFifthSaveFinished(backup, json, callback, successful, connected, message);
                break;
            default:
                SaveDataBackup.onSixthSaveFinished(backup, json, callback, successful, connected, message);
                break;
        }
    }
}
