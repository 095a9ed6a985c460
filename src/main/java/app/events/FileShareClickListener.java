/*
 * Forwards a view click to one of four FileShare handlers, picked by the selector fixed at
 * construction: 0 goes to onChooseFileClick, 1 to onChooseAppClick and 2 to onShareClick. One
 * listener class thus serves several buttons, each created with its own selector.
 */
package app.events;

import android.view.View;

import mic.app.gastosdecompras.files.FileShare;

public final class FileShareClickListener implements View.OnClickListener {
    /**
     * Fixed per instance, so each button needs its own listener built with a different value.
     */
    public final int selector;
    public final FileShare fileShare;

    public FileShareClickListener(FileShare fileShare, int selector) {
        this.selector = selector;
        this.fileShare = fileShare;
    }

    @Override
    public final void onClick(View v) {
        switch (selector) {
            case 0:
                FileShare.onChooseFileClick(fileShare, v);
                return;
            case 1:
                FileShare.onChooseAppClick(fileShare, v);
                return;
            case 2:
                FileShare.onShareClick(fileShare, v);
                return;
            // Selector 3, and any value other than 0, 1 or 2, reaches the close handler.
            default:
                FileShare.onCloseClick(fileShare, v);
                return;
        }
    }
}
