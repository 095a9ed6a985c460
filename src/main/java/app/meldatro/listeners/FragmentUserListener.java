/*
 * Receives FragmentUser's Services results and the backup list load in one object. finished
 * dispatches by selector: 0 goes to onUserUpdated, 2 to onSubUserUpdated and 3 to onUserDisabled,
 * while 1 and any other value go to onSubUserDisabled. onFinish ignores the selector and always
 * forwards to onBackupsLoaded.
 */
package app.meldatro.listeners;

import java.util.List;

import mic.app.gastosdecompras.fragments.FragmentUser;
import mic.app.gastosdecompras.json.BackupsServer;
import mic.app.gastosdecompras.json.Services;

public final class FragmentUserListener implements Services.OnFinishHasError, BackupsServer.OnFinishedList {
    public final FragmentUser user;
    public final int selector;

    public FragmentUserListener(FragmentUser user, int selector) {
        this.selector = selector;
        this.user = user;
    }

    @Override
    public final void finished(boolean success, boolean hasError, String message) {
        switch (selector) {
            case 0:
                FragmentUser.onUserUpdated(user, success, hasError, message);
                return;
            case 2:
                FragmentUser.onSubUserUpdated(user, success, hasError, message);
                return;
            case 3:
                FragmentUser.onUserDisabled(user, success, hasError, message);
                return;
            default:
                FragmentUser.onSubUserDisabled(user, success, hasError, message);
                return;
        }
    }

    @Override
    public final void onFinish(Boolean done, List backups) {
        FragmentUser.onBackupsLoaded(user, done, backups);
    }
}
