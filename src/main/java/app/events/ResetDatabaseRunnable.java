package app.events;

import mic.app.gastosdecompras.files.ResetDatabase;

/**
 * Runs one of two ResetDatabase tasks. Selector 0 runs the first, and any other value runs the
 * second.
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
                ResetDatabase.runFirstTask(resetDatabase);
                return;
            default:
                ResetDatabase.runSecondTask(resetDatabase);
                return;
        }
    }
}
