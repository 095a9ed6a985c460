package mic.app.gastosdecompras.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import java.util.List;

import android.app.Activity;

public class ActivityCurrencyFormat extends Activity {

    public static void onDialogItemClick(ActivityCurrencyFormat activityCurrencyFormat, List list, Dialog dialog, AdapterView<?> adapterView, View view, int value, long id) { }

    public static void onFifthButtonClick(ActivityCurrencyFormat activityCurrencyFormat, View view) { }

    public static void onFirstButtonClick(ActivityCurrencyFormat activityCurrencyFormat, View view) { }

    public static void onFirstRequestFinished(ActivityCurrencyFormat activityCurrencyFormat, boolean flag, boolean flag2, String text) { }

    public static void onFirstSwitchChanged(ActivityCurrencyFormat activityCurrencyFormat, CompoundButton compoundButton, boolean flag) { }

    public static void onFormatClick(ActivityCurrencyFormat activityCurrencyFormat, int value) { }

    public static void onFourthButtonClick(ActivityCurrencyFormat activityCurrencyFormat, View view) { }

    public static void onRefreshList(ActivityCurrencyFormat activityCurrencyFormat) { }

    public static void onSecondButtonClick(ActivityCurrencyFormat activityCurrencyFormat, View view) { }

    public static void onSecondRequestFinished(ActivityCurrencyFormat activityCurrencyFormat, boolean flag, boolean flag2, String text) { }

    public static void onSecondSwitchChanged(ActivityCurrencyFormat activityCurrencyFormat, CompoundButton compoundButton, boolean flag) { }

    public static void onThirdButtonClick(ActivityCurrencyFormat activityCurrencyFormat, View view) { }

    public void onBackPressed(View view) {
        finish();
    }
}
