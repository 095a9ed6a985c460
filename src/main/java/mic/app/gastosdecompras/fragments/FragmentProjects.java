/*
 * Lists the signed-in user's projects from the local Room database and lets the user add, rename,
 * close or reopen, delete or export one to Drive. Each change is written to Room first and then
 * passed to request, which skips the server when the user is not logged in and reports success at
 * once. The static on...Finished entry points close the dialog through projectFinished and then
 * reload the list through syncFinished. The list rows run parallel to the projects field, shifted
 * by one for the header row. name and pkProject are set just before the duplicate-name check reads
 * them.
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


import java.io.*;
import java.util.*;
import java.util.function.Predicate;

import app.meldatro.listeners.*;
import mic.app.gastosdecompras.R;
import mic.app.gastosdecompras.activities.*;
import mic.app.gastosdecompras.database.Room;
import mic.app.gastosdecompras.database.entity.*;
import mic.app.gastosdecompras.google.DriveV3;
import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.server.apiV2.*;
import mic.app.gastosdecompras.utils.*;

/** The user's projects: add, rename, close or open, delete, and upload one's records to Drive. */
public class FragmentProjects extends Fragment {

    private static final String TAG = "FRAGMENT_PROJECTS";

    /**
     * Passing the layout to the super constructor lets Fragment inflate fragment_list itself, so
     * no onCreateView override is needed.
     */
    public FragmentProjects() { super(R.layout.fragment_list); }

    private Context context;
    private Room room;
    private CustomDialog customDialog;
    private Utilities utilities;

    private SwipeRefreshLayout swipeRefresh;
    private ListView listProjects;
    /**
     * Same order as the list rows below the header: row n shows projects.get(n - 1).
     */
    private List<EntityProject> projects;

    /** The name being saved and its project's pk (0 if new), for matchesProject. */
    private String name;
    private int pkProject;

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // init must run first, because findViewById and loadProjects use the context, utilities
        // and room it sets.
        init();
        findViewById(view);
        loadProjects();
    }

    private void init() {
        context = getContext();
        room = Room.Companion.database(context);
        utilities = new Utilities(context);
        customDialog = new CustomDialog(context);
    }

    private void findViewById(View view) {
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(new ProjectRefreshListener(this));
        listProjects = view.findViewById(R.id.listItems);
        // The header is a plain text row added above the projects, so every project row is shifted
        // by one position and position 0 means "add".
        TextView header = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, listProjects, false);
        header.setText(R.string.project_add);
        listProjects.addHeaderView(header);
        listProjects.setOnItemClickListener(new ItemClickDispatcher(this, 3));
    }

    private void loadProjects() {
        Log.i(TAG, "loadProjects()");
        projects = room.DaoProject().getAll(utilities.userPk());
        Predicate<EntityProject> active = new CategoryMovementFilter(4);
        List<String> names = new ArrayList<>();
        // One name per project in the same order, so adapter rows and projects stay aligned; a
        // project the predicate rejects gets the closed suffix.
        for (EntityProject project : projects) names.add(project.getName() + (active.test(project) ? "" : getString(R.string.project_closed)));
        listProjects.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
    }

    private void showDialogName(EntityProject project) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_edit);
        dialog.findViewById(R.id.layoutSubUser).setVisibility(View.GONE);
        if (project != null) ((EditText) dialog.findViewById(R.id.editName)).setText(project.getName());
        // The same dialog serves both add and rename; the OK listener receives the project, which
        // is null for a new one.
        dialog.findViewById(R.id.buttonOk).setOnClickListener(new DialogActionClick(this, dialog, project, 7));
        dialog.findViewById(R.id.buttonClose).setOnClickListener(new DialogViewClickListener(dialog, 0));
    }

    /** kind 0 insert, 1 update, else delete; offline it just finishes. */
    private void request(int kind, EntityProject project, Services.OnFinishHasError listener) {
        RequestProject requestProject = new ServerDatabase(context).project();
        // When the user is not logged in, the listener gets success, no error and an empty
        // message, so the local change stands and no server call is made.
        if (!utilities.isLogged()) listener.finished(true, false, "");
        else if (kind == 0) requestProject.requestInsert(project, listener);
        else if (kind == 1) requestProject.requestUpdate(project, listener);
        else requestProject.requestDelete(project, listener);
    }

    private void uploadProject(EntityProject project) {
        // Each export rewrites files/projects/<name>.csv, since FileWriter truncates an existing
        // file; mkdirs does nothing when the folder already exists.
        File folder = new File(context.getFilesDir(), "projects");
        folder.mkdirs();
        try (Writer writer = new FileWriter(new File(folder, project.getName() + ".csv"))) {
            // All of the user's records are read, and only those whose fkProject equals this
            // project's pk are written, one line each; e.g. sign "-" and amount 12.5 give
            // date;time;-12.5;detail.
            for (EntityMovement movement : room.DaoMovement().getAll(utilities.userPk())) {
                if (movement.getFkProject() == project.getPkProject()) writer.write(movement.getDate() + ";" + movement.getTime() + ";"
                        + movement.getSign() + movement.getAmount() + ";" + movement.getDetail() + "\n");
            }
        } catch (IOException e) {
            // On a write error the message is shown and the Drive step is skipped.
            customDialog.createDialog(R.string.project_file_error, e.getMessage(), R.layout.dialog_attention);
            return;
        }
        // The whole projects folder is handed to DriveV3, not only this file.
        new DriveV3(context).showFiles(folder);
    }

    public static boolean filterProject(EntityProject project) { return project.getActive() == 1; }

    public static boolean matchesProject(FragmentProjects f, EntityProject project) {
        // True for another project with the same name, ignoring case. E.g. renaming project 5 from
        // Home to home does not clash with itself, because the pks are equal, while a new project
        // (pkProject 0) clashes with any existing Home.
        return project.getName().equalsIgnoreCase(f.name) && project.getPkProject() != f.pkProject;
    }

    public static void onListItemClick(FragmentProjects f, AdapterView<?> adapterView, View view, int position, long id) { f.listItemClick(view, position); }

    /** Row 0 is the header that adds a project; a project's row opens its options. */
    private void listItemClick(View view, int position) {
        if (position == 0) {
            showDialogName(null);
            return;
        }
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_item_options);
        ListView listOptions = dialog.findViewById(R.id.listOptions);
        listOptions.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.project_options)));
        // position - 1 undoes the header offset; the third row below the header, position 3, is
        // projects.get(2).
        listOptions.setOnItemClickListener(new CategoryOrProjectItemClick(this, view, projects.get(position - 1), dialog, 1));
        dialog.findViewById(R.id.buttonClose).setOnClickListener(new DialogViewClickListener(dialog, 0));
    }

    public static void onDialogItemClick(FragmentProjects f, View view, EntityProject project, Dialog dialog, AdapterView<?> adapterView, View view2, int position, long id) { f.dialogItemClick(project, dialog, position); }

    private void dialogItemClick(EntityProject project, Dialog dialog, int option) {
        // Options 1 and 2 change Room and leave the options dialog open; every other option closes
        // it here.
        if (option == 1) {
            project.setActive(1 - project.getActive());
            room.DaoProject().update(project);
        } else if (option == 2) room.DaoProject().delete(project);
        else dialog.dismiss();
        // Option 1 reaches request as kind 1 (update) and option 2 falls to the delete branch;
        // option 0 reopens the name dialog and option 3 exports.
        if (option == 0) showDialogName(project);
        else if (option == 3) uploadProject(project);
        else request(option, project, new ProjectFinishListener(this, project, dialog, 1));
    }

    public static void onProjectDialogClick(Dialog dialog, View view, EntityProject project, FragmentProjects f) { f.projectDialogClick(dialog, view, project); }

    private void projectDialogClick(Dialog dialog, View view, EntityProject project) {
        // name and pkProject go into fields before the duplicate check, because matchesProject
        // reads them from the fragment.
        name = dialog.<EditText>findViewById(R.id.editName).getText().toString().trim();
        pkProject = project == null ? 0 : project.getPkProject();
        // A name that is empty after trimming is rejected before any other check.
        if (name.isEmpty()) customDialog.createDialog(R.string.empty_fields, "", R.layout.dialog_attention);
        else if (projects.stream().anyMatch(new ProjectCategoryFilter(this, 0))) customDialog.createDialog(R.string.project_exists, name, R.layout.dialog_attention);
        else if (project == null) {
            project = new EntityProject();
            project.setFkUser(utilities.userPk());
            project.setName(name);
            project.setActive(1);
            // The row id returned by Room's insert becomes the project's pk, so the server insert
            // carries the local key.
            project.setPkProject((int) room.DaoProject().insert(project));
            request(0, project, new ProjectFinishListener(this, project, dialog, 0));
        } else {
            // A rename changes the same entity in place, stores it in Room, then asks the server
            // to update it.
            project.setName(name);
            room.DaoProject().update(project);
            request(1, project, new DriveUploadListener(dialog, view, project, this));
        }
    }

    public static void onInsertFinished(FragmentProjects f, EntityProject project, Dialog dialog, boolean success, boolean hasError, String message) { f.projectFinished(dialog, success, message); }

    public static void onOptionFinished(FragmentProjects f, EntityProject project, Dialog dialog, boolean success, boolean hasError, String message) { f.projectFinished(dialog, success, message); }

    public static void onProjectViewFinished(FragmentProjects f, EntityProject project, View view, Dialog dialog, boolean success, boolean hasError, String message) { f.projectFinished(dialog, success, message); }

    private void projectFinished(Dialog dialog, boolean success, String message) {
        // The dialog is closed before the reload, whatever the outcome.
        dialog.dismiss();
        syncFinished(success, message);
    }

    public static void onSwipeRefresh(FragmentProjects f) { f.swipeRefresh(); }

    /**
     * A pull to refresh starts a server sync; the spinner is stopped in syncFinished.
     */
    private void swipeRefresh() { new ServerDatabase(context).sync().requestSync(new ProjectRefreshListener(this)); }

    public static void onFinishedWithError(FragmentProjects f, boolean success, boolean hasError, String message) { f.syncFinished(success, message); }

    private void syncFinished(boolean success, String message) {
        // The callback can arrive after the fragment is detached, and loadProjects needs getString
        // and the context, so nothing is done in that case.
        if (!isAdded()) return;
        swipeRefresh.setRefreshing(false);
        loadProjects();
        if (!success) customDialog.createDialog(R.string.server_error, message, R.layout.dialog_attention);
    }
}
