/*
 * Sends one blocking HTTP POST through HttpURLConnection and returns the reply body as UTF-8 text.
 * The caller's headers are copied onto the request, the body is written with a fixed length, and
 * the body of the reply or error stream is read in full. Three results are possible: the text, an
 * empty string when there is no stream to read, and null after an IOException. The connection is
 * closed on every path.
 */
package com.music.wortkhjy.cut.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpUtils {
    private static final String TAG = "HttpUtils";

    /**
     * POSTs body with the given headers and returns the reply body, also for a non-2xx status, or
     * null when the connection fails. Blocks: call it off the main thread.
     */
    public static String post(String url, Map<String, String> headers, byte[] body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            // Waits up to 10 s to connect and 30 s for each read; hitting either timeout raises an
            // IOException, so the method returns null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            // A null body is sent as zero bytes.
            byte[] data = body == null ? new byte[0] : body;
            // Fixing the length streams the body unbuffered with a Content-Length header; the
            // bytes written must match data.length exactly.
            conn.setFixedLengthStreamingMode(data.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(data);
            }
            int code = conn.getResponseCode();
            // Statuses of 400 and above use the error stream, since getInputStream throws for
            // them.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                // An empty string rather than null, so that null still means only a failed
                // request.
                return "";
            }
            try (InputStream is = in) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[8192];
                // Reads in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = is.read(b)) != -1; ) {
                    buf.write(b, 0, n);
                }
                return new String(buf.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            Log.e(TAG, "POST " + url + " failed", e);
            // Any IOException, such as a timeout or an unknown host, is logged with the URL and
            // turned into null.
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
