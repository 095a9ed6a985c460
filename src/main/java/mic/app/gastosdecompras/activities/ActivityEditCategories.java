package mic.app.gastosdecompras.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import mic.app.gastosdecompras.database.entity.EntityCategory;

import android.app.Activity;

public class ActivityEditCategories extends Activity {

    public static boolean matchesFirstFilter(ActivityEditCategories activityEditCategories, EntityCategory entityCategory) { return false; }

    public static boolean matchesSecondFilter(ActivityEditCategories activityEditCategories, EntityCategory entityCategory) { return false; }

    public static void onCategoryDialogClick(ActivityEditCategories activityEditCategories, Dialog dialog, EditText editText, EntityCategory entityCategory, View view) { }

    public static void onDialogFinished(ActivityEditCategories activityEditCategories, boolean flag) { }

    public static void onDialogItemClick(ActivityEditCategories activityEditCategories, View view, EntityCategory entityCategory, Dialog dialog, AdapterView<?> adapterView, View view2, int value, long id) { }

    public static void onFirstButtonClick(ActivityEditCategories activityEditCategories, View view) { }

    public static void onFirstCategoryTaskFinished(ActivityEditCategories activityEditCategories, EntityCategory entityCategory, Dialog dialog, boolean flag, boolean flag2, String text) { }

    public static void onListItemClick(ActivityEditCategories activityEditCategories, AdapterView<?> adapterView, View view, int value, long id) { }

    public static void onRefreshList(ActivityEditCategories activityEditCategories) { }

    public static void onSecondButtonClick(ActivityEditCategories activityEditCategories, View view) { }

    public static void onSecondCategoryTaskFinished(ActivityEditCategories activityEditCategories, EntityCategory entityCategory, Dialog dialog, boolean flag, boolean flag2, String text) { }

    public static void onServiceFinished(ActivityEditCategories activityEditCategories, boolean flag, boolean flag2, String text) { }

    public static void onThirdButtonClick(ActivityEditCategories activityEditCategories, View view) { }

    public void onBackPressed(View view) {
        finish();
    }
}
