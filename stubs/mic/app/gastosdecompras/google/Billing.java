package mic.app.gastosdecompras.google;

import android.util.Log;

/**
 * Stands in for Google Play billing: the purchase check and the buy flow answer unpaid unless a
 * test's own call to setPaid says otherwise.
 */
public class Billing {

    private static boolean paid;

    public interface OnFinished {
        void onFinish(Boolean success);
    }

    /** For tests only. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** Whether the store holds a paid subscription. */
    public void checkPurchase(OnFinished listener) {
        listener.onFinish(paid);
    }

    /** Buys the subscription for the account given; answers whether it was paid. */
    public void purchase(String account, OnFinished listener) {
        Log.i("BILLING", "purchase(): " + account);
        listener.onFinish(paid);
    }
}
