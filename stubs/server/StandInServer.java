// Stand-in for the HY server and the update server on 127.0.0.1:18765.
// Orders are unpaid unless a test's own markPaid call names them.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class StandInServer {
    private static HttpServer server;
    private static final Map<String, String> userIds = new HashMap<>();
    private static final Set<String> paidOrders = new HashSet<>();
    private static String update;

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18765), 0);
            server.createContext("/", StandInServer::handle);
            server.start();
        }
    }

    public static synchronized void markPaid(String orderId) {
        paidOrders.add(orderId);
    }

    public static synchronized void setUpdate(int versionCode, String url) {
        update = "{\"versionCode\":" + versionCode + ",\"url\":\"" + url + "\"}";
    }

    private static synchronized String answer(String path, String value) {
        switch (path) {
            case "/user":
                return userIds.computeIfAbsent(value, uid -> String.valueOf(10001 + userIds.size()));
            case "/order":
                return paidOrders.contains(value) ? "paid" : "unpaid";
            case "/update":
                return update;
            default:
                return null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String body = answer(exchange.getRequestURI().getPath(), query == null ? "" : query.substring(query.indexOf('=') + 1));
        byte[] bytes = String.valueOf(body).getBytes("UTF-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
