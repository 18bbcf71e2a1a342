/*
 * Stand-in for the app's outside servers, which can't be had here: the events server
 * (ssaadmin/sudha_park/*.php), the SMS provider (api/list_group.php) and the push service (push).
 * A small HTTP server on a free port of this machine that keeps its state in memory. Tests and the
 * start example run it in-process and point the app's settings at it with useForApp().
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** One stored event, in the shape the app's Event model reads. */
    public static class Event {
        public int id;
        public String event_title, event_description, event_date, event_end_date, image_urls;
    }

    /** One stored video, in the shape the app's YoutubeVideo model reads. */
    public static class Video {
        public String sr_no, video_title, video_id, duration;
    }

    /** One SMS group of the provider. */
    public static class Group {
        public String id, name;
        public int count;
    }

    private static final Pattern YOUTUBE_ID = Pattern.compile("(?:[?&]v=|youtu\\.be/|/embed/)([A-Za-z0-9_-]{6,})");

    private final Gson gson = new Gson();
    private final HttpServer http;
    /** The calendar data served; a test may replace it. */
    public volatile String calendarJson;
    public final List<Group> groups;
    public final Map<Integer, Event> events = new LinkedHashMap<>();
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    public final List<Video> videos = new ArrayList<>();
    public final List<Map<String, Object>> messages = new ArrayList<>();
    /** Each group SMS the provider sent: message and group_id. */
    public final List<Map<String, String>> sentSms = new ArrayList<>();
    public final List<String> tokens = new ArrayList<>();
    /** Each push message posted, as JSON text. */
    public final List<String> pushes = new ArrayList<>();
    /** Names of the files (such as "events.php") that answer HTTP 500, as a failing server would. */
    public final List<String> failing = new CopyOnWriteArrayList<>();
    private int nextEventId = 1, nextVideoNo = 1;

    /**
     * calendar: the JSON file served as the calendar data; groups: a JSON array of
     * {"id", "name", "count"} for the SMS provider. Either may be null (empty calendar, no groups).
     */
    public StubServer(File calendar, File groups) throws IOException {
        calendarJson = calendar == null ? "{}" : new String(Files.readAllBytes(calendar.toPath()), StandardCharsets.UTF_8);
        this.groups = groups == null ? new ArrayList<Group>() : gson.<List<Group>>fromJson(
                new String(Files.readAllBytes(groups.toPath()), StandardCharsets.UTF_8),
                new TypeToken<List<Group>>() {}.getType());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String eventsUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/ssaadmin/sudha_park/";
    }

    public String smsUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public String pushUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/push";
    }

    /** Points the app's settings (see Constants) at this server; call before the app starts. */
    public StubServer useForApp() {
        System.setProperty("sudhapark.events.url", eventsUrl());
        System.setProperty("sudhapark.sms.url", smsUrl());
        System.setProperty("sudhapark.push.url", pushUrl());
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> form = new LinkedHashMap<>();
            List<byte[]> files = new ArrayList<>();
            List<String> fileNames = new ArrayList<>();
            if (type.startsWith("multipart/")) {
                parseMultipart(body, type, form, files, fileNames);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                form = parseForm(new String(body, StandardCharsets.UTF_8));
            }
            String method = query.get("method");
            String base = "/ssaadmin/sudha_park/";
            if (failing.contains(path.substring(path.lastIndexOf('/') + 1))) {
                send(ex, 500, "text/plain", "Server error".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(base + "uploads/") && uploads.containsKey(path.substring(base.length() + 8))) {
                send(ex, 200, "image/jpeg", uploads.get(path.substring(base.length() + 8)));
            } else if (path.equals(base + "events.php")) {
                json(ex, events(method, query, form, files, fileNames, body));
            } else if (path.equals(base + "videos.php")) {
                json(ex, videos(method, form));
            } else if (path.equals(base + "messages.php")) {
                json(ex, messages(method, form));
            } else if (path.equals(base + "sms.php") && "send_group".equals(method)) {
                json(ex, sendGroup(form));
            } else if (path.equals(base + "token.php")) {
                String token = new String(body, StandardCharsets.UTF_8).trim();
                if (!token.isEmpty()) tokens.add(token);
                json(ex, status(!token.isEmpty()));
            } else if (path.equals(base + "calendar.php")) {
                send(ex, 200, "application/json", calendarJson.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api/list_group.php")) {
                json(ex, groups);
            } else if (path.equals("/push") && "POST".equals(ex.getRequestMethod())) {
                pushes.add(new String(body, StandardCharsets.UTF_8));
                json(ex, status(true));
            } else if (path.equals("/push")) {
                send(ex, 200, "application/json", ("[" + String.join(",", pushes) + "]").getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object events(String method, Map<String, String> query, Map<String, String> form,
                          List<byte[]> files, List<String> fileNames, byte[] body) {
        if ("all".equals(method)) {
            return new ArrayList<>(events.values());
        } else if ("single".equals(method)) {
            // An unknown id answers false, which is not an event.
            Event event = events.get(toInt(query.get("id")));
            return event == null ? Boolean.FALSE : event;
        } else if ("add".equals(method) || "edit".equals(method)) {
            boolean add = "add".equals(method);
            Event event = add ? new Event() : events.get(toInt(form.get("event_id")));
            String date = toIsoDate(form.get("event_date")), end = toIsoDate(form.get("event_end_date"));
            if (event == null || isEmpty(form.get("event_title")) || date == null || end == null || (add && files.isEmpty())) {
                return status(false);
            }
            event.event_title = form.get("event_title");
            event.event_description = form.get("event_description");
            event.event_date = date;
            event.event_end_date = end;
            if (!files.isEmpty()) {
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < files.size(); i++) {
                    String name = (uploads.size() + 1) + "_" + fileNames.get(i).replaceAll("[^A-Za-z0-9._-]", "_");
                    uploads.put(name, files.get(i));
                    urls.add(eventsUrl() + "uploads/" + name);
                }
                event.image_urls = String.join(",", urls);
            }
            if (add) {
                event.id = nextEventId++;
                events.put(event.id, event);
            }
            JsonObject reply = status(true);
            reply.addProperty("id", String.valueOf(event.id));
            reply.addProperty("message", add ? "Event added" : "Event edited");
            return reply;
        } else if ("delete".equals(method)) {
            return status(events.remove(toInt(form.get("id"))) != null);
        } else if ("delete_image".equals(method)) {
            JsonObject data = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            Event event = events.get(data.get("id").getAsInt());
            int position = data.get("position").getAsInt();
            List<String> urls = event == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(event.image_urls.split(",")));
            if (position < 0 || position >= urls.size()) {
                return status(false);
            }
            urls.remove(position);
            event.image_urls = String.join(",", urls);
            JsonObject reply = status(true);
            reply.addProperty("image_urls", event.image_urls);
            return reply;
        }
        return status(false);
    }

    private Object videos(String method, Map<String, String> form) {
        if ("all".equals(method)) {
            return videos;
        } else if ("add".equals(method)) {
            Matcher m = YOUTUBE_ID.matcher(String.valueOf(form.get("video_url")));
            if (isEmpty(form.get("video_title")) || !m.find()) {
                return status(false);
            }
            Video video = new Video();
            video.sr_no = String.valueOf(nextVideoNo++);
            video.video_title = form.get("video_title");
            video.video_id = m.group(1);
            videos.add(video);
            return status(true);
        } else if ("delete".equals(method)) {
            return status(videos.removeIf(v -> v.sr_no.equals(form.get("sr_no"))));
        }
        return status(false);
    }

    private Object messages(String method, Map<String, String> form) {
        if ("all".equals(method)) {
            return messages;
        } else if (!"add".equals(method) || isEmpty(form.get("message"))) {
            return status(false);
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("message", form.get("message"));
        message.put("group_name", form.get("group_name"));
        messages.add(message);
        return status(true);
    }

    /** Refuses an empty message and a group that is unknown or has no members. */
    private Object sendGroup(Map<String, String> form) {
        for (Group group : groups) {
            if (group.id.equals(form.get("group_id")) && group.count > 0 && !isEmpty(form.get("message"))) {
                Map<String, String> sms = new LinkedHashMap<>();
                sms.put("message", form.get("message"));
                sms.put("group_id", group.id);
                sentSms.add(sms);
                return status(true);
            }
        }
        return status(false);
    }

    /** The form sends dd-MM-yyyy; yyyy-MM-dd is kept as it is. Anything else gives null. */
    static String toIsoDate(String date) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (String pattern : new String[]{"dd-MM-yyyy", "yyyy-MM-dd"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            try {
                if (date != null && date.matches("\\d{1,4}-\\d{1,2}-\\d{1,4}")) {
                    return iso.format(format.parse(date));
                }
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private JsonObject status(boolean ok) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", ok);
        return reply;
    }

    private void json(HttpExchange ex, Object value) throws IOException {
        send(ex, 200, "application/json", gson.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new LinkedHashMap<>();
        if (text == null) return form;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return form;
    }

    /** Splits a multipart/form-data body into its text fields and its files, in order. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> form,
                                       List<byte[]> files, List<String> fileNames) {
        byte[] delimiter = ("--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headerStart);
            if (next < 0 || headerStart > body.length) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (fileName.find()) {
                files.add(content);
                fileNames.add(fileName.group(1));
            } else if (name.find()) {
                form.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
