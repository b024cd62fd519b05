/*
 * Reads a JSON array of places once, serves on a loopback port the system picks, and logs every
 * request's path and raw query before answering. Each call picks the place with the smallest
 * squared distance, with longitude differences scaled by the cosine of the asked latitude. A
 * missing or unparsable lat, lon or cnt gives 400, and otherwise paths ending in neither weather
 * nor forecast give 404. Forecast entries fall on the next 3-hour UTC boundaries and cycle through
 * the place's conditions. Temperatures swing by up to 3 degrees on a sine peaking at 15:00 UTC,
 * and descriptions fall back to English.
 */
package weatherservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in (stubs/) for the public weather service that lv.car.bcu.WeatherHttpClient asks, which
 * cannot be reached here: an HTTP server on 127.0.0.1 answering "weather" (current weather at
 * lat, lon in lang) and "forecast" (cnt entries, 3 hours apart from now) in the service's JSON
 * shape, computed from the place nearest to lat/lon in a data file of places and their conditions.
 */
public class WeatherService {
    private final JSONArray mPlaces;
    private final HttpServer mServer;
    private final List<String> mRequests = new ArrayList<>();

    /** Starts on a free port of 127.0.0.1. */
    public WeatherService(File places) throws IOException, JSONException {
        mPlaces = new JSONArray(new String(Files.readAllBytes(places.toPath()), StandardCharsets.UTF_8));
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /** The base address to give WeatherHttpClient. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    /** The requests answered so far, path and query. */
    public synchronized List<String> getRequests() {
        return new ArrayList<>(mRequests);
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        synchronized (this) {
            mRequests.add(path + "?" + query);
        }
        int status = 200;
        String body;
        try {
            Map<String, String> q = parse(query);
            JSONObject place = nearest(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lon")));
            String lang = q.get("lang");
            if (path.endsWith("/weather")) {
                body = current(place, lang).toString();
            } else if (path.endsWith("/forecast")) {
                body = forecast(place, lang, Integer.parseInt(q.get("cnt"))).toString();
            } else {
                status = 404;
                body = "{\"cod\":\"404\",\"message\":\"unknown call\"}";
            }
        } catch (RuntimeException | JSONException e) {
            status = 400;
            body = "{\"cod\":\"400\",\"message\":\"bad request\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> q = new HashMap<>();
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    private JSONObject nearest(double lat, double lon) throws JSONException {
        JSONObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < mPlaces.length(); i++) {
            JSONObject p = mPlaces.getJSONObject(i);
            double dLat = p.getDouble("lat") - lat;
            double dLon = (p.getDouble("lon") - lon) * Math.cos(Math.toRadians(lat));
            double distance = dLat * dLat + dLon * dLon;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = p;
            }
        }
        return best;
    }

    /** Weather of the place's n-th condition, the temperature following the hour of the day. */
    private static JSONObject entry(JSONObject place, String lang, int n, Date at) throws JSONException {
        JSONArray conditions = place.getJSONArray("conditions");
        JSONObject condition = conditions.getJSONObject(n % conditions.length());
        JSONObject descriptions = condition.getJSONObject("description");
        JSONObject weather = new JSONObject()
                .put("id", condition.getInt("id"))
                .put("description", descriptions.optString(lang, descriptions.getString("en")));
        SimpleDateFormat hour = new SimpleDateFormat("H");
        hour.setTimeZone(TimeZone.getTimeZone("UTC"));
        double swing = 3 * Math.sin(2 * Math.PI * (Integer.parseInt(hour.format(at)) - 9) / 24);
        JSONObject main = new JSONObject()
                .put("temp", Math.round((place.getDouble("temp") + swing) * 10) / 10.0)
                .put("pressure", place.getInt("pressure"))
                .put("humidity", place.getInt("humidity"));
        return new JSONObject()
                .put("main", main)
                .put("weather", new JSONArray().put(weather))
                .put("wind", new JSONObject(place.getJSONObject("wind").toString()));
    }

    private static JSONObject current(JSONObject place, String lang) throws JSONException {
        return entry(place, lang, 0, new Date()).put("name", place.getString("name"));
    }

    private static JSONObject forecast(JSONObject place, String lang, int count) throws JSONException {
        SimpleDateFormat text = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        text.setTimeZone(TimeZone.getTimeZone("UTC"));
        long step = 3 * 3600 * 1000L;
        long first = (System.currentTimeMillis() / step + 1) * step;
        JSONArray list = new JSONArray();
        for (int i = 0; i < count; i++) {
            Date at = new Date(first + i * step);
            list.put(entry(place, lang, i, at).put("dt_txt", text.format(at)));
        }
        return new JSONObject().put("list", list)
                .put("city", new JSONObject().put("name", place.getString("name")));
    }
}
