// Stand-in for the app's backend web API, which can't be had here (see ApiServer and the README).
package backend;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One parsed request: the query string and the form body (url-encoded or multipart) merged into
 * one map of text fields, plus the uploaded files. Lists come as "k[0]" / "k[0][type]" keys, the
 * way loopj's RequestParams encodes them.
 */
final class Req {

    /** An uploaded file part. */
    static final class Part {
        final String filename;
        final byte[] bytes;

        Part(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /** Thrown by a handler; answered as {"code":code,"data":message}. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    final String method;
    final String path;
    final String ip;
    final Map<String, String> p = new LinkedHashMap<>();
    final Map<String, Part> files = new LinkedHashMap<>();

    Req(String method, String path, String query, String contentType, byte[] body, String ip) {
        this.method = method;
        this.path = path;
        this.ip = ip;
        parseUrlEncoded(query);
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(contentType, body);
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** The text value, or null when the key was not sent. */
    String s(String key) {
        return p.get(key);
    }

    /** The text value, or def when the key was not sent. */
    String s(String key, String def) {
        String v = p.get(key);
        return v == null ? def : v;
    }

    /** The value as an int; 0 when absent or not a number (loopj sends unset ints as 0 too). */
    int i(String key) {
        try {
            return (int) Double.parseDouble(p.get(key).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A required text value: absent or blank gives code 400 with the message. */
    String need(String key, String message) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError(400, message);
        }
        return v.trim();
    }

    /** The values of key[0], key[1], ... in order. */
    List<String> list(String key) {
        List<String> out = new ArrayList<>();
        for (int n = 0; p.containsKey(key + "[" + n + "]"); n++) {
            out.add(p.get(key + "[" + n + "]"));
        }
        return out;
    }

    /** The maps key[0][k]=v, key[1][k]=v, ... in order. */
    List<Map<String, String>> maps(String key) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            String k = e.getKey();
            if (!k.startsWith(key + "[")) {
                continue;
            }
            int close = k.indexOf(']');
            int open = k.indexOf('[', close);
            if (open < 0 || !k.endsWith("]")) {
                continue;
            }
            int n = Integer.parseInt(k.substring(key.length() + 1, close));
            while (out.size() <= n) {
                out.add(new LinkedHashMap<>());
            }
            out.get(n).put(k.substring(open + 1, k.length() - 1), e.getValue());
        }
        return out;
    }

    /** One line for the log: the text fields, and each file as name(size). */
    String describe() {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            b.append(b.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        for (Map.Entry<String, Part> e : files.entrySet()) {
            b.append(b.length() == 0 ? "" : "&").append(e.getKey()).append("=<file ")
                    .append(e.getValue().filename).append(", ").append(e.getValue().bytes.length).append(" bytes>");
        }
        return b.toString();
    }

    private void parseUrlEncoded(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /**
     * Splits the body on "--boundary"; each part has its headers, an empty line, and its content up
     * to the CRLF before the next boundary. A part with a filename is a file, any other is a field.
     */
    private void parseMultipart(String contentType, byte[] body) {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.startsWith("boundary=")) {
                boundary = piece.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int contentStart = headersEnd + 4;
            int contentEnd = Math.max(contentStart, next - 2); // the CRLF before the delimiter
            String name = headerParam(headers, "name");
            String filename = headerParam(headers, "filename");
            if (name != null) {
                if (filename != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    out.write(body, contentStart, contentEnd - contentStart);
                    files.put(name, new Part(filename, out.toByteArray()));
                } else {
                    p.put(name, new String(body, contentStart, contentEnd - contentStart, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    /** The value of name="..." in the Content-Disposition header (not matching inside filename=). */
    private static String headerParam(String headers, String param) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            for (String piece : line.split(";")) {
                piece = piece.trim();
                if (piece.startsWith(param + "=")) {
                    return piece.substring(param.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
