/* Stand-in for the app's own backend (ServiceHelper's ShowMyAd, CheckAppVersion and RegisterDevice) and for
 * the public services that the speed test and the public-IP card call (ping, download, upload, public IP),
 * which cannot be reached from here: a small HTTP server on this machine's loopback only. It answers from its
 * data directory: backend.properties says which apps it promotes and each app's current version; registered
 * devices are appended to registered-devices.txt there. See README.
 * Start: java stubs/server/stubserver/StubServer.java [port, default 8080] [data dir, default stubs/server] */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private static final Pattern DOWNLOAD = Pattern.compile("/(\\d+)(KB|MB)\\.bin");
    private final HttpServer http;
    private final Path dataDir;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataDir = Paths.get(args.length > 1 ? args[1] : "stubs/server");
        new StubServer(port, dataDir);
        System.out.println("Stand-in server on http://127.0.0.1:" + port + " with data in " + dataDir);
    }

    public StubServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/ShowMyAd", exchange -> answer(exchange, showMyAd(query(exchange))));
        http.createContext("/CheckAppVersion", exchange -> answer(exchange, checkAppVersion(query(exchange))));
        http.createContext("/RegisterDevice", exchange -> answer(exchange, registerDevice(form(exchange))));
        http.createContext("/post", this::upload);
        http.createContext("/", this::pingDownloadOrAddress);
        http.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** "true" when the backend promotes the asking app's own ads. */
    private String showMyAd(Map<String, String> query) throws IOException {
        return String.valueOf(Arrays.asList(data().getProperty("promoted", "").split("\\s*,\\s*"))
                .contains(query.get("packageName")));
    }

    /** An update, when the app's current version is newer than the asking one; else no type. */
    private String checkAppVersion(Map<String, String> query) throws IOException {
        Properties data = data();
        String app = query.get("packageName");
        String current = data.getProperty(app + ".version");
        if (current == null || compareVersions(current, query.getOrDefault("version", "")) <= 0) return "{}";
        boolean forced = Boolean.parseBoolean(data.getProperty(app + ".forceUpdate", "false"));
        return "{\"type\":\"update\",\"forceUpdate\":" + forced + ",\"currentVersion\":\"" + current + "\"}";
    }

    /** Keeps the device, a line each registration, and answers that it is registered. */
    private String registerDevice(Map<String, String> form) throws IOException {
        String line = String.join("\t", form.get("packageName"), form.get("brand"), form.get("model"),
                form.get("name"), form.get("version")) + "\n";
        synchronized (this) {
            Files.write(dataDir.resolve("registered-devices.txt"), line.getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        return "true";
    }

    /** Reads all the posted bytes and says how many arrived. */
    private void upload(HttpExchange exchange) throws IOException {
        long received = 0;
        byte[] buffer = new byte[16 * 1024];
        try (InputStream in = exchange.getRequestBody()) {
            for (int n; (n = in.read(buffer)) != -1; ) received += n;
        }
        answer(exchange, "{\"received\":" + received + "}");
    }

    /** /10MB.bin (or any NKB/NMB.bin) sends that many bytes; anything else answers the caller's address. */
    private void pingDownloadOrAddress(HttpExchange exchange) throws IOException {
        Matcher download = DOWNLOAD.matcher(exchange.getRequestURI().getPath());
        if (!download.matches()) {
            answer(exchange, exchange.getRemoteAddress().getAddress().getHostAddress());
            return;
        }
        long size = Long.parseLong(download.group(1)) * (download.group(2).equals("MB") ? 1024 * 1024 : 1024);
        exchange.sendResponseHeaders(200, size);
        byte[] chunk = new byte[64 * 1024];
        try (OutputStream out = exchange.getResponseBody()) {
            for (long left = size; left > 0; left -= chunk.length) out.write(chunk, 0, (int) Math.min(chunk.length, left));
        }
    }

    /** Compares dotted versions part by part as numbers: 1.10 is newer than 1.9. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Properties data() throws IOException {
        Properties data = new Properties();
        try (Reader in = Files.newBufferedReader(dataDir.resolve("backend.properties"))) {
            data.load(in);
        }
        return data;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        return pairs(exchange.getRequestURI().getRawQuery());
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return pairs(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> pairs(String encoded) {
        Map<String, String> pairs = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return pairs;
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            pairs.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return pairs;
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
