/*
 * Forwards clicks to one of two FragmentHelp handlers, passing the stored fragment and the clicked
 * view.
 */
package app.meldatro.listeners;

import android.view.View;

import mic.app.gastosdecompras.fragments.FragmentHelp;

public final class HelpClickListener implements View.OnClickListener {

    public final int index;
    public final FragmentHelp fragment;

    public HelpClickListener(FragmentHelp fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Index 0 goes to onMailClick, and any other value goes to onWebClick.
        switch (index) {
            case 0: FragmentHelp.onMailClick(fragment, v); break;
            default: FragmentHelp.onWebClick(fragment, v); break;
        }
    }
}
