// Stand-in for the school's ERP server (the /gw/mob/... API that RestAPI/ApiInterface calls), which no package
// serves: the JDK's HttpsServer on 127.0.0.1 at a free port, serving one demo school from stubs/server/school.json
// (loaded fresh on each start, then changed in memory by the requests). Tests and the start command run it in-process.
package com.db.nascorp.bjva.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SchoolServer {

    /** Answers a request: a JsonElement (sent as JSON, usually ok(..) / fail(..)) or a Part (sent as its bytes). */
    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    public final JsonObject data;
    private final HttpsServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> openRoutes = new HashSet<>();
    private final Map<String, Part> files = new HashMap<>();

    private SchoolServer() throws Exception {
        try (FileReader reader = new FileReader("stubs/server/school.json", StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::exchange);
        server.setExecutor(executor);
    }

    public static SchoolServer start() throws Exception {
        SchoolServer s = new SchoolServer();
        StartEndpoints.register(s);
        StudentEndpoints.register(s);
        TeacherEndpoints.register(s);
        AdminVisitorEndpoints.register(s);
        StudentExamFeeEndpoints.register(s);
        StudentInfoEndpoints.register(s);
        TeacherClassEndpoints.register(s);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** "127.0.0.1:PORT", the school's url as getSch reports it (the app prefixes "https://"). */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public String baseUrl() {
        return "https://" + host() + "/";
    }

    /** An absolute URL of this server for a path such as "/files/x.png". */
    public String url(String path) {
        return "https://" + host() + path;
    }

    /** A route whose callers must send a known un / pwd (else status 0 with err); returns the handler it replaces. */
    public Handler route(String path, Handler handler) {
        return routes.put(path, handler);
    }

    /** A route that needs no credentials. */
    public void openRoute(String path, Handler handler) {
        routes.put(path, handler);
        openRoutes.add(path);
    }

    /** The data's array under key, created empty when the data has none yet. */
    public JsonArray list(String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    /** The record of list(key) whose idKey equals id, or null. */
    public JsonObject find(String key, String idKey, int id) {
        for (JsonElement e : list(key)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(idKey) && !o.get(idKey).isJsonNull() && o.get(idKey).getAsInt() == id) {
                return o;
            }
        }
        return null;
    }

    /** The record of list(key) whose idKey equals id in section sectionId (a subject has one id across the sections
     *  that have it), or null. */
    public JsonObject find(String key, String idKey, int id, int sectionId) {
        for (JsonElement e : list(key)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(idKey).getAsInt() == id && o.get("section_id").getAsInt() == sectionId) {
                return o;
            }
        }
        return null;
    }

    /** One more than the largest idKey in list(key). */
    public int nextId(String key, String idKey) {
        int max = 0;
        for (JsonElement e : list(key)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(idKey)) {
                max = Math.max(max, o.get(idKey).getAsInt());
            }
        }
        return max + 1;
    }

    /** Keeps the bytes, served by GET /files/NAME, and returns their Attachments record. */
    public synchronized JsonObject storeFile(String filename, String contentType, byte[] bytes) {
        String name = filename.replaceAll("[^A-Za-z0-9._-]", "_");
        if (files.containsKey("/files/" + name)) {
            name = (files.size() + 1) + "_" + name;
        }
        files.put("/files/" + name, new Part(filename, contentType, bytes));
        JsonObject a = new JsonObject();
        a.addProperty("filename", filename);
        a.addProperty("content_type", contentType);
        a.addProperty("savefilename", name);
        a.addProperty("download_file_path", "/files/" + name);
        a.addProperty("servingUrl", url("/files/" + name));
        return a;
    }

    public static JsonObject ok(Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.add("data", result instanceof JsonElement ? (JsonElement) result : new Gson().toJsonTree(result));
        return o;
    }

    public static JsonObject fail(String err) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("err", err);
        return o;
    }

    private void exchange(HttpExchange ex) throws IOException {
        Object answer;
        int code = 200;
        try {
            Request r = new Request(this, ex);
            synchronized (this) {
                Handler h = routes.get(r.path);
                if (h == null) {
                    answer = files.get(r.path);
                    if (answer == null) {
                        code = 404;
                        answer = fail("No such path: " + r.path);
                    }
                } else if (!openRoutes.contains(r.path) && r.user() == null) {
                    answer = fail("Invalid username or password");
                } else {
                    answer = h.handle(r);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            answer = fail(String.valueOf(e));
        }
        byte[] bytes;
        if (answer instanceof Part) {
            ex.getResponseHeaders().set("Content-Type", ((Part) answer).contentType);
            bytes = ((Part) answer).bytes;
        } else {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An uploaded or stored file. */
    public static class Part {
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        public Part(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** The form fields (query string, url-encoded body, multipart text parts) and multipart files of a call. */
    public static class Request {
        public final String method;
        public final String path;
        private final SchoolServer server;
        private final Map<String, String> params = new HashMap<>();
        private final Map<String, Part> files = new HashMap<>();

        Request(SchoolServer server, HttpExchange ex) throws IOException {
            this.server = server;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else {
                form(new String(body, StandardCharsets.UTF_8));
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The field as an int; 0 when absent or empty. */
        public int intParam(String name) {
            String v = params.get(name);
            return v == null || v.trim().isEmpty() ? 0 : Integer.parseInt(v.trim());
        }

        public Part file(String name) {
            return files.get(name);
        }

        /** The users record matching un / pwd, or null. */
        public JsonObject user() {
            for (JsonElement e : server.list("users")) {
                JsonObject u = e.getAsJsonObject();
                if (u.get("un").getAsString().equals(param("un")) && u.get("pwd").getAsString().equals(param("pwd"))) {
                    return u;
                }
            }
            return null;
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private void multipart(byte[] body, String boundary) {
            byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.UTF_8);
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.UTF_8);
            int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0) + delimiter.length - 2;
            while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
                int headerEnd = indexOf(body, blank, pos);
                String headers = new String(body, pos + 2, headerEnd - pos - 2, StandardCharsets.UTF_8);
                int end = indexOf(body, delimiter, headerEnd + 4);
                byte[] content = Arrays.copyOfRange(body, headerEnd + 4, end);
                String name = header(headers, "[;\\s]name=\"([^\"]*)\"");
                String filename = header(headers, "[;\\s]filename=\"([^\"]*)\"");
                if (filename != null) {
                    files.put(name, new Part(filename, header(headers, "(?im)^Content-Type:\\s*(.+?)\\s*$"), content));
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = end + delimiter.length;
            }
        }

        private static String header(String headers, String regex) {
            Matcher m = Pattern.compile(regex).matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            for (int i = from; i <= hay.length - needle.length; i++) {
                int j = 0;
                while (j < needle.length && hay[i + j] == needle[j]) {
                    j++;
                }
                if (j == needle.length) {
                    return i;
                }
            }
            return -1;
        }
    }
}
