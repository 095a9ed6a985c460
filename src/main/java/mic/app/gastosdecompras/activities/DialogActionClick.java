/*
 * A single click listener class serves dialog buttons across activities, fragments, backup search,
 * Drive and the custom dialog helper. The integer action picks one of thirteen static handlers.
 * The owner, dialog and input values are untyped and are cast on click to the types that handler
 * needs, so each call site must pair the action with matching objects.
 */
package mic.app.gastosdecompras.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import java.io.File;

import mic.app.gastosdecompras.database.DatabaseRepeatProcess;
import mic.app.gastosdecompras.database.entity.EntityMovement;
import mic.app.gastosdecompras.database.entity.EntityProject;
import mic.app.gastosdecompras.files.SearchBackupsOnDevice;
import mic.app.gastosdecompras.fragments.FragmentDatabase;
import mic.app.gastosdecompras.fragments.FragmentListRecords;
import mic.app.gastosdecompras.fragments.FragmentProjects;
import mic.app.gastosdecompras.fragments.FragmentSubUsers;
import mic.app.gastosdecompras.fragments.FragmentUser;
import mic.app.gastosdecompras.google.DriveV3;
import mic.app.gastosdecompras.models.ModelSubuser;
import mic.app.gastosdecompras.utils.CustomDialog;

/** Click listener that forwards to the dialog handler selected by {@code action}. */
public final class DialogActionClick implements View.OnClickListener {
    /**
     * Values 0 to 11 select a named handler; any other value falls to the text dialog handler of
     * CustomDialog.
     */
    public final int action;
    public final Object owner;
    /**
     * For most actions this field carries the handler-specific value, not the Dialog. Depending on
     * action, that is an EditText, a String, a second Dialog, a repeat process, a project, a
     * subuser or a File.
     */
    public final Object dialog;
    public final Object input;

    /**
     * Takes action first; each argument is stored in the field of the same name.
     */
    public DialogActionClick(int action, Object owner, Object dialog, Object input) {
        this.action = action;
        this.owner = owner;
        this.dialog = dialog;
        this.input = input;
    }

    /**
     * Takes action last with a Dialog-typed input, so the Dialog slot is checked at compile time
     * while dialog stays untyped.
     */
    public DialogActionClick(Object owner, Dialog input, Object dialog, int action) {
        this.action = action;
        this.owner = owner;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // Input and dialog swap roles relative to their names: the EditText is read from
                // dialog and the Dialog from input.
                ActivityBilling.onInputDialogClick((ActivityBilling)owner, (EditText)dialog,
                        (Dialog)input, v);
                break;
            case 1:
                ActivityLogin.onInputDialogClick((ActivityLogin)owner, (EditText)dialog,
                        (Dialog)input, v);
                break;
            case 2:
                ActivityPassword.onInputDialogClick((ActivityPassword)owner, (EditText)dialog,
                        (Dialog)input, v);
                break;
            case 3:
                SearchBackupsOnDevice.onBackupDialogClick((SearchBackupsOnDevice)owner,
                        (Dialog)input, (String)dialog, v);
                break;
            case 4:
                FragmentDatabase.onNestedDialogClick((FragmentDatabase)owner, (Dialog)input,
                        (Dialog)dialog, v);
                break;
            case 5:
                FragmentDatabase.onRepeatProcessDialogClick((FragmentDatabase)owner,
                        (DatabaseRepeatProcess)dialog, (Dialog) input, v);
                break;
            case 6:
                // Here input carries the movement entity rather than a Dialog, and dialog carries
                // a String.
                FragmentListRecords.onMovementClick((FragmentListRecords)owner, (String)dialog,
                        (EntityMovement)input, v);
                break;
            case 7:
                // The projects handler takes the view second and the owner last, unlike the other
                // handlers.
                FragmentProjects.onProjectDialogClick((Dialog) input, v,
                        (EntityProject)dialog, (FragmentProjects)owner);
                break;
            case 8:
                FragmentSubUsers.onSubUserDialogClick((FragmentSubUsers)owner,
                        (ModelSubuser)dialog, (Dialog) input, v);
                break;
            case 9:
                FragmentUser.onPasswordConfirm((FragmentUser)owner,
                        (EditText)dialog, (Dialog) input, v);
                break;
            case 10:
                FragmentUser.onRestoreBackupConfirm((FragmentUser)owner,
                        (Dialog)input, (String)dialog, v);
                break;
            case 11:
                DriveV3.onFileDialogClick((DriveV3) owner, (Dialog) input, (File)dialog, v);
                break;
            // Default also catches unexpected codes. If owner is not a CustomDialog, a mismatched
            // action ends in a ClassCastException here.
            default:
                CustomDialog.onTextDialogClick((CustomDialog)owner, (String)dialog,
                        (Dialog)input, v);
                break;
        }
    }
}
