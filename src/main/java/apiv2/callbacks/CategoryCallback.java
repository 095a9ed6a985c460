/*
 * Adapts the three Services callback interfaces of a category request into calls on static
 * RequestCategory handlers. The request, the caller's listener and an int selector are fixed at
 * construction. Whichever of onResponse, onTimeOut or onException the service layer fires then
 * picks a handler using the selector. The three switches have no case values in common, so one
 * selector names a specific handler on at most one path and reaches the delete handler on the
 * others.
 */
package apiv2.callbacks;

import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.server.apiV2.RequestCategory;

import org.json.JSONObject;

/**
 * The listed selectors are 0 and 3 on response, 1 and 4 on timeout, and 2 and 5 on exception. Any
 * other value takes the default of the path that fires, so selector 1 receiving a response goes to
 * onDeleteResponse.
 */
public final class CategoryCallback implements Services.OnResponse, Services.OnTimeOut, Services.OnException {

    public final int selector;
    public final RequestCategory category;
    public final Services.OnFinishHasError listener;

    /**
     * The two constructors differ only in parameter order and assign the same three final fields,
     * so either gives identical routing.
     */
    public CategoryCallback(Services.OnFinishHasError listener, RequestCategory category, int selector) {
        this.selector = selector;
        this.listener = listener;
        this.category = category;
    }

    public CategoryCallback(RequestCategory category, Services.OnFinishHasError listener, int selector) {
        this.selector = selector;
        this.category = category;
        this.listener = listener;
    }

    @Override
    public final void onResponse(JSONObject response, boolean success, String message) {
        // Selector 0 gives onInsertResponse and 3 gives onUpdateResponse; selector 4, which is
        // listed for timeouts, falls through here to onDeleteResponse.
        switch (selector) {
            case 0: RequestCategory.onInsertResponse(category, listener, response, success, message); break;
            case 3: RequestCategory.onUpdateResponse(category, listener, response, success, message); break;
            default: RequestCategory.onDeleteResponse(category, listener, response, success, message);
        }
    }

    @Override
    public final void onTimeOut(String message) {
        switch (selector) {
            case 1: RequestCategory.onInsertTimeOut(listener, category, message); break;
            case 4: RequestCategory.onUpdateTimeOut(listener, category, message); break;
            default: RequestCategory.onDeleteTimeOut(listener, category, message);
        }
    }

    @Override
    public final void onException(Exception error) {
        switch (selector) {
            case 2: RequestCategory.onInsertException(listener, category, error); break;
            case 5: RequestCategory.onUpdateException(listener, category, error); break;
            default: RequestCategory.onDeleteException(listener, category, error);
        }
    }
}
