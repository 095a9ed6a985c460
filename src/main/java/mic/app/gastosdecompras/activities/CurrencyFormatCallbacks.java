/*
 * One object serves three callback roles of the currency format screen: list item clicks,
 * swipe-to-refresh, and completion of service requests. Each is forwarded to a static handler on
 * the activity.
 */
package mic.app.gastosdecompras.activities;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import mic.app.gastosdecompras.adapters.AdapterCurrencyFormat;
import mic.app.gastosdecompras.json.Services;

/** Service, refresh and list callbacks of {@link ActivityCurrencyFormat}. */
public final class CurrencyFormatCallbacks implements Services.OnFinishHasError,
        SwipeRefreshLayout.OnRefreshListener, AdapterCurrencyFormat.ClickList {
    /**
     * Only finished reads this code: 0 marks the format request and any other value the switch
     * request. click and onRefresh ignore it.
     */
    public final int action;
    public final ActivityCurrencyFormat activity;

    public CurrencyFormatCallbacks(ActivityCurrencyFormat activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void click(int position) {
        ActivityCurrencyFormat.onFormatClick(activity, position);
    }

    @Override
    public void finished(boolean success, boolean hasError, String message) {
        if (action == 0) {
            ActivityCurrencyFormat.onFormatRequestFinished(activity, success, hasError, message);
        } else {
            ActivityCurrencyFormat.onSwitchRequestFinished(activity, success, hasError, message);
        }
    }

    @Override
    public void onRefresh() {
        ActivityCurrencyFormat.onRefreshList(activity);
    }
}
