/*
 * Completion callback for a project operation on FragmentProjects. It keeps the fragment, project
 * and dialog from construction so the handler receives them together with the result.
 */
package app.meldatro.listeners;

import android.app.Dialog;

import mic.app.gastosdecompras.database.entity.EntityProject;
import mic.app.gastosdecompras.fragments.FragmentProjects;
import mic.app.gastosdecompras.json.Services;

public final class ProjectFinishListener implements Services.OnFinishHasError {

    public final FragmentProjects fragment;
    public final EntityProject project;
    public final Dialog dialog;
    public final int index;

    /**
     * No argument is checked here, so a null project or dialog reaches the handler as it is.
     */
    public ProjectFinishListener(FragmentProjects fragment, EntityProject project, Dialog dialog, int index) {
        this.index = index;
        this.fragment = fragment;
        this.project = project;
        this.dialog = dialog;
    }

    @Override
    public final void finished(boolean success, boolean hasError, String message) {
        switch (index) {
            case 0: FragmentProjects.onInsertFinished(fragment, project, dialog, success, hasError, message); break;
            // Index 0 picks the first handler and all other values pick the second. success, hasError
            // and message are forwarded unchanged.
            default: FragmentProjects.onOptionFinished(fragment, project, dialog, success, hasError, message); break;
        }
    }
}
