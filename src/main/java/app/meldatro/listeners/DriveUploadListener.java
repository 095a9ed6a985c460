/*
 * One class serves two callers through untyped fields. The FragmentProjects constructor fills
 * owner, subject and target with a fragment, a project and a view for the Services finished
 * callback. The DriveV3 constructor fills them with a DriveV3, a string and a file for the task
 * success callback.
 */
package app.meldatro.listeners;

import android.app.Dialog;
import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;

import mic.app.gastosdecompras.database.entity.EntityProject;
import mic.app.gastosdecompras.fragments.FragmentProjects;
import mic.app.gastosdecompras.google.DriveV3;
import mic.app.gastosdecompras.json.Services;

public final class DriveUploadListener implements OnSuccessListener<Void>, Services.OnFinishHasError {

    /**
     * owner, subject and target hold different types depending on which constructor built the
     * instance, and each callback casts them back.
     */
    public final Object owner;
    public final Object subject;
    public final Object target;
    public final Dialog dialog;

    public DriveUploadListener(Dialog dialog, View view, EntityProject project, FragmentProjects fragment) {
        owner = fragment;
        subject = project;
        target = view;
        this.dialog = dialog;
    }

    public DriveUploadListener(DriveV3 driveV3, Dialog dialog, String subject, File file) {
        owner = driveV3;
        this.dialog = dialog;
        this.subject = subject;
        target = file;
    }

    /**
     * Precondition: the instance was built with the DriveV3 constructor. Otherwise the casts of
     * owner, subject and target throw ClassCastException.
     */
    @Override
    public final void onSuccess(Void unused) {
        DriveV3.onUploadSuccess((DriveV3)owner, dialog, (String)subject, (File)target, unused);
    }

    /**
     * Precondition: the instance was built with the FragmentProjects constructor, for the same
     * reason.
     */
    @Override
    public final void finished(boolean success, boolean hasError, String message) {
        FragmentProjects.onProjectViewFinished((FragmentProjects)owner, (EntityProject) subject, (View) target, dialog, success, hasError, message);
    }
}
