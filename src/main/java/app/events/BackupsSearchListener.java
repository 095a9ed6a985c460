/*
 * Adapts a SearchBackupsOnDevice to the two DialogBackups callbacks. A picked backup goes to
 * onBackupSelected and a delete-button press goes to onDeleteButtonPressed. It keeps no state of
 * its own, so one instance can be registered for both callbacks.
 */
package app.events;

import mic.app.gastosdecompras.dialogs.DialogBackups;
import mic.app.gastosdecompras.files.SearchBackupsOnDevice;
import mic.app.gastosdecompras.models.ModelFileBackup;

public final class BackupsSearchListener implements DialogBackups.OnSelectedListener, DialogBackups.OnButtonDeletePressed {
    public final SearchBackupsOnDevice searchBackups;

    public BackupsSearchListener(SearchBackupsOnDevice searchBackups) {
        this.searchBackups = searchBackups;
    }

    @Override
    public final void onBackupSelected(ModelFileBackup backup) {
        SearchBackupsOnDevice.onBackupSelected(searchBackups, backup);
    }

    @Override
    public final void onButtonPressed() {
        SearchBackupsOnDevice.onDeleteButtonPressed(searchBackups);
    }
}
