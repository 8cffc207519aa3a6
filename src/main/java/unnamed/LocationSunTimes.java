/*
 * Decides whether it is night at the device's last known location and caches the answer until just
 * after the next sunrise or sunset. isNightTime uses the cache while validUntil lies in the
 * future. Otherwise it takes the newest permitted fix from the network or GPS provider and
 * recomputes sun times for yesterday, today and tomorrow with the shared SunCalculator. With no
 * fix at all, it falls back to the local clock hour. getInstance shares one instance, which is
 * built on the application context.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import java.util.Calendar;

public class LocationSunTimes {
    public static LocationSunTimes instance;
    public final LocationManager locationManager;
    public final Context context;
    public final CachedSunTimes cache = new CachedSunTimes();

    public LocationSunTimes(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

    /**
     * The instance is created lazily from the application context, so an activity passed in is not
     * the context that gets held.
     */
    public static LocationSunTimes getInstance(Context context) {
        if (LocationSunTimes.instance == null) {
            Context app = context.getApplicationContext();
            LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            LocationSunTimes.instance = new LocationSunTimes(app, lm);
        }
        return LocationSunTimes.instance;
    }

    public boolean isNightTime() {
        CachedSunTimes cache = this.cache;

        if (isCacheValid()) return cache.night;

        Location location = getBestLastLocation();
        if (location != null) {
            updateCache(location);
            return cache.night;
        }

        // Fall back to the hour of day
        int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // This fallback calls the hours from 22:00 through 05:59 night: hour 5 gives true, and
        // hour 6 gives false.
        return h < 6 || h >= 22;
    }

    public final boolean isCacheValid() {
        return cache.validUntil > System.currentTimeMillis();
    }

    @SuppressLint("MissingPermission")
    public final Location getBestLastLocation() {
        Context context = this.context;

        // Each provider is queried only if its own permission is granted, so a device with only
        // coarse permission can still return a network fix.
        boolean coarse = PermissionChecker.check(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        Location network = coarse ? getLastLocationFor(LocationManager.NETWORK_PROVIDER) : null;

        boolean fine = PermissionChecker.check(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        Location gps = fine ? getLastLocationFor(LocationManager.GPS_PROVIDER) : null;

        if (gps != null && network != null) {
            // When both fixes exist, the one with the later timestamp wins. Equal times go to the
            // network fix.
            return gps.getTime() > network.getTime() ? gps : network;
        } else {
            return gps != null ? gps : network;
        }
    }

    public final Location getLastLocationFor(String provider) {
        try {
            // A disabled provider, or any exception from the manager, yields null, so callers need
            // only a null check.
            return locationManager.isProviderEnabled(provider) ? locationManager.getLastKnownLocation(provider) : null;
        } catch (Exception ignored) {
            return null;
        }
    }

    public final void updateCache(Location location) {
        CachedSunTimes cache = this.cache;
        long now = System.currentTimeMillis();
        SunCalculator calc = SunCalculator.getInstance();

        // The calculator is one shared object whose fields are overwritten by each calculate call.
        // So each result is read before the next run, for now minus one day (86400000 ms), now,
        // and now plus one day.
        calc.calculate(now - 86400000L, location.getLatitude(), location.getLongitude());
        long earlier = calc.sunset;
        calc.calculate(now, location.getLatitude(), location.getLongitude());
        // The night flag comes only from today's run, as a state equal to 1.
        boolean night = calc.state == 1;
        long current = calc.sunrise;
        long later = calc.sunset;
        calc.calculate(now + 86400000L, location.getLatitude(), location.getLongitude());
        long latest = calc.sunrise;

        // Refresh one minute after the upcoming boundary
        long validUntil;
        // If either of today's times is -1, the boundary search is skipped and the 12-hour retry
        // is used instead.
        if (current != -1 && later != -1) {
            // Chooses the next boundary after now: today's sunrise if it has not happened yet,
            // today's sunset if it falls between sunrise and sunset, or tomorrow's sunrise after
            // sunset. For example, with sunrise at 06:00, sunset at 18:00 and now at 20:00, the
            // cache is valid until tomorrow's sunrise plus 60000 ms.
            validUntil = (now > later ? latest : (now > current ? later : current)) + 60000L;
        } else {
            validUntil = now + 43200000L; // retry in 12 hours
        }

        cache.night = night;
        cache.earlierBoundary = earlier;
        cache.currentBoundary = current;
        cache.laterBoundary = later;
        cache.latestBoundary = latest;
        cache.validUntil = validUntil;
    }

    /**
     * Holds mutable results of the last computation. This class reads back only night and
     * validUntil; the four boundary fields are written but not read here.
     */
    public static class CachedSunTimes {
        public long earlierBoundary;
        public long currentBoundary;
        public long laterBoundary;
        public long latestBoundary;
        public boolean night;
        public long validUntil;
    }
}
