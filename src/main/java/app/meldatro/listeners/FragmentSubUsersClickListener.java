/*
 * Forwards a click to FragmentSubUsers along with the dialog given at construction. Selector 0
 * goes to onAddClick, 1 to onAddCloseClick, and any other value to onOptionsCloseClick. Its
 * constructor takes the selector first, unlike the other listeners here, so argument order matters
 * when building one.
 */
package app.meldatro.listeners;

import android.app.Dialog;
import android.view.View;

import mic.app.gastosdecompras.fragments.FragmentSubUsers;

public final class FragmentSubUsersClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final FragmentSubUsers subUsers;
    public final int selector;

    public FragmentSubUsersClickListener(int selector, Dialog dialog, FragmentSubUsers subUsers) {
        this.selector = selector;
        this.subUsers = subUsers;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (selector) {
            case 0:
                FragmentSubUsers.onAddClick(subUsers, dialog, v);
                break;
            case 1:
                FragmentSubUsers.onAddCloseClick(subUsers, dialog, v);
                break;
            default:
                FragmentSubUsers.onOptionsCloseClick(subUsers, dialog, v);
                break;
        }
    }
}
