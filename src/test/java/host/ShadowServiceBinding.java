package host;

import android.content.Intent;
import android.content.ServiceConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The app's binds to its own services go to the Device, which runs them as a device does (created,
 * onBind, the connection called; no start command). Robolectric's own answers a bind with a binder
 * that a test sets and counts it among the started services. Binds to other apps' services stay
 * Robolectric's.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowServiceBinding extends ShadowContextImpl {

    @Implementation
    @Override
    protected boolean bindService(Intent service, ServiceConnection conn, int flags) {
        validateServiceIntent(service);
        Device d = Device.running;
        return d != null && d.bind(service, conn, flags) || super.bindService(service, conn, flags);
    }

    @Implementation
    @Override
    protected void unbindService(ServiceConnection conn) {
        Device d = Device.running;
        if (d == null || !d.unbind(conn)) {
            super.unbindService(conn);
        }
    }
}
