/*
 * Click listener for dialog buttons that routes to one of six static handlers by an integer
 * action. It carries an owner, an input, an extra value and a dialog; for registration, the dialog
 * slot holds a third text field instead. Two general constructors differ only in parameter order,
 * and a third is fixed to registration.
 */
package mic.app.gastosdecompras.activities;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import mic.app.gastosdecompras.database.entity.EntityCategory;
import mic.app.gastosdecompras.database.entity.EntityMovement;
import mic.app.gastosdecompras.database.entity.EntitySubUser;
import mic.app.gastosdecompras.fragments.FragmentListRecords;
import mic.app.gastosdecompras.fragments.FragmentSubUsers;
import mic.app.gastosdecompras.models.ModelSubuser;
import mic.app.gastosdecompras.utils.CustomDialog;

/** Dialog button click listener that forwards to the handler selected by {@code action}. */
public final class DialogButtonClick implements View.OnClickListener {
    public final int action;
    public final Object owner;
    public final Object input;
    /**
     * Holds the handler's extra value: a category, a String, a subuser entity or a text field,
     * depending on action.
     */
    public final Object extra;
    // Holds a Dialog, or an EditText when built for ActivityRegisterUser
    public final KeyEvent.Callback dialog;

    /**
     * The dialog comes second and the action last.
     */
    public DialogButtonClick(Object owner, Dialog dialog, Object input, Object extra,
            int action) {
        this.action = action;
        this.owner = owner;
        this.dialog = dialog;
        this.input = input;
        this.extra = extra;
    }

    /**
     * Fills the same fields as the other general constructor, with the dialog moved to just before
     * the action.
     */
    public DialogButtonClick(Object owner, Object input, Object extra, Dialog dialog,
                      int action) {
        this.action = action;
        this.owner = owner;
        this.input = input;
        this.extra = extra;
        this.dialog = dialog;
    }

    /**
     * Registration variant: action is forced to 2, and the three EditTexts fill input, dialog and
     * extra. This is why dialog is typed as KeyEvent.Callback, an interface that both Dialog and
     * View implement.
     */
    public DialogButtonClick(ActivityRegisterUser owner, EditText input, EditText dialog,
                      EditText extra) {
        this.action = 2;
        this.owner = owner;
        this.input = input;
        this.dialog = dialog;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        // Codes 0, 1, 3, 4 and the default cast dialog back to Dialog; code 2 casts it to
        // EditText. Any value outside 0 to 4 uses the CustomDialog input handler.
        switch (action) {
            case 0:
                ActivityEditCategories.onCategoryDialogClick((ActivityEditCategories)owner,
                        (Dialog)dialog, (EditText)input, (EntityCategory)extra, view);
                break;
            case 1:
                ActivityLogin.onInputDialogWithTextClick((ActivityLogin)owner, (EditText)input,
                        (String)extra, (Dialog) dialog, view);
                break;
            case 2:
                ActivityRegisterUser.onRegisterClick((ActivityRegisterUser)owner,
                        (EditText)input, (EditText)dialog, (EditText)extra, view);
                break;
            case 3:
                FragmentListRecords.onMovementDialogClick((FragmentListRecords)owner,
                        (Dialog)dialog, (EntityMovement)input, (String)extra, view);
                break;
            case 4:
                // In this case input is the subuser model and extra the stored subuser entity.
                FragmentSubUsers.onSubUserEntityDialogClick((FragmentSubUsers)owner,
                        (ModelSubuser)input, (EntitySubUser)extra, (Dialog)dialog, view);
                break;
            default:
                CustomDialog.onInputDialogClick((CustomDialog)owner, (EditText)input,
                        (String)extra, (Dialog)dialog, view);
                break;
        }
    }
}
