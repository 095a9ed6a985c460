/*
 * One listener class serves many dialog buttons. The dialog and the kind are fixed when it is
 * built, and each click only dispatches on that kind, so one instance can be attached to several
 * views of the same dialog.
 */
package mic.app.gastosdecompras.activities;

import android.app.Dialog;
import android.view.View;

import mic.app.gastosdecompras.fragments.FragmentUser;

/** Closes a dialog: kinds 24 to 28 through FragmentUser's closers, any other kind dismisses it. */
public final class DialogViewClickListener implements View.OnClickListener {

    public final Dialog dialog;
    /**
     * Selects the close path; any value outside 24 to 28 falls to plain dismissal, so an unknown
     * kind still closes the dialog.
     */
    public final int kind;

    public DialogViewClickListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 24: FragmentUser.onDeleteAccountCancel(dialog, view); break;
            case 25: FragmentUser.onPasswordCancel(dialog, view); break;
            case 26: FragmentUser.onBackupsClose(dialog, view); break;
            case 27: FragmentUser.onRestoreBackupCancel(dialog, view); break;
            case 28: FragmentUser.onVerifyPasswordCancel(dialog, view); break;
            default: dialog.dismiss();
        }
    }
}
