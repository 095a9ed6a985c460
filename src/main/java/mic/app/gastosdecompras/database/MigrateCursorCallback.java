package mic.app.gastosdecompras.database;

import mic.app.gastosdecompras.json.Services;

/**
 * One instance per migration step. Modes 0 to 6 map to the first seven step handlers, and any
 * other value, negatives included, goes to onLastStepFinished.
 */
public final class MigrateCursorCallback implements Services.OnFinished {
    public final int mode;
    public final MigrateCursorToRoom migrator;

    public MigrateCursorCallback(MigrateCursorToRoom migrator, int mode) {
        this.mode = mode;
        this.migrator = migrator;
    }

    // Each mode continues the migration with its own step handler.
    @Override
    public void onFinish(Boolean result) {
        // A new step needs its own case before default; otherwise its mode runs the last-step
        // handler.
        switch (mode) {
            case 0:
                MigrateCursorToRoom.onFirstStepFinished(migrator, result);
                break;
            case 1:
                MigrateCursorToRoom.onSecondStepFinished(migrator, result);
                break;
            case 2:
                MigrateCursorToRoom.onThirdStepFinished(migrator, result);
                break;
            case 3:
                MigrateCursorToRoom.onFourthStepFinished(migrator, result);
                break;
            case 4:
                MigrateCursorToRoom.onFifthStepFinished(migrator, result);
                break;
            case 5:
                MigrateCursorToRoom.onSixthStepFinished(migrator, result);
                break;
            case 6:
                MigrateCursorToRoom.onSeventhStepFinished(migrator, result);
                break;
            default:
                MigrateCursorToRoom.onLastStepFinished(migrator, result);
                break;
        }
    }
}
