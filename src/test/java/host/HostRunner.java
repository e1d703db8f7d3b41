package host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import javax.net.ssl.SSLContext;

/**
 * RobolectricTestRunner with the JDK's TLS made ready first. Robolectric puts Conscrypt first among
 * the security providers; the JDK's TLS (which the app's HttpURLConnection uses here) sets up its
 * named groups once per JVM from the first provider, and Conscrypt cannot give it the binary
 * curves ("unhandled field class ECFieldF2m"). Made once before Robolectric starts, they stay.
 * <p>
 * Each test gets a fresh sandbox (its own class loader), as each start of the app on a device gets a
 * fresh process: the app's static fields (the signed-in user, managers, caches) don't carry over.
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

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // a name that differs per test makes the sandbox's key differ, so no sandbox is reused
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("host.process." + method.getDeclaringClass().getName() + "." + method.getName())
                .build();
    }
}
