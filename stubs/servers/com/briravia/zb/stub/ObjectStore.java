// Stand-in for the object storage (Aliyun OSS) that the app uploads to with the OSS SDK and whose
// files it loads by URL. Runs on the backend stand-in's port: the SDK sends PutObject to an IP
// endpoint path-style (PUT /<bucket>/<key>); the app's file URLs, with their host pointed here by
// zb.base_url, are GET /<key>. Uploads need a security token handed out by /open/api/upload.
package com.briravia.zb.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ObjectStore {
    public static final String BUCKET = "zb-media";

    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();   // security token -> expiry (ms)

    public void put(String key, byte[] data) {
        objects.put(key, data);
    }

    /** The object under key, or null. */
    public byte[] get(String key) {
        return objects.get(key);
    }

    /** The object a file URL names (its path is the key; the host is ignored), or null. */
    public byte[] getByUrl(String url) {
        if (url == null) return null;
        int slash = url.indexOf('/', url.indexOf("//") + 2);
        return slash < 0 ? null : get(keyOf(url.substring(slash)));
    }

    /** Lets uploads that carry token through until expiresAt (epoch ms). */
    public void allow(String token, long expiresAt) {
        tokens.put(token, expiresAt);
    }

    private String keyOf(String path) {
        String key = path.replaceFirst("^/+", "").replaceFirst("\\?.*$", "");
        return key.startsWith(BUCKET + "/") ? key.substring(BUCKET.length() + 1) : key;
    }

    void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        if ("PUT".equals(method)) {
            Long expiry = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("x-oss-security-token")));
            if (!path.startsWith("/" + BUCKET + "/")) {
                error(ex, 404, "NoSuchBucket", "The specified bucket does not exist.");
            } else if (expiry == null || expiry < System.currentTimeMillis()) {
                error(ex, 403, "InvalidSecurityToken", "The security token you provided is invalid.");
            } else {
                put(keyOf(path), body);
                ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                send(ex, 200, null, new byte[0]);
            }
        } else if ("GET".equals(method)) {
            byte[] data = get(keyOf(path));
            if (data == null) error(ex, 404, "NoSuchKey", "The specified key does not exist.");
            else send(ex, 200, contentType(path, data), data);
        } else {
            error(ex, 405, "MethodNotAllowed", "The specified method is not allowed.");
        }
    }

    private static String contentType(String path, byte[] data) {
        if (data.length > 12 && new String(data, 0, 4, StandardCharsets.ISO_8859_1).equals("RIFF")) return "audio/wav";
        String p = path.toLowerCase();
        if (p.endsWith(".mp3")) return "audio/mpeg";
        if (p.endsWith(".m4a")) return "audio/mp4";
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static void error(HttpExchange ex, int status, String code, String msg) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + msg
                + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId></Error>";
        send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", ""));
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static String md5(byte[] data) {
        try {
            return Backend.hex(MessageDigest.getInstance("MD5").digest(data)).toUpperCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
