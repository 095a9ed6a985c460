/*
 * Tests records from the add form through the records list, the reports screen and server sync. It
 * runs with native graphics and a fixed 360x640dp screen, so the report chart is drawn and can be
 * checked by pixel. add() fills FragmentAddRecords: the amount and detail, a category picked or
 * created in the picker, a day of the current month at hour:05, then save and confirm. One test
 * works offline and checks balances, list rows and report totals; the other registers on a StandIn
 * server and follows each change there, ending with the error shown once the server is down.
 */
package mic.app.gastosdecompras;

import static org.junit.Assert.*;
import static mic.app.gastosdecompras.StandIn.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.SharedPreferences;
import android.graphics.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;

import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowDialog;

import java.io.*;
import java.util.*;

import mic.app.gastosdecompras.activities.ActivityMain;
import mic.app.gastosdecompras.fragments.*;
import server.ApiServer;

/** Records added, listed, edited, deleted, reported; offline and on the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecordsTest {

    private ActivityMain activity;
    private ApiServer server;
    private final Calendar today = Calendar.getInstance();
    /**
     * The first day of the current month, day first: in May 2024 it is "01/05/2024", which is the
     * date every record added on day 1 shows.
     */
    private final String date = String.format(Locale.US, "01/%1$tm/%1$tY", today);

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void ok() {
        click(((AlertDialog) dialog()).getButton(Dialog.BUTTON_POSITIVE));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private View show(Fragment fragment) {
        activity.showFragment(fragment);
        idle();
        return fragment.getView();
    }

    private static List<String> items(View list) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < ((ListView) list).getCount(); i++) items.add(((ListView) list).getItemAtPosition(i).toString());
        return items;
    }

    private void add(String sign, String amount, String category, int day, int hour, String detail) throws Exception {
        FragmentAddRecords fragment = new FragmentAddRecords();
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        fragment.setArguments(bundle);
        View view = show(fragment);
        ((EditText) view.findViewById(R.id.editAmount)).setText(amount);
        ((EditText) view.findViewById(R.id.editDetail)).setText(detail);
        click(view.findViewById(R.id.buttonCategory));
        Dialog picker = dialog();
        ListView list = picker.findViewById(R.id.list);
        // A missing category is created from the picker and awaited in its list before it is
        // checked.
        if (!items(list).contains(category)) {
            click(picker.findViewById(R.id.buttonAdd));
            ((EditText) dialog().findViewById(R.id.editName)).setText(category);
            click(dialog().findViewById(R.id.buttonOk));
            await(() -> items(list).contains(category));
        }
        list.setItemChecked(items(list).indexOf(category), true);
        click(picker.findViewById(R.id.buttonOk));
        click(view.findViewById(R.id.buttonDate));
        ((DatePickerDialog) dialog()).getDatePicker().updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), day);
        ok();
        click(view.findViewById(R.id.buttonTime));
        TimePicker time = (TimePicker) ((ViewGroup) dialog().findViewById(android.R.id.custom)).getChildAt(0);
        time.setCurrentHour(hour);
        time.setCurrentMinute(5);
        ok();
        click(view.findViewById(R.id.buttonOk));
        // With an empty amount the form shows an error message instead of the confirm dialog, so
        // there is nothing to confirm.
        if (amount.isEmpty()) return;
        click(dialog().findViewById(R.id.buttonOk));
        // Confirming removes the form, so the wait ends once the record is saved.
        await(() -> !fragment.isAdded());
    }

    @Test
    public void addListEditDeleteAndReport() throws Exception {
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The empty amount is rejected with "Write an amount".
        add("-", "", "Food", 1, 9, "");
        assertEquals("Write an amount", text(dialog().findViewById(R.id.textBody)));
        click(activity.findViewById(R.id.buttonClose));
        FragmentAddRecords uncategorized = new FragmentAddRecords();
        Bundle expense = new Bundle();
        expense.putString("sign", "-");
        uncategorized.setArguments(expense);
        View form = show(uncategorized);
        ((EditText) form.findViewById(R.id.editAmount)).setText("3");
        click(form.findViewById(R.id.buttonOk));
        assertEquals("Category", text(dialog().findViewById(R.id.textBody)));
        click(activity.findViewById(R.id.buttonClose));
        add("-", "12", "Food", 1, 9, "lunch");
        add("-", "8", "Food", 1, 20, "dinner");
        add("+", "100", "Salary", 1, 10, "May");
        // 100 income less the expenses of 12 and 8 gives 80.00.
        assertEquals("$ 80.00", text(activity.findViewById(R.id.textBalance)));

        View screen = show(new FragmentListRecords());
        ListView list = screen.findViewById(R.id.list);
        assertEquals("All", text(screen.findViewById(R.id.buttonFilter)));
        String may = date + " 10:05 AM · Salary · +$ 100.00 · May", lunch = date + " 9:05 AM · Food · -$ 15.00 · lunch";
        // Rows are expected newest first: 8:05 PM, 10:05 AM, then 9:05 AM; the lunch row still
        // shows 12 before its edit.
        assertEquals(List.of(date + " 8:05 PM · Food · -$ 8.00 · dinner", may, lunch.replace("15", "12")), items(list));
        // Row 2, lunch, is edited to 15, and then row 0, dinner, is deleted.
        list.performItemClick(null, 2, 2);
        ((EditText) dialog().findViewById(R.id.editAmount)).setText("15");
        click(dialog().findViewById(R.id.buttonOk));
        list.performItemClick(null, 0, 0);
        click(dialog().findViewById(R.id.buttonDelete));
        assertEquals(List.of(may, lunch), items(list));
        click(screen.findViewById(R.id.buttonFilter));
        ((ListView) dialog().findViewById(R.id.listOptions)).performItemClick(null, 2, 2);
        assertEquals(List.of(lunch), items(list));
        activity.onBackPressed();
        idle();
        // Going back shows the new balance: 100 less 15 gives 85.00.
        assertEquals("$ 85.00", text(activity.findViewById(R.id.textBalance)));

        // A 5 coffee on day 2 brings Food to 15 plus 5, that is 20, so the balance is 100 less 20,
        // that is 80.
        add("-", "5", "Food", 2, 8, "coffee");
        screen = show(new FragmentReports());
        assertEquals(List.of("Food · -$ 20.00", "Salary · +$ 100.00"), items(screen.findViewById(R.id.list)));
        assertEquals("Incomes $ 100.00 · Expenses $ 20.00 · Balance $ 80.00", text(screen.findViewById(R.id.textTotal)));
        View root = activity.getWindow().getDecorView();
        // The whole window is drawn into a bitmap, saved as a PNG under target/screenshots, and
        // sampled 10 px right and 300 px down from the chart's corner for the expected colour.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screenshots").mkdirs();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screenshots/reports.png"));
        int[] xy = new int[2];
        screen.findViewById(R.id.chart).getLocationInWindow(xy);
        assertEquals(0xFFD32F2F, bitmap.getPixel(xy[0] + 10, xy[1] + 300));
        ((EditText) screen.findViewById(R.id.editSearch)).setText("LUNCH");
        click(screen.findViewById(R.id.buttonSearch));
        ListView report = screen.findViewById(R.id.list);
        assertEquals(List.of("Food · -$ 15.00"), items(report));
        report.performItemClick(null, 0, 0);
        ((ListView) dialog().findViewById(R.id.listOptions)).performItemClick(null, 0, 0);
        click(dialog().findViewById(R.id.buttonOk));
        assertEquals(0, report.getCount());
    }

    private double serverAmount() {
        // Wraps the checked exceptions so the method can be used inside await lambdas; it gives 0
        // when the server holds no movement.
        try {
            JSONObject row = StandIn.post("sync/download", new JSONObject()).getJSONArray("movements").optJSONObject(0);
            return row == null ? 0 : row.getDouble("amount");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void recordsGoToTheServerOrShowItsError() throws Exception {
        server = StandIn.start();
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        SharedPreferences store = activity.getSharedPreferences("store_values", 0);
        // The callback ignores the result; the wait below watches for the stored user key instead.
        new mic.app.gastosdecompras.server.apiV2.ServerDatabase(activity).user().requestRegister("Ana", "ana@example.com", "secret123", (s, e, m) -> { });
        await(() -> store.getInt("pk_user", 0) > 0);
        add("-", "12", "Food", 1, 9, "lunch");
        // The upload runs in the background, so the test waits until the server's first movement
        // shows the amount.
        await(() -> serverAmount() == 12);

        ListView list = show(new FragmentListRecords()).findViewById(R.id.list);
        list.performItemClick(null, 0, 0);
        ((EditText) dialog().findViewById(R.id.editAmount)).setText("15");
        click(dialog().findViewById(R.id.buttonOk));
        await(() -> serverAmount() == 15);
        list.performItemClick(null, 0, 0);
        click(dialog().findViewById(R.id.buttonDelete));
        await(() -> serverAmount() == 0);
        // With the server stopped, saving a record is expected to show "Server error".
        server.stop();
        add("+", "3", "Gift", 1, 9, "");
        assertEquals("Server error", text(dialog().findViewById(R.id.textTitle)));
    }
}
