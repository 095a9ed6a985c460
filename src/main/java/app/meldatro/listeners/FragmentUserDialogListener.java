/*
 * Carries a dialog through a Services call, so that FragmentUser gets it back with the result
 * flags and message when the call finishes. Selector 0 routes to onUserPasswordChanged, 1 to
 * onSubUserPasswordChanged, and any other value to onPasswordVerified.
 */
package app.meldatro.listeners;

import android.app.Dialog;

import mic.app.gastosdecompras.fragments.FragmentUser;
import mic.app.gastosdecompras.json.Services;

public final class FragmentUserDialogListener implements Services.OnFinishHasError {
    public final Dialog dialog;
    public final FragmentUser user;
    public final int selector;

    public FragmentUserDialogListener(FragmentUser user, Dialog dialog, int selector) {
        this.selector = selector;
        this.user = user;
        this.dialog = dialog;
    }

    @Override
    public final void finished(boolean success, boolean hasError, String message) {
        switch (selector) {
            case 0:
                FragmentUser.onUserPasswordChanged(user, dialog, success, hasError, message);
                return;
            case 1:
                FragmentUser.onSubUserPasswordChanged(user, dialog, success, hasError, message);
                return;
            default:
                FragmentUser.onPasswordVerified(user, dialog, success, hasError, message);
                return;
        }
    }
}
