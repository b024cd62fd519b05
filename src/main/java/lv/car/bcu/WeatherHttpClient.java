package lv.car.bcu;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Asks the weather service for the current weather and the forecast at a place, in metric units,
 * and returns its JSON. The service's base address is the system property lv.car.bcu.weather.url.
 */
public class WeatherHttpClient {
    static final String BASE_URL_PROPERTY = "lv.car.bcu.weather.url";
    private static final String DEFAULT_BASE_URL = "http://api.openweathermap.org/data/2.5/";

    public String getCurrentWeatherData(String lon, String lat, String lang) throws IOException {
        return get("weather?lat=" + enc(lat) + "&lon=" + enc(lon) + "&lang=" + enc(lang) + "&units=metric");
    }

    public String getForecastWeatherData(String lon, String lat, String lang, int count) throws IOException {
        return get("forecast?lat=" + enc(lat) + "&lon=" + enc(lon) + "&lang=" + enc(lang) + "&units=metric&cnt=" + count);
    }

    private static String enc(String value) throws IOException {
        return URLEncoder.encode(value, "UTF-8");
    }

    private String get(String query) throws IOException {
        URL url = new URL(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL) + query);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
