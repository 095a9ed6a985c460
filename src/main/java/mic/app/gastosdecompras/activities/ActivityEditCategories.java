/*
 * Lists the user's categories of the current sign ("-" or "+") whose names contain the search
 * text, ignoring case. Tapping a row opens an options list: the first option renames the category
 * through the name dialog, and any other option deletes it. Adds, renames and deletes change Room
 * first and reach the server only when the user is logged in. Server callbacks stop the refresh
 * spinner, show any error and reload the list. Swiping down runs a full sync.
 */
package mic.app.gastosdecompras.activities;

import android.app.*;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.*;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import java.util.List;
import java.util.stream.Collectors;

import mic.app.gastosdecompras.R;
import mic.app.gastosdecompras.database.Room;
import mic.app.gastosdecompras.database.entity.EntityCategory;
import mic.app.gastosdecompras.server.apiV2.RequestCategory;
import mic.app.gastosdecompras.server.apiV2.ServerDatabase;
import mic.app.gastosdecompras.utils.*;

/** Categories of one sign, filtered by text: add, rename, delete. */
public class ActivityEditCategories extends Activity {

    private static final String TAG = "ACTIVITY_EDIT_CATEGORIES";

    private Room room;
    private Utilities utilities;
    private CustomDialog customDialog;
    private List<EntityCategory> categories;
    /**
     * Starts as "-" and flips between "-" and "+" only through switchSign; new categories take the
     * current sign.
     */
    private String sign = "-";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_categories);
        init();
        findViewById();
        loadList();
    }

    private void init() {
        room = Room.Companion.database(this);
        utilities = new Utilities(this);
        customDialog = new CustomDialog(this);
    }

    private void findViewById() {
        int[] buttons = {R.id.buttonSign, R.id.buttonSearch, R.id.buttonAdd, R.id.buttonBack};
        // The index picks each button's action in EditCategoriesClickListener, so the array order
        // matters.
        for (int i = 0; i < 4; i++) findViewById(buttons[i]).setOnClickListener(new EditCategoriesClickListener(this, i));
        ((ListView) findViewById(R.id.listCategories)).setOnItemClickListener(new ItemClickDispatcher(this, 0));
        ((SwipeRefreshLayout) findViewById(R.id.swipeRefresh)).setOnRefreshListener(new EditCategoriesCallbacks(this));
    }

    private void loadList() {
        Log.i(TAG, "loadList()");
        // The two filters are applied one after the other. The filtered list is kept in the
        // adapter's order so that a row position indexes it in onListItemClick.
        categories = room.DaoCategory().getAll(utilities.userPk()).stream()
                .filter(new CategoryFilter(this, 0)).filter(new CategoryFilter(this, 1)).collect(Collectors.toList());
        ((ListView) findViewById(R.id.listCategories)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                categories.stream().map(EntityCategory::getName).toArray()));
    }

    private void showNameDialog(EntityCategory category) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_category);
        EditText editName = dialog.findViewById(R.id.editName);
        // A null category means a new one, so the name field starts empty.
        if (category != null) editName.setText(category.getName());
        dialog.findViewById(R.id.buttonOk).setOnClickListener(new DialogButtonClick(this, dialog, editName, category, 0));
    }

    private void categoryDialogClick(Dialog dialog, EditText editName, EntityCategory category) {
        String name = editName.getText().toString().trim();
        if (name.isEmpty()) {
            customDialog.createDialog(R.string.empty_fields, getString(R.string.name), R.layout.dialog_attention);
            return;
        }
        // Task 0 adds a category and task 1 renames one; the task also chooses the server request
        // below.
        int task = category == null ? 0 : 1;
        if (task == 0) {
            category = new EntityCategory();
            category.setFkUser(utilities.userPk());
            category.setSign(sign);
        }
        category.setName(name);
        // Add and rename both go through insert, and the returned id is stored as the key before
        // the server request sends the category.
        category.setPkCategory((int) room.DaoCategory().insert(category));
        if (utilities.isLogged()) {
            EditCategoryFinishCallback callback = new EditCategoryFinishCallback(this, category, dialog, task);
            if (task == 0) new RequestCategory(this).requestInsert(category, callback);
            else new RequestCategory(this).requestUpdate(category, callback);
        }
        // The dialog closes and the list reloads right away, without waiting for the server; its
        // answer reloads the list again.
        dialog.dismiss();
        loadList();
    }

    private void optionClick(EntityCategory category, Dialog dialog, int position) {
        dialog.dismiss();
        // Position 0 of category_options renames; any other position deletes.
        if (position == 0) {
            showNameDialog(category);
            return;
        }
        // The local row is deleted whether or not the user is logged in or the server call
        // succeeds.
        room.DaoCategory().delete(category);
        if (utilities.isLogged()) new RequestCategory(this).requestDelete(category, new EditCategoriesCallbacks(this));
        loadList();
    }

    private void serviceFinished(boolean success, String message) {
        ((SwipeRefreshLayout) findViewById(R.id.swipeRefresh)).setRefreshing(false);
        // A failure shows the server's message, and the list reloads in both cases.
        if (!success) customDialog.createDialog(R.string.server_error, message, R.layout.dialog_attention);
        loadList();
    }

    public static boolean matchesSign(ActivityEditCategories a, EntityCategory category) { return a.sign.equals(category.getSign()); }

    public static boolean matchesSearch(ActivityEditCategories a, EntityCategory category) {
        // The search text is read from the field on each test; an empty text matches every name,
        // because contains("") is always true.
        return category.getName().toLowerCase().contains(a.<EditText>findViewById(R.id.editSearch).getText().toString().trim().toLowerCase());
    }

    public static void onCategoryDialogClick(ActivityEditCategories a, Dialog dialog, EditText editText, EntityCategory category, View view) { a.categoryDialogClick(dialog, editText, category); }

    public static void onDialogFinished(ActivityEditCategories a, boolean error) { a.loadList(); }

    public static void onDialogItemClick(ActivityEditCategories a, View view, EntityCategory category, Dialog dialog, AdapterView<?> parent, View row, int position, long id) { a.optionClick(category, dialog, position); }

    public static void onSignClick(ActivityEditCategories a, View view) { a.switchSign((Button) view); }

    private void switchSign(Button button) {
        sign = sign.equals("-") ? "+" : "-";
        button.setText(sign);
        loadList();
    }

    public static void onSearchClick(ActivityEditCategories a, View view) { a.loadList(); }

    public static void onAddClick(ActivityEditCategories a, View view) { a.showNameDialog(null); }

    /**
     * The list only changes on loadList, so typing in the search field does not shift positions
     * until search is pressed.
     */
    public static void onListItemClick(ActivityEditCategories a, AdapterView<?> parent, View view, int position, long id) { a.showOptions(view, a.categories.get(position)); }

    private void showOptions(View view, EntityCategory category) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_list);
        ListView listItems = dialog.findViewById(R.id.listItems);
        listItems.setAdapter(ArrayAdapter.createFromResource(this, R.array.category_options, android.R.layout.simple_list_item_1));
        listItems.setOnItemClickListener(new CategoryOrProjectItemClick(this, view, category, dialog, 0));
    }

    public static void onRefreshList(ActivityEditCategories a) { a.refreshList(); }

    /** Syncs with the server; EditCategoriesCallbacks.finished reloads the list. */
    private void refreshList() {
        new ServerDatabase(this).sync().requestSync(new EditCategoriesCallbacks(this));
    }

    public static void onInsertFinished(ActivityEditCategories a, EntityCategory category, Dialog dialog, boolean success, boolean hasError, String message) { a.serviceFinished(success, message); }

    public static void onUpdateFinished(ActivityEditCategories a, EntityCategory category, Dialog dialog, boolean success, boolean hasError, String message) { a.serviceFinished(success, message); }

    public static void onServiceFinished(ActivityEditCategories a, boolean success, boolean hasError, String message) { a.serviceFinished(success, message); }

    public void onBackPressed(View view) {
        finish();
    }
}
