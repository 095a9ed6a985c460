/*
 * Generic list item click listener that forwards the standard click arguments to one of eight
 * static onListItemClick handlers chosen by an integer code. The targets are the categories
 * editor, the backups dialog, several fragments and Drive. The target object is untyped and cast
 * per case, so the code and the object must match.
 */
package mic.app.gastosdecompras.activities;

import android.view.View;
import android.widget.AdapterView;

import mic.app.gastosdecompras.dialogs.DialogBackups;
import mic.app.gastosdecompras.fragments.FragmentListRecords;
import mic.app.gastosdecompras.fragments.FragmentProjects;
import mic.app.gastosdecompras.fragments.FragmentReports;
import mic.app.gastosdecompras.fragments.FragmentSettings;
import mic.app.gastosdecompras.fragments.FragmentSubUsers;
import mic.app.gastosdecompras.google.DriveV3;

/** List item click listener that forwards to the owner selected by {@code action}. */
public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {
    public final int action;
    /**
     * Must be an instance of the class named by the matching case, or the cast throws
     * ClassCastException on the first click.
     */
    public final Object object;

    public ItemClickDispatcher(Object object, int action) {
        this.action = action;
        this.object = object;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Codes 0 to 6 map, in order, to categories, backups, records, projects, reports, settings
        // and subusers; any other value goes to Drive.
        switch (action) {
            case 0:
                ActivityEditCategories.onListItemClick((ActivityEditCategories)
                        object, parent, view, position, id);
                break;
            case 1:
                DialogBackups.onListItemClick((DialogBackups) object, parent, view,
                        position, id);
                break;
            case 2:
                FragmentListRecords.onListItemClick((FragmentListRecords) object,
                        parent, view, position, id);
                break;
            case 3:
                FragmentProjects.onListItemClick((FragmentProjects) object, parent, view,
                        position, id);
                break;
            case 4:
                FragmentReports.onListItemClick((FragmentReports) object,
                        parent, view, position, id);
                break;
            case 5:
                FragmentSettings.onListItemClick((FragmentSettings) object, parent,
                        view, position, id);
                break;
            case 6:
                FragmentSubUsers.onListItemClick((FragmentSubUsers) object,
                        parent, view, position, id);
                break;
            default:
                // Default absorbs unknown codes too, so a wrong code with a non-Drive object fails
                // here.
                DriveV3.onListItemClick((DriveV3)object, parent, view, position, id);
                break;
        }
    }
}
