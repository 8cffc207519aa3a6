// Stand-in for the weather API (Dark Sky-like forecasts) and the geocoding service, which can't be
// had here. Nothing is canned: every forecast value is computed from the request's coordinates and
// time (see Forecast); places come from a small table of world cities kept below.
package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * GET /forecast/{lat},{lng}[,{time}], GET /places?q={name}, GET /places/nearest?lat={lat}&amp;lng={lng}.
 * JSON answers; 400 for malformed input, 404 for unknown paths.
 */
public final class WeatherServer {
    /** name, country, latitude, longitude */
    private static final Object[][] PLACES = {
            {"London", "United Kingdom", 51.5074, -0.1278}, {"Paris", "France", 48.8566, 2.3522},
            {"Berlin", "Germany", 52.5200, 13.4050}, {"Madrid", "Spain", 40.4168, -3.7038},
            {"Rome", "Italy", 41.9028, 12.4964}, {"Moscow", "Russia", 55.7558, 37.6173},
            {"Reykjavik", "Iceland", 64.1466, -21.9426}, {"Cairo", "Egypt", 30.0444, 31.2357},
            {"Nairobi", "Kenya", -1.2921, 36.8219}, {"Cape Town", "South Africa", -33.9249, 18.4241},
            {"Dubai", "United Arab Emirates", 25.2048, 55.2708}, {"Mumbai", "India", 19.0760, 72.8777},
            {"Beijing", "China", 39.9042, 116.4074}, {"Tokyo", "Japan", 35.6762, 139.6503},
            {"Hanoi", "Vietnam", 21.0278, 105.8342}, {"Ho Chi Minh City", "Vietnam", 10.8231, 106.6297},
            {"Singapore", "Singapore", 1.3521, 103.8198}, {"Sydney", "Australia", -33.8688, 151.2093},
            {"Auckland", "New Zealand", -36.8485, 174.7633}, {"New York", "United States", 40.7128, -74.0060},
            {"Los Angeles", "United States", 34.0522, -118.2437}, {"Anchorage", "United States", 61.2181, -149.9003},
            {"Mexico City", "Mexico", 19.4326, -99.1332}, {"Sao Paulo", "Brazil", -23.5505, -46.6333},
            {"Buenos Aires", "Argentina", -34.6037, -58.3816},
    };

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final AtomicInteger forecastRequests = new AtomicInteger();

    private WeatherServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static WeatherServer start() throws IOException {
        return new WeatherServer(0);
    }

    /** "http://127.0.0.1:&lt;port&gt;/" */
    public String getBaseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    /** How many forecast requests (now or time machine) were answered with a forecast. */
    public int getRequestCount() { return forecastRequests.get(); }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Runs on 127.0.0.1 at the port given as args[0] (default 0: any free port) until killed. */
    public static void main(String[] args) throws IOException {
        System.out.println(new WeatherServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).getBaseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("(.)/+$", "$1");
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            if (path.matches("/forecast/[^/]+")) {
                // The forecast path has no API key segment, unlike the real forecast service's
                // /forecast/{key}/{lat},{lng}[,{time}]. The time must be whole Unix seconds, so a
                // time in ISO 8601 form, which that service also accepted, is answered here with
                // 400.
                String[] parts = path.substring(10).split(",", -1);
                if (parts.length != 2 && parts.length != 3) throw new IllegalArgumentException("expected lat,lng[,time]");
                long time = parts.length == 3 ? Long.parseLong(parts[2].trim()) : System.currentTimeMillis() / 1000;
                Object forecast = Forecast.build(coordinate(parts[0], 90), coordinate(parts[1], 180), time, parts.length == 3, getBaseUrl());
                forecastRequests.incrementAndGet();
                send(ex, 200, forecast);
            } else if (path.equals("/places")) {
                if (query.get("q") == null) throw new IllegalArgumentException("missing q");
                List<Object> found = new ArrayList<>();
                for (Object[] p : PLACES) if (fold((String) p[0]).contains(fold(query.get("q").trim()))) found.add(place(p));
                send(ex, 200, found);
            } else if (path.equals("/places/nearest")) {
                double lat = coordinate(query.get("lat"), 90), lng = coordinate(query.get("lng"), 180);
                Object[] best = PLACES[0];
                for (Object[] p : PLACES) if (distanceKm(lat, lng, p) < distanceKm(lat, lng, best)) best = p;
                send(ex, 200, place(best));
            } else {
                send(ex, 404, Json.obj("code", 404, "error", "Unknown path " + path));
            }
        } catch (IllegalArgumentException e) { // includes NumberFormatException and bad %-escapes
            send(ex, 400, Json.obj("code", 400, "error", "Malformed request: " + e.getMessage()));
        } catch (RuntimeException e) {
            send(ex, 500, Json.obj("code", 500, "error", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static double coordinate(String s, double limit) {
        if (s == null) throw new IllegalArgumentException("missing lat or lng");
        double v = Double.parseDouble(s.trim());
        if (!(Math.abs(v) <= limit)) throw new IllegalArgumentException("coordinate out of range: " + s);
        return v;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> out = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return out;
    }

    private static String fold(String s) {
        return s.toLowerCase(Locale.ROOT);
    }

    private static Object place(Object[] p) {
        return Json.obj("name", p[0], "country", p[1], "latitude", p[2], "longitude", p[3]);
    }

    private static double distanceKm(double lat, double lng, Object[] p) { // haversine
        double p1 = Math.toRadians(lat), p2 = Math.toRadians((Double) p[2]), dl = Math.toRadians((Double) p[3] - lng);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(dl / 2), 2);
        return 2 * 6371 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static void send(HttpExchange ex, int status, Object json) throws IOException {
        byte[] bytes = Json.write(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
