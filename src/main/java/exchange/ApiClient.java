/*
 * Every request goes through send. send checks the offline switch, opens one HttpURLConnection,
 * applies fixed timeouts and headers, writes an optional UTF-8 body, and returns the whole reply
 * body as a UTF-8 string. The connection is always disconnected afterwards. I/O errors come out as
 * UncheckedIOException and non-2xx status codes as IllegalStateException, so callers only ever see
 * unchecked exceptions.
 */
package exchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The app's HTTP client for the node, explorer, history, market and risk services. One GET under
 * three names (get, request, fetch) and a JSON POST; a reply that is not 2xx throws with
 * "HTTP <code>" in its message. While offline every call is refused before any connection.
 */
public final class ApiClient {
    /** The offline switch: false refuses all requests; RpcClient and ReadyFlagSupplier read it. */
    public volatile boolean online = true;

    public String get(String url, Map<String, String> headers) {
        return send("GET", url, headers, null);
    }

    public String request(String url, Map<String, String> headers) {
        return get(url, headers);
    }

    public String fetch(String url, Map<String, String> headers) {
        return get(url, headers);
    }

    public String post(String url, String json) {
        return send("POST", url, Map.of("Content-Type", "application/json"), json);
    }

    public void ensureActive() {
        if (!online) throw new IllegalStateException("离线模式禁止网络请求");
    }

    private String send(String method, String url, Map<String, String> headers, String body) {
        // Checked before the URL is parsed, so offline mode refuses even a malformed URL without
        // contacting anything.
        ensureActive();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setRequestMethod(method);
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(20000);
                // Redirects are not followed, so a 3xx reply fails below with its code, for
                // example HTTP 301.
                connection.setInstanceFollowRedirects(false);
                connection.setRequestProperty("Accept", "application/json");
                // Caller headers are applied after Accept, so a caller can replace it; null
                // headers mean none are added.
                if (headers != null) headers.forEach(connection::setRequestProperty);
                if (body != null) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int code = connection.getResponseCode();
                // The error body is never read; only the status code reaches the message.
                if (code < 200 || code > 299) throw new IllegalStateException("HTTP " + code);
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    in.transferTo(buffer);
                    return buffer.toString(StandardCharsets.UTF_8);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
