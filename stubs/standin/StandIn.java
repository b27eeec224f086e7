/*
 * Stand-in for every remote server the app calls: its own back ends, the ad server and the
 * third-party services. An HTTP proxy on 127.0.0.1 that answers each request itself; CONNECT is answered
 * with TLS on the certificate the build makes (tools/standin-cert.sh), so the app reaches it only through
 * the JVM's http(s).proxyHost/Port and javax.net.ssl.trustStore settings. Routes go by host + path
 * prefix (longest wins) to one class per service family; their data files are read from the directory
 * in system property standin.data (default stubs/standin/data).
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class StandIn implements Closeable {

    public static final class Request {
        public final String method, scheme, host, path, query, remote;
        public final Map<String, String> headers; // lower-case names
        public final byte[] body;

        Request(String method, String scheme, String host, String path, String query, String remote,
                Map<String, String> headers, byte[] body) {
            this.method = method; this.scheme = scheme; this.host = host; this.path = path;
            this.query = query; this.remote = remote; this.headers = headers; this.body = body;
        }

        /** A query parameter, URL-decoded, or null. */
        public String param(String name) {
            if (query != null) {
                for (String kv : query.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0 && kv.substring(0, i).equals(name)) {
                        return URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
                    }
                }
            }
            return null;
        }

        /** The body as a JSON object (the app posts JSON text), or null. */
        public JSONObject json() {
            try {
                return JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                return null;
            }
        }

        /** The last path segment. */
        public String file() {
            return path.substring(path.lastIndexOf('/') + 1);
        }

        @Override public String toString() {
            return method + " " + scheme + "://" + host + path + (query == null ? "" : "?" + query);
        }
    }

    public static final class Response {
        final int code; final String type; final byte[] body;

        public Response(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }

        public static Response json(Object o) {
            String s = o instanceof String ? (String) o : JSON.toJSONString(o);
            return new Response(200, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        public static Response html(String title, String body) {
            String s = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1>" + body + "</body></html>";
            return new Response(200, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        public static Response error(int code, String why) {
            return new Response(code, "text/plain; charset=utf-8", why.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Handler { Response handle(Request r) throws Exception; }

    private static StandIn forApp;
    private static final Map<String, JSONObject> DATA = new ConcurrentHashMap<>();

    private final ServerSocket server;
    private final SSLContext tls;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>(); // "host/path-prefix" -> handler
    public final List<Request> seen = new CopyOnWriteArrayList<>();

    /** port 0 = any free port; keyStore = PKCS12 with the key + certificate of the HTTPS hosts (null: HTTP only). */
    public StandIn(int port, String keyStore, char[] password) throws Exception {
        if (keyStore != null && new File(keyStore).isFile()) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore)) { ks.load(in, password); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password);
            // the default provider on purpose: Conscrypt under Robolectric, where SunJSSE fails to start
            tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
        } else {
            tls = null;
            System.err.println("standin: no key store at " + keyStore + ", HTTPS hosts get 502");
        }
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "standin-accept");
        t.setDaemon(true);
        t.start();
    }

    /**
     * Starts the stand-in with all the app's routes (once per class loader) on an ephemeral port and points
     * this JVM's proxy settings at it; call again whenever another sandbox may have re-pointed them.
     */
    public static synchronized StandIn startForApp() throws Exception {
        String keyStore = System.getProperty("standin.keystore", "target/standin/server.p12");
        if (forApp == null) {
            forApp = new StandIn(0, keyStore, System.getProperty("standin.password", "changeit").toCharArray());
            forApp.routeAll();
        }
        File trust = new File(new File(keyStore).getParentFile(), "trust.p12");
        if (System.getProperty("javax.net.ssl.trustStore") == null && trust.isFile()) { // only helps before the first HTTPS client
            System.setProperty("javax.net.ssl.trustStore", trust.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", System.getProperty("standin.password", "changeit"));
        }
        System.setProperty("standin.managed", "true");
        for (String s : new String[] {"http", "https"}) {
            System.setProperty(s + ".proxyHost", "127.0.0.1");
            System.setProperty(s + ".proxyPort", String.valueOf(forApp.port()));
        }
        return forApp;
    }

    /** Runs the stand-in alone: prints its port and serves until killed. */
    public static void main(String[] args) throws Exception {
        System.out.println("standin: proxy on 127.0.0.1:" + startForApp().port());
        Thread.currentThread().join();
    }

    private void routeAll() {
        String cdn = "res.fortune-cdn.example/upload/wnys/";
        route(cdn + "nl/", CalendarService::month);
        route(cdn + "xz/", HoroscopeService::today);
        route(cdn + "img/", MediaService::image);
        route(cdn + "bz/", MediaService::image);
        route(cdn + "apk/", MediaService::apk);
        route("res.example/upload/wnys/fs/", FengShuiService::topic);
        route("divination.example/doc/nl/gua.htm", DivinationService::gua);
        route("named.service.example/doc/nl/nameadv.htm", BaziService::names);
        route("fortune-data.example/doc/nl/wx.htm", BaziService::wuxing);
        route("fortune-api.example/doc/nl/wx.htm", BaziService::wuxing);
        route("lab.userstore.example/doc/st/set.htm", UserStoreService::set);
        route("lab.userstore.example/doc/st/get.htm", UserStoreService::get);
        route("lab.adhost.example/adsw/wnys.html", AdService::config);
        route("res.adserver.example/adsw/wnys.html", AdService::config);
        route("res.adserver.example/adsw/jmad.html", AdService::ads);
        route("res.adserver.example/adsw/page/", AdService::page);
        route("ip.taobao.com/service/getIpInfo", IpService::lookup);
        route("wthrcdn.etouch.cn/weather_mini", WeatherService::mini);
        route("newswifiapi.dftoutiao.com/jsonnew/", NewsService::dongfang);
        route("www.ttdailynews.com/api/list.htm", NewsService::tt);
        route("newswifiapi.dftoutiao.com/a/", NewsService::article);
        route("www.ttdailynews.com/a/", NewsService::article);
        route("newswifiapi.dftoutiao.com/img/", MediaService::image);
        route("www.ttdailynews.com/img/", MediaService::image);
    }

    public int port() { return server.getLocalPort(); }

    /**
     * hostPath: "host/path-prefix", e.g. "ip.taobao.com/service/"; the longest matching prefix wins.
     * Returns the handler the prefix had before, or null.
     */
    public Handler route(String hostPath, Handler h) { return routes.put(hostPath, h); }

    @Override public void close() throws IOException { server.close(); }

    /** A data file of stubs/standin/data (JSON object), read once; keys starting with "_" are notes. */
    static JSONObject data(String name) {
        return DATA.computeIfAbsent(name, n -> {
            try {
                byte[] b = Files.readAllBytes(Paths.get(System.getProperty("standin.data", "stubs/standin/data"), n));
                JSONObject o = JSON.parseObject(new String(b, StandardCharsets.UTF_8), Feature.OrderedField);
                o.keySet().removeIf(k -> k.startsWith("_"));
                return o;
            } catch (IOException e) {
                throw new IllegalStateException("standin: cannot read data file " + n, e);
            }
        });
    }

    /** The same numbers for the same inputs: answers that vary with the request, not with the run. */
    static Random seeded(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object p : parts) sb.append(p).append('|');
        long h = 1125899906842597L;
        for (int i = 0; i < sb.length(); i++) h = 31 * h + sb.charAt(i);
        return new Random(h);
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "standin-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return; // closed
            }
        }
    }

    private void serve(Socket s) {
        try (Socket plain = s) {
            InputStream in = plain.getInputStream(); // unbuffered: nothing is read past the CONNECT head
            String line = readLine(in);
            if (line == null) return;
            String remote = plain.getInetAddress().getHostAddress();
            if (line.startsWith("CONNECT ")) {
                String authority = line.split(" ")[1];
                String host = authority.substring(0, authority.lastIndexOf(':'));
                readHeaders(in);
                OutputStream out = plain.getOutputStream();
                if (tls == null) {
                    out.write("HTTP/1.1 502 No TLS\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    return;
                }
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                // A real HTTP proxy answers CONNECT by relaying raw bytes to the named host, so
                // the client's TLS session ends there; here the session ends at this socket with
                // the server role taken locally, which is why the client must trust this key
                // store's certificate for every host it tunnels to.
                try (SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(plain, host, plain.getPort(), true)) {
                    ssl.setUseClientMode(false);
                    ssl.startHandshake();
                    InputStream sin = ssl.getInputStream();
                    exchanges(sin, ssl.getOutputStream(), "https", host, remote, readLine(sin));
                }
            } else {
                exchanges(in, plain.getOutputStream(), "http", null, remote, line);
            }
        } catch (Exception e) {
            System.err.println("standin: " + e);
        }
    }

    /** One or more requests on a (keep-alive) connection. */
    private void exchanges(InputStream in, OutputStream out, String scheme, String tunnelHost, String remote, String line)
            throws IOException {
        while (line != null && !line.isEmpty()) {
            String[] rl = line.split(" ");
            Map<String, String> h = readHeaders(in);
            String t = rl[1], host;
            int s = t.indexOf("://");
            if (s > 0) {
                int p = t.indexOf('/', s + 3);
                host = t.substring(s + 3, p < 0 ? t.length() : p);
                t = p < 0 ? "/" : t.substring(p);
            } else {
                host = tunnelHost != null ? tunnelHost : h.getOrDefault("host", "");
            }
            host = host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            int q = t.indexOf('?');
            Request r = new Request(rl[0], scheme, host, q < 0 ? t : t.substring(0, q),
                    q < 0 ? null : t.substring(q + 1), remote, h, readBody(in, h));
            seen.add(r);
            Response resp = dispatch(r);
            // Unlike a real HTTP server, which sends the standard reason phrase for each status
            // (such as "Not Found" for 404), every code below 400 goes out with "OK" and every
            // other with "Error", and only Content-Type and Content-Length headers are sent; HTTP
            // clients go by the number, so a 404 here still reads as not found.
            out.write(("HTTP/1.1 " + resp.code + (resp.code < 400 ? " OK" : " Error") + "\r\n"
                    + "Content-Type: " + resp.type + "\r\nContent-Length: " + resp.body.length + "\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            out.write(resp.body);
            out.flush();
            if ("close".equalsIgnoreCase(h.get("connection"))) return;
            line = readLine(in);
        }
    }

    private Response dispatch(Request r) {
        String key = r.host + r.path, best = null;
        for (String k : routes.keySet()) {
            if (key.startsWith(k) && (best == null || k.length() > best.length())) best = k;
        }
        if (best == null) {
            System.err.println("standin: no route for " + r);
            return Response.error(404, "no stand-in for " + r);
        }
        try {
            return routes.get(best).handle(r);
        } catch (Exception e) {
            System.err.println("standin: " + r + ": " + e);
            return Response.error(500, String.valueOf(e));
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') b.write(c);
        }
        return c == -1 && b.size() == 0 ? null : b.toString(StandardCharsets.ISO_8859_1);
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> h = new TreeMap<>();
        for (String l = readLine(in); l != null && !l.isEmpty(); l = readLine(in)) {
            int i = l.indexOf(':');
            h.put(l.substring(0, i).trim().toLowerCase(Locale.ROOT), l.substring(i + 1).trim());
        }
        return h;
    }

    private static byte[] readBody(InputStream in, Map<String, String> h) throws IOException {
        if ("chunked".equalsIgnoreCase(h.get("transfer-encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                b.write(in.readNBytes(n));
            }
            readLine(in); // blank line after the last chunk
            return b.toByteArray();
        }
        return in.readNBytes(Integer.parseInt(h.getOrDefault("content-length", "0")));
    }
}
