package host;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import javax.net.ssl.SSLContext;

/**
 * RobolectricTestRunner with the JDK's TLS made ready first. Robolectric puts Conscrypt first among
 * the security providers; the JDK's TLS (which the app's HttpURLConnection uses here) sets up its
 * named groups once per JVM from the first provider, and Conscrypt cannot give it the binary
 * curves ("unhandled field class ECFieldF2m"). Made once before Robolectric starts, they stay.
 */
public class HostRunner extends RobolectricTestRunner {
    static {
        try {
            SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
            ctx.init(null, null, null);
            ctx.getSocketFactory().createSocket().close();
            ctx.createSSLEngine().getSupportedCipherSuites();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }
}
