import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the app's backend (the hosts of constant.Urls). Run as
 * {@code java -cp <classes>:<gson.jar> StubServer <dir>}, where <dir> holds keystore.p12 (password
 * changeit) and seed.json, both put there by setup.sh. Serves the API over TLS on 127.0.0.1:443 and
 * a plain PNG for any path over HTTP on 127.0.0.1:80 (the image host). Each API path is one
 * {@link Endpoint}, registered by the endpoint classes of its area; an unknown path answers 404.
 */
public class StubServer {

    /** One API call: computes the JSON answer (a Map, a List or a row object) from the request. */
    interface Endpoint {
        Object answer(Request request);
    }

    /** A posted call: its path, its form fields (form-encoded or multipart) and uploaded files. */
    static class Request {
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();

        Request(String path) {
            this.path = path;
        }

        String get(String key) {
            return params.get(key);
        }

        int getInt(String key, int fallback) {
            try {
                return Integer.parseInt(params.get(key).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    static final String PASSWORD = "changeit";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Map<String, Endpoint> ROUTES = new HashMap<>();
    static Store store;

    /** The moment the server started: seed times are given as days before it. */
    static final long START = System.currentTimeMillis();
    static final int PAGE_SIZE = 10;

    static void route(String path, Endpoint endpoint) {
        ROUTES.put(path, endpoint);
    }

    /** The answer of a call that succeeded: resultCode 0 with its data. */
    static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", true);
        answer.put("resultCode", 0);
        answer.put("resultMsg", "成功");
        answer.put("data", data);
        return answer;
    }

    /** The answer of a call the server refuses: resultCode 1 and why. */
    static Map<String, Object> fail(String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", false);
        answer.put("resultCode", 1);
        answer.put("resultMsg", message);
        return answer;
    }

    /** The member a call is made for (its memberId), or null. */
    static Store.Member member(Request request) {
        return store.memberById(request.getInt("memberId", 0));
    }

    /** The rows of the page that pageIndex (from 1, as the app counts) asks for, PAGE_SIZE a page. */
    static <T> List<T> page(List<T> rows, Request request) {
        int from = Math.max(0, request.getInt("pageIndex", 1) - 1) * PAGE_SIZE;
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE_SIZE, rows.size())));
    }

    /** A seed time (days before the server started) as the app shows times: yyyy-MM-dd HH:mm:ss. */
    static String time(double daysAgo) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis(daysAgo)));
    }

    static long millis(double daysAgo) {
        return START - (long) (daysAgo * 24 * 3600 * 1000);
    }

    /** Whether a row made daysAgo lies inside the last `days` days (0: all time). */
    static boolean within(double daysAgo, int days) {
        return days == 0 || System.currentTimeMillis() - millis(daysAgo) <= days * 24L * 3600 * 1000;
    }

    /** Days before the server's start for a row made now, so that new rows sort and span like seeded ones. */
    static double now() {
        return (START - System.currentTimeMillis()) / (24.0 * 3600 * 1000);
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        File dir = new File(args.length > 0 ? args[0] : "target/server");
        store = Store.load(new File(dir, "seed.json"));
        MemberEndpoints.register();
        AreaEndpoints.register();
        SidebarEndpoints.register();
        ShopEndpoints.register();
        OrderEndpoints.register();
        AdEndpoints.register();
        WalletEndpoints.register();
        CollectEndpoints.register();

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, "keystore.p12"))) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer api = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        api.setHttpsConfigurator(new HttpsConfigurator(ssl));
        api.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serveApi(exchange);
            }
        });
        api.setExecutor(Executors.newCachedThreadPool());

        final byte[] png = placeholderPng();
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        images.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                readAll(exchange.getRequestBody());
                send(exchange, 200, "image/png", png);
            }
        });
        images.setExecutor(Executors.newCachedThreadPool());

        api.start();
        images.start();
        System.out.println("StubServer ready");
    }

    static void serveApi(HttpExchange exchange) throws IOException {
        try {
            Request request = parse(exchange);
            Endpoint endpoint = ROUTES.get(request.path);
            System.out.println(exchange.getRequestMethod() + " " + request.path + " " + request.params.keySet() + (request.files.isEmpty() ? "" : " files " + request.files.keySet()));
            if (endpoint == null) {
                send(exchange, 404, "text/plain; charset=UTF-8", ("no such path: " + request.path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String json;
            // One call at a time reads and writes the rows.
            synchronized (store) {
                json = GSON.toJson(endpoint.answer(request));
            }
            send(exchange, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestURI().getPath());
        parseForm(exchange.getRequestURI().getRawQuery(), request);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), request);
        }
        return request;
    }

    static void parseForm(String form, Request request) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            request.params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Text parts become params; a part with a filename becomes a file under its part name. */
    static void parseMultipart(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headersEnd > 0 && headersEnd < next) {
                String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
                byte[] content = new byte[Math.max(0, next - 2 - (headersEnd + 4))];
                System.arraycopy(body, headersEnd + 4, content, 0, content.length);
                String name = headerValue(headers, "name");
                if (name != null) {
                    if (headerValue(headers, "filename") != null) {
                        request.files.put(name, content);
                    } else {
                        request.params.put(name, new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            start = next;
        }
    }

    static String headerValue(String headers, String key) {
        String marker = " " + key + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) {
            marker = ";" + key + "=\"";
            at = headers.indexOf(marker);
        }
        if (at < 0) {
            return null;
        }
        int from = at + marker.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The one picture of the image host: a plain grey square with a darker frame. */
    static byte[] placeholderPng() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x9E9E9E));
        g.fillRect(0, 0, 64, 64);
        g.setColor(new Color(0xD6D6D6));
        g.fillRect(4, 4, 56, 56);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
