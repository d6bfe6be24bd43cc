// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.utils.http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.StringJoiner;

/** One request: collects parameters and sends them, as a form body for POST, as a query for GET. */
public class Http {
    private final String url;
    private final Method method;
    private final int timeout;
    private final StringJoiner params = new StringJoiner("&");

    public Http(String url, Method method, int timeout) {
        this.url = url;
        this.method = method;
        this.timeout = timeout;
    }

    public Http setParam(String key, Object value) {
        params.add(URLEncoder.encode(key, StandardCharsets.UTF_8) + "="
                + URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8));
        return this;
    }

    public HttpURLConnection getConnection() throws IOException {
        String query = params.toString();
        boolean post = method == Method.POST;
        String target = post || query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setRequestMethod(method.name());
        if (post) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(query.getBytes(StandardCharsets.UTF_8));
            }
        }
        return conn;
    }
}
