package app.events;

import mic.app.gastosdecompras.files.ResetDatabase;

/**
 * Runs one of two ResetDatabase tasks. Selector 0 resets the data, and any other value tells the
 * listener it is done.
 */
public final class ResetDatabaseRunnable implements Runnable {
    public final int selector;
    public final ResetDatabase resetDatabase;

    public ResetDatabaseRunnable(ResetDatabase resetDatabase, int selector) {
        this.selector = selector;
        this.resetDatabase = resetDatabase;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0:
                ResetDatabase.runReset(resetDatabase);
                return;
            default:
                ResetDatabase.runNotifyFinished(resetDatabase);
                return;
        }
    }
}
