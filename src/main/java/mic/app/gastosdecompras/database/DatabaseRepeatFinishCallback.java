/*
 * Binds a DatabaseRepeatProcess and the caller's callback to a boolean completion, so a repeat run
 * can carry on in a static handler. Mode chooses between onRepeatStepFinished and
 * onRepeatFinished.
 */
package mic.app.gastosdecompras.database;

import mic.app.gastosdecompras.json.Services;

public final class DatabaseRepeatFinishCallback implements Services.OnFinished {
    public final int mode;
    public final DatabaseRepeatProcess process;
    public final Services.OnFinished callback;

    public DatabaseRepeatFinishCallback(DatabaseRepeatProcess process, Services.OnFinished callback, int mode) {
        this.mode = mode;
        this.process = process;
        this.callback = callback;
    }

    // Mode 0 selects the step handler; any other mode selects the final handler.
    @Override
    public void onFinish(Boolean successful) {
        // The Boolean arrives boxed and is passed on without unboxing, so a null result reaches
        // either handler as null.
        switch (mode) {
            case 0:
                DatabaseRepeatProcess.onRepeatStepFinished(process, callback, successful);
                break;
            default:
                DatabaseRepeatProcess.onRepeatFinished(process, callback, successful);
                break;
        }
    }
}
