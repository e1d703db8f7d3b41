package host;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubserver.Places;

/**
 * The device's geocoding service, which every Geocoder asks: at a fix, the map's places
 * (stubserver.Places) within a kilometre of it, nearest first, each with its name, address, city and
 * province.
 */
@Implements(Geocoder.class)
public class ShadowDeviceGeocoder {
    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        double[] point = Places.bd09(latitude, longitude);
        List<Address> found = new ArrayList<>();
        for (Places.Place p : Places.near(point[0], point[1])) {
            if (found.size() < maxResults) {
                Address a = new Address(Locale.CHINA);
                a.setFeatureName(p.name());
                a.setAddressLine(0, p.addr());
                a.setLocality(p.city());
                a.setAdminArea(p.province());
                found.add(a);
            }
        }
        return found;
    }
}
