/*
 * Maps the three service callbacks of a project request onto static RequestProject handlers,
 * choosing insert, update or delete from a selector stored at construction. On each path two
 * selector values have their own case and every other value goes to the delete handler. For
 * example, selector 5 routes an exception to onUpdateException but a response to onDeleteResponse.
 * The project and listener pass unchanged to whichever handler runs.
 */
package apiv2.callbacks;

import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.server.apiV2.RequestProject;

import org.json.JSONObject;

/**
 * The listed selectors are 0 and 3 on response, 1 and 4 on timeout, and 2 and 5 on exception. Any
 * other value takes the default of the path that fires, so selector 1 receiving a response goes to
 * onDeleteResponse.
 */
public final class ProjectCallback implements Services.OnResponse, Services.OnTimeOut, Services.OnException {

    public final int selector;
    public final RequestProject project;
    public final Services.OnFinishHasError listener;

    /**
     * Either constructor yields the same state; only the order of the project and listener
     * parameters differs.
     */
    public ProjectCallback(Services.OnFinishHasError listener, RequestProject project, int selector) {
        this.selector = selector;
        this.listener = listener;
        this.project = project;
    }

    public ProjectCallback(RequestProject project, Services.OnFinishHasError listener, int selector) {
        this.selector = selector;
        this.project = project;
        this.listener = listener;
    }

    @Override
    public final void onResponse(JSONObject response, boolean success, String message) {
        switch (selector) {
            case 0: RequestProject.onInsertResponse(project, listener, response, success, message); break;
            case 3: RequestProject.onUpdateResponse(project, listener, response, success, message); break;
            default: RequestProject.onDeleteResponse(project, listener, response, success, message);
        }
    }

    @Override
    public final void onTimeOut(String message) {
        // Selector 1 picks onInsertTimeOut and 4 picks onUpdateTimeOut; 0 and 3, which name
        // handlers on the response path, come here to onDeleteTimeOut.
        switch (selector) {
            case 1: RequestProject.onInsertTimeOut(listener, project, message); break;
            case 4: RequestProject.onUpdateTimeOut(listener, project, message); break;
            default: RequestProject.onDeleteTimeOut(listener, project, message);
        }
    }

    @Override
    public final void onException(Exception error) {
        switch (selector) {
            case 2: RequestProject.onInsertException(listener, project, error); break;
            case 5: RequestProject.onUpdateException(listener, project, error); break;
            default: RequestProject.onDeleteException(listener, project, error);
        }
    }
}
