/*
 * Service completion callback for a category saved from a dialog. It keeps the category and the
 * dialog so that the activity's handler receives them together with the service result.
 */
package mic.app.gastosdecompras.activities;

import android.app.Dialog;

import mic.app.gastosdecompras.database.entity.EntityCategory;
import mic.app.gastosdecompras.json.Services;

/** Service callback for a category edited in a dialog of {@link ActivityEditCategories}. */
public final class EditCategoryFinishCallback implements Services.OnFinishHasError {

    public final int action;
    public final ActivityEditCategories activity;
    public final EntityCategory category;
    public final Dialog dialog;

    public EditCategoryFinishCallback(ActivityEditCategories activity, EntityCategory category,
                               Dialog dialog, int action) {

        this.action = action;
        this.activity = activity;
        this.category = category;
        this.dialog = dialog;
    }

    @Override
    public void finished(boolean success, boolean hasError, String message) {
        // Action 0 reports an insert; any other value reports an update. Both pass the same
        // category, dialog and service result.
        if (action == 0) {
            ActivityEditCategories.onInsertFinished(activity, category, dialog, success,
                    hasError, message);
        } else {
            ActivityEditCategories.onUpdateFinished(activity, category, dialog, success,
                    hasError, message);
        }
    }
}
