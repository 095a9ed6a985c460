/*
 * Provides the base for screens that list data over a date range: it holds the start and end as
 * stored date strings and opens on the current month. Previous and next shift the range by a
 * month, the date dialog replaces either end, and each change calls load, which asks the subclass
 * for rows. The listener type parameter must handle date updates, server replies and swipe
 * refreshes, and subclasses assign it in their constructor. The static helpers filter, sum,
 * format, describe, parse and shift records, and resolve the current project for any context.
 */
package mic.app.gastosdecompras.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.*;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.text.*;
import java.util.*;
import java.util.function.*;
import java.util.stream.Collectors;

import android.app.Dialog;
import app.meldatro.listeners.*;
import mic.app.gastosdecompras.activities.*;
import mic.app.gastosdecompras.R;
import mic.app.gastosdecompras.database.Room;
import mic.app.gastosdecompras.database.entity.*;
import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.server.apiV2.ServerDatabase;
import mic.app.gastosdecompras.utils.*;

/** The records and reports screens' part: a period, its list, refresh; and helpers of records. */
public abstract class FragmentPeriod<L extends CustomDialog.OnUpdatedDate & Services.OnFinishHasError & SwipeRefreshLayout.OnRefreshListener> extends Fragment {

    /** The dispatcher of dates, refresh, replies; RecordsReportClickListener's index. */
    L listener;
    private final int index;
    Context context;
    Room room;
    CustomDialog customDialog;
    View view;
    /** picking: the end of the period the date dialog sets (0 the start). */
    String from, to;
    int picking;

    /**
     * The index identifies the subclass to RecordsReportClickListener.
     */
    FragmentPeriod(int index) {
        super(R.layout.fragment_records);
        this.index = index;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        this.view = view;
        context = getContext();
        room = Room.Companion.database(context);
        customDialog = new CustomDialog(context);
        // Keeps the first eight characters of today's date and sets the day to "01", the start of
        // the current month.
        from = new Functions(context).getDate().substring(0, 8) + "01";
        // One month later and one day back gives the month's last day. A February start, for
        // example, gives the 28th or 29th.
        to = shift(from, 0, 1, -1);
        ((SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh)).setOnRefreshListener(listener);
        // Previous and next pass -1 and 1 in the middle of the three numbers, which moves the
        // period by one month.
        view.findViewById(R.id.buttonPrevious).setOnClickListener(new RecordsReportClickListener(this, 0, -1, 0, index));
        view.findViewById(R.id.buttonNext).setOnClickListener(new RecordsReportClickListener(this, 0, 1, 0, index));
        // The subclass hook runs after the shared fields exist and before the first load, which
        // calls rows.
        findViewById(view);
        load();
    }

    abstract void findViewById(View view);

    abstract List<String> rows();

    void load() {
        // Logs under the subclass's name.
        Log.i(getClass().getSimpleName(), "load()");
        Functions functions = new Functions(context);
        ((TextView) view.findViewById(R.id.buttonFrom)).setText(functions.getDateToDisplay(from));
        ((TextView) view.findViewById(R.id.buttonTo)).setText(functions.getDateToDisplay(to));
        ((ListView) view.findViewById(R.id.list)).setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows()));
    }

    List<EntityMovement> movements() {
        // Passes from and to as date strings to getBetween, scoped to the current user and
        // project.
        return room.DaoMovement().getBetween(new Utilities(context).userPk(), project(context), from, to);
    }

    void pickDate(int picking) {
        // Records which end the dialog is editing, so dateUpdated knows which one to replace.
        this.picking = picking;
        customDialog.showDate(picking == 0 ? from : to, listener);
    }

    void dateUpdated(String date) {
        if (picking == 0) from = date;
        else to = date;
        load();
    }

    void movePeriod(int years, int months, int days) {
        from = shift(from, years, months, days);
        // Moving the end one day forward, shifting it, then stepping back a day keeps a month-end
        // period on its month's end. For example, the 31st of January becomes the 1st of February,
        // then the 1st of March, then the last day of February.
        to = shift(shift(to, 0, 0, 1), years, months, days - 1);
        load();
    }

    /** RequestSync answers at once when nobody is logged in. */
    void refresh() {
        new ServerDatabase(context).sync().requestSync(listener);
    }

    void finished(boolean success, String message) {
        // The sync reply can arrive after the fragment has detached, and the code below needs the
        // view.
        if (!isAdded()) return;
        ((SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh)).setRefreshing(false);
        // The local list reloads even on failure.
        if (!success) customDialog.createDialog(R.string.server_error, message, R.layout.dialog_attention);
        load();
    }

    ArrayAdapter<String> listDialog(List<String> items, int index) {
        // Close is wired here, and a pick goes to FragmentItemClickListener with the given index.
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_item_options);
        dialog.findViewById(R.id.buttonClose).setOnClickListener(new DialogViewClickListener(dialog, 0));
        ListView list = dialog.findViewById(R.id.listOptions);
        list.setOnItemClickListener(new FragmentItemClickListener(this, dialog, index));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items);
        list.setAdapter(adapter);
        // The adapter is returned so callers can update the items while the dialog is open.
        return adapter;
    }

    void delete(EntityMovement movement) {
        room.DaoMovement().delete(movement);
        // The server call happens only for a logged-in user, and its reply goes to the listener.
        if (new Utilities(context).isLogged()) new ServerDatabase(context).movement().requestDelete(movement, listener);
    }

    /** The elements that pass a first-commit dispatcher's predicate. */
    public static <T> List<T> keep(List<T> list, Predicate predicate) {
        // The predicate is raw, so the stream is collected and cast back to List<T> unchecked.
        return (List<T>) list.stream().filter(predicate).collect(Collectors.toList());
    }

    public static double sum(List<?> list, Predicate predicate, ToDoubleFunction amount) {
        return list.stream().filter(predicate).mapToDouble(amount).sum();
    }

    static String money(Context context, double amount) {
        return ActivityCurrencyFormat.formatter(context).apply(amount);
    }

    static String describe(Context context, EntityMovement m) {
        // A movement whose category is not found still gets a line, with an empty name in that
        // place.
        EntityCategory c = Room.Companion.database(context).DaoCategory().get(m.getFkCategory());
        Functions functions = new Functions(context);
        return functions.getDateToDisplay(m.getDate()) + " " + functions.getTimeToDisplay(m.getTime()) + " · " + (c == null ? "" : c.getName())
                + " · " + m.getSign() + money(context, m.getAmount()) + " · " + m.getDetail();
    }

    /**
     * Text that cannot be parsed, including empty text, returns 0, which callers treat as a
     * missing amount.
     */
    static double amount(TextView field) {
        try {
            return Double.parseDouble(field.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String shift(String date, int years, int months, int days) {
        // Locale.US keeps the stored digits and format the same under any device locale.
        SimpleDateFormat format = new SimpleDateFormat(Functions.DATE_STORED, Locale.US);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(format.parse(date, new ParsePosition(0)));
        // Years, months and days are added in that order. The Calendar clamps the day after a
        // month change, so the 31st of January plus one month gives the last day of February.
        calendar.add(Calendar.YEAR, years);
        calendar.add(Calendar.MONTH, months);
        calendar.add(Calendar.DATE, days);
        return format.format(calendar.getTime());
    }

    /** The project chosen on home ("home_project" in store_values) while it exists, else the user's first one, as home shows. */
    static int project(Context context) {
        // 0 when nothing has been saved.
        int pk = new Functions(context).getSharedPreferences().getInt("home_project", 0);
        List<EntityProject> projects = Room.Companion.database(context).DaoProject().getAll(new Utilities(context).userPk());
        for (EntityProject p : projects) if (p.getPkProject() == pk) return pk;
        // 0 when the user has no projects.
        return projects.isEmpty() ? 0 : projects.get(0).getPkProject();
    }
}
