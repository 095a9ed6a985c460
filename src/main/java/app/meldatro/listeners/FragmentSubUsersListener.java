/*
 * Lets FragmentSubUsers receive both the end of a Services call and a swipe-to-refresh through one
 * object. The success flag, error flag and message go to onServiceFinished, and a refresh goes to
 * onSwipeRefresh.
 */
package app.meldatro.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import mic.app.gastosdecompras.fragments.FragmentSubUsers;
import mic.app.gastosdecompras.json.Services;

public final class FragmentSubUsersListener implements Services.OnFinishHasError, SwipeRefreshLayout.OnRefreshListener {
    public final FragmentSubUsers subUsers;

    public FragmentSubUsersListener(FragmentSubUsers subUsers) {
        this.subUsers = subUsers;
    }

    @Override
    public final void finished(boolean success, boolean hasError, String message) {
        FragmentSubUsers.onServiceFinished(subUsers, success, hasError, message);
    }

    @Override
    public final void onRefresh() {
        FragmentSubUsers.onSwipeRefresh(subUsers);
    }
}
