/*
 * Click listener for the two buttons of the category dialog. It forwards each click, with the
 * CustomDialog and its Dialog, to a static handler. Kind 0 runs the OK handler, and any other
 * value, negatives included, runs the close handler.
 */
package listeners;

import android.app.Dialog;
import android.view.View;

import mic.app.gastosdecompras.utils.CustomDialog;

public final class CustomDialogButtonClickListener implements View.OnClickListener {

    public final int kind;
    public final CustomDialog customDialog;
    public final Dialog dialog;

    /**
     * Both references are handed on unchanged, together with the clicked view.
     */
    public CustomDialogButtonClickListener(final CustomDialog customDialog, final Dialog dialog,
                                    final int kind) {
        this.kind = kind;
        this.customDialog = customDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        switch (kind) {
            case 0:
                CustomDialog.onCategoryOkClick(customDialog, dialog, view);
                break;
            default:
                CustomDialog.onCategoryCloseClick(customDialog, dialog, view);
                break;
        }
    }
}
