/*
 * Maps button clicks of the categories editor to sign, search, add or back through an integer code
 * set at construction.
 */
package mic.app.gastosdecompras.activities;

import android.view.View;

/** Button click listener of {@link ActivityEditCategories}. */
public final class EditCategoriesClickListener implements View.OnClickListener {

    public final int action;
    public final ActivityEditCategories activity;

    public EditCategoriesClickListener(ActivityEditCategories activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Codes 0, 1 and 2 pick sign, search and add; every other value acts as back, calling the
        // instance method with the view.
        switch (action) {
            case 0:
                ActivityEditCategories.onSignClick(activity, view);
                break;
            case 1:
                ActivityEditCategories.onSearchClick(activity, view);
                break;
            case 2:
                ActivityEditCategories.onAddClick(activity, view);
                break;
            default:
                activity.onBackPressed(view);
                break;
        }
    }
}
