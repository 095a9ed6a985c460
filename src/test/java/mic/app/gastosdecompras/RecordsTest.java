package mic.app.gastosdecompras;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.SharedPreferences;
import android.graphics.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.function.BooleanSupplier;

import mic.app.gastosdecompras.activities.ActivityMain;
import mic.app.gastosdecompras.fragments.*;
import mic.app.gastosdecompras.utils.Functions;
import server.ApiServer;

/** Records added, listed, edited, deleted and reported through the screens, offline and on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecordsTest {

    private ActivityMain activity;
    private ApiServer server;
    private String month, date;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    private void start() {
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        String today = new Functions(activity).getDate();
        month = today.substring(0, 7);
        date = "01/" + today.substring(5, 7) + "/" + today.substring(0, 4);
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private View show(Fragment fragment) {
        activity.showFragment(fragment);
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    private static List<String> items(View list) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < ((ListView) list).getCount(); i++) items.add(((ListView) list).getItemAtPosition(i).toString());
        return items;
    }

    /** Adds a record through the add screen; a new category through the picker. */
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
        if (!items(list).contains(category)) {
            click(picker.findViewById(R.id.buttonAdd));
            ((EditText) dialog().findViewById(R.id.editText)).setText(category);
            click(dialog().findViewById(R.id.buttonOk));
            waitFor(() -> items(list).contains(category));
        }
        list.setItemChecked(items(list).indexOf(category), true);
        click(picker.findViewById(R.id.buttonOk));
        click(view.findViewById(R.id.buttonDate));
        ((DatePickerDialog) dialog()).getDatePicker().updateDate(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(5)) - 1, day);
        click(((AlertDialog) dialog()).getButton(Dialog.BUTTON_POSITIVE));
        click(view.findViewById(R.id.buttonTime));
        TimePicker time = (TimePicker) ((ViewGroup) dialog().findViewById(android.R.id.custom)).getChildAt(0);
        time.setCurrentHour(hour);
        time.setCurrentMinute(5);
        click(((AlertDialog) dialog()).getButton(Dialog.BUTTON_POSITIVE));
        click(view.findViewById(R.id.buttonOk));
        if (amount.isEmpty()) return;
        click(dialog().findViewById(R.id.buttonOk));
        waitFor(() -> !fragment.isAdded());
    }

    @Test
    public void addListEditDeleteAndReport() throws Exception {
        start();
        add("-", "", "Food", 1, 9, "");
        assertEquals("Write an amount above zero", text(dialog().findViewById(R.id.textBody)));
        add("-", "12", "Food", 1, 9, "lunch");
        add("-", "8", "Food", 1, 20, "dinner");
        add("+", "100", "Salary", 1, 10, "May");

        View screen = show(new FragmentListRecords());
        ListView list = screen.findViewById(R.id.list);
        assertEquals(List.of(date + " 20:05 · Food · -8 · dinner", date + " 10:05 · Salary · +100 · May", date + " 09:05 · Food · -12 · lunch"), items(list));
        list.performItemClick(null, 2, 2);
        ((EditText) dialog().findViewById(R.id.editAmount)).setText("15");
        click(dialog().findViewById(R.id.buttonOk));
        list.performItemClick(null, 0, 0);
        click(dialog().findViewById(R.id.buttonDelete));
        assertEquals(List.of(date + " 10:05 · Salary · +100 · May", date + " 09:05 · Food · -15 · lunch"), items(list));
        click(screen.findViewById(R.id.buttonFilter));
        ((ListView) dialog().findViewById(R.id.list)).performItemClick(null, 2, 2);
        assertEquals(List.of(date + " 09:05 · Food · -15 · lunch"), items(list));
        click(screen.findViewById(R.id.buttonPrevious));
        assertEquals(0, list.getCount());

        add("-", "5", "Food", 2, 8, "coffee");
        screen = show(new FragmentReports());
        assertEquals(List.of("Salary · +100", "Food · -20"), items(screen.findViewById(R.id.list)));
        assertEquals("Incomes 100 · Expenses 20 · Balance 80", text(screen.findViewById(R.id.textTotal)));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screenshots").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screenshots/reports.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int[] xy = new int[2];
        screen.findViewById(R.id.chart).getLocationInWindow(xy);
        assertEquals(0xFFD32F2F, bitmap.getPixel(xy[0] + 10, xy[1] + 300));
        ((EditText) screen.findViewById(R.id.editSearch)).setText("LUNCH");
        click(screen.findViewById(R.id.buttonSearch));
        ListView report = screen.findViewById(R.id.list);
        assertEquals(List.of("Food · -15"), items(report));
        report.performItemClick(null, 0, 0);
        ((ListView) dialog().findViewById(R.id.list)).performItemClick(null, 0, 0);
        click(dialog().findViewById(R.id.buttonOk));
        assertEquals(0, report.getCount());
    }

    private JSONObject post(String route, JSONObject body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + route).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes());
        }
        return new JSONObject(new String(http.getInputStream().readAllBytes()));
    }

    private double serverAmount(SharedPreferences store) {
        try {
            JSONArray rows = post("sync/download", new JSONObject().put("token", store.getString("token", ""))).getJSONArray("movements");
            return rows.length() == 0 ? 0 : rows.getJSONObject(0).getDouble("amount");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void recordsGoToTheServerAndItsErrorsAreShown() throws Exception {
        server = ApiServer.start(0);
        start();
        SharedPreferences store = activity.getSharedPreferences("store_values", 0);
        JSONObject login = post("user/register", new JSONObject().put("name", "Ana").put("email", "ana@example.com").put("password", "secret123"));
        store.edit().putString("server_url", "http://127.0.0.1:" + server.port() + "/").putInt("pk_user", login.getJSONObject("user").getInt("pk_user"))
                .putInt("owner", 1).putString("token", login.getString("token")).commit();
        add("-", "12", "Food", 1, 9, "lunch");
        assertEquals(12, serverAmount(store), 0);

        ListView list = show(new FragmentListRecords()).findViewById(R.id.list);
        list.performItemClick(null, 0, 0);
        ((EditText) dialog().findViewById(R.id.editAmount)).setText("15");
        click(dialog().findViewById(R.id.buttonOk));
        waitFor(() -> serverAmount(store) == 15);
        assertEquals(15, serverAmount(store), 0);
        list.performItemClick(null, 0, 0);
        click(dialog().findViewById(R.id.buttonDelete));
        waitFor(() -> serverAmount(store) == 0);
        assertEquals(0, serverAmount(store), 0);

        server.stop();
        add("+", "3", "Gift", 1, 9, "");
        assertEquals("Server error", text(dialog().findViewById(R.id.textTitle)));
        assertEquals(List.of(date + " 09:05 · Gift · +3 · "), items(show(new FragmentListRecords()).findViewById(R.id.list)));
    }
}
