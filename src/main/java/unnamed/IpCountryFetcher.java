/*
 * Makes one blocking GET with 10-second connect and read timeouts and returns the first line of
 * the answer, trimmed.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks a web service for the country of this device's IP address; the answer is the code alone.
 */
public class IpCountryFetcher {
    public String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
            String line = reader.readLine();
            // An empty body gives null; an HTTP error status makes getInputStream throw
            // IOException.
            return line == null ? null : line.trim();
        } finally {
            // Runs after the reader has closed, on success or failure.
            connection.disconnect();
        }
    }
}
