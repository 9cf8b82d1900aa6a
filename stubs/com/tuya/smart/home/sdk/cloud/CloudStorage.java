/* Stand-in for the device cloud's file storage: an HTTP server on 127.0.0.1 that takes signed PUTs and serves the stored files on GET. */
package com.tuya.smart.home.sdk.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cloud signs an upload for a cloud key (sign): the PUT must go to the key's URL carrying the
 * Content-Type, Date and Authorization headers the signature names, or it is refused with 403. The
 * bytes are then kept under the key and served back on GET of the same URL; the seed's icon files
 * (keys "icons/...") lie beside it on the classpath and are served the same way. The server is bound to
 * 127.0.0.1 on the port of the system property "cloud.storage.port" (0, the default, takes any
 * free port) and starts the first time a URL is needed.
 */
final class CloudStorage {
    private static final Map<String, Map<String, String>> SIGNED = new ConcurrentHashMap<>();
    private static final Map<String, StoredFile> FILES = new ConcurrentHashMap<>();
    private static final byte[] SECRET = new byte[32];
    private static HttpServer server;

    static {
        new SecureRandom().nextBytes(SECRET);
    }

    private CloudStorage() {
    }

    /** "http://127.0.0.1:port/": the key is appended to it. */
    static synchronized String endUri() {
        if (server == null) {
            start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    static String urlOf(String key) {
        return endUri() + key;
    }

    /** Signs one PUT of the key and answers the headers that PUT must carry. */
    static Map<String, String> sign(String key, String contentType) {
        String date = DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC));
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Content-Type", contentType);
        headers.put("Date", date);
        headers.put("Authorization", "TUYA-STORAGE " + signature("PUT\n" + contentType + "\n" + date + "\n/" + key));
        SIGNED.put(key, headers);
        return headers;
    }

    /** Forgets every signature and file (the cloud starts anew). */
    static void clear() {
        SIGNED.clear();
        FILES.clear();
    }

    private static String signature(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void start() {
        int port = Integer.getInteger("cloud.storage.port", 0);
        final HttpServer[] started = new HttpServer[1];
        final IOException[] failure = new IOException[1];
        // Started from a daemon thread, so the server's own threads are daemons too and never keep
        // the process alive.
        Thread starter = new Thread(() -> {
            try {
                HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
                    Thread thread = new Thread(runnable, "cloud-storage");
                    thread.setDaemon(true);
                    return thread;
                });
                http.setExecutor(executor);
                http.createContext("/", CloudStorage::handle);
                http.start();
                started[0] = http;
            } catch (IOException e) {
                failure[0] = e;
            }
        }, "cloud-storage-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (started[0] == null) {
            throw new IllegalStateException("storage server cannot listen on 127.0.0.1:" + port, failure[0]);
        }
        server = started[0];
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String key = exchange.getRequestURI().getRawPath().substring(1);
            switch (exchange.getRequestMethod()) {
                case "PUT":
                    put(exchange, key);
                    break;
                case "GET":
                case "HEAD":
                    get(exchange, key);
                    break;
                default:
                    exchange.sendResponseHeaders(405, -1);
                    break;
            }
        } finally {
            exchange.close();
        }
    }

    private static void put(HttpExchange exchange, String key) throws IOException {
        Map<String, String> signed = SIGNED.get(key);
        byte[] body = readAll(exchange.getRequestBody());
        if (signed == null) {
            exchange.sendResponseHeaders(403, -1);
            return;
        }
        for (Map.Entry<String, String> header : signed.entrySet()) {
            if (!header.getValue().equals(exchange.getRequestHeaders().getFirst(header.getKey()))) {
                exchange.sendResponseHeaders(403, -1);
                return;
            }
        }
        // One signature is good for one upload.
        SIGNED.remove(key);
        FILES.put(key, new StoredFile(signed.get("Content-Type"), body));
        exchange.sendResponseHeaders(200, -1);
    }

    private static void get(HttpExchange exchange, String key) throws IOException {
        StoredFile file = FILES.get(key);
        if (file == null && key.startsWith("icons/") && CloudStorage.class.getResource("/" + key) != null) {
            file = new StoredFile("image/png", readAll(CloudStorage.class.getResourceAsStream("/" + key)));
        }
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", file.contentType);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(200, -1);
            return;
        }
        exchange.sendResponseHeaders(200, file.bytes.length == 0 ? -1 : file.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file.bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream body = in) {
            return body.readAllBytes();
        }
    }

    private static final class StoredFile {
        final String contentType;
        final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }
}
