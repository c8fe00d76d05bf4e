/*
 * Part of the replacement for the app's backend (see StubServer): one request, with the query string, a
 * url-encoded form and multipart fields merged into one parameter view, and multipart files kept apart.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Req {
    /** The path without leading slashes or surrounding blanks, e.g. "user/login", "bds/info/getNews". */
    public final String path;
    public final String base;
    public final Map<String, String> params = new HashMap<>();
    /** Multipart files by part name, and the file name each part gave. */
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, String> fileNames = new HashMap<>();
    /** The land user whose session key came with the request (set by the land routes). */
    public JsonObject user;

    Req(HttpExchange exchange, String base) throws IOException {
        this.base = base;
        path = exchange.getRequestURI().getPath().trim().replaceAll("^/+", "");
        parseForm(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        }
    }

    /** The parameter's value, or "" when absent. */
    public String str(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** The parameter as a number, or def when absent or not a number. */
    public long num(String name, long def) {
        try {
            return Long.parseLong(str(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private void parseForm(String text) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Bytes are read as ISO-8859-1 so that each char is one byte and binary parts survive the split. */
    private void parseMultipart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = head.replaceAll("(?s).*[ ;]name=\"([^\"]*)\".*", "$1");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=\"")) {
                files.put(name, bytes);
                fileNames.put(name, head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
