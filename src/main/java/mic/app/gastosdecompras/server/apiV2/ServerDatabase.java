/*
 * Hands out a new request object for each server area, all bound to one context.
 */
package mic.app.gastosdecompras.server.apiV2;

import android.content.Context;

/** Hands out the server's request classes. */
public class ServerDatabase {

    /**
     * Handed to every request object built below.
     */
    private final Context context;

    public ServerDatabase(Context context) {
        this.context = context;
    }

    public RequestUser user() {
        // Each call returns a new instance, so per-instance state such as RequestUser's params is
        // not shared between two user() callers.
        return new RequestUser(context);
    }

    public RequestSubUser subUser() {
        return new RequestSubUser(context);
    }

    public RequestCategory category() {
        return new RequestCategory(context);
    }

    public RequestProject project() {
        return new RequestProject(context);
    }

    public RequestMovement movement() {
        return new RequestMovement(context);
    }

    public RequestPreference preference() {
        return new RequestPreference(context);
    }

    public RequestDevice device() {
        return new RequestDevice(context);
    }

    public RequestSubscription subscription() {
        return new RequestSubscription(context);
    }

    public RequestSync sync() {
        return new RequestSync(context);
    }
}
