/*
 * Stand-in for the servers the app names (promo feed, app host, sticker host, profile service),
 * for runs and tests on this machine: Java's http.proxyHost and http.proxyPort point the app at it.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Serves folder/host/path as it stands there, 404 where there is no such file. A profile request,
 * user/?__a=1, gets {"user":{"profile_pic_url_hd": address}} when folder/host holds a picture named
 * user (any extension), else 404.
 */
public final class StandInServer {

    private StandInServer() {
    }

    public static HttpServer start(int port, File folder) throws IOException {
        File root = folder.getCanonicalFile();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                answer(root, exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void answer(File root, HttpExchange exchange) throws IOException {
        String host = exchange.getRequestURI().getHost();
        if (host == null) {
            // Requests sent through the proxy carry the host in the URI; direct ones fall back to
            // the Host header with any port cut off, so host:8080 becomes host.
            host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        }
        File hostDir = new File(root, host);
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        byte[] body = null;
        if ("__a=1".equals(query)) {
            String user = path.replaceAll("^/+|/+$", "");
            // Any extension matches; if several pictures exist, listFiles order decides which one
            // is named.
            File[] pictures = hostDir.listFiles((dir, name) -> name.startsWith(user + ".") && !user.isEmpty());
            if (pictures != null && pictures.length > 0) {
                String address = "http://" + host + "/" + pictures[0].getName();
                body = ("{\"user\":{\"profile_pic_url_hd\":\"" + address + "\"}}").getBytes(StandardCharsets.UTF_8);
            }
        } else {
            File file = new File(hostDir, path).getCanonicalFile();
            // Only a canonical path that stays under root is served, so a path that climbs out
            // with .. gets 404.
            if (file.isFile() && file.getPath().startsWith(root.getPath() + File.separator)) {
                body = Files.readAllBytes(file.toPath());
            }
        }
        System.out.println("stand-in server: " + exchange.getRequestMethod() + " http://" + host + path
                + (query == null ? "" : "?" + query) + " -> " + (body == null ? 404 : 200));
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Arguments: port folder. */
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("stand-in server on 127.0.0.1:" + args[0] + " serving " + args[1]);
    }
}
