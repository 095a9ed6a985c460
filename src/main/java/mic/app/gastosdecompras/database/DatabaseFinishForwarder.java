/*
 * Adapts two completion interfaces onto static handlers and carries one wrapped callback, so a
 * single object can serve as either listener. Only the boolean path looks at mode.
 */
package mic.app.gastosdecompras.database;

import mic.app.gastosdecompras.json.Services;

public final class DatabaseFinishForwarder implements Services.OnFinished, Services.OnFinishHasError {
    public final int mode;
    public final Services.OnFinished callback;

    public DatabaseFinishForwarder(int mode, Services.OnFinished callback) {
        this.mode = mode;
        this.callback = callback;
    }

    // Mode 0 selects the first forwarder; any other mode selects the second one.
    @Override
    public void onFinish(Boolean successful) {
        switch (mode) {
            case 0:
                DatabaseRepeatProcess.forwardFinish(callback, successful);
                break;
            default:
                DatabaseRepeatProcess.forwardFinishResult(callback, successful);
                break;
        }
    }

    @Override
    public void finished(boolean successful, boolean hasError, String message) {
        // Mode is ignored here: every instance ends in the save-backup handler, which gets the
        // three values as they were received.
        SaveDataBackup.onSaveFinished(callback, successful, hasError, message);
    }
}
