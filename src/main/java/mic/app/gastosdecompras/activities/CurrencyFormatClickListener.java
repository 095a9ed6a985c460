/*
 * Routes button clicks of the currency format screen to one of six activity actions, picked by an
 * integer code, so a single class can serve each button.
 */
package mic.app.gastosdecompras.activities;

import android.view.View;

/** Button click listener of {@link ActivityCurrencyFormat}. */
public final class CurrencyFormatClickListener implements View.OnClickListener {

    public final int action;
    public final ActivityCurrencyFormat activity;

    public CurrencyFormatClickListener(ActivityCurrencyFormat activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Codes 0 to 4 map to back, currency, symbol left, symbol right and decimal format. Any
        // other value, negatives included, goes to the decimals handler.
        switch (action) {
            case 0:
                // Back is an instance call taking the view, unlike the static handlers in the
                // other cases.
                activity.onBackPressed(view);
                break;
            case 1:
                ActivityCurrencyFormat.onCurrencyClick(activity, view);
                break;
            case 2:
                ActivityCurrencyFormat.onSymbolLeftClick(activity, view);
                break;
            case 3:
                ActivityCurrencyFormat.onSymbolRightClick(activity, view);
                break;
            case 4:
                ActivityCurrencyFormat.onDecimalFormatClick(activity, view);
                break;
            default:
                ActivityCurrencyFormat.onDecimalsClick(activity, view);
                break;
        }
    }
}
