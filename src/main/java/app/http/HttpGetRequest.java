/*
 * Builds a GET URL from a base URL and a parameter map, opens an HTTPS connection with 10-second
 * connect and read timeouts, sends the headers gathered by addHeader, and returns the status code
 * with the body read as UTF-8 text. execute first calls ThreadGuard.assertBackgroundThread,
 * headers must be added before it to be sent, and the base URL must use https because the
 * connection is cast to HttpsURLConnection.
 */
package app.http;

import app.logging.AppLogger;
import app.util.ThreadGuard;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

/**
 * HTTP GET request with query parameters and headers.
 */
public class HttpGetRequest {

    private final Map headers;
    private final String url;
    private final Map params;

    public HttpGetRequest(String url, Map params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap();
    }

    /**
     * Joins entries as key=value pairs separated by & in the map's iteration order; only values
     * are URL-encoded as UTF-8, keys go in unchanged and a null value leaves an empty value, so
     * {q="a b", x=null} gives q=a+b&x=, while an empty map gives an empty string.
     */
    private String encodeParams(Map params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        Iterator iterator = params.entrySet().iterator();
        if (!iterator.hasNext()) {
            return "";
        }
        Map.Entry<String, String> firstEntry = (Map.Entry<String, String>) iterator.next();
        sb.append(firstEntry.getKey());
        sb.append("=");
        sb.append(firstEntry.getValue() != null ? URLEncoder.encode(firstEntry.getValue(), "UTF-8") : "");
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = (Map.Entry<String, String>) iterator.next();
            sb.append("&");
            sb.append(next.getKey());
            sb.append("=");
            sb.append(next.getValue() != null ? URLEncoder.encode(next.getValue(), "UTF-8") : "");
        }
        return sb.toString();
    }

    private String appendQuery(String url, Map params) throws UnsupportedEncodingException {
        String encoded = encodeParams(params);
        // Empty parameters leave the URL untouched; otherwise the joiner depends on the URL, so a
        // base ending in ?a=1 with b=2 gives ?a=1&b=2, and one already ending in & gets no extra
        // &.
        if (encoded.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        if (!url.contains("?")) {
            sb.append("?");
            sb.append(encoded);
        } else if (!url.endsWith("&")) {
            sb.append("&");
            sb.append(encoded);
        } else {
            sb.append(encoded);
        }
        return sb.toString();
    }

    private String readStream(InputStream stream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        char[] buffer = new char[8192];
        StringBuilder sb = new StringBuilder();
        while (true) {
            int read = reader.read(buffer);
            // Only the count actually read is appended, since a short read leaves older characters
            // in the rest of the buffer.
            if (read != -1) {
                sb.append(buffer, 0, read);
            } else {
                return sb.toString();
            }
        }
    }

    public HttpResponse execute() throws IOException {
        int statusCode;
        ThreadGuard.assertBackgroundThread();
        String body = null;
        InputStream stream = null;
        HttpsURLConnection connection = null;
        try {
            String urlWithParams = appendQuery(this.url, this.params);
            AppLogger.getLogger().i("GET Request URL: " + urlWithParams);
            connection = (HttpsURLConnection) new URL(urlWithParams).openConnection();
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            for (Map.Entry<String, String> header : (Set<Map.Entry<String, String>>) this.headers.entrySet()) {
                connection.addRequestProperty(header.getKey(), header.getValue());
            }
            connection.connect();
            statusCode = connection.getResponseCode();
            // For a status of 400 or above getInputStream throws, so the catch below closes what
            // was opened and rethrows, and no HttpResponse carries that status.
            stream = connection.getInputStream();
            if (stream != null) {
                body = readStream(stream);
            }
        } catch (Throwable th) {
            if (stream != null) {
                stream.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
            throw th;
        }
        if (stream != null) {
            stream.close();
        }
        connection.disconnect();
        return new HttpResponse(statusCode, body);
    }

    public HttpGetRequest addHeader(String key, String value) {
        // A repeated key replaces the earlier value, and returning this lets calls be chained.
        this.headers.put(key, value);
        return this;
    }
}
