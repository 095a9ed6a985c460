/*
 * Forwards a confirmation click, together with its dialog, to FragmentUser. Selector 0 goes to
 * onDeleteAccountConfirm and any other value goes to onVerifyPasswordConfirm. The handler receives
 * the dialog that was chosen when the listener was built.
 */
package app.meldatro.listeners;

import android.app.Dialog;
import android.view.View;

import mic.app.gastosdecompras.fragments.FragmentUser;

public final class FragmentUserClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final FragmentUser user;
    public final int selector;

    public FragmentUserClickListener(FragmentUser user, Dialog dialog, int selector) {
        this.selector = selector;
        this.user = user;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (selector) {
            case 0:
                FragmentUser.onDeleteAccountConfirm(user, dialog, v);
                return;
            default:
                FragmentUser.onVerifyPasswordConfirm(user, dialog, v);
                return;
        }
    }
}
