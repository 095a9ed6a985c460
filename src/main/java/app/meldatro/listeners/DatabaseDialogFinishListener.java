/*
 * Serves as both Services callback types for a FragmentDatabase operation that shows a dialog.
 * finished forwards the outcome with its error flag and message, while onFinish passes the Boolean
 * result to a handler chosen by index. The fragment and dialog are fixed at construction.
 */
package app.meldatro.listeners;

import android.app.Dialog;

import mic.app.gastosdecompras.fragments.FragmentDatabase;
import mic.app.gastosdecompras.json.Services;

public final class DatabaseDialogFinishListener implements Services.OnFinishHasError, Services.OnFinished {

    public final int index;
    public final FragmentDatabase fragment;
    public final Dialog dialog;

    public DatabaseDialogFinishListener(FragmentDatabase fragmentDatabase, Dialog dialog, int index) {
        this.index = index;
        this.fragment = fragmentDatabase;
        this.dialog = dialog;
    }

    @Override
    public final void finished(boolean success, boolean hasError, String message) {
        FragmentDatabase.onFinishedWithError(fragment, dialog, success, hasError, message);
    }

    @Override
    public final void onFinish(Boolean res) {
        // Only index 1 reaches onServerBackupSaved. Index 0 and every other value go to
        // onResetDone.
        switch (index) {
            case 1: FragmentDatabase.onServerBackupSaved(fragment, dialog, res); break;
            default: FragmentDatabase.onResetDone(fragment, dialog, res); break;
        }
    }
}
