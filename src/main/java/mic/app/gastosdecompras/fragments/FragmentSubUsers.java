/*
 * Lists the user's sub-users from Room. For an owner only, it lets them add a sub-user with add,
 * update and delete permissions, edit those permissions, change a password or disable a sub-user.
 * Each action goes to the server through ServerDatabase with a SubUserFinishCallback that carries
 * the fragment, row index, model and open dialog. requestFinished closes the dialog, and
 * syncFinished stops the spinner and reloads the list from Room. Check boxes write into the shared
 * permissions array as they change, and setPermissions copies a three-slot block of it into the
 * entity just before a request.
 */
package mic.app.gastosdecompras.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.*;
import android.widget.*;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import java.util.*;

import apiv2.callbacks.SubUserFinishCallback;
import app.meldatro.listeners.*;
import mic.app.gastosdecompras.R;
import mic.app.gastosdecompras.activities.*;
import mic.app.gastosdecompras.database.Room;
import mic.app.gastosdecompras.database.entity.EntitySubUser;
import mic.app.gastosdecompras.models.ModelSubuser;
import mic.app.gastosdecompras.server.apiV2.ServerDatabase;
import mic.app.gastosdecompras.utils.*;

/** The owner's sub-users: add one, edit its permissions, change its password, disable it. */
public class FragmentSubUsers extends Fragment {

    private static final String TAG = "FRAGMENT_SUB_USERS";

    /**
     * The order matches the permission slots: add, update, delete.
     */
    private static final int[] CHECKS = {R.id.checkAdd, R.id.checkUpdate, R.id.checkDelete};

    public FragmentSubUsers() { super(R.layout.fragment_list); }

    private Context context;
    private Room room;
    private CustomDialog customDialog;
    private Utilities utilities;

    private SwipeRefreshLayout swipeRefresh;
    private ListView listSubUsers;
    /**
     * Filled from Room in list order below the header; it is cleared and refilled, never replaced.
     */
    private final List<ModelSubuser> subUsers = new ArrayList<>();

    /** add, update, delete: 0-2 in the add dialog, 3-5 in the edit one. */
    private final int[] permissions = new int[6];

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // init first, since the later steps use the context, room and utilities it sets.
        init();
        findViewById(view);
        loadSubUsers();
    }

    private void init() {
        context = getContext();
        room = Room.Companion.database(context);
        utilities = new Utilities(context);
        customDialog = new CustomDialog(context);
    }

    private void findViewById(View view) {
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(new FragmentSubUsersListener(this));
        listSubUsers = view.findViewById(R.id.listItems);
        // Non-owners get neither the add header nor a click listener, so their list only shows the
        // sub-users.
        if (!utilities.isOwner()) return;
        TextView header = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, listSubUsers, false);
        header.setText(R.string.sub_user_add);
        listSubUsers.addHeaderView(header);
        listSubUsers.setOnItemClickListener(new ItemClickDispatcher(this, 6));
    }

    private void loadSubUsers() {
        Log.i(TAG, "loadSubUsers()");
        // Cleared first so a reload after a sync does not append duplicates.
        subUsers.clear();
        for (EntitySubUser subUser : room.DaoSubUser().getAll(utilities.userPk())) subUsers.add(new ModelSubuser(subUser));
        // ArrayAdapter shows each model's toString as its row text.
        listSubUsers.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, subUsers));
    }

    private Dialog showDialogEdit(int first) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_edit);
        for (int i = 0; i < 3; i++) {
            CompoundButton check = dialog.findViewById(CHECKS[i]);
            // Each check starts from its stored slot and only then gets its listener, so setting
            // the initial state does not write back through it.
            check.setChecked(permissions[first + i] == 1);
            // The listener gets slot first + i; e.g. first 3 and i 2 give slot 5, the edit
            // dialog's delete permission.
            check.setOnCheckedChangeListener(new FragmentSubUsersCheckedListener(this, first + i));
        }
        return dialog;
    }

    public static void onListItemClick(FragmentSubUsers f, AdapterView<?> adapterView, View view, int position, long id) { f.listItemClick(position); }

    /** Row 0 is the header that adds a sub-user. */
    private void listItemClick(int position) {
        if (position == 0) {
            // A new sub-user starts with every permission unchecked.
            Arrays.fill(permissions, 0);
            Dialog dialog = showDialogEdit(0);
            dialog.findViewById(R.id.buttonOk).setOnClickListener(new FragmentSubUsersClickListener(0, dialog, this));
            dialog.findViewById(R.id.buttonClose).setOnClickListener(new FragmentSubUsersClickListener(1, dialog, this));
            return;
        }
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_item_options);
        ListView listOptions = dialog.findViewById(R.id.listOptions);
        listOptions.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.sub_user_options)));
        // position - 1 undoes the header offset and gives the index in subUsers.
        listOptions.setOnItemClickListener(new ItemClickListener(position - 1, dialog, this));
        dialog.findViewById(R.id.buttonClose).setOnClickListener(new FragmentSubUsersClickListener(2, dialog, this));
    }

    public static void onDialogItemClick(FragmentSubUsers f, int value, Dialog dialog, AdapterView<?> adapterView, View view, int value2, long id) { f.dialogItemClick(value, dialog, value2); }

    private void dialogItemClick(int position, Dialog options, int option) {
        // The options dialog closes before the chosen dialog opens.
        options.dismiss();
        ModelSubuser model = subUsers.get(position);
        EntitySubUser subUser = model.getSubUser();
        Dialog dialog;
        if (option == 0) {
            // The edit dialog's slots start from the sub-user's current permissions.
            permissions[3] = subUser.getColumnAdd();
            permissions[4] = subUser.getColumnUpdate();
            permissions[5] = subUser.getColumnDelete();
            dialog = showDialogEdit(3);
            // The edit layout also serves the add dialog; for editing, the name, email and
            // password fields are hidden so only the checks remain.
            for (int id : new int[]{R.id.editName, R.id.editEmail, R.id.editPassword}) dialog.findViewById(id).setVisibility(View.GONE);
            dialog.findViewById(R.id.buttonOk).setOnClickListener(new DialogButtonClick(this, dialog, model, subUser, 4));
        } else if (option == 1) {
            dialog = customDialog.buildDialog(R.layout.dialog_password);
            dialog.findViewById(R.id.checkEnabled).setVisibility(View.GONE);
            // The second password field is passed to the listener so passwordClick can compare
            // both entries.
            dialog.findViewById(R.id.buttonOk).setOnClickListener(new DialogActionClickListener(this, model, position, dialog, dialog.findViewById(R.id.editPassword2)));
        } else {
            dialog = customDialog.buildDialog(R.layout.dialog_confirm);
            ((TextView) dialog.findViewById(R.id.textBody)).setText(R.string.sub_user_question_disable);
            dialog.findViewById(R.id.buttonOk).setOnClickListener(new DialogActionClick(this, dialog, model, 8));
        }
        dialog.findViewById(R.id.buttonClose).setOnClickListener(new DialogViewClickListener(dialog, 0));
    }

    public static void onNewAddChanged(FragmentSubUsers f, CompoundButton v, boolean b) { f.checkChanged(0, b); }

    public static void onNewUpdateChanged(FragmentSubUsers f, CompoundButton v, boolean b) { f.checkChanged(1, b); }

    public static void onNewDeleteChanged(FragmentSubUsers f, CompoundButton v, boolean b) { f.checkChanged(2, b); }

    public static void onEditAddChanged(FragmentSubUsers f, CompoundButton v, boolean b) { f.checkChanged(3, b); }

    public static void onEditUpdateChanged(FragmentSubUsers f, CompoundButton v, boolean b) { f.checkChanged(4, b); }

    public static void onEditDeleteChanged(FragmentSubUsers f, CompoundButton v, boolean b) { f.checkChanged(5, b); }

    private void checkChanged(int index, boolean checked) { permissions[index] = checked ? 1 : 0; }

    private void setPermissions(EntitySubUser subUser, int first) {
        subUser.setColumnAdd(permissions[first]);
        subUser.setColumnUpdate(permissions[first + 1]);
        subUser.setColumnDelete(permissions[first + 2]);
    }

    public static void onAddClick(FragmentSubUsers f, Dialog dialog, View view) { f.addClick(dialog); }

    private void addClick(Dialog dialog) {
        EntitySubUser subUser = new EntitySubUser();
        subUser.setFkUser(utilities.userPk());
        // Name and email are trimmed; the password is sent as typed.
        subUser.setName(dialog.<EditText>findViewById(R.id.editName).getText().toString().trim());
        subUser.setEmail(dialog.<EditText>findViewById(R.id.editEmail).getText().toString().trim());
        setPermissions(subUser, 0);
        // -1 and a null model mark a new sub-user that has no row yet.
        new ServerDatabase(context).subUser().requestInsert(subUser, dialog.<EditText>findViewById(R.id.editPassword).getText().toString(),
                new SubUserFinishCallback(this, -1, null, dialog));
    }

    public static void onAddCloseClick(FragmentSubUsers f, Dialog dialog, View view) { f.closeClick(dialog); }

    public static void onOptionsCloseClick(FragmentSubUsers f, Dialog dialog, View view) { f.closeClick(dialog); }

    private void closeClick(Dialog dialog) { dialog.dismiss(); }

    public static void onSubUserEntityDialogClick(FragmentSubUsers f, ModelSubuser model, EntitySubUser subUser, Dialog dialog, View view) { f.editClick(model, subUser, dialog); }

    private void editClick(ModelSubuser model, EntitySubUser subUser, Dialog dialog) {
        // Slots 3-5 hold the edit dialog's checks and are written into the entity right before the
        // update request.
        setPermissions(subUser, 3);
        new ServerDatabase(context).subUser().requestUpdate(subUser, new SubUserFinishCallback(this, subUsers.indexOf(model), model, dialog));
    }

    public static void onSubUserDialogClick(FragmentSubUsers f, ModelSubuser model, int value, Dialog dialog, EditText editText, View view) { f.passwordClick(model, value, dialog, editText); }

    private void passwordClick(ModelSubuser model, int position, Dialog dialog, EditText editText) {
        String password = dialog.<EditText>findViewById(R.id.editPassword1).getText().toString();
        // When the two entries differ, an attention dialog is shown, no request is made and the
        // password dialog stays open.
        if (!password.equals(editText.getText().toString())) customDialog.createDialog(R.string.password_not_match, "", R.layout.dialog_attention);
        else new ServerDatabase(context).subUser().requestChangePassword(model.getSubUser(), password,
                    new SubUserFinishCallback(this, position, model, dialog));
    }

    public static void onSubUserDialogClick(FragmentSubUsers f, ModelSubuser model, Dialog dialog, View view) { f.disableClick(model, dialog); }

    private void disableClick(ModelSubuser model, Dialog dialog) {
        new ServerDatabase(context).subUser().requestDisable(model.getSubUser(),
                new SubUserFinishCallback(this, subUsers.indexOf(model), model, dialog));
    }

    public static void onSubUserRequestFinished(FragmentSubUsers f, int value, ModelSubuser model, Dialog dialog, boolean success, boolean hasError, String message) { f.requestFinished(dialog, success, message); }

    private void requestFinished(Dialog dialog, boolean success, String message) {
        // The dialog closes on success and on failure alike; the server message is shown only on
        // failure.
        dialog.dismiss();
        syncFinished(success, message);
    }

    public static void onSwipeRefresh(FragmentSubUsers f) { f.swipeRefresh(); }

    private void swipeRefresh() { new ServerDatabase(context).sync().requestSync(new FragmentSubUsersListener(this)); }

    public static void onServiceFinished(FragmentSubUsers f, boolean success, boolean hasError, String message) { f.syncFinished(success, message); }

    private void syncFinished(boolean success, String message) {
        // The spinner is stopped even when no pull started it, e.g. after a dialog action.
        swipeRefresh.setRefreshing(false);
        loadSubUsers();
        if (!success) customDialog.createDialog(R.string.server_error, message, R.layout.dialog_attention);
    }
}
