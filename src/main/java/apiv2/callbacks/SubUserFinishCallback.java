/*
 * Routes one sub-user request outcome to a static handler, with the kind set at construction
 * picking which. Kinds 0 and 1 go to RequestUser's owner or sub-user storing step, and any other
 * kind goes to FragmentSubUsers. The fields are typed as Object so both constructor shapes fit,
 * and finished casts them back to the types its chosen handler needs.
 */
package apiv2.callbacks;

import android.app.Dialog;

import mic.app.gastosdecompras.fragments.FragmentSubUsers;
import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.models.ModelSubuser;
import mic.app.gastosdecompras.server.apiV2.RequestUser;

import org.json.JSONObject;

public final class SubUserFinishCallback implements Services.OnFinishHasError {

    public final int kind;

    public final Object target;
    public final int position;
    public final Object payload;
    public final Object extra;

    /**
     * Kinds 0 and 1 select the RequestUser handlers, whose casts match this constructor's
     * parameter types.
     */
    public SubUserFinishCallback(final RequestUser target, final JSONObject payload, final int position,
                          final Services.OnFinishHasError extra, final int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.position = position;
        this.extra = extra;
    }

    /**
     * Kind is fixed at 2, so finished always takes the fragment branch, and its casts to
     * FragmentSubUsers, ModelSubuser and Dialog match what was stored here.
     */
    public SubUserFinishCallback(final FragmentSubUsers target, final int position,
                          final ModelSubuser payload, final Dialog extra) {
        this.kind = 2;
        this.target = target;
        this.position = position;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public void finished(final boolean success, final boolean hasError, final String message) {
        switch (kind) {
            case 0:
                RequestUser.storeNextSubUserForOwner((RequestUser)target, (JSONObject)payload, position, (Services.OnFinishHasError)extra, success, hasError, message);
                break;
            case 1:
                RequestUser.storeNextSubUserForSubUser((RequestUser)target, (JSONObject)payload, position, (Services.OnFinishHasError)extra, success, hasError, message);
                break;
            default:
                FragmentSubUsers.onSubUserRequestFinished((FragmentSubUsers)target, position, (ModelSubuser)payload, (Dialog)extra,
                        success, hasError, message);
                break;
        }
    }
}
