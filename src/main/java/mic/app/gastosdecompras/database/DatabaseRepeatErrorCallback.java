/*
 * Holds the retry context of a DatabaseRepeatProcess: the process, the caller's callback, the
 * force and silent flags, and a tag. When a later completion arrives, it hands that context to one
 * of two static handlers.
 */
package mic.app.gastosdecompras.database;

import mic.app.gastosdecompras.json.Services;

public final class DatabaseRepeatErrorCallback implements Services.OnFinishHasError {
    public final int mode;
    public final DatabaseRepeatProcess process;
    public final Services.OnFinishHasError callback;
    public final boolean forceRepeat;
    public final boolean silent;
    public final String tag;

    public DatabaseRepeatErrorCallback(DatabaseRepeatProcess process, Services.OnFinishHasError callback, boolean forceRepeat, boolean silent, String tag, int mode) {
        this.mode = mode;
        this.process = process;
        this.callback = callback;
        this.forceRepeat = forceRepeat;
        this.silent = silent;
        this.tag = tag;
    }

    // Mode 0 selects the first handler; any other mode selects the retry handler.
    @Override
    public void finished(boolean successful, boolean hasError, String message) {
        switch (mode) {
            case 0:
                // The stored fields go first and the three completion values last, in the order
                // the handler takes them, so every call keeps its own flags and tag.
                DatabaseRepeatProcess.onRepeatErrorFinished(process, callback, forceRepeat, silent, tag, successful, hasError, message);
                break;
            default:
                DatabaseRepeatProcess.onRepeatErrorRetried(process, callback, forceRepeat, silent, tag, successful, hasError, message);
                break;
        }
    }
}
