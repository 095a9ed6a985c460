/*
 * Registered both for FragmentProjects' swipe refresh and for a Services completion, forwarding
 * each to the fragment's static handlers.
 */
package app.meldatro.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import mic.app.gastosdecompras.fragments.FragmentProjects;
import mic.app.gastosdecompras.json.Services;

public final class ProjectRefreshListener implements Services.OnFinishHasError, SwipeRefreshLayout.OnRefreshListener {

    public final FragmentProjects fragment;

    public ProjectRefreshListener(FragmentProjects fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void finished(boolean success, boolean hasError, String message) {
        // success, hasError and message go through unchanged along with the stored fragment.
        FragmentProjects.onFinishedWithError(fragment, success, hasError, message);
    }

    @Override
    public final void onRefresh() {
        FragmentProjects.onSwipeRefresh(fragment);
    }
}
