/*
 * Click listener for the OK and cancel buttons of a date dialog. It passes the CustomDialog, its
 * OnUpdatedDate listener and the Dialog to the static handler for the clicked button. Kind 0
 * selects the OK handler and every other value selects the cancel handler, and both handlers get
 * the same three references plus the view.
 */
package listeners;

import android.app.Dialog;
import android.view.View;

import mic.app.gastosdecompras.utils.CustomDialog;

public final class CustomDialogDateClickListener implements View.OnClickListener {

    public final int kind;
    public final CustomDialog customDialog;
    public final CustomDialog.OnUpdatedDate dateListener;
    public final Dialog alertDialog;

    /**
     * No argument is checked, so null values go straight to the handlers.
     */
    public CustomDialogDateClickListener(final CustomDialog customDialog,
                                  final CustomDialog.OnUpdatedDate dateListener,
                                  final Dialog alertDialog,
                                  final int kind) {
        this.kind = kind;
        this.customDialog = customDialog;
        this.dateListener = dateListener;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(final View view) {
        switch (kind) {
            case 0:
                CustomDialog.onDateOkClick(customDialog, dateListener, alertDialog, view);
                break;
            default:
                CustomDialog.onDateCancelClick(customDialog, dateListener, alertDialog, view);
                break;
        }
    }
}
