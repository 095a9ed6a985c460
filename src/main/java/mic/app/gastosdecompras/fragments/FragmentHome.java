/*
 * Shows the balance of the chosen project over the chosen period, and hosts the entry points to
 * the other screens. load reads the project and period from shared preferences, resolves the
 * project, gets its movements in the date range, and totals them per category, counting incomes as
 * positive and expenses as negative. Choosing a project or period writes the new value to
 * preferences and reloads. A swipe requests a sync, and its reply stops the spinner and reloads.
 * The static methods receive the fragment from the listeners and forward to private members that
 * share the fields set in init and load.
 */
package mic.app.gastosdecompras.fragments;

import android.app.*;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.*;
import android.widget.*;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.*;
import java.util.function.DoubleFunction;

import app.meldatro.listeners.*;
import mic.app.gastosdecompras.R;
import mic.app.gastosdecompras.activities.*;
import mic.app.gastosdecompras.database.Room;
import mic.app.gastosdecompras.database.entity.*;
import mic.app.gastosdecompras.models.ModelCategory;
import mic.app.gastosdecompras.server.apiV2.ServerDatabase;
import mic.app.gastosdecompras.utils.*;

/** The hub: the balance of the chosen project and period, and the views that open every screen. */
public class FragmentHome extends Fragment {

    /**
     * Also serves as the log tag for this screen.
     */
    private static final String TAG = "FRAGMENT_HOME";

    /** HomeClickListener's index of each view, in order. */
    private static final int[] VIEWS = {R.id.buttonIncome, R.id.buttonExpense, R.id.buttonRecords, R.id.buttonReports,
            R.id.buttonProjects, R.id.buttonSubUsers, R.id.buttonDatabase, R.id.buttonSettings, R.id.buttonAccount,
            R.id.textProject, R.id.textPeriod};

    /**
     * Set in onAttach, before onCreateView uses it.
     */
    private Activity activity;
    private View view;
    private Room room;
    private Utilities utilities;
    private Functions functions;
    private CustomDialog customDialog;

    /** Chosen project and period ("home_project", "home_period"); HomeFilter 3's sign. */
    private int pkProject, period;
    private String sign;

    public FragmentHome() { super(R.layout.fragment_home); }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires a host that is an Activity, and show further casts it to ActivityMain.
        this.activity = (Activity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        // The order matters: init creates room and functions, listeners are wired next, and load
        // then fills the views and creates utilities.
        init();
        findViewById(view);
        load();
        return view;
    }

    private void init() {
        room = Room.Companion.database(activity);
        functions = new Functions(activity);
        customDialog = new CustomDialog(activity);
    }

    private void findViewById(View view) {
        for (int i = 0; i < VIEWS.length; i++) {
            // VIEWS holds eleven views, so the listener indices run from 0 to 10 in array order.
            view.findViewById(VIEWS[i]).setOnClickListener(new HomeClickListener(this, i));
        }
        ((SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh)).setOnRefreshListener(new HomeRefreshListener(this));
    }

    private void load() {
        Log.i(TAG, "load()");
        // Recreated on every load, which also makes utilities available to isUserProject once the
        // first load has run.
        utilities = new Utilities(activity);
        pkProject = functions.getSharedPreferences().getInt("home_project", 0);
        // With nothing saved, the project is 0 and the period is 1.
        period = functions.getSharedPreferences().getInt("home_period", 1);
        // n is how many characters of today's date the period keeps: 10 for a day, 7 for a month,
        // 4 for a year and 0 for all. The period must be between 0 and 3.
        int user = utilities.userPk(), n = new int[]{10, 7, 4, 0}[period];
        List<EntityProject> projects = room.DaoProject().getAll(user);
        // Takes the first project that passes HomeFilter 0, otherwise the first that passes
        // HomeFilter 2, otherwise a blank EntityProject. The fallback stream is built and run even
        // when the first match exists.
        EntityProject project = (EntityProject) projects.stream().filter(new HomeFilter(this, 0)).findFirst()
                .orElse(projects.stream().filter(new HomeFilter(this, 2)).findFirst().orElse(new EntityProject()));
        // The project home falls back to becomes the chosen one, so adding a project doesn't change it.
        if (project.getPkProject() != pkProject) functions.getSharedPreferences().edit().putInt("home_project", pkProject = project.getPkProject()).apply();
        ((TextView) view.findViewById(R.id.textProject)).setText(project.getName());
        ((TextView) view.findViewById(R.id.textPeriod)).setText(getResources().getStringArray(R.array.home_periods)[period]);
        // Dates compare as text: the period keeps n characters of today.
        String today = functions.getDate().substring(0, n);
        // With n = 7 and a date shaped YYYY-MM-DD, the range runs from YYYY-MM-01 to YYYY-MM-31.
        // With n = 10 both ends are today. With n = 0 the range runs from 0000-01-01 to
        // 9999-12-31, which covers every movement.
        List<EntityMovement> movements = room.DaoMovement().getBetween(user, project.getPkProject(), today + "0000-01-01".substring(n), today + "9999-12-31".substring(n));
        List<ModelCategory> totals = new ArrayList<>();
        // Incomes are listed before expenses, and the list keeps that order.
        for (String s : new String[]{"+", "-"}) {
            // The sign field must be set before filtering, because HomeFilter 3 reads it to pick
            // categories.
            sign = s;
            // Categories are fetched again for each sign.
            for (Object o : room.DaoCategory().getAll(user).stream().filter(new HomeFilter(this, 3)).toArray()) {
                EntityCategory c = (EntityCategory) o;
                // Each category's amount comes from summing its movements within the period
                // through AmountFunction(0). A category with no movements gets 0.
                double amount = movements.stream().filter(m -> m.getFkCategory() == c.getPkCategory()).mapToDouble(new AmountFunction(0)).sum();
                // Expense totals are stored negated. An income category at 100 and an expense
                // category at 40 become 100 and -40.
                totals.add(new ModelCategory(c.getPkCategory(), c.getName(), s, s.equals("+") ? amount : 0 - amount));
            }
        }
        // Built once and reused for the balance and every row.
        DoubleFunction<String> formatter = ActivityCurrencyFormat.formatter(activity);
        ((TextView) view.findViewById(R.id.textBalance)).setText(formatter.apply(totals.stream().mapToDouble(new AmountFunction(5)).sum()));
        ((ListView) view.findViewById(R.id.listCategories)).setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                totals.stream().map(t -> t.getName() + "  " + formatter.apply(t.getAmount())).toArray()));
    }

    private void choose(String key, int value) {
        // SharedPreferences.apply updates the in-memory values at once, so the load that follows
        // already reads the new choice.
        functions.getSharedPreferences().edit().putInt(key, value).apply();
        load();
    }

    private void show(Fragment fragment) {
        // The host must be ActivityMain, which swaps in the given fragment.
        Log.i(TAG, "show(): " + fragment.getClass().getSimpleName());
        ((ActivityMain) activity).showFragment(fragment);
    }

    private void addRecord(String sign) {
        Fragment fragment = new FragmentAddRecords();
        fragment.setArguments(new Bundle());
        // The new screen receives "+" for an income or "-" for an expense under the key "sign".
        fragment.getArguments().putString("sign", sign);
        show(fragment);
    }

    private void showProjects(View anchor) {
        List<EntityProject> projects = room.DaoProject().getAll(utilities.userPk());
        // Keeps only the projects that pass HomeFilter 1.
        projects.removeIf(new HomeFilter(this, 1).negate());
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, projects.stream().map(EntityProject::getName).toArray()));
        // The popup is as wide as the anchor view and is created focusable.
        PopupWindow popup = new PopupWindow(list, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The same filtered list is passed in, so a clicked position maps back to the project
        // shown at that row.
        list.setOnItemClickListener(new CurrencyOrHomeItemClick(this, projects, popup, 1));
        popup.showAsDropDown(anchor);
    }

    private void showPeriods() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_period);
        String[] names = getResources().getStringArray(R.array.home_periods);
        // Four entries, matching the four values of n in load and the indices 0 to 3 used by
        // onTodayClick through onAllClick.
        for (int i = 0; i < 4; i++) {
            TextView text = new TextView(activity);
            text.setText(names[i]);
            text.setPadding(24, 24, 24, 24);
            ((ViewGroup) dialog.findViewById(R.id.layoutPeriods)).addView(text);
            text.setOnClickListener(new HomeDialogClickListener(this, dialog, i));
        }
    }

    private void periodChosen(Dialog dialog, int period) {
        dialog.dismiss();
        choose("home_period", period);
    }

    private void projectChosen(EntityProject project, PopupWindow popup) {
        popup.dismiss();
        choose("home_project", project.getPkProject());
    }

    /** RequestSync answers at once when nobody is logged in. */
    private void swipeRefresh() {
        // The reply reaches onFinishedWithError through HomeRefreshListener.
        new ServerDatabase(activity).sync().requestSync(new HomeRefreshListener(this));
    }

    private void refreshFinished(boolean failed, String message) {
        // The sync reply can arrive after the fragment has left its activity, and the reload below
        // needs the view and resources.
        if (!isAdded()) return;
        ((SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh)).setRefreshing(false);
        // Reloads even when the sync fails, so the screen still shows the local data.
        load();
        if (failed) customDialog.createDialog(R.string.server_error, message, R.layout.dialog_attention);
    }

    /**
     * Reads the sign that load set, so it is only meaningful while load is looping.
     */
    public static boolean filterCategory(FragmentHome f, EntityCategory entityCategory) { return f.sign.equals(entityCategory.getSign()); }

    public static boolean isChosenProject(FragmentHome f, EntityProject entityProject) { return entityProject.getPkProject() == f.pkProject; }

    public static boolean isActiveProject(FragmentHome f, EntityProject entityProject) { return entityProject.getActive() == 1; }

    public static boolean isUserProject(FragmentHome f, EntityProject entityProject) { return entityProject.getFkUser() == f.utilities.userPk(); }

    public static void onIncomeClick(FragmentHome f, View view) { f.addRecord("+"); }

    public static void onExpenseClick(FragmentHome f, View view) { f.addRecord("-"); }

    public static void onRecordsClick(FragmentHome f, View view) { f.show(new FragmentListRecords()); }

    public static void onReportsClick(FragmentHome f, View view) { f.show(new FragmentReports()); }

    public static void onProjectsClick(FragmentHome f, View view) { f.show(new FragmentProjects()); }

    public static void onSubUsersClick(FragmentHome f, View view) { f.show(new FragmentSubUsers()); }

    public static void onDatabaseClick(FragmentHome f, View view) { f.show(new FragmentDatabase()); }

    public static void onSettingsClick(FragmentHome f, View view) { f.show(new FragmentSettings()); }

    public static void onAccountClick(FragmentHome fragmentHome, View view) { fragmentHome.account(); }

    /** The account screen, or the login screen for a user who has not logged in. */
    private void account() {
        // Opening ActivityLogin leaves this fragment in place underneath.
        if (utilities.isLogged()) show(new FragmentUser());
        else startActivity(new Intent(activity, ActivityLogin.class));
    }

    public static void onProjectPickerClick(FragmentHome f, View view) { f.showProjects(view); }

    public static void onEleventhViewClick(FragmentHome f, View view) { f.showPeriods(); }

    public static void onTodayClick(FragmentHome f, Dialog dialog, View view) { f.periodChosen(dialog, 0); }

    public static void onMonthClick(FragmentHome f, Dialog dialog, View view) { f.periodChosen(dialog, 1); }

    public static void onYearClick(FragmentHome f, Dialog dialog, View view) { f.periodChosen(dialog, 2); }

    public static void onAllClick(FragmentHome f, Dialog dialog, View view) { f.periodChosen(dialog, 3); }

    public static void onPopupItemClick(FragmentHome f, List list, PopupWindow popup, AdapterView<?> parent, View view, int position, long id) { f.projectChosen((EntityProject) list.get(position), popup); }

    /**
     * The hasError flag is dropped, and the failure flag is the negation of success.
     */
    public static void onFinishedWithError(FragmentHome f, boolean success, boolean hasError, String message) { f.refreshFinished(!success, message); }

    public static void onSwipeRefresh(FragmentHome f) { f.swipeRefresh(); }
}
