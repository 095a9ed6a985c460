/*
 * Holds only a dialog, so both handlers it calls are static methods that take no fragment.
 * finished reports to FragmentDatabase for every index, while onFinish picks its handler by index.
 */
package app.meldatro.listeners;

import android.app.Dialog;

import mic.app.gastosdecompras.fragments.FragmentDatabase;
import mic.app.gastosdecompras.fragments.FragmentUser;
import mic.app.gastosdecompras.json.Services;

public final class DialogFinishListener implements Services.OnFinishHasError, Services.OnFinished {

    public final Dialog dialog;
    public final int index;

    public DialogFinishListener(Dialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void finished(boolean success, boolean hasError, String message) {
        FragmentDatabase.onDialogFinishedWithError(dialog, success, hasError, message);
    }

    @Override
    public final void onFinish(Boolean res) {
        // Index 1 routes the result to FragmentDatabase.onDialogTaskFinished. Index 0 and all
        // other values go to FragmentUser.onBackupRecovered.
        switch (index) {
            case 1: FragmentDatabase.onDialogTaskFinished(dialog, res); break;
            default: FragmentUser.onBackupRecovered(dialog, res); break;
        }
    }
}
