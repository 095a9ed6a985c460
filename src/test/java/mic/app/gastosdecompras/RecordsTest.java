package mic.app.gastosdecompras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdecompras.activities.ActivityMain;
import mic.app.gastosdecompras.fragments.FragmentAddRecords;
import mic.app.gastosdecompras.fragments.FragmentListRecords;
import mic.app.gastosdecompras.fragments.FragmentReports;
import mic.app.gastosdecompras.utils.Functions;

/** Records added, listed, edited, deleted and reported, through the screens as the app opens them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecordsTest {

    private ActivityMain activity;
    private String today;

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private View show(Fragment fragment) {
        activity.showFragment(fragment);
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    private static List<String> items(ListView list) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) items.add(list.getAdapter().getItem(i).toString());
        return items;
    }

    private void add(String sign, String amount, String category, int day, int hour, String detail) {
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
        }
        list.setItemChecked(items(list).indexOf(category), true);
        click(picker.findViewById(R.id.buttonOk));
        click(view.findViewById(R.id.buttonDate));
        ((DatePicker) dialog().findViewById(R.id.datePicker)).updateDate(Integer.parseInt(today.substring(0, 4)), Integer.parseInt(today.substring(5, 7)) - 1, day);
        click(dialog().findViewById(R.id.buttonOk));
        click(view.findViewById(R.id.buttonTime));
        ((TimePicker) dialog().findViewById(R.id.timePicker)).setCurrentHour(hour);
        ((TimePicker) dialog().findViewById(R.id.timePicker)).setCurrentMinute(5);
        click(dialog().findViewById(R.id.buttonOk));
        click(view.findViewById(R.id.buttonOk));
        if (!amount.isEmpty()) click(dialog().findViewById(R.id.buttonOk));
    }

    @Test
    public void addListEditDeleteAndReport() throws Exception {
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        today = new Functions(activity).getDate();
        String date = "01/" + today.substring(5, 7) + "/" + today.substring(0, 4);
        add("-", "", "Food", 1, 9, "");
        assertEquals("Write an amount above zero", ((TextView) dialog().findViewById(R.id.textBody)).getText().toString());
        add("-", "12", "Food", 1, 9, "lunch");
        add("-", "8", "Food", 1, 20, "dinner");
        add("+", "100", "Salary", 1, 10, "May");

        View screen = show(new FragmentListRecords());
        ListView list = screen.findViewById(R.id.list);
        assertEquals(List.of(date + " 20:05 · Food · -8 · dinner", date + " 10:05 · Salary · +100 · May", date + " 09:05 · Food · -12 · lunch"), items(list));
        list.performItemClick(null, 2, 2);
        Dialog record = dialog();
        ((EditText) record.findViewById(R.id.editAmount)).setText("15");
        click(record.findViewById(R.id.buttonTime));
        ((TimePicker) dialog().findViewById(R.id.timePicker)).setCurrentHour(13);
        click(dialog().findViewById(R.id.buttonOk));
        click(record.findViewById(R.id.buttonOk));
        list.performItemClick(null, 0, 0);
        click(dialog().findViewById(R.id.buttonDelete));
        assertEquals(List.of(date + " 13:05 · Food · -15 · lunch", date + " 10:05 · Salary · +100 · May"), items(list));
        assertEquals("Incomes 100 · Expenses 15 · Balance 85", ((TextView) screen.findViewById(R.id.textTotal)).getText().toString());
        click(screen.findViewById(R.id.buttonFilter));
        ((ListView) dialog().findViewById(R.id.list)).performItemClick(null, 2, 2);
        assertEquals(List.of(date + " 13:05 · Food · -15 · lunch"), items(list));

        add("-", "5", "Food", 2, 8, "coffee");
        screen = show(new FragmentReports());
        ListView report = screen.findViewById(R.id.list);
        assertEquals(List.of("Salary · +100", "Food · -20"), items(report));
        ((EditText) screen.findViewById(R.id.editSearch)).setText("LUNCH");
        click(screen.findViewById(R.id.buttonSearch));
        assertEquals(List.of("Food · -15"), items(report));
        report.performItemClick(null, 0, 0);
        assertEquals(List.of(date + " 13:05 · Food · -15 · lunch"), items(dialog().findViewById(R.id.list)));
        click(screen.findViewById(R.id.buttonClear));
        assertEquals("Incomes 100 · Expenses 20 · Balance 80", ((TextView) screen.findViewById(R.id.textTotal)).getText().toString());

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/reports.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int[] xy = new int[2];
        screen.findViewById(R.id.chart).getLocationInWindow(xy);
        assertEquals(0xFFD32F2F, bitmap.getPixel(xy[0] + 10, xy[1] + 300));
    }
}
