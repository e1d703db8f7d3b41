package host;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;
import java.util.regex.Pattern;

/**
 * InetAddresses.isNumericAddress as on a device: true only for an IPv4 or IPv6 literal. The
 * framework's own code asks libcore's native inet_pton, which on this host answers for any name (so
 * the OSS SDK took every endpoint host for an IP address and refused https to it).
 */
@Implements(InetAddresses.class)
public class ShadowInetAddresses {
    private static final Pattern IPV4 = Pattern.compile("(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)(\\.(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)){3}");

    @Implementation
    protected static boolean isNumericAddress(String address) {
        if (address == null || address.isEmpty()) {
            return false;
        }
        if (IPV4.matcher(address).matches()) {
            return true;
        }
        if (address.indexOf(':') < 0) {
            return false;
        }
        try {
            // a string with ':' is read as an IPv6 literal, without a name lookup
            InetAddress.getByName(address);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
