/*
 * Turns a Services.OnFinished result, a Boolean success, into a call on one of two BackupsServer
 * restore handlers, with the server passed first.
 */
package backup.callbacks;

import mic.app.gastosdecompras.json.BackupsServer;
import mic.app.gastosdecompras.json.Services;

/**
 * Selector 0 sends the result to BackupsServer.onRestored. Any other value sends it to BackupsServer.onRestoredQuietly.
 */
public final class BackupFinishListener implements Services.OnFinished {

    public final BackupsServer server;
    public final int selector;

    /**
     * Any selector other than 0, such as 1 or -1, gives onRestoredQuietly.
     */
    public BackupFinishListener(BackupsServer server, int selector) {
        this.selector = selector;
        this.server = server;
    }

    @Override
    public final void onFinish(Boolean success) {
        switch (selector) {
            case 0: BackupsServer.onRestored(server, success); break;
            default: BackupsServer.onRestoredQuietly(server, success);
        }
    }
}
