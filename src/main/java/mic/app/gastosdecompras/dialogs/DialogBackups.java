/*
 * Builds the dialog_backups dialog over a caller-owned list of backups; row clicks go to an
 * ItemClickDispatcher, and onListItemClick maps a clicked position to the backup at that index for
 * OnSelectedListener. The static showList reuses the same layout for a plain label list without
 * the delete-all button. The list is held, not copied, so the caller changes it and calls refresh
 * to redraw.
 */
package mic.app.gastosdecompras.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

import mic.app.gastosdecompras.R;
import mic.app.gastosdecompras.activities.DialogViewClickListener;
import mic.app.gastosdecompras.activities.ItemClickDispatcher;
import mic.app.gastosdecompras.adapters.AdapterFileBackup;
import mic.app.gastosdecompras.models.ModelFileBackup;
import mic.app.gastosdecompras.utils.CustomDialog;

/** A list of backups: choosing one goes to OnSelectedListener, "delete all" to OnButtonDeletePressed. */
public class DialogBackups {

    public interface OnSelectedListener {
        void onBackupSelected(ModelFileBackup backup);
    }

    public interface OnButtonDeletePressed {
        void onButtonPressed();
    }

    /**
     * Same list object the adapter shows; SearchBackupsOnDevice clears it and then calls refresh.
     */
    private final List<ModelFileBackup> list;
    private final OnSelectedListener onSelected;
    private final Dialog dialog;
    private final AdapterFileBackup adapter;

    public DialogBackups(Context context, List<ModelFileBackup> list, OnSelectedListener onSelected, OnButtonDeletePressed onDelete) {
        this.list = list;
        this.onSelected = onSelected;
        dialog = new CustomDialog(context).buildDialog(R.layout.dialog_backups);
        adapter = new AdapterFileBackup(context, list, 0);
        ListView listView = dialog.findViewById(R.id.listBackups);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickDispatcher(this, 1));
        dialog.findViewById(R.id.buttonDeleteAll).setOnClickListener(v -> onDelete.onButtonPressed());
        dialog.findViewById(R.id.buttonClose).setOnClickListener(new DialogViewClickListener(dialog, 0));
    }

    /** A list of labels with a close button; the caller sets its item listener. */
    public static Dialog showList(Context context, List<?> labels) {
        Dialog dialog = new CustomDialog(context).buildDialog(R.layout.dialog_backups);
        // Hidden because this variant has no backups to delete; the close button is still wired.
        dialog.findViewById(R.id.buttonDeleteAll).setVisibility(View.GONE);
        dialog.findViewById(R.id.buttonClose).setOnClickListener(new DialogViewClickListener(dialog, 0));
        ((ListView) dialog.findViewById(R.id.listBackups)).setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, labels));
        return dialog;
    }

    /** Shows the list again after it changed. */
    public void refresh() { adapter.notifyDataSetChanged(); }

    public void dismiss() { dialog.dismiss(); }

    /**
     * Static bridge with the item-click signature; only position is used.
     */
    public static void onListItemClick(DialogBackups d, AdapterView<?> parent, View view, int position, long id) { d.listItemClick(position); }

    /**
     * Position indexes the held list, so the list and the adapter must agree when the row is
     * clicked; e.g. position 2 picks the third backup.
     */
    private void listItemClick(int position) { onSelected.onBackupSelected(list.get(position)); }
}
