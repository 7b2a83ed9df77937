/*
 * Stand-in for the game's log server, which is not rebuilt here. It takes the purchase log that
 * com.ralnelia.netapi.api.util.API_SaveLogData posts (form fields, URL-encoded UTF-8) to
 * /savelog, answers 200, keeps each log in a list and prints it.
 * Start: java stubs/logserver/LogServer.java [port]   (default 18090, the log_server_url setting)
 */
package logserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LogServer {

    public static final int DEFAULT_PORT = 18090;

    /** The decoded form fields of each log received, oldest first. */
    public final List<Map<String, String>> logs = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer server;

    public LogServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/savelog", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> log = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                log.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        logs.add(log);
        System.out.println("purchase log: " + log);
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new LogServer(port);
        System.out.println("log server stand-in on http://localhost:" + port + "/savelog");
    }
}
