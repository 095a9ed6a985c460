package app.events;

import mic.app.gastosdecompras.files.FillDatabase;

/**
 * Runs one of two FillDatabase tasks. Selector 0 fills the currencies, and any other value the
 * first start's defaults.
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
                FillDatabase.runFillCurrencies(fillDatabase);
                return;
            default:
                FillDatabase.runFillDefaults(fillDatabase);
                return;
        }
    }
}
