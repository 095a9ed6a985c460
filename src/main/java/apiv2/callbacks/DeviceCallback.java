/*
 * Passes the timeout and exception outcomes of a device request to RequestDevice's static logging
 * handlers, with the request as the first argument; it has no response path and holds no listener.
 */
package apiv2.callbacks;

import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.server.apiV2.RequestDevice;

public final class DeviceCallback implements Services.OnTimeOut, Services.OnException {

    public final RequestDevice device;

    public DeviceCallback(RequestDevice device) {
        this.device = device;
    }

    @Override
    public final void onTimeOut(String message) {
        RequestDevice.logTimeOut(device, message);
    }

    @Override
    public final void onException(Exception error) {
        RequestDevice.logException(device, error);
    }
}
