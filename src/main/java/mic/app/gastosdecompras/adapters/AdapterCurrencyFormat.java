/*
 * Formats currencies for a one-line list. Each row's text is built once in the constructor, so
 * later changes to the passed list or its entities do not show until a new adapter is made.
 */
package mic.app.gastosdecompras.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import mic.app.gastosdecompras.database.entity.EntityCurrency;

/** Currency rows: ISO code and symbol. */
public class AdapterCurrencyFormat extends ArrayAdapter<Object> {

    public AdapterCurrencyFormat(Context context, List<EntityCurrency> list) {
        super(context, android.R.layout.simple_list_item_1, list.stream().map(c -> c.getIsoCode() + " " + c.getSymbol()).toArray());
    }

    public interface ClickList {
        void click(int position);
    }
}
