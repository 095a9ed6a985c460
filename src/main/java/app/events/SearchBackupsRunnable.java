package app.events;

import mic.app.gastosdecompras.files.SearchBackupsOnDevice;

/**
 * Runs a SearchBackupsOnDevice task. Selector 0 finds the backup files, and any other value
 * shows them.
 */
public final class SearchBackupsRunnable implements Runnable {
    public final int selector;
    public final SearchBackupsOnDevice searchBackups;

    public SearchBackupsRunnable(SearchBackupsOnDevice searchBackups, int selector) {
        this.selector = selector;
        this.searchBackups = searchBackups;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0:
                SearchBackupsOnDevice.runFindFiles(searchBackups);
                return;
            default:
                SearchBackupsOnDevice.runShowBackups(searchBackups);
                return;
        }
    }
}
