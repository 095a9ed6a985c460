/*
 * Edits the preference row that controls how amounts are displayed: currency, symbol side, decimal
 * format, number of decimals, and whether the symbol and ISO code are shown. Every edit is written
 * to Room, sent to the server when the user is logged in, and shown at once by redrawing a 1234.5
 * sample and the currency list. When the server answers, the row is reloaded and redrawn, and a
 * failure shows an error. The static preference, save and formatter helpers give other code the
 * same row and the same amount formatting. Listener objects built with an index call back into the
 * static on… methods.
 */
package mic.app.gastosdecompras.activities;

import android.app.*;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.*;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.*;
import java.util.function.DoubleFunction;

import mic.app.gastosdecompras.R;
import mic.app.gastosdecompras.adapters.AdapterCurrencyFormat;
import mic.app.gastosdecompras.database.Room;
import mic.app.gastosdecompras.database.entity.*;
import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.server.apiV2.ServerDatabase;
import mic.app.gastosdecompras.utils.*;

/** Currency, symbol side, decimals, symbol and ISO code of the preference row. */
public class ActivityCurrencyFormat extends Activity {

    private static final String TAG = "ACTIVITY_CURRENCY_FORMAT";

    private Room room;
    private CustomDialog customDialog;
    private EntityPreference preference;
    private List<EntityCurrency> currencies;

    /** The session's row as Utilities reads it; stored when missing. */
    public static EntityPreference preference(Context context) {
        Utilities u = new Utilities(context);
        Room room = Room.Companion.database(context);
        // A sub-user key of 0 selects the main user's row; any other value selects that sub-user's
        // own row.
        EntityPreference p = u.getPkSubUser() == 0 ? room.DaoPreference().getUser(u.getPkUser()) : room.DaoPreference().getBySubUser(u.getPkSubUser());
        if (p != null) return p;
        // No row yet: a default row is built with currency key 1, the symbol shown and 2 decimals.
        // The id returned by insert becomes its primary key.
        p = new EntityPreference();
        p.setFkUser(u.userPk());
        p.setFkSubUser(u.getPkSubUser());
        p.setFkCurrency(1);
        p.setShowSymbol(1);
        p.setDecimalNumber(2);
        p.setPkPreference((int) room.DaoPreference().insert(p));
        return p;
    }

    public static void save(Context context, EntityPreference p, Services.OnFinishHasError listener) {
        Room.Companion.database(context).DaoPreference().update(p);
        // The local update always happens, but the listener is handed only to the server request,
        // so when the user is not logged in it is never called.
        if (new Utilities(context).isLogged()) new ServerDatabase(context).preference().requestUpdate(p, listener);
    }

    public static DoubleFunction<String> formatter(Context context) {
        Utilities u = new Utilities(context);
        // The currency is looked up once, when the formatter is built; if none is found the prefix
        // s is empty and only the number is printed.
        EntityCurrency c = Room.Companion.database(context).DaoCurrency().get(preference(context).getFkCurrency());
        // With both flags at 1, s is the ISO code, a space, then the symbol; with both at 0 it is
        // empty.
        String s = c == null ? "" : (u.getShowIsoCode() == 1 ? c.getIsoCode() + " " : "") + (u.getShowSymbol() == 1 ? c.getSymbol() : "");
        return amount -> {
            // The decimal count, format and side are read from Utilities on every call, not from
            // the preference row; with 2 decimals, 1234.5 becomes "1,234.50".
            String n = String.format(Locale.US, "%,." + u.getDecimals() + "f", amount);
            // Format 1 swaps the separators through a temporary space: "1,234.50" becomes "1
            // 234.50", then "1 234,50", then "1.234,50". Without the placeholder the two
            // replacements would overwrite each other.
            if (u.getFormat() == 1) n = n.replace(',', ' ').replace('.', ',').replace(' ', '.');
            // Side 1 puts the currency text after the number. trim removes the leftover space when
            // s is empty.
            return (u.getSymbolSide() == 1 ? n + " " + s : s + " " + n).trim();
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency_format);
        init();
        findViewById();
        show();
    }

    private void init() {
        room = Room.Companion.database(this);
        customDialog = new CustomDialog(this);
        preference = preference(this);
    }

    private void findViewById() {
        int[] buttons = {R.id.buttonBack, R.id.textCurrency, R.id.buttonLeft, R.id.buttonRight, R.id.buttonDecimalFormat, R.id.buttonDecimals};
        // The index passed to each listener picks its action, so this array's order must match the
        // listener's order.
        for (int i = 0; i < 6; i++) findViewById(buttons[i]).setOnClickListener(new CurrencyFormatClickListener(this, i));
        ((SwipeRefreshLayout) findViewById(R.id.swipeRefresh)).setOnRefreshListener(new CurrencyFormatCallbacks(this, 0));
        // The checked states come from the preference row and are set before the listeners are
        // attached, so filling the switches does not trigger a save.
        int[] switches = {R.id.switchSymbol, R.id.switchIsoCode}, checked = {preference.getShowSymbol(), preference.getShowIsoCode()};
        for (int i = 0; i < 2; i++) {
            Switch view = findViewById(switches[i]);
            view.setChecked(checked[i] == 1);
            view.setOnCheckedChangeListener(new CurrencyFormatCheckListener(this, i));
        }
        CurrencyFormatCallbacks callbacks = new CurrencyFormatCallbacks(this, 0);
        ((ListView) findViewById(R.id.listCurrencies)).setOnItemClickListener((parent, view, position, id) -> callbacks.click(position));
    }

    private void show() {
        Log.i(TAG, "show()");
        ((TextView) findViewById(R.id.textCurrency)).setText(formatter(this).apply(1234.5));
        // The inline list uses the limited query, and its order is what onFormatClick indexes; the
        // dialog in showCurrencies uses the full list.
        currencies = room.DaoCurrency().getAllLimit();
        ((ListView) findViewById(R.id.listCurrencies)).setAdapter(new AdapterCurrencyFormat(this, currencies));
    }

    private void save(int action) {
        // Switch changes pass action 1 and all other edits pass 0; both finish handlers below end
        // in requestFinished.
        save(this, preference, new CurrencyFormatCallbacks(this, action));
        // The screen is redrawn from the local row at once, without waiting for the server.
        show();
    }

    private void showCurrencies() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_list);
        List<EntityCurrency> list = room.DaoCurrency().getAll();
        ListView listItems = dialog.findViewById(R.id.listItems);
        listItems.setAdapter(new AdapterCurrencyFormat(this, list));
        // The dialog's click handler gets the same list that fills the adapter, so a position maps
        // to the row shown there.
        listItems.setOnItemClickListener(new CurrencyOrHomeItemClick(this, list, dialog, 0));
    }

    private void currency(EntityCurrency currency, Dialog dialog) {
        // The dialog is null when the currency is picked from the inline list.
        if (dialog != null) dialog.dismiss();
        preference.setFkCurrency(currency.getPkCurrency());
        save(0);
    }

    public static void onDialogItemClick(ActivityCurrencyFormat a, List list, Dialog dialog, AdapterView<?> parent, View view, int position, long id) { a.currency((EntityCurrency) list.get(position), dialog); }

    public static void onFormatClick(ActivityCurrencyFormat a, int position) { a.currency(a.currencies.get(position), null); }

    public static void onCurrencyClick(ActivityCurrencyFormat a, View view) { a.showCurrencies(); }

    public static void onSymbolLeftClick(ActivityCurrencyFormat a, View view) { a.symbolSide(0); }

    public static void onSymbolRightClick(ActivityCurrencyFormat a, View view) { a.symbolSide(1); }

    private void symbolSide(int side) { preference.setSymbolSide(side); save(0); }

    /**
     * 1 minus the value toggles between 0 and 1, which holds only while the stored value is 0 or
     * 1.
     */
    public static void onDecimalFormatClick(ActivityCurrencyFormat a, View view) { a.decimalFormat(1 - a.preference.getDecimalFormat()); }

    private void decimalFormat(int format) { preference.setDecimalFormat(format); save(0); }

    /**
     * The number of decimals cycles 0, 1, 2, 3 and back to 0; from 3, (3 + 1) % 4 gives 0.
     */
    public static void onDecimalsClick(ActivityCurrencyFormat a, View view) { a.decimalNumber((a.preference.getDecimalNumber() + 1) % 4); }

    private void decimalNumber(int number) { preference.setDecimalNumber(number); save(0); }

    public static void onShowSymbolChanged(ActivityCurrencyFormat a, CompoundButton button, boolean checked) { a.showSymbol(checked ? 1 : 0); }

    private void showSymbol(int show) { preference.setShowSymbol(show); save(1); }

    public static void onShowIsoCodeChanged(ActivityCurrencyFormat a, CompoundButton button, boolean checked) { a.showIsoCode(checked ? 1 : 0); }

    private void showIsoCode(int show) { preference.setShowIsoCode(show); save(1); }

    public static void onRefreshList(ActivityCurrencyFormat a) { a.refreshList(); }

    /** Syncs with the server; CurrencyFormatCallbacks.finished shows the synced row. */
    private void refreshList() {
        new ServerDatabase(this).sync().requestSync(new CurrencyFormatCallbacks(this, 0));
    }

    public static void onFormatRequestFinished(ActivityCurrencyFormat a, boolean success, boolean hasError, String message) { a.requestFinished(success, message); }

    public static void onSwitchRequestFinished(ActivityCurrencyFormat a, boolean success, boolean hasError, String message) { a.requestFinished(success, message); }

    /**
     * Stops the swipe spinner and reloads the row from Room, since the sync or update may have
     * changed it, before redrawing.
     */
    private void requestFinished(boolean success, String message) {
        ((SwipeRefreshLayout) findViewById(R.id.swipeRefresh)).setRefreshing(false);
        preference = preference(this);
        show();
        if (!success) customDialog.createDialog(R.string.server_error, message, R.layout.dialog_attention);
    }

    public void onBackPressed(View view) {
        finish();
    }
}
