/*
 * Checked-change listener for two toggles of the currency format screen; it forwards the button
 * and its new state to the activity.
 */
package mic.app.gastosdecompras.activities;

import android.widget.CompoundButton;

/** Checked change listener of {@link ActivityCurrencyFormat}. */
public final class CurrencyFormatCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final int action;
    public final ActivityCurrencyFormat activity;

    public CurrencyFormatCheckListener(ActivityCurrencyFormat activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Code 0 routes to the symbol toggle handler; every other code goes to the ISO code
        // handler.
        if (action == 0) {
            ActivityCurrencyFormat.onShowSymbolChanged(activity, buttonView, isChecked);
        } else {
            ActivityCurrencyFormat.onShowIsoCodeChanged(activity, buttonView, isChecked);
        }
    }
}
