/*
 * Bundles three callbacks of the categories editor, swipe refresh, service completion and custom
 * dialog completion, and forwards each to the activity. The two finished overloads are told apart
 * by their parameters: three values for the service and one flag for the dialog.
 */
package mic.app.gastosdecompras.activities;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.utils.CustomDialog;

/** Refresh, service and dialog callbacks of {@link ActivityEditCategories}. */
public final class EditCategoriesCallbacks implements SwipeRefreshLayout.OnRefreshListener,
        Services.OnFinishHasError, CustomDialog.OnFinished {
    public final ActivityEditCategories activity;

    public EditCategoriesCallbacks(ActivityEditCategories activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        ActivityEditCategories.onRefreshList(activity);
    }

    @Override
    public void finished(boolean success, boolean hasError, String message) {
        ActivityEditCategories.onServiceFinished(activity, success, hasError, message);
    }

    /**
     * One-argument form, coming from CustomDialog.OnFinished.
     */
    @Override
    public void finished(boolean error) {
        ActivityEditCategories.onDialogFinished(activity, error);
    }
}
