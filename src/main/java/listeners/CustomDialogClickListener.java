/*
 * Click listener that forwards a view click to one of three static CustomDialog handlers, picked
 * by the kind fixed at construction. Kind 0 runs the expense handler, kind 1 the income handler,
 * and any other value, negatives included, the add-category handler.
 */
package listeners;

import android.view.View;

import mic.app.gastosdecompras.utils.CustomDialog;

public final class CustomDialogClickListener implements View.OnClickListener {

    public final int kind;
    public final CustomDialog customDialog;

    public CustomDialogClickListener(final CustomDialog customDialog, final int kind) {
        this.kind = kind;
        this.customDialog = customDialog;
    }

    @Override
    public void onClick(final View view) {
        switch (kind) {
            case 0:
                CustomDialog.onExpenseClick(customDialog, view);
                break;
            case 1:
                CustomDialog.onIncomeClick(customDialog, view);
                break;
            default:
                CustomDialog.onAddCategoryClick(customDialog, view);
                break;
        }
    }
}
