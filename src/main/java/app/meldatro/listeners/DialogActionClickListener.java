/*
 * Forwards a dialog button click to one of two fragment handlers, using the selector set by the
 * constructor. The FragmentReports constructor sets 0 and stores an EntityMovement and a String.
 * The FragmentSubUsers constructor sets 1 and stores a ModelSubuser and an EditText. onClick casts
 * the shared Object and Fragment fields back to those types, and this works because the final
 * fields only ever hold what those two constructors put there.
 */
package app.meldatro.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import mic.app.gastosdecompras.database.entity.EntityMovement;
import mic.app.gastosdecompras.fragments.FragmentReports;
import mic.app.gastosdecompras.fragments.FragmentSubUsers;
import mic.app.gastosdecompras.models.ModelSubuser;

public final class DialogActionClickListener implements View.OnClickListener {
    public final Dialog dialog;
    /**
     * Typed Object so that both constructors can share the field; its real type, String or
     * EditText, follows the selector.
     */
    public final Object input;
    public final Object item;
    public final Fragment fragment;
    public final int position;
    public final int selector;

    public DialogActionClickListener(FragmentReports reports, Dialog dialog, EntityMovement item, int position, String input) {
        this.selector = 0;
        this.fragment = reports;
        this.dialog = dialog;
        this.item = item;
        this.position = position;
        this.input = input;
    }

    public DialogActionClickListener(FragmentSubUsers users, ModelSubuser item, int position, Dialog dialog, EditText input) {
        this.selector = 1;
        this.fragment = users;
        this.item = item;
        this.position = position;
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public final void onClick(View v) {
        switch (selector) {
            case 0:
                FragmentReports.onMovementDialogClick((FragmentReports) fragment, dialog, (EntityMovement) item, position, (String) input, v);
                break;
            default:
                FragmentSubUsers.onSubUserDialogClick((FragmentSubUsers) fragment, (ModelSubuser) item, position, dialog, (EditText) input, v);
                break;
        }
    }
}
