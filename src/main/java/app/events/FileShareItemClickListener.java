/*
 * Forwards a list item click to FileShare, together with the item list and dialog given at
 * construction and the clicked position and id. Selector 0 routes to onFileItemClick.
 */
package app.events;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdecompras.files.FileShare;

public final class FileShareItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Holds the reference it was given rather than a copy, so the handler sees any later change to
     * that list.
     */
    public final List items;
    public final int selector;
    public final Dialog dialog;
    public final FileShare fileShare;

    /**
     * Accepts an ArrayList but stores it as a plain List, and the handlers receive it in that
     * form.
     */
    public FileShareItemClickListener(FileShare fileShare, ArrayList items, Dialog dialog, int selector) {
        this.selector = selector;
        this.fileShare = fileShare;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView a, View v, int p, long id) {
        switch (selector) {
            case 0:
                FileShare.onFileItemClick(fileShare, items, dialog, a, v, p, id);
                return;
            // Every selector except 0 goes to the app list handler.
            default:
                FileShare.onAppItemClick(fileShare, items, dialog, a, v, p, id);
                return;
        }
    }
}
