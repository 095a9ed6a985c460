package mic.app.gastosdecompras.database;

import mic.app.gastosdecompras.json.Services;

/**
 * One instance per migration step. Mode n follows the copy of the nth table, users first, and any
 * other value, negatives included, goes to onMovementsCopied.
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
        // A new step needs its own case before default; otherwise its mode runs the movements
        // handler.
        switch (mode) {
            case 0:
                MigrateCursorToRoom.onUsersCopied(migrator, result);
                break;
            case 1:
                MigrateCursorToRoom.onSubUsersCopied(migrator, result);
                break;
            case 2:
                MigrateCursorToRoom.onSubscriptionsCopied(migrator, result);
                break;
            case 3:
                MigrateCursorToRoom.onPreferencesCopied(migrator, result);
                break;
            case 4:
                MigrateCursorToRoom.onCurrenciesCopied(migrator, result);
                break;
            case 5:
                MigrateCursorToRoom.onCategoriesCopied(migrator, result);
                break;
            case 6:
                MigrateCursorToRoom.onProjectsCopied(migrator, result);
                break;
            default:
                MigrateCursorToRoom.onMovementsCopied(migrator, result);
                break;
        }
    }
}
