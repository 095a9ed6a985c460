/*
 * Routes clicks on FragmentUser buttons to a handler chosen by the selector fixed at construction:
 * 0 goes to onChangePasswordClick, 1 to onUpdateClick, 2 to onSubscriptionClick, and any other
 * value to onDeleteAccountClick. Because the default case catches every other value, an unexpected
 * selector reaches the delete-account handler.
 */
package app.meldatro.listeners;

import android.view.View;

import mic.app.gastosdecompras.fragments.FragmentUser;

public final class FragmentUserButtonClickListener implements View.OnClickListener {
    public final FragmentUser user;
    public final int selector;

    public FragmentUserButtonClickListener(FragmentUser user, int selector) {
        this.selector = selector;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        switch (selector) {
            case 0:
                FragmentUser.onChangePasswordClick(user, v);
                return;
            case 1:
                FragmentUser.onUpdateClick(user, v);
                return;
            case 2:
                FragmentUser.onSubscriptionClick(user, v);
                return;
            default:
                FragmentUser.onDeleteAccountClick(user, v);
                return;
        }
    }
}
