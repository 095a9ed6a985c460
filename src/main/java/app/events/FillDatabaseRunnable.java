package app.events;

import mic.app.gastosdecompras.files.FillDatabase;

/**
 * Runs one of two FillDatabase tasks. Selector 0 runs the first, and any other value runs the
 * second.
 */
public final class FillDatabaseRunnable implements Runnable {
    public final int selector;
    public final FillDatabase fillDatabase;

    public FillDatabaseRunnable(FillDatabase fillDatabase, int selector) {
        this.selector = selector;
        this.fillDatabase = fillDatabase;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0:
                FillDatabase.runFirstTask(fillDatabase);
                return;
            default:
                FillDatabase.runSecondTask(fillDatabase);
                return;
        }
    }
}
