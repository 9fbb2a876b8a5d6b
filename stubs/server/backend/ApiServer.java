// Stand-in for the app's backend web API, which can't be had here (see ApiServer and the README).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import javax.imageio.ImageIO;

/**
 * Test stand-in for the app's backend web API (UrlsUtils paths), on the JDK's HttpServer at
 * 127.0.0.1. State lives in memory: Accounts (users, SMS codes, profiles, pushes) and Content
 * (jobs, documents, comments, likes, grants, models and the fixed content of content.json).
 * Every answer is {"code":200,"data":...} (paged lists add "hasMore"), or
 * {"code":4xx,"data":"<message>"} on an error, with HTTP status 200 as the app judges the body's
 * code (an unknown path gets 404). Uploaded files are kept in memory and served under /files/,
 * and any /files/placeholder* name gets a generated one-colour PNG.
 */
public final class ApiServer {

    /** A page of a list; answered as {"code":200,"data":[...] or null,"hasMore":b}. */
    static final class Page {
        final List<Object> data;
        final boolean hasMore;

        Page(List<Object> data, boolean hasMore) {
            this.data = data;
            this.hasMore = hasMore;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Map<String, Function<Req, Object>> routes = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private int fileSeq;
    final Accounts accounts;
    final Content content;

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        accounts = new Accounts(this);
        content = new Content(this, accounts);
        accounts.routes(routes);
        content.routes(routes);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
    }

    /** Starts a server on the port (0 = any free port). */
    public static ApiServer start(int port) {
        try {
            ApiServer server = new ApiServer(port);
            server.http.start();
            System.out.println("[backend] listening on " + server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Every SMS the server would have sent: {mobile, type, code}, oldest first. */
    public List<String[]> smsLog() {
        synchronized (this) {
            return new ArrayList<>(accounts.smsLog);
        }
    }

    /** The last code sent to the mobile number (any type), or null. */
    public String lastSmsCode(String mobile) {
        synchronized (this) {
            for (int n = accounts.smsLog.size() - 1; n >= 0; n--) {
                if (accounts.smsLog.get(n)[0].equals(mobile)) {
                    return accounts.smsLog.get(n)[2];
                }
            }
            return null;
        }
    }

    /** Every push the server would have sent: {target uid, message, extras JSON}, oldest first. */
    public List<String[]> pushes() {
        synchronized (this) {
            return new ArrayList<>(accounts.pushes);
        }
    }

    /** Every feedback stored: {uid, content}, oldest first. */
    public List<String[]> feedback() {
        synchronized (this) {
            return new ArrayList<>(accounts.feedback);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Thread.currentThread().join();
    }

    /** Keeps an uploaded file and returns its name under /files/ (id plus the file's extension). */
    String storeFile(Req.Part part) {
        synchronized (this) {
            int id = ++fileSeq;
            String name = part.filename;
            String ext = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg";
            files.put(id + ext, part.bytes);
            return id + ext;
        }
    }

    String fileUrl(String name) {
        return baseUrl() + "/files/" + name;
    }

    /** The id of an uploaded file from its name ("12.jpg" gives 12). */
    static int fileId(String name) {
        return Integer.parseInt(name.substring(0, name.indexOf('.')));
    }

    /** The URL of the uploaded file with that id, or null. */
    String fileUrlById(int id) {
        synchronized (this) {
            for (String name : files.keySet()) {
                if (fileId(name) == id) {
                    return fileUrl(name);
                }
            }
            return null;
        }
    }

    /** Pages a list: page from 1, pageSize default 20. An empty page gives null when nullWhenEmpty. */
    static <T> Page page(List<T> all, Req r, boolean nullWhenEmpty, Function<T, Object> row) {
        int page = Math.max(1, r.i("page"));
        int size = r.i("pageSize") > 0 ? r.i("pageSize") : 20;
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        List<Object> rows = new ArrayList<>();
        for (T item : all.subList(from, to)) {
            rows.add(row.apply(item));
        }
        return new Page(rows.isEmpty() && nullWhenEmpty ? null : rows, to < all.size());
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                System.out.println("[backend] " + ex.getRequestMethod() + " " + path);
                serveFile(ex, path.substring(7));
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            Req r = new Req(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), body,
                    ex.getRemoteAddress().getAddress().getHostAddress());
            System.out.println("[backend] " + r.method + " " + path + " " + r.describe());
            Function<Req, Object> handler = routes.get(path);
            Map<String, Object> answer = new LinkedHashMap<>();
            int status = 200;
            if (handler == null) {
                status = 404;
                answer.put("code", 404);
                answer.put("data", "接口不存在");
            } else {
                try {
                    Object data;
                    synchronized (this) {
                        data = handler.apply(r);
                    }
                    answer.put("code", 200);
                    if (data instanceof Page) {
                        answer.put("data", ((Page) data).data);
                        answer.put("hasMore", ((Page) data).hasMore);
                    } else {
                        answer.put("data", data);
                    }
                } catch (Req.ApiError e) {
                    answer.put("code", e.code);
                    answer.put("data", e.getMessage());
                }
            }
            String json = JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue,
                    SerializerFeature.DisableCircularReferenceDetect);
            send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    "{\"code\":500,\"data\":\"服务器内部错误\"}".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** An uploaded file, or a generated one-colour PNG for any name starting with "placeholder". */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = files.get(name);
        }
        if (bytes == null && name.startsWith("placeholder")) {
            bytes = placeholder(name.hashCode());
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif"
                : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        send(ex, 200, type, bytes);
    }

    private static byte[] placeholder(int seed) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x808080 | (seed & 0x7f7f7f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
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

    /** Seconds since the epoch, as text. */
    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
