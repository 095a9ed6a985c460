/*
 * Connects the home screen's SwipeRefreshLayout refresh gesture and the completion callback of a
 * Services call to FragmentHome, so one object can be registered for both.
 */
package app.meldatro.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import mic.app.gastosdecompras.fragments.FragmentHome;
import mic.app.gastosdecompras.json.Services;

public final class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener, Services.OnFinishHasError {

    public final FragmentHome fragment;

    public HomeRefreshListener(FragmentHome fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void finished(boolean success, boolean hasError, String message) {
        // success, hasError and message are forwarded unchanged along with the stored fragment.
        FragmentHome.onFinishedWithError(fragment, success, hasError, message);
    }

    @Override
    public final void onRefresh() {
        FragmentHome.onSwipeRefresh(fragment);
    }
}
