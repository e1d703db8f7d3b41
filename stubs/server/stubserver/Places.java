package stubserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for a map service's named places: those of places.tsv beside this class, each with its
 * address, city, province and point (Baidu's bd09ll). The server's bg./location_list.php lists them
 * (BlogArea) and the device's geocoder answers them at a fix (host.ShadowDeviceGeocoder).
 */
public final class Places {
    /** One place; x is its longitude, y its latitude (bd09ll). */
    public record Place(String name, String addr, String city, String province, String x, String y) {
        double distanceKm(double lat, double lng) {
            return NearbyArea.distanceKm(lat, lng, NearbyArea.parse(y), NearbyArea.parse(x));
        }
    }

    private static final List<Place> ALL = load();

    private Places() {
    }

    private static List<Place> load() {
        List<Place> all = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Places.class.getResourceAsStream("places.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.split("\t");
                if (!line.startsWith("#") && f.length == 6) {
                    all.add(new Place(f[0], f[1], f[2], f[3], f[4], f[5]));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return all;
    }

    /** The places within a kilometre of a bd09ll point, nearest first. */
    public static List<Place> near(double lat, double lng) {
        List<Place> near = new ArrayList<>();
        for (Place p : ALL) {
            if (p.distanceKm(lat, lng) <= 1) {
                near.add(p);
            }
        }
        near.sort(Comparator.comparingDouble(p -> p.distanceKm(lat, lng)));
        return near;
    }

    // ---- a GPS (WGS-84) fix on Baidu's map: WGS-84 to GCJ-02 to BD-09 (the published conversion; no shift outside China) ----

    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /** The bd09ll point {latitude, longitude} of a GPS fix. */
    public static double[] bd09(double lat, double lng) {
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lat, lng};
        }
        double x = lng - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        double gcjLat = lat + (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        double gcjLng = lng + (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        double z = Math.sqrt(gcjLng * gcjLng + gcjLat * gcjLat) + 0.00002 * Math.sin(gcjLat * X_PI);
        double theta = Math.atan2(gcjLat, gcjLng) + 0.000003 * Math.cos(gcjLng * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }
}
