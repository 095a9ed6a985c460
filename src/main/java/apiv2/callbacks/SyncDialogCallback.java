/*
 * Acts as an OnFinishHasError that keeps its arguments as Object fields and casts them back in
 * finished. This lets one class continue four different steps: storing categories or a preference
 * during sync, or reporting that a category or movement was sent from a CustomDialog. The
 * constructor used decides which types the fields hold, and the selector has to agree, because
 * each branch casts every field to the type it expects.
 */
package apiv2.callbacks;

import android.app.Dialog;
import android.view.View;

import mic.app.gastosdecompras.database.Room;
import mic.app.gastosdecompras.database.entity.EntityCategory;
import mic.app.gastosdecompras.database.entity.EntityMovement;
import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.server.apiV2.RequestSync;
import mic.app.gastosdecompras.utils.CustomDialog;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SyncDialogCallback implements Services.OnFinishHasError {

    /**
     * Field types vary by constructor: owner is a RequestSync when set by the sync constructors
     * and a CustomDialog when set by the dialog one. Likewise, callback is a listener in the sync
     * branches but a Dialog in the dialog branches.
     */
    public final Object owner;
    public final int selector;
    public final Object first;
    public final Object callback;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * A caller-supplied selector of 0 or 1 would send these CustomDialog arguments into the
     * RequestSync branches and fail the casts. Selector 2 picks onCategorySent, and anything else picks onMovementSent.
     */
    public SyncDialogCallback(CustomDialog owner, Object first, Object second, View third, CustomDialog.OnFinished fourth, Dialog callback, int selector) {
        this.selector = selector;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.callback = callback;
    }

    /**
     * Fixes selector 0, so finished calls storeCategoriesForOwner with the arrays in the order
     * first, second, third, fourth, plus the listener after first.
     */
    public SyncDialogCallback(RequestSync owner, JSONArray first, Services.OnFinishHasError callback,
                              JSONArray second, JSONArray third, JSONArray fourth) {
        selector = 0;
        this.owner = owner;
        this.first = first;
        this.callback = callback;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * The JSONObject is stored in fourth here, but case 1 passes it to storePreferenceForSubUser right after owner.
     */
    public SyncDialogCallback(RequestSync owner, JSONObject fourth, Services.OnFinishHasError callback,
                              JSONArray first, JSONArray second, JSONArray third) {
        selector = 1;
        this.owner = owner;
        this.fourth = fourth;
        this.callback = callback;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void finished(boolean success, boolean hasError, String message) {
        switch (selector) {
            case 0: RequestSync.storeCategoriesForOwner((RequestSync) owner, (JSONArray) first,
                    (Services.OnFinishHasError) callback, (JSONArray) second, (JSONArray) third, (JSONArray) fourth, success, hasError, message); break;
            case 1: RequestSync.storePreferenceForSubUser((RequestSync) owner, (JSONObject) fourth,
                    (Services.OnFinishHasError) callback, (JSONArray) first, (JSONArray) second, (JSONArray) third, success, hasError, message); break;
            // Selector 2 reads first as Room and second as EntityCategory. The default reverses
            // them, reading first as EntityMovement and second as Room, so callers must place
            // those two values to match the branch they select.
            case 2: CustomDialog.onCategorySent((CustomDialog) owner, (Room) first, (EntityCategory) second,
                    (View) third, (CustomDialog.OnFinished) fourth, (Dialog) callback, success, hasError, message); break;
            default: CustomDialog.onMovementSent((CustomDialog) owner, (EntityMovement) first, (Room) second,
                    (View) third, (CustomDialog.OnFinished) fourth, (Dialog) callback, success, hasError, message);
        }
    }
}
