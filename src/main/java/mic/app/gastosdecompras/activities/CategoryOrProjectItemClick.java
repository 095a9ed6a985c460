/*
 * Item click listener shared by the categories activity and the projects fragment. It stores the
 * owner, a view, an entity and the open dialog, and on each click passes them, with the list's own
 * click arguments, to that owner's static dialog handler.
 */
package mic.app.gastosdecompras.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import mic.app.gastosdecompras.database.entity.EntityCategory;
import mic.app.gastosdecompras.database.entity.EntityProject;
import mic.app.gastosdecompras.fragments.FragmentProjects;

/** Dialog list item click listener for a category or a project. */
public final class CategoryOrProjectItemClick implements AdapterView.OnItemClickListener {
    public final int action;
    /**
     * Owner and entity are untyped, so their runtime classes must match the action, or the casts
     * in onItemClick throw ClassCastException.
     */
    public final Object owner;
    public final View view;
    public final Object entity;
    public final Dialog dialog;

    public CategoryOrProjectItemClick(Object owner, View view, Object entity,
            Dialog dialog, int action) {
        this.action = action;
        this.owner = owner;
        this.view = view;
        this.entity = entity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View root, int position, long id) {
        // Code 0 means a category; any other value takes the project branch.
        if (action == 0) {
            ActivityEditCategories.onDialogItemClick((ActivityEditCategories)owner, view,
                    (EntityCategory) entity, dialog, parent, root, position, id);
        } else {
            FragmentProjects.onDialogItemClick((FragmentProjects)owner, view,
                    (EntityProject) entity, dialog, parent, root, position, id);
        }
    }
}
