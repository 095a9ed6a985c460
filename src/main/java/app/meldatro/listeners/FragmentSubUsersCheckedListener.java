/*
 * Forwards a compound button's state change to one of six FragmentSubUsers handlers chosen by the
 * selector. Values 0 to 2 go to onNewAddChanged, onNewUpdateChanged and onNewDeleteChanged. Values
 * 3 and 4 go to onEditAddChanged and onEditUpdateChanged. Any other value, 5 included, goes to
 * onEditDeleteChanged. The button and its new checked state are passed through unchanged.
 */
package app.meldatro.listeners;

import android.widget.CompoundButton;

import mic.app.gastosdecompras.fragments.FragmentSubUsers;

public final class FragmentSubUsersCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final FragmentSubUsers subUsers;
    public final int selector;

    public FragmentSubUsersCheckedListener(FragmentSubUsers subUsers, int selector) {
        this.selector = selector;
        this.subUsers = subUsers;
    }

    @Override
    public final void onCheckedChanged(CompoundButton v, boolean b) {
        switch (selector) {
            case 0:
                FragmentSubUsers.onNewAddChanged(subUsers, v, b);
                return;
            case 1:
                FragmentSubUsers.onNewUpdateChanged(subUsers, v, b);
                return;
            case 2:
                FragmentSubUsers.onNewDeleteChanged(subUsers, v, b);
                return;
            case 3:
                FragmentSubUsers.onEditAddChanged(subUsers, v, b);
                return;
            case 4:
                FragmentSubUsers.onEditUpdateChanged(subUsers, v, b);
                return;
            default:
                FragmentSubUsers.onEditDeleteChanged(subUsers, v, b);
                return;
        }
    }
}
