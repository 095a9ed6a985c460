/*
 * Item click listener shared by the currency format dialog and the home screen popup list. It
 * holds the owner, the backing item list and the container shown to the user, and forwards each
 * click to the owner's static handler.
 */
package mic.app.gastosdecompras.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import java.util.List;

import mic.app.gastosdecompras.fragments.FragmentHome;

/** Item click listener for the currency format dialog or the home popup list. */
public final class CurrencyOrHomeItemClick implements AdapterView.OnItemClickListener {
    public final int action;
    public final Object owner;
    /**
     * Raw List; the element type is left to the receiving handler.
     */
    public final List items;
    /**
     * Holds a Dialog for code 0 and a PopupWindow otherwise; the casts in onItemClick depend on
     * that pairing.
     */
    public final Object content;

    public CurrencyOrHomeItemClick(Object owner, List items, Object content,
            int action) {
        this.action = action;
        this.owner = owner;
        this.items = items;
        this.content = content;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (action) {
            case 0:
                ActivityCurrencyFormat.onDialogItemClick((ActivityCurrencyFormat)owner, items,
                        (Dialog)content, parent, view, position, id);
                break;
            // Any code other than 0 is treated as the home popup.
            default:
                FragmentHome.onPopupItemClick((FragmentHome)owner, items,
                        (PopupWindow) content, parent, view, position, id);
                break;
        }
    }
}
