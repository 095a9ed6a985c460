/*
 * Turns the response, timeout and exception callbacks of a movement request into calls on static
 * RequestMovement handlers. The movement, listener and selector are set once in final fields. The
 * handler chosen depends on which callback the service layer fires and on the selector. The case
 * sets of the three switches don't overlap, so a given selector names a specific handler on one
 * path at most and falls to the delete handler on the rest.
 */
package apiv2.callbacks;

import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.server.apiV2.RequestMovement;

import org.json.JSONObject;

/**
 * The listed selectors are 0 and 3 on response, 1 and 4 on timeout, and 2 and 5 on exception. Any
 * other value takes the default of the path that fires, so selector 1 receiving a response goes to
 * onDeleteResponse.
 */
public final class MovementCallback implements Services.OnResponse, Services.OnTimeOut, Services.OnException {

    public final int selector;
    public final RequestMovement movement;
    public final Services.OnFinishHasError listener;

    /**
     * Both constructors produce the same state; the second only swaps the order of the movement
     * and listener parameters.
     */
    public MovementCallback(Services.OnFinishHasError listener, RequestMovement movement, int selector) {
        this.selector = selector;
        this.listener = listener;
        this.movement = movement;
    }

    public MovementCallback(RequestMovement movement, Services.OnFinishHasError listener, int selector) {
        this.selector = selector;
        this.movement = movement;
        this.listener = listener;
    }

    @Override
    public final void onResponse(JSONObject response, boolean success, String message) {
        switch (selector) {
            case 0: RequestMovement.onInsertResponse(movement, listener, response, success, message); break;
            case 3: RequestMovement.onUpdateResponse(movement, listener, response, success, message); break;
            default: RequestMovement.onDeleteResponse(movement, listener, response, success, message);
        }
    }

    @Override
    public final void onTimeOut(String message) {
        // Selector 0 reaches onInsertResponse on the response path, but a timeout with selector 0
        // lands in this default, onDeleteTimeOut.
        switch (selector) {
            case 1: RequestMovement.onInsertTimeOut(listener, movement, message); break;
            case 4: RequestMovement.onUpdateTimeOut(listener, movement, message); break;
            default: RequestMovement.onDeleteTimeOut(listener, movement, message);
        }
    }

    @Override
    public final void onException(Exception error) {
        switch (selector) {
            case 2: RequestMovement.onInsertException(listener, movement, error); break;
            case 5: RequestMovement.onUpdateException(listener, movement, error); break;
            default: RequestMovement.onDeleteException(listener, movement, error);
        }
    }
}
