/*
 * Receives a Boolean result plus a data string from a Services file callback and forwards both,
 * together with the stored fragment, to a FragmentDatabase handler.
 */
package app.meldatro.listeners;

import mic.app.gastosdecompras.fragments.FragmentDatabase;
import mic.app.gastosdecompras.json.Services;

public final class DatabaseFileFinishListener implements Services.OnFinishedFile {

    public final int index;
    public final FragmentDatabase fragment;

    public DatabaseFileFinishListener(FragmentDatabase fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onFinish(Boolean res, String data) {
        // Index 0 goes to onBackupFileSaved, and any other index goes to onNoBackupFiles. res and
        // data pass through unchanged.
        switch (index) {
            case 0: FragmentDatabase.onBackupFileSaved(fragment, res, data); break;
            default: FragmentDatabase.onNoBackupFiles(fragment, res, data); break;
        }
    }
}
