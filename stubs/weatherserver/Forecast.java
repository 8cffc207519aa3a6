/*
 * Builds a Dark Sky-shaped answer with latitude, longitude, timezone, offset, currently, hourly,
 * daily and alerts. It has no flags block, which Dark Sky sends with units and sources. Each daily
 * point is recomputed from the same 24 hourly points the model gives, so a day's extremes and
 * averages always match its hours.
 */
package weatherserver;

import static weatherserver.Json.obj;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;

/**
 * A Dark Sky-shaped forecast computed from coordinates and time alone, deterministically: seasonal and
 * daily temperature cycles by latitude and day of year, sunrise/sunset from the solar declination, and
 * clouds, precipitation and wind from smooth hash-based pseudo-noise of (lat, lng, time).
 */
final class Forecast {
    private static final double YEAR = 365.2422, SYNODIC_MONTH = 29.530588853;
    private static final long NEW_MOON = 947182440L; // 2000-01-06 18:14 UTC

    /** One hour, or one day aggregated from 24 hours. °F, mph, mbar, inches/hour, fractions. */
    private static final class Point {
        long time;
        double temp, tempMin, tempMax, apparent, humidity, precip, precipProbability, wind, bearing, pressure, dewPoint, ozone, cloud;
        int uvIndex;
        String precipType, icon, summary;
    }

    private final double lat, lng;
    private final int offset; // hours: Math.round(lng / 15)

    private Forecast(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
        this.offset = (int) Math.round(lng / 15);
    }

    /** A time-machine answer (timeMachine) covers the requested time's local day, hour by hour. */
    static Map<String, Object> build(double lat, double lng, long time, boolean timeMachine, String baseUrl) {
        return new Forecast(lat, lng).json(time, timeMachine, baseUrl);
    }

    private Map<String, Object> json(long now, boolean timeMachine, String baseUrl) {
        List<Point> hours = new ArrayList<>(), days = new ArrayList<>();
        long firstHour = timeMachine ? localMidnight(now) : Math.floorDiv(now, 3600) * 3600;
        for (int i = 0; i < (timeMachine ? 24 : 48); i++) hours.add(hour(firstHour + i * 3600L));
        for (int i = 0; i < (timeMachine ? 1 : 8); i++) days.add(day(localMidnight(now) + i * 86400L));
        Point hottest = days.get(0);
        for (Point d : days) if (d.tempMax > hottest.tempMax) hottest = d;
        String weekTail = String.format(Locale.US, "this week, with high temperatures peaking at %.0f\u00b0F on %s.",
                hottest.tempMax, Instant.ofEpochSecond(hottest.time).atOffset(zone()).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US));
        Point current = hour(now);
        Map<String, Object> currently = pointJson(current, false);
        currently.put("windBearing", (int) Math.round(current.bearing) % 360);
        // The zone is a whole-hour offset from longitude alone, named in the Etc/GMT style with
        // the sign flipped (lng 75 gives offset 5 and "Etc/GMT-5"). Dark Sky gives the place's
        // IANA zone and its current offset, daylight saving included.
        return obj("latitude", lat, "longitude", lng,
                "timezone", offset == 0 ? "UTC" : "Etc/GMT" + (offset > 0 ? "-" : "+") + Math.abs(offset), "offset", (double) offset,
                "currently", currently, "hourly", block(hours, timeMachine ? "through the day." : "over the next 48 hours.", false),
                "daily", block(days, weekTail, true), "alerts", alerts(hours, baseUrl));
    }

    // ---- the weather model ----

    private Point hour(long t) {
        Point p = new Point();
        p.time = t;
        double doy = dayOfYear(t), absLat = Math.abs(lat);
        double season = Math.cos(2 * Math.PI * (doy - 200) / YEAR) * Math.signum(lat + 1e-9); // +1 at midsummer
        double daily = Math.cos(2 * Math.PI * (t / 3600.0 + lng / 15 - 15) / 24); // +1 at 3 pm solar time
        p.cloud = clamp((0.7 * noise(t, 6, 1) + 0.3 * noise(t, 48, 2) - 0.5) * 1.8 + 0.5, 0, 1);
        double tempC = 28 - 0.42 * absLat + 0.25 * absLat * season + 8 * Math.exp(-sq((absLat - 27) / 8)) * Math.max(0, season)
                + (3 + 5 * (1 - p.cloud)) * daily + 8 * (noise(t, 24, 3) - 0.5) + 4 * (noise(t, 96, 4) - 0.5);
        p.temp = tempC * 9 / 5 + 32;
        p.humidity = clamp(0.35 + 0.5 * p.cloud - 0.1 * daily + 0.2 * (noise(t, 12, 5) - 0.5), 0.05, 1);
        double wet = noise(t, 3, 6);
        p.precip = p.cloud > 0.6 && wet > 0.35 ? sq((p.cloud - 0.6) / 0.4) * (wet - 0.35) * 0.8 : 0;
        p.precipProbability = clamp((p.cloud - 0.5) * 2, 0, 1);
        if (p.precip >= 0.001) p.precipType = p.temp <= 30 ? "snow" : p.temp <= 36 ? "sleet" : "rain";
        p.wind = 2 + 8 * noise(t, 48, 7) + 40 * Math.pow(noise(t, 8, 8), 4);
        p.bearing = 360 * noise(t, 12, 9);
        p.pressure = 1013 + 12 * (0.5 - p.cloud) + 8 * (noise(t, 36, 10) - 0.5) - 0.3 * Math.max(0, p.wind - 20);
        double g = Math.log(p.humidity) + 17.625 * tempC / (243.04 + tempC); // Magnus formula
        p.dewPoint = 243.04 * g / (17.625 - g) * 9 / 5 + 32;
        p.ozone = 260 + 80 * absLat / 90 + 30 * season + 20 * (noise(t, 48, 11) - 0.5);
        double hourAngle = Math.toRadians((t / 3600.0 + lng / 15 - 12) * 15), phi = Math.toRadians(lat), delta = declination(doy);
        double sinElevation = Math.sin(phi) * Math.sin(delta) + Math.cos(phi) * Math.cos(delta) * Math.cos(hourAngle);
        p.uvIndex = (int) Math.round(Math.max(0, sinElevation) * 11 * (1 - 0.75 * p.cloud));
        p.apparent = apparent(p.temp, p.humidity * 100, p.wind);
        long[] sun = sunTimes(localMidnight(t));
        classify(p, t >= sun[0] && t < sun[1], p.precip);
        return p;
    }

    private Point day(long midnight) {
        Point d = new Point();
        d.time = midnight;
        d.tempMin = Double.MAX_VALUE;
        d.tempMax = -Double.MAX_VALUE;
        double maxPrecip = 0;
        for (int h = 0; h < 24; h++) {
            Point p = hour(midnight + h * 3600L);
            d.tempMin = Math.min(d.tempMin, p.temp);
            d.tempMax = Math.max(d.tempMax, p.temp);
            d.precipProbability = Math.max(d.precipProbability, p.precipProbability);
            d.uvIndex = Math.max(d.uvIndex, p.uvIndex);
            if (p.precip > maxPrecip) {
                maxPrecip = p.precip;
                d.precipType = p.precipType;
            }
            d.precip += p.precip / 24;
            d.pressure += p.pressure / 24;
            d.humidity += p.humidity / 24;
            d.wind += p.wind / 24;
            d.dewPoint += p.dewPoint / 24;
            d.cloud += p.cloud / 24;
        }
        classify(d, true, maxPrecip);
        return d;
    }

    /** Sets icon and summary; precipitation counts from 0.01 in/h, light below 0.1, heavy from 0.3. */
    private static void classify(Point p, boolean day, double precip) {
        String sky = p.cloud >= 0.9 ? "Overcast" : p.cloud >= 0.6 ? "Mostly Cloudy" : p.cloud >= 0.25 ? "Partly Cloudy" : "Clear";
        if (p.precipType != null && precip >= 0.01) {
            p.icon = p.precipType;
            p.summary = (precip < 0.1 ? "Light " : precip >= 0.3 ? "Heavy " : "") + Character.toUpperCase(p.icon.charAt(0)) + p.icon.substring(1);
        } else if (p.wind >= 30) {
            p.icon = "wind";
            p.summary = sky.equals("Clear") ? "Windy" : "Windy and " + sky;
        } else if (p.humidity >= 0.9 && p.wind < 8) {
            p.icon = "fog";
            p.summary = "Foggy";
        } else {
            p.icon = p.cloud >= 0.9 ? "cloudy" : (p.cloud >= 0.25 ? "partly-cloudy-" : "clear-") + (day ? "day" : "night");
            p.summary = p.dewPoint < 65 ? sky : sky.equals("Clear") ? "Humid" : "Humid and " + sky;
        }
    }

    private static double apparent(double t, double r, double wind) {
        if (t >= 80) { // heat index (Rothfusz regression)
            return -42.379 + 2.04901523 * t + 10.14333127 * r - 0.22475541 * t * r - 0.00683783 * t * t
                    - 0.05481717 * r * r + 0.00122874 * t * t * r + 0.00085282 * t * r * r - 0.00000199 * t * t * r * r;
        }
        double v = Math.pow(wind, 0.16); // wind chill
        return t <= 50 && wind > 3 ? 35.74 + 0.6215 * t - 35.75 * v + 0.4275 * t * v : t;
    }

    // ---- sun, moon and calendar ----

    private static double dayOfYear(long t) { return ((t / 86400.0) % YEAR + YEAR) % YEAR; } // ~0 on January 1st

    private static double declination(double doy) { return Math.toRadians(-23.44 * Math.cos(2 * Math.PI * (doy + 10) / YEAR)); }

    /** {sunrise, sunset} of the local day starting at midnight; in polar night sunrise == sunset == noon. */
    private long[] sunTimes(long midnight) {
        long noon = midnight + offset * 3600L + Math.round((12 - lng / 15) * 3600);
        double cosOmega = -Math.tan(Math.toRadians(lat)) * Math.tan(declination(dayOfYear(noon)));
        long half = Math.round(Math.toDegrees(Math.acos(clamp(cosOmega, -1, 1))) / 15 * 3600);
        return new long[]{noon - half, noon + half};
    }

    private static double moonPhase(long t) { // 0 new moon, 0.5 full moon
        double phase = ((t - NEW_MOON) / 86400.0 / SYNODIC_MONTH) % 1;
        return phase < 0 ? phase + 1 : phase;
    }

    private long localMidnight(long t) { return Math.floorDiv(t + offset * 3600L, 86400) * 86400 - offset * 3600L; }

    private ZoneOffset zone() { return ZoneOffset.ofHours(offset); }

    // ---- pseudo-noise ----

    /** Smooth value in [0, 1) for this place, changing over about periodHours; salt picks the quantity. */
    private double noise(long t, double periodHours, int salt) {
        double x = t / 3600.0 / periodHours, f = x - Math.floor(x);
        long k = (long) Math.floor(x);
        f = f * f * (3 - 2 * f);
        return hash(k, salt) * (1 - f) + hash(k + 1, salt) * f;
    }

    private double hash(long knot, int salt) { // splitmix64 finalizer over (lat, lng, knot, salt)
        long h = Math.round(lat * 100) * 0x9E3779B97F4A7C15L ^ Math.round(lng * 100) * 0xC2B2AE3D27D4EB4FL
                ^ knot * 0x165667B19E3779F9L ^ salt * 0x27D4EB2F165667C5L;
        h = (h ^ (h >>> 30)) * 0xBF58476D1CE4E5B9L;
        h = (h ^ (h >>> 27)) * 0x94D049BB133111EBL;
        return ((h ^ (h >>> 31)) >>> 11) * 0x1.0p-53;
    }

    // ---- JSON ----

    private Map<String, Object> pointJson(Point p, boolean daily) {
        Map<String, Object> m = obj("time", p.time, "summary", p.summary, "icon", p.icon, "precipType", p.precipType);
        if (daily) {
            long[] sun = sunTimes(p.time);
            // Daily points carry only this subset. Dark Sky's daily data also has fields such as
            // temperatureHigh, temperatureLow, apparentTemperatureMax, precipIntensityMax and
            // cloudCover.
            m.putAll(obj("temperatureMin", r(p.tempMin, 2), "temperatureMax", r(p.tempMax, 2),
                    "precipProbability", r(p.precipProbability, 2), "precipIntensity", r(p.precip, 4),
                    "sunriseTime", sun[0], "sunsetTime", sun[1], "pressure", r(p.pressure, 1), "humidity", r(p.humidity, 2),
                    "windSpeed", r(p.wind, 2), "dewPoint", r(p.dewPoint, 2), "uvIndex", p.uvIndex, "moonPhase", r(moonPhase(p.time + 43200), 2)));
        } else {
            // Hourly points have no windBearing, which is added for currently alone, and no point
            // has windGust or visibility, which Dark Sky sends.
            m.putAll(obj("temperature", r(p.temp, 2), "apparentTemperature", r(p.apparent, 2), "humidity", r(p.humidity, 2),
                    "precipIntensity", r(p.precip, 4), "precipProbability", r(p.precipProbability, 2), "windSpeed", r(p.wind, 2),
                    "pressure", r(p.pressure, 1), "dewPoint", r(p.dewPoint, 2), "ozone", r(p.ozone, 1),
                    "cloudCover", r(p.cloud, 2), "uvIndex", p.uvIndex));
        }
        return m;
    }

    /** A data block; its icon is the most frequent one, its summary that icon's most frequent summary. */
    private Map<String, Object> block(List<Point> points, String tail, boolean daily) {
        Map<String, Integer> icons = new HashMap<>(), summaries = new HashMap<>();
        for (Point p : points) icons.merge(p.icon, 1, Integer::sum);
        String icon = points.get(0).icon, summary = null;
        for (Point p : points) if (icons.get(p.icon) > icons.get(icon)) icon = p.icon;
        List<Object> data = new ArrayList<>();
        for (Point p : points) {
            data.add(pointJson(p, daily));
            if (!p.icon.equals(icon)) continue;
            summaries.merge(p.summary, 1, Integer::sum);
            if (summary == null || summaries.get(p.summary) > summaries.get(summary)) summary = p.summary;
        }
        return obj("summary", summary.charAt(0) + summary.substring(1).toLowerCase(Locale.US) + " " + tail, "icon", icon, "data", data);
    }

    private List<Object> alerts(List<Point> hours, String baseUrl) {
        List<Object> out = new ArrayList<>();
        alert(out, hours, baseUrl, "High Wind Warning", p -> p.wind > 40, p -> p.wind, "winds up to %.0f mph");
        alert(out, hours, baseUrl, "Heavy Rain Warning", p -> p.precip > 0.3 && "rain".equals(p.precipType), p -> p.precip, "rain up to %.2f in/h");
        alert(out, hours, baseUrl, "Winter Storm Warning", p -> p.precip > 0.3 && !"rain".equals(p.precipType), p -> p.precip, "snow or sleet up to %.2f in/h");
        alert(out, hours, baseUrl, "Excessive Heat Warning", p -> p.temp > 100, p -> p.temp, "temperatures up to %.0f\u00b0F");
        alert(out, hours, baseUrl, "Extreme Cold Warning", p -> p.temp < 0, p -> -p.temp, "temperatures down to -%.0f\u00b0F");
        return out;
    }

    /** Adds one alert spanning the first to the last of the 48 hours that are severe, if any are. */
    private void alert(List<Object> out, List<Point> hours, String baseUrl, String title,
                       Predicate<Point> severe, ToDoubleFunction<Point> measure, String peakFormat) {
        Point first = null, last = null;
        double peak = -Double.MAX_VALUE;
        for (Point p : hours) {
            if (!severe.test(p)) continue;
            if (first == null) first = p;
            last = p;
            peak = Math.max(peak, measure.applyAsDouble(p));
        }
        if (first == null) return;
        DateTimeFormatter f = DateTimeFormatter.ofPattern("EEE HH:mm", Locale.US);
        String description = String.format(Locale.US, "%s in effect from %s until %s (UTC%+d), with " + peakFormat + ".", title,
                f.format(Instant.ofEpochSecond(first.time).atOffset(zone())), f.format(Instant.ofEpochSecond(last.time + 3600).atOffset(zone())), offset, peak);
        String uri = baseUrl + "alerts/" + title.toLowerCase(Locale.US).replace(' ', '-') + "/" + lat + "," + lng + "/" + first.time;
        // Severity is always "warning" and no regions list is given. Dark Sky alerts can also be
        // advisories or watches and name the regions they cover.
        out.add(obj("title", title, "description", description, "uri", uri, "time", first.time, "expires", last.time + 3600, "severity", "warning"));
    }

    private static double r(double v, int decimals) { return Math.round(v * Math.pow(10, decimals)) / Math.pow(10, decimals); }

    private static double clamp(double v, double lo, double hi) { return Math.max(lo, Math.min(hi, v)); }

    private static double sq(double v) { return v * v; }
}
